/*
 * Wraps an Android View in a ViewDelegate, adding no behaviour.
 */
package views;

import core.ViewDelegate;

import android.view.View;

public final class SecondaryViewDelegate extends ViewDelegate {
  public SecondaryViewDelegate(View view) {
    super(view);
  }
}
