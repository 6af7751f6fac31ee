// Stand-in for file_selector_android's activity-result listener: hands the result for its request
// code to the listener once, then unregisters itself.
package fileselector;

import android.content.Intent;

import app.fileselect.MultiHandler;

public final class ResultRelay implements C4.r_2 {
    private final MultiHandler owner;
    private final int requestCode;
    private final ResultListener listener;

    public ResultRelay(MultiHandler owner, int requestCode, ResultListener listener) {
        this.owner = owner;
        this.requestCode = requestCode;
        this.listener = listener;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            return false;
        }
        listener.onResult(resultCode, data);
        ((J1.n_2) owner.target).n(this);
        return true;
    }
}
