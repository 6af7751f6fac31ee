// Stand-in for emoji2 EmojiCompat.SpanFactory (no members called).
package measurement;

public class SpanFactory {
}
