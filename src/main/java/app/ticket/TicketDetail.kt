/*
 * Holds one name/value detail row of a ticket, read from JSON by Gson.
 */
package app.ticket

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TicketDetail(
    @SerializedName("name")
    @Expose
    var name: String = ""
    ,
    @SerializedName("value")
    @Expose
    var value: String = ""
) : Comparable<TicketDetail>, Serializable {

    override fun compareTo(other: TicketDetail): Int {
        // Orders by name only, so two rows with equal names compare as 0 even when their values
        // differ.
        return this.name.compareTo(other.name)
    }

    override fun toString(): String {
        return "MyTicketEntryDetailInfo(name=$name, value=$value)"
    }
}
