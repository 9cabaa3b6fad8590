/*
 * Scores a face in six stats on a 0 to 20 scale. Five stats come from a landmark-distance ratio
 * mapped linearly, and three of those are adjusted by eye-open or smiling probabilities from
 * FaceData. The sixth stat averages the other five. Every raw value passes through the same
 * fold-and-clamp step at the end of computeStat. Card names come from the stored name, a fixed
 * default, or separate male and female forename arrays with a shared surname array, indexed by
 * landmark ratios.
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

public class TrumpCategory extends Category {

    //------------------------------------------------------------------------------------------
    // Constructor
    //------------------------------------------------------------------------------------------

    public TrumpCategory(Context host){
        super(host);
    }

    //------------------------------------------------------------------------------------------
    // Overridden methods
    //------------------------------------------------------------------------------------------

    @Override
    public int getGameType() {
        // Identifies this deck's game type, against 0 for HorridPeopleCategory.
        return 2;
    }

    /**
     * An index outside 0 to 5 leaves result at 0, which the final step turns into 1.
     */
    @Override
    public int computeStat(int index, FaceData faceData) {
        SparseArray landmarks = faceData.getLandmarks();
        float result = 0;
        float ratio;

        switch (index) {
            case 0:
                // With a ratio of 2.5 and a left-eye-open probability of 0.5, the raw value is 32
                // × 2.5 − 67 + 15 = 28. The fold at the end then turns this into 40 − 28 + 1 = 13.
                ratio = landmarkRatio(landmarks, Landmark.RIGHT_CHEEK, Landmark.LEFT_CHEEK, Landmark.RIGHT_EYE, Landmark.RIGHT_CHEEK);
                result = 32f * ratio - 67;
                result += faceData.getLeftEyeOpenProbability() * 30;
                break;
            case 1:
                ratio = landmarkRatio(landmarks, Landmark.BOTTOM_MOUTH, Landmark.RIGHT_CHEEK, Landmark.NOSE_BASE, Landmark.LEFT_MOUTH);
                result = 25f * ratio - 35;
                break;
            case 2:
                ratio = landmarkRatio(landmarks, Landmark.RIGHT_CHEEK, Landmark.LEFT_MOUTH, Landmark.LEFT_MOUTH, Landmark.BOTTOM_MOUTH);
                result = 17f * ratio - 6f;
                break;
            case 3:
                ratio = landmarkRatio(landmarks, Landmark.NOSE_BASE, Landmark.BOTTOM_MOUTH, Landmark.RIGHT_EYE, Landmark.BOTTOM_MOUTH);
                result = 80f * ratio - 28f;
                // A lower right-eye-open probability adds more, up to 10 points when the
                // probability is 0.
                result += (1 - faceData.getRightEyeOpenProbability()) * 10;
                break;
            case 4:
                ratio = landmarkRatio(landmarks, Landmark.RIGHT_CHEEK, Landmark.LEFT_CHEEK, Landmark.NOSE_BASE, Landmark.BOTTOM_MOUTH);
                // This case has a positive offset of +3, so even a zero ratio gives a positive raw
                // value.
                result = 15f * ratio + 3f;
                result += faceData.getSmilingProbability() * 10;
                break;
            // Indices 0 to 4 never recurse, so this ends after one level. Each call already
            // returns a folded, clamped int, and the int sum is divided by 5 with integer division
            // before widening to float. For stats 10, 12, 8, 15 and 20, the sum 65 gives 13, and
            // the final step returns 14.
            case 5:
                // Compute an average of the other stats
                result = (computeStat(0, faceData)
                        + computeStat(1, faceData)
                        + computeStat(2, faceData)
                        + computeStat(3, faceData)
                        + computeStat(4, faceData)) / 5;
                break;
        }

        // Values of 21 and above count down again from 40, then the stat is clamped to 0..20
        float computed = result >= 21 ? 40 - result : result;
        // The +1 shift raises every value, so a raw 0 becomes 1 and a raw 19 or more reaches the
        // cap of 20. A raw 25 folds to 15 and returns 16, while a raw 45 folds to −5 and returns
        // 0. The cast truncates after clamping.
        return (int) Math.max(Math.min(computed + 1, 20), 0);
    }

    /**
     * Gets the name of a category stat
     * @param index the offset of the stat
     * @return the category name
     */
    public String getStatName(int index) {
        // Starts as null, so an index outside 0 to 5 returns null.
        String result = null;

        switch (index){
            case 0:
                result = "Ranting";
                break;
            case 1:
                result = "Xenophobia";
                break;
            case 2:
                result = "Misogyny";
                break;
            case 3:
                result = "Mendacity";
                break;
            case 4:
                result = "Wig Factor";
                break;
            case 5:
                result = "Trump Rating";
                break;
        }

        return result;
    }

    @Override
    public String getCardName(FaceData card) {
        // A null or empty name uses getDefaultName. The two placeholder strings select the male or
        // female forename list, and any other name is returned as stored.
        String result = card.getName();
        if (result == null || result.equals("")) {
            result = getDefaultName();
        } else if (result.equals("I am a man!")) {
            String[] firstNames = context.getResources().getStringArray(R.array.donald_trump_forenames_male);
            String[] surnames = context.getResources().getStringArray(R.array.donald_trump_surnames);
            // The ratio is multiplied by 300, truncated and taken modulo the array length. For
            // example, a ratio of 0.9 gives 270, and with 25 surnames 270 % 25 = 20 picks entry
            // 20. A zero-length array makes the modulo throw an ArithmeticException.
            int forenameIndex = ((Float) (landmarkRatio(card.getLandmarks(), Landmark.RIGHT_EYE, Landmark.LEFT_EYE, Landmark.RIGHT_EYE, Landmark.BOTTOM_MOUTH) * 300)).intValue() % firstNames.length;
            int surnameIndex = ((Float) (landmarkRatio(card.getLandmarks(), Landmark.RIGHT_EYE, Landmark.LEFT_EYE, Landmark.LEFT_CHEEK, Landmark.BOTTOM_MOUTH) * 300)).intValue() % surnames.length;
            result = firstNames[forenameIndex] + " " + surnames[surnameIndex];
        } else if (result.equals("I am a woman!")) {
            String[] firstNames = context.getResources().getStringArray(R.array.donald_trump_forenames_female);
            String[] surnames = context.getResources().getStringArray(R.array.donald_trump_surnames);
            int forenameIndex = ((Float) (landmarkRatio(card.getLandmarks(), Landmark.RIGHT_EYE, Landmark.LEFT_EYE, Landmark.RIGHT_EYE, Landmark.BOTTOM_MOUTH) * 300)).intValue() % firstNames.length;
            // This branch scales the surname ratio by 400 rather than 300. The same 0.9 ratio
            // therefore computes 360 here and can pick a different surname than the male branch
            // does for the same face.
            int surnameIndex = ((Float) (landmarkRatio(card.getLandmarks(), Landmark.RIGHT_EYE, Landmark.LEFT_EYE, Landmark.LEFT_CHEEK, Landmark.BOTTOM_MOUTH) * 400)).intValue() % surnames.length;
            result = firstNames[forenameIndex] + " " + surnames[surnameIndex];
        }

        return result;
    }

    @Override
    public String getCategoryName() {
        return "Trump Trumps";
    }

    /**
     * Gets the description of a category stat
     * @param index the offset of the stat
     * @return the category description
     */
    public String getStatDescription(int index) {
        String result = null;

        switch (index){
            case 0:
                result = "Always shout louder and longer than the other guy. Irrationality " +
                        "confuses the enemy. People respect you for that.";
                break;
            case 1:
                result = "All Mexicans are rapist drug dealers. All Muslims are terrorists. I " +
                        "just worked out what the hell is going on.";
                break;
            case 2:
                result = "What with their menstruating, breastfeeding ways women are truly " +
                        "disgusting creatures. Except when they're on their knees.";
                break;
            case 3:
                result = "The only lies are the lies peddled by the liberal media. I tell it " +
                        "like it is!";
                break;
            case 4:
                result = "I get a lot of credit for comb-overs. But it's not really a comb-over. " +
                        "It's sort of a little bit forward and back.";
                break;
            case 5:
                result = "You're not gonna out trump Trump! I am the best! Consider yourself TRUMPED.";
                break;
        }

        return result;
    }

    @Override
    public String getStatText(int index, FaceData face) {
        // The text is the stat recomputed from the landmarks on each call, so it already includes
        // the fold and the 0 to 20 clamp.
        return String.valueOf(computeStat(index, face));
    }

    public String getDescription() {
        return "The ultimate Trumps game. Who can trump Trump?";
    }

    @Override
    public boolean isStatVisible(int index) {
        return true;
    }

    public String getDefaultName() {
        // Also used by getCardName when the card has no name.
        return "Donald Trump";
    }

    @Override
    public Bitmap getBackgroundImage() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inScaled false, the bitmap keeps its resource pixel size instead of being scaled to
        // the screen density.
        options.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.trump_background, options);
    }

    @Override
    public Bitmap getLogoImage() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.trumpy2, options);
    }

    @Override
    public Rect getCardBounds() {
        // A fixed 451 by 451 area starting at the origin, the same as HorridPeopleCategory.
        return new Rect(0, 0, 451, 451);
    }
}
