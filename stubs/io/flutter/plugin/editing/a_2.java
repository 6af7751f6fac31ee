// Stand-in for a vendor callback interface merged into the file selector handler (no members used).
package io.flutter.plugin.editing;

public interface a_2 {
}
