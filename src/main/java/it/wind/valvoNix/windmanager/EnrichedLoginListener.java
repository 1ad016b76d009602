/*
 * Handles the server reply to a login made with an enriched credential built from a phone number
 * token and a ts token. Failure hides progress and hands the error to the error handler against
 * mLogin. Success hides progress, publishes the session to mLogin and, when the server returned a
 * customer id, persists a new credential and the session on the background executor.
 */
package it.wind.valvoNix.windmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.windmanager.data.ServerErrorResponse;
import it.wind.valvoNix.windmanager.data.WindServiceResponse;
import it.wind.valvoNix.windmanager.model.main.Credential;
import it.wind.valvoNix.windmanager.model.main.LoginType;
import it.wind.valvoNix.windmanager.model.main.Session;
import it.wind.valvoNix.windmanager.model.onboarding.EnrichedCredential;
import it.wind.valvoNix.windmanager.service.WindService;

class EnrichedLoginListener extends WindService.WindServiceListener<Session> {

    EnrichedLoginListener(WindManagerImpl manager, EnrichedCredential enrichedCredential) {
        super();
        this.manager = manager;
        this.enrichedCredential = enrichedCredential;
    }

    final WindManagerImpl manager;
    final EnrichedCredential enrichedCredential;

    @Override
    public void onFailure(@NonNull ServerErrorResponse error) {
        manager.setShowProgress(false, "login - failure");
        manager.mErrorHandler.processServerError(error, manager.mWindLiveData.mLogin, false);
    }

    @Override
    public void onSuccess(@Nullable Session session) {
        manager.setShowProgress(false, "login - success");
        // A null session only hides the progress indicator; observers of mLogin receive nothing.
        if (session != null) {
            manager.mWindLiveData.mLogin.setValue(new WindServiceResponse<>(session));
            // only if successful login => add also customerId to credentials
            if (session.getCustomerId() != null) {
                // The credential is rebuilt as ENRICHED from the two tokens plus the customer id
                // the server returned.
                Credential credential = new Credential(LoginType.ENRICHED, enrichedCredential.getPhoneNumberToken(), enrichedCredential.getTsToken(), session.getCustomerId());
                manager.mExecutor.execute(() -> {
                    manager.mRepository.setCredential(credential);
                    Session currentSession = manager.mRepository.getCurrentSession();
                    // An existing stored session keeps its other fields and only takes the new
                    // customer id; the received session is stored whole only when none exists.
                    if (currentSession != null && session.getCustomerId() != null) {
                        currentSession.setCustomerId(session.getCustomerId());
                        manager.mRepository.updateSession(currentSession);
                    } else {
                        manager.mRepository.setSession(session);
                    }
                });
            }
        }
    }
}
