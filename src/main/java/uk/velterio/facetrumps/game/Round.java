package uk.velterio.facetrumps.game;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import uk.velterio.facetrumps.BattleRound;
import uk.velterio.facetrumps.FaceData;
import uk.velterio.facetrumps.FaceDatabase;
import uk.velterio.facetrumps.FaceLoadListener;
import uk.velterio.facetrumps.GreetingType;
import uk.velterio.facetrumps.MainActivity;
import uk.velterio.facetrumps.Outcome;
import uk.velterio.facetrumps.Score;

/**
 * Class to handle player/game interface for game rounds
 */
public class Round implements FaceLoadListener {

    /** The currently selected face for this round */
    protected FaceData chosenCard;

    /** The dealt primary face for this round */
    protected FaceData dealtCard;

    /** Event handler for watching round events */
    protected RoundListener listener;

    /** Unique ID for this player/round */
    protected int selectedIndex;

    /** Stack of cards held and unplayed */
    protected Queue<Integer> remainingCards = new LinkedList<Integer>();

    /** Stack of cards played */
    protected Queue<FaceData> playedCards = new LinkedList<FaceData>();

    /** The current status of this round */
    protected RoundState state = RoundState.None;

    /** The host activity */
    protected MainActivity activity;

    /** The friendly display name for this player/round */
    protected String name;

    /** A deck of cards for play */
    protected BattleRound deck;

    /** Flag if human or robot player */
    protected boolean human;

    /** The final result of this round */
    public Outcome result;

    /** Flag to show if this player is picking the category */
    private boolean pickingCategory = false;

    /** The outcome of this round */
    protected Outcome outcome = Outcome.Deal;

    //------------------------------------------------------------------------------------------
    // Public methods
    //------------------------------------------------------------------------------------------

    /**
     * Creates a new player in the current game
     * @param host      the host activity
     * @param username  name of the player
     */
    public Round(MainActivity host, String username, boolean human, RoundListener listener) {
        // The deck stays null until joinDeck runs, so any method that reaches the deck before then
        // throws.
        activity = host;
        name = username;
        this.human = human;
        this.listener = listener;
    }

    /**
     * To be overridden by automatic players
     */
    public void autoSelectCategory(){

    }

    /**
     * Method called by the controller when the cards have been dealt
     * @param index     the unique ID of this player
     * @param playerCount the number of players, passed on to the listener
     * @param scores    the scores of the players
     */
    public void onRoundStart(int index, int playerCount, List scores){
        // Sets the state to WaitForDeal, which requestDeal and startDrawing check before they act.
        state = RoundState.WaitForDeal;
        selectedIndex = index;
        if (listener != null) {
            listener.onDealt(playerCount);
        }
    }

    /**
     * Plays a card from the deck
     * @param index     the index of the player who played the card
     * @param card      the card to play
     */
    public void playCard(int index, FaceData card) {
        // Tags the card with the player index, which finishRound later reads for non-human
        // scoring.
        card.index = index;
        chosenCard = card;
        playedCards.add(card);
        if (listener != null) {
            listener.onCardPlayed(card);
        }
        // The card is queued and the listener told before the deck is marked ready.
        deck.markReady();
    }

