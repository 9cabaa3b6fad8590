package uk.velterio.facetrumps;

/**
 * Instructs a class to receive the result of a face detection process
 */
public interface DetectionCallback {

    /**
     * Called when the face detection process finishes
     *
     * @param result The result of face detection
     * @param status The face detection status report
     */
    void onDetectionFinished(FaceData result, DetectionResult status);
}
