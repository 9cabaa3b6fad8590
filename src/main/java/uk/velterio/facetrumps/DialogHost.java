package uk.velterio.facetrumps;

/**
 * A screen that shows dialogs; NoOpDialogClickListener keeps a reference to it.
 */
interface DialogHost {
}
