// Stand-in for Sentry's ReplayCache: keeps the values stored into it.
package io.sentry.android.replay;

import java.util.ArrayList;
import java.util.List;

public class ReplayCache {
    public final List<Object> segmentValues = new ArrayList<>();
}
