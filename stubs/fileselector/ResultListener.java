// Stand-in for file_selector_android's OnResultListener.
package fileselector;

import android.content.Intent;

public interface ResultListener {
    void onResult(int resultCode, Intent data);
}
