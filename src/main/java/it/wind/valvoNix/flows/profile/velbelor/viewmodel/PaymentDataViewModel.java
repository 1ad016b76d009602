/*
 * Backs the payment-data profile screen. It exposes the customer, the current line and the billing
 * summary as LiveData from the manager, keeps an editable billing address that form callbacks
 * write into, and sends that address back through the manager. Until initBillingAddress is called,
 * each field setter does nothing and updatePaymentAddress returns null. Construction asks the
 * manager to refresh the customer for the current line, so the line LiveData must already hold a
 * value. Screen views and update results are reported to the analytics manager.
 */
package it.wind.valvoNix.flows.profile.velbelor.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import firebase.Resource2;
import app.model2.Line;
import app.model5.Address;
import app.model5.BillingSummary;
import app.model5.Customer;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter;
import it.wind.valvoNix.arch.NavigationViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.velbelor.arch.PaymentDataCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

public class PaymentDataViewModel extends NavigationViewModel {
    /**
     * The setters change the very object passed to initBillingAddress, not a copy, so the caller
     * sees every edit. The field stays null until that call.
     */
    private Address mBillingAddress;
    /**
     * Holds whether the form has unsaved edits, set through setPaymentDataFormDirty.
     */
    private MutableLiveData<Boolean> mPaymentDataFormDirty = new MutableLiveData<>();
    private PaymentDataCoordinator mCoordinator;
    private AnalyticsManager mAnalyticsManager;

    public PaymentDataViewModel(@NonNull ValvoNixManager windManager,
                                @NonNull AnalyticsManager analyticsManager,
                                @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
        // The payment-data coordinator is looked up from the root coordinator by class rather than
        // injected.
        mCoordinator = rootCoordinator.getChildCoordinator(PaymentDataCoordinator.class);
        // Runs last so that mWindManager is assigned before the customer refresh uses it.
        refresh();
    }

    /**
     * Every field setter follows one rule: with no address yet, the new value is dropped silently.
     */
    public void billingAddressChanged(@Nullable String address) {
        if (mBillingAddress != null) mBillingAddress.setAddress(address);
    }

    public void billingAddressLastNameChanged(@Nullable String lastName) {
        if (mBillingAddress != null) mBillingAddress.setLastName(lastName);
    }

    public void billingCityChanged(@Nullable String city) {
        if (mBillingAddress != null) mBillingAddress.setCity(city);
    }

    public void billingLocationChanged(@Nullable String location) {
        if (mBillingAddress != null) mBillingAddress.setLocation(location);
    }

    public void billingPostalCodeChanged(@Nullable String postalCode) {
        if (mBillingAddress != null) mBillingAddress.setZipCode(postalCode);
    }

    public void billingProvinceChanged(@Nullable String province) {
        if (mBillingAddress != null) mBillingAddress.setProvince(province);
    }

    public void billingStreetNumberChanged(@Nullable String streetNumber) {
        if (mBillingAddress != null) mBillingAddress.setStreetNumber(streetNumber);
    }

    public void cleanBillingAddressResult() {
        mWindManager.cleanBillingAddressResult();
    }

    public @NonNull LiveData<Resource2<BillingSummary>> getBillingSummaryLiveData() {
        return mWindManager.getBillingSummary();
    }

    public @Nullable Address getCurrentAddress() {
        return mBillingAddress;
    }

    public @NonNull LiveData<Line> getCurrentLine() {
        return mWindManager.getCurrentLine();
    }

    public @NonNull LiveData<Resource2<Customer>> getCustomer() {
        return mWindManager.getCustomer();
    }

    public void initBillingAddress(@NonNull Address address) {
        mBillingAddress = address;
    }

    public void refresh() {
        // Takes the id of the line the LiveData holds at call time and asks the manager to reload
        // the customer for that id.
        mWindManager.refreshCustomer(getCurrentLine().getValue().getId());
    }

    public void refreshBillingSummary() {
        mWindManager.refreshBillingSummary();
    }

    public void setPaymentDataFormDirty(boolean isDirty) {
        mPaymentDataFormDirty.setValue(isDirty);
    }

    public void trackPaymentDataScreen() {
        // The line type is derived from the current line. When no type can be derived, the screen
        // view is not tracked at all.
        AnalyticsParameter.LineType paramLineType = AnalyticsParameter
                .getLineTypeParameter(mWindManager.getCurrentLine().getValue());

        if (paramLineType != null) {
            AnalyticsEvent paymentDataScreenEvent = new AnalyticsEvent.Builder(
                    AnalyticsEvent.AnalyticsEventType.PROFILE_PAYMENT_DATA)
                    .addLineType(paramLineType)
                    .build();
            mAnalyticsManager.trackEvent(paymentDataScreenEvent);
        }
    }

    public void trackPaymentDataUpdated(boolean success) {
        // true maps to OK and false to KO, sent as the event's result parameter.
        AnalyticsParameter.Result paramResult = success ?
                AnalyticsParameter.Result.OK
                : AnalyticsParameter.Result.KO;

        AnalyticsEvent updatePaymentDataEvent = new AnalyticsEvent.Builder(
                AnalyticsEvent.AnalyticsEventType.PROFILE_MODIFY_PAYMENT_DATA)
                .addResultParam(paramResult)
                .build();
        mAnalyticsManager.trackEvent(updatePaymentDataEvent);
    }

    public @Nullable LiveData<Resource2<app.api.model.BaseModel<String>>> updatePaymentAddress() {
        // Returns null when no address was initialised, so callers must check before observing.
        if (mBillingAddress != null) return mWindManager.updateBillingAddress(mBillingAddress);
        else return null;
    }
}
