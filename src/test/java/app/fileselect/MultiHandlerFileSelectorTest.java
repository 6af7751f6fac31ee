/*
 * Tests MultiHandler as a file selector helper: reading a picked content URI into a FileInfo and a
 * cache copy, routing activity results to a one-time listener by request code, and merging MIME
 * types with extension types on an Intent. A Robolectric content provider and an input-stream
 * supplier stand in for the picked document.
 */
package app.fileselect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fileselector.FileInfo;
import fileselector.SelectorParams;

import io.flutter.embedding.engine.FlutterEngineConnectionRegistry;

@RunWith(RobolectricTestRunner.class)
public class MultiHandlerFileSelectorTest {
    /**
     * Static so the provider instance that Robolectric creates can read the values each test step
     * changes.
     */
    static String name;
    static Long size;

    /**
     * Answers any query with one row of the current name and size, and reports every URI as
     * text/plain.
     */
    public static class Provider extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_display_name", "_size"});
            c.addRow(new Object[] {name, size});
            return c;
        }
        public String getType(Uri u) { return "text/plain"; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private final Uri uri = Uri.parse("content://fs.test/doc");
    private Activity activity;
    private FlutterEngineConnectionRegistry.FlutterEngineActivityPluginBinding binding;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(Provider.class, "fs.test");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        binding = new FlutterEngineConnectionRegistry.FlutterEngineActivityPluginBinding(activity);
        // The stream yields five bytes, matching the size of 5 set below.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream("hello".getBytes()));
        name = "a.txt";
        size = 5L;
    }

    @Test
    public void pickedFileIsReadAndCopiedToCacheUnlessUnreadable() throws Exception {
        FileInfo info = new MultiHandler(0, binding).loadPickedFileInfo(uri);
        // Name, type, size and bytes come through unchanged, and error stays null.
        assertEquals("a.txt|text/plain|5|hello|null", info.name + "|" + info.mimeType + "|" + info.size + "|" + new String(info.bytes) + "|" + info.error);
        assertTrue(info.path.startsWith(activity.getCacheDir().getPath()));
        assertEquals("hello", new String(Files.readAllBytes(new File(info.path).toPath())));
        // A display name with parent-directory steps puts the "FILE_SELECTOR_EXCEPTION" marker in
        // path and an ILLEGAL_ARGUMENT_EXCEPTION code in error, instead of writing outside the
        // cache.
        name = "../../escape.txt";
        info = new MultiHandler(0, binding).loadPickedFileInfo(uri);
        assertEquals("FILE_SELECTOR_EXCEPTION", info.path);
        assertEquals(fileselector.ErrorCode.ILLEGAL_ARGUMENT_EXCEPTION, info.error.code);
        // Without a binding there is no activity, so the result is null.
        assertNull(new MultiHandler(0, null).loadPickedFileInfo(uri));
        // A declared size of 9 against the five bytes the stream yields gives null, as does a
        // missing size.
        size = 9L;
        assertNull(new MultiHandler(0, binding).loadPickedFileInfo(uri));
        size = null;
        assertNull(new MultiHandler(0, binding).loadPickedFileInfo(uri));
    }

    @Test
    public void resultReachesListenerOnceForItsRequestCode() throws Exception {
        // Without an activity the call throws with this message before starting anything.
        assertEquals("No activity is available.", assertThrows(Exception.class,
                () -> new MultiHandler(0, null).startActivityForResultWithCallback(new Intent(), 3, (c, d) -> { })).getMessage());
        List<Integer> codes = new ArrayList<>();
        Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        new MultiHandler(0, binding).startActivityForResultWithCallback(pick, 3, (c, d) -> codes.add(c));
        assertSame(pick, shadowOf(activity).getNextStartedActivityForResult().intent);
        // A result for another request code is not consumed, the matching code is consumed once,
        // and a second delivery finds no listener, so the listener sees one RESULT_OK.
        assertFalse(binding.onActivityResult(4, Activity.RESULT_OK, null));
        assertTrue(binding.onActivityResult(3, Activity.RESULT_OK, null));
        assertFalse(binding.onActivityResult(3, Activity.RESULT_OK, null));
        assertEquals(Collections.singletonList(Activity.RESULT_OK), codes);
    }

    /**
     * Builds an Intent whose type and MIME-type extra come from the given types and extensions.
     */
    private static Intent typed(List<String> types, String... extensions) {
        Intent intent = new Intent();
        MultiHandler.setIntentMimeTypes(intent, new SelectorParams(types, Arrays.asList(extensions)));
        return intent;
    }

    @Test
    public void mimeTypesMergeWithExtensionTypes() {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        assertEquals("*/*", typed(Collections.emptyList(), "zzz").getType());
        // The extension maps to the type already given, so one type remains and is set directly.
        assertEquals("text/plain", typed(Arrays.asList("text/plain"), "txt").getType());
        Intent two = typed(Arrays.asList("text/plain"), "png");
        assertEquals("*/*", two.getType());
        assertEquals(new HashSet<>(Arrays.asList("text/plain", "image/png")), new HashSet<>(Arrays.asList(two.getStringArrayExtra(Intent.EXTRA_MIME_TYPES))));
    }
}
