package emoji;


import app.loader.LoadCallback;
import java.util.concurrent.Executor;

/** Loads emoji metadata; the loading {@link #executor} is set under {@link #lock}. */
public abstract class FontMetadataLoader {
    public final Object lock = new Object();
    /**
     * Read and write this only while holding lock.
     */
    public Executor executor;

    public abstract void load(LoadCallback callback);
}
