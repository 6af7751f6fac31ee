// Stand-in for Sentry's PixelCopyStrategy: a = mask lambda, c = debug-overlay lambda, d = close lambda.
package io.sentry.android.replay.screenshot;

import android.view.View;

import io.sentry.android.replay.viewhierarchy.ViewHierarchyNode;

import java.util.List;

public class PixelCopyStrategy {
    public ViewHierarchyNode maskedNode;
    public List debugMasks;
    public boolean closed;

    public static void a(PixelCopyStrategy strategy, ViewHierarchyNode node, View root) {
        strategy.maskedNode = node;
    }

    public static void c(PixelCopyStrategy strategy, View root, List masks) {
        strategy.debugMasks = masks;
    }

    public static void d(PixelCopyStrategy strategy) {
        strategy.closed = true;
    }
}
