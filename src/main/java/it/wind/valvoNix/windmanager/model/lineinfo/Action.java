/*
 * Enumerates six line actions: renewing, deactivating, sharing, viewing bonus or data, and
 * editing.
 */
package it.wind.valvoNix.windmanager.model.lineinfo;

public enum Action {
  RENEW,
  DEACTIVATE,
  SHARE,
  VIEW_BONUS,
  VIEW_DATA,
  EDIT
}
