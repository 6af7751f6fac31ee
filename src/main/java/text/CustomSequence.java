/*
 * A marker subtype of CharSequence that adds no methods of its own.
 */
package text;

public interface CustomSequence extends CharSequence {
}
