package emoji;

/** Emoji configuration whose metadata comes from a downloadable font. */
public final class FontConfig {
    public final FontMetadataLoader metadataLoader;

    /**
     * Holds the loader as given; the loader fetches the font metadata.
     */
    public FontConfig(FontMetadataLoader metadataLoader) {
        this.metadataLoader = metadataLoader;
    }
}
