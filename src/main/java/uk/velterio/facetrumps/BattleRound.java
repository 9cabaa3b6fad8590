/*
 * Coordinates a match of card rounds over a list of Round players and a parallel scores list kept
 * at the same indexes. Adding the second player starts every player's round. onFaceChosen and
 * markReady count readiness and plays until resolveRound resets the counters and hands category
 * picking to the current player. onRoundPlayed, accepted only from the current player, compares
 * the chosen stat, sets each player's result and passes the turn to the winner. recordScore and
 * removeEliminated then collect the scores and drop players whose recorded score is zero.
 */
package uk.velterio.facetrumps;

import java.util.ArrayList;
import java.util.List;

import uk.velterio.facetrumps.categories.Category;
import uk.velterio.facetrumps.game.Round;

public class BattleRound {

    protected List players;

    /**
     * The value is randomly 0 or 1, but the constructor always overwrites it with initialPlayer.
     */
    private int currentPlayer = (int)(Math.random() * 2d);
    private int readyCount = 0;
    private int playedCount = 0;
    protected ArrayList scores = new ArrayList();

    private int scoredCount = 0;
    protected Category game;

    public BattleRound(Category game, int initialPlayer) {
        players = new ArrayList();
        this.game = game;
        currentPlayer = initialPlayer;
    }

    private void resolveRound() {
        // Resolves only once every player is ready and every player has seen every other player's
        // card; for 2 players the condition is readyCount 2 and playedCount 2 × 1 = 2.
        if (readyCount == players.size() && playedCount == players.size() * (players.size() - 1)) {
            readyCount = 0;
            playedCount = 0;

            for (int i = 0; i < players.size(); i++) {
                Round p = (Round)players.get(i);
                // Only the current player picks the next category, and after a draw that player
                // stays the same.
                p.setPickingCategory(i == currentPlayer);
            }
        }
    }

    // Returns the index of the player with the best value for the stat, or -1 on a draw.
    public int pickWinner(int statUnderDispute) {
        List results = new ArrayList();
        boolean isDraw = false;
        int winningIndex = 0;
        for (int i = 0; i < players.size(); i++) {
            Round round = (Round)players.get(i);
            results.add(game.computeStat(statUnderDispute, round.getDealtCard()));
        }
        // A visible stat is won by the highest value, and any other stat by the lowest.
        if (game.isStatVisible(statUnderDispute)) {
            for (int i = 1; i < results.size(); i++) {
                // A tie with the current best marks a draw, and only a strictly better later value
                // clears it; for example, [5, 7, 7] makes index 1 the best, then the tie at index
                // 2 turns it into a draw, so the result is -1.
                if ((Integer)results.get(i) > (Integer)results.get(winningIndex)) {
                    winningIndex = i;
                    isDraw = false;
                } else if (results.get(i).equals(results.get(winningIndex))) {
                    isDraw = true;
                }
            }
        } else {
            for (int i = 1; i < results.size(); i++) {
                if ((Integer)results.get(i) < (Integer)results.get(winningIndex)) {
                    winningIndex = i;
                    isDraw = false;
                } else if (results.get(i).equals(results.get(winningIndex))) {
                    isDraw = true;
                }
            }
        }
        return isDraw ? -1 : winningIndex;
    }

    public List getScores() {
        return scores;
    }

    public void onRoundPlayed(int bidderIndex, int category) {
        // Calls from any player other than the current one are ignored.
        if (bidderIndex == currentPlayer) {
            int winningIndex = pickWinner(category);
            for (int i = 0; i < players.size(); i++) {
                Round player = (Round)players.get(i);
                // On a draw every player gets Draw and currentPlayer is kept.
                if (winningIndex == -1) {
                    player.result = Outcome.Draw;
                } else if (i == winningIndex) {
                    currentPlayer = winningIndex;
                    player.result = Outcome.Win;
                    for (int j = 0; j < players.size(); j++) {
                        if (i != j) {
                            ((Round)players.get(j)).result = Outcome.Lose;
                        }
                    }
                }
            }
            // finishRound runs only after every result has been set, so each player receives the
            // final outcome.
            for (Round player : (List<Round>)players) {
                player.finishRound(category, player.result);
            }
        }
    }

    public void onFaceChosen(int playerIndex, FaceData face) {
        // readyCount counts choices, and the chosen card is passed to every player except the
        // chooser.
        readyCount++;
        for (int i = 0; i < players.size(); i++) {
            Round player = (Round)players.get(i);
            if (i != playerIndex) {
                player.playCard(playerIndex, face);
            }
        }
        resolveRound();
    }

    public void addPlayer(Round player) {
        players.add(player);
        // Each player's starting score is its remaining card count, stored at the same index as
        // the player.
        scores.add(player.getRemainingCards().size());
        // Rounds start only when the count reaches exactly two; a single player starts nothing,
        // and a third add does not restart them.
        if (players.size() == 2) {
            for (int i = 0; i < players.size(); i++) {
                Round player1 = (Round)players.get(i);
                player1.onRoundStart(i, players.size(), scores);
            }
        }
    }

    public void resetPlayers() {
        for (Round player : (List<Round>)players) {
            player.drawNextCard();
        }
    }

    public void onRoundStart(int roundNumber) {
        for (Round player : (List<Round>)players) {
            player.onReady();
        }
    }

    public void recordScore(int playerIndex, int score) {
        scores.set(playerIndex, score);
        scoredCount++;
        // Players are told the category is picked only once as many scores as players have been
        // recorded; removeEliminated resets scoredCount.
        if (scoredCount >= players.size()) {
            for (Round player : (List<Round>)players) {
                player.onCategoryPicked(scores);
            }
        }
    }

    public void markReady() {
        playedCount++;
        resolveRound();
    }

    public void removeEliminated() {
        if (scoredCount >= players.size()) {
            scoredCount = 0;
            // Walks backwards so that removing index i does not shift the players still to be
            // visited.
            for (int i = players.size() - 1; i >= 0; i--) {
                Round validPlayer = (Round)players.get(i);
                validPlayer.showDealPrompt();
                if ((Integer)scores.get(validPlayer.getSelectedIndex()) == 0) {
                    ((Round)players.get(i)).setOutcome(Outcome.Lose);
                    players.remove(i);
                }
            }
            // The last remaining player is given Win.
            if (players.size() == 1) {
                ((Round)players.get(0)).setOutcome(Outcome.Win);
            }
        }
    }

}
