/*
 * Makes one outgoing RFCOMM connection to a chosen device. On success it hands the socket to
 * BluetoothHelper.connected(); on failure it calls connectionFailed(). The socket is created in
 * the constructor, and run() blocks in connect() until it succeeds, fails or cancel() closes the
 * socket.
 */
package uk.velterio.facetrumps;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

class ConnectThread extends Thread
{
    private final BluetoothDevice device;
    final BluetoothHelper owner;
    private final BluetoothSocket socket;

    public ConnectThread(BluetoothHelper bluetoothHelper, BluetoothDevice dev)
    {
        owner = bluetoothHelper;
        device = dev;
        BluetoothSocket tmp = null;

        try {
            tmp = dev.createInsecureRfcommSocketToServiceRecord(BluetoothHelper.serviceUuid);
        } catch (IOException ioEx) { }

        socket = tmp;
    }

    public void cancel() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException iEx) { }
    }

    @Override
    public void run() {
        setName("ConnectThread");

        if (socket == null) {
            owner.connectionFailed();
            return;
        }

        try {
            socket.connect();
        } catch (IOException cEx) {
            try {
                socket.close();
            } catch (IOException cEx2) { }
            owner.connectionFailed();

            return;
        }

        // Clearing the field first stops connected() from cancelling this thread, which would
        // close the socket just connected.
        synchronized (owner) {
            owner.connectThread = null;
        }

        owner.connected(socket, device);
    }
}
