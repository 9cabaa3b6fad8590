/*
 * Records which Nearby operation to run once the client connects.
 */
package uk.velterio.facetrumps;

enum NearbyAction {
    NONE,
    PUBSUB,
    UNPUBSUB
}
