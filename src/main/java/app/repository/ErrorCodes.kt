/*
 * Holds string codes as compile-time constants in a companion object, so callers write
 * ErrorCodes.ERR_OTP_01 without an instance and can use them as when-branch labels. Nothing here
 * maps, groups or parses codes; each constant only fixes one exact string that other code compares
 * against.
 */
package app.repository

/**
 * Instances carry no state; every member lives in the companion object.
 */
class ErrorCodes {
    /**
     * const val values are inlined into the code that reads them, so changing a value here takes
     * effect elsewhere only once dependent code is rebuilt.
     */
    companion object {
        /**
         * Matching is on the exact string, and the separator inside a value does not follow the
         * constant's name: ERR_OTP_04 holds "ERR-OTP-04" with hyphens.
         */
        const val ERR_OTP_04 = "ERR-OTP-04"
        const val ERR_LOGIN_OTPBLOCK = "ERR_LOGIN_OTPBLOCK"

        const val ERR_SMS_01 = "ERR-SMS-01"

        const val ERR_LINE_01 = "ERR-LINE-01"
        const val ERR_TIED_01 = "ERR-TIED-01"
        const val ERR_TIED_02 = "ERR-TIED-02"
        const val ERR_TIED_03 = "ERR-TIED-03"
        const val ERR_TIED_04 = "ERR-TIED-04"
        const val ERR_TIED_05 = "ERR-TIED-05"
        const val ERR_TIED_06 = "ERR-TIED-06"
        const val ERR_TIED_08 = "ERR-TIED-08"
        /**
         * Declaration order has no effect, so ERR_TIED_07 sitting after ERR_TIED_08 changes
         * nothing.
         */
        const val ERR_TIED_07 = "ERR-TIED-07"
        const val INFO_TIED_01 = "INFO-TIED-01"

        const val ERR_INVALID_PAYMENT_01 = "ERR-INVALID-PAYMENT-01"
        const val ERR_PAYMENT_NOT_SUPPORTED_01 = "ERR-PAYMENT-NOT-SUPPORTED-01"
        const val ERR_CC_WIND_REJECTED_01 = "ERR_CC_WIND_REJECTED_01"
        const val ERR_TRY_01 = "ERR-TRY-01"
        const val ERR_TIED_09 = "ERR-TIED-09"

        const val ERR_CPE_01 = "ERR-CPE-01"

        /**
         * Unlike the hyphenated values above, this value keeps underscores, matching its name.
         */
        const val ERR_BASKET_NOT_FOUND_01 = "ERR_BASKET_NOT_FOUND_01"

        const val ERR_SECONDSIM_01 = "ERR-SECONDSIM-01"

        const val CYVIVO_ERROR_RADIOOFF = "CYVIVO_ERROR_RADIOOFF"
        const val CYVIVO_ERROR_RADIOON = "CYVIVO_ERROR_RADIOON"
        const val CYVIVO_ERROR_WIFION = "CYVIVO_ERROR_WIFION"
        const val CYVIVO_ERROR_WIFIOFF = "CYVIVO_ERROR_WIFIOFF"

        const val IGP_RECURRING_HISTORY_NO_MATCH = "IGP_RECURRING_HISTORY_NO_MATCH"
        const val ERR_MS_CREDIT_DEBIT_RECURRING = "ERR_MS_CREDIT_DEBIT_RECURRING"

        const val ERR_AUTH_01 = "ERR-AUTH-01"
        const val WIDE_GET_PAGAMENTI_SERVICE_ERROR = "WIDE_GET_PAGAMENTI_SERVICE_ERROR"

        const val ERR_AUTH_02 = "ERR-AUTH-02"
        const val ERR_MS_CREDIT_DEBIT_PAYMENT_TIED = "ERR_MS_CREDIT_DEBIT_PAYMENT_TIED"

        const val ERR_RECOVER_01 = "ERR-RECOVER-01"

        const val IGP_TOPUP_HISTORY_SERVICE_ERROR = "IGP_TOPUP_HISTORY_SERVICE_ERROR"

        const val ERR_REG_03 = "ERR-REG-03"
        const val ERR_MS_CREDIT_DEBIT_TOPUP = "ERR_MS_CREDIT_DEBIT_TOPUP"

        const val ERR_REG_04 = "ERR-REG-04"
        const val IGP_USAGE_SERVICE_ERROR = "IGP_USAGE_SERVICE_ERROR"

        const val ERR_REG_05 = "ERR-REG-05"
        const val ERR_MS_CREDIT_DEBIT_TRAFFIC = "ERR_MS_CREDIT_DEBIT_TRAFFIC"

        const val ERR_CHECK_02 = "ERR-CHECK-02"
        const val ERR_OFFER_INCOMPATIBILITY = "ERR-OFFER-INCOMPATIBILITY"

        const val ERR_CHECK_03 = "ERR-CHECK-03"

        /**
         * The only digit-only value; as a string it matches "0" exactly, not "00" and not the
         * integer 0.
         */
        const val NO_ERROR_CODE = "0"

        const val ERR_STATUS_01 = "ERR-STATUS-01"

        const val ERR_OPTIMIZATION_IN_PROGRESS = "ERR_OPTIMIZATION_IN_PROGRESS"

        const val ERR_MIGR_01 = "ERR-MIGR-01"
        const val ERR_MIGR_02 = "ERR-MIGR-02"

        const val ERR_STATUS_02 = "ERR-STATUS-02"

        const val ERR_CHECK_08 = "ERR-CHECK-08"

        const val ERR_STRONG_AUTH_01 = "ERR-STRONG-AUTH-01"

        const val ERR_LOGIN_ACCOUNTBLOCK = "ERR_LOGIN_ACCOUNTBLOCK"

        const val ERR_CHANGE_PSW_01 = "ERR-CHANGE-PSW-01"
        const val ERR_CHECK_07 = "ERR-CHECK-07"
        const val ERR_CRM_02 = "ERR-CRM-02"
        const val ERR_CRM_03 = "ERR-CRM-03"

        const val ERR_OTP_01 = "ERR-OTP-01"
        const val ERR_LOGIN_OTPERROR = "ERR_LOGIN_OTPERROR"

        const val ERR_OTP_02 = "ERR-OTP-02"
        const val ERR_LOGIN_OTPEXPIRED = "ERR_LOGIN_OTPEXPIRED"

        const val ERR_OTP_03 = "ERR-OTP-03"
        /**
         * Neighbouring pairs such as ERR_OTP_03 and ERR_LOGIN_OTPOVERREQUEST hold different
         * strings, so a check meant to accept both must test each one.
         */
        const val ERR_LOGIN_OTPOVERREQUEST = "ERR_LOGIN_OTPOVERREQUEST"
    }
}
