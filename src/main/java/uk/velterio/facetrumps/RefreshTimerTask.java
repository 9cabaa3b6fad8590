/*
 * Runs on the Timer's own thread, so it only posts a message for ConnectFragmentHandler to act on.
 */
package uk.velterio.facetrumps;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final ConnectFragment fragment;

    RefreshTimerTask(ConnectFragment connectFragment) {
        fragment = connectFragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(1);
    }
}
