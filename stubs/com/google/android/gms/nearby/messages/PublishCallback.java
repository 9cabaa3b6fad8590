// Stand-in for Play services' Nearby Messages PublishCallback: told when a publication expires.
package com.google.android.gms.nearby.messages;

/**
 * Publication events.
 */
public abstract class PublishCallback {
    public void onExpired() {
    }
}
