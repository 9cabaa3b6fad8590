package uk.velterio.facetrumps;

import com.google.android.gms.nearby.messages.SubscribeCallback;

/**
 * Receives notice that a subscription has expired and does nothing beyond the superclass handling.
 */
class SubscribeCallbackHandler extends SubscribeCallback {
    final NearbyMessagesManager owner;

    SubscribeCallbackHandler(NearbyMessagesManager owner) {
        this.owner = owner;
    }

    @Override
    public void onExpired() {
        super.onExpired();
    }
}
