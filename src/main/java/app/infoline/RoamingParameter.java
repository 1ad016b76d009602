/*
 * Roaming parameter keys, each paired with the string that getValue returns; only
 * ROAMING_THRESHOLD's string differs from its constant name.
 */
package app.infoline;

import org.jetbrains.annotations.NotNull;

public enum RoamingParameter {
    ROAMING_THRESHOLD("Parametro Soglia Roaming"),
    ROAMING_TAIL("ROAMING_TAIL"),
    ROAMING_SUSPENDED("ROAMING_SUSPENDED");

    @NotNull
    private final String value;

    RoamingParameter(String value) {this.value = value;}

    @NotNull
    public final String getValue() {return this.value;}
}
