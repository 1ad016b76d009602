/*
 * Three section kinds; InfolineSubSectionFlowParam carries one of them, or null.
 */
package app.infoline;

public enum InfolineSection {
    SMARTPHONE,
    SUBSCRIPTION_SERVICES,
    SMARTPHONE_AS_ROOT
}
