// Stand-in for Flutter's ScribeChannel: owner is the Scribe method handler (the ScribePlugin).
package input;

public class InputConnectionHolder {
    public Object owner;
}
