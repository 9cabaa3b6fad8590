/*
 * Pair of callbacks for a confirm or dismiss choice, one method for each outcome.
 */
package uk.velterio.facetrumps;

public interface ActionCallbacks {
    void onConfirm();
    void onDismiss();
}
