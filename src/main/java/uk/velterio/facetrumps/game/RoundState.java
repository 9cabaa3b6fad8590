package uk.velterio.facetrumps.game;

/**
 * The current status of the game
 */
public enum RoundState {

    /** Default state */
    None,

    /** We are waiting for the deal button */
    WaitForDeal,

    /** The cards are being dealt */
    Dealing,

    /** We are to pick a category */
    PickCategory,

    /** We are waiting for a player to pick a category */
    WaitForCategory,

    /** A category choice has been made */
    CategoryPicked,

    /** Another player is taking their turn */
    Waiting,

    /** The game is over */
    GameOver
}
