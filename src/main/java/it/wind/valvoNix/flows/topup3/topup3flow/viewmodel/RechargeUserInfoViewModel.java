/*
 * Loads the user's payment tools in pages of 20, sorted by "label" ascending, and sends edits to
 * the account details. A page counter kept in this object links the two loading methods:
 * getPaymentToolsLiveData starts over and getNextPaymentToolsLiveData moves forward.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import firebase.Resource2;
import g.a.a.w0.d0.PageRequest;
import g.a.a.w0.d0.EditAccountInfoRequest;
import g.a.a.w0.d0.PaymentToolList;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;
import app.api.model.ResultMessage;

public class RechargeUserInfoViewModel extends BaseTopUp3ViewModel {

    private int itemPerPage = 20;
    /**
     * Index of the last page requested. It starts at 0, so calling the next-page method without a
     * prior reset asks for page 1.
     */
    private int page = 0;

    public RechargeUserInfoViewModel(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        super(windManager, androidManager, analyticsManager, rootCoordinator);
        this.mWindManager = windManager;
    }

    @NonNull
    public LiveData<Resource2<PaymentToolList>> getNextPaymentToolsLiveData() {
        // The counter is incremented before the request is built, so after a reset the pages asked
        // for are 0, then 1, 2 and so on. The counter is not rolled back when a request fails.
        page++;
        return getWindManager().getPaymentToolsTre(new PageRequest(page, itemPerPage, "label", "ASC"));
    }

    @NonNull
    public LiveData<Resource2<PaymentToolList>> getPaymentToolsLiveData() {
        // Resets paging to the first page. Call this before the next-page method whenever the list
        // is reloaded.
        page = 0;
        return getWindManager().getPaymentToolsTre(new PageRequest(page, itemPerPage, "label", "ASC"));
    }

    @NonNull
    public LiveData<Resource2<ResultMessage>> editUserInfo(String cellNumber, String name, String surname, String fiscalCode) {
        return getWindManager().editAccountInfoTre(new EditAccountInfoRequest(cellNumber, name, surname, fiscalCode));
    }

    public void goToRechargeMdpFragment() {
        getTopUp3Coordinator().goToRechargeMdpFragment();
    }
}
