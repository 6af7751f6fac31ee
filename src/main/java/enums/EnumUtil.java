package enums;

/** Enums kept as ints: value k (1..n) has ordinal k - 1, and 0 stands for null. */
public final class EnumUtil {
    public static int ordinalOf(int value) {
        if (value == 0) {
            // 0 stands for null, so this throws a NullPointerException.
            throw null;
        }
        return value - 1;
    }

    public static int[] valuesOf(int count) {
        // For count 3 this gives {1, 2, 3}.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
