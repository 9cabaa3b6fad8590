package uk.velterio.facetrumps.game;

import java.util.Queue;

import uk.velterio.facetrumps.BluetoothHelper;
import uk.velterio.facetrumps.BluetoothListener;
import uk.velterio.facetrumps.FaceData;

/**
 * Class to wrap the remote commands from an opponent in another round object
 */
class ProxyGameListener extends BluetoothListener  {
    /**
     * Each Bluetooth event is turned into a call on the deck of this proxy round.
     */
    final ProxyRound round;

    //------------------------------------------------------------------------------------------
    // Constructor
    //------------------------------------------------------------------------------------------

    /**
     * Class to wrap the remote commands from an opponent in another round object
     */
    ProxyGameListener(ProxyRound proxyRound) {
        round = proxyRound;
    }

    //------------------------------------------------------------------------------------------
    // Overridden methods
    //------------------------------------------------------------------------------------------

    @Override
    public void onConnected(BluetoothHelper client) {
        // Connected, connecting and stopped all restart the round at index 1.
        round.deck.onRoundStart(1);
    }

    @Override
    public void onQueueReceived(BluetoothHelper client, Queue queue) {
        // The received queue replaces the local stack before the player is added to the deck.
        round.remainingCards = queue;
        round.deck.addPlayer(round);
    }

    @Override
    public void onConnecting(BluetoothHelper client) {
        round.deck.onRoundStart(1);
    }

    @Override
    public void onFaceChosen(BluetoothHelper client, FaceData face) {
        // This mirrors Round.onFaceLoaded but sets no card index and raises no listener event.
        round.playedCards.add(face);
        round.dealtCard = face;
        round.deck.onFaceChosen(round.selectedIndex, face);
    }

    @Override
    public void onStopped(BluetoothHelper client) {
        round.deck.onRoundStart(1);
    }

    @Override
    public void onCategoryReceived(BluetoothHelper client, int category) {
        // The received value is passed on to the deck as the chosen category.
        round.deck.onRoundPlayed(round.selectedIndex, category);
    }

    @Override
    public void onScoreReceived(BluetoothHelper client, int score) {
        // The received score is recorded for this player.
        round.deck.recordScore(round.selectedIndex, score);
    }

    @Override
    public void onPlayersReset(BluetoothHelper client) {
        round.deck.resetPlayers();
    }

    @Override
    public void onPlayerReady(BluetoothHelper client) {
        round.deck.markReady();
    }

    @Override
    public void onEliminated(BluetoothHelper client) {
        round.deck.removeEliminated();
    }

    @Override
    public void onNextRound(BluetoothHelper client) {
        // The next round starts at this player's own index, not at index 1.
        round.deck.onRoundStart(round.selectedIndex);
    }
}
