package emojicallbacks;

/** The emoji metadata loader callback under another name. */
public interface LoaderCallback extends app.loader.LoadCallback {
}
