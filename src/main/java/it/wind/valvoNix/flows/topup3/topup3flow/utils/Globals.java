/*
 * Shared constants: mobile number length bounds of 9 to 10, a VISA label, and alert type codes.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.utils;

public final class Globals {

    public final static int _MIN_MOBILE_LENGTH = 9;
    public final static int _MAX_MOBILE_LENGTH = 10;

    public static final String VISA = "VISA";

    //Alerts
    public static final int ALERT_SUCCESS = 0;
    public static final int ALERT_ERROR = 1;
    public static final int ALERT_NOTICE = 2;
    public static final int ALERT_NOTICE_NO_HTML = 3;
    public static final int ALERT_CREDIT_CARD = 4;
    /**
     * 6 lies outside the 0 to 4 range that ErrorManager.getIcon accepts, so getIcon maps "6" to
     * -1.
     */
    public static final int ALERT_LINK = 6;

}
