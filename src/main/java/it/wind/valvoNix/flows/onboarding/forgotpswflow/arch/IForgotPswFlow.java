/*
 * Marker interface that ForgotPswNavigator checks before showing flow screens.
 */
package it.wind.valvoNix.flows.onboarding.forgotpswflow.arch;

public interface IForgotPswFlow{

}
