/*
 * Declares a memberless interface that a class can implement as a type tag.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.arch;

public interface IOnBoardingFlow {
}
