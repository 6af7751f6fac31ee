package analytics;

/** Looks up the raw per-app value of a flag; null when the app has none. */
public interface StringResolver {
    /**
     * Callers must treat null as the app having no value for flagName.
     */
    String resolve(String appId, String flagName);
}
