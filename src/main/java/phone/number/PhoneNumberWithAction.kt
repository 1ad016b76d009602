/*
 * Serializable pair of a phone number and its ReportNumberAction.
 */
package phone.number

import java.io.Serializable

class PhoneNumberWithAction(
    val phoneNumber: String,
    val phoneNumberAction: ReportNumberAction
) :
    Serializable
