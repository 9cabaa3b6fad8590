// Stand-in for Google Mobile Ads' AdRequest (Play services): carries nothing, as AdView loads nothing.
package com.google.android.gms.ads;

/**
 * A request for an ad; the stand-in AdView ignores it.
 */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
