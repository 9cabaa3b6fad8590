/*
 * Links a local game round to a Bluetooth link in both directions. Game events arriving through
 * the inherited methods are sent out through the controller's responder, and the listener it
 * creates turns incoming Bluetooth events into calls on round. Scores live in the inherited scores
 * list, which the listener may replace with lists received from the other side. addPlayer stores
 * the round.
 */
package uk.velterio.facetrumps;

import android.content.Context;

import uk.velterio.facetrumps.categories.Category;
import uk.velterio.facetrumps.game.Round;

import java.util.List;

public class DeckPresenter extends BattleRound {
    Round round;
    boolean interactive;
    private BluetoothHelper controller;
    private Context context;
    /**
     * Created once per presenter and returned by getListener; it reads and writes round, scores
     * and interactive on this object.
     */
    private BluetoothListener listener = new DeckPresenterListener(this);

    public DeckPresenter(Context context, Category category, BluetoothHelper controller, int initialPlayer) {
        super(category, initialPlayer);
        this.controller = controller;
        this.context = context;
    }


    @Override
    public List getScores() {
        // Returns the scores field itself, not a copy; after the listener assigns a new list,
        // callers holding the old reference do not see it.
        return scores;
    }

    @Override
    public void onRoundPlayed(int bidderIndex, int category) {
        // The category is sent only while this device is interactive, a flag set by the remote side
        // through onFlagReceived.
        if (interactive) {
            controller.responder.sendCategory(category);
        }
    }

    @Override
    public void onFaceChosen(int player, FaceData card) {
        // Sent whatever the interactive flag is, unlike categories; the player index is not sent.
        controller.responder.sendFace(this.context, card);
    }

    @Override
    public void addPlayer(Round round) {
        // The round must be set through this method before any listener callback or
        // onRoundStart, because those calls dereference it.
        this.round = round;
        controller.responder.sendIntList(round.getRemainingCards());
    }

    @Override
    public void resetPlayers() {
        controller.responder.sendReset();
    }

    @Override
    public void onRoundStart(int winnerIndex) {
        // The remote side is told first, then the local round is made ready; winnerIndex is not
        // used.
        controller.responder.sendNextRound();
        round.onReady();
    }

    @Override
    public void recordScore(int player, int score) {
        // set replaces rather than adds, so score is the player's new total, and player must be a
        // valid index into scores. Only the score goes out, without the player index.
        scores.set(player, score);
        controller.responder.sendScore(score);
    }

    @Override
    public void markReady() {
        controller.responder.sendReady();
    }

    @Override
    public void removeEliminated() {
        controller.responder.sendEliminated();
    }

    public BluetoothListener getListener() {
        return listener;
    }
}
