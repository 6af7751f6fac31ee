// Stand-in for a vendor callback interface merged into the file selector handler (no members used).
package bridge;

public interface ChannelReply {
}
