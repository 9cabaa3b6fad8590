package uk.velterio.facetrumps;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Queue;

/**
 * Wraps a BluetoothHelper and sends each game event as a numbered message; the numbers are the
 * message types the other side must match.
 */
public class GameMessenger {
    final BluetoothHelper connection;

    public GameMessenger(BluetoothHelper connection) {
        this.connection = connection;
    }

    public void sendReset() {
        connection.send(2005, null);
    }

    public void sendSelect(int number) {
        connection.send(2006, BluetoothHelper.intToBytes(number));
    }

    /**
     * Marks the face hidden before serialising, so the copy sent carries the hidden flag; this
     * changes the caller's object too.
     */
    public void sendProfile(Context context, FaceData face) {
        face.hidden = true;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            face.write(context, outputStream);
            outputStream.close();
        }
        catch(IOException e) {
            e.printStackTrace();
        }

        // On an IOException the bytes written so far are still sent, which may be a partial
        // payload.
        connection.send(2002, outputStream.toByteArray());
    }

    /**
     * Payload is a 4-byte count followed by one 4-byte int per entry, so three entries give 16
     * bytes.
     */
    public void sendIntList(Queue<Integer> list) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        DataOutputStream dataOut = new DataOutputStream(outputStream);
        try {
            dataOut.writeInt(list.size());
            for (int i : list) {
                dataOut.writeInt(i);
            }
            dataOut.close();
        }
        catch(IOException e) {
            e.printStackTrace();
        }

        connection.send(2001, outputStream.toByteArray());
    }

    public void sendStop() {
        connection.send(2004, null);
    }

    public void sendTarget(int number) {
        connection.send(2007, BluetoothHelper.intToBytes(number));
    }

    public void sendPause() {
        connection.send(2008, null);
    }

    public void sendResume() {
        connection.send(2009, null);
    }
}
