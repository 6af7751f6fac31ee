// Stand-in for emoji2 TypefaceEmojiRasterizer: its flags (4 = prefer the system rendering).
package emoji;

public class EmojiMetadata {
    public final int flags;

    public EmojiMetadata(int flags) {
        this.flags = flags;
    }
}
