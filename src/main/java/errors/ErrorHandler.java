/*
 * Declares one conversion from a checked HandledException into a returned value or an unchecked
 * throw.
 */
package errors;

public interface ErrorHandler {
    Object throwUnchecked(HandledException cause);
}
