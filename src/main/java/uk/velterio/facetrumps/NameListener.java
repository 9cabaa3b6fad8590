package uk.velterio.facetrumps;

/**
 * Instructs a class to listen for name events
 */
public interface NameListener {

    /**
     * Uses the supplied name string for the activity
     *
     * @param name The name string
     */
    void onNameEntered(String name);

}
