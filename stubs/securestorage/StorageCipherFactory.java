// Stand-in for the secure-storage plug-in's storage cipher factory.
package securestorage;

import android.content.Context;

import javax.crypto.Cipher;

public interface StorageCipherFactory {
    StorageCipher create(Context context, Cipher authenticated) throws Exception;
}
