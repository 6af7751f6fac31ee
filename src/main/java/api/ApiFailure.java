package api;

import com.google.android.gms.common.api.Status;

/** A failed API call and its status. */
public class ApiFailure extends Exception {
    public final Status status;

    public ApiFailure(Status status) {
        // status must not be null. The message is code then message, e.g. code 8 with message x
        // gives "8: x".
        super(status.code + ": " + status.message);
        this.status = status;
    }
}
