/*
 * Holds one email address with its type label, mapped to JSON by Gson and Java-serializable. The
 * optional contact field can point back to the owning Contact.
 */
package invite

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class EmailAddress(
        @Expose @SerializedName("type") var type: String = "",
        @Expose @SerializedName("email") var email: String = "",
        @Expose @SerializedName("contact") var contact: Contact? = null
) : Serializable {

    constructor(type: String, email: String) : this(type, email, null)
}
