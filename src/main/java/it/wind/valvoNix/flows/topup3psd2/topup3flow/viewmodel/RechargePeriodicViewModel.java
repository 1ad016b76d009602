/*
 * Drives the periodic recharge screens. It pages through the customer's periodic recharges and
 * payment tools through the manager, and forwards navigation to the top-up coordinator from the
 * base class. Each list keeps its own page counter: the plain getter resets it to 0 and asks for
 * the first page, and the matching getNext method adds one and asks for the next page. Every page
 * request is built the same way, with 20 items sorted by "label" in "ASC" order. The counters
 * belong to this instance, so calling a reset getter again restarts that list at page 0.
 */
package it.wind.valvoNix.flows.topup3psd2.topup3flow.viewmodel;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import c.a.a.o0.l;
import c.a.a.s0.z.d0;
import c.a.a.s0.z.i;
import c.a.a.s0.z.r;
import c.a.a.s0.z.w;

import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.managers.ValvoNixManager;
import it.dalvara.windmanager.service.h.b_2;

public class RechargePeriodicViewModel extends BaseTopUp3ViewModel {



    //region pagination

    private int periodicRechargePage = 0;
    /**
     * Shared by getPaymentToolsLiveData and getNextPaymentToolsLiveData, and updated before each
     * request, so it always holds the page last asked for.
     */
    private int paymentToolPage = 0;
    /**
     * Page size used by both lists; changing it shifts which items each page number covers.
     */
    private int itemPerPage = 20;
    //endregion

    public RechargePeriodicViewModel(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        super(windManager, androidManager, analyticsManager, rootCoordinator);
    }

    //region LiveData
    @NonNull
    public LiveData<l<r>> getPaymentToolsLiveData() {
        // Resetting here lets the next getNextPaymentToolsLiveData call ask for page 1 instead of
        // continuing an earlier walk.
        paymentToolPage = 0;
        return getWindManager().getPaymentToolsTre(new d0(paymentToolPage, itemPerPage, "label", "ASC"));
    }

    @NonNull
    public LiveData<l<i>> getNextPeriodicRechargeLiveData() {
        // Advanced before the request, whatever its outcome: after getPeriodicRechargeLiveData,
        // the first call asks for page 1 and the second for page 2.
        periodicRechargePage = periodicRechargePage +1;
        return getWindManager().batchTopUpListPopulateTableTre(new d0(periodicRechargePage, itemPerPage,"label", "ASC"));
    }

    @NonNull
    public LiveData<l<b_2>> deletePeriodicRecharge(int id) {
        // The id goes to the manager unchanged, and the outcome arrives through the returned
        // LiveData.
        return getWindManager().batchTopUpDeleteTre(id);
    }


    @NonNull
    public LiveData<l<w>> getMyCardPrepareForATPosTre() {
        return getWindManager().myCardPrepareForATPosTre();
    }


    //endregion

    @NonNull
    public LiveData<l<i>> getPeriodicRechargeLiveData() {
        periodicRechargePage = 0;
        return getWindManager().batchTopUpListPopulateTableTre(new d0(periodicRechargePage, itemPerPage,"label", "ASC"));
    }

    @NonNull
    public LiveData<l<r>> getNextPaymentToolsLiveData() {
        // Uses its own counter, so paging payment tools never moves periodicRechargePage.
        paymentToolPage = paymentToolPage +1;
        return getWindManager().getPaymentToolsTre(new d0(paymentToolPage, itemPerPage,"label", "ASC"));
    }

    public void goToRechargeNewPeriodicRechargeFragment() {
        getTopUp3Coordinator().goToRechargeNewPeriodicRechargeFragment();
    }

    public String getPaymentMethodInfoText(@NonNull Context context) {
        // Looks up the text under code PSD2_MSG_NEW_MDP_05 and passes the bundled string resource
        // with it.
        return FunctionsKt.getBusinessMessageByCode(context, "PSD2_MSG_NEW_MDP_05", R.string.psd2_msg_new_mdp_05);
    }

    public void goToRechargeWebViewFragment(Bundle bundle) {
        getTopUp3Coordinator().goToRechargeWebViewFragment(bundle);
    }

    public void goToRechargePlainTextFragment(Bundle bundle) {
        getTopUp3Coordinator().goToRechargePlainTextFragment(bundle);
    }

    public void goToRechargeRegistrationFragment(Bundle bundle) {
        getTopUp3Coordinator().goToRechargeRegistrationFragment(bundle);
    }

    public void goToRechargeNewPeriodicRechargeFragment(Bundle bundle) {
        getTopUp3Coordinator().goToRechargeNewPeriodicRechargeFragment(bundle);
    }
}
