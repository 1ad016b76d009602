/*
 * Carries login credentials as a Gson-mapped request body, and masks the password whenever the
 * object is turned into a string.
 */
package app.account2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("msisdn")
    @Expose
    var msisdn: String = "",

    @SerializedName("password")
    @Expose
    var password: String = "",

    @SerializedName("usertype")
    @Expose
    var userType: String = "",
) {

    override fun toString(): String {
        return "LoginTreModel(msisdn=$msisdn, password=****, userType=$userType)"
    }

}
