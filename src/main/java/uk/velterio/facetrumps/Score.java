package uk.velterio.facetrumps;

/**
 * The score parts are plain counters. The penalty points are added to the total rather than
 * subtracted, so a penalty must be stored as a negative number to reduce the score.
 */
public class Score {
    public int trickPoints;
    public int declarePoints;
    public int bonusPoints;
    public int penaltyPoints;

    public int getTotal() {
        return trickPoints + declarePoints + bonusPoints + penaltyPoints;
    }

    public void submitTotal(MainActivity activity) {
        // The same sum as getTotal is computed inline and added to the current game's running score.
        activity.getCurrentGame().addBonus(trickPoints + declarePoints + bonusPoints + penaltyPoints);
    }

    public void add(Score score) {
        trickPoints += score.trickPoints;
        declarePoints += score.declarePoints;
        bonusPoints += score.bonusPoints;
        penaltyPoints += score.penaltyPoints;
    }

    @Override
    public String toString() {
        // A total of zero shows as an empty string and one shows as "1 Point"; for example, 5
        // becomes "5 Points".
        return getTotal() == 0 ? "" : getTotal() + (getTotal() == 1 ? " Point" : " Points");
    }
}
