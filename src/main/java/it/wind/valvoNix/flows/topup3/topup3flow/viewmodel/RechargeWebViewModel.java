/*
 * Supports the web payment step of the top-up flow. It builds the requests that confirm a card
 * addition or a one-shot top-up, fetches card data for a number, and answers questions about the
 * current line. The line queries return null when no current line exists, and the navigation calls
 * go to the top-up coordinator.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.viewmodel;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import firebase.Resource2;
import g.a.a.w0.d0.P4CardResponse;
import g.a.a.w0.d0.MyCardAddDonePsd2Request;
import g.a.a.w0.d0.MyCardAddDonePsd2Response;
import g.a.a.w0.d0.OneShotTopUpDonePsd2Request;
import g.a.a.w0.d0.OneShotTopUpDonePsd2Response;
import app.model2.Line;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

public class RechargeWebViewModel extends BaseTopUp3ViewModel {
    public RechargeWebViewModel(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        super(windManager, androidManager, analyticsManager, rootCoordinator);
        this.mWindManager = windManager;
    }

    public LiveData<Resource2<P4CardResponse>> getP4Card(String msisdn) {
        // Reassigns the parameter so the manager receives the number prefixed with the literal
        // "39". Callers pass it without that prefix.
        msisdn = "39" + msisdn;
        return getWindManager().p4cardTre(msisdn);
    }

    public LiveData<Resource2<MyCardAddDonePsd2Response>> getMyCardAddDoneTreLiveData(String UUID, String pibaMobilePaymentUUID, String bruFingerPrintRequestID, String sdbTransactionChiavePosizione, String type, String name, String lastName, String email, String address, String country, String province, String city, String cap, String phone, String fiscalCode, String fingerprint, String device, String browser, String token, String userAgent) {
        // The twenty arguments go to the request constructor in the order they arrive, so both
        // parameter lists must change together.
        return mWindManager.myCardAddDoneTrePsd2(new MyCardAddDonePsd2Request(UUID, pibaMobilePaymentUUID, bruFingerPrintRequestID, sdbTransactionChiavePosizione, type, name, lastName, email, address, country, province, city, cap, phone, fiscalCode, fingerprint, device, browser, token, userAgent));
    }

    public LiveData<Resource2<OneShotTopUpDonePsd2Response>> getOneShotTopUpDonePsd2LiveData(String KSID, String browserAcceptHeader, String browserJavaEnabled, String browserLanguage, String browserTZ, String browserUA, String cardHolder, String payLink, String warningMessage, String warningCode, String receiptSDBTransactionID, String alert, String msisdn, String orderId, String lineType, String bcTransactionID) {
        // Argument order differs from parameter order: a fixed "AND" comes first, orderId and
        // msisdn move ahead of cardHolder, and alert goes last after bcTransactionID. Keep this
        // mapping in step with the request constructor when adding fields.
        return getWindManager().oneShotTopUpDoneTrePsd2(new OneShotTopUpDonePsd2Request("AND", KSID, browserAcceptHeader, browserJavaEnabled, browserLanguage, browserTZ, browserUA, orderId, msisdn, cardHolder, payLink, warningMessage, warningCode, receiptSDBTransactionID, lineType, bcTransactionID, alert));
    }

    public void goToRechargeLabelMdpFragment(Bundle bundle) {
        getTopUp3Coordinator().goToRechargeLabelMdpFragment(bundle);
    }

    public Boolean isPreCurrentLine() {
        // Three-state result: null means there is no current line, otherwise the value is the
        // line's prepaid flag.
        Boolean isPreLine = null;
        Line currentLine = getCurrentLine();
        if (currentLine != null) {
            isPreLine = currentLine.isPrepaid();
        }
        return isPreLine;
    }

    public Boolean isZeroCredit() {
        Boolean isZeroCredit = null;
        Line currentLine = getCurrentLine();
        if (currentLine != null) {
            Double value = currentLine.getCredit();
            if (value != null) {
                // Any non-positive credit counts as zero: 0.0 and -1.5 give true, while 0.01 gives
                // false. The result stays null when there is no line or no credit value.
                isZeroCredit = value <= 0;
            }
        }
        return isZeroCredit;
    }

    /**
     * Requests the residual debit credit for the given line.
     *
     * @param msisdn
     */
    public void fetchDebitResidualCredit(String msisdn) {
        // Returns nothing to the caller. Within this class, residual-credit data is exposed only
        // by getDebitResidualCredit.
        getWindManager().fetchDebitsResidualCredit(msisdn);
    }

    /**
     * get Residual Credit From Preload
     *
     * @return live data with the residual debit credit
     */
    public LiveData<Resource2<String>> getDebitResidualCredit() {
        return getWindManager().getDebitsResidualCredit();
    }


    public boolean isZeroCreditPopUpDisplayable() {
        // Without a current line the pop-up is never offered. Otherwise the manager decides, keyed
        // by the line's id.
        if (getCurrentLine() != null) {
            String msisdn = getCurrentLine().getId();
            boolean isZeroCreditPopUpDisplayable = getWindManager().isZeroCreditTopUpPopUpDisplayable(msisdn);
            return isZeroCreditPopUpDisplayable;
        }
        return false;
    }

    public void setZeroCreditAlreadyShown() {
        // Marks the pop-up as shown for the same line id that isZeroCreditPopUpDisplayable checks.
        // It does nothing when there is no current line.
        if (getCurrentLine() != null) {
            String msisdn = getCurrentLine().getId();
            getWindManager().setZeroCreditAlreadyShown(msisdn);
        }
    }

    public void goToRechargeEndNoMdpFragment(Bundle bundle) {
        getTopUp3Coordinator().goToRechargeEndNoMdpFragment(bundle);
    }

    public void dismissRechargeWebViewFragment() {
        getTopUp3Coordinator().dismissRechargeWebViewFragment();
    }

}
