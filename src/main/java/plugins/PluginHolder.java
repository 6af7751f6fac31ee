package plugins;

/** Holds the plugin a channel handler forwards to (mouse cursor or spell check). */
public class PluginHolder {
    /**
     * Not final, so the target can be replaced or cleared after construction.
     */
    public Object target;

    public PluginHolder(Object target) {
        this.target = target;
    }
}
