// Stand-in for a file_selector_android interface merged into its handler (no members used).
package fileselector;

public interface ResultRequestHandler {
}
