/*
 * Each callback ignores its controller argument and acts on the presenter's shared fields.
 * Connected, connecting, stopped and draw-ended events all become round.onReady, so the round
 * cannot tell them apart. Two handlers replace the presenter's scores list before passing that
 * same list to the round, keeping getScores in step with what the round received.
 */
package uk.velterio.facetrumps;

import java.util.ArrayList;

/**
 * Turns Bluetooth events into calls on the presenter's current Round. This assumes addPlayer has
 * already been called.
 */
class DeckPresenterListener extends BluetoothListener {
    final DeckPresenter presenter;

    DeckPresenterListener(DeckPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConnected(BluetoothHelper controller) {
        presenter.round.onReady();
    }

    @Override
    public void onIntListReceived(BluetoothHelper controller, int playerIndex, int playerCount, ArrayList scores) {
        // Assigned before the round call so that a call back into getScores during onRoundStart
        // returns the new list.
        presenter.scores = scores;
        presenter.round.onRoundStart(playerIndex, playerCount, scores);
    }

    @Override
    public void onRoundFinished(BluetoothHelper controller, int category, Outcome outcome) {
        presenter.round.finishRound(category, outcome);
    }

    @Override
    public void onListReceived(BluetoothHelper controller, ArrayList scores) {
        presenter.scores = scores;
        presenter.round.onCategoryPicked(scores);
    }

    @Override
    public void onOutcomeSet(BluetoothHelper controller, Outcome mode) {
        presenter.round.setOutcome(mode);
    }

    @Override
    public void onFlagReceived(BluetoothHelper controller, boolean flag) {
        // Stored first so that the presenter's onRoundPlayed, which checks interactive, agrees
        // with the round's picking state.
        presenter.interactive = flag;
        presenter.round.setPickingCategory(flag);
    }

    @Override
    public void onConnecting(BluetoothHelper controller) {
        presenter.round.onReady();
    }

    @Override
    public void onFacePlayed(BluetoothHelper controller, FaceData card) {
        // Index 0 is passed for every face received, so a remote card is always played as player
        // 0.
        presenter.round.playCard(0, card);
    }

    @Override
    public void onStopped(BluetoothHelper controller) {
        presenter.round.onReady();
    }

    @Override
    public void onTurnRequested(BluetoothHelper controller) {
        presenter.round.drawNextCard();
    }

    @Override
    public void onTurnEnded(BluetoothHelper controller) {
        // A null card marks the end of the turn, so the round's onCardReady has to accept null
        // here.
        presenter.round.onCardReady(null);
    }

    @Override
    public void onDrawRequested(BluetoothHelper controller) {
        presenter.round.showDealPrompt();
    }

    @Override
    public void onDrawEnded(BluetoothHelper controller) {
        presenter.round.onReady();
    }

}
