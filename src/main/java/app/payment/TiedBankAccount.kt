/*
 * Gson model of a bank account for display, with every field a string that defaults to empty. The
 * two computed getters give the holder name and masked IBAN under the names the bindings read, and
 * toString prints all four fields.
 */
package app.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Bank account model class for tied module
 */
data class TiedBankAccount(
        @Expose
        @SerializedName("bank")
        var bank: String = "",
        @Expose
        @SerializedName("truncatedIban")
        var truncatedIBAN: String = "",
        @Expose
        @SerializedName("holderSurname")
        var holderSurname: String = "",
        @Expose
        @SerializedName("holderFullName")
        var holderFullName: String = "") {

    // The tied-payment bindings read these fields under these names.
    val holderFullNameValue: String get() = holderFullName
    val truncatedIbanValue: String get() = truncatedIBAN

    override fun toString(): String {
        return "TiedBankAccount(bank=$bank, " +
                "truncatedIBAN=$truncatedIBAN, " +
                "holderSurname=$holderSurname, " +
                "holderFullName=$holderFullName)"
    }
}
