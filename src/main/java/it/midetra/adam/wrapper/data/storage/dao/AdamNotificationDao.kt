/*
 * Room DAO for the adam_notification table, offering insert-or-replace, a row count, a full
 * listing, delete by id, delete all, and lookup by channel address.
 */
package it.midetra.adam.wrapper.data.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import it.midetra.adam.wrapper.data.storage.entity.AdamNotificationEntity

@Dao
interface AdamNotificationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(it: AdamNotificationEntity)

    @Query("SELECT COUNT(*) from adam_notification")
    fun count(): Int

    @Query("SELECT * FROM adam_notification")
    fun getAllAdamNotifications(): List<AdamNotificationEntity>

    @Query("DELETE FROM adam_notification WHERE id = :id")
    fun delete(id: Int)

    @Query("DELETE FROM adam_notification")
    fun removeAll()

    /**
     * Returns a single nullable entity, so no match gives null; if several rows share the address,
     * Room returns the first row the query yields.
     */
    @Query("SELECT * FROM adam_notification WHERE channelAddress = :channelAddress")
    fun getAdamNotificationByChannelAddress(channelAddress: String): AdamNotificationEntity?
}
