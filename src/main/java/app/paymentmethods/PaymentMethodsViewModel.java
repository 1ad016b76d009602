/*
 * View model whose calls mostly forward to the DashboardStore kept in the inherited repository
 * field. Eligibility, payment flags and forget results come back from the store as LiveData of
 * Resource2. The loader toggles and the session reset are calls on the store that return nothing.
 * Selecting a method is routed instead to the PaymentMethodViewModel fetched from the
 * RootCoordinator at construction, and the tracking event goes to the AnalyticsHandler.
 */
package app.paymentmethods;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import analytics.TrackingData;
import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import app.model2.PaymentMethod;
import app.model5.PaymentFlags;
import app.payment4.PaymentMethodViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.androidmanager.AndroidManager;
import firebase.Resource2;
import it.wind.dalvara.arch.NavigationViewModel;

public class PaymentMethodsViewModel extends NavigationViewModel {

    public static final String TAG11 = "PaymentMethodsViewModel";
    public AndroidManager androidManager;
    public AnalyticsHandler analyticsManager;
    public PaymentMethodViewModel paymentMethodViewModel;

    public PaymentMethodsViewModel(@NonNull final DashboardStore windManager,
                                   @NonNull final AndroidManager androidManager, @NonNull final AnalyticsHandler analyticsManager,
                                   @NonNull final RootCoordinator rootCoordinator) {
        // repository and coordinator are not declared in this class and come from the superclass
        // chain. Assigning them here is what lets the other methods reach the store.
        repository = windManager;
        this.androidManager = androidManager;
        this.coordinator = rootCoordinator;
        this.analyticsManager = analyticsManager;
        // Looked up once, so selectPaymentMethod always talks to the coordinator instance returned
        // at construction time.
        paymentMethodViewModel = rootCoordinator.getCoordinator(PaymentMethodViewModel.class);
    }

    public void trackSettingsPaymentData() {
        // Builds an event with only its SETTINGS_PAYMENT_DATA name set and sends it at once.
        TrackingData data = new TrackingData.TrackingDataBuilder(TrackingData.EventName.SETTINGS_PAYMENT_DATA).build();
        analyticsManager.trackEvent(data);
    }

    public LiveData<Resource2<String>> observePaymentMethodType(@NonNull PaymentMethod paymentMethodType) {
        //for the paymentmethod selected, first we check eligibility
        return repository.checkEligibility(paymentMethodType, Boolean.FALSE);
    }


    /**
     * Reloading means resetting the store's session. It returns nothing, so this call starts no
     * observation of its own.
     */
    public void reloadPaymentMethods() {
        repository.resetSession();
    }

    public LiveData<Resource2<PaymentFlags>> observeBillingProfile() {
        return repository.getPaymentOutcome();
    }

    /** Turns the saved card or PayPal off; the screen reloads the payment methods on success. */
    public LiveData<Resource2<Void>> forgetPaymentMethod(@NonNull PaymentMethod paymentMethodType) {
        return repository.forgetPaymentMethod(paymentMethodType);
    }

    /**
     * Both loader toggles pass the same caller tag, so the store sees show and hide from this
     * class under one name.
     */
    public void hideLoader() {
        repository.setCallerVisible(false, "PaymentMethodsViewModel");
    }


    public void selectPaymentMethod(@NonNull final PaymentMethod paymentMethodType) {
        paymentMethodViewModel.selectPaymentMethod(paymentMethodType);
    }

    public void showLoader() {
        repository.setCallerVisible(true, "PaymentMethodsViewModel");
    }

}
