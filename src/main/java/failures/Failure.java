package failures;

/** An error sent back to Dart: a code and a message. */
public class Failure extends Throwable {
    public final String code;

    /**
     * The message becomes the Throwable's message, and the code is kept apart from it.
     */
    public Failure(String code, String message) {
        super(message);
        this.code = code;
    }
}
