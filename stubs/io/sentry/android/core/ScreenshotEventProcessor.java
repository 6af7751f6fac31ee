// Stand-in for Sentry's ScreenshotEventProcessor (b = the UI-thread screenshot lambda): draws the window, counts down.
package io.sentry.android.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public class ScreenshotEventProcessor {
    public static void b(ScreenshotEventProcessor processor, AtomicReference screenshot, Activity activity, CountDownLatch latch) {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        screenshot.set(bitmap);
        latch.countDown();
    }
}
