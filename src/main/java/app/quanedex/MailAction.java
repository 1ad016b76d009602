/*
 * Declares three mail actions as plain constants carrying no extra data.
 */
package app.quanedex;

public enum MailAction {
    ACTIVATE,
    DEACTIVATE,
    MODIFY_MAIL
}
