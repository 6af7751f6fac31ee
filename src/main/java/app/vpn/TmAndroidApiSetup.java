package app.vpn;

import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.CodecProvider;

/**
 * Binds each TmAndroidApi method to its own message channel.
 */
public final class TmAndroidApiSetup {
  public static final TmAndroidApiSetup INSTANCE = new TmAndroidApiSetup();

  /**
   * The codec is created lazily and shared by all five channels.
   */
  public static final Lazy messageCodec$delegate = LazyKt.lazy(new CodecProvider(7));

  // Registers a handler for each API method; a null api clears them
  public static void setUp(TmAndroidApiSetup setup, C4.f_2 binaryMessenger,
      TmAndroidApi api) {
    // Suffix is always empty here, so channel names end with the bare method name.
    String separatedMessageChannelSuffix = "";
    if ("".length() > 0) {
      separatedMessageChannelSuffix = ".".concat("");
    }
    k1.g prepareChannel = new k1.g(binaryMessenger,
        "dev.flutter.pigeon.tm_android.TmAndroidApi.prepare" + separatedMessageChannelSuffix,
        (C4.l_2) messageCodec$delegate.getValue(), null, 3);
    if (api != null) {
      // The integer selects which API method the handler dispatches; prepare, start, stop,
      // getStatus and config map to 0 through 4 and must stay aligned with the handler.
      prepareChannel.O(new ApiMessageHandler(api, 0));
    } else {
      prepareChannel.O(null);
    }
    k1.g startChannel = new k1.g(binaryMessenger,
        "dev.flutter.pigeon.tm_android.TmAndroidApi.start" + separatedMessageChannelSuffix,
        (C4.l_2) messageCodec$delegate.getValue(), null, 3);
    if (api != null) {
      startChannel.O(new ApiMessageHandler(api, 1));
    } else {
      startChannel.O(null);
    }
    k1.g stopChannel = new k1.g(binaryMessenger,
        "dev.flutter.pigeon.tm_android.TmAndroidApi.stop" + separatedMessageChannelSuffix,
        (C4.l_2) messageCodec$delegate.getValue(), null, 3);
    if (api != null) {
      stopChannel.O(new ApiMessageHandler(api, 2));
    } else {
      stopChannel.O(null);
    }
    k1.g getStatusChannel = new k1.g(binaryMessenger,
        "dev.flutter.pigeon.tm_android.TmAndroidApi.getStatus" + separatedMessageChannelSuffix,
        (C4.l_2) messageCodec$delegate.getValue(), null, 3);
    if (api != null) {
      getStatusChannel.O(new ApiMessageHandler(api, 3));
    } else {
      getStatusChannel.O(null);
    }
    k1.g configChannel = new k1.g(binaryMessenger,
        "dev.flutter.pigeon.tm_android.TmAndroidApi.config" + separatedMessageChannelSuffix,
        (C4.l_2) messageCodec$delegate.getValue(), null, 3);
    if (api != null) {
      configChannel.O(new ApiMessageHandler(api, 4));
      // Returns early so the config channel is not cleared right after its handler is set.
      return;
    }
    configChannel.O(null);
  }
}
