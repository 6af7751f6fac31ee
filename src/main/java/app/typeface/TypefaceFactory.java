package app.typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import app.fontprovider.FontInfo;

import java.io.IOException;

/** Builds a typeface from the first font a provider returned; null when it can't be read. */
public class TypefaceFactory {
    public static TypefaceFactory impl = new TypefaceFactory();

    public Typeface p(Context context, FontInfo[] fonts, int style) {
        if (fonts.length == 0) {
            return null;
        }
        // Only fonts[0] is read. The descriptor is closed on exit, after the Typeface is built. A
        // null descriptor or an IOException gives null.
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(fonts[0].uri, "r", null)) {
            return pfd == null ? null : new Typeface.Builder(pfd.getFileDescriptor()).build();
        } catch (IOException e) {
            return null;
        }
    }
}
