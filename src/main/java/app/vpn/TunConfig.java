/*
 * Immutable description of a TUN interface: name, MTU, optional IPv4 and IPv6 addresses, DNS
 * servers and routes for each address family, two app lists and two flags. equals, hashCode and
 * toString all cover the twelve fields in the same order, so configs with equal fields compare
 * equal and hash alike.
 */
package app.vpn;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TunConfig {
  /**
   * Lists are kept as passed, not copied, so a later change to a caller's list alters this
   * config's equality and hash.
   */
  public TunConfig(String name, long mtu, Cidr cidr4, Cidr cidr6, List dnsServers4,
      List dnsServers6, List ipv4Routes, List ipv6Routes, List whileListApps,
      List blackListApps, boolean redirectStdErr, boolean enableIPv6) {
    this.name = name;
    this.mtu = mtu;
    this.cidr4 = cidr4;
    this.cidr6 = cidr6;
    this.dnsServers4 = dnsServers4;
    this.dnsServers6 = dnsServers6;
    this.ipv4Routes = ipv4Routes;
    this.ipv6Routes = ipv6Routes;
    this.whileListApps = whileListApps;
    this.blackListApps = blackListApps;
    this.redirectStdErr = redirectStdErr;
    this.enableIPv6 = enableIPv6;
  }

  public final String name;
  public final long mtu;
  /**
   * Either address may be null; equality treats two nulls as equal and the hash counts null as 0.
   */
  public final Cidr cidr4;
  public final Cidr cidr6;
  /**
   * Raw List types; element types are not checked here.
   */
  public final List dnsServers4;
  public final List dnsServers6;
  public final List ipv4Routes;
  public final List ipv6Routes;
  /**
   * Compared with List.equals, so order matters: [a, b] differs from [b, a].
   */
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
    // Fields are tested in declaration order, and the first mismatch returns false.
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
    // name is dereferenced directly, so a null name throws here, unlike the null-guarded fields
    // below.
    int result = name.hashCode();
    // Each field folds in as 31 * result + hash; e.g. with name hash h and mtu 1500 the value
    // becomes 31 * h + 1500.
    result = 31 * result + Long.hashCode(mtu);
    result = 31 * result + (cidr4 == null ? 0 : cidr4.hashCode());
    result = 31 * result + (cidr6 == null ? 0 : cidr6.hashCode());
    result = 31 * result + (dnsServers4 == null ? 0 : dnsServers4.hashCode());
    result = 31 * result + (dnsServers6 == null ? 0 : dnsServers6.hashCode());
    result = 31 * result + (ipv4Routes == null ? 0 : ipv4Routes.hashCode());
    result = 31 * result + (ipv6Routes == null ? 0 : ipv6Routes.hashCode());
    result = 31 * result + (whileListApps == null ? 0 : whileListApps.hashCode());
    result = 31 * result + (blackListApps == null ? 0 : blackListApps.hashCode());
    // Boolean.hashCode gives 1231 for true and 1237 for false.
    result = 31 * result + Boolean.hashCode(redirectStdErr);
    result = 31 * result + Boolean.hashCode(enableIPv6);
    return result;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder("TunConfig");
    builder.append("(name=").append(name).append(", ").append("mtu=").append(mtu).append(", ").append("cidr4=").append(cidr4).append(", ").append("cidr6=").append(cidr6).append(", ").append("dnsServers4=").append(dnsServers4).append(", ").append("dnsServers6=").append(dnsServers6).append(", ").append("ipv4Routes=").append(ipv4Routes).append(", ").append("ipv6Routes=").append(ipv6Routes).append(", ").append("whileListApps=").append(whileListApps).append(", ").append("blackListApps=").append(blackListApps).append(", ").append("redirectStdErr=").append(redirectStdErr).append(", ").append("enableIPv6=").append(enableIPv6).append(')');
    return builder.toString();
  }

}
