// Stand-in for androidx.credentials Credential: its type and data bundle.
package credentialdata;

import android.os.Bundle;

public class BaseCredential {
    public final String type;
    public final Bundle data;

    public BaseCredential(String type, Bundle data) {
        this.type = type;
        this.data = data;
    }
}
