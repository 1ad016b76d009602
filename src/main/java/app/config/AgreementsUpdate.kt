/*
 * Defines a Room table row, also parsed by Gson, that pairs an agreements id, the primary key,
 * with its last-update string.
 */
package app.config

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity(tableName = AgreementsUpdate.TABLE_NAME)
data class AgreementsUpdate (
    @SerializedName("id")
    @Expose
    @ColumnInfo(name = AgreementsUpdate.COLUMN_ID)
    @PrimaryKey
    val id: String,

    @SerializedName("last_update")
    @Expose
    @ColumnInfo(name = AgreementsUpdate.COLUMN_LAST_UPDATE)
    val lastUpdate: String
) {
    /**
     * The table and column names are read by both the Entity and ColumnInfo annotations, so
     * changing a value here changes the stored schema.
     */
    companion object {
        const val TABLE_NAME = "agreements_update_data"
        const val COLUMN_ID = "id"
        const val COLUMN_LAST_UPDATE = "last_update"
    }
}
