package uk.velterio.facetrumps.game;

import uk.velterio.facetrumps.FaceData;
import uk.velterio.facetrumps.Outcome;
import uk.velterio.facetrumps.Score;

/**
 * An event handler for game rounds
 */
public interface RoundListener {

    /**
     * Event handler called when a category has been picked
     */
    void onCategoriesReady();

    /**
     * Event handler called when this player starts or stops picking a category
     * @param picking   true when this player picks the category
     */
    void onPickingChanged(boolean picking);

    /**
     * An event handler called when an outcome is decided
     * @param value the final game outcome
     */
    void onOutcomeChanged(Outcome value);

    /**
     * Event called when a round has finished
     * @param category      the category picked this round
     * @param outcome       the outcome for this round
     * @param score         the score modifiers for this round
     */
    void onRoundEnd(int category, Outcome outcome, Score score);

    /**
     * Event called when a card has been dealt
     */
    void onCardDealt(FaceData result);

    /**
     * Event called to prompt the player to deal
     */
    void onDealPrompt();

    /**
     * Event called when a card has been played
     * @param card  the card that was played
     */
    void onCardPlayed(FaceData card);

    /**
     * Event called when the deal is complete
     * @param negative  the value passed on by the round
     */
    void onDealt(int playerCount);

    /**
     * Event called when the next deal can begin
     */
    void onNextDeal();

    /**
     * Event called when an opponent is ready to take their turn
     */
    void onReady();
}
