package app.fileselect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fileselector.FileInfo;
import fileselector.SelectorParams;

@RunWith(RobolectricTestRunner.class)
public class MultiHandlerFileSelectorTest {
    static String name;
    static Long size;

    public static class Provider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_display_name", "_size"});
            c.addRow(new Object[] {name, size});
            return c;
        }
        @Override public String getType(Uri u) { return "text/plain"; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private final Uri uri = Uri.parse("content://fs.test/doc");
    private Activity activity;
    private J1.n_2 binding;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(Provider.class, "fs.test");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        binding = new J1.n_2(activity);
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream("hello".getBytes()));
        name = "a.txt";
        size = 5L;
    }

    @Test
    public void pickedFileIsReadAndCopiedToCache() throws Exception {
        FileInfo info = new MultiHandler(0, binding).loadPickedFileInfo(uri);
        assertEquals("a.txt", info.name);
        assertEquals("text/plain", info.mimeType);
        assertEquals(5, info.size);
        assertArrayEquals("hello".getBytes(), info.bytes);
        assertNull(info.error);
        assertTrue(info.path.startsWith(activity.getCacheDir().getPath()));
        assertEquals("hello", new String(Files.readAllBytes(new File(info.path).toPath())));
    }

    @Test
    public void missingSizeShortContentOrNoActivityGiveNull() {
        assertNull(new MultiHandler(0, null).loadPickedFileInfo(uri));
        size = 9L;
        assertNull(new MultiHandler(0, binding).loadPickedFileInfo(uri));
        size = null;
        assertNull(new MultiHandler(0, binding).loadPickedFileInfo(uri));
    }

    @Test
    public void nameEscapingTheCacheGivesErrorMarker() {
        name = "../../escape.txt";
        FileInfo info = new MultiHandler(0, binding).loadPickedFileInfo(uri);
        assertEquals("FILE_SELECTOR_EXCEPTION", info.path);
        assertEquals(fileselector.ErrorCode.ILLEGAL_ARGUMENT_EXCEPTION, info.error.code);
        assertArrayEquals("hello".getBytes(), info.bytes);
    }

    @Test
    public void resultReachesListenerOnceForItsRequestCode() throws Exception {
        try {
            new MultiHandler(0, null).startActivityForResultWithCallback(new Intent(), 3, (c, d) -> { });
            fail();
        } catch (Exception e) {
            assertEquals("No activity is available.", e.getMessage());
        }
        List<Integer> codes = new ArrayList<>();
        Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        new MultiHandler(0, binding).startActivityForResultWithCallback(pick, 3, (c, d) -> codes.add(c));
        assertSame(pick, shadowOf(activity).getNextStartedActivityForResult().intent);
        assertFalse(binding.onActivityResult(4, Activity.RESULT_OK, null));
        assertTrue(binding.onActivityResult(3, Activity.RESULT_OK, null));
        assertFalse(binding.onActivityResult(3, Activity.RESULT_OK, null));
        assertEquals(Collections.singletonList(Activity.RESULT_OK), codes);
    }

    @Test
    public void mimeTypesMergeWithExtensionTypes() {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        Intent none = new Intent();
        MultiHandler.setIntentMimeTypes(none, new SelectorParams(Collections.emptyList(), Arrays.asList("zzz")));
        assertEquals("*/*", none.getType());
        assertFalse(none.hasExtra(Intent.EXTRA_MIME_TYPES));
        Intent one = new Intent();
        MultiHandler.setIntentMimeTypes(one, new SelectorParams(Arrays.asList("text/plain"), Arrays.asList("txt")));
        assertEquals("text/plain", one.getType());
        Intent two = new Intent();
        MultiHandler.setIntentMimeTypes(two, new SelectorParams(Arrays.asList("text/plain"), Arrays.asList("png")));
        assertEquals("*/*", two.getType());
        List<String> types = Arrays.asList(two.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        assertTrue(types.containsAll(Arrays.asList("text/plain", "image/png")) && types.size() == 2);
    }
}
