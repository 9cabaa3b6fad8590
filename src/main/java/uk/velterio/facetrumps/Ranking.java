/*
 * Lists the ways getTopFaces can rank faces, each with its own query.
 */
package uk.velterio.facetrumps;

public enum Ranking {
	Games(),Wins(),Losses(),Points(),Travelled();

	private Ranking() 
	{

	}
}
