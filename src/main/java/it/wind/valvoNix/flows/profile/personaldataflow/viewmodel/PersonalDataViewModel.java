package it.wind.valvoNix.flows.profile.personaldataflow.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import firebase.Resource2;
import app.model2.Line;
import app.model5.BillingSummary;
import app.model5.Customer;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter;
import it.wind.valvoNix.arch.NavigationViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

/**
 * View model for the personal data screen. The LiveData getters return ValvoNixManager's own
 * streams, so every observer sees the same customer, line and billing data.
 */
public class PersonalDataViewModel extends NavigationViewModel {

    //Variabile dell'utente
    private Customer customer;

    private AnalyticsManager mAnalyticsManager;

    public PersonalDataViewModel(@NonNull ValvoNixManager windManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {

        // mWindManager and mRootCoordinator are inherited from NavigationViewModel and set here.
        mWindManager = windManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
    }

    //recupera il Customer
    public LiveData<Resource2<Customer>> getCustomer() {
        return mWindManager.getCustomer();
    }

    /**
     * Asks for the customer again (v1/customer/me) for the current line, as the payment screens
     * do; getCustomer then gives the answer.
     */
    public void refreshCustomer() {
        Line line = mWindManager.getCurrentLine().getValue();
        if (line != null) {
            mWindManager.refreshCustomer(line.getId());
        }
    }

    @NonNull
    public LiveData<Line> getCurrentLine() {
        return mWindManager.getCurrentLine();
    }

    @NonNull
    public LiveData<Resource2<BillingSummary>> getBillingSummaryLiveData() {
        return mWindManager.getBillingSummary();
    }

    //binding customer
    public void bindingCustomer(Customer customer) {
        this.customer = customer;
    }

    /**
     * check that birth place and birth date are both set
     *
     * @return true if neither birth place nor birth date is empty
     */
    public boolean checkIfBirthPlaceAndDateAreRight() {
        // Needs bindingCustomer to have been called first with a customer that has personal data.
        // The birth place is the city of the birth address. TextUtils.isEmpty treats null and ""
        // alike, so either value missing gives false.
        return customer.getPersonalData().getBirthAddress() != null
                && !TextUtils.isEmpty(customer.getPersonalData().getBirthAddress().getCity())
                && !TextUtils.isEmpty(customer.getPersonalData().getBirthDate());
    }

    //return customer
    public Customer getBindingCustomer() {
        return this.customer;
    }

    /**
     * send screen PROFILE_PERSONAL_DATA to analytics
     */
    public void trackPersonalDataScreen() {

        // Reads the LiveData's current value once, without observing it. The event uses whatever
        // line is loaded at this moment.
        Line line = mWindManager.getCurrentLine().getValue();
        AnalyticsParameter.LineType lineType = AnalyticsParameter.getLineTypeParameter(line);
        // No event is sent when no line type is derived from the line.
        if (lineType != null) {
            AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.PROFILE_PERSONAL_DATA)
                    .addLineType(lineType)
                    .build();

            mAnalyticsManager.trackEvent(event);
        }
    }


}
