/*
 * Immutable answer to initializeApp. AppInitTask fills it from an app instance and passes an empty
 * map for the plug-in constants.
 */
package firebasecore;

import java.util.Map;

/** What initializeApp answers: the app's name, options, data-collection flag and plug-in constants. */
public final class InitializeResponse {
    public final String name;
    public final OptionsMessage options;
    /**
     * Boxed Boolean, so this field can hold null as well as true or false.
     */
    public final Boolean isAutomaticDataCollectionEnabled;
    public final Map<String, Object> pluginConstants;

    public InitializeResponse(String name, OptionsMessage options, Boolean isAutomaticDataCollectionEnabled, Map<String, Object> pluginConstants) {
        this.name = name;
        this.options = options;
        this.isAutomaticDataCollectionEnabled = isAutomaticDataCollectionEnabled;
        this.pluginConstants = pluginConstants;
    }
}
