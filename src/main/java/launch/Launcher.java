package launch;

/** Starts a launch request for a string. */
public interface Launcher {
    /**
     * LaunchResult has SUCCESS as its only value.
     */
    LaunchResult startRequest(String str);
}
