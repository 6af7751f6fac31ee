// Stand-in for Flutter's PlatformViewBufferResized (no members called).
package flutterbridge;

public interface ViewRequestCallback {
}
