/*
 * Exposes, as a constant, the class loader that loaded ParcelHelper.
 */
package remote;

public final class ParcelHelper {
    public static final ClassLoader CLASS_LOADER = ParcelHelper.class.getClassLoader();
}
