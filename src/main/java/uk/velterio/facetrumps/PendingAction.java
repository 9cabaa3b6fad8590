package uk.velterio.facetrumps;

/**
 * Holds one detection result for MainFragment to deliver when it next resumes.
 */
class PendingAction {
        final MainFragment owner;
        public FaceData game;
        public DetectionResult action;

        public PendingAction(MainFragment owner, FaceData game, DetectionResult action) {
            this.owner = owner;
            this.game = game;
            this.action = action;
        }
}
