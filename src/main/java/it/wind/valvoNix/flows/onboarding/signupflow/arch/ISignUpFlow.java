/*
 * Marker interface; SignUpNavigator shows sign-up screens only in activities implementing it.
 */
package it.wind.valvoNix.flows.onboarding.signupflow.arch;

public interface ISignUpFlow {
}
