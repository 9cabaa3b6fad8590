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
        presenter.fragment.onReady();
    }

    @Override
    public void onIntListReceived(BluetoothHelper controller, int playerIndex, int playerCount, ArrayList scores) {
        // The received list replaces the presenter's scores outright rather than being merged into
        // them.
        presenter.scores = scores;
        presenter.fragment.onRoundStart(playerIndex, playerCount, scores);
    }

    @Override
    public void onRoundFinished(BluetoothHelper controller, int field, Outcome mode) {
        presenter.fragment.finishRound(field, mode);
    }

    @Override
    public void onListReceived(BluetoothHelper controller, ArrayList players) {
        presenter.scores = players;
        presenter.fragment.onCategoryPicked(players);
    }

    @Override
    public void onOutcomeSet(BluetoothHelper controller, Outcome mode) {
        presenter.fragment.setOutcome(mode);
    }

    @Override
    public void onFlagReceived(BluetoothHelper controller, boolean flag) {
        // The same flag marks this device as interactive and as the one picking the category.
        presenter.interactive = flag;
        presenter.fragment.setPickingCategory(flag);
    }

    @Override
    public void onConnecting(BluetoothHelper controller) {
        presenter.fragment.onReady();
    }

    @Override
    public void onFacePlayed(BluetoothHelper controller, FaceData card) {
        // A received face is always played into slot 0.
        presenter.fragment.playCard(0, card);
    }

    @Override
    public void onStopped(BluetoothHelper controller) {
        presenter.fragment.onReady();
    }

    @Override
    public void onTurnRequested(BluetoothHelper controller) {
        presenter.fragment.drawNextCard();
    }

    @Override
    public void onTurnEnded(BluetoothHelper controller) {
        // A null card signals that the turn has ended.
        presenter.fragment.onCardReady(null);
    }

    @Override
    public void onDrawRequested(BluetoothHelper controller) {
        presenter.fragment.showDealPrompt();
    }

    @Override
    public void onDrawEnded(BluetoothHelper controller) {
        presenter.fragment.onReady();
    }

}
