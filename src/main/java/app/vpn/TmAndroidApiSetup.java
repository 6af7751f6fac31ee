/*
 * Registers or clears the message handlers for the five TmAndroidApi methods on a Flutter binary
 * messenger. setUp builds one BasicMessageChannel per method, named
 * dev.flutter.pigeon.tm_android.TmAndroidApi plus the method name, all using one lazily created
 * codec. It attaches an ApiMessageHandler tagged with that method's index, or a null handler when
 * api is null.
 */
package app.vpn;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.CodecProvider;

public final class TmAndroidApiSetup {
  public static final TmAndroidApiSetup INSTANCE = new TmAndroidApiSetup();

  /**
   * Created on the first getValue and then shared by all five channels.
   */
  public static final Lazy messageCodec$delegate = LazyKt.lazy(new CodecProvider(7));

  // Registers a handler for each API method; a null api clears them
  public static void setUp(TmAndroidApiSetup setup, BinaryMessenger binaryMessenger,
      TmAndroidApi api) {
    String separatedMessageChannelSuffix = "";
    if ("".length() > 0) {
      separatedMessageChannelSuffix = ".".concat("");
    }
    BasicMessageChannel prepareChannel = new BasicMessageChannel(binaryMessenger,
        "dev.flutter.pigeon.tm_android.TmAndroidApi.prepare" + separatedMessageChannelSuffix,
        (MessageCodec) messageCodec$delegate.getValue(), null, 3);
    if (api != null) {
      // Indices run 0 to 4 in channel order: prepare, start, stop, getStatus, config.
      prepareChannel.setMessageHandler(new ApiMessageHandler(api, 0));
    } else {
      // A null handler removes any handler registered earlier under this channel name, so setUp
      // with a null api unregisters all five methods.
      prepareChannel.setMessageHandler(null);
    }
    BasicMessageChannel startChannel = new BasicMessageChannel(binaryMessenger,
        "dev.flutter.pigeon.tm_android.TmAndroidApi.start" + separatedMessageChannelSuffix,
        (MessageCodec) messageCodec$delegate.getValue(), null, 3);
    if (api != null) {
      startChannel.setMessageHandler(new ApiMessageHandler(api, 1));
    } else {
      startChannel.setMessageHandler(null);
    }
    BasicMessageChannel stopChannel = new BasicMessageChannel(binaryMessenger,
        "dev.flutter.pigeon.tm_android.TmAndroidApi.stop" + separatedMessageChannelSuffix,
        (MessageCodec) messageCodec$delegate.getValue(), null, 3);
    if (api != null) {
      stopChannel.setMessageHandler(new ApiMessageHandler(api, 2));
    } else {
      stopChannel.setMessageHandler(null);
    }
    BasicMessageChannel getStatusChannel = new BasicMessageChannel(binaryMessenger,
        "dev.flutter.pigeon.tm_android.TmAndroidApi.getStatus" + separatedMessageChannelSuffix,
        (MessageCodec) messageCodec$delegate.getValue(), null, 3);
    if (api != null) {
      getStatusChannel.setMessageHandler(new ApiMessageHandler(api, 3));
    } else {
      getStatusChannel.setMessageHandler(null);
    }
    BasicMessageChannel configChannel = new BasicMessageChannel(binaryMessenger,
        "dev.flutter.pigeon.tm_android.TmAndroidApi.config" + separatedMessageChannelSuffix,
        (MessageCodec) messageCodec$delegate.getValue(), null, 3);
    if (api != null) {
      configChannel.setMessageHandler(new ApiMessageHandler(api, 4));
      // Returning here skips the clearing call that follows, which only a null api reaches.
      return;
    }
    configChannel.setMessageHandler(null);
  }
}
