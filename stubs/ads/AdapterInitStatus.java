// Stand-in for Mobile Ads' AdapterStatus.
package ads;

public class AdapterInitStatus {
}
