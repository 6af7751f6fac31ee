// Stand-in for Sentry's FirstDrawDoneListener (b = the decor-view lambda): puts the window callback back, runs the task on the next draw.
package io.sentry.android.core.internal.util;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import io.sentry.android.core.BuildInfoProvider;

public class FirstDrawDoneListener {
    public static void b(Window window, Window.Callback callback, Runnable onDraw, BuildInfoProvider buildInfo) {
        View decorView = window.peekDecorView();
        if (decorView != null) {
            window.setCallback(callback);
            decorView.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
                boolean drawn;

                @Override
                public void onDraw() {
                    if (!drawn) {
                        drawn = true;
                        onDraw.run();
                    }
                }
            });
        }
    }
}
