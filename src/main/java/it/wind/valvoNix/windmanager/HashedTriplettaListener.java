/*
 * Receives a hashed token for one line, publishes it to mHashedTripletta and stores it as the
 * favorite line's token only when that line is the favorite. Failures go to the error handler with
 * mHashedTripletta.
 */
package it.wind.valvoNix.windmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.windmanager.data.ServerErrorResponse;
import it.wind.valvoNix.windmanager.model.main.Session;
import app.model3.HashedTriplettaResponse;
import it.wind.valvoNix.windmanager.service.WindService;

class HashedTriplettaListener extends WindService.WindServiceListener<HashedTriplettaResponse> {

    HashedTriplettaListener(WindManagerImpl manager, String lineId) {
        super();
        this.manager = manager;
        this.lineId = lineId;
    }

    final WindManagerImpl manager;
    final String lineId;

    @Override
    public void onFailure(@NonNull ServerErrorResponse error) {
        manager.mErrorHandler.processServerError(error, manager.mWindLiveData.mHashedTripletta);
    }

    @Override
    public void onSuccess(@Nullable HashedTriplettaResponse hashedTripletta) {
        if (hashedTripletta != null) {
            String token = hashedTripletta.getData().getToken();
            manager.mWindLiveData.mHashedTripletta.setValue(token);
            manager.mExecutor.execute(() -> {
                Session currentSession = manager.mRepository.getCurrentSession();
                String favoriteLineId = currentSession != null ? currentSession.getFavoriteLineId() : null;
                // No session or an empty favorite line id makes the requested line count as the
                // favorite, so its token is saved. Example: favorite "A" with lineId "A" saves the
                // token; favorite "A" with lineId "B" only publishes it without storing.
                if (TextUtils.isEmpty(favoriteLineId))
                    favoriteLineId = lineId;
                if (lineId.equals(favoriteLineId) || TextUtils.isEmpty(favoriteLineId))
                    manager.mRepository.saveFavoriteHashedTripletta(token);
            });
        }
    }
}
