package it.wind.valvoNix.flows.topup3.topup3flow.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import firebase.Resource2;
import g.a.a.w0.d0.CustomerVerifyRequest;
import g.a.a.w0.d0.PageRequest;
import g.a.a.w0.d0.AddressBookList;
import g.a.a.w0.d0.BatchTopUpAddRequest;
import g.a.a.w0.d0.EditPeriodicTopUpRequest;
import g.a.a.w0.d0.VerifyCustomerResponse;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;
import app.api.model.ResultMessage;

/**
 * View model for creating or editing a periodic recharge. It also checks the customer, generates a
 * PIN, and pages through contacts.
 */
public class RechargeNewPeriodicRechargeViewModel extends BaseTopUp3ViewModel {
    /**
     * Zero-based contacts page index. Unlike the other list screens, the page size here is fixed
     * in the field below and is not supplied by callers.
     */
    private int page = 0;
    /**
     * Every contacts request from this class uses 20 per page, since nothing in the class changes
     * this value.
     */
    private int itemPerPage = 20; // default page size

    /**
     * Instantiates a new RechargeNewPeriodicRechargeViewModel.
     *
     * @param windManager      the ValvoNixManager instance
     * @param androidManager   the androidManger instance
     * @param analyticsManager the AnalyticsManager instance
     * @param rootCoordinator  the RootCoordinator instance
     */
    public RechargeNewPeriodicRechargeViewModel(@NonNull ValvoNixManager windManager,
                                                @NonNull AndroidManager androidManager,
                                                @NonNull AnalyticsManager analyticsManager,
                                                @NonNull RootCoordinator rootCoordinator) {
        super(windManager, androidManager, analyticsManager, rootCoordinator);
    }

    /**
     * Method to reach getAmounts LiveData from valvoNixManager that will make api call.
     *
     * @return LiveData from the getAmounts call
     */
    @NonNull
    public LiveData<Resource2<ResultMessage>> getAmounts() {
        return null;
    }

    /**
     * Method to reach addPeriodicRecharge LiveData from valvoNixManager that will make api call.
     *
     * @param amount             periodic recharge amount
     * @param destination_number the phone number to be recharged
     * @param freq               how many times the recharge will be done in every frequency type
     * @param country_calling    country code
     * @param frequency_type     frequency type (day,week,month)
     * @param tool_id            payment tool id
     * @return LiveData from addPeriodicRecharge call
     */
    @NonNull
    public LiveData<Resource2<ResultMessage>> addPeriodicRecharge(String amount, String destination_number, String freq, String country_calling, int frequency_type, String tool_id) {
        // Here frequency_type is an int and country_calling a String. In editPeriodicRecharge
        // these two types are swapped, so the arguments cannot simply be copied between the two
        // calls.
        return getWindManager().batchTopUpAddTre(new BatchTopUpAddRequest(amount, destination_number, freq, country_calling, frequency_type, tool_id));
    }

    /**
     * Method to reach the createPin LiveData in onder to generate pin
     *
     * @return LiveData from the generate pin call
     */
    @NonNull
    public LiveData<Resource2<ResultMessage>> createPin() {
        return getWindManager().generatePINTre();
    }

    /**
     * Method to reach verifyCustomer LiveData in order to check if the mdp are active
     *
     * @param amount             the periodic recharge amount
     * @param destinationnNumber the phone number to be recharged
     * @return LiveData from the verifyCustomer call
     */
    @NonNull
    public LiveData<Resource2<VerifyCustomerResponse>> verifyCustomer(String amount, String destinationnNumber) {
        // Only the amount and the destination number are sent for the check.
        return getWindManager().verifyCustomerTre(new CustomerVerifyRequest(amount, destinationnNumber));
    }

    /**
     * Method to reach editPeriodicRecharge LiveData from valvoNixManager that will make api call.
     *
     * @param id                 the periodic recharge id to be edited
     * @param amount             periodic recharge amount
     * @param destination_number the phone number to be recharged
     * @param freq               how many times the recharge will be done in every frequency type
     * @param country_calling    country code
     * @param frequency_type     frequency type (day,week,month)
     * @return LiveData from editPeriodicRecharge call
     */
    @NonNull
    public LiveData<Resource2<ResultMessage>> editPeriodicRecharge(int id, String amount, String destination_number, String freq, int country_calling, String frequency_type) {
        // The id identifies the existing periodic recharge. The remaining arguments are passed to
        // EditPeriodicTopUpRequest in the same order they are received.
        return getWindManager().editPeriodicTopUpTre(new EditPeriodicTopUpRequest(id, amount, destination_number, freq, country_calling, frequency_type));
    }

    /**
     * Method to reach getAddressBookPopulateLiveData LiveData from valvoNixManager that will make api call.
     *
     * @return LiveData from getAddressBookPopulateLiveData call
     */
    @NonNull
    public LiveData<Resource2<AddressBookList>> getAddressBookPopulateLiveData() {
        // A fresh load restarts from page 0 with 20 contacts, sorted by "label" in ascending
        // order.
        page = 0;
        return getWindManager().addressBookPopulateTableTre(new PageRequest(page, itemPerPage, "label", "ASC"));
    }

    /**
     * Method to reach getNextAddressBookPopulateLiveData LiveData from valvoNixManager that will make api call.
     *
     * @return LiveData from getNextAddressBookPopulateLiveData call
     */
    @NonNull
    public LiveData<Resource2<AddressBookList>> getNextAddressBookPopulateLiveData() {
        page++;
        // After a fresh load, the first call requests page 1, which is the second block of 20
        // contacts.
        return getWindManager().addressBookPopulateTableTre(new PageRequest(page, itemPerPage, "label", "ASC"));
    }

    /**
     * Method that redirect to the RechargeConntactsFragment
     */
    public void goToRechargeContactsFragment() {
        // Opens the contacts screen without arguments.
        getTopUp3Coordinator().goToRechargeContactsFragment();
    }

}
