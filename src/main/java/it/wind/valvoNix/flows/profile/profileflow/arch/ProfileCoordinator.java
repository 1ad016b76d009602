package it.wind.valvoNix.flows.profile.profileflow.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

import javax.inject.Inject;

/**
 * Coordinator del flow del profilo
 */

public class ProfileCoordinator extends BaseCoordinator {

    /**
     * Navigator del flow del profilo
     */
    private ProfileNavigator mNavigator;

    /**
     * Costruttore
     *
     * @param profileNavigator navigator del profilo
     */
    @Inject
    public ProfileCoordinator(@NonNull ProfileNavigator profileNavigator) {
        // Every navigation method below forwards unchanged to this navigator.
        mNavigator = profileNavigator;
    }

    @NonNull
    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }

    /**
     * Metodo per mostrare l'eliminazione dell'account.
     */
    public void goToDeleteAccount(boolean multiAccount) {
        // multiAccount only takes effect when the delete fragment is first created. The navigator
        // reuses a cached fragment otherwise.
        mNavigator.goToDeleteAccount(multiAccount);

    }
    /**
     * Metodo per mostrare la modifica password.
     */
    public void goToEditPassword() {
        mNavigator.showEditPassword();
    }
    /**
     * Medtodo per fare ripartire il flow
     */
    public void restartFlow() {
        // Drops the cached password and delete fragments before starting again.
        mNavigator.restartFlow();
    }
}
