/*
 * Lists the outcomes of a biometric prompt. It adds static helpers for Java callers that take a
 * nullable result and return false for null.
 */
package app.biometric

enum class BiometricResult {
    SUCCESS,
    ERROR,
    FAILED,
    ERROR_NEGATIVE_BUTTON,
    ERROR_USER_CANCEL;

    companion object {
        @JvmStatic
        fun isError(result: BiometricResult?): Boolean {
            return ERROR == result
        }

        @JvmStatic
        fun isGenericNotSuccess(result: BiometricResult?): Boolean {
            // FAILED is not counted here, so a failed match is not treated as a generic
            // non-success.
            return ERROR == result || ERROR_NEGATIVE_BUTTON == result || ERROR_USER_CANCEL == result
        }

        @JvmStatic
        fun isNegativeButton(result: BiometricResult?): Boolean {
            return ERROR_NEGATIVE_BUTTON == result
        }

        @JvmStatic
        fun isSuccess(result: BiometricResult?): Boolean {
            return SUCCESS == result
        }

        @JvmStatic
        fun isUserCancel(result: BiometricResult?): Boolean {
            return ERROR_USER_CANCEL == result
        }
    }
}
