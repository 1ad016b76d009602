/*
 * Handles the reply to a favorite-line update. A failure writes favoriteLineBeforeUpdate back to
 * the repository on the background executor, returning the stored favorite to the value given at
 * construction; success only hides the progress indicator.
 */
package it.wind.valvoNix.windmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.windmanager.data.ServerErrorResponse;
import it.wind.valvoNix.windmanager.service.WindService;

class FavoriteLineListener extends WindService.WindServiceListener<Void> {

    FavoriteLineListener(WindManagerImpl manager, String favoriteLineBeforeUpdate) {
        super();
        this.manager = manager;
        this.favoriteLineBeforeUpdate = favoriteLineBeforeUpdate;
    }

    final WindManagerImpl manager;
    final String favoriteLineBeforeUpdate;

    @Override
    public void onFailure(@NonNull ServerErrorResponse error) {
        manager.setShowProgress(false, "setFavoriteLine - failure");
        // Progress is hidden before the restore, which runs later on the executor.
        manager.mExecutor.execute(() -> manager.mRepository.saveFavoriteLine(favoriteLineBeforeUpdate));
    }

    @Override
    public void onSuccess(@Nullable Void unused) {
        manager.setShowProgress(false, "setFavoriteLine - success");
    }
}
