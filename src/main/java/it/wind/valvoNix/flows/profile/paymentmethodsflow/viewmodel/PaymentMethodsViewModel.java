/*
 * Exposes customer and current-line data for the payment methods screen by delegating to the
 * shared ValvoNixManager, records the screen's analytics event, and routes the enable action to
 * the PaymentMethodsCoordinator that the root coordinator hands back at construction. Disabling a
 * payment method returns the manager's LiveData so the caller can observe the outcome.
 * refreshCustomer depends on the current line already holding a value.
 */
package it.wind.valvoNix.flows.profile.paymentmethodsflow.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import firebase.Resource2;
import app.model2.ContractAgreement;
import app.model2.PaymentMethod;
import app.model2.Line;
import app.model5.Customer;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.NavigationViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.paymentmethodsflow.arch.PaymentMethodsCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

/**
 * View model for the payment methods screen. Customer and line data are read from the shared
 * ValvoNixManager on each call, not held here.
 */
public class PaymentMethodsViewModel extends NavigationViewModel {

    /**
     * Passed with both progress calls below, so each show or hide request carries this view
     * model's tag.
     */
    private static final String LOG_TAG = "PaymentMethodsViewModel";

    private PaymentMethodsCoordinator mCoordinator;

    private AndroidManager mAndroidManager;

    private AnalyticsManager mAnalyticsManager;

    private MutableLiveData<ContractAgreement> mContractAgreementMutableLiveData = new MutableLiveData<>();

    /**
     * mWindManager and mRootCoordinator are not declared here; they are fields of the
     * NavigationViewModel base that this constructor fills.
     */
    public PaymentMethodsViewModel(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mAndroidManager = androidManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
        // The child coordinator is looked up once, here; showEnablePaymentMethodDialog uses this
        // reference and never looks it up again.
        this.mCoordinator = rootCoordinator.getChildCoordinator(PaymentMethodsCoordinator.class);
    }

    public @NonNull
    LiveData<Resource2<Customer>> getCustomer() {
        return mWindManager.getCustomer();
    }

    public void trackPaymentDataScreen(){
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.SETTINGS_PAYMENT_DATA).build();
        mAnalyticsManager.trackEvent(event);
    }

    public @NonNull
    LiveData<Line> getCurrentLine() {
        return mWindManager.getCurrentLine();
    }

    public void refreshCustomer() {
        // Reads the current value without observing it, so if no line has been emitted yet the
        // refresh is skipped with no error.
        Line line = getCurrentLine().getValue();
        if (line != null) {
            mWindManager.refreshCustomer(line.getId());
        }
    }

    /**
     * showProgress and hideProgress set the manager's progress flag to true and false under the
     * same tag.
     */
    public void showProgress() {
        mWindManager.setShowProgress(true, LOG_TAG);
    }

    public void hideProgress() {
        mWindManager.setShowProgress(false, LOG_TAG);
    }

    /**
     * Passes false to updatePaymentMethods to turn the method off; the returned Resource2 carries
     * only status, with no payload.
     */
    public LiveData<Resource2<Void>> disablePaymentMethod(@NonNull PaymentMethod pMethod) {
       return mWindManager.updatePaymentMethods(pMethod,false);
    }

    public void showEnablePaymentMethodDialog(@NonNull PaymentMethod pMethod) {
        mCoordinator.goToEnablePaymentMethodDialog(pMethod);
    }

}
