/*
 * Describes a bank account with bank name, holder names, IBAN and the ssnCode, vatCode and ssnVat
 * values, keyed in JSON by the same names.
 */
package app.basket

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so Kotlin also generates a no-argument constructor and any
 * subset can be set.
 */
data class BankAccountBasket(
    @SerializedName("bankName")
    @Expose
    val bankName: String? = null,
    @SerializedName("firstName")
    @Expose
    val firstName: String? = null,
    @SerializedName("iban")
    @Expose
    val iban: String? = null,
    @SerializedName("lastName")
    @Expose
    val lastName: String? = null,
    @SerializedName("ssnCode")
    @Expose
    val ssnCode: String? = null,
    @SerializedName("vatCode")
    @Expose
    val vatCode: String? = null,
    @SerializedName("ssnVat")
    @Expose
    val ssnVat: String? = null
)
