/*
 * Sections an onboarding flow can open on; OnBoardingNavigator.showFlow branches on them.
 */
package app.onboarding;

public enum OnBoardingMode {
  LOGIN,
  REGISTRATION,
  RECOVER,
  LOGIN_LOGGED,
  REGISTRATION_LOGGED,
  EMAIL_ALREADY_USED,
  EMAIL_BIOMETRIC
}
