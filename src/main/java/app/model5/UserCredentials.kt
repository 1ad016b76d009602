/*
 * Gson-mapped username and password fields for credential requests, plus a selected flag that is
 * not mapped to JSON.
 */
package app.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserCredentials(
    @SerializedName("username")
    @Expose
    var username: String? = null,
    @SerializedName("oldPassword")
    @Expose
    var oldPassword: String? = null,
    @SerializedName("confirmPassword")
    @Expose
    var confirmPassword: String? = null,
    @SerializedName("password")
    @Expose
    var password: String? = null,
    var selected: Boolean
)
