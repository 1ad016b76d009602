/*
 * Maps each navigation destination to a fixed string key that getValue returns. Callers can work
 * with either the constant or its key.
 */
package app.contract2;

import org.jetbrains.annotations.NotNull;

public enum NavigationTarget {

    TRACKING("tracking"),
    DETAILS("details"),
    WARNING_SUSPENDED("warningSuspended"),
    WARNING_GRACE_PERIOD("warningGracePeriod"),
    WARNING_POWER_PERIOD("warningPowerPeriod"),
    SHOP("shop"),
    SUB_ACCOUNT("subAccount"),
    TOP_UP("topup"),
    SHARE("share"),
    ADD_GIGA("addGiga"),
    SMARTPHONE("smartphone"),
    VETRINA_SMARTPHONE("vetrinaSmartphone"),
    SECURITY("security");


    /**
     * Set once in the constructor; keys differ from the constant names, for example TOP_UP holds
     * "topup".
     */
    @NotNull
    private final String value;

    NavigationTarget(String str) {
        value = str;
    }

    @NotNull public final String getValue() {
        return this.value;
    }

}
