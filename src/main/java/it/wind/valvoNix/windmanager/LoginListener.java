/*
 * Handles the server reply to a login made with a plain Credential. Failure hides progress and
 * sends the error to the error handler against mLogin. Success hides progress, publishes the
 * session to mLogin and, when a customer id is present, saves the credential and session on the
 * background executor.
 */
package it.wind.valvoNix.windmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.windmanager.data.ServerErrorResponse;
import it.wind.valvoNix.windmanager.data.WindServiceResponse;
import it.wind.valvoNix.windmanager.model.main.Credential;
import it.wind.valvoNix.windmanager.model.main.Session;
import it.wind.valvoNix.windmanager.service.WindService;

class LoginListener extends WindService.WindServiceListener<Session> {

    LoginListener(WindManagerImpl manager, Credential credential) {
        super();
        this.manager = manager;
        this.credential = credential;
    }

    final WindManagerImpl manager;
    final Credential credential;

    @Override
    public void onFailure(@NonNull ServerErrorResponse error) {
        manager.setShowProgress(false, "login - failure");
        manager.mErrorHandler.processServerError(error, manager.mWindLiveData.mLogin, false);
    }

    @Override
    public void onSuccess(@Nullable Session session) {
        manager.setShowProgress(false, "login - success");
        // A null session leaves mLogin untouched and stores nothing.
        if (session != null) {
            manager.mWindLiveData.mLogin.setValue(new WindServiceResponse<>(session));
            // only if successful login => add also customerId to credentials
            if (session.getCustomerId() != null) {
                // The caller's Credential instance itself is given the customer code, so that same
                // object is mutated before being persisted.
                credential.setCustomerCode(session.getCustomerId());
                manager.mExecutor.execute(() -> {
                    manager.mRepository.setCredential(credential);
                    Session currentSession = manager.mRepository.getCurrentSession();
                    // An existing stored session only takes the new customer id and keeps its
                    // other fields; the received session is stored whole only when none exists.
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
