/*
 * Handles the unsubscribe result that unpublishAndUnsubscribe asks for. On success it disconnects
 * the manager's client, which ends the Nearby session. On failure it goes to handleStatus like the
 * other result callbacks. onResult casts to Status, the result type of the unsubscribe call.
 */
package uk.velterio.facetrumps;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class UnsubscribeResultCallback implements ResultCallback {
    final NearbyMessagesManager owner;

    UnsubscribeResultCallback(NearbyMessagesManager owner) {
        this.owner = owner;
    }

    public void handleStatusResult(Status status) {
        if (status.isSuccess()) {
            owner.googleApiClient.disconnect();
        } else {
            owner.handleStatus(status);
        }
    }

    @Override
    public void onResult(Result result) {
        handleStatusResult((Status) result);
    }
}
