// Stand-in for androidx.window WindowInfoTracker (no members called).
package views;

public interface ViewOwner {
}
