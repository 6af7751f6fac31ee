package app.vpn;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value object describing the tunnel interface; equality covers every field.
 */
public final class TunConfig {
  /**
   * All lists, and both CIDRs, may be null; hashCode treats each null as 0.
   */
  public TunConfig(String name2, long mtu2, Cidr cidr42, Cidr cidr62, List dnsServers42,
      List dnsServers62, List ipv4Routes2, List ipv6Routes2, List whileListApps2,
      List blackListApps2, boolean redirectStdErr2, boolean enableIPv62) {
    name = name2;
    mtu = mtu2;
    cidr4 = cidr42;
    cidr6 = cidr62;
    dnsServers4 = dnsServers42;
    dnsServers6 = dnsServers62;
    ipv4Routes = ipv4Routes2;
    ipv6Routes = ipv6Routes2;
    whileListApps = whileListApps2;
    blackListApps = blackListApps2;
    redirectStdErr = redirectStdErr2;
    enableIPv6 = enableIPv62;
  }

  public final String name;
  public final long mtu;
  public final Cidr cidr4;
  public final Cidr cidr6;
  public final List dnsServers4;
  public final List dnsServers6;
  public final List ipv4Routes;
  public final List ipv6Routes;
  public final List whileListApps;
  public final List blackListApps;
  public final boolean redirectStdErr;
  public final boolean enableIPv6;

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof TunConfig)) {
      return false;
    }
    TunConfig that = (TunConfig) other;
    // Each field goes through the null-safe comparison helper, so two null fields count as equal.
    if (!Intrinsics.areEqual(name, that.name)) {
      return false;
    }
    if (mtu != that.mtu) {
      return false;
    }
    if (!Intrinsics.areEqual(cidr4, that.cidr4)) {
      return false;
    }
    if (!Intrinsics.areEqual(cidr6, that.cidr6)) {
      return false;
    }
    if (!Intrinsics.areEqual(dnsServers4, that.dnsServers4)) {
      return false;
    }
    if (!Intrinsics.areEqual(dnsServers6, that.dnsServers6)) {
      return false;
    }
    if (!Intrinsics.areEqual(ipv4Routes, that.ipv4Routes)) {
      return false;
    }
    if (!Intrinsics.areEqual(ipv6Routes, that.ipv6Routes)) {
      return false;
    }
    if (!Intrinsics.areEqual(whileListApps, that.whileListApps)) {
      return false;
    }
    if (!Intrinsics.areEqual(blackListApps, that.blackListApps)) {
      return false;
    }
    if (redirectStdErr != that.redirectStdErr) {
      return false;
    }
    return enableIPv6 == that.enableIPv6;
  }

  @Override
  public final int hashCode() {
    // The name has no null guard here, unlike the other reference fields, so a null name throws.
    int result = name.hashCode();
    // mtu is a long, hashed with Long.hashCode to fold both halves into the int.
    result = 31 * result + Long.hashCode(mtu);
    result = 31 * result + (cidr4 == null ? 0 : cidr4.hashCode());
    result = 31 * result + (cidr6 == null ? 0 : cidr6.hashCode());
    result = 31 * result + (dnsServers4 == null ? 0 : dnsServers4.hashCode());
    result = 31 * result + (dnsServers6 == null ? 0 : dnsServers6.hashCode());
    result = 31 * result + (ipv4Routes == null ? 0 : ipv4Routes.hashCode());
    result = 31 * result + (ipv6Routes == null ? 0 : ipv6Routes.hashCode());
    result = 31 * result + (whileListApps == null ? 0 : whileListApps.hashCode());
    result = 31 * result + (blackListApps == null ? 0 : blackListApps.hashCode());
    // The two flags are hashed last, in the same order they are compared in equals.
    result = 31 * result + Boolean.hashCode(redirectStdErr);
    result = 31 * result + Boolean.hashCode(enableIPv6);
    return result;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder("TunConfig");
    // Lists print with their own toString, so the text depends on the element types.
    builder.append("(name=").append(name).append(", ").append("mtu=").append(mtu).append(", ").append("cidr4=").append(cidr4).append(", ").append("cidr6=").append(cidr6).append(", ").append("dnsServers4=").append(dnsServers4).append(", ").append("dnsServers6=").append(dnsServers6).append(", ").append("ipv4Routes=").append(ipv4Routes).append(", ").append("ipv6Routes=").append(ipv6Routes).append(", ").append("whileListApps=").append(whileListApps).append(", ").append("blackListApps=").append(blackListApps).append(", ").append("redirectStdErr=").append(redirectStdErr).append(", ").append("enableIPv6=").append(enableIPv6).append(')');
    return builder.toString();
  }

}
