/*
 * Holds the ConnectionService so that code holding this binder can reach it.
 */
package uk.velterio.facetrumps;

import android.os.Binder;

public class ServiceBinder extends Binder {
    final ConnectionService service;

    public ServiceBinder(ConnectionService connectionService) {
        service = connectionService;
    }
}
