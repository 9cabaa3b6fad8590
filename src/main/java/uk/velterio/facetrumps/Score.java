package uk.velterio.facetrumps;

/**
 * The score parts are plain counters, and the total is their sum.
 */
public class Score {
    public int trickPoints;
    public int winsBonus;
    public int homeBonus;
    public int newFaceBonus;

    public int getTotal() {
        return trickPoints + winsBonus + homeBonus + newFaceBonus;
    }

    public void submitTotal(MainActivity activity) {
        // The same sum as getTotal is computed inline and added to the current game's running score.
        activity.getCurrentGame().addBonus(trickPoints + winsBonus + homeBonus + newFaceBonus);
    }

    public void add(Score score) {
        trickPoints += score.trickPoints;
        winsBonus += score.winsBonus;
        homeBonus += score.homeBonus;
        newFaceBonus += score.newFaceBonus;
    }

    @Override
    public String toString() {
        // A total of zero shows as an empty string and one shows as "1 Point"; for example, 5
        // becomes "5 Points".
        return getTotal() == 0 ? "" : getTotal() + (getTotal() == 1 ? " Point" : " Points");
    }
}
