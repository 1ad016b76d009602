package it.wind.valvoNix.flows.topup3.topup3flow.viewmodel;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import firebase.Resource2;
import g.a.a.w0.d0.PageRequest;
import g.a.a.w0.d0.PaymentToolList;
import g.a.a.w0.d0.MyCardPrepareResponse;

import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.managers.ValvoNixManager;
import app.api.model.ResultMessage;

/**
 * View model for the payment-method list. It pages through payment tools, starts adding a new
 * card, and deletes cards or sets the default one.
 */
public class RechargeMdpViewModel extends BaseTopUp3ViewModel {
    /**
     * Zero-based index of the last payment-tools page requested.
     */
    private int page = 0;
    /**
     * Instantiates a new RechargeMdpViewModel.
     *
     * @param windManager     the ValvoNixManager instance
     * @param androidManager  the AndroidManager instance
     * @param analyticsManager the AnalyticsManager instance
     * @param rootCoordinator the RootCoordinator instance
     */
    public RechargeMdpViewModel(@NonNull ValvoNixManager windManager,
                                @NonNull AndroidManager androidManager,
                                @NonNull AnalyticsManager analyticsManager,
                                @NonNull RootCoordinator rootCoordinator) {
        super(windManager, androidManager, analyticsManager, rootCoordinator);
        mWindManager = windManager;
    }

    /**
     * Method to go to RechargePlainTextFragment.
     *
     * @param prepareATPosResponse the data to be sent to the new fragment
     */
    public void goToRechargePlainTextFragment(Bundle prepareATPosResponse) {
        // Both the plain-text and the web-view screen receive the same kind of Bundle. The caller
        // chooses between them.
        getTopUp3Coordinator().goToRechargePlainTextFragment(prepareATPosResponse);
    }

    /**
     * Method to go to RechargeWebViewFragment.
     *
     * @param prepareATPosResponse data to be sent to the new fragment
     */
    public void goToRechargeWebViewFragment(Bundle prepareATPosResponse) {
        getTopUp3Coordinator().goToRechargeWebViewFragment(prepareATPosResponse);
    }

    /**
     * Method to go to RechargeChangePinFragment.
     *
     * @param requestCode the request code to be sent to the new fragment
     */
    public void goToRechargeChangePinFragment(int requestCode) {
        // Only the request code is sent; this overload carries no Bundle.
        getTopUp3Coordinator().goToRechargeChangePinFragment(requestCode);
    }

    /**
     * Method to reach LiveData from ValvoNixManager to get payment tools.
     *
     * @param itemPerPage the page size for pagination
     * @return return LiveData of ValvoNixManager containing the result
     */
    public LiveData<Resource2<PaymentToolList>> getPaymentToolsLiveData(int itemPerPage) {
        // A fresh load always restarts from page 0, sorted by "label" in ascending order.
        page = 0;
        return getWindManager().getPaymentToolsTre(new PageRequest(page, itemPerPage, "label" ,"ASC"));
    }

    /**
     * Method to reach LiveData from ValvoNixManager to get next payment tools page.
     *
     * @param itempPerPage the page size for the pagination
     * @return return LiveData of ValvoNixManager containing the result
     */
    public LiveData<Resource2<PaymentToolList>> getNextPaymentToolsLiveData(int itempPerPage) {
        // The index is incremented before the request. With itemPerPage 10, a fresh load followed
        // by two "next" calls requests pages 0, 1 and 2, each with size 10.
        page++;
        return getWindManager().getPaymentToolsTre(new PageRequest(page, itempPerPage, "label" ,"ASC"));
    }

    /**
     * Method to reach LiveData from ValvoNixManager to prepareATPos.
     *
     * @return return LiveData of ValvoNixManager containing the result
     */
    @NonNull
    public LiveData<Resource2<MyCardPrepareResponse>> getMyCardPrepareForATPosTre() {
        // Takes no parameters; the manager supplies the request data.
        return getWindManager().myCardPrepareForATPosTre();
    }

    /**
     * Method to get new mdp alert message
     *
     * @param context the current context
     * @return the alert message
     */
    public String getNewMdpAlertMessage(@NonNull Context context) {
        return FunctionsKt.getBusinessMessageByCode(context, "PSD2_MSG_NEW_MDP_04", R.string.psd2_msg_new_mdp_04);
    }

    /**
     * Method to reach LiveData to delete the credit card
     * @param paymentMethodId the card id to delete
     * @return LiveData from the api call
     */
    public LiveData<Resource2<ResultMessage>> deleteCreditCardLiveData(Integer paymentMethodId) {
        // The boxed id is passed as given, without a null check. The same applies to setting the
        // default tool.
        return getWindManager().deletePaymentToolTre(paymentMethodId);
    }

    /**
     * Method to reach LiveData to set default payment tool
     * @param paymentMethodId the card id to be set
     * @return LiveData from the api call
     */
    public LiveData<Resource2<ResultMessage>> setDefaultPaymentToolLiveData(Integer paymentMethodId) {
        return getWindManager().setDefaultPaymentToolTre(paymentMethodId);
    }
}
