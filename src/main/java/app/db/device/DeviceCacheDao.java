/*
 * Declares device and cache-entry operations for stored data without Room annotations. Device
 * reads and the cache-entry list come back as LiveData, while getUserDeviceCache returns one entry
 * directly and may return null.
 */
package app.db.device;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DeviceCacheDao {

    @NotNull LiveData<List<DeviceCustomData>> getAll();

    void insertDeviceData(@NotNull DeviceCustomData device);

    void deleteDeviceData(@NotNull DeviceCustomData device);

    @NotNull
    LiveData<DeviceCustomData> getDeviceData(@NotNull String clientId, @NotNull String deviceId);

    void clearCache();

    void insertUserDeviceCache(@NotNull CyviVoCache userDeviceCache);

    @Nullable
    CyviVoCache getUserDeviceCache(@NotNull String cacheKey);

    @NotNull LiveData<List<DeviceCustomData>> getDevicesByClient(@NotNull String clientId);

    @NotNull LiveData<List<CyviVoCache>> getAllUserDeviceCache();
}
