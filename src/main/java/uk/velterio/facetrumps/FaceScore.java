/*
 * Pairs a face id with the score from one getTopFaces ranking row.
 */
package uk.velterio.facetrumps;

public class FaceScore {

	final FaceDatabase db;
	public int faceId;
	public int score;

	public FaceScore(FaceDatabase db, int faceid, int score) {
		this.db = db;
		this.faceId = faceid;
		this.score = score;
	}
}
