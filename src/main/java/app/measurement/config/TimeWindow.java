/*
 * Holds a start and an end as longs; no order between them is checked.
 */
package app.measurement.config;

public final class TimeWindow {
    public final long start;
    public final long end;

    public TimeWindow(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
