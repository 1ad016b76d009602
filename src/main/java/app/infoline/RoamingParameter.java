package app.infoline;

import qo.d_2;

/**
 * getValue returns the constructor string, which differs from name() only for ROAMING_THRESHOLD.
 */
public enum RoamingParameter {
    ROAMING_THRESHOLD("Parametro Soglia Roaming"),
    ROAMING_TAIL("ROAMING_TAIL"),
    ROAMING_SUSPENDED("ROAMING_SUSPENDED");

    @d_2
    private final String value;

    RoamingParameter(String value) {this.value = value;}

    @d_2
    public final String getValue() {return this.value;}
}
