package firebasecore;

/** The Firebase options as the Dart side sends and receives them. */
public final class OptionsMessage {
    public String apiKey;
    public String appId;
    public String messagingSenderId;
    public String projectId;
    /**
     * Not taken from the core options; AppInitTask fills it from CorePlugin.customAuthDomains.
     */
    public String authDomain;
    public String databaseUrl;
    public String storageBucket;
    public String trackingId;
}
