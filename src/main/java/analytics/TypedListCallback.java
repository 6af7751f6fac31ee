/*
 * Binder callback that receives one list through sendTypedList.
 */
package analytics;

import android.os.IInterface;

import java.util.List;

public interface TypedListCallback extends IInterface {
    void sendTypedList(List list);
}
