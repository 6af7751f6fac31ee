package analytics;

/** The flag registry under another name (not app.measurement.config.ConfigFlags). */
public final class ConfigFlags extends FlagRegistry {
}
