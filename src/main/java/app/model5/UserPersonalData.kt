/*
 * Holds a user's personal data that Gson maps from JSON by @SerializedName keys. The profile stays
 * as raw text in strProfile and is converted to ProfileType only on read.
 */
package app.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserPersonalData (
        @Expose
        @SerializedName("title")
        var title: String = "",

        @Expose
        @SerializedName("surname")
        var surname: String = "",

        @Expose
        @SerializedName("name")
        var name: String = "",

        @Expose
        @SerializedName("ssnCode")
        var ssnCode: String = "",

        @Expose
        @SerializedName("vatCode")
        var vatCode: String = "",

        @Expose
        @SerializedName("gender")
        var gender: String = "",

        @Expose
        @SerializedName("birthAddress")
        var birthAddress: Address? = null,

        @SerializedName("birthDate")
        var birthDate: String = "",

        @Expose
        @SerializedName("address")
        var address: Address? = null,

        @Expose
        @SerializedName("phone")
        var phone: String = "",

        @Expose
        @SerializedName("fax")
        var fax: String = "",

        @Expose
        @SerializedName("email")
        var email: String = "",

        @Expose
        @SerializedName("profile")
        var strProfile: String = "",
        @SerializedName("altDelivery")
        var altDelivery: String = "") {



    /**
     * Enum.valueOf needs an exact, case-sensitive ProfileType name. The default empty strProfile,
     * or any unknown text, throws IllegalArgumentException.
     */
    val profileType: ProfileType

        get() = ProfileType.valueOf(strProfile)


    /**
     * Lists the properties in declaration order except altDelivery.
     */
    override fun toString(): String {
        return "UserPersonalData(title=$title, surname=$surname, name=$name, ssnCode=$ssnCode, " +
                "vatCode=$vatCode, gender=$gender, birthAddress=$birthAddress, birthDate=$birthDate," +
                " address=$address, phone=$phone, fax=$fax, email=$email, strProfile=$strProfile)"
    }

}
