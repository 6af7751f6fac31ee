/*
 * Told of view-state changes and asked which states it supports.
 */
package viewstate;

public interface ViewStateCallback {
    void onStateChanged(ViewState state, boolean isSuggestion);

    boolean isSupported(ViewState state);
}
