/*
 * Exposes the shared TmAndroidApiSetup singleton as an interface constant.
 */
package app.vpn;

public interface TmAndroidApiHolder {
  TmAndroidApiSetup api = TmAndroidApiSetup.INSTANCE;
}
