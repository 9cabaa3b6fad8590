/*
 * Receives notice that a publication has expired and does nothing beyond the superclass handling.
 */
package uk.velterio.facetrumps;

import com.google.android.gms.nearby.messages.PublishCallback;

class PublishCallbackHandler extends PublishCallback {
    final NearbyMessagesManager owner;

    PublishCallbackHandler(NearbyMessagesManager owner) {
        this.owner = owner;
    }

    @Override
    public void onExpired() {
        super.onExpired();

    }
}