    /**
     * Finishes the round and updates the scores for the played cards
     * @param category      the category picked this round
     * @param outcome       the overall outcome
     */
    public void finishRound(int category, Outcome outcome) {
        // Scores are only touched for human players or the player at index 0, so each round is
        // counted once.
        state = RoundState.Waiting;
        Score score = new Score();

        if (outcome == Outcome.Win) {
            // Add a round win to the score
            if (human || selectedIndex == 0) {
                activity.getCurrentGame().addWin();
            }

            // Change score rankings for played face images
            while (playedCards.size() > 0) {
                // Cards are taken off the queue here, so the queue is empty once a win has been
                // processed.
                FaceData card = playedCards.remove();

                if (human) {
                    if (card.selected) {
                        GreetingType greeting = card.classify();
                        card.recordLoss();
                        // A selected card scores 10 trick points plus its win count, then gains
                        // bonus points by greeting type.
                        score.trickPoints +=10;
                        score.winsBonus += card.getWinCount();

                        switch (greeting) {
                            case NewFace:
                                score.newFaceBonus += card.getUuids().size();
                                break;
                            case WelcomeHome:
                                score.homeBonus += card.getUuids().size();
                                break;
                        }

                        activity.saveFaceImage(card);
                    } else {
                        card.recordWin();

                        // Save the face image back to the database
                        FaceDatabase db = new FaceDatabase(activity);
                        db.updateFaceScores(card);
                        db.close();
                    }
                } else {
                    if (selectedIndex == 0) {
                        if (card.index != 0) {
                            score.trickPoints++;
                        } else {
                            card.recordWin();

                            // Save the face image back to the database
                            FaceDatabase db = new FaceDatabase(activity);
                            db.updateFaceScores(card);
                            db.close();
                        }
                    }
                }

                // After a win every played card goes back into this player's remaining stack.
                remainingCards.add(card.getFaceId());
            }

            if (human || selectedIndex == 0) {
                // The dealt card gets the total of all points gathered in the loop above.
                dealtCard.addScore(score.getTotal());
                FaceDatabase db = new FaceDatabase(activity);
                db.updateFaceScores(dealtCard);
                db.close();
            }
        } else if (outcome == Outcome.Lose) {
            // The Lose outcome is counted with addDraw, as the existing comment says.
            if (human || selectedIndex == 0) {
                // Add a round draw to the score
                activity.getCurrentGame().addDraw();
            }

            // This loop also empties the played queue, so those cards are not returned to the
            // remaining stack.
            while (playedCards.size() > 0) {
                FaceData card = playedCards.remove();

                if (human) {
                    if (card.hidden) {
                        activity.deleteFace(card.getFaceId());
                    }
                } else if (selectedIndex == 0){
                    if (card.index == 0) {
                        card.recordLoss();

                        // Save the face image back to the database
                        FaceDatabase db = new FaceDatabase(activity);
                        db.updateFaceScores(card);
                        db.close();
                    }
                }
            }
        } else if (outcome == Outcome.Draw){
            // Add a round loss to the score
            if (human || selectedIndex == 0) {
                // The Draw outcome is counted with addLoss. The cards stay in playedCards, so
                // endTurn can still see them.
                activity.getCurrentGame().addLoss();
            }

            // Mark all cards from the round as pending
            for (FaceData card : playedCards) {
                card.markDrawPending();
            }
        }

        // Reports the size of the remaining stack after any returned cards have been added back.
        deck.recordScore(selectedIndex, remainingCards.size());

        // The score is submitted on every outcome, even when all its points are still zero.
        score.submitTotal(activity);

        if (listener != null) {
            listener.onRoundEnd(category, outcome, score);
        }
    }

    /**
     * Called when a category has been picked
     * @param scores    score values to choose from
     */
    public void onCategoryPicked(List scores) {
        state = RoundState.CategoryPicked;
        if (listener != null) {
            listener.onCategoriesReady();
        }
    }

    /**
     * Called when a card is ready
     * @param card  the next card in the queue
     */
    public void onCardReady(FaceData card) {

    }

    /**
     * Adds a player to the current deck
     * @param battleRound the current deck of cards
     */
    public void joinDeck(BattleRound battleRound, List newCards) {
        // Only the first join takes effect, and a repeated call is ignored.
        if (state == RoundState.None) {
            state = RoundState.Waiting;
            deck = battleRound;
            remainingCards.addAll(newCards);
            // The player is registered with the deck only after its cards and state are set.
            battleRound.addPlayer(this);
        }
    }

    /**
     * Marks this round as complete
     * @param value     the result of this round (Deal, Stalemate, Win or Lose)
     */
    public void setOutcome(Outcome value) {
        outcome = value;
    }

