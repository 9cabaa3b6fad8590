// Stand-in for Play services' Nearby Messages Strategy: in this process every client is within
// earshot, so the distance type changes nothing.
package com.google.android.gms.nearby.messages;

/**
 * How near other devices must be.
 */
public class Strategy {
    public static final int DISTANCE_TYPE_EARSHOT = 1;

    private Strategy() {
    }

    public static final class Builder {
        public Builder setDistanceType(int distanceType) {
            return this;
        }

        public Strategy build() {
            return new Strategy();
        }
    }
}
