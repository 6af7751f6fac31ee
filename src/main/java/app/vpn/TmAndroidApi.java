package app.vpn;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import kotlin.jvm.internal.Ref;
import monster.nunu.tm_android.TmVpnService;
import unnamed.PendingCall;

/**
 * The plug-in behind the five Pigeon host calls; binding is the activity binding.
 */
public final class TmAndroidApi {
  public TmAndroidApi(Context context) {
    this.context = context;
  }

  public final Context context;

  /**
   * Must be set before prepare needs the consent activity. A null binding throws
   * NullPointerException there.
   */
  public ActivityPluginBinding binding;

  // Already granted answers at once; otherwise the consent activity answers through the listener.
  public final void prepare(PendingCall pending) {
    Intent consent = VpnService.prepare(context);
    if (consent == null) {
      pending.reply.reply(PigeonUtils.wrapResult(true));
      return;
    }
    // The holder is filled only after the listener is built, because the listener receives the
    // holder it is stored in.
    Ref.ObjectRef holder = new Ref.ObjectRef();
    ActivityResultHandler listener = new ActivityResultHandler(pending, holder, this);
    holder.element = listener;
    binding.addActivityResultListener(listener);
    // Request code 0. The registered listener receives the consent result.
    binding.getActivity().startActivityForResult(consent, 0);
  }

  public final void start(byte[] config) {
    Intent intent = new Intent(context, TmVpnService.class);
    // A null config starts the service without the extra.
    if (config != null) {
      intent.putExtra("config", config);
    }
    context.startService(intent);
  }

  public final void stop() {
    // Stopping also goes through startService. The service tells the request apart by ACTION_STOP.
    context.startService(new Intent(context, TmVpnService.class).setAction(TmVpnService.ACTION_STOP));
  }

  public final TunnelState getStatus() {
    // Reads the service's static state directly, with no locking here.
    return TmVpnService.state;
  }

  // The saved config that the start job falls back to, or null when there is none.
  public final byte[] config() throws IOException {
    File file = new File(context.getFilesDir(), "config");
    return file.exists() ? Files.readAllBytes(file.toPath()) : null;
  }
}
