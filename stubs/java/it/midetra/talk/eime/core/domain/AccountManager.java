// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): registers the user on the chat server with the app's token.
package it.midetra.talk.eime.core.domain;

import it.midetra.talk.eime.core.domain.user.UserProfile;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.modules.generic.protocols.http.models.request.AuthorizationRequestModel;
import it.midetra.talk.eime.core.services.server.Server;

public class AccountManager {
    private static final String ADDRESS_KEY = "ACCOUNT_ADDRESS";
    private final UserProfile profile;

    AccountManager(UserProfile profile) {
        this.profile = profile;
        String address = (String) AccessPoint.getSettings().get(ADDRESS_KEY);
        if (address != null) {
            profile.setRegistered(address);
        }
    }

    public boolean isRegistered() {
        return profile.isRegistered();
    }

    /** Authorizes the user of node with the server; on success the profile takes the address the server gives and the connection comes up. */
    public void authorize(String node, AuthorizationRequestModel request, final Result<AuthorizationResult, Object> result) {
        Server.getInstance().authorizeUser(request, new Result<AuthorizationResult, Object>() {
            @Override
            protected void onSuccess(AuthorizationResult value) {
                AccessPoint.getSettings().set(ADDRESS_KEY, value.getUserAddress());
                profile.setRegistered(value.getUserAddress());
                AccessPoint.getConnectionManager().setStatus(ConnectionManager.ConnectionStatus.CONNECTED);
                if (result != null) {
                    result.success(value);
                }
            }

            @Override
            protected void onFail(Object error) {
                AccessPoint.getConnectionManager().onUserNotAuthorized();
                if (result != null) {
                    result.failure(error);
                }
            }
        });
    }

    /** Same as authorize, for a user already registered whose token changed. */
    public void authorizeRefreshPassword(String node, AuthorizationRequestModel request, Result<AuthorizationResult, Object> result) {
        authorize(node, request, result);
    }

    public void setProfileInitializationCompleted() {
        profile.fireProfileInitializationCompleted();
    }

    public void logout() {
        AccessPoint.getSettings().set(ADDRESS_KEY, null);
        profile.setRegistered(null);
        AccessPoint.getConnectionManager().setStatus(ConnectionManager.ConnectionStatus.DISCONNECTED);
    }
}
