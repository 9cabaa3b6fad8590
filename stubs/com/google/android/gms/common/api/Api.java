// Stand-in for Play services' common.api.Api: an API a GoogleApiClient is built with.
package com.google.android.gms.common.api;

/**
 * An API added to a GoogleApiClient; it hears when the client disconnects so that it can drop
 * what the client left behind.
 */
public class Api {
    /**
     * Called when a client that added this API disconnects. Does nothing by default.
     */
    public void onDisconnect(GoogleApiClient client) {
    }
}
