/*
 * Carries a line's identifiers, contact details and a no-SMS flag, and acts as its own flow
 * parameter. getParam hands back this same instance, while setParam overwrites it field by field
 * from another instance.
 */
package app.model2

import app.account2.SignUpInfo
import it.wind.valvoNix.arch.FlowParam

data class LightLine(
    var lineId: String? = null,
    var customerId: String? = null,
    var ssnOrVatCode: String? = null,
    var username: String? = null,
    var email: String? = null,
    var isNoSms: Boolean? = null
) : FlowParam<LightLine> {

    /** The G2 flows pass the line itself as their flow parameter. */
    override fun getParam(): LightLine = this

    /**
     * Copies all six fields, nulls included, so a null in the source clears the value held here;
     * the two objects stay separate afterwards.
     */
    override fun setParam(`object`: LightLine) {
        lineId = `object`.lineId
        customerId = `object`.customerId
        ssnOrVatCode = `object`.ssnOrVatCode
        username = `object`.username
        email = `object`.email
        isNoSms = `object`.isNoSms
    }

    /**
     * Takes the five shared fields from SignUpInfo in primary-constructor order; the no-SMS flag
     * comes from the caller.
     */
    constructor(signUpInfo: SignUpInfo, isNoSms: Boolean) : this(
        signUpInfo.lineId,
        signUpInfo.customerId,
        signUpInfo.ssnOrVatCode,
        signUpInfo.username,
        signUpInfo.email,
        isNoSms
    )

    fun getCustomerIdValue(): String? = customerId

    fun getEmailValue(): String? = email

    fun getLineIdValue(): String? = lineId

    fun getSsnOrVatCodeValue(): String? = ssnOrVatCode

    fun getUsernameValue(): String? = username

    fun getNoSmsValue(): Boolean? = isNoSms

    override fun toString(): String =
        "LightLine(lineId=$lineId, customerId=$customerId, ssnOrVatCode=$ssnOrVatCode, username=$username, email=$email, isNoSms=$isNoSms)"
}
