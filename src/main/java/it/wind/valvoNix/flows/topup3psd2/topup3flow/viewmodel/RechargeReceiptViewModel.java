/*
 * Edits or switches off the user's receipt data. Each call builds its request and hands it
 * straight to the manager, which returns the outcome as LiveData.
 */
package it.wind.valvoNix.flows.topup3psd2.topup3flow.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import c.a.a.o0.l;
import c.a.a.s0.z.q;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;
import it.dalvara.windmanager.service.h.b_2;

public class RechargeReceiptViewModel extends BaseTopUp3ViewModel{


    public RechargeReceiptViewModel(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        super(windManager, androidManager, analyticsManager, rootCoordinator);
        this.mWindManager = windManager;
    }

    public LiveData<l<b_2>> editReceipt(String mail,String name,String surname, String dress, String city, String zipCode, String city_zipCode) {
        // q takes zipCode and city_zipCode before city, which is not this method's parameter
        // order: with city "C", zipCode "Z" and city_zipCode "CZ", it is built as q(mail, name,
        // surname, dress, "Z", "CZ", "C").
        q user= new q(mail, name, surname, dress,zipCode, city_zipCode, city);
        return getWindManager().editUserReceiptDataTre(user);
    }

    public LiveData<l<b_2>> deactivateReceipt() {
        // Takes no input, and its result arrives only through the returned LiveData.
        return getWindManager().deactivateReceiptServiceTre();
    }

}
