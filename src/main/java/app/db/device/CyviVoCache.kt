/*
 * Room entity that stores cached payloads in the cyvivo_cache table. Each cacheKey has at most one
 * row, because that column alone is the primary key. The data and its insertion time are both kept
 * as plain strings.
 */
package app.db.device

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = CyviVoCache.TABLE_NAME, primaryKeys = [CyviVoCache.COLUMN_CACHE_KEY])
data class CyviVoCache(
        @ColumnInfo(name = COLUMN_CACHE_KEY) val cacheKey: String,
        @ColumnInfo(name = COLUMN_CACHE_DATA) val cacheData: String,
        @ColumnInfo(name = COLUMN_INSERT_AT) val insertAt: String) {

    companion object {
        const val TABLE_NAME = "cyvivo_cache"
        const val COLUMN_CACHE_KEY = "cache_key"
        const val COLUMN_CACHE_DATA = "cache_data"
        const val COLUMN_INSERT_AT= "insert_at"
    }
}
