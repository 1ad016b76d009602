/*
 * Six line kinds, from mobile and landline to internet services.
 */
package app.model2;

public enum LineType {
    MOBILE, LANDLINE, ADSL, VOIP, IPTV, INTERNET
}
