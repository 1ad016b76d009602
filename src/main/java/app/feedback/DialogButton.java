/*
 * Names which dialog button was pressed, with NONE meaning no button.
 */
package app.feedback;

public enum DialogButton {
    POSITIVE,
    NEGATIVE,
    NOT_NOW,
    NONE
}
