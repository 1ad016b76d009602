/*
 * Room entity for per-device custom data in the devices_data table, keyed by the pair clientId and
 * deviceId. One client can hold many devices, but each pair appears only once. Description and
 * icon have defaults, so only the two keys must be given.
 */
package app.db.device

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = DeviceCustomData.TABLE_NAME,
        primaryKeys = [DeviceCustomData.COLUMN_CLIENT_ID,
            DeviceCustomData.COLUMN_DEVICE_ID])
data class DeviceCustomData(
        @ColumnInfo(name = COLUMN_CLIENT_ID) val clientId: String,
        @ColumnInfo(name = COLUMN_DEVICE_ID) val deviceId: String,
        @ColumnInfo(name = COLUMN_DESCRIPTION) val description: String = "",
        @ColumnInfo(name = COLUMN_ICON) val icon: Int = 0) {

    companion object {
        const val TABLE_NAME = "devices_data"
        const val COLUMN_CLIENT_ID = "client_id"
        const val COLUMN_DEVICE_ID = "device_id"
        const val COLUMN_DESCRIPTION = "description"
        const val COLUMN_ICON = "icon"
    }
}
