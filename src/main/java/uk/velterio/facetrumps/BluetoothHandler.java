/*
 * Receives messages posted by the worker threads and turns them into calls on BluetoothHelper on
 * the handler's own thread. Each received packet is split into its 4-byte command id and the rest
 * of the payload before dispatchMessage sees it. State-change messages become the matching
 * listener notifications.
 */
package uk.velterio.facetrumps;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Arrays;

class BluetoothHandler extends Handler
{
    /**
     * Held weakly so that pending messages do not keep the helper reachable; once the helper has
     * been collected, messages are ignored.
     */
    private final WeakReference ownerRef;

    /**
     * The implicit no-argument Handler constructor binds to the Looper of the constructing thread,
     * which is the thread building the BluetoothHelper.
     */
    BluetoothHandler(BluetoothHelper bluetoothHelper)
    {
        ownerRef = new WeakReference(bluetoothHelper);
    }

    @Override
    public void handleMessage(Message msg) {
        BluetoothHelper owner = (BluetoothHelper) ownerRef.get();
        if (owner != null) {
            switch (msg.what) {
                case BluetoothHelper.CMD_RECEIVE:
                    byte[] inBuffer = (byte[]) msg.obj;
                    // Big-endian command id from the first four bytes, e.g. 00 00 03 E9 gives
                    // 1001; for a shorter packet copyOfRange pads the missing bytes with zeros.
                    byte[] intToRead = Arrays.copyOfRange(inBuffer, 0, 4);
                    int command = BluetoothHelper.bytesToInt(intToRead);
                    byte[] bufferLeft = null;
                    // A command-only packet leaves bufferLeft null, and dispatchMessage receives
                    // that null.
                    if (inBuffer.length > 4) {
                        bufferLeft = Arrays.copyOfRange(inBuffer, 4, inBuffer.length);
                    }
                    owner.dispatchMessage(command, bufferLeft);
                    break;
                case BluetoothHelper.MESSAGE_STATE_CHANGE:
                    switch (msg.arg1) {
                        case BluetoothHelper.STATE_CONNECTED:
                            // A fresh link is not ready until the peer's CMD_DEVICE_READY arrives
                            // or setReady() is called, so isConnected() stays false until then.
                            owner.isReady = false;

                            owner.notifyConnected();
                            break;
                        case BluetoothHelper.STATE_LISTEN:
                            owner.notifyListening();
                            break;
                        case BluetoothHelper.STATE_CONNECTING:
                            owner.notifyConnecting();
                            break;
                        case BluetoothHelper.STATE_NONE:
                            owner.notifyStopped();
                            break;
                    }
                    break;
                case BluetoothHelper.CMD_SEND:
                    byte[] output = (byte[])msg.obj;
                    String outputTxt = new String(output);
                    break;
                case BluetoothHelper.MESSAGE_TRANSFER_ERROR:
                    owner.notifyTransferError();
                    break;
            }
        }
    }
}
