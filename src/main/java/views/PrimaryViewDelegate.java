/*
 * Wraps an Android View in a ViewDelegate, adding no behaviour.
 */
package views;

import core.ViewDelegate;

import android.view.View;

public final class PrimaryViewDelegate extends ViewDelegate {
  public PrimaryViewDelegate(View view) {
    super(view);
  }
}
