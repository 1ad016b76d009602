/*
 * Enumerates summary scopes: three single scopes, their three pairings, ALL and NONE.
 */
package it.wind.valvoNix.windmanager.model.dashboard;

public enum InsightsSummaryType {
  NONE,
  ALL,
  NATIONAL,
  INTERNATIONAL,
  ROAMING,
  INTERNATIONAL_NATIONAL,
  INTERNATIONAL_ROAMING,
  NATIONAL_ROAMING,
}
