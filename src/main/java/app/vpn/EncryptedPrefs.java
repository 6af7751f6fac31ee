/*
 * SecureStore bound to an Android Context; SecureStorage creates and initializes it.
 */
package app.vpn;

import android.content.Context;

import securestorage.SecureStore;

public final class EncryptedPrefs extends SecureStore {
  public EncryptedPrefs(Context context) {
    super(context);
  }

}
