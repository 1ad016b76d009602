/*
 * Holds a payment account's holder, bank and mandate details as a mutable Gson model. Every
 * property has a default, so Kotlin also emits a no-argument constructor, and keys missing from
 * the JSON keep their empty-string or false defaults.
 */
package app.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaymentAccountInfo constructor(
    @field:Expose
    @field:SerializedName("firstName")
    var firstName: String = "",

    @field:Expose
    @field:SerializedName("lastName")
    var lastName: String = "",

    @field:Expose
    @field:SerializedName("vatCode")
    var vatCode: String = "",

    @field:Expose
    @field:SerializedName("bankName")
    var bankName: String = "",

    @field:Expose
    @field:SerializedName("countryCode")
    var countryCode: String = "",

    @field:Expose
    @field:SerializedName("cin")
    var cin: String = "",

    @field:Expose
    @field:SerializedName("cab")
    var cab: String = "",

    @field:Expose
    @field:SerializedName("active")
    var active: Boolean = false,

    @field:Expose
    @field:SerializedName("bankAgency")
    var bankAgency: String = "",

    @field:Expose
    @field:SerializedName("cinIban")
    var cinIBAN: String = "",

    @field:Expose
    @field:SerializedName("abi")
    var abi: String = "",

    @field:Expose
    @field:SerializedName("accountNumber")
    var accountNumber: String = "",

    @field:SerializedName("subscriptionDate")
    var subscriptionDate: String = "",

    @field:Expose
    @field:SerializedName("directDebitId")
    var directDebitId: String = "",

    @field:Expose
    @field:SerializedName("creditorId")
    var creditorId: String = "",

    @field:Expose
    @field:SerializedName("pec")
    var pec: String = "",

    @field:Expose
    @field:SerializedName("cid")
    var cid: String = ""
)
