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

    public void requestTurn()
    {
        helper.send(BluetoothHelper.CMD_REQUEST_TURN, null);
    }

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

    public void sendIntAndDrawMode(int leaderValue, Outcome drawMode)
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            bos.write(BluetoothHelper.intToBytes(leaderValue));
            bos.write(BluetoothHelper.intToBytes(drawMode.ordinal()));
            helper.send(BluetoothHelper.CMD_INT_AND_DRAW_MODE, bos.toByteArray());
            bos.close();
        }
        catch (IOException ioEx) {
            ioEx.printStackTrace();
        }
    }

    public void sendFace(Context context, FaceData face)
    {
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

    public void sendDrawMode(Outcome drawMode)
    {
        helper.send(BluetoothHelper.CMD_DRAW_MODE, BluetoothHelper.intToBytes(drawMode.ordinal()));
    }

    public void sendFlag(boolean hoseWasteFlag)
    {
        int flagInt = (hoseWasteFlag) ? 1 : 0;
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
