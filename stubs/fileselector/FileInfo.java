// Stand-in for file_selector_android's FileResponse (path may be null).
package fileselector;

public final class FileInfo {
    public final String path;
    public final String mimeType;
    public final String name;
    public final long size;
    public final byte[] bytes;
    public final FileError error;

    public FileInfo(String path, String mimeType, String name, long size, byte[] bytes, FileError error) {
        this.path = path;
        this.mimeType = mimeType;
        this.name = name;
        this.size = size;
        this.bytes = bytes;
        this.error = error;
    }
}
