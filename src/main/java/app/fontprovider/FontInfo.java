package app.fontprovider;

import android.net.Uri;

/** One font from a font provider: where it is, and the provider's result code (0 = OK). */
public final class FontInfo {
    public final Uri uri;
    /**
     * 0 means OK. Check it before using uri.
     */
    public final int resultCode;

    public FontInfo(Uri uri, int resultCode) {
        this.uri = uri;
        this.resultCode = resultCode;
    }
}
