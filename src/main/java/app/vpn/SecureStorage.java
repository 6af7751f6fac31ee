/*
 * Stores and retrieves strings through an encrypted preference store under namespaced keys. The
 * constructor sets an RSA OAEP key-cipher option, starts the store's asynchronous initialization
 * and blocks the calling thread, polling every 10 ms until the callback reports readiness or five
 * seconds pass. read decodes and decrypts stored values and write hands values to the store; both
 * let the store's handleError decide on one retry after a failure.
 */
package app.vpn;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;

import callback.InitCallback;
import kotlin.jvm.internal.Ref;
import securestorage.SecureStore;
import securestorage.StorageOptions;

public final class SecureStorage {
  public SecureStorage(Context context) {
    super();
    store = new EncryptedPrefs(context);
    Map args = Collections.singletonMap("keyCipherAlgorithm",
        "RSA_ECB_OAEPwithSHA_256andMGF1Padding");
    StorageOptions config = new StorageOptions(args);
    // Cells the init callback fills in; the loop below polls them.
    final Ref.BooleanRef isReady = new Ref.BooleanRef();
    final Ref.ObjectRef error = new Ref.ObjectRef();
    store.initialize(config, new InitCallback(isReady, error, 24, false));
    long startTime = System.currentTimeMillis();
    // Initialization reports back asynchronously; wait for it for up to five seconds
    while (!isReady.element && (System.currentTimeMillis() - startTime) < 5000L) {
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        // An interrupt during the wait escapes the constructor unchecked.
        throw sneakyThrow(e);
      }
    }
    // Failure and timeout are only logged; the object is still built and later calls go to the
    // store in whatever state it reached.
    if (error.element != null) {
      Log.e("SecureStorage", "Failed to initialize storage", (Throwable) error.element);
    } else if (!isReady.element) {
      Log.e("SecureStorage", "Storage initialization timed out");
    }
  }

  /**
   * Prepended to every key, so a caller's key "token" is stored as PREFIX followed by token.
   */
  private static final String PREFIX = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIHNlY3VyZSBzdG9yYWdlCg_";

  public final EncryptedPrefs store;

  /**
   * Returns the plain value, or null when the key is absent or any step fails; errors are logged,
   * not thrown.
   */
  public final String read(String key) {
    try {
      String fullKey = PREFIX.concat(key);
      SecureStore storage = store;
      Charset charset = SecureStore.CHARSET;
      String value;
      try {
        value = storage.preferences.getString(fullKey, null);
        StorageOptions options = storage.options;
        // The stored string is Base64-decoded and decrypted unless plainText is set without encrypted,
        // in which case it is returned as stored.
        if (!options.plainText || options.encrypted) {
          if (value != null) {
            byte[] encrypted = Base64.decode(value, Base64.DEFAULT);
            byte[] decrypted = storage.cipher.decrypt(encrypted);
            value = new String(decrypted, charset);
          } else {
            value = null;
          }
        }
      } catch (Exception e) {
        // the storage decides whether a failed read may be retried
        if (!storage.handleError("read", fullKey, e)) {
          throw e;
        }
        // The retry re-reads the stored string after handleError and repeats the same decode path.
        String stored = storage.preferences.getString(fullKey, null);
        StorageOptions options = storage.options;
        if (options.plainText && !options.encrypted) {
          value = stored;
        } else if (stored != null) {
          byte[] encrypted = Base64.decode(stored, Base64.DEFAULT);
          byte[] decrypted = storage.cipher.decrypt(encrypted);
          value = new String(decrypted, charset);
        } else {
          value = null;
        }
      }
      // Logs only the key and whether a value came back, never the value itself.
      Log.d("SecureStorage", "Read key '" + key + "': " + (value != null ? "success" : "not found"));
      return value;
    } catch (Exception e) {
      Log.e("SecureStorage", "Failed to read key '" + key + "'", e);
      // A decryption failure or a failed retry also lands here, so callers see it as a missing
      // key.
      return null;
    }
  }

  /**
   * Stores under the prefixed key; unlike read, a failure that outlasts the single retry is logged
   * and rethrown as RuntimeException.
   */
  public final void write(String key, String value) {
    try {
      String fullKey = PREFIX.concat(key);
      SecureStore storage = store;
      try {
        storage.write(fullKey, value);
      } catch (Exception e) {
        // the storage decides whether a failed write may be retried
        if (!storage.handleError("write", fullKey, e)) {
          throw e;
        }
        // Second and last attempt; its exception goes to the outer catch.
        storage.write(fullKey, value);
      }
      Log.d("SecureStorage", "Wrote key '" + key + "': success");
    } catch (Exception e) {
      Log.e("SecureStorage", "Failed to write key '" + key + "'", e);
      throw new RuntimeException("Failed to write to secure storage", e);
    }
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
