package uk.velterio.facetrumps;

/**
 * Instructs a class to receive taps on a face card's image
 */
public interface FaceChangeListener {

    /**
     * Handles a tap on the face image
     *
     * @param face The facial data being presented to the viewer
     */
    void onFaceImageClicked(FaceData face);

}
