// Stand-in for Play services' API metadata holder.
package app.core;

public class ApiOptions {
    public static features.FeatureSet getFeatures() {
        return new features.FeatureSet();
    }
}
