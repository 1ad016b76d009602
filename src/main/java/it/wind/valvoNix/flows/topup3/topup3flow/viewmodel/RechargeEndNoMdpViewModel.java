package it.wind.valvoNix.flows.topup3.topup3flow.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import firebase.Resource2;
import g.a.a.w0.d0.OneShotTopUpDoneResponse;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

/**
 * View model of the screen that closes a one-shot top-up paid without a saved payment method: it
 * reports the payment page's outcome to the backend (OneShotTopUpDone) and leads on to saving the
 * card, a periodic top-up or the registration.
 */
public class RechargeEndNoMdpViewModel extends BaseTopUp3ViewModel {

    public RechargeEndNoMdpViewModel(@NonNull ValvoNixManager windManager,
                                     @NonNull AndroidManager androidManager,
                                     @NonNull AnalyticsManager analyticsManager,
                                     @NonNull RootCoordinator rootCoordinator) {
        super(windManager, androidManager, analyticsManager, rootCoordinator);
        mWindManager = windManager;
    }

    /**
     * Sends the payment page's outcome fields, in this order, and returns the manager's LiveData.
     */
    public LiveData<Resource2<OneShotTopUpDoneResponse>> oneShotTopUpDone(String bpwTipoTransazione, String tAutor, String tContab,
                                                                          String idNegozio, String aliasPanTail, String aliasPanDataScad,
                                                                          String aliasPan, String aliasPanRev, String importo, String numOrd,
                                                                          String carta, String valuta, String aut, String responseCodeAut,
                                                                          String idTrans, String mac, String esito, String bpwHashPan) {
        return mWindManager.oneShotTopUpDoneTre(bpwTipoTransazione, tAutor, tContab, idNegozio, aliasPanTail, aliasPanDataScad,
                aliasPan, aliasPanRev, importo, numOrd, carta, valuta, aut, responseCodeAut, idTrans, mac, esito, bpwHashPan);
    }

    public void goToRechargeMdpFragment() {
        getTopUp3Coordinator().goToRechargeMdpFragment();
    }

    public void goToRechargeLabelMdpFragment() {
        getTopUp3Coordinator().goToRechargeLabelMdpFragment();
    }

    public void goToRechargeNewPeriodicRechargeFragment() {
        getTopUp3Coordinator().goToRechargeNewPeriodicRechargeFragment();
    }

    public void goToRechargeRegistrationFragment() {
        getTopUp3Coordinator().goToRechargeRegistrationFragment();
    }
}
