/*
 * Shows the profile flow's three screens: manage account, change password and delete account. Each
 * screen's fragment is created on first use and kept in a field, so later requests show the same
 * instance through the activity's showView. startFlow picks the first screen only when isMain() is
 * true. restartFlow drops two of the kept fragments before starting again.
 */
package it.wind.valvoNix.flows.profile.profileflow.arch;

import android.os.Bundle;

import app.account.navigation.ProfileFlowParam;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.profile.profileflow.view.ChangePswFragment;
import it.wind.valvoNix.flows.profile.profileflow.view.DeleteAccountFragment;
import it.wind.valvoNix.flows.profile.profileflow.view.ManageAccountFragment;

/**
 * Navigator del profilo
 */
public class ProfileNavigator extends BaseNavigator {

    /**
     * Frammento della gestione del profilo personale
     */
    private ManageAccountFragment mManageAccountFragment;

    /**
     * Frammento del cambio password
     */
    private ChangePswFragment mChangePswFragment;

    /**
     * Frammento dell'eliminazione dell'account
     */
    private DeleteAccountFragment mDeleteAccountFragment;



    /**
     * Metodo per mostrare la gestione dell'account
     */
    void showManageAccount() {
        // restartFlow never clears this field, so the same manage-account fragment is kept across
        // restarts.
        if (mManageAccountFragment == null) {
            mManageAccountFragment = new ManageAccountFragment();
        }

        getActivity().showView(mManageAccountFragment);
    }
    /**
     * Metodo per mostrare la modifca password
     */
    void showEditPassword() {
        if (mChangePswFragment == null) mChangePswFragment = new ChangePswFragment();
        getActivity().showView(mChangePswFragment);
    }

    /**
     * Medtodo per fare ripartire il flow
     */
    void restartFlow() {
        // Clearing these fields forces new change-password and delete-account fragments on their
        // next use, so the delete screen can take a new multiAccount value.
        mChangePswFragment = null;
        mDeleteAccountFragment = null;
        startFlow();
    }

    /**
     * Metodo per mostrare l'eliminazione dell'account.
     */
    void goToDeleteAccount(boolean multiAccount) {
        // The multiAccount flag goes into the arguments only when the fragment is built. While the
        // fragment is kept, a call with true followed by one with false still shows true.
        if (mDeleteAccountFragment == null) {
            mDeleteAccountFragment = new DeleteAccountFragment();
            Bundle args= new Bundle();
            args.putSerializable("multiAccount",multiAccount);
            mDeleteAccountFragment.setArguments(args);
        }
        getActivity().showView(mDeleteAccountFragment);
    }

    @Override
    public void startFlow() {
        if (isMain()) {
            showManageAccount();
        }
    }

    @Override
    public void startFlow(@NonNull FlowParam params) {
        if (isMain()) {
            Object multiParam = params.getParam();
            if(multiParam instanceof ProfileFlowParam){
                // A ProfileFlowParam opens delete account directly as multi-account; any other
                // param, including null, shows manage account.
                goToDeleteAccount(true);
            } else {
                showManageAccount();
            }
        }
    }
}
