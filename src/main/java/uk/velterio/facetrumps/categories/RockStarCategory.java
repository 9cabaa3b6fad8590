/*
 * Scores a detected face as a rock star card. computeStat turns landmark ratios and the face's
 * eye-open and smiling probabilities into six integer stats, and getStatText shows those numbers.
 * The other methods supply the matching stat names, descriptions, card name, artwork and card
 * bounds. Stats are indexed 0 to 5, and that same index selects the entries in computeStat,
 * getStatName and getStatDescription, so the three must be kept in step. Resources are read
 * through the context field inherited from Category.
 */
package uk.velterio.facetrumps.categories;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.SparseArray;

import com.google.android.gms.vision.face.Landmark;

import uk.velterio.facetrumps.FaceData;
import uk.velterio.facetrumps.R;

public class RockStarCategory extends Category {

    public RockStarCategory(Context c) {
        super(c);
    }

    /**
     * Each stat scales one landmarkRatio value, shifts it by a constant and clamps negatives to
     * zero. The int cast then truncates, so 3.9 becomes 3. An index outside 0 to 5 leaves val at 0
     * and returns 0.
     */
    @Override
    public int computeStat(int stat, FaceData d) {
        SparseArray lm = d.getLandmarks();
        float val = 0f;
        switch (stat) {
            case 0:
                // Closed eyes add up to 6 points. Example: a ratio of 0.6 gives 16.2 - 18 = -1.8;
                // with both eyes fully open the extra term is 0, so the stat clamps to 0.
                val = (27 * landmarkRatio(lm, Landmark.BOTTOM_MOUTH, Landmark.RIGHT_CHEEK, Landmark.RIGHT_MOUTH, Landmark.LEFT_MOUTH)) - 18 + 3* (2 - d.getLeftEyeOpenProbability() - d.getRightEyeOpenProbability());
                break;
            case 1:
                val = (160 * landmarkRatio(lm, Landmark.RIGHT_CHEEK, Landmark.LEFT_CHEEK, Landmark.LEFT_MOUTH, Landmark.RIGHT_CHEEK)) - 154;
                break;
            case 2:
                // The smile adds up to 1000. Example: a ratio of 1.0 gives 5000 - 5300 = -300, and
                // a smiling probability of 0.5 adds 500, giving 200.
                val = 5000 * landmarkRatio(lm, Landmark.RIGHT_EYE, Landmark.LEFT_EYE, Landmark.RIGHT_MOUTH, Landmark.LEFT_MOUTH) - 5300 + (d.getSmilingProbability() * 1000);
                break;
            case 3:
                val = (100 * landmarkRatio(lm, Landmark.RIGHT_MOUTH, Landmark.LEFT_MOUTH, Landmark.NOSE_BASE, Landmark.BOTTOM_MOUTH)) - 110;
                break;
            case 4:
                val = 85 * landmarkRatio(lm, Landmark.RIGHT_EYE, Landmark.NOSE_BASE, Landmark.LEFT_EYE, Landmark.LEFT_CHEEK) - 91;
                break;
            case 5:
                val = (12 * landmarkRatio(lm, Landmark.LEFT_MOUTH, Landmark.RIGHT_CHEEK, Landmark.RIGHT_EYE, Landmark.RIGHT_CHEEK)) - 22;
                break;
        }

        return (int)Math.max(val, 0f);
    }

    @Override
    public String getStatName(int stat) {
        String text = null;
        switch (stat) {
            case 0:
                text = "Alcohol";
                break;
            case 1:
                text = "Drugs";
                break;
            case 2:
                text = "Groupies";
                break;
            case 3:
                text = "Hotels Trashed";
                break;
            case 4:
                text = "Life Expectancy";
                break;
            case 5:
                text = "Musical Ability";
                break;
        }
        return text;
    }

