/*
 * Room entity for one detector row, keyed by its data string and carrying a display label. The
 * column names live in the companion so the entity and column annotations share them.
 */
package detector

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = DetectorData.TABLE_NAME,
    primaryKeys = [DetectorData.PRIMARY_KEY_COLUMN]
)
data class DetectorData(
    @ColumnInfo(name = PRIMARY_KEY_COLUMN) val primaryKey: String,
    @ColumnInfo(name = LABEL_COLUMN) val displayLabel: String
) {

    companion object {
        internal const val TABLE_NAME = "detector_data"
        internal const val PRIMARY_KEY_COLUMN = "data"
        internal const val LABEL_COLUMN = "label"
    }
}
