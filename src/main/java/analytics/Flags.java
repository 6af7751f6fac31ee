package analytics;

/** The flag registry under another name. */
public final class Flags extends FlagRegistry {
}
