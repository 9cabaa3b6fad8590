// Stand-in for Play services' Nearby Messages MessageListener: hears other clients' messages.
package com.google.android.gms.nearby.messages;

/**
 * Told, on the main thread, when another client's message is found and when it is lost.
 */
public abstract class MessageListener {
    public void onFound(Message message) {
    }

    public void onLost(Message message) {
    }
}
