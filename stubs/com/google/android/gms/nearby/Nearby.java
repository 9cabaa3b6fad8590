// Stand-in for Play services' Nearby entry point: the Messages API, here an exchange between the
// clients in this process.
package com.google.android.gms.nearby;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.nearby.messages.Messages;

/**
 * The Nearby APIs.
 */
public final class Nearby {
    /** Publishes and subscribes to messages. */
    public static final Messages Messages = new Messages();

    /** Added to a GoogleApiClient that uses Messages; its disconnect ends the client's messages. */
    public static final Api MESSAGES_API = new Api() {
        @Override
        public void onDisconnect(GoogleApiClient client) {
            Messages.disconnected(client);
        }
    };

    private Nearby() {
    }
}
