/*
 * Loads the emoji font through a downloadable-font provider. load() stores the callback and, under
 * the inherited lock, queues RunnableDispatcher(9, this) on the executor, creating a private
 * single-thread executor when none is set. fetchFont() asks the provider for the font family and
 * keeps the first entry, throwing on any failure. cleanUp() drops the callback, shuts down only
 * the executor this class created, and clears the shared executor field.
 */
package app.emoji;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.FontRequest;
import android.provider.FontsContract;

import app.fontprovider.FontInfo;
import app.loader.LoadCallback;
import app.runtime.RunnableDispatcher;
import emoji.FontMetadataLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the emoji font from its font provider: load() keeps the callback and runs
 * {@code RunnableDispatcher(9, this)} on the executor, which builds the metadata.
 */
public final class EmojiFontLoader extends FontMetadataLoader {
    public final Context context;
    public final FontRequest request;
    public LoadCallback callback;
    private ExecutorService ownExecutor;

    public EmojiFontLoader(Context context, FontRequest request) {
        // The application context is kept, so the loader does not hold on to the activity or view
        // context that was passed in.
        this.context = context.getApplicationContext();
        this.request = request;
    }

    @Override
    public void load(LoadCallback loadCallback) {
        synchronized (lock) {
            callback = loadCallback;
            // A caller-supplied executor is used as it is. Only an executor created here is
            // recorded in ownExecutor, and cleanUp() shuts down only that one.
            if (executor == null) {
                ownExecutor = Executors.newSingleThreadExecutor();
                executor = ownExecutor;
            }
            executor.execute(new RunnableDispatcher(9, this));
        }
    }

    public FontInfo fetchFont() {
        FontsContract.FontFamilyResult result;
        try {
            result = FontsContract.fetchFonts(context, null, request);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("provider not found", e);
        }
        // A non-OK status and an empty or null font list both become RuntimeExceptions, so a
        // returned FontInfo always comes from a real first entry.
        if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContract.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return new FontInfo(fonts[0].getUri(), fonts[0].getResultCode());
    }

    public void cleanUp() {
        synchronized (lock) {
            callback = null;
            if (ownExecutor != null) {
                ownExecutor.shutdown();
                ownExecutor = null;
            }
            executor = null;
        }
    }
}
