/*
 * Waits for incoming RFCOMM connections on the helper's service UUID and hands each usable socket
 * to the helper. The constructor opens the server socket. run() blocks in accept() until a peer
 * arrives or cancel() closes that socket. Each accepted socket is either passed to
 * BluetoothHelper.connected() or closed, depending on the helper's state. That check and the
 * handover happen under the helper's monitor, the same lock its synchronized methods use.
 */
package uk.velterio.facetrumps;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

class AcceptThread extends Thread
{
    final BluetoothHelper owner;
    private final BluetoothServerSocket serverSocket;

    public AcceptThread(BluetoothHelper bluetoothHelper)
    {
        owner = bluetoothHelper;

        BluetoothServerSocket tmp = null;
        try {
            // If opening fails the field stays null, and run() then skips the accept loop
            // entirely.
            tmp = owner.adapter.listenUsingInsecureRfcommWithServiceRecord("FaceTrumps", BluetoothHelper.serviceUuid);
        } catch (IOException ioEx) { }

        serverSocket = tmp;
    }

    /**
     * Closing the server socket makes a blocked accept() throw, which ends the loop in run().
     */
    public void cancel() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException iEx) { }
    }

    @Override
    public void run() {
        setName("AcceptThread insecure");

        owner.sendPing();

        BluetoothSocket socket = null;

        while (serverSocket != null && owner.state != BluetoothHelper.STATE_CONNECTED) {
            try {
                socket = serverSocket.accept();
            } catch (IOException iEx) {
                break;
            }

            if (socket != null) {
                // Holding the helper's lock keeps the state from changing between the check and
                // connected(); connected() also closes this thread's server socket and sets
                // CONNECTED, so the loop ends after a handover.
                synchronized (owner) {
                    switch (owner.state) {
                        case BluetoothHelper.STATE_LISTEN:
                        case BluetoothHelper.STATE_CONNECTING:
                            owner.connected(socket, socket.getRemoteDevice());
                            break;
                        case BluetoothHelper.STATE_NONE:
                        case BluetoothHelper.STATE_CONNECTED:
                            try {
                                socket.close();
                            } catch (IOException iEx) { }
                            break;
                    }
                }
            }
        }
    }
}
