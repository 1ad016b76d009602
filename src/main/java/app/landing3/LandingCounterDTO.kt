/*
 * Room entity keeping one nullable list of LandingCounter triggers in landing_dynamic_counter.
 */
package app.landing3

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The three ids form one composite key, so each contract, customer and line combination owns one
 * row.
 */
@Entity(tableName = "landing_dynamic_counter", primaryKeys = [
    "contractId", "customerId", "lineId"])
data class LandingCounterDTO(
        @ColumnInfo(name = "contractId")
        var contractId: String = "",
        @ColumnInfo(name = "customerId")
        var customerId: String = "",
        @ColumnInfo(name = "lineId")
        var lineId: String = "",
        @ColumnInfo(name = "triggers")
        var triggers: List<LandingCounter>? = null
)
