package construct;

/** Makes new instances of one type. */
public interface InstanceFactory {
    /**
     * Each call returns a fresh instance, as every factory here does.
     */
    Object construct();
}
