// Stand-in for emoji2 TypefaceEmojiSpan: a span for one emoji.
package emoji;

public class EmojiSpan {
    public final EmojiMetadata metadata;

    public EmojiSpan(EmojiMetadata metadata) {
        this.metadata = metadata;
    }
}
