// Stand-in for Flutter's ScribeChannel method handler (no members called).
package views;

public interface ViewCallback {
}
