// Stand-in for the secure-storage plug-in's options, read from the map the caller passes.
package securestorage;

import java.util.Map;

public class StorageOptions {
    public final boolean plainText;
    public final boolean encrypted;
    public final boolean resetOnError;
    public final String preferencesName;

    public StorageOptions(Map<?, ?> args) {
        plainText = flag(args, "encryptedSharedPreferences");
        encrypted = flag(args, "migrateOnAlgorithmChange");
        resetOnError = flag(args, "resetOnError");
        Object name = args.get("sharedPreferencesName");
        preferencesName = name instanceof String ? (String) name : "FlutterSecureStorage";
    }

    private static boolean flag(Map<?, ?> args, String key) {
        return "true".equals(String.valueOf(args.get(key)));
    }
}
