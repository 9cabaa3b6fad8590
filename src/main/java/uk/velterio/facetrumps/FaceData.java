/*
 * Holds one face card: ids, name, score and win, draw and loss tallies, the detector's eye and
 * smile probabilities, landmark points, a list of device UUIDs and the photo. write produces a
 * versioned binary record and read parses it back, so the two must keep the same field order, with
 * the raw image bytes last. fromFace builds a new card from a detected face in a cropped photo.
 * save copies the image bytes held in memory to the card's photo file. The first UUID in the list
 * marks the owning device, which both isOwner and classify rely on.
 */
package uk.velterio.facetrumps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.util.SparseArray;

import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.Landmark;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

import uk.velterio.facetrumps.categories.Category;

public class FaceData {
    /**
     * The eight landmark types a detected face must all carry for fromFace to accept it.
     */
    private static final int[]         LANDMARK_TYPES = {
            Landmark.BOTTOM_MOUTH, Landmark.LEFT_CHEEK, Landmark.LEFT_EYE, Landmark.LEFT_MOUTH,
            Landmark.NOSE_BASE, Landmark.RIGHT_CHEEK, Landmark.RIGHT_EYE, Landmark.RIGHT_MOUTH };

    private int                        faceId;
    private int                        groupId;
    private String                     name;
    /**
     * Filled only by read or by write, so save does nothing for a card built by create or fromFace
     * until one of those has run.
     */
    private byte[]                     imageBytes     = null;
    private int                        score;
    private int                        winCount;
    private int                        drawCount;
    private int                        lossCount;
    private float                      leftEyeOpenProbability;
    private float                      rightEyeOpenProbability;
    private float                      smilingProbability;
    /**
     * Keyed by landmark type; after fromFace the points are in the cropped, scaled image's
     * coordinates rather than the full photo's.
     */
    private SparseArray<PointF>        landmarks      = new SparseArray<>();
    /**
     * Device UUIDs in the order they were added; index 0 is treated as the owner by isOwner and
     * classify.
     */
    private ArrayList<UUID>            uuids          = new ArrayList<>();
    public boolean                     selected;
    /**
     * Set by markDrawPending and consumed by the next recordWin or recordLoss.
     */
    private boolean                    pendingDraw;

    Bitmap                             image;

    public boolean                     hidden;
    public int index;

    /**
     * Builds the same path as getPhotoFile without needing an instance, e.g. face id 7 gives
     * "<external files dir>/7.jpg".
     */
    public static String getFacePath(Context context, int faceId) {
        final File faceFile = new File(context.getExternalFilesDir(null) + "/" + faceId + ".jpg");
        return faceFile.getAbsolutePath();
    }

