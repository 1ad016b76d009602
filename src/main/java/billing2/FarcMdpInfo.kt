/*
 * Holds one customer's payment-method data as read by Gson, with private fields readable only
 * through getters and never reassignable.
 */
package billing2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FarcMdpInfo(
    @Expose @SerializedName("mdpIssue") private val mdpIssue: Boolean,
    @Expose @SerializedName("cdfCode") private val cdfCode: String,
    @Expose @SerializedName("customerID") private val customerID: String,
    @Expose @SerializedName("creditCards") private val creditCards: List<FarcCreditCard>,
    @Expose @SerializedName("bankAccounts") private val bankAccounts: List<FarcBankAccount>,
    @Expose @SerializedName("postalBills") private val postalBills: List<PostalBill>?,
) {

    fun isMdpIssue(): Boolean = mdpIssue

    fun getCdfCode(): String = cdfCode

    fun getCustomerID(): String = customerID

    fun getCreditCards(): List<FarcCreditCard> = creditCards

    fun getBankAccounts(): List<FarcBankAccount> = bankAccounts

    /**
     * Only postalBills is typed nullable, so callers must handle a missing list; creditCards and
     * bankAccounts are typed non-null.
     */
    fun getPostalBills(): List<PostalBill>? = postalBills
}
