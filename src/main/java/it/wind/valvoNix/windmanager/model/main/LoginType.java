/*
 * Enumerates login kinds; Credential turns on autoLogin only for ENRICHED.
 */
package it.wind.valvoNix.windmanager.model.main;

public enum LoginType {
  EMAIL,
  SOCIAL,
  ENRICHED
}
