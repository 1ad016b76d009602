/*
 * Keeps the stored app configuration current from one server request and turns its winday flag
 * into a view visibility. onSuccess and onFailure both persist a config on the background executor
 * and publish VISIBLE or GONE to mWinDayShow, while onHeader records the server clock and the
 * session cookie carried by the response.
 */
package it.wind.valvoNix.windmanager;

import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import it.wind.valvoNix.windmanager.data.ServerErrorResponse;
import it.wind.valvoNix.windmanager.model.main.config.AppConfig;
import app.config.WindayConfig;
import it.wind.valvoNix.windmanager.service.WindService;

import okhttp3.Headers;

/**
 * Stores the app config and publishes WindayConfig visibility. Header handling is the same as in the
 * pub/sub token listener.
 */
class AppConfigListener extends WindService.WindServiceListener<AppConfig> {

    AppConfigListener(WindManagerImpl manager) {
        super();
        this.manager = manager;
    }

    final WindManagerImpl manager;

    @Override
    public void onFailure(@NonNull ServerErrorResponse error) {
        // A fallback is parsed from AppConfig.init() only when nothing is stored yet; if a config
        // already exists, appConfig stays null and a failure changes neither storage nor
        // visibility.
        AppConfig appConfig = null;
        if (manager.mRepository.getCurrentAppConfig() == null) {
            appConfig = new Gson().fromJson(AppConfig.init(), AppConfig.class);
        }
        if (appConfig != null) {
            AppConfig finalAppConfig = appConfig;
            manager.mExecutor.execute(() -> manager.mRepository.saveAppConfig(finalAppConfig));
            WindayConfig winDay = finalAppConfig.getWinday();
            if (winDay != null) {
                manager.mWindLiveData.mWinDayShow.setValue(winDay.getEnabled() ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onHeader(@Nullable Headers responseHeaders) {
        if (responseHeaders != null) {
            // The server Date is paired with elapsedRealtime, a boot-based clock that device time
            // changes do not move, so both values are saved as one reference point.
            manager.mRepository.saveResponseDateAndRealTime(responseHeaders.getDate("Date"), SystemClock.elapsedRealtime());
            String setCookie = responseHeaders.get("Set-Cookie");
            if (setCookie != null) {
                // Only the exact suffix "; path=/; HttpOnly; Secure" is stripped; a cookie whose
                // attributes differ in order or content is saved unchanged.
                String cookie = setCookie.replaceAll("; path=/; HttpOnly; Secure", "");
                manager.mRepository.savePubSubSessionId(cookie);
            }
        }
    }

    @Override
    public void onSuccess(@Nullable AppConfig appConfig) {
        if (appConfig != null) {
            manager.mExecutor.execute(() -> manager.mRepository.saveAppConfig(appConfig));
            WindayConfig winDay = appConfig.getWinday();
            if (winDay != null) {
                manager.mWindLiveData.mWinDayShow.setValue(winDay.getEnabled() ? View.VISIBLE : View.GONE);
            }
        }
    }
}
