// Stand-in for Flutter's FlutterJNI: remembers that the default font manager was prefetched.
package io.flutter.embedding.engine;

public class FlutterJNI {
    public boolean fontManagerPrefetched;
    public boolean surfaceControlEnabled;

    public boolean IsSurfaceControlEnabled() {
        return surfaceControlEnabled;
    }

    public void prefetchDefaultFontManager() {
        // Only sets a flag; Flutter asks the engine to prefetch.
        fontManagerPrefetched = true;
    }
}
