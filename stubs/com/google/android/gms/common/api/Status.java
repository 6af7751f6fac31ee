// Stand-in for Play services' Status: a status code and its message.
package com.google.android.gms.common.api;

public class Status {
    public final int code;
    public final String message;

    /**
     * Drops the last two; Play services' Status keeps them.
     */
    public Status(int code, String message, Object pendingIntent, Object connectionResult) {
        this.code = code;
        this.message = message;
    }
}
