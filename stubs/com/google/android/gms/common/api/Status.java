// Stand-in for GMS's Status: a status code and its message.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public class Status {
    public final int statusCode;
    public final String statusMessage;

    public Status(int statusCode, String statusMessage, PendingIntent resolution, Object connectionResult) {
        this.statusCode = statusCode;
        // The resolution is dropped, unlike GMS's Status, which keeps it.
        this.statusMessage = statusMessage;
    }
}
