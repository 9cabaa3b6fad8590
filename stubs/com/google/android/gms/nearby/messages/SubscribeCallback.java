// Stand-in for Play services' Nearby Messages SubscribeCallback: told when a subscription expires.
package com.google.android.gms.nearby.messages;

/**
 * Subscription events.
 */
public abstract class SubscribeCallback {
    public void onExpired() {
    }
}
