/*
 * Holds app-wide constants: a key string, boolean flags and two connection values. They are static
 * final primitives and strings, so each one is a compile-time constant inlined into every class
 * that reads it, and changing a value means recompiling those readers.
 */
package it.wind.valvoNix.utils;

public class ApplicationCode {

    public static final String RALNEVAN_APP_KEY = "YOUR_RALNEVAN_APP_KEY";

    public static final boolean ASSURANCE = false;

    public static final boolean WO_MENU_LATERALE = false;

    public static final boolean WO_ECOMMERCE = false;

    public static final boolean ID36823 = true;

    public static final boolean ID37018_R7 = true;
    public static final boolean ID37018_R8 = true;

    public static final boolean ID100349 = true;

    public static final boolean ID100350 = false;

    public static final boolean ID100567 = true;

    public static final boolean ID36910 = true;

    public static final boolean DEBUG = false;

    public static final boolean RSD_FORZATA = false;

    public static final boolean WIDE_DISPO = true;

    public static final boolean LOG = false;
    public static final int CONNECTION_TIMEOUT = 1000 * 30;
    /**
     * 200 matches the HTTP OK status code.
     */
    public static final int CONNECTION_SUCCESS = 200;
}
