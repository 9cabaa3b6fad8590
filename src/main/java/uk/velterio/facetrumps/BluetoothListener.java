/*
 * Base class of callbacks for BluetoothHelper. Every method is empty, so a subclass overrides only
 * the events it needs and registers through addListener. Most calls come from dispatchMessage or
 * from the state-change handling on the handler's thread. onActivity also fires from send(), on
 * whichever thread sends.
 */
package uk.velterio.facetrumps;

import java.util.ArrayList;
import java.util.Queue;

public class BluetoothListener
{
    /**
     * The socket link is up but isReady is still false here, so isConnected() returns false.
     */
    public void onConnected(BluetoothHelper helper) { }

    public void onConnecting(BluetoothHelper helper) { }

    public void onFaceReceived(BluetoothHelper helper, FaceData face) { }

    public void onFaceChosen(BluetoothHelper helper, FaceData face) { }

    /**
     * face may be null if its payload could not be read; onFaceChosen can receive null the same
     * way.
     */
    public void onFacePlayed(BluetoothHelper helper, FaceData face) { }

    public void onListening(BluetoothHelper helper) { }

    public void onStopped(BluetoothHelper helper) { }

    public void onTransferError(BluetoothHelper helper) { }

    public void onChallengeAccepted(BluetoothHelper helper) { }

    public void onDifferentGame(BluetoothHelper helper) { }

    public void onChallengeDeclined(BluetoothHelper helper) { }

    public void onNotEnoughFaces(BluetoothHelper helper) { }

    public void onChallengeStarted(BluetoothHelper helper) { }

    public void onAway(BluetoothHelper helper) { }

    /**
     * Receives any command id that dispatchMessage has no case for; extra is null when the packet
     * carried only the command id.
     */
    public void onCommand(BluetoothHelper helper, int command, byte[] extra) { }

    public void onChallengeReceived(BluetoothHelper helper, int gameType) { }

    public void onPlayersReset(BluetoothHelper helper) { }

    public void onPlayerReady(BluetoothHelper helper) { }

    public void onEliminated(BluetoothHelper helper) { }

    public void onFaceRefused(BluetoothHelper helper, int faceId) { }

    public void onFaceAway(BluetoothHelper helper, int faceId) { }

    public void onCategoryReceived(BluetoothHelper helper, int category) { }

    public void onScoreReceived(BluetoothHelper helper, int score) { }

    /**
     * isReady is already true when this runs.
     */
    public void onDeviceAccepted(BluetoothHelper helper, Connection device) { }

    public void onActivity(BluetoothHelper bluetoothHelper) { }

    public void onNextRound(BluetoothHelper bluetoothHelper) { }

    public void onFlagReceived(BluetoothHelper bluetoothHelper, boolean isFlagged) { }

    public void onTurnRequested(BluetoothHelper bluetoothHelper) { }

    public void onTurnEnded(BluetoothHelper bluetoothHelper) { }

    public void onDrawRequested(BluetoothHelper bluetoothHelper) { }

    public void onDeviceRequested(BluetoothHelper bluetoothHelper, Connection device) { }

    public void onListReceived(BluetoothHelper bluetoothHelper, ArrayList<Integer> ints) { }

    public void onOutcomeSet(BluetoothHelper bluetoothHelper, Outcome outcome) { }

    public void onQueueReceived(BluetoothHelper bluetoothHelper, Queue<Integer> remainingCards) { }

    public void onDrawEnded(BluetoothHelper bluetoothHelper) { }

    /**
     * scores can hold fewer than playerCount entries when the payload was cut short.
     */
    public void onIntListReceived(BluetoothHelper bluetoothHelper, int playerIndex, int playerCount, ArrayList<Integer> scores) { }

    public void onFaceSaved(BluetoothHelper bluetoothHelper, int faceId) { }

    /**
     * outcome is Outcome.Draw and category 0 when the payload was short or its ordinal out of
     * range.
     */
    public void onRoundFinished(BluetoothHelper bluetoothHelper, int category, Outcome outcome) { }
}
