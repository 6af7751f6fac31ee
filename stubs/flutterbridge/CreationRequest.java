// Stand-in for Flutter's PlatformViewCreationRequest.
package flutterbridge;

import java.nio.ByteBuffer;

public class CreationRequest {
    public final int viewId;
    public final String viewType;
    public final int direction;
    public final ByteBuffer params;

    public CreationRequest(int viewId, String viewType, int direction, ByteBuffer params) {
        this.viewId = viewId;
        this.viewType = viewType;
        this.direction = direction;
        this.params = params;
    }
}
