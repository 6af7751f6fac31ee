package emojiloaders;

import android.content.Context;

/** Loads the default emoji configuration in the background for {@link #context}. */
public final class BackgroundLoader {
    public final Context context;

    public BackgroundLoader(Context context) {
        // Keeps the application context, not the caller's, so loading does not hold an activity.
        this.context = context.getApplicationContext();
    }
}
