package securestorage;

import io.flutter.plugin.common.MethodCall;

import java.util.Map;

/** The secure-storage plug-in: its store, and the prefix its keys get. */
public final class StoragePlugin {
    public final SecureStore storage;

    public StoragePlugin(SecureStore storage, String prefix) {
        this.storage = storage;
        // The store's prefix is overwritten: with the prefix "flutter", the key "token" is stored
        // as "flutter_token".
        storage.keyPrefix = prefix + "_";
    }

    /** The call's "key" argument with the plug-in's prefix. */
    public static String getKey(StoragePlugin plugin, MethodCall call) {
        // A missing "key" argument gives the prefix followed by "null".
        return plugin.storage.keyPrefix + ((Map) call.arguments).get("key");
    }
}
