/*
 * Enumerates line feature kinds, from mobile and landline to internet-based services.
 */
package it.wind.valvoNix.windmanager.model.main;

public enum FeatureType {
  MOBILE,
  LANDLINE,
  ADSL,
  VOIP,
  IPTV,
  INTERNET
}
