// Stand-in for Play services' sign-in request (BeginSignInRequest): its server client id.
package requests;

import android.os.Parcel;
import android.os.Parcelable;

public class CredentialRequest implements Parcelable {
    public final String serverClientId;

    public CredentialRequest(String serverClientId) {
        this.serverClientId = serverClientId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes only the server client id; BeginSignInRequest parcels all its options.
        parcel.writeString(serverClientId);
    }
}
