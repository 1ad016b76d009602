package auth;

import user.UserProfile;

import it.dalvara.windmanager.service.WindService;

import app.request.OtpResponse;

import app.request.CustomerLinesPayload;

import app.api.model.BaseModel;

import qo.d_2;
import qo.e_2;

/**
 * Each method returns nothing; results come back only through the callback.
 */
public interface AccountRequests {
    void fetchDetails(@d_2 String username, @e_2 String password, @d_2 WindService.Callback<BaseModel<OtpResponse>> callback);
    /**
     * Token comes before line name here, while fetchStatus takes them the other way round.
     */
    void updateSettings(@d_2 String token, @d_2 String lineName, boolean rememberMe, @d_2 WindService.Callback<BaseModel<CustomerLinesPayload>> callback);
    void fetchStatus(@d_2 String lineName, @d_2 String token, @d_2 WindService.Callback<BaseModel<UserProfile>> callback);
}
