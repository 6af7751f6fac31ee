package analytics;

import android.os.IInterface;

/** Receives upload batches from the measurement service (transaction 2: a ParcelableList). */
public interface ResultCallback extends IInterface {
}
