/*
 * Fetches the pub/sub token into the stored session and reports the outcome to every registered
 * PubSubTokenCallback. Both results run on the background executor: failure blanks the token,
 * success writes the new one, and each then updates the session and calls the callbacks. onHeader
 * stores the server Date with elapsedRealtime and the Set-Cookie value as the pub/sub session id.
 */
package it.wind.valvoNix.windmanager;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.windmanager.data.ServerErrorResponse;
import app.model2.PubSubTokenResponse;
import it.wind.valvoNix.windmanager.model.main.Session;
import it.wind.valvoNix.windmanager.service.WindService;

import okhttp3.Headers;

class PubSubTokenListener extends WindService.WindServiceListener<PubSubTokenResponse> {

    PubSubTokenListener(WindManagerImpl manager) {
        super();
        this.manager = manager;
    }

    final WindManagerImpl manager;

    @Override
    public void onFailure(@NonNull ServerErrorResponse error) {
        manager.mExecutor.execute(() -> {
            Session currentSession = manager.mRepository.getCurrentSession();
            // With no stored session the token is not cleared and no callback hears of the
            // failure.
            if (currentSession != null) {
                currentSession.setPubSubToken("");
                manager.mRepository.updateSession(currentSession);
                for (WindManagerImpl.PubSubTokenCallback callback : manager.mPubSubTokenCallbacks) {
                    callback.onFailure();
                }
            }
        });
    }

    @Override
    public void onHeader(@Nullable Headers responseHeaders) {
        if (responseHeaders != null) {
            manager.mRepository.saveResponseDateAndRealTime(responseHeaders.getDate("Date"), SystemClock.elapsedRealtime());
            String cookie = responseHeaders.get("Set-Cookie");
            if (cookie != null) {
                // Only the exact suffix "; path=/; HttpOnly; Secure" is removed; any other cookie
                // text is stored as received.
                manager.mRepository.savePubSubSessionId(cookie.replaceAll("; path=/; HttpOnly; Secure", ""));
            }
        }
    }

    @Override
    public void onSuccess(@Nullable PubSubTokenResponse pubSubTokenResponse) {
        manager.mExecutor.execute(() -> {
            Session currentSession = manager.mRepository.getCurrentSession();
            if (currentSession != null) {
                // A null response keeps the previous token, yet the session is still rewritten and
                // every callback still gets onSuccess.
                if (pubSubTokenResponse != null) {
                    currentSession.setPubSubToken(pubSubTokenResponse.getToken());
                }
                manager.mRepository.updateSession(currentSession);
                for (WindManagerImpl.PubSubTokenCallback callback : manager.mPubSubTokenCallbacks)
                    callback.onSuccess();
            }
        });

    }
}
