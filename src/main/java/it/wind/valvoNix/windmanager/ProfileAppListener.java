/*
 * Handles the profile reply for a line: saves the profile, records the favorite line id, publishes
 * the contracts to mContracts and caches the profile per line. Failures hide progress and are
 * reported through mContracts.
 */
package it.wind.valvoNix.windmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.windmanager.data.ServerErrorResponse;
import it.wind.valvoNix.windmanager.data.WindServiceResponse;
import it.wind.valvoNix.windmanager.model.main.ProfileApp;
import it.wind.valvoNix.windmanager.service.WindService;

class ProfileAppListener extends WindService.WindServiceListener<ProfileApp> {

    ProfileAppListener(WindManagerImpl manager, String lineId) {
        super();
        this.manager = manager;
        this.lineId = lineId;
    }

    final WindManagerImpl manager;
    final String lineId;

    @Override
    public void onFailure(@NonNull ServerErrorResponse error) {
        manager.setShowProgress(false, "loadProfileApp - failure");
        manager.mErrorHandler.processServerError(error, manager.mWindLiveData.mContracts);
    }

    @Override
    public void onSuccess(@Nullable ProfileApp profileApp) {
        manager.setShowProgress(false, "loadProfileApp - success");
        if (profileApp != null) {
            manager.mExecutor.execute(() -> manager.mRepository.setProfileApp(profileApp));
            // Runs on the calling thread, unlike setProfileApp above, and saves an empty string
            // when the profile has no favorite line.
            manager.mRepository.saveFavoriteLine(profileApp.getFavoriteLine() != null ? profileApp.getFavoriteLine().getId() : "");
            manager.mWindLiveData.mContracts.setValue(new WindServiceResponse<>(profileApp.getContracts()));
            if (lineId != null) {
                // Cached under lineId plus "_Profile" for 5 * 60 * 1000 = 300000 ms, five minutes;
                // with a null lineId nothing is cached.
                manager.mCache.storeValue(lineId + "_Profile", profileApp, 5 * 60 * 1000L);
            }
        }
    }
}
