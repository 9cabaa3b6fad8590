/*
 * Receives Nearby found and lost events and reposts each one to the activity's UI thread. There a
 * runnable passes the message text to the manager's handler.
 */
package uk.velterio.facetrumps;

import com.google.android.gms.nearby.messages.Message;
import com.google.android.gms.nearby.messages.MessageListener;

class NearbyMessageListener extends MessageListener {
    final NearbyMessagesManager owner;

    NearbyMessageListener(NearbyMessagesManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFound(final Message message) {

        owner.activity.runOnUiThread(new FoundMessageRunnable(this, message));
    }

    @Override
    public void onLost(final Message message) {
        owner.activity.runOnUiThread(new LostMessageRunnable(this, message));
    }
}
