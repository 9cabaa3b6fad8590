// Stand-in for Play services' Nearby Messages PublishOptions: publications in this process never
// expire, so the callback is never called.
package com.google.android.gms.nearby.messages;

/**
 * Options for a publish call.
 */
public class PublishOptions {
    private PublishOptions() {
    }

    public static final class Builder {
        public Builder setStrategy(Strategy strategy) {
            return this;
        }

        public Builder setCallback(PublishCallback callback) {
            return this;
        }

        public PublishOptions build() {
            return new PublishOptions();
        }
    }
}
