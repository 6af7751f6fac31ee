// Stand-in for androidx FragmentManager: the launched IntentSenders, oldest first, and the fragment store.
package fragments;

import java.util.ArrayDeque;

public class FragmentManager {
    public final ArrayDeque<IntentSenderRequest> pendingIntentSenders = new ArrayDeque<>();
    public final FragmentStore fragmentStore = new FragmentStore();
}
