// Stand-in for androidx.credentials CustomCredential.
package credentials;

import android.os.Bundle;

public class CustomCredential extends credentialdata.BaseCredential {
    public CustomCredential(String type, Bundle data) {
        // Accepts an empty type here, unlike androidx CustomCredential, which throws
        // IllegalArgumentException for one.
        super(type, data);
    }
}
