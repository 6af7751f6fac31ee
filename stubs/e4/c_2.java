// Stand-in for the secure-storage plug-in's store under its obfuscated name (same as SecureStore).
package e4;

import android.content.Context;

public class c_2 extends securestorage.SecureStore {
    public c_2(Context context) {
        super(context);
    }
}
