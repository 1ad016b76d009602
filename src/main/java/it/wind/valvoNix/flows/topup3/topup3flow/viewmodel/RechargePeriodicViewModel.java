/*
 * Backs the periodic recharge screens: it requests paged lists of periodic recharges and payment
 * tools, deletes a periodic recharge by index, prepares the card step and sends navigation to the
 * top-up coordinator. Each list keeps its own page counter. The plain getter resets that counter
 * to 0 and loads the first page. The getNext variant advances the counter before loading, so the
 * plain getter must run before paging. Every list request asks for 20 items sorted by label
 * ascending, and each result arrives through the returned LiveData.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.viewmodel;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import firebase.Resource2;
import g.a.a.w0.d0.PageRequest;
import g.a.a.w0.d0.PeriodicRechargeList;
import g.a.a.w0.d0.PaymentToolList;
import g.a.a.w0.d0.MyCardPrepareResponse;

import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.managers.ValvoNixManager;
import app.api.model.ResultMessage;

public class RechargePeriodicViewModel extends BaseTopUp3ViewModel {

    /**
     * One page counter per list, so paging one list never moves the other; both start at 0, the
     * first page.
     */
    private int periodicRechargePage = 0;
    private int paymentToolPage = 0;
    /**
     * Page size shared by every PageRequest built here.
     */
    private int itemPerPage = 20;

    public RechargePeriodicViewModel(@NonNull ValvoNixManager valvoNixManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        super(valvoNixManager, androidManager, analyticsManager, rootCoordinator);
    }

    @NonNull
    public LiveData<Resource2<ResultMessage>> deletePeriodicRecharge(int index) {
        return getWindManager().batchTopUpDeleteTre(index);
    }

    @NonNull
    public LiveData<Resource2<MyCardPrepareResponse>> getMyCardPrepareForATPosTre() {
        return getWindManager().myCardPrepareForATPosTre();
    }

    @NonNull
    public LiveData<Resource2<PaymentToolList>> getNextPaymentToolsLiveData() {
        // Increments before requesting, so after a reset two calls request pages 1 and 2. The
        // counter stays advanced even if that request later fails.
        paymentToolPage++;
        return getWindManager().getPaymentToolsTre(new PageRequest(paymentToolPage, itemPerPage, "label", "ASC"));
    }

    @NonNull
    public LiveData<Resource2<PeriodicRechargeList>> getNextPeriodicRechargeLiveData() {
        periodicRechargePage++;
        return getWindManager().batchTopUpListPopulateTableTre(new PageRequest(periodicRechargePage, itemPerPage, "label", "ASC"));
    }

    public String getPaymentMethodInfoText(@NonNull Context ctx) {
        // Looks up the business message by the code PSD2_MSG_NEW_MDP_05 and also passes the
        // matching string resource.
        return FunctionsKt.getBusinessMessageByCode(ctx, "PSD2_MSG_NEW_MDP_05", R.string.psd2_msg_new_mdp_05);
    }

    @NonNull
    public LiveData<Resource2<PaymentToolList>> getPaymentToolsLiveData() {
        paymentToolPage = 0;
        return getWindManager().getPaymentToolsTre(new PageRequest(paymentToolPage, itemPerPage, "label", "ASC"));
    }

    @NonNull
    public LiveData<Resource2<PeriodicRechargeList>> getPeriodicRechargeLiveData() {
        periodicRechargePage = 0;
        return getWindManager().batchTopUpListPopulateTableTre(new PageRequest(periodicRechargePage, itemPerPage, "label", "ASC"));
    }

    public void goToRechargeNewPeriodicRechargeFragment() {
        getTopUp3Coordinator().goToRechargeNewPeriodicRechargeFragment();
    }

    public void goToRechargePlainTextFragment(Bundle bundle) {
        getTopUp3Coordinator().goToRechargePlainTextFragment(bundle);
    }

    public void goToRechargeRegistrationFragment(Bundle bundle) {
        getTopUp3Coordinator().goToRechargeRegistrationFragment(bundle);
    }

    public void goToRechargeWebViewFragment(Bundle bundle) {
        getTopUp3Coordinator().goToRechargeWebViewFragment(bundle);
    }

    /**
     * Overload that passes a Bundle to the new periodic recharge screen; the version without
     * arguments above opens it without one.
     */
    public void goToRechargeNewPeriodicRechargeFragment(Bundle bundle) {
        getTopUp3Coordinator().goToRechargeNewPeriodicRechargeFragment(bundle);
    }
}
