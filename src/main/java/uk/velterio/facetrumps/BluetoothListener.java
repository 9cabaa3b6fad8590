package uk.velterio.facetrumps;

import java.util.ArrayList;
import java.util.Queue;

public class BluetoothListener
{
    public void onConnected(BluetoothHelper helper) { }

    public void onConnecting(BluetoothHelper helper) { }

    public void onFace(BluetoothHelper helper, FaceData face) { }

    public void onNameSelectedCard(BluetoothHelper helper, FaceData face) { }

    public void onSendFace(BluetoothHelper helper, FaceData face) { }

    public void onListening(BluetoothHelper helper) { }

    public void onDisconnected(BluetoothHelper helper) { }

    public void onChecksumMismatch(BluetoothHelper helper) { }

    public void onRemoteConnected(BluetoothHelper helper) { }

    public void onRemoteConnecting(BluetoothHelper helper) { }

    public void onBluetoothFailed(BluetoothHelper helper) { }

    public void onBluetoothStopped(BluetoothHelper helper) { }

    public void onBluetoothIdle(BluetoothHelper helper) { }

    public void onBluetoothStarted(BluetoothHelper helper) { }

    public void onCommand(BluetoothHelper helper, int command, byte[] extra) { }

    public void onRoundOutcome(BluetoothHelper helper, int result) { }

    public void onEndGame(BluetoothHelper helper) { }

    public void onSendSelectedFaces(BluetoothHelper helper) { }

    public void onRequestSelectedFaces(BluetoothHelper helper) { }

    public void onIntValue(BluetoothHelper helper, int value) { }

    public void onDoubleRandomSeed(BluetoothHelper helper, int randomSeed) { }

    public void onLevelOffset(BluetoothHelper helper, int levelOffset) { }

    public void onTheyAreNowOpponent(BluetoothHelper helper, int receivedIndex) { }

    public void onDeviceReady(BluetoothHelper helper, Connection device) { }

    public void onActivity(BluetoothHelper bluetoothHelper) { }

    public void onCompletedDrawResult(BluetoothHelper bluetoothHelper) { }

    public void onFlagged(BluetoothHelper bluetoothHelper, boolean isFlagged) { }

    public void onRequestTurn(BluetoothHelper bluetoothHelper) { }

    public void onEndTurn(BluetoothHelper bluetoothHelper) { }

    public void onRequestDraw(BluetoothHelper bluetoothHelper) { }

    public void onDeviceInfo(BluetoothHelper bluetoothHelper, Connection device) { }

    public void onList(BluetoothHelper bluetoothHelper, ArrayList<Integer> ints) { }

    public void onDrawMode(BluetoothHelper bluetoothHelper, Outcome lastDrawMode) { }

    public void onIndexes(BluetoothHelper bluetoothHelper, Queue<Integer> inColors) { }

    public void onEndDraw(BluetoothHelper bluetoothHelper) { }

    public void onIntList(BluetoothHelper bluetoothHelper, int roundNum, int draws, ArrayList<Integer> entities) { }

    public void onThinkingInOrder(BluetoothHelper bluetoothHelper, int receivedIndex) { }

    public void onIntAndDrawMode(BluetoothHelper bluetoothHelper, int firstCard, Outcome roundOutcome) { }
}
