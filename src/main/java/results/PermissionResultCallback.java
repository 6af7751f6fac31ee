package results;

/** ActivityResultCallback for a multiple-permissions request: the result is a Map of permission to granted. */
public interface PermissionResultCallback {
    /**
     * In the map, a denied permission maps to false.
     */
    void onRequestPermissionsResult(Object result);
}
