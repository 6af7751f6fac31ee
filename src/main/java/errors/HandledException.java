/*
 * A checked exception type with no fields or message of its own.
 */
package errors;

public class HandledException extends Exception {
}
