/*
 * Reports a failed unpublish request to the manager's handleStatus and ignores a successful one.
 * onResult casts to Status, which is the result type of the Nearby unpublish call.
 */
package uk.velterio.facetrumps;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class UnpublishResultCallback implements ResultCallback {
    final NearbyMessagesManager owner;

    UnpublishResultCallback(NearbyMessagesManager owner) {
        this.owner = owner;
    }

    public void handleStatusResult(Status status) {
        if (!status.isSuccess()) {
            owner.handleStatus(status);
        }
    }

    @Override
    public void onResult(Result result) {
        handleStatusResult((Status) result);
    }
}
