/*
 * Callback-based contract for three account calls, each of which delivers a BaseModel-wrapped
 * payload through the service's Callback type instead of returning it.
 */
package auth;

import app.model2.UserProfile2;

import it.dalvara.windmanager.service.WindService;

import app.request.OtpResponse;

import app.request.CustomerLinesPayload;

import app.api.model.BaseModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AccountRequests {
    /**
     * Only the password may be null; every other argument is marked non-null.
     */
    void fetchDetails(@NotNull String username, @Nullable String password, @NotNull WindService.Callback<BaseModel<OtpResponse>> callback);
    void updateSettings(@NotNull String token, @NotNull String lineName, boolean rememberMe, @NotNull WindService.Callback<BaseModel<CustomerLinesPayload>> callback);
    void fetchStatus(@NotNull String lineName, @NotNull String token, @NotNull WindService.Callback<BaseModel<UserProfile2>> callback);
}
