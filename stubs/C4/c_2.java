// Stand-in for Flutter's BasicMessageChannel.Reply (obfuscated name C4.c_2; g = reply).
package C4;

public interface c_2 {
    void g(Object reply);
}
