package uk.velterio.facetrumps;

/**
 * Receives the card and slot number picked on a stats panel; callers pass slots 0 to 5.
 */
public interface GameSelectionListener {
    /**
     * Called when a stat of the given card is selected.
     */
    void onStatSelected(FaceData card, int statIndex);
}
