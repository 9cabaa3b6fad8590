/*
 * Handles link events while ConnectionService runs. When the app is not in the foreground,
 * requests, acceptances, challenges and received faces are answered with an away command.
 * Connecting, listening and stopped events make the service call stopConnection. A transfer error
 * shows a toast and resets the link, and every message updates the service's activity time.
 */
package uk.velterio.facetrumps;

import android.widget.Toast;

class ServiceConnectionListener extends BluetoothListener {
    final ConnectionService service;

    ServiceConnectionListener(ConnectionService connectionService) {
        service = connectionService;
    }

    @Override
    public void onDeviceRequested(BluetoothHelper bluetooth, Connection remote) {
        // Sends 201 ("away") only while the app is not in front; the same check appears in
        // several callbacks below.
        if (!ConnectionService.inForeground) {
            // The away command goes out on the app-wide MainActivity.connectionState rather than
            // on the bluetooth argument.
            MainActivity.connectionState.send(BluetoothHelper.CMD_AWAY, null);
        }
    }

    @Override
    public void onConnecting(BluetoothHelper bluetooth) {
        service.stopConnection();
    }

    @Override
    public void onDeviceAccepted(BluetoothHelper bluetooth, Connection remote) {
        if (!ConnectionService.inForeground) {
            MainActivity.connectionState.send(BluetoothHelper.CMD_AWAY, null);
        }
    }

    @Override
    public void onListening(BluetoothHelper bluetooth) {
        service.stopConnection();
    }

    @Override
    public void onStopped(BluetoothHelper bluetooth) {
        service.stopConnection();
    }

    @Override
    public void onTransferError(BluetoothHelper bluetooth) {
        // The service serves as the toast's context, which works whether or not an activity is
        // visible.
        Toast.makeText(service, "Bluetooth transfer error. Disconnecting...", Toast.LENGTH_SHORT).show();
        MainActivity.connectionState.reset();
    }

    @Override
    public void onActivity(BluetoothHelper bluetooth) {
        // Every message counts as activity and pushes back the inactivity check.
        service.lastActivityTime = System.nanoTime();
    }

    @Override
    public void onAway(BluetoothHelper bluetooth) {

    }

    @Override
    public void onChallengeStarted(BluetoothHelper bluetooth) {
        if (!ConnectionService.inForeground) {
            MainActivity.connectionState.send(BluetoothHelper.CMD_AWAY, null);
        }
    }

    @Override
    public void onNotEnoughFaces(BluetoothHelper bluetooth) {

    }

    @Override
    public void onChallengeDeclined(BluetoothHelper bluetooth) {

    }

    @Override
    public void onDifferentGame(BluetoothHelper bluetooth) {

    }

    @Override
    public void onChallengeAccepted(BluetoothHelper bluetooth) {

    }

    @Override
    public void onFaceSaved(BluetoothHelper bluetooth, int value) {

    }

    @Override
    public void onFaceRefused(BluetoothHelper bluetooth, int value) {

    }

    @Override
    public void onChallengeReceived(BluetoothHelper bluetooth, int value) {
        if (!ConnectionService.inForeground) {
            MainActivity.connectionState.send(BluetoothHelper.CMD_AWAY, null);
        }
    }

    @Override
    public void onFaceReceived(BluetoothHelper bluetooth, FaceData face) {
        if (!ConnectionService.inForeground) {
            // The face id is sent, or -1 when the face is null.
            MainActivity.connectionState.send(BluetoothHelper.CMD_FACE_AWAY, BluetoothHelper.intToBytes(face != null ? face.getFaceId() : -1));
        }
    }
}
