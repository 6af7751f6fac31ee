// Stand-in for androidx Fragment: the result callback.
package fragments;

import android.content.Intent;

public class Fragment {
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
