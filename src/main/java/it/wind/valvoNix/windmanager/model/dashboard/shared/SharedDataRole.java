/*
 * Enumerates parent and child roles, with UNKNOWN for a line that is neither.
 */
package it.wind.valvoNix.windmanager.model.dashboard.shared;

public enum SharedDataRole {
  PARENT,
  CHILD,
  UNKNOWN
}
