// Stand-in for Flutter's BasicMessageChannel as the system channel names it.
package system;

public final class SystemChannel extends k1.g {
    public SystemChannel(C4.f_2 messenger, String name, C4.l_2 codec, queues.Reply taskQueue, int mask) {
        super(messenger, name, codec, taskQueue, mask);
    }
}
