/*
 * Result handler for a refresh-password authorization that resets the persisted to-authorize flag
 * on either outcome, so a later USER_NOT_AUTHORIZED event can start a new attempt.
 */
package app.wind.chat;

import it.midetra.pushcampsdk.foundations.helpers.Prefs;
import it.midetra.talk.eime.core.domain.AuthorizationResult;
import it.midetra.talk.eime.core.foundations.callback.Result;

public class AuthorizationCallback extends Result<AuthorizationResult, Object> {
    private final WindyAuthManager manager;

    public AuthorizationCallback(final WindyAuthManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onSuccess(AuthorizationResult result) {
        Prefs.getPrefs().save(WindyAuthManager.getToAuthorizeKey(), false);
    }

    @Override
    public void onFail(Object error) {
        // Failure clears the flag as well, so a failed attempt never blocks the next one.
        Prefs.getPrefs().save(WindyAuthManager.getToAuthorizeKey(), false);
    }
}
