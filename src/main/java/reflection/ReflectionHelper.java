/*
 * Builds reflection error text: a constructor's signature, and a hint line when the failure is an
 * InaccessibleObjectException.
 */
package reflection;

import java.lang.reflect.Constructor;

/** Reflection messages. */
public final class ReflectionHelper {
    public static final common.Util ACCESSOR = new common.Util();

    /**
     * For example, an ArrayList constructor taking an int becomes
     * "java.util.ArrayList#ArrayList(int)", with parameters joined by ", ".
     */
    public static String describe(Constructor constructor) {
        StringBuilder builder = new StringBuilder(constructor.getDeclaringClass().getName()).append("#")
                .append(constructor.getDeclaringClass().getSimpleName()).append("(");
        Class[] types = constructor.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            builder.append(i > 0 ? ", " : "").append(types[i].getSimpleName());
        }
        return builder.append(")").toString();
    }

    public static String troubleshootingSuffix(Exception e) {
        // The exception is matched by class name, so that class is never referenced directly; any
        // other exception gets an empty suffix.
        return e.getClass().getName().equals("java.lang.reflect.InaccessibleObjectException")
                ? "\nSee https://github.com/google/gson/blob/main/Troubleshooting.md#reflection-inaccessible" : "";
    }
}
