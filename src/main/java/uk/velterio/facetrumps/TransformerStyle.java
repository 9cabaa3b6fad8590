package uk.velterio.facetrumps;

/**
 * Selects which page animation PageTransformer applies to each page.
 */
enum TransformerStyle {
    FLOW,
    DEPTH,
    ZOOM,
    SLIDE_OVER
}
