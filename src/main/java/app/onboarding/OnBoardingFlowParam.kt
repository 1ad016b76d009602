/*
 * Carries the onboarding section and an optional email; Java callers may omit the email.
 */
package app.onboarding

data class OnBoardingFlowParam @JvmOverloads constructor(
        var section: OnBoardingMode,
        var email: String? = null)
