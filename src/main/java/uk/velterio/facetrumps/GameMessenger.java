/*
 * Encodes game events as a command plus a payload and sends them over the shared BluetoothHelper
 * link. Signal-only commands send a null payload and single numbers use
 * BluetoothHelper.intToBytes. A face or a list of numbers is first written to an in-memory byte
 * stream.
 */
package uk.velterio.facetrumps;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Queue;

public class GameMessenger {
    final BluetoothHelper connection;

    public GameMessenger(BluetoothHelper connection) {
        this.connection = connection;
    }

    public void sendReset() {
        connection.send(BluetoothHelper.CMD_RESET_PLAYERS, null);
    }

    public void sendCategory(int category) {
        connection.send(BluetoothHelper.CMD_CATEGORY, BluetoothHelper.intToBytes(category));
    }

    public void sendFace(Context context, FaceData face) {
        // The caller's face object is left marked hidden after the call.
        face.hidden = true;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            face.write(context, outputStream);
            outputStream.close();
        }
        catch(IOException e) {
            e.printStackTrace();
        }

        connection.send(BluetoothHelper.CMD_FACE_CHOSEN, outputStream.toByteArray());
    }

    public void sendIntList(Queue<Integer> list) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        DataOutputStream dataOut = new DataOutputStream(outputStream);
        try {
            // The count comes first, then each value as four big-endian bytes: a queue of 3 and 7
            // becomes the 12 bytes 0,0,0,2,0,0,0,3,0,0,0,7.
            dataOut.writeInt(list.size());
            // Iterating does not remove items, so the queue is left unchanged.
            for (int i : list) {
                dataOut.writeInt(i);
            }
            dataOut.close();
        }
        catch(IOException e) {
            e.printStackTrace();
        }

        connection.send(BluetoothHelper.CMD_SEND_INDEXES, outputStream.toByteArray());
    }

    public void sendReady() {
        connection.send(BluetoothHelper.CMD_READY, null);
    }

    public void sendScore(int score) {
        connection.send(BluetoothHelper.CMD_SCORE, BluetoothHelper.intToBytes(score));
    }

    public void sendEliminated() {
        connection.send(BluetoothHelper.CMD_ELIMINATED, null);
    }

    public void sendNextRound() {
        connection.send(BluetoothHelper.CMD_NEXT_ROUND, null);
    }
}
