/*
 * Runnable that records the latest uplink and downlink rates on the VPN service and, while the
 * tunnel is STARTED, refreshes the foreground notification with them. The speeds are stored in
 * every state; only the notification update depends on STARTED.
 */
package app.vpn;

import android.app.NotificationManager;

import kotlin.jvm.internal.Intrinsics;
import monster.nunu.tm_android.TmVpnService;

public final class SpeedUpdater implements Runnable {
  public SpeedUpdater(TmVpnService service, long uplink, long downlink) {
    this.service = service;
    this.uplink = uplink;
    this.downlink = downlink;
  }

  public final TmVpnService service;

  public final long uplink;

  public final long downlink;

  @Override
  public final void run() {
    long uplink = this.uplink;
    // Negative readings are clamped, e.g. -1 is stored as 0.
    if (uplink < 0L) {
      uplink = 0L;
    }
    service.uplinkSpeed = uplink;
    long downlink = this.downlink;
    if (downlink < 0L) {
      downlink = 0L;
    }
    service.downlinkSpeed = downlink;
    if (service.state != TunnelState.STARTED) {
      return;
    }
    StringBuilder builder = new StringBuilder("\u2191 ");
    builder.append(TmVpnService.formatSpeed(service.uplinkSpeed)).append("/s   ").append("\u2193 ")
        .append(TmVpnService.formatSpeed(service.downlinkSpeed)).append("/s");
    String text = builder.toString();
    // only refresh the notification when the text changed
    if (Intrinsics.areEqual(text, service.lastSpeedText)) {
      return;
    }
    service.lastSpeedText = text;
    NotificationManager notificationManager = service.notificationManager;
    if (notificationManager == null) {
      // Throws if the service has not assigned notificationManager yet.
      Intrinsics.throwUninitializedPropertyAccessException("notificationManager");
      throw null;
    }
    // Id 1 is the id the pre-34 startForeground path uses, so there it replaces the foreground
    // notification.
    notificationManager.notify(1, service.buildNotification(text));
  }

}
