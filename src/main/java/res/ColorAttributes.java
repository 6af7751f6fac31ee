package res;

import monster.nunu.tm_android.R;

/** Attributes of a colour selector item: android:color, android:alpha, android:lStar, app:alpha, app:lStar. */
public final class ColorAttributes {
    /**
     * Values are read back by their index in this array, so the order must stay as it is.
     */
    public static final int[] colorStateListItem = {16843173, 16843551, 16844359, R.attr.alpha, R.attr.lStar};
}
