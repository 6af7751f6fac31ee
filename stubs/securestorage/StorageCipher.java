// Stand-in for the secure-storage plug-in's storage cipher: AES/GCM with a key kept in the
// plug-in's own preferences file, apart from the data (the platform key store is not available here).
package securestorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StorageCipher {
    private static final String KEY = "storage_cipher_key";
    private static final String KEY_PREFERENCES = "FlutterSecureKeyStorage";
    private static final int IV_SIZE = 12;
    private final SecretKey key;

    public StorageCipher(Context context) throws Exception {
        SharedPreferences preferences = context.getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE);
        String stored = preferences.getString(KEY, null);
        if (stored == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            key = generator.generateKey();
            // The key is saved as plain Base64, unlike the plug-in, which wraps it with an RSA key
            // from the Android key store before saving.
            preferences.edit().putString(KEY, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).commit();
        } else {
            key = new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
    }

    public byte[] encrypt(byte[] input) throws Exception {
        byte[] iv = new byte[IV_SIZE];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        byte[] payload = cipher.doFinal(input);
        byte[] output = Arrays.copyOf(iv, IV_SIZE + payload.length);
        System.arraycopy(payload, 0, output, IV_SIZE, payload.length);
        return output;
    }

    public byte[] decrypt(byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, input, 0, IV_SIZE));
        return cipher.doFinal(input, IV_SIZE, input.length - IV_SIZE);
    }
}
