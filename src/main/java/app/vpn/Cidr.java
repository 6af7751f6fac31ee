/*
 * Immutable pair of an address and a prefix length, compared and hashed on both fields so equal
 * ranges match in collections.
 */
package app.vpn;

import kotlin.jvm.internal.Intrinsics;

public final class Cidr {
  public Cidr(String address, long prefixLength) {
    this.address = address;
    this.prefixLength = prefixLength;
  }

  public final String address;
  /**
   * Stored as given; nothing here checks it against the address's length or family.
   */
  public final long prefixLength;

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof Cidr)) {
      return false;
    }
    Cidr that = (Cidr) other;
    if (!Intrinsics.areEqual(address, that.address)) {
      return false;
    }
    return prefixLength == that.prefixLength;
  }

  @Override
  public final int hashCode() {
    // A null address makes hashCode throw NullPointerException, while equals accepts it through
    // areEqual.
    int result = address.hashCode();
    result = 31 * result + Long.hashCode(prefixLength);
    return result;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder("CIDR");
    builder.append("(address=").append(address).append(", ").append("prefixLength=").append(prefixLength).append(')');
    return builder.toString();
  }

}
