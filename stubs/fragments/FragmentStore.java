// Stand-in for androidx FragmentStore: the added fragments by who.
package fragments;

import java.util.HashMap;
import java.util.Map;

public class FragmentStore {
    public final Map<String, Fragment> fragments = new HashMap<>();

    public Fragment findFragment(String who) {
        return fragments.get(who);
    }
}
