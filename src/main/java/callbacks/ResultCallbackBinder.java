package callbacks;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import api.ApiFailure;
import com.google.android.gms.common.api.Status;
import tasks.TaskSource;

/** The callback binder a service answers on: status code 0 and a result Bundle, or a failing status. */
public class ResultCallbackBinder extends Binder {
    private final TaskSource source;

    public ResultCallbackBinder(TaskSource source) {
        this.source = source;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Reply layout: an int status, then a Bundle when it is 0 or a message string otherwise.
        int status = data.readInt();
        if (status == 0) {
            source.setResult(data.readBundle(Bundle.class.getClassLoader()));
        } else {
            source.setException(new ApiFailure(new Status(status, data.readString(), null, null)));
        }
        // Every transaction code is claimed as handled.
        return true;
    }
}
