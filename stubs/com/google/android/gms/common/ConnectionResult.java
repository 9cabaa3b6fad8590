// Stand-in for Play services' ConnectionResult: the in-process GoogleApiClient never fails to
// connect, so none is ever made; it exists for OnConnectionFailedListener's signature.
package com.google.android.gms.common;

/**
 * The reason a GoogleApiClient failed to connect.
 */
public class ConnectionResult {
}
