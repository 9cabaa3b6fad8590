/*
 * Encodes game actions as command ids with optional binary payloads and passes them to
 * BluetoothHelper.send(). send() puts the 4-byte command id in front and drops the message when no
 * connection is up. Integers are written big-endian, through DataOutputStream or
 * BluetoothHelper.intToBytes. That is the byte order that bytesToInt and the DataInputStream reads
 * in dispatchMessage expect. Each method here pairs with one case of dispatchMessage on the
 * receiving side.
 */
package uk.velterio.facetrumps;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class BluetoothCommands
{
    final BluetoothHelper helper;

    public BluetoothCommands(BluetoothHelper bluetoothHelper)
    {
        helper = bluetoothHelper;
    }

    /**
     * Commands with a null payload travel as the 4-byte command id alone.
     */
    public void requestTurn()
    {
        helper.send(BluetoothHelper.CMD_REQUEST_TURN, null);
    }

    /**
     * Payload is listId, total, then total ints of 4 bytes each, read back as player index, player
     * count and scores. ints must hold at least total entries, or ints.get throws
     * IndexOutOfBoundsException; entries beyond total are not sent. Example: listId 2, total 3 and
     * ints [5, 0, 9] give 20 bytes.
     */
    public void sendIntList(int listId, int total, List<Integer> ints)
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try
        {
            dos.writeInt(listId);
            dos.writeInt(total);
            for (int i=0; i<total; i++)
            {
                dos.writeInt(ints.get(i));
            }
            dos.close();
        }
        catch (
                IOException ioEx)
        {
            ioEx.printStackTrace();
        }
        helper.send(BluetoothHelper.CMD_SEND_INT_LIST, bos.toByteArray());
    }

    public void sendRoundFinished(int category, Outcome outcome)
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Eight bytes: the category, then the outcome ordinal; the receiver falls back to
            // Outcome.Draw when the ordinal is outside Outcome.values().
            bos.write(BluetoothHelper.intToBytes(category));
            bos.write(BluetoothHelper.intToBytes(outcome.ordinal()));
            helper.send(BluetoothHelper.CMD_ROUND_FINISHED, bos.toByteArray());
            bos.close();
        }
        catch (IOException ioEx) {
            ioEx.printStackTrace();
        }
    }

    public void sendFace(Context context, FaceData face)
    {
        // Sets hidden on the caller's FaceData object before it is serialised, so the flag is part
        // of the sent data and stays set locally. Nothing is sent if face.write throws, because
        // the send is inside the try.
        face.hidden = true;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try
        {
            face.write(context, bos);
            helper.send(BluetoothHelper.CMD_SEND_FACE, bos.toByteArray());
            bos.close();
        }
        catch (IOException ioEx)
        {
            ioEx.printStackTrace();
        }
    }

    /**
     * Payload is a count followed by that many ints, read back into an ArrayList for
     * onListReceived; an empty list sends only a count of zero.
     */
    public void sendList(List<Integer> numbers)
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try
        {
            dos.writeInt(numbers.size());
            for (int i=0; i<numbers.size(); i++)
            {
                dos.writeInt(numbers.get(i));
            }
            dos.close();
        }
        catch (IOException ioEx)
        {
            ioEx.printStackTrace();
        }
        helper.send(BluetoothHelper.CMD_SEND_LIST, bos.toByteArray());
    }

    public void sendOutcome(Outcome outcome)
    {
        // Ordinal only; the receiver ignores values outside the range of Outcome.values().
        helper.send(BluetoothHelper.CMD_OUTCOME, BluetoothHelper.intToBytes(outcome.ordinal()));
    }

    public void sendFlag(boolean pickingCategory)
    {
        // The receiver treats any value above zero as true.
        int flagInt = (pickingCategory) ? 1 : 0;
        helper.send(BluetoothHelper.CMD_FLAGGED, BluetoothHelper.intToBytes(flagInt));
    }

    public void endTurn()
    {
        helper.send(BluetoothHelper.CMD_END_TURN, null);
    }

    public void requestDraw()
    {
        helper.send(BluetoothHelper.CMD_REQUEST_DRAW, null);
    }

    public void endDraw()
    {
        helper.send(BluetoothHelper.CMD_END_DRAW, null);
    }
}
