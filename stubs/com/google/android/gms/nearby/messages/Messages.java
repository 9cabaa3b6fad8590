// Stand-in for Play services' Nearby Messages API: an exchange inside this process. Every client
// of the same application is within earshot of every other, and nothing expires.
package com.google.android.gms.nearby.messages;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * A message published by one connected client reaches the subscribed listeners of every other
 * client through onFound, a later subscriber too; unpublishing it, or its client disconnecting,
 * brings onLost to them. Listeners are called on the main thread.
 */
public class Messages {
    /** The application whose clients share the exchange; a new one starts it afresh. */
    private Context application;
    private final List<Entry> published = new ArrayList<>();
    private final List<Entry> subscribed = new ArrayList<>();

    public synchronized PendingResult<Status> publish(GoogleApiClient client, Message message,
            PublishOptions options) {
        Entry entry = new Entry(join(client), message);
        if (!published.contains(entry)) {
            published.add(entry);
            for (Entry s : subscribed) {
                if (s.client != client) {
                    post((MessageListener) s.item, message, true);
                }
            }
        }
        // Success every time in this stub, even for a repeat; Nearby itself can return failure
        // statuses.
        return new PendingResult<>(Status.SUCCESS);
    }

    public synchronized PendingResult<Status> subscribe(GoogleApiClient client,
            MessageListener listener, SubscribeOptions options) {
        Entry entry = new Entry(join(client), listener);
        if (!subscribed.contains(entry)) {
            subscribed.add(entry);
            for (Entry p : published) {
                if (p.client != client) {
                    post(listener, (Message) p.item, true);
                }
            }
        }
        // Success every time here too, unlike Nearby, which can fail a subscription.
        return new PendingResult<>(Status.SUCCESS);
    }

    public synchronized PendingResult<Status> unpublish(GoogleApiClient client, Message message) {
        lose(new Entry(join(client), message));
        return new PendingResult<>(Status.SUCCESS);
    }

    public synchronized PendingResult<Status> unsubscribe(GoogleApiClient client,
            MessageListener listener) {
        subscribed.remove(new Entry(join(client), listener));
        return new PendingResult<>(Status.SUCCESS);
    }

    /**
     * Drops what a disconnecting client published (bringing onLost to the others) and subscribed.
     */
    public synchronized void disconnected(GoogleApiClient client) {
        for (Entry p : new ArrayList<>(published)) {
            if (p.client == client) {
                lose(p);
            }
        }
        for (Entry s : new ArrayList<>(subscribed)) {
            if (s.client == client) {
                subscribed.remove(s);
            }
        }
    }

    private void lose(Entry entry) {
        if (published.remove(entry)) {
            for (Entry s : subscribed) {
                if (s.client != entry.client) {
                    post((MessageListener) s.item, (Message) entry.item, false);
                }
            }
        }
    }

    /**
     * Checks that the client is connected; a client of another application than the last one
     * (a new app run) starts the exchange afresh.
     */
    private GoogleApiClient join(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        Context app = client.getContext().getApplicationContext();
        if (app != application) {
            application = app;
            published.clear();
            subscribed.clear();
        }
        return client;
    }

    private static void post(final MessageListener listener, final Message message,
            final boolean found) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (found) {
                    listener.onFound(message);
                } else {
                    listener.onLost(message);
                }
            }
        });
    }

    /** A message or listener and the client that put it in. */
    private static final class Entry {
        final GoogleApiClient client;
        final Object item;

        Entry(GoogleApiClient client, Object item) {
            this.client = client;
            this.item = item;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Entry && ((Entry) o).client == client && ((Entry) o).item.equals(item);
        }

        @Override
        public int hashCode() {
            return item.hashCode();
        }
    }
}
