/*
 * Service categories, each paired with a display string that toString returns in place of the
 * constant name. The strings use spaces where the names use underscores, and NONE and OTHER stand
 * for no category and anything else.
 */
package app.contract2;

import org.jetbrains.annotations.NotNull;

public enum ServiceType {
    NONE("NONE"),
    DATA("DATA"),
    DATA_ITZ("DATA ITZ"),
    DATA_ROAMING("DATA ROAMING"),
    DATA_ROAMING_CH("DATA ROAMING CH"),
    DATA_TIME("DATA TIME"),
    DATA_TIME_ITZ("DATA TIME ITZ"),
    DATA_TIME_ROAMING("DATA TIME ROAMING"),
    VOICE("VOICE"),
    VOICE_ITZ("VOICE ITZ"),
    VOICE_ITZ_CH("VOICE ITZ CH"),
    VOICE_ROAMING("VOICE ROAMING"),
    VOICE_ROAMING_CH("VOICE ROAMING CH"),
    SMS("SMS"),
    SMS_ITZ("SMS ITZ"),
    SMS_ROAMING("SMS ROAMING"),
    SMS_ROAMING_CH("SMS ROAMING CH"),
    WSM("WSM"),
    PDC("PDC"),
    DATA_TRAFFIC("DATA TRAFFIC"),
    SHARED_DATA_TRAFFIC("SHARED DATA TRAFFIC"),
    ISOLATED_DATA_TRAFFIC("ISOLATED DATA TRAFFIC"),
    DATA_CASA_TRE_DAY("DATA CASA TRE DAY"),
    TIME("TIME"),
    OTHER("OTHER");

    @NotNull
    private final String descriptor;


    ServiceType(String str) {
        this.descriptor = str;
    }

    /**
     * DATA_ITZ prints as "DATA ITZ" while name() stays "DATA_ITZ", so valueOf(toString()) fails
     * for any constant whose name holds an underscore.
     */
    @Override
    @NotNull
    public String toString() {
      return descriptor;
    }
}
