/*
 * Room data-access contract over two tables, devices_data and cyvivo_cache. Writes replace rows on
 * conflict. Device reads come back as LiveData that Room re-queries when devices_data changes. The
 * single cache lookup runs synchronously and may return null.
 */
package app.db.device;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface DeviceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDeviceData(@NotNull DeviceCustomData device);

    @Delete
    void deleteDeviceData(@NotNull DeviceCustomData device);

    /**
     * LIKE makes % and _ in either argument act as wildcards, and SQLite compares ASCII letters
     * without case by default. LIMIT 1 then keeps only the first of possibly several matching
     * rows.
     */
    @Query("SELECT * FROM devices_data WHERE client_id LIKE :clientId AND device_id LIKE :deviceId LIMIT 1")
    @NotNull
    LiveData<DeviceCustomData> getDeviceData(@NotNull String clientId, @NotNull String deviceId);

    /**
     * Empties cyvivo_cache only; devices_data is untouched.
     */
    @Query("DELETE FROM cyvivo_cache")
    void clearCache();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUserDeviceCache(@NotNull CyviVoCache userDeviceCache);

    /**
     * Unlike the device lookups, this uses =, so the key must match exactly.
     */
    @Query("SELECT * FROM cyvivo_cache WHERE cache_key = :cacheKey LIMIT 1")
    @Nullable
    CyviVoCache getUserDeviceCache(@NotNull String cacheKey);

    @Query("SELECT * FROM devices_data")
    @NotNull
    LiveData<List<DeviceCustomData>> getAllDevices();

    @Update(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void updateDeviceData(@NotNull DeviceCustomData device);

    @Query("SELECT * FROM devices_data WHERE client_id LIKE :clientId")
    @NotNull
    LiveData<List<DeviceCustomData>> getDevicesByClient(@NotNull String clientId);

    @Query("SELECT * FROM cyvivo_cache")
    @NotNull
    LiveData<List<CyviVoCache>> getAllUserDeviceCache();
}
