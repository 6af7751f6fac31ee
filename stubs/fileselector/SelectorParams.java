// Stand-in for file_selector_android's FileTypes.
package fileselector;

import java.util.List;

public final class SelectorParams {
    public final List<String> mimeTypes;
    public final List<String> extensions;

    public SelectorParams(List<String> mimeTypes, List<String> extensions) {
        this.mimeTypes = mimeTypes;
        this.extensions = extensions;
    }
}
