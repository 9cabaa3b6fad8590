package uk.velterio.facetrumps.game;

import java.util.ArrayList;
import java.util.List;

import uk.velterio.facetrumps.BattleRound;
import uk.velterio.facetrumps.BluetoothHelper;
import uk.velterio.facetrumps.BluetoothListener;
import uk.velterio.facetrumps.FaceData;
import uk.velterio.facetrumps.MainActivity;
import uk.velterio.facetrumps.Outcome;

/**
 * A wrapper for the physical nearby opponent
 */
public class ProxyRound extends Round {

    /** Remote object for interfacing with the remote opponent via Bluetooth */
    private BluetoothHelper connection;
    /**
     * Holds the scores reordered for the remote player and is refilled on each call to orderScores.
     */
    private List orderedScores = new ArrayList();
    private BluetoothListener proxyListener = new ProxyGameListener(this);

    public ProxyRound(MainActivity host, String username, BattleRound deck, RoundListener listener, BluetoothHelper connection) {
        // Unlike the other rounds, the deck is set here instead of through joinDeck.
        super(host, username, false, listener);
        this.deck = deck;
        this.connection = connection;
    }

    //------------------------------------------------------------------------------------------
    // Private methods
    //------------------------------------------------------------------------------------------

    /**
     * Reorder a list of scores to match this player's perception
     * @param scores    the values to sort
     */
    private void orderScores(List scores){
        // Put this player's score first, followed by the others
        orderedScores.clear();
        // The remote player sees its own score first. For example, scores [a,b,c] with index 1
        // become [b,a,c].
        orderedScores.add(scores.get(selectedIndex));
        for (int i = 0; i < scores.size(); i++) {
            if (i != selectedIndex) {
                orderedScores.add(scores.get(i));
            }
        }
    }

    //------------------------------------------------------------------------------------------
    // Public methods
    //------------------------------------------------------------------------------------------

    @Override
    public void onRoundStart(int index, int playerCount, List scores){
        selectedIndex = index;

        orderScores(scores);

        // Only the remote player is told. The local state and listener are left unchanged.
        connection.commands.sendIntList(index, playerCount, orderedScores);
    }

    /**
     * Passes a played card on to the other player
     * @param index     the index of the player who played the card
     * @param remote    the card that was played
     */
    @Override
    public void playCard(int index, FaceData remote) {
        // The index is not sent; only the card goes to the remote player.
        connection.commands.sendFace(activity, remote);
    }

    /**
     * Passes the end of the round on to the other player
     * @param category      the category picked this round
     * @param outcome       the overall outcome
     */
    @Override
    public void finishRound(int category, Outcome outcome) {
        connection.commands.sendRoundFinished(category, outcome);
    }

    /**
     * Notifies the controller of a new collection of scores
     * @param scores    score values to choose from
     */
    @Override
    public void onCategoryPicked(List scores) {
        orderScores(scores);
        connection.commands.sendList(orderedScores);
    }

    /**
     * Notifies the other player that a card is ready
     * @param card  the next card in the queue
     */
    @Override
    public void onCardReady(FaceData card) {
        connection.commands.endTurn();
    }

    /**
     * Sets the outcome for this round
     * @param value     the result of this round (Deal, Stalemate, Win or Lose)
     */
    @Override
    public void setOutcome(Outcome value) {
        connection.commands.sendOutcome(value);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void setPickingCategory(boolean value) {
        // The pick state is kept only on the remote side, and the local state does not change.
        connection.commands.sendFlag(value);
    }

    /**
     * Passes the deal prompt on to the other player
     */
    @Override
    public void showDealPrompt(){
        // This prompt is sent to the remote player as a requestDraw command.
        connection.commands.requestDraw();
    }

    /**
     * Asks the other player to draw the next card
     */
    @Override
    public void drawNextCard() {
        // Drawing is sent as the remote requestTurn command, so no local card is removed.
        connection.commands.requestTurn();
    }

    /**
     * Notifies the other player that we're ready to continue
     */
    @Override
    public void onReady(){
        // Readiness is sent as the remote endDraw command, and the local listener is not
        // called.
        connection.commands.endDraw();
    }

    public BluetoothListener getProxyListener() {
        return proxyListener;
    }
}
