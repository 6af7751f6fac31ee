package futures;

import com.google.common.util.concurrent.AbstractFuture;

/** A future completed from outside with a value or a failure. */
public class SettableResult extends AbstractFuture<Object> {
    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }

    /**
     * complete and fail only rename set and setException; each returns false when the future is
     * already done.
     */
    public boolean complete(Object value) {
        return set(value);
    }

    public boolean fail(Throwable throwable) {
        return setException(throwable);
    }
}
