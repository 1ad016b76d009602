package it.wind.valvoNix.flows.topup3.topup3flow.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import firebase.Resource2;
import g.a.a.w0.d0.AddContactResponse;
import g.a.a.w0.d0.AddContactRequest;
import g.a.a.w0.d0.EditContactRequest;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;
import app.api.model.ResultMessage;

/**
 * View model for the contact edit screen, which covers both adding and editing contacts.
 */
public class RechargeEditContactViewModel extends BaseTopUp3ViewModel {

    /**
     * Instantiates a new RechargeEditContactViewModel.
     *
     * @param windManager     the ValvoNixManager instance
     * @param androidManager  the AndroidManager instance
     * @param analyticsManager the AnalyticsManager instance
     * @param rootCoordinator the RootCoordinator instance
     */
    public RechargeEditContactViewModel(@NonNull ValvoNixManager windManager,
                                        @NonNull AndroidManager androidManager,
                                        @NonNull AnalyticsManager analyticsManager,
                                        @NonNull RootCoordinator rootCoordinator) {
        super(windManager, androidManager, analyticsManager, rootCoordinator);
        mWindManager = windManager;
    }

    /**
     * Method to dismiss the current fragment.
     */
    public void dismissRechargeEditContactFragment() {
        getTopUp3Coordinator().dismissRechargeEditContactFragment();
    }

    /**
     * Method to reach LiveData from ValvoNixManager to add new contact
     *
     * @param addContactRequest the add contact request
     * @return LiveData of ValvoNixManager containing the response
     */
    public LiveData<Resource2<AddContactResponse>> getAddContactLiveData(AddContactRequest addContactRequest) {
        // Adding takes an AddContactRequest and yields Resource2<AddContactResponse>. Editing takes an EditContactRequest and yields Resource2<ResultMessage>,
        // so the two results are observed with different types.
        return mWindManager.addContactTre(addContactRequest);
    }

    /**
     * Method to reach LiveData from ValvoNixManager to edit a contact
     *
     * @param editContactRequest the edit contact request
     * @return LiveData of ValvoNixManager containing the response
     */
    public LiveData<Resource2<ResultMessage>> getEditContactLiveData(EditContactRequest editContactRequest) {
        // The request object is passed to the manager unchanged.
        return mWindManager.editContactTre(editContactRequest);
    }
}
