/*
 * Four hub sections, where declaration order fixes ordinal() and compareTo results.
 */
package app.ui.model;

public enum HubSection {

    SHIELD,

    SMARTPHONE, YOUR_OFFER,

    MY_HUB
}
