// Stand-in for file_selector_android's FileUtils: copies the picked content into a new folder of the
// cache dir under its display name and returns the copy's path.
package fileselector;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.UUID;

public final class FileUtils {
    public static String getPathFromUri(Context context, Uri uri) throws IOException {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] {"_display_name"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        File folder = new File(context.getCacheDir(), UUID.randomUUID().toString());
        File file = new File(folder, name);
        if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
            throw new IllegalArgumentException("Trying to open path outside of the expected directory.");
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("No content for " + uri);
            }
            folder.mkdirs();
            Files.copy(in, file.toPath());
        }
        return file.getPath();
    }
}