    // Placeholder names are replaced by a rock star name picked from the face's landmark ratios.
    @Override
    public String getCardName(FaceData d) {
        String cardName = d.getName();
        if (cardName == null || cardName.equals("")) {
            // Null and empty names both fall back to the default name.
            cardName = getDefaultName();
        } else if (cardName.equals("I am a man!")) {
            String[] rockStarForenames = context.getResources().getStringArray(R.array.rock_star_forenames_male);
            String[] rockStarSurnames = context.getResources().getStringArray(R.array.rock_star_surnames);
            // Both picks scale a landmarkRatio by 300 and wrap it with the modulo, so the same
            // landmarks give the same name. For example, 0.85 * 300 = 255, and with 40 forenames
            // the index is 255 % 40 = 15.
            int forenameIndex = (int)(landmarkRatio(d.getLandmarks(), Landmark.RIGHT_EYE, Landmark.LEFT_EYE, Landmark.RIGHT_EYE, Landmark.BOTTOM_MOUTH) * 300) % rockStarForenames.length;
            int surnameIndex = (int)(landmarkRatio(d.getLandmarks(), Landmark.RIGHT_EYE, Landmark.LEFT_EYE, Landmark.LEFT_CHEEK, Landmark.BOTTOM_MOUTH) * 300) % rockStarSurnames.length;
            cardName = rockStarForenames[forenameIndex] + " " + rockStarSurnames[surnameIndex];
        } else if (cardName.equals("I am a woman!")) {
            String[] rockStarForenames = context.getResources().getStringArray(R.array.rock_star_forenames_female);
            String[] rockStarSurnames = context.getResources().getStringArray(R.array.rock_star_surnames);
            int forenameIndex = (int)(landmarkRatio(d.getLandmarks(), Landmark.RIGHT_EYE, Landmark.LEFT_EYE, Landmark.RIGHT_EYE, Landmark.BOTTOM_MOUTH) * 300) % rockStarForenames.length;
            // The female surname uses a multiplier of 400 rather than 300, so for the same face it
            // picks differently from the male branch.
            int surnameIndex = (int)(landmarkRatio(d.getLandmarks(), Landmark.RIGHT_EYE, Landmark.LEFT_EYE, Landmark.LEFT_CHEEK, Landmark.BOTTOM_MOUTH) * 400) % rockStarSurnames.length;
            cardName = rockStarForenames[forenameIndex] + " " + rockStarSurnames[surnameIndex];
        }

        // Any other name is returned unchanged.
        return cardName;
    }

    public String getDefaultName() {
        return "Rock Star";
    }

    @Override
    public String getCategoryName() {
        return "Rock Stars";
    }

    @Override
    public String getStatDescription(int stat) {
        String text = null;
        switch (stat) {
            case 0:
                text = "The go to gateway drug for the rock star. Get shouty! Get fighty! Get wasted! Helps with vomiting and urinating on things.";
                break;
            case 1:
                text = "A successful rock star has access to all the drugs all the time. More drugs means more booze and more groupies.";
                break;
            case 2:
                text = "The reason to play music in the first place. The more the merrier and the dirtier the better.";
                break;
            case 3:
                text = "When you're not smashing back booze and drugs or smashing in a groupie, smash up your hotel room. Extra points for bodily fluids on the walls.";
                break;
            case 4:
                text = "A life of excess will catch up with you eventually. Overdose, murder, autoerotic asphyxiation, choking on your own vomit, or (very occasionally) old age.";
                break;
            case 5:
                text = "Not that important.";
                break;
        }
        return text;
    }

    @Override
    public String getStatText(int stat, FaceData d) {
        // Recomputes the stat on every call rather than caching it.
        return String.valueOf(computeStat(stat, d));
    }

    @Override
    public String getDescription() {
        return "Who's the loudest, baddest, rudest Rock Star on the planet?";
    }

    @Override
    public boolean isStatVisible(int stat) {
        // Every stat is shown, whereas EmptyCategory hides all of them.
        return true;
    }

    @Override
    public Bitmap getBackgroundImage() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Turning off inScaled decodes the drawable at its stored pixel size, without scaling for
        // screen density. Each call decodes a new Bitmap.
        options.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.rockstars, options);
    }

    @Override
    public Bitmap getLogoImage() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.rock_logo, options);
    }

    @Override
    public Rect getCardBounds() {
        // The card area is a fixed 451 by 451 square at the origin.
        return new Rect(0, 0, 451, 451);
    }

    @Override
    public int getGameType() {
        // Game type 1, where EmptyCategory reports 0.
        return 1;
    }
}
