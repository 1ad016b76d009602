/*
 * Gson-mapped request body that holds one email value under the JSON key email, with a toString
 * that prints it.
 */
package app.account2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PasswordResetData(
    @SerializedName("email")
    @Expose
    var email: String = ""
) {

    override fun toString(): String {
        return "PasswordResetData(email=$email)"
    }
}
