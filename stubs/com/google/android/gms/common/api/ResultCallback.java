// Stand-in for Play services' common.api.ResultCallback: receives a PendingResult's result.
package com.google.android.gms.common.api;

/**
 * Called on the main thread with the result of a call.
 */
public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
