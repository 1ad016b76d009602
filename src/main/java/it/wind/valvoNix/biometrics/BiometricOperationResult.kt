package it.wind.valvoNix.biometrics

/**
 * Outcome of a biometric prompt, posted by BiometricPromptUtils to the live data its caller
 * observes.
 */
enum class BiometricOperationResult {
    SUCCESS,
    ERROR,
    FAILED,
    ERROR_NEGATIVE_BUTTON,
    ERROR_USER_CANCEL;

    companion object {
        @JvmStatic
        fun isSuccess(result: BiometricOperationResult?): Boolean = SUCCESS == result

        @JvmStatic
        fun isNegativeButton(result: BiometricOperationResult?): Boolean = ERROR_NEGATIVE_BUTTON == result

        /**
         * A prompt closed without success; FAILED is not counted, as the prompt stays open after it.
         */
        @JvmStatic
        fun isGenericNotSuccess(result: BiometricOperationResult?): Boolean =
            ERROR == result || ERROR_NEGATIVE_BUTTON == result || ERROR_USER_CANCEL == result
    }
}
