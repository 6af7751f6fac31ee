/*
 * Static helpers for font loading: they trim trace section names to a length limit and map a font
 * file read-only from a content URI.
 */
package app.fontutil;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/** Trace section names and read-only mapping of font files. */
public final class FontFiles {
    private FontFiles() {
    }

    public static String sectionName(String name) {
        // Names longer than 127 characters are cut to their first 127. For example, a
        // 200-character name keeps characters 0 to 126.
        return name.length() <= 127 ? name : name.substring(0, 127);
    }

    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r", null)) {
            // A null descriptor, or an IOException while opening, mapping or closing, yields null
            // instead of throwing.
            if (pfd == null) {
                return null;
            }
            try (FileInputStream in = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = in.getChannel();
                // The whole file is mapped, and the mapping stays valid after the try blocks close
                // the stream and descriptor.
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (IOException e) {
            return null;
        }
    }
}
