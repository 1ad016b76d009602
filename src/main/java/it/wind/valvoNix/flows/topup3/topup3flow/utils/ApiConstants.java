/*
 * Holds three fixed int codes under a VERIFYCUSTOMER prefix, with no logic.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.utils;

public class ApiConstants {
    public static final int VERIFYCUSTOMER_PIN = 21;
    public static final int VERIFYCUSTOMER_FIRST = 2;
    public static final int VERIFYCUSTOMER_OTHER = 3;

}
