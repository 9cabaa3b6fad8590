/*
 * Three greeting kinds, declared as plain constants with no fields.
 */
package uk.velterio.facetrumps;

public enum GreetingType {
    NewFace,
    WelcomeBack,
    WelcomeHome
}
