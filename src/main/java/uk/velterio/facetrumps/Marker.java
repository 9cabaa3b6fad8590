/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package uk.velterio.facetrumps;

public interface Marker {

}
