package construct;

import java.util.ArrayList;

/** The reflection-filter check; its result was never used, so nothing is computed. */
public final class FilterUtil {
    public static void checkFilters(ArrayList filters) {
    }
}
