/*
 * Pending two-factor route: the OTP channel plus an optional SMS phone number.
 */
package app.twofactor

import api.request.OtpType

data class TwoFactorDataToSend(
    val flow: OtpType,
    val msisdn: String? = null
)
