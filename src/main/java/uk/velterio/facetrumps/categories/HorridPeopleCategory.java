/*
 * Scores a detected face in six stats, each a linear function of one ratio between two landmark
 * distances, floored at zero with no upper cap. Card names come from the stored name, a fixed
 * default, or a forename and surname picked from two string arrays by landmark ratios. Stat names,
 * stat descriptions and computeStat all use the same index order, 0 to 5. The background and logo
 * images are decoded from resources again on every call.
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

public class HorridPeopleCategory extends Category {

    //------------------------------------------------------------------------------------------
    // Constructor
    //------------------------------------------------------------------------------------------

    public HorridPeopleCategory(Context context){
        super(context);
    }

    //------------------------------------------------------------------------------------------
    // Overridden methods
    //------------------------------------------------------------------------------------------

    @Override
    public int getGameType() {
        // Identifies this deck's game type, against 2 for TrumpCategory.
        return 0;
    }

    /**
     * Each case divides one landmark distance by another through landmarkRatio and maps the ratio
     * linearly. For Evilness, a ratio of 1.2 gives 80 × 1.2 − 87 = 9, and any ratio below 87/80 =
     * 1.0875 gives a negative value. An index outside 0 to 5 leaves result at 0.
     */
    @Override
    public int computeStat(int index, FaceData faceData) {
        // If a landmark that a case needs is absent, SparseArray.get returns null and the distance
        // calculation throws a NullPointerException.
        SparseArray landmarks = faceData.getLandmarks();
        float result = 0;
        float ratio;

        switch (index) {
            case 0:
                // Evilness
                ratio = landmarkRatio(landmarks, Landmark.RIGHT_EYE, Landmark.LEFT_EYE, Landmark.RIGHT_EYE, Landmark.NOSE_BASE);
                result = 80f * ratio - 87;
                break;
            case 1:
                // Stench
                ratio = landmarkRatio(landmarks, Landmark.RIGHT_EYE, Landmark.LEFT_EYE, Landmark.RIGHT_EYE, Landmark.RIGHT_CHEEK);
                result = 28f * ratio - 46;
                break;
            case 2:
                // Inbreeding
                ratio = landmarkRatio(landmarks, Landmark.RIGHT_CHEEK, Landmark.LEFT_CHEEK, Landmark.NOSE_BASE, Landmark.BOTTOM_MOUTH);
                result = 20f * ratio - 29f;
                break;
            case 3:
                // Slag Factor
                ratio = landmarkRatio(landmarks, Landmark.RIGHT_MOUTH, Landmark.LEFT_MOUTH, Landmark.NOSE_BASE, Landmark.BOTTOM_MOUTH);
                result = 25f * ratio - 26.5f;
                break;
            case 4:
                // Creepiness
                ratio = landmarkRatio(landmarks, Landmark.RIGHT_EYE, Landmark.LEFT_EYE, Landmark.RIGHT_MOUTH, Landmark.LEFT_MOUTH);
                result = 50f * ratio - 48f;
                break;
            case 5:
                // Gluttony
                ratio = landmarkRatio(landmarks, Landmark.RIGHT_EYE, Landmark.BOTTOM_MOUTH, Landmark.LEFT_EYE, Landmark.NOSE_BASE);
                result= 50f * ratio - 71f;
                break;
        }

        // Only the lower bound is enforced: negatives become 0 and large ratios pass through
        // uncapped. The cast then truncates, so 9.8 becomes 9.
        return (int) Math.max(result, 0f);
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
                result = "Evilness";
                break;
            case 1:
                result = "Stench";
                break;
            case 2:
                result = "Inbreeding";
                break;
            case 3:
                result = "Slag Factor";
                break;
            case 4:
                result = "Creepiness";
                break;
            case 5:
                result = "Gluttony";
                break;
        }

        return result;
    }

    @Override
    public String getCardName(FaceData card) {
        // A null or empty name falls back to getDefaultName. Either placeholder string triggers a
        // generated name, and any other stored name is returned unchanged.
        String result = card.getName();
        if (result == null || result.equals("")) {
            result = getDefaultName();
        } else if (result.equals("I am a man!") || result.equals("I am a woman!")) {
            String[] firstNames = context.getResources().getStringArray(R.array.bad_things_forenames);
            String[] surnames = context.getResources().getStringArray(R.array.bad_things_surnames);

            // The ratio is multiplied by 300, truncated and taken modulo the array length. For
            // example, a ratio of 0.85 gives 255, and with a 20-entry array 255 % 20 picks entry
            // 15. The same landmarks therefore always give the same name. A zero-length array
            // makes the modulo throw an ArithmeticException.
            int forenameIndex = ((Float) (landmarkRatio(card.getLandmarks(), Landmark.RIGHT_EYE, Landmark.LEFT_EYE, Landmark.RIGHT_EYE, Landmark.BOTTOM_MOUTH) * 300)).intValue() % firstNames.length;
            int surnameIndex = ((Float) (landmarkRatio(card.getLandmarks(), Landmark.RIGHT_EYE, Landmark.LEFT_EYE, Landmark.LEFT_CHEEK, Landmark.BOTTOM_MOUTH) * 300)).intValue() % surnames.length;
            result = firstNames[forenameIndex] + " " + surnames[surnameIndex];
        }

        return result;
    }

    @Override
    public String getCategoryName() {
        return "Horrid People";
    }

    /**
     * Gets the description of a category stat
     * @param index the offset of the stat
     * @return the category description
     */
    public String getStatDescription(int index) {
        String result = null;

        switch (index) {
            case 0:
                result = "The corrupted, psychopathic spawn of Satan enjoys inflicting misery and " +
                        "pain on their victims, before slipping into their favourite Hello Kitty " +
                        "costume and pleasuring themselves.";
                break;
            case 1:
                result = "Fetid miasmas billow from every crevice and orifice of the putrid " +
                        "wretch. The noisome individual reeks of bodily discharges smeared across " +
                        "it's rancid corpse.";
                break;
            case 2:
                result = "So the mother and father are brother and sister and the sister is also " +
                        "the mother who gets the five finger kit kat.";
                break;
            case 3:
                result = "The slag does the walk of shame most mornings, carrying their raw, " +
                        "weeping, diseased junk home in a shopping bag.";
                break;
            case 4:
                result = "Who knows where the creep will pop up next; leering, groping, dry " +
                        "humping and molesting their way to a savage beating \"They said they " +
                        "were sixteen!\"";
                break;
            case 5:
                result = "Watch the flabby blimp pushing another piece of cake into their " +
                        "slathering mouth with fat, greasy sausage fingers.";
                break;
        }

        return result;
    }

    @Override
    public String getStatText(int index, FaceData face) {
        // The text is the stat recomputed from the landmarks on each call, not a stored value.
        return String.valueOf(computeStat(index, face));
    }

    public String getDescription() {
        return "Mirror, mirror on the wall, who's the vilest of them all?";
    }

    @Override
    public boolean isStatVisible(int index) {
        return true;
    }

    public String getDefaultName() {
        // Also used by getCardName when the card has no name.
        return "Horrid Person";
    }

    @Override
    public Bitmap getBackgroundImage() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inScaled false, the bitmap keeps its resource pixel size instead of being scaled to
        // the screen density.
        options.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.bad_people, options);
    }

    @Override
    public Bitmap getLogoImage() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.bad_people_logo, options);
    }

    @Override
    public Rect getCardBounds() {
        // A fixed 451 by 451 area starting at the origin.
        return new Rect(0, 0, 451, 451);
    }
}
