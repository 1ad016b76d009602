/*
 * Enum of three settings sections: navigation, web filter and privacy.
 */
package app.model4;

public enum SettingsSection {
    NAVIGATION,
    WEB_FILTER,
    PRIVACY
}
