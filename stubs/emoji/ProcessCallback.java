// Stand-in for emoji2 EmojiProcessor.EmojiProcessCallback.
package emoji;

public interface ProcessCallback {
    Object getResult();

    boolean handleSpan(CharSequence text, int start, int end, EmojiMetadata metadata);
}
