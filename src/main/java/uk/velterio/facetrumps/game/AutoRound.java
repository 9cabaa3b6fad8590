package uk.velterio.facetrumps.game;

import java.util.ArrayList;
import java.util.List;

import uk.velterio.facetrumps.MainActivity;

/**
 * Class to simulate an automatic player
 */
public class AutoRound extends Round {

    /** Flag to denote if we've already chosen a category for this turn */
    private boolean autoPicked = false;

    /**
     * Create a pseudo-random adversary
     * @param host      the hosting activity
     * @param username  the simulated user's name
     */
    public AutoRound(MainActivity host, String username, RoundListener listener) {
        // Passes human as false, so the shared scoring in finishRound treats this player as
        // non-human.
        super(host, username, false, listener);
    }

    //------------------------------------------------------------------------------------------
    // Public methods
    //------------------------------------------------------------------------------------------

    @Override
    public void autoSelectCategory() {
        // Only one category is chosen per turn; the flag is cleared again whenever picking is
        // reassigned.
        if (!autoPicked) {
            List list = new ArrayList();
            for (int i = 0; i < 6; i++) {
                if (deck.pickWinner(i) == selectedIndex) {
                    // Categories this player wins are moved to the front, so the random pick below
                    // favours them.
                    list.add(0, i);
                } else {
                    list.add(i);
                }
            }
            // Pick randomly from the first four categories, winning ones are at the front
            int index = (int) (Math.random() * 4);
            // The list holds boxed Integer values, so the cast is needed to pass an int index.
            deck.onRoundPlayed(selectedIndex, (Integer) list.get(index));
            autoPicked = true;
        }
    }

    @Override
    public void setPickingCategory(boolean value) {
        // The flag is cleared after the base call, so every new picking assignment allows one
        // fresh automatic choice.
        super.setPickingCategory(value);
        autoPicked = false;
    }

    @Override
    public void showDealPrompt() {
        // Sets the state straight away and raises no listener event, so the automatic player never
        // waits for a deal prompt.
        state = RoundState.WaitForDeal;
    }
}
