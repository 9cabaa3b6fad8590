package uk.velterio.facetrumps.categories;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.SparseArray;

import uk.velterio.facetrumps.FaceData;

/**
 * An abstract category class for arranging face cards games into decks
 */
public abstract class Category {

    private int losses;
    private int bonus;
    private int wins;
    private int draws;

    /** Activity context */
    protected Context context;

    //------------------------------------------------------------------------------------------
    // Constructor
    //------------------------------------------------------------------------------------------

    public Category(Context host) {
        context = host;
    }

    //------------------------------------------------------------------------------------------
    // Private methods
    //------------------------------------------------------------------------------------------

    /**
     * Returns the distance between two points
     * @param a the first point
     * @param b the second point
     * @return  the distance between two points
     */
    private float distance(PointF a, PointF b) {
        // Euclidean distance. For example, the points (0,0) and (3,4) are 5 apart.
        return (float) Math.sqrt(Math.pow(a.x - b.x, 2) + Math.pow(a.y - b.y, 2));
    }

    //------------------------------------------------------------------------------------------
    // Protected methods
    //------------------------------------------------------------------------------------------

    protected float landmarkRatio(SparseArray landmarks, int landmark1, int landmark2, int landmark3, int landmark4) {
        // Throws if a landmark is missing, because the null point is read when the distance is
        // taken.
        PointF feature1 = (PointF) landmarks.get(landmark1);
        PointF feature2 = (PointF) landmarks.get(landmark2);
        PointF feature3 = (PointF) landmarks.get(landmark3);
        PointF feature4 = (PointF) landmarks.get(landmark4);

        // Gives a ratio that does not change with image scale. It is infinite or NaN when features
        // 3 and 4 are at the same point.
        return distance(feature1, feature2) / distance(feature3, feature4);
    }

    //------------------------------------------------------------------------------------------
    // Public methods
    //------------------------------------------------------------------------------------------

    /**
     * Computes the category strength for a given category
     * @param index the category type
     * @param faceData The face data
     * @return the computation as defined by the specific category
     */
    public abstract int computeStat(int index, FaceData faceData);

    public abstract Bitmap getBackgroundImage();

    public abstract String getCardName(FaceData card);

    public abstract Rect getCardBounds();

    public abstract String getCategoryName();

    public abstract String getDescription();

    public abstract Bitmap getLogoImage();

    public abstract String getStatDescription(int index);

    public abstract String getStatName(int index);

    public abstract String getStatText(int index, FaceData face);

    public abstract int getGameType();

    public abstract boolean isStatVisible(int index);

    public void addDraw() { draws++; }
    public void setDraws(int value) { draws = value; }
    public int getDraws(){return draws;}

    public void addLoss() { losses++; }
    public void setLosses(int value) { losses = value; }
    public int getLosses(){return losses;}

    public void addWin() { wins++; }
    public void setWins(int value) { wins = value; }
    public int getWins(){return wins;}

    /**
     * The bonus is not included in the total.
     */
    public int getTotal(){ return wins + losses + draws;}

    public void addBonus(int value) { bonus += value; }
    public void setBonus(int value) { bonus = value; }
    public int getBonus() {return bonus;}
}
