/*
 * Groups app-wide flags and connection settings as static constants.
 */
package valvonix.wind.it.windcommon.util;

public class ApplicationCode {

	public static final boolean LOG = false;
	public static final boolean DEBUG = true;
	public static final boolean ASSURANCE = false;
	/**
	 * Timeout in milliseconds, so 120000 is 120 seconds.
	 */
	public static final int CONNECTION_TIMEOUT = 120000;
	/**
	 * HTTP OK, which ConnectionUtils.isValidWLResponse compares against the response status.
	 */
	public static final int CONNECTION_SUCCESS = 200;
	public static final String RALNEVAN_APP_KEY = "YOUR_RALNEVAN_APP_KEY";
	public static final boolean WIDE_DISPO =  true;

	
}
