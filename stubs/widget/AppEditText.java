// Stand-in for androidx AppCompatEditText.
package widget;

import android.content.Context;
import android.widget.EditText;

/**
 * Plain EditText, without AppCompat background tinting.
 */
public class AppEditText extends EditText {
    public AppEditText(Context context) {
        super(context);
    }
}
