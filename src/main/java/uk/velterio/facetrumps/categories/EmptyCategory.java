/*
 * Acts as a Category whose every override returns null, false or zero, so callers get no stats,
 * names, text, images or card bounds from it. The Context is only passed on to the Category
 * constructor. Because it computes nothing, it can stand where a Category is needed but none has
 * been chosen.
 */
package uk.velterio.facetrumps.categories;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import uk.velterio.facetrumps.FaceData;

public class EmptyCategory extends Category {

    public EmptyCategory(Context c) {
        super(c);
    }

    @Override
    public int computeStat(int stat, FaceData d) {
        return 0;
    }

    @Override
    public String getStatName(int i) {
        return null;
    }

    @Override
    public String getCardName(FaceData d) {
        return null;
    }

    @Override
    public String getCategoryName() {
        return null;
    }

    @Override
    public String getStatDescription(int stat) {
        return null;
    }

    @Override
    public String getStatText(int stat, FaceData d) {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public boolean isStatVisible(int stat) {
        return false;
    }

    @Override
    public Bitmap getBackgroundImage() { return null; }

    @Override
    public Bitmap getLogoImage() { return null; }

    @Override
    public Rect getCardBounds() {
        return null;
    }

    /**
     * Game type 0 differs from the 1 returned by RockStarCategory.
     */
    @Override
    public int getGameType() {
        return 0;
    }
}
