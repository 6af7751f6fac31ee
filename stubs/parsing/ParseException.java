// Stand-in for googleid GoogleIdTokenParsingException.
package parsing;

public class ParseException extends Exception {
    public ParseException(Exception cause) {
        super(cause);
    }
}
