// Stand-in for Sentry's ScreenshotUtils (a = the UI-thread draw lambda): draws the view, counts down.
package io.sentry.android.core.internal.util;

import android.graphics.Canvas;
import android.view.View;

import io.sentry.ILogger;

import java.util.concurrent.CountDownLatch;

public class ScreenshotUtils {
    public static void a(View view, Canvas canvas, ILogger logger, CountDownLatch latch) {
        view.draw(canvas);
        latch.countDown();
    }
}
