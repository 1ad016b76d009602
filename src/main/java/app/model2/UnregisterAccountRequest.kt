/*
 * Gson request body holding a list of usernames under the usernames key; built without arguments
 * it carries an empty list, not null.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UnregisterAccountRequest(
    @Expose
    @SerializedName("usernames")
    val usernames: List<String> = ArrayList()
) {
    fun getUsernameList(): List<String> = usernames

    override fun toString(): String =
        "UnregisterAccountRequest(usernames=$usernames)"
}
