/*
 * Passes a lost Nearby message to the manager's handler as text, decoding the payload bytes with
 * the platform default charset.
 */
package uk.velterio.facetrumps;

import com.google.android.gms.nearby.messages.Message;

class LostMessageRunnable implements Runnable {
    final NearbyMessageListener listener;
    final Message message;

    LostMessageRunnable(NearbyMessageListener listener, Message message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.owner.callback.onMessageLost(new String(message.getContent()));
    }
}
