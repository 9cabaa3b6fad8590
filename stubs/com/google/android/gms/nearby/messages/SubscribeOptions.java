// Stand-in for Play services' Nearby Messages SubscribeOptions: subscriptions in this process
// never expire and take every message, so the filter and callback change nothing.
package com.google.android.gms.nearby.messages;

/**
 * Options for a subscribe call.
 */
public class SubscribeOptions {
    private SubscribeOptions() {
    }

    public static final class Builder {
        public Builder setStrategy(Strategy strategy) {
            return this;
        }

        public Builder setFilter(MessageFilter filter) {
            return this;
        }

        public Builder setCallback(SubscribeCallback callback) {
            return this;
        }

        public SubscribeOptions build() {
            return new SubscribeOptions();
        }
    }
}
