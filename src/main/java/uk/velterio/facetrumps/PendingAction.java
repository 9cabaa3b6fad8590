/*
 * Holds a face and its detection result that MainFragment could not yet pass to the activity,
 * until onResume delivers them.
 */
package uk.velterio.facetrumps;

class PendingAction {
        final MainFragment owner;
        public FaceData face;
        public DetectionResult result;

        public PendingAction(MainFragment owner, FaceData face, DetectionResult result) {
            this.owner = owner;
            this.face = face;
            this.result = result;
        }
}
