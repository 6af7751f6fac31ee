// Stand-in for a vendor callback interface merged into the file selector handler (no members used).
package results;

public interface ResultHandler {
}
