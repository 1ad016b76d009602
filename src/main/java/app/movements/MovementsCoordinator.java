/*
 * Gives the movements flow its public actions. Each forwards its arguments to exactly one
 * MovementsNavigator method, which opens the screen or dialog on the activity. The coordinator
 * keeps no state beyond the injected navigator, which getNavigator also exposes to BaseFlow.
 * Several action names differ from their targets: showHelp, closeFlow, showUsageOptions,
 * showMovements and showRetryDialog each call a differently named navigator method. Check the
 * navigator side before changing what an action shows.
 */
package app.movements;

import androidx.annotation.NonNull;

import app.quanedex.AccountEvent;
import app.quanedex.EventKind;
import app.quanedex.SettingsSection;
import app.filter.FilterMode;
import app.choose.ChooseValueItem;
import app.dialog.WindDialog;
import app.topup4.PaymentRedirectRequest;
import billing.BillToProof;
import billing.Bill;
import billing.LineTrafficItem;
import billing.TrafficSummary;

import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesPeriod;

import java.util.ArrayList;

import javax.inject.Inject;

import flow.BaseFlow;
import navigation.Navigator2;

public class MovementsCoordinator extends BaseFlow {

    public static final String TAG = "MovementsCoordinator";
    /**
     * The only collaborator. It is final and set once by the injecting constructor.
     */
    public final MovementsNavigator navigator;

    @Inject
    public MovementsCoordinator(@NonNull final MovementsNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    @NonNull
    public Navigator2 getNavigator() {
        return navigator;
    }


    /**
     * Adds a CreditCardEmailFragment into the activity container through showFeedbackDialog.
     */
    public void showHelp() {
        navigator.showFeedbackDialog();
    }


    /**
     * Closes nothing itself: the navigator adds a PmwCreditCardListFragment as the empty state.
     */
    public void closeFlow() {
        navigator.showEmptyState();

    }

    /**
     * All nine arguments pass through unchanged and in the same order. Keep this signature aligned
     * with openSelsaNex when either changes.
     */
    public void openRedirectPayment(String url, PaymentRedirectRequest siaRedirectRequest, boolean isRegistration,
            String paymentMethodType, String creditCardToken,
            SettingsSection fromPage, String billCodeText, String issueDateText, EventKind accountEventKind) {
        navigator.openSelsaNex(url, siaRedirectRequest, isRegistration, paymentMethodType,
                creditCardToken, fromPage,
                billCodeText, issueDateText, accountEventKind);

    }

    public void showBill(@NonNull final Bill bill) {
        navigator.showBillDetail(bill);

    }

    public void showTrafficSummary(TrafficSummary checkTraffic, UsagesPeriod time) {
        navigator.showTrafficSummary(checkTraffic,time);

    }

    public void showPaymentConfirmation(@NonNull final String billCodeText, @NonNull final String issueDateText,
            @NonNull final String amountText) {
        navigator.showPaymentSummary(billCodeText, issueDateText, amountText);

    }

    /**
     * Routed to showAnnouncement, which adds a BillsProofFragment into the container.
     */
    public void showUsageOptions() {
        navigator.showAnnouncement();
    }

    public void showBillProof(@NonNull final BillToProof billProof) {
        navigator.showBillProof(billProof);

    }

    /**
     * Goes through showDebitsOverview, which builds its own SubaccountFragment without storing it
     * in the navigator's debitsFragment field.
     */
    public void showMovements() {
        navigator.showDebitsOverview();
    }

    public void showTrafficDetails(TrafficSummary checkTraffic, UsagesPeriod time) {
        navigator.showTrafficDetails(checkTraffic,time);
    }

    public void showLineTraffic(@NonNull final LineTrafficItem lineTrafficGDPItem, UsagesPeriod time) {
        navigator.showLineTraffic(lineTrafficGDPItem,time);
    }

    public void showThankYou(AccountEvent pay) {
        navigator.showThankYou(pay);
    }

    /**
     * The navigator packs url and siaRedirectRequest into the fragment arguments under
     * KEY_REDIRECT_URL and KEY_SIA_REDIRECT.
     */
    public void openSiaRedirect(String url, PaymentRedirectRequest siaRedirectRequest) {
        navigator.showRedirect(url, siaRedirectRequest);
    }

    /**
     * The resulting dialog has only an OK button, and its listener does nothing on confirm.
     */
    public void showErrorDialog(@NonNull final String title, @NonNull final String closeString) {
        navigator.showErrorDialog(title, closeString);
    }

    /**
     * The navigator labels the confirm button btn_annulla and the cancel button btn_retry, and
     * hands both actions to dialogListener.
     */
    public void showErrorDialogWithListener(@NonNull final String title, @NonNull final String closeString,
            WindDialog.OnDialogActionListener dialogListener) {
        navigator.showErrorDialogWithListener(title, closeString, dialogListener);
    }

    /**
     * Shows OtherServiceInfoDialog through the navigator's showGenericDialog.
     */
    public void showRetryDialog() {
        navigator.showGenericDialog();
    }

    public void showTypeSelection(ArrayList<ChooseValueItem> valueArray, FilterMode type) {
        navigator.showTypeSelectionDialog(valueArray, type);

    }
}
