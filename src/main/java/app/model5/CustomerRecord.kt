/*
 * Holds one customer's personal, contact and profile data as a Gson-mapped record, each JSON key
 * matching its property name. Strings default to empty and fraud to false, so a record built
 * without arguments has no nulls. The profile type is kept as a raw string and is parsed only when
 * read through getProfileType.
 */
package app.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Being a data class, its equals, hashCode and copy use all seventeen constructor properties,
 * private profileType included.
 */
data class CustomerRecord (
    @SerializedName("userName") @Expose
    var userName: String = "",
    @SerializedName("userSurname") @Expose
    var userSurname: String? = "",
    @SerializedName("birthday") @Expose
    var birthday: String? = "",
    @SerializedName("birthPlace") @Expose
    var birthPlace: String? = "",
    @SerializedName("partitaIva") @Expose
    var partitaIva: String? = "",
    @SerializedName("fiscalCode") @Expose
    var fiscalCode: String? = "",
    @SerializedName("customerCode") @Expose
    var customerCode: String = "",
    @SerializedName("gender") @Expose
    var gender: String? = "",
    @SerializedName("address") @Expose
    var address: String = "",
    @SerializedName("alternativeAddress") @Expose
    var alternativeAddress: String? = "",
    @SerializedName("email") @Expose
    var email: String? = "",
    @SerializedName("alternativeEmail") @Expose
    var alternativeEmail: String? = "",
    @SerializedName("phoneNumber") @Expose
    var phoneNumber: String? = "",
    @SerializedName("alternativePhoneNumber") @Expose
    var alternativePhoneNumber: String? = "",
    @SerializedName("denomination") @Expose
    var denomination: String = "",
    @SerializedName("profileType") @Expose
    private var profileType: String = "",
    @SerializedName("fraud") @Expose
    var fraud: Boolean = false
) {
    fun setProfileType(p: String) { profileType = p }
    /**
     * Parses on every call with ProfileType.valueOf, so a stored name it rejects, possibly the
     * empty default, surfaces as an error here rather than when the JSON is read.
     */
    fun getProfileType(): ProfileType = ProfileType.valueOf(profileType)
    /**
     * Returns the unparsed string, the same value that setProfileType and Gson write.
     */
    fun getProfileTypeName(): String = profileType

    /**
     * Prints every field, under a different class label and with birthday shown as birthDay.
     */
    override fun toString(): String {
        return "TreCustomerAnag(" +
                "userName=$userName, " +
                "userSurname=$userSurname, " +
                "birthDay=$birthday, " +
                "birthPlace=$birthPlace, " +
                "partitaIva=$partitaIva, " +
                "fiscalCode=$fiscalCode, " +
                "customerCode=$customerCode, " +
                "gender=$gender, " +
                "address=$address, " +
                "alternativeAddress=$alternativeAddress, " +
                "email=$email, " +
                "alternativeEmail=$alternativeEmail, " +
                "phoneNumber=$phoneNumber, " +
                "alternativePhoneNumber=$alternativePhoneNumber, " +
                "denomination=$denomination, " +
                "profileType=$profileType, " +
                "fraud=$fraud)"
    }
}
