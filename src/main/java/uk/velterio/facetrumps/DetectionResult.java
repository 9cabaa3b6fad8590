/*
 * Status values a face detection run reports with its result.
 */
package uk.velterio.facetrumps;

public enum DetectionResult {
    None,
    NoFile, 
    NoDetector, 
    NoFaces, 
    NoLandmarks, 
    Found
}
