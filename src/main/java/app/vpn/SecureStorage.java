package app.vpn;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;

import callback.InitCallback;

/**
 * Wraps the encrypted store, prefixing every key and logging each read and write.
 */
public final class SecureStorage {
  public SecureStorage(Context context) {
    super();
    store = new EncryptedPrefs(context);
    Map args = Collections.singletonMap("keyCipherAlgorithm",
        "RSA_ECB_OAEPwithSHA_256andMGF1Padding");
    e4.d_2 config = new e4.d_2(args);
    final g5.o_2 isReady = new g5.o_2();
    final g5.q_2 error = new g5.q_2();
    // Init is asynchronous; the callback flips isReady or fills error.
    store.h(config, new InitCallback(isReady, error, 24, false));
    long startTime = System.currentTimeMillis();
    // Initialization reports back asynchronously; wait for it for up to five seconds
    while (!isReady.x && (System.currentTimeMillis() - startTime) < 5000L) {
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        // Interruption propagates unchecked instead of being swallowed, so the wait ends
        // immediately.
        throw sneakyThrow(e);
      }
    }
    // A failure or timeout is only logged; the object is still built and later calls may fail.
    if (error.x != null) {
      Log.e("SecureStorage", "Failed to initialize storage", (Throwable) error.x);
    } else if (!isReady.x) {
      Log.e("SecureStorage", "Storage initialization timed out");
    }
  }

  /**
   * Prepended to every key so these entries share one namespace in the store.
   */
  private static final String PREFIX = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIHNlY3VyZSBzdG9yYWdlCg_";

  public final EncryptedPrefs store;

  /**
   * Returns null both when the key is absent and when any read or decrypt step fails.
   */
  public final String read(String key) {
    try {
      String fullKey = PREFIX.concat(key);
      e4.c_2 storage = store;
      Charset charset = e4.c_2.f;
      String value;
      try {
        value = storage.c.getString(fullKey, null);
        e4.d_2 options = storage.a;
        // The stored string is Base64-decoded and decrypted unless option e is set without option
        // d, in which case it is returned as stored.
        if (!options.e || options.d) {
          if (value != null) {
            byte[] encrypted = Base64.decode(value, 0);
            byte[] decrypted = storage.d.c(encrypted);
            value = new String(decrypted, charset);
          } else {
            value = null;
          }
        }
      } catch (Exception e) {
        // the storage decides whether a failed read may be retried
        if (!storage.g("read", fullKey, e)) {
          throw e;
        }
        // A single retry repeating the same read and decode rules; a second failure reaches the
        // outer catch.
        String stored = storage.c.getString(fullKey, null);
        e4.d_2 options = storage.a;
        if (options.e && !options.d) {
          value = stored;
        } else if (stored != null) {
          byte[] encrypted = Base64.decode(stored, 0);
          byte[] decrypted = storage.d.c(encrypted);
          value = new String(decrypted, charset);
        } else {
          value = null;
        }
      }
      Log.d("SecureStorage", "Read key '" + key + "': " + (value != null ? "success" : "not found"));
      return value;
    } catch (Exception e) {
      Log.e("SecureStorage", "Failed to read key '" + key + "'", e);
      return null;
    }
  }

  /**
   * Unlike read, a failed write is rethrown wrapped in a RuntimeException after logging.
   */
  public final void write(String key, String value) {
    try {
      String fullKey = PREFIX.concat(key);
      e4.c_2 storage = store;
      try {
        storage.s(fullKey, value);
      } catch (Exception e) {
        // the storage decides whether a failed write may be retried
        if (!storage.g("write", fullKey, e)) {
          throw e;
        }
        // Retried once only; a second failure propagates.
        storage.s(fullKey, value);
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
