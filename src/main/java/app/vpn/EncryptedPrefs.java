package app.vpn;

import android.content.Context;

/**
 * Thin subclass that only forwards the context to its base store.
 */
public final class EncryptedPrefs extends e4.c_2 {
  public EncryptedPrefs(Context context) {
    super(context);
  }

}
