// Stand-in for Flutter's PluginRegistry.ActivityResultListener (obfuscated name C4.r_2).
package C4;

import android.content.Intent;

public interface r_2 {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
