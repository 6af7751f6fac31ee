// Stand-in for Mobile Ads' InitializationStatus: adapter name to its status.
package startup;

import java.util.Map;

public interface InitializerSource {
    Map getInitializers();
}
