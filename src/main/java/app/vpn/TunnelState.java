package app.vpn;

/**
 * The tunnel's lifecycle; its ordinal is what the event channel reports.
 */
public enum TunnelState {
  /**
   * Ordinal 0; keep this order, since the ordinals are what get reported.
   */
  STOPPED,
  STARTING,
  STARTED
}
