/*
 * Enumerates four family types for shared data, two documented as prepaid and postpaid.
 */
package it.wind.valvoNix.windmanager.model.dashboard.shared;

public enum SharedDataFamilyType {
  /**
   * Prepaid
   */
  PRE,
  /**
   * Postpaid
   */
  POST,
  MULTI,
  FISSO
}
