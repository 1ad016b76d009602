/*
 * Holds one phone number with its type label, mapped to JSON by Gson and Java-serializable. The
 * optional contact field can point back to the owning Contact.
 */
package invite

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PhoneNumber (
        @Expose @SerializedName("type") var type: String = "",
        @Expose @SerializedName("number") var number: String = "",
        @Expose @SerializedName("contact") var contact: Contact? = null
) : Serializable {

    constructor(type: String, number: String) : this(type, number, null)
}
