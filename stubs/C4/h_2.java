// Stand-in for Flutter's EventChannel.StreamHandler (obfuscated name C4.h_2; o = onListen).
package C4;

public interface h_2 {
    void o(g events);

    void onCancel();
}
