// Stand-in for Play services' Nearby Messages MessageFilter: every message in this process is one
// of the app's own types, so the filter lets all of them through.
package com.google.android.gms.nearby.messages;

/**
 * Which messages a subscription receives.
 */
public class MessageFilter {
    private MessageFilter() {
    }

    public static final class Builder {
        public Builder includeAllMyTypes() {
            return this;
        }

        public MessageFilter build() {
            return new MessageFilter();
        }
    }
}
