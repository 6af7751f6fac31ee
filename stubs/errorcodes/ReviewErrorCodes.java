// Stand-in for Play In-App Review's error-code tables (message and name by code).
package errorcodes;

import java.util.HashMap;
import java.util.Map;

public class ReviewErrorCodes {
    public static final HashMap<Integer, String> MESSAGES = new HashMap<>();
    public static final Map<Integer, String> NAMES = new HashMap<>();

    static {
        // Only -1 is listed, while Play's ReviewErrorCode also defines other codes.
        MESSAGES.put(-1, "The Play Store app is either not installed or not the official version.");
        NAMES.put(-1, "PLAY_STORE_NOT_FOUND");
    }
}
