/*
 * Declares two access policy constants, EVERY_ACCESS and NONE, which FlowManager.setAccessPolicy
 * accepts.
 */
package app.biometric;

public enum AccessPolicy {
  EVERY_ACCESS,
  NONE;
}
