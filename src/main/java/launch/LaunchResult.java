package launch;

/** The answer to a launch request. */
public enum LaunchResult {
    /**
     * The only value, so the result cannot report anything but success.
     */
    SUCCESS
}
