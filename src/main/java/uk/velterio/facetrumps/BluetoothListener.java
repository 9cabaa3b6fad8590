package uk.velterio.facetrumps;

import java.util.ArrayList;
import java.util.Queue;

public class BluetoothListener
{
    public void onConnected(BluetoothHelper helper) { }

    public void onConnecting(BluetoothHelper helper) { }

    public void onFaceReceived(BluetoothHelper helper, FaceData face) { }

    public void onFaceAccepted(BluetoothHelper helper, FaceData face) { }

    public void onFaceUpdated(BluetoothHelper helper, FaceData face) { }

    public void onReset(BluetoothHelper helper) { }

    public void onStopped(BluetoothHelper helper) { }

    public void onTransferError(BluetoothHelper helper) { }

    public void onRequestReset(BluetoothHelper helper) { }

    public void onPlayerJoined(BluetoothHelper helper) { }

    public void onGameStarted(BluetoothHelper helper) { }

    public void onGameEnded(BluetoothHelper helper) { }

    public void onRoundStarted(BluetoothHelper helper) { }

    public void onCleared(BluetoothHelper helper) { }

    public void onCommand(BluetoothHelper helper, int command, byte[] extra) { }

    public void onCounterReceived(BluetoothHelper helper, int result) { }

    public void onReady(BluetoothHelper helper) { }

    public void onOpened(BluetoothHelper helper) { }

    public void onPaused(BluetoothHelper helper) { }

    public void onIntAcknowledged(BluetoothHelper helper, int value) { }

    public void onValueReset(BluetoothHelper helper, int randomSeed) { }

    public void onPointsReceived(BluetoothHelper helper, int levelOffset) { }

    public void onLevelReceived(BluetoothHelper helper, int receivedIndex) { }

    public void onDeviceAccepted(BluetoothHelper helper, Connection device) { }

    public void onPrepare(BluetoothHelper bluetoothHelper) { }

    public void onResumed(BluetoothHelper bluetoothHelper) { }

    public void onFlagReceived(BluetoothHelper bluetoothHelper, boolean isFlagged) { }

    public void onTurnRequested(BluetoothHelper bluetoothHelper) { }

    public void onTurnEnded(BluetoothHelper bluetoothHelper) { }

    public void onDrawRequested(BluetoothHelper bluetoothHelper) { }

    public void onDeviceRequested(BluetoothHelper bluetoothHelper, Connection device) { }

    public void onListReceived(BluetoothHelper bluetoothHelper, ArrayList<Integer> ints) { }

    public void onDrawModeSet(BluetoothHelper bluetoothHelper, Outcome lastDrawMode) { }

    public void onQueueReceived(BluetoothHelper bluetoothHelper, Queue<Integer> inColors) { }

    public void onDrawEnded(BluetoothHelper bluetoothHelper) { }

    public void onIntListReceived(BluetoothHelper bluetoothHelper, int roundNum, int draws, ArrayList<Integer> entities) { }

    public void onIntReceived(BluetoothHelper bluetoothHelper, int receivedIndex) { }

    public void onDrawModeReceived(BluetoothHelper bluetoothHelper, int firstCard, Outcome roundOutcome) { }
}
