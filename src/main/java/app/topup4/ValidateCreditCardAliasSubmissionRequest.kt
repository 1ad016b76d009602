package app.topup4

import app.model5.UserPersonalData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Specification of encapsulation of data sent to backend in order to check outcome transaction about adding applicative
 * alias to a not aliased credit card
 *
 * @property channel request channel, MOBILE by default
 * @property customerId client identifier
 * @property targetPaymentMethodId identifier of target payment method to be aliased
 * @property action requested action
 * @property basketId basket identifier, empty string by default
 * @property email user email for reference
 * @property personalData user personal data for reference
 * @property cancelUrl fallback url to be invoked if process is cancelled for any reasons
 * @property returnUrl fallback url to be invoked if process finishes successfully
 */
internal data class ValidateCreditCardAliasSubmissionRequest(

    @SerializedName("channel") @Expose
    var channel: String = "MOBILE",

    @SerializedName("customerId") @Expose
    var customerId: String = "",

    @SerializedName("targetPaymentMethodId") @Expose
    var targetPaymentMethodId: String? = "",

    @SerializedName("action") @Expose
    var action: String = "",

    @SerializedName("basketId") @Expose
    var basketId: String? = "",

    @SerializedName("email") @Expose
    var email: String = "",

    @SerializedName("personalData") @Expose
    var personalData: UserPersonalData?,

    @SerializedName("cancelUrl") @Expose
    var cancelUrl: String = "",

    @SerializedName("returnUrl") @Expose
    var returnUrl: String = "") {

    /**
     * Overloaded constructor with automatic default return and cancel url calculation
     */
    constructor(channel: String, customerId: String, targetPaymentMethodId: String?, action: String, basketId: String?, email: String, personalData: UserPersonalData?) : this(channel, customerId, targetPaymentMethodId, action, basketId, email, personalData, defaultCancelUrl, defaultEndUrl)

    /**
     * The secondary constructor passes defaultCancelUrl as cancelUrl and defaultEndUrl as
     * returnUrl, following the primary constructor's order. Swapping these would report a
     * cancelled process as OK. The outcome travels only in the status query parameter, OK or KO.
     * personalData has no default in the primary constructor, so every caller must supply it, even
     * when it is null.
     */
    companion object {

        /**
         * Default fallback end url for success case which includes a positive late binding for status
         */
        const val defaultEndUrl = "http://localhost/endUrl?status=OK"

        /**
         * Default fallback end url for fail or cancel case which includes a negative late binding for status
         */
        const val defaultCancelUrl = "http://localhost/cancelUrl?status=KO"
    }

}
