/*
 * Enumerates lifecycle states from pending, through activation and deactivation stages, to
 * inactive or expired.
 */
package it.wind.valvoNix.windmanager.model.dashboard.shared;

public enum SharedDataStatus {
  PENDING,
  ACTIVATION_REQUESTED,
  ACTIVATING,
  ACTIVE,
  DEACTIVATION_REQUESTED,
  DEACTIVATING,
  INACTIVE,
  EXPIRED
}
