/*
 * Receives Nearby message bodies, decoded as text, when found and when lost.
 */
package uk.velterio.facetrumps;

public interface MessageHandler {
    void onMessageFound(String body);

    void onMessageLost(String body);
}
