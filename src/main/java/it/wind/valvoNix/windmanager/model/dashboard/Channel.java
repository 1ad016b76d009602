/*
 * Enumerates five channel constants, with NONE as an explicit value instead of null.
 */
package it.wind.valvoNix.windmanager.model.dashboard;

public enum Channel {
  MOBILE,
  MOBILE_HP,
  WIDGET,
  WATCH,
  NONE,
}
