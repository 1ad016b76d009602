/*
 * Room entity for the status row that describes the detector table: a version id, the row count as
 * text, and the remote version the rows came from. A last update equal to the default version
 * marks a placeholder, and the loader always reloads over it.
 */
package detector

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = DetectorStatus.TABLE_NAME,
    primaryKeys = [DetectorStatus.VERSION_COLUMN]
)
data class DetectorStatus(
    @ColumnInfo(name = VERSION_COLUMN) val version: Int,
    @ColumnInfo(name = COUNT_COLUMN) val rowsCount: String,
    @ColumnInfo(name = LAST_UPDATE_COLUMN) val lastUpdate: String
) {
    fun isDefaultVersion(): Boolean = lastUpdate == DEFAULT_VERSION

    override fun toString(): String =
        "DetectorDataStatus(version=$version, rowsCount=$rowsCount, lastUpdate=$lastUpdate)"

    companion object {

        internal const val TABLE_NAME = "detector_status"
        internal const val VERSION_COLUMN = "version"
        internal const val COUNT_COLUMN = "count"
        internal const val LAST_UPDATE_COLUMN = "last_update"
        internal const val DEFAULT_ID = 0
        internal const val DEFAULT_VERSION = "0.0.0"

        /**
         * Placeholder written by dropDb. Its rowsCount holds the default version string, not a
         * count.
         */
        fun createDefault(): DetectorStatus = DetectorStatus(
            version = DEFAULT_ID,
            rowsCount = DEFAULT_VERSION,
            lastUpdate = DEFAULT_VERSION
        )
    }
}
