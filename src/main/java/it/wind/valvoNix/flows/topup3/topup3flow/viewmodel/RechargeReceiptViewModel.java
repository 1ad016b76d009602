/*
 * Lets the receipt screen switch the receipt service off or change the user's receipt address.
 * Each call returns LiveData that carries the server's ResultMessage.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import firebase.Resource2;
import g.a.a.w0.d0.ReceiptData;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;
import app.api.model.ResultMessage;

public class RechargeReceiptViewModel extends BaseTopUp3ViewModel {

    public RechargeReceiptViewModel(@NonNull ValvoNixManager mWindManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        super(mWindManager, androidManager, analyticsManager, rootCoordinator);
        this.mWindManager = mWindManager;

    }

    public LiveData<Resource2<ResultMessage>> deactivateReceipt() {
        return getWindManager().deactivateReceiptServiceTre();
    }

    public LiveData<Resource2<ResultMessage>> editReceipt(String nome, String cognome, String via, String numCivico, String cap, String provincia, String citta) {
        // ReceiptData takes cap as its last argument, after provincia and citta, which is not the
        // order of this method's parameters; keep both orders in mind when editing either side.
        ReceiptData receiptData = new ReceiptData(nome, cognome, via, numCivico, provincia, citta, cap);
        return getWindManager().editUserReceiptDataTre(receiptData);
    }


}
