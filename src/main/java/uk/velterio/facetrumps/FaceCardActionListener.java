package uk.velterio.facetrumps;

/**
 * Instructs a class to receive card actions from a face card view
 */
public interface FaceCardActionListener {

    /**
     * Dismisses a face card
     */
    void onCardDismissed();

    /**
     * Selects a face card
     *
     * @param faceId a face card id
     */
    void onCardSelected(int faceId);

    /**
     * Requests a name for a face card
     */
    void onNameRequested();

    /**
     * Shares a face card item
     */
    void onShareRequested();

    /**
     * Requests deletion of a face card
     */
    void onDeleteRequested();
}
