/*
 * Runs the connect screen's periodic refresh on the thread that created it whenever
 * RefreshTimerTask posts a message. The fragment is held weakly, so a message that arrives after
 * the fragment is collected is dropped.
 */
package uk.velterio.facetrumps;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ConnectFragmentHandler extends Handler {
    private final WeakReference fragmentRef;

    ConnectFragmentHandler(ConnectFragment connectFragment) {
        fragmentRef = new WeakReference(connectFragment);
    }

    @Override
    public void handleMessage(Message message) {
        ConnectFragment fragment = (ConnectFragment) fragmentRef.get();

        if (fragment != null)
            fragment.refreshClients();
    }
}
