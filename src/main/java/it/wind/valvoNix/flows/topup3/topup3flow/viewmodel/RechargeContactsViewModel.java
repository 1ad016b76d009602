package it.wind.valvoNix.flows.topup3.topup3flow.viewmodel;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import firebase.Resource2;
import g.a.a.w0.d0.PageRequest;
import g.a.a.w0.d0.AddressBookList;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;
import app.api.model.ResultMessage;

/**
 * View model for the address-book list, with paged loading and contact deletion.
 */
public class RechargeContactsViewModel extends BaseTopUp3ViewModel {
    /**
     * Zero-based index of the last page requested. It is shared by the first-page and next-page
     * calls.
     */
    private int page = 0;
    /**
     * Instantiates a new RechargeContactsViewModel.
     *
     * @param windManager     the ValvoNixManager instance
     * @param androidManager  the AndroidManager instance
     * @param analyticsManager the AnalyticsManager instance
     * @param rootCoordinator the RootCoordinator instance
     */
    public RechargeContactsViewModel(@NonNull ValvoNixManager windManager,
                                     @NonNull AndroidManager androidManager,
                                     @NonNull AnalyticsManager analyticsManager,
                                     @NonNull RootCoordinator rootCoordinator) {
        super(windManager, androidManager, analyticsManager, rootCoordinator);
        mWindManager = windManager;
    }

    /**
     * Method to dismiss the current fragment.
     */
    public void dismissRechargeContactFragment() {
        getTopUp3Coordinator().dismissRechargeContactFragment();
    }

    /**
     * Method to reach LiveData from ValvoNixManager to populate the Address Book Table.
     *
     * @return LiveData of ValvoNixManager containing the result
     */
    @NonNull
    public LiveData<Resource2<AddressBookList>> getAddressBookPopulateLiveData(int itempPerPage) {
        // A fresh load always restarts from page 0, sorted by "label" in ascending order.
        page = 0;
        return getWindManager().addressBookPopulateTableTre(new PageRequest(page, itempPerPage, "label", "ASC"));
    }

    /**
     * Method to reach LiveData from ValvoNixManager to populate the Address Book Table next page.
     *
     * @return LiveData of ValvoNixManager containing the result
     */
    @NonNull
    public LiveData<Resource2<AddressBookList>> getNextAddressBookPopulateLiveData(int itempPerPage) {
        // The index is incremented before the request, so the first "next" call after a fresh load
        // asks for page 1. The page size comes from each caller and is not stored here.
        page++;
        return getWindManager().addressBookPopulateTableTre(new PageRequest(page, itempPerPage, "label", "ASC"));
    }

    /**
     * Method to go to RechargeEditContactFragment
     *
     * @param editContactData the new contact data to be sent to the new fragment
     */
    public void goToRechargeEditContactFragment(Bundle editContactData) {
        getTopUp3Coordinator().goToRechargeEditContactFragment(editContactData);
    }

    /**
     * This overload opens the edit screen without any arguments Bundle.
     */
    public void goToRechargeEditContactFragment() {
        getTopUp3Coordinator().goToRechargeEditContactFragment();
    }

    public LiveData<Resource2<ResultMessage>> getDeleteContact(Integer id){
        // The id is passed to the manager as given, without a null check.
        return mWindManager.deleteContactTre(id);
    }


}
