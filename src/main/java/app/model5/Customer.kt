package app.model5

import app.basket.CommunicationAddress
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All fields have defaults, so a Customer can be built with no arguments; the nullable fields
 * start non-null.
 */
data class Customer(
    @Expose
    @SerializedName("id")
    var id: String = "",

    /**
     * Customer ID
     */
    @Expose
    @SerializedName("dbId")
    var dbId: String = "",

    @Expose
    @SerializedName("personalData")
    var personalData: UserPersonalData? = null,

    @Expose
    @SerializedName("credentials")
    var credentials: UserCredentials? = null,

    @Expose
    @SerializedName("integrationStack")
    var integrationStack: String = "",

    /**
     * User association by user
     */
    @Expose
    @SerializedName("user")
    var user: String? = "",

    /**
     * User association by post-paid line
     */
    @Expose
    @SerializedName("line")
    var line: String? = "",

    /**
     * User association by auth token
     */
    @Expose
    @SerializedName("auth")
    var auth: String? = "",

    /**
     * Information if the customer can check
     * if the line is fraudulent.
     */
    @Expose
    @SerializedName("fraud")
    var fraud: Boolean? = false,

    /**
     * Information if the customer has a multi-sim customer.
     */
    @Expose
    @SerializedName("multiSim")
    var multiSim: Boolean? = false,

    /**
     * Payment methods the customer has enabled (credit card, PayPal).
     */
    @Expose
    @SerializedName("paymentInfo")
    var paymentInfo: UserPaymentMethods? = null,

    /**
     * The Tre customer's registry record (the Tre personal-data section shows it).
     */
    @Expose
    @SerializedName("treCustomerAnag")
    var treCustomerAnag: CustomerRecord? = null
) {

    /**
     * Null when personalData or its address is null. Otherwise a new CommunicationAddress is
     * built on every read.
     */
    val contactDetails: CommunicationAddress?
        get() =
            personalData
                ?.address
                ?.let {
                    CommunicationAddress(
                        it.address,
                        it.streetNumber,
                        it.city,
                        it.province,
                        it.zipCode
                    )
                }

    /**
     * SSN takes priority over VAT. Empty strings count as absent, so null comes back only when
     * both are null or empty.
     */
    val primaryContact: String?
        get() {
            val ssn = personalData?.ssnCode
            val vat = personalData?.vatCode
            return when {
                !ssn.isNullOrEmpty() -> ssn
                !vat.isNullOrEmpty() -> vat
                else -> null
            }
        }

    val personalDataPhone: String?
        get() = personalData?.phone

    val personalDataEmail: String?
        get() = personalData?.email

    val personalDataName: String?
        get() = personalData?.surname

    companion object {
        const val METHOD_LEGACY = "LEGACY"
        const val METHOD_DIGITAL = "DIGITAL"
        const val METHOD_WIND = "WIND"
        const val METHOD_DEA = "DEA"
        const val METHOD_CREDENTIALS = "CREDENTIALS"
    }

}
