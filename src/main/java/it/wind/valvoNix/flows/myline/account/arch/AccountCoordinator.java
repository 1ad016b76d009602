/*
 * Every method forwards its arguments unchanged to a single AccountNavigator call, and the
 * coordinator keeps no state beyond that navigator. The only choices made here are in the dialog
 * helpers. They fix the WindDialog type, and they pass null for the title, button labels and
 * callback they don't take.
 */
package it.wind.valvoNix.flows.myline.account.arch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import account.ChooseValueItem;

import it.wind.valvoNix.flows.myline.account.model.AccountThankYouPageModel;
import app.quanedex.EventKind;
import app.quanedex.SettingsSection;
import billing2.FarcBill;
import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;
import it.wind.valvoNix.flows.myline.account.model.AccountingDocumentsFilterType;
import it.wind.valvoNix.flows.myline.selsanex.arch.data.SelsaNexParam;
import it.wind.valvoNix.helpers.wind.WindDialog;
import lineinfo.PaymentProofMethodType;

/**
 * Child coordinator of the billing account flow (route ACCOUNT). AccountViewModel and
 * PaymentMethodsListViewModel look it up by class from the root coordinator; every request is
 * handed to the AccountNavigator.
 */
public class AccountCoordinator extends BaseCoordinator {

    /**
     * This is final, so one navigator serves the coordinator for its whole life.
     */
    private final AccountNavigator mNavigator;

    public AccountCoordinator(@NonNull AccountNavigator navigator) {
        mNavigator = navigator;
    }

    @NonNull
    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }

    public void goToAccountingDocuments() {
        mNavigator.showAccountingDocuments();
    }

    /**
     * The items and the current filter are passed through without being read. A null currentFilter
     * reaches the navigator as null.
     */
    public void goToAccountingDocumentsChooseFilterDialog(@NonNull ArrayList<ChooseValueItem> items,
                                                          @Nullable AccountingDocumentsFilterType currentFilter) {
        mNavigator.showAccountingDocumentsFilter(items, currentFilter);
    }

    public void goToDebitsDetail() {
        mNavigator.showDebitsDetail();
    }

    public void goToPaymentMethodsListFragment() {
        mNavigator.showPaymentMethodsList();
    }

    public void goToIncludedPhone() {
        mNavigator.showIncludedPhone();
    }

    /**
     * The origin section may be null and goes through as given. The same holds for the origin and
     * event kind in goToPaymentProof and showPayBill.
     */
    public void goToAccountAmount(@Nullable SettingsSection from) {
        mNavigator.showAmountDetail(from);
    }

    public void goToPaymentProof(@Nullable SettingsSection origin, @NonNull PaymentProofMethodType paymentMethod) {
        mNavigator.showPaymentProof(origin, paymentMethod);
    }

    /**
     * The multi-CDF flag and the cdf go to the navigator unchanged. goToAddCreditCardFragment does
     * the same.
     */
    public void goToAddContoFragment(boolean isMultiCdfNegativeEvent, @NonNull String cdf) {
        mNavigator.showAddConto(isMultiCdfNegativeEvent, cdf);
    }

    public void goToAddCreditCardFragment(boolean isMultiCdfNegativeEvent, @NonNull String cdf) {
        mNavigator.showAddCreditCard(isMultiCdfNegativeEvent, cdf);
    }

    /**
     * A null param is passed on as is. Any default is left to the navigator.
     */
    public void showMovements(@Nullable SelsaNexParam param) {
        mNavigator.showMovements(param);
    }

    public void showPayBill(@NonNull FarcBill payableBill, @Nullable SettingsSection originPoint, @Nullable EventKind eventKind) {
        mNavigator.showPayBill(payableBill, originPoint, eventKind);
    }

    public void showAccountThankYouPageFragment(@NonNull AccountThankYouPageModel model) {
        mNavigator.showAccountThankYouPage(model);
    }

    public void showAddressBottomSheet() {
        mNavigator.showAddress();
    }

    public void showEditAddressBottomSheet() {
        mNavigator.showEditAddress();
    }

    public void showQuanedexBottomSheet(boolean active, @NonNull String address) {
        mNavigator.showQuanedex(active, address);
    }

    public void showOtherChannelPaymentMethod() {
        mNavigator.showPaymentChannel();
    }

    /**
     * An info dialog carries only a message. The title, both button labels and the callback are
     * all null.
     */
    public void showInfoDialog(@NonNull String message) {
        mNavigator.showDialog(WindDialog.DialogType.INFO, null, message, null, null, null);
    }

    /**
     * Only the title and message are filled. Both button labels and the callback are null.
     */
    public void showErrorDialog(String title, String message) {
        mNavigator.showDialog(WindDialog.DialogType.ERROR, title, message, null, null, null);
    }

    /**
     * The label goes in the negative slot, the fifth argument. The positive label and the callback
     * stay null.
     */
    public void showErrorDialog(String title, String message, String negativeMessage) {
        mNavigator.showDialog(WindDialog.DialogType.ERROR, title, message, null, negativeMessage, null);
    }

    /**
     * As the three-argument form, with a callback added. The positive label is still null.
     */
    public void showErrorDialog(String title, String message, String negativeMessage, WindDialog.WindDialogListener callback) {
        mNavigator.showDialog(WindDialog.DialogType.ERROR, title, message, null, negativeMessage, callback);
    }

    /**
     * This is the full form. Its arguments line up with showDialog's from the title onward, so
     * positive comes before negative.
     */
    public void showErrorDialog(String title, String message, String positive, String negative, WindDialog.WindDialogListener callback) {
        mNavigator.showDialog(WindDialog.DialogType.ERROR, title, message, positive, negative, callback);
    }

    /**
     * Unlike the dialog helpers above, this goes through showLoginWarning instead of showDialog.
     * No dialog type is chosen here.
     */
    public void showWarningDialog(@NonNull String message, @NonNull WindDialog.WindDialogListener listener) {
        mNavigator.showLoginWarning(message, listener);
    }

    /**
     * The update confirmation takes only a listener. Its text is left to the navigator.
     */
    public void showUpdateDialog(@NonNull WindDialog.WindDialogListener listener) {
        mNavigator.showUpdateConfirmation(listener);
    }
}
