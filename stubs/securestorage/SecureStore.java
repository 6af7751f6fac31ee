// Stand-in for the secure-storage plug-in's store: values are encrypted with the storage cipher,
// Base64-encoded and kept in shared preferences. With the option encryptedSharedPreferences (which
// means the platform's encrypting preferences, not served here) values are kept as given.
package securestorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class SecureStore {
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    public final Context context;
    public SharedPreferences preferences;
    public StorageOptions options;
    public StorageCipher cipher;
    // Builds the cipher again after a biometric unlock (the authenticated Cipher is not needed here).
    public StorageCipherFactory cipherFactory = (context, authenticated) -> new StorageCipher(context);
    // The plug-in's key prefix and "_": readAll answers only its entries, under the keys Dart gave.
    public String keyPrefix = "";

    public SecureStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public void initialize(StorageOptions options, Callback callback) {
        try {
            this.options = options;
            preferences = context.getSharedPreferences(options.preferencesName, Context.MODE_PRIVATE);
            cipher = new StorageCipher(context);
            callback.handleResult(null);
        } catch (Exception e) {
            callback.onException(e);
        }
    }

    public void write(String key, String value) throws Exception {
        String stored = options.plainText && !options.encrypted ? value
                : Base64.encodeToString(cipher.encrypt(value.getBytes(CHARSET)), Base64.DEFAULT);
        preferences.edit().putString(key, stored).commit();
    }

    // A failure may be retried only where the options allow the store to reset itself.
    public boolean handleError(String operation, String key, Exception error) {
        Log.e("SecureStore", operation + " failed for " + key, error);
        if (!options.resetOnError) {
            return false;
        }
        try {
            preferences.edit().clear().commit();
            cipher = new StorageCipher(context);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Every entry of the plug-in, under its key without the prefix, read back as written.
    public java.util.Map<String, String> readAll() throws Exception {
        java.util.Map<String, String> all = new java.util.HashMap<>();
        for (java.util.Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String value = (String) entry.getValue();
            if (entry.getKey().startsWith(keyPrefix)) {
                all.put(entry.getKey().substring(keyPrefix.length()), options.plainText && !options.encrypted ? value
                        : new String(cipher.decrypt(Base64.decode(value, 0)), CHARSET));
            }
        }
        return all;
    }

    public boolean isDeviceSecure() {
        android.app.KeyguardManager keyguard = context.getSystemService(android.app.KeyguardManager.class);
        return keyguard != null && keyguard.isDeviceSecure();
    }
}
