/*
 * Stores a favorite as a Room row in my_ticket_favs that links a city id to a ticket id. Gson can
 * also read it.
 */
package app.ticket

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity(tableName = "my_ticket_favs")
data class TicketFavorite(
    @PrimaryKey
    @SerializedName("cityId")
    @Expose
    @ColumnInfo(name = "city_id")
    var cityId: Int = 0
    ,
    @SerializedName("ticketId")
    @Expose
    @ColumnInfo(name = "ticket_id")
    var ticketId: Int = 0) {

    override fun toString(): String {
        return "MyTicketFavorite(cityId=$cityId, ticketId=$ticketId)"
    }
}
