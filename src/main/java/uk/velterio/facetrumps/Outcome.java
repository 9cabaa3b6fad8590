/*
 * Results a player's round can end with; BattleRound sets Win, Draw and Lose.
 */
package uk.velterio.facetrumps;

public enum Outcome {
    Win(),
    Draw(),
    Lose(),
    Deal(),
    Stalemate()
}
