package uk.velterio.facetrumps;

/**
 * Instructs a class to receive updates when a face card changes
 */
public interface FaceChangeListener {

    /**
     * Updates the presentation of the new face being displayed
     *
     * @param face The facial data being presented to the viewer
     */
    void onFaceChanged(FaceData face);

}
