// Stand-in for Sentry's PersistableLinkedList (a = persist lambda): stores the recording into the cache.
package io.sentry.android.replay.util;

import io.sentry.ReplayRecording;
import io.sentry.android.replay.ReplayCache;

public class PersistableLinkedList {
    public static void a(PersistableLinkedList list, ReplayRecording recording, ReplayCache cache) {
        cache.segmentValues.add(recording);
    }
}
