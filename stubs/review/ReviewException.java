// Stand-in for Play In-App Review's ReviewException.
package review;

import com.google.android.gms.common.api.Status;

public class ReviewException extends Exception {
    public final Status status;

    public ReviewException(Status status) {
        super(status.message);
        this.status = status;
    }
}
