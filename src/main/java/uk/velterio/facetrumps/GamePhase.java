/*
 * Phases of a game round that decide what a tap does.
 */
package uk.velterio.facetrumps;

enum GamePhase { None, WaitingForSelection, WaitingForOpponent, TapToAdvance, TapToEndGame }
