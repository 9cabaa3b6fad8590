package uk.velterio.facetrumps;

/**
 * Instructs a class to receive card actions from a face card view
 */
public interface FaceCardActionListener {

    /**
     * Asks to delete a face card
     */
    void onDeleteRequested();

    /**
     * Selects a stat of a face card
     *
     * @param statIndex the stat slot, 0 to 5
     */
    void onCardSelected(int statIndex);

    /**
     * Shares a face card as an image
     */
    void onShareRequested();

    /**
     * Sends a face card item to the connected phone
     */
    void onSendRequested();

    /**
     * Shows the record of a face card
     */
    void onRecordRequested();
}
