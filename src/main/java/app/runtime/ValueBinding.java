/*
 * Holds a start and an end value, an index, a count and a label in final fields, as a Binding with
 * no behavior of its own.
 */
package app.runtime;

public final class ValueBinding implements Binding {

    public final values.Value startRange;
    public final values.Value endRange;
    public final int index;
    public final int count;
    public final String label;

    public ValueBinding(values.Value startRange, values.Value endRange, int index, int count, String label) {
        this.startRange = startRange;
        this.endRange = endRange;
        this.index = index;
        this.count = count;
        this.label = label;
    }
}
