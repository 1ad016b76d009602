/*
 * Exposes the bills screens and dialogs by forwarding every request, with its arguments unchanged,
 * to the BillsNavigator given at construction. getNavigator returns that same navigator, which is
 * how BaseFlow's navigate and start reach its startFlow and startFlowContent. No method here keeps
 * state or checks its arguments. Null handling, the choice of fragment and the dialog styling are
 * all decided in BillsNavigator.
 */
package bills;

import androidx.annotation.NonNull;

import app.bills.BillsNavigationState;
import app.choose.ChooseValueItem;
import app.dialog.WindDialog;
import app.quanedex.AccountEvent;
import app.quanedex.EventKind;
import app.quanedex.PaymentStatusFilter;
import app.quanedex.SettingsSection;
import app.launch.BusinessMessage;
import app.linestatus.LineStatus;
import app.topup4.PaymentRedirectRequest;

import billing.TrafficSummary;
import billing2.BillingMode;
import billing2.FarcBill;

import flow.BaseFlow;

import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesPeriod;

import java.util.ArrayList;

import navigation.Navigator2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BillsFlow extends BaseFlow {
    public BillsFlow(@NonNull final BillsNavigator navigator) {
        this.navigator = navigator;
    }

    /**
     * Public and not final, so replacing it changes where both the show methods and getNavigator
     * route.
     */
    public BillsNavigator navigator;

    /**
     * Passed through as is. The navigator only checks whether the state is null and never reads
     * its contents.
     */
    public void showSelsaNex(BillsNavigationState state) {
        navigator.showSelsaNex(state);
    }

    public void showPaymentMethods() {
        navigator.showPaymentMethods();
    }

    public void showFarcBill(FarcBill farcBill, SettingsSection origin, EventKind eventType) {
        navigator.showFarcBill(farcBill, origin, eventType);
    }

    public void showInvalidPaymentAlert(WindDialog.OnDialogActionListener gotoPlayStore) {
        navigator.showInvalidPaymentAlert(gotoPlayStore);
    }

    public void showCredentialDisabledDialog(@NotNull String message, WindDialog.OnDialogActionListener listener) {
        navigator.showCredentialDisabledDialog(message, listener);
    }

    /**
     * Returns the BillsNavigator as its Navigator2. BaseFlow.navigate and start then call
     * BillsNavigator.startFlow and startFlowContent, which open the account details screen only
     * inside the main activity.
     */
    @NonNull
    @Override
    public Navigator2 getNavigator() {
        return navigator;
    }

    public void showPaymentPage(SettingsSection accountSection) {
        navigator.showPaymentPage(accountSection);
    }

    public void showBillingPage() {
        navigator.showBillingPage();
    }

    public void showTypeSelection(ArrayList<ChooseValueItem> items, PaymentStatusFilter selection) {
        navigator.showTypeSelection(items, selection);
    }

    public void showCollectionPage(boolean isMultiCdfNegativeEvent, String cdf) {
        navigator.showCollectionPage(isMultiCdfNegativeEvent, cdf);
    }

    public void showSiaPage(boolean isMultiCdfNegativeEvent, String cdf) {
        navigator.showSiaPage(isMultiCdfNegativeEvent, cdf);
    }

    public void showCoverage() {
        navigator.showCoverage();
    }

    /**
     * url and redirectRequest may be null and are handed as they are to the web view fragment's
     * create method.
     */
    public void showSiaRedirect(@Nullable String url, @Nullable PaymentRedirectRequest redirectRequest, String cdf, boolean isMultiCdfNegativeEvent) {
        navigator.showSiaRedirect(url, redirectRequest, cdf, isMultiCdfNegativeEvent);
    }

    public void showPromo() {
        navigator.showPromo();
    }

    public void showUsageDetails(TrafficSummary trafficSummary, UsagesPeriod usagePeriod) {
        navigator.showUsageDetails(trafficSummary, usagePeriod);
    }

    public void showConsumption() {
        navigator.showConsumption();
    }

    /**
     * The navigator picks the screen from paymentSelected: BANK_ACCOUNT opens the billing proof,
     * and any other value opens the payment proof.
     */
    public void showPaymentResult(SettingsSection origin, BillingMode paymentSelected) {
        navigator.showPaymentResult(origin, paymentSelected);
    }

    public void showElmeLinPolicy() {
        navigator.showElmeLinPolicy();
    }

    public void showThankYouPage(AccountEvent data) {
        navigator.showThankYouPage(data);
    }

    /**
     * This method and the other final show methods cannot be overridden by subclasses of the flow.
     */
    public final void showTermsDialog() {
        navigator.showTermsDialog();
    }

    public final void showServiceStatus(boolean active, String address, LineStatus lineStatus) {
        navigator.showServiceStatus(active, address, lineStatus);
    }

    public final void showBottomSheet() {
        navigator.showBottomSheet();
    }

    public void showErrorDialog(String title, String message) {
        navigator.showErrorDialog(title, message);
    }

    public void showErrorDialogWithButton(String title, String message, String buttonMessage) {
        navigator.showErrorDialogWithButton(title, message, buttonMessage);
    }

    public void showErrorWithKo(String errorTitle, String errorMessage, String buttonMessage, String koMessage, WindDialog.OnDialogActionListener listener) {
        navigator.showErrorWithKo(errorTitle, errorMessage, buttonMessage, koMessage, listener);
    }

    public void showErrorDialogAction(String errorTitle, String errorMessage, String buttonMessage, WindDialog.OnDialogActionListener listener) {
        navigator.showErrorDialogAction(errorTitle, errorMessage, buttonMessage, listener);
    }

    public void showGenericDialog(@NotNull String messages) {
        navigator.showGenericDialog(messages);
    }

    public final void showInfoDialog(BusinessMessage title, BusinessMessage message, BusinessMessage button) {
        navigator.showInfoDialog(title, message, button);
    }
}
