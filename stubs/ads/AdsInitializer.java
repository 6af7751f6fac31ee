// Stand-in for Mobile Ads' settings manager.
package ads;

public class AdsInitializer {
}
