// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the SDK's stores.
package it.midetra.pushcampsdk.domain.storage;

import it.midetra.pushcampsdk.domain.storage.entities.DeviceInfoEntity;
import it.midetra.pushcampsdk.domain.storage.entities.InboxEntity;
import it.midetra.pushcampsdk.domain.storage.entities.NewsConfigEntity;
import it.midetra.pushcampsdk.domain.storage.entities.NewsDetailsEntity;
import it.midetra.pushcampsdk.domain.storage.entities.NewsStandardEntity;
import it.midetra.pushcampsdk.domain.storage.entities.SettingsEntity;

public interface Storage {
    SettingsEntity getSettingsEntity();

    DeviceInfoEntity getDeviceInfoEntity();

    NewsConfigEntity getNewsConfigEntity();

    NewsDetailsEntity getNewsDetailsEntity();

    NewsStandardEntity getNewsStandardEntity();

    InboxEntity getInboxEntity();
}