    /**
     * Reads a 16-bit length and then that many chars, mirroring writeString. A negative length
     * reads nothing, and an IOException part-way returns the chars read so far instead of failing.
     */
    public static String readString(DataInputStream data) {
        final StringBuilder sb = new StringBuilder();
        try {
            final short length = data.readShort();
            for(short i = 0; i < length; i++)
                sb.append(data.readChar());
        } catch(IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * The result has no landmarks, UUIDs, image or image bytes; only the passed scalar fields are
     * set.
     */
    public static FaceData create(
            int faceId, int groupId, String name, int score, int winCount,
            int drawCount, int lossCount,
            float leftEyeOpenProbability, float rightEyeOpenProbability, float smilingProbability) {

        final FaceData face = new FaceData();
        face.faceId = faceId;
        face.groupId = groupId;
        face.name = name;
        face.score = score;
        face.winCount = winCount;
        face.drawCount = drawCount;
        face.lossCount = lossCount;
        face.leftEyeOpenProbability = leftEyeOpenProbability;
        face.rightEyeOpenProbability = rightEyeOpenProbability;
        face.smilingProbability = smilingProbability;
        return face;
    }

    /**
     * Returns null for any version above 2. An IOException after the version check returns a
     * partly filled face, and in that case the stream is not closed.
     */
    public static FaceData read(InputStream input) {
        FaceData face = null;
        final DataInputStream data = new DataInputStream(input);
        try {
            final int version = data.readInt();

            if(version <= 2) {
                face = new FaceData();

                face.faceId = data.readInt();
                face.groupId = data.readInt();
                // Version 1 records have no name field, so their name stays null.
                if(version >= 2)
                    face.name = readString(data);
                face.leftEyeOpenProbability = data.readFloat();
                face.rightEyeOpenProbability = data.readFloat();
                face.smilingProbability = data.readFloat();
                face.score = data.readInt();
                face.winCount = data.readInt();
                face.drawCount = data.readInt();
                face.lossCount = data.readInt();

                int count = data.readInt();
                // Each landmark is stored as x, y and then its type key, the same order write
                // uses.
                for(int i = 0; i < count; i++) {
                    PointF point = new PointF(data.readFloat(), data.readFloat());
                    face.landmarks.append(data.readInt(), point);
                }
                count = data.readInt();
                for(int i = 0; i < count; i++) {
                    long umsb = data.readLong();
                    long ulsb = data.readLong();
                    face.uuids.add(new UUID(umsb, ulsb));
                }

                // The image bytes are read from the underlying stream directly; DataInputStream
                // keeps no buffer of its own, so the position carries on right after the UUIDs.
                int bcount = data.readInt();
                face.imageBytes = readBytes(input, bcount);

                // BitmapFactory returns null for bytes it cannot decode, so image may be null even
                // when read succeeds.
                face.image = BitmapFactory.decodeByteArray(face.imageBytes, 0, face.imageBytes.length);
            }

            data.close();
        } catch(IOException e) {
            e.printStackTrace();
        }
        return face;
    }

    /**
     * Copies up to length bytes in chunks of at most 8192, e.g. 20000 is read as 8192, 8192 and
     * 3616. End of stream stops early with fewer bytes, and zero gives an empty array.
     */
    private static byte[] readBytes(InputStream input, int length) throws IOException {
        if(length < 0)
            throw new IOException("Invalid image length: " + length);
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8192];
        int remaining = length;
        while(remaining > 0) {
            final int n = input.read(buffer, 0, Math.min(buffer.length, remaining));
            if(n < 0)
                break;
            bytes.write(buffer, 0, n);
            remaining -= n;
        }
        return bytes.toByteArray();
    }

    /**
     * Landmarks are moved into the crop's coordinates: a point at (500, 300) with offset (400,
     * 200) and scale 0.5 becomes (50, 50).
     */
    public static FaceData fromFace(Category target, Face face, Bitmap image, int xOffset, int yOffset, double scale) {
        FaceData data = new FaceData();
        data.groupId = UserPrefs.packId;

        for(Landmark mark: face.getLandmarks())
            data.landmarks.append(mark.getType(), mark.getPosition());

        int       count      = 0;

        for(int i = 0; i < data.landmarks.size(); i++) {
            final PointF point = data.landmarks.valueAt(i);
            point.x = (float)((point.x - xOffset) * scale);
            point.y = (float)((point.y - yOffset) * scale);

            data.landmarks.setValueAt(i, point);

            // count the landmarks which are required for a usable face
            final int key = data.landmarks.keyAt(i);
            // Landmark keys are unique in the sparse array, so each required type adds at most one
            // to count.
            for(int j = 0; j < LANDMARK_TYPES.length; j++)
                if(LANDMARK_TYPES[j] == key) {
                    ++count;
                    break;
                }
        }

        // A face missing any of the eight types gives null, which FaceDetectionTask reports as
        // NoLandmarks.
        if(count == LANDMARK_TYPES.length) {
            data.leftEyeOpenProbability = face.getIsLeftEyeOpenProbability();
            data.rightEyeOpenProbability = face.getIsRightEyeOpenProbability();
            data.smilingProbability = face.getIsSmilingProbability();

            // Adding this device first makes it the owner, so isOwner returns true for the new
            // card.
            data.uuids.add(UserPrefs.deviceUuid);
            data.image = image;
        } else
            data = null;
        return data;
    }

    public static void load(final Context context, final int faceId, final FaceLoadListener delegate) {
        new FaceBitmapLoader(context, delegate).execute(faceId);
    }

    /**
     * The length is written as 16 bits, so only strings of up to 32767 chars read back intact. A
     * null string is written as length 0, so readString returns an empty string, not null.
     */
    public static void writeString(DataOutputStream data, String s) {
        try {
            if(s != null) {
                data.writeShort(s.length());
                data.writeChars(s);
            } else
                data.writeShort(0);
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

    public int getFaceId() {
        return faceId;
    }

    /**
     * Always writes version 2, so this field order must match the version-2 branch of read.
     */
    public ByteArrayOutputStream write(Context context, ByteArrayOutputStream os) {
        final DataOutputStream data = new DataOutputStream(os);
        try {
            data.writeInt(2);

            data.writeInt(faceId);
            data.writeInt(groupId);
            writeString(data, name);
            data.writeFloat(leftEyeOpenProbability);
            data.writeFloat(rightEyeOpenProbability);
            data.writeFloat(smilingProbability);
            data.writeInt(score);
            data.writeInt(winCount);
            data.writeInt(drawCount);
            data.writeInt(lossCount);

            data.writeInt(landmarks.size());
            for(int i = 0; i < landmarks.size(); i++) {
                final int key = landmarks.keyAt(i);
                final PointF point = landmarks.get(key);
                data.writeFloat(point.x);
                data.writeFloat(point.y);
                data.writeInt(key);
            }

            data.writeInt(uuids.size());
            for(int i = 0; i < uuids.size(); i++) {
                final UUID uuid = uuids.get(i);
                data.writeLong(uuid.getMostSignificantBits());
                data.writeLong(uuid.getLeastSignificantBits());
            }

            // For a saved card (id above 0), the photo file replaces imageBytes. Otherwise the
            // bytes already in memory from read are written.
            if(faceId > 0) {
                final File faceFile = getPhotoFile(context);

                final FileInputStream input = new FileInputStream(faceFile);
                imageBytes = new byte[(int) faceFile.length()];
                input.read(imageBytes);
                input.close();
            }
            // The raw bytes go straight to os after the DataOutputStream fields; that stream keeps
            // no buffer, so the order on the wire holds.
            data.writeInt(imageBytes.length);
            os.write(imageBytes);

            data.close();
        } catch(IOException e) {
            e.printStackTrace();
        }
        return os;
    }

    public String getCardName(Category target) {
        return target.getCardName(this);
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns true only when imageBytes was present and the file was written; the path depends on
     * faceId, so the id must be set first.
     */
    public boolean save(Context context) {
        boolean result = false;
        if(imageBytes != null) {
            try {
                final File faceFile = getPhotoFile(context);

                FileOutputStream output = new FileOutputStream(faceFile);
                try {
                    output.write(imageBytes);
                } finally {
                    output.close();
                }

                result = true;
            } catch(FileNotFoundException e) {
                e.printStackTrace();
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public int getGroupId() {
        return groupId;
    }

    /**
     * Depends on faceId, so calling setFaceId changes the file that save and write use.
     */
    public File getPhotoFile(Context context) {
        return new File(context.getExternalFilesDir(null) + "/" + faceId + ".jpg");
    }

    public void setDrawCount(int drawCount) {
        this.drawCount = drawCount;
    }

    public String getName() {
        return name;
    }

    /**
     * Adds to the running score; a negative argument lowers it.
     */
    public void addScore(int score) {
        this.score += score;
    }

    public int getLossCount() {
        return lossCount;
    }

    public int getDrawCount() {
        return drawCount;
    }

    public int getWinCount() {
        return winCount;
    }

    public int getScore() {
        return score;
    }

    public float getRightEyeOpenProbability() {
        return rightEyeOpenProbability;
    }

    public float getSmilingProbability() {
        return smilingProbability;
    }

    public float getLeftEyeOpenProbability() {
        return leftEyeOpenProbability;
    }

    /**
     * A pending draw is counted as a draw instead of a win, and the pending flag is cleared.
     */
    public void recordWin() {
        if(pendingDraw) {
            pendingDraw = false;
            ++drawCount;
        } else
            ++winCount;
    }

    /**
     * A pending draw is counted as a draw instead of a loss, and the pending flag is
     * cleared.
     */
    public void recordLoss() {
        if(pendingDraw) {
            pendingDraw = false;
            ++drawCount;
        } else
            ++lossCount;
    }

    /**
     * Repeated calls before a result still turn just one win or loss into one draw.
     */
    public void markDrawPending() {
        pendingDraw = true;
    }

    public SparseArray<PointF> getLandmarks() {
        return landmarks;
    }

    public ArrayList<UUID> getUuids() {
        return uuids;
    }

    public Bitmap getImage() {
        return image;
    }

    /**
     * Returns WelcomeHome if this device is at index 0, WelcomeBack if it appears later, and
     * otherwise appends it and returns NewFace. Because of that append, a card with an empty list
     * returns NewFace once and WelcomeHome on the next call.
     */
    public GreetingType classify() {
        final UUID            myUuid   = UserPrefs.deviceUuid;
        for(int i = 0; i < uuids.size(); i++) {
            final UUID theirUuid = uuids.get(i);
            if(myUuid.equals(theirUuid))
                return (i == 0) ? GreetingType.WelcomeHome: GreetingType.WelcomeBack;
        }
        uuids.add(myUuid);
        return GreetingType.NewFace;
    }

    /**
     * An empty UUID list gives false.
     */
    public boolean isOwner() {
        final UUID       myUuid = UserPrefs.deviceUuid;
        return (uuids.size() > 0) ? uuids.get(0).equals(myUuid): false;
    }
}
