/*
 * Holds one address-book contact with its email addresses and phone numbers, mapped to JSON by
 * Gson and Java-serializable. The secondary constructor turns null arguments into empty strings.
 * Entries are added through addEmail and addNumber, and contacts sort by name.
 */
package invite

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Contact(
        @Expose @SerializedName("id") var id: String = "",
        @Expose @SerializedName("name") var name: String = "",
        @Expose @SerializedName("type") var imageUri: String = "",
        @Expose @SerializedName("emails") var emails: HashSet<EmailAddress> = HashSet<EmailAddress>(),
        @Expose @SerializedName("numbers") var numbers: HashSet<PhoneNumber> = HashSet<PhoneNumber>()
) : Comparable<Contact>, Serializable {

    // Null values are stored as empty strings
    constructor(id: String?, name: String?, imageUri: String?) : this(
            id ?: "",
            name ?: "",
            imageUri ?: "",
            HashSet<EmailAddress>(),
            HashSet<PhoneNumber>()
    )

    /**
     * The set keeps one copy of equal addresses (same type, email and contact), so repeated adds
     * change nothing.
     */
    fun addEmail(address: EmailAddress) {
        this.emails.add(address)
    }

    fun addNumber(number: PhoneNumber) {
        this.numbers.add(number)
    }

    /**
     * Uses String.compareTo, so ordering is case-sensitive, and contacts with equal names compare
     * as 0 even when their ids differ.
     */
    override fun compareTo(other: Contact): Int {
        return this.name.compareTo(other.name)
    }

    override fun toString(): String {
        return name
    }
}