    /**
     * Flag to indicate if this player picks the category to play
     * @param picking   true if this player picks the category
     */
    public void setPickingCategory(boolean picking) {
        pickingCategory = picking;
        // Going to PickCategory is what lets selectCategory accept a choice.
        state = picking ? RoundState.PickCategory : RoundState.WaitForCategory;
        if (listener != null) {
            listener.onPickingChanged(picking);
        }
    }

    /**
     * Sets the selected stat for this round
     * @param value     the stat to use for the round
     * @return          true if the category was accepted
     */
    public boolean selectCategory(int value) {
        // A choice is rejected unless this player is picking, so it cannot be played twice in one
        // turn.
        if (state == RoundState.PickCategory) {
            state = RoundState.WaitForCategory;
            deck.onRoundPlayed(selectedIndex, value);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Prompts the player to deal
     */
    public void showDealPrompt() {
        if (listener != null) {
            listener.onDealPrompt();
        }
    }

    /**
     * Called when the dealt face has been loaded
     */
    @Override
    public void onFaceLoaded(FaceData result) {
        // The dealt card is tagged with this player's index, which sets it apart from the played
        // cards tagged with a category.
        result.index = selectedIndex;
        dealtCard = result;
        playedCards.add(result);
        deck.onFaceChosen(selectedIndex, result);
        if (listener != null) {
            listener.onCardDealt(result);
        }
    }

    public String getName() {
        return name;
    }

    public Queue<Integer> getRemainingCards() {
        return remainingCards;
    }

    /**
     * Asks the deck to reset the players for the next deal
     */
    public void requestDeal() {
        if (state == RoundState.WaitForDeal){
            state = RoundState.Dealing;
            deck.resetPlayers();
        }
    }

    /**
     * Initial deal of the cards for this round
     */
    public void startDrawing() {
        if (state == RoundState.WaitForDeal) {
            state = RoundState.Dealing;
            drawNextCard();
        }
    }

    /**
     * Pop the next card from the remaining stack for this round
     */
    public void drawNextCard() {
        // Throws if the remaining stack is empty, because Queue.remove does not return null.
        int faceId = remainingCards.remove();
        // The load is finished in onFaceLoaded, because this round is passed in as the listener.
        FaceData.load(activity, faceId, this);
    }

    /**
     * Confirms the picked category and continues the round
     */
    public void confirmCategory(){
        if (state == RoundState.CategoryPicked){
            state = RoundState.Waiting;
            deck.removeEliminated();
        }
    }

    /**
     * Notifies the next player that it's their turn
     */
    public void endTurn() {
        // Any outcome other than Deal ends the game here.
        if (outcome == Outcome.Deal){
            state = RoundState.WaitForDeal;
            if (listener != null) {
                listener.onNextDeal();
            }
        } else {
            state = RoundState.GameOver;
            if (playedCards.size() > 0) {
                // Cards still in play at game over turn the outcome into Stalemate and add one to
                // each card's draw count.
                outcome = Outcome.Stalemate;
                // Count a draw for every card still in play
                for (FaceData card : playedCards) {
                    card.setDrawCount(card.getDrawCount() + 1);

                    if (!card.selected) {
                        FaceDatabase db = new FaceDatabase(activity);
                        db.updateFaceScores(card);
                        db.close();
                    }
                }
            }
            if (listener != null) {
                listener.onOutcomeChanged(outcome);
            }
        }
    }

    /**
     * Restarts the round for this player
     */
    public void requestRedraw() {
        deck.onRoundStart(selectedIndex);
    }

    public void onReady() {
        if (listener != null) {
            listener.onReady();
        }
    }

    public FaceData getDealtCard() {
        return dealtCard;
    }

    public int getPlayerCount() {
        // Always reports two players.
        return 2;
    }

    public List getScores() {
        return deck.getScores();
    }

    public int getPlayedCount() {
        return playedCards.size();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
