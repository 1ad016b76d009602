/*
 * Enumerates units for measured values: counts, time, currency, data sizes and percentage.
 */
package it.wind.valvoNix.windmanager.model.main;

public enum UnitOfMeasure {
  INTEGER,
  SECONDS,
  MINUTES,
  EUROS,
  MB,
  GB,
  PERCENTAGE,
  BYTE,
  NUMBER
}
