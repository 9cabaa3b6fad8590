/*
 * Runs ConnectionService's inactivity check on the handler's thread when ServiceTimerTask posts.
 * The weak reference means a message for a service that has been collected is simply dropped.
 */
package uk.velterio.facetrumps;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ServiceHandler extends Handler {
    private final WeakReference serviceRef;

    ServiceHandler(ConnectionService connectionService) {
        serviceRef = new WeakReference<ConnectionService>(connectionService);
    }

    @Override
    public void handleMessage(Message message) {
        ConnectionService service= (ConnectionService) serviceRef.get();

        if(service != null)
            service.checkInactivity();
    }
}
