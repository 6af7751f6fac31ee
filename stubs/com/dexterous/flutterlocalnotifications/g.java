// Stand-in for flutter_local_notifications' PermissionRequestListener (obfuscated name g).
package com.dexterous.flutterlocalnotifications;

public interface g {
    void h();

    void n(boolean granted);
}
