// Stand-in for Play services' common.api.Status: the status code of a call (0 is success).
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

/**
 * A call's status. The in-process services only answer with SUCCESS.
 */
public final class Status implements Result {
    public static final Status SUCCESS = new Status(0, null);

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }

    /**
     * No status here carries a resolution, so there is nothing to start.
     */
    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
    }
}
