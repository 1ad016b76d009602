/*
 * Declares a source of AppService data: a Retrofit call built from a variant name and build type,
 * a LiveData of Resource2 to observe it, and reset and settings-saving hooks.
 */
package app.appservice;

import androidx.lifecycle.LiveData;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

import firebase.Resource2;

import app.serviceconfig.AppService;

public interface RemoteService {
    void reset();
    void saveSettings(@NotNull String resourceId, @NotNull String resourceKey, boolean createRemoveCall);
    @NotNull
    Call<AppService> requestData(@NotNull String variantName, @NotNull String buildType);
    @NotNull
    LiveData<Resource2<AppService>> observeData();
}
