package uk.velterio.facetrumps.game;

import uk.velterio.facetrumps.MainActivity;

/**
 * A round for a player that takes no automatic actions
 */
public class ObserverRound extends Round {

    /**
     * Class to watch game events without actually taking part in the game.
     * @param host      the host activity for this deck
     * @param username  the name of the observed player
     * @param listener  the listener for round events
     */
    public ObserverRound(MainActivity host, String username, RoundListener listener) {
        // Passes human as false, so finishRound applies the non-human scoring rules for this
        // player.
        super(host, username, false, listener);
    }

    //------------------------------------------------------------------------------------------
    // Public methods
    //------------------------------------------------------------------------------------------

    @Override
    public void autoSelectCategory() {
        // Do nothing
    }
}
