/*
 * Runs on the Timer thread and only posts to the service's handler, which runs the inactivity
 * check.
 */
package uk.velterio.facetrumps;

import java.util.TimerTask;

class ServiceTimerTask extends TimerTask {
    final ConnectionService service;

    ServiceTimerTask(ConnectionService connectionService) {
        service = connectionService;
    }

    @Override
    public void run() {
        service.handler.sendEmptyMessage(1);
    }
}
