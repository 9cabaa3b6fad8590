/*
 * Receives a face record once a load started by FaceData.load finishes.
 */
package uk.velterio.facetrumps;

public interface FaceLoadListener {
    void onFaceLoaded(FaceData face);
}
