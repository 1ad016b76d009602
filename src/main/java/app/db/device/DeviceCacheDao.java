package app.db.device;

import androidx.lifecycle.LiveData;

import java.util.List;

import qo.d_2;
import qo.e_2;

/**
 * Same operations as DeviceDao, with getAll in place of getAllDevices and no update method.
 */
public interface DeviceCacheDao {

    @d_2 LiveData<List<DeviceCustomData>> getAll();

    void insertDeviceData(@d_2 DeviceCustomData device);

    void deleteDeviceData(@d_2 DeviceCustomData device);

    @d_2
    LiveData<DeviceCustomData> getDeviceData(@d_2 String clientId, @d_2 String deviceId);

    void clearCache();

    void insertUserDeviceCache(@d_2 CyviVoCache userDeviceCache);

    @e_2
    CyviVoCache getUserDeviceCache(@d_2 String cacheKey);

    @d_2 LiveData<List<DeviceCustomData>> getDevicesByClient(@d_2 String clientId);

    @d_2 LiveData<List<CyviVoCache>> getAllUserDeviceCache();
}
