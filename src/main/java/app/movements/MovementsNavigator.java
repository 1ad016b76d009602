/*
 * Turns movements-flow requests into fragments and dialogs on the activity returned by
 * getActivity(). startFlow picks the first screen from a BillsNavigationState, and
 * startFlowContent opens the usage tabs. Both do nothing outside the main activity. Screens open
 * either with showFragment, some with a true flag, or with addFragmentInContainer. Dialogs use the
 * dialog builder or a DialogFragment on the support fragment manager. Three public fields keep the
 * last tabs, bills and debits fragments built by showTabs, showBillsWithFlags and
 * showDebitsCredits.
 */
package app.movements;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import billing.Bill;
import billing.BillToProof;
import billing.LineTrafficItem;
import billing.TrafficSummary;

import it.wind.valvoNix.R;
import it.wind.dalvara.flows.myline.selsanex.view.BillsPayThankYouFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesPeriod;

import app.base.FlowParam;

import app.choose.ChooseValueItem;

import app.movements.bills.BillsFragment;
import app.movements.bills.BillsInfoFragment;
import app.movements.bills.BillsPayFragment;
import app.movements.bills.BillsProofDialogFragment;
import app.movements.bills.BillsProofFragment;
import app.movements.bills.SubaccountFragment;

import app.bills.BillsNavigationState;

import app.creditcard.CreditCardEmailFragment;

import app.quanedex.AccountEvent;
import app.quanedex.EventKind;
import app.quanedex.SettingsSection;

import account.AccountThankYouPageFragment;

import app.filter.FilterMode;

import app.topup4.PaymentRedirectRequest;

import app.usages.ui.MovementDetailsFilterBottomSheet;
import app.usages.ui.NewUsagesFragment;
import app.usages.ui.OtherServiceDetailsFragment;
import app.usages.ui.OtherServiceInfoDialog;
import app.usages.ui.TopUpDetailsFragment;
import app.usages.ui.UsageDetailsFragment;

import app.dialog.WindDialog;

import ui.payment.PmwCreditCardListFragment;
import ui.payment.PmwSiaWebViewNewCreditCardFragment;

import navigation.BaseNavigator;

import java.util.ArrayList;

public class MovementsNavigator extends BaseNavigator {

    /**
     * Argument keys the target fragments must read back. showRedirect writes the first two and
     * showBillsWithFlags the other three.
     */
    public static final String KEY_REDIRECT_URL = "REDIRECT_URL";
    public static final String KEY_SIA_REDIRECT = "SIA_REDIRECT";
    public static final String KEY_IS_BILLS = "IS_BILLS";
    public static final String KEY_IS_DEBITS_CREDITS = "IS_DEBITS_CREDITS";
    public static final String KEY_PAY_LAST_BILL = "PAY_LAST_BILL";
    /**
     * Null until showTabs runs, then replaced by a new fragment on each call.
     */
    public NewUsagesFragment tabsFragment;
    public BillsFragment billsFragment;
    /**
     * Set only by showDebitsCredits. showDebitsOverview creates its own SubaccountFragment without
     * storing it here.
     */
    public SubaccountFragment debitsFragment;

    @Override
    public void startFlow(@NonNull FlowParam flowParam) {
        if (isInMainActivity()) {
            // Any other value type is ignored, so no screen opens.
            if(flowParam.getValue() instanceof BillsNavigationState) {
                BillsNavigationState navigationState = (BillsNavigationState)flowParam.getValue();
                // getBills wins over the subaccount flags. For example, bills true with
                // isSubaccountCredit true opens the bills screen, not debits/credits.
                if(navigationState.getBills()){
                    showBillsWithFlags(navigationState);
                }else if(navigationState.isSubaccountCredit() || navigationState.getCreditSubaccount()){
                    showDebitsCredits();
                }else{
                    showTabs();
                }

            }
        }
    }

    @Override
    public void startFlowContent() {
        if (isInMainActivity()) {
            showTabs();
        }
    }

    public void showEmptyState() {
        PmwCreditCardListFragment emptyStateFragment = new PmwCreditCardListFragment();
        getActivity().addFragmentInContainer(emptyStateFragment);
    }

    public void showRedirect(String url,PaymentRedirectRequest siaRedirectRequest) {
        Bundle fragmentArgs = new Bundle();
        // putSerializable takes a Serializable, so PaymentRedirectRequest must implement it for
        // this to compile.
        fragmentArgs.putSerializable(KEY_REDIRECT_URL, url);
        fragmentArgs.putSerializable(KEY_SIA_REDIRECT,siaRedirectRequest);
        PmwSiaWebViewNewCreditCardFragment redirectFragment = new PmwSiaWebViewNewCreditCardFragment();
        redirectFragment.setArguments(fragmentArgs);
        getActivity().addFragmentInContainer(redirectFragment);
    }

    public void showTrafficSummary(TrafficSummary checkTraffic, UsagesPeriod time) {
        getActivity().showFragment(OtherServiceDetailsFragment.newInstance(checkTraffic,time));
    }

    public void showDebitsOverview() {
        getActivity().showFragment(new SubaccountFragment(),true);
    }

    public void showTrafficDetails(TrafficSummary checkTraffic, UsagesPeriod time) {
        getActivity().showFragment(TopUpDetailsFragment.newInstance(checkTraffic,time));
    }

    public void showThankYou(AccountEvent pay) {
        getActivity().showFragment(AccountThankYouPageFragment.newInstance(pay),true);
    }

    public final void showBillsWithFlags(BillsNavigationState navigationState) {
        // A new BillsFragment is built and stored on each call.
        billsFragment = new BillsFragment();
        Bundle fragmentArgs = new Bundle();
        // "VISIBLE" is a literal key, always true. Through startFlow, KEY_IS_BILLS is always true,
        // because this method is reached only when getBills() is true.
        fragmentArgs.putBoolean("VISIBLE",true);
        fragmentArgs.putBoolean(KEY_IS_BILLS,navigationState.getBills());
        fragmentArgs.putBoolean(KEY_IS_DEBITS_CREDITS,navigationState.getGoToDebitsCredits());
        fragmentArgs.putBoolean(KEY_PAY_LAST_BILL,navigationState.isPayLast());
        billsFragment.setArguments(fragmentArgs);
        getActivity().showFragment(billsFragment);
    }

    public void openSelsaNex(String url,PaymentRedirectRequest siaRedirectRequest,boolean isRegistration, String paymentMethodType, String creditCardToken, SettingsSection settingsSection, String billCodeText, String issueDateText, EventKind eventKind) {
        // The nine arguments go to BillsPayThankYouFragment.newInstance unchanged and in the same
        // order.
        getActivity().showFragment(BillsPayThankYouFragment.newInstance(url,siaRedirectRequest,isRegistration,paymentMethodType,creditCardToken,settingsSection,billCodeText,issueDateText,eventKind));
    }

    public void showBillDetail(@NonNull final Bill bill) {
        // Only the bill number and issue date reach the info fragment, not the whole Bill.
        getActivity()
                .showFragment(BillsInfoFragment.newInstance(bill.getBillNumber(), bill.getIssueDate()));
    }

    public final void showDebitsCredits() {
        debitsFragment = new SubaccountFragment();
        getActivity().showFragment(debitsFragment);
    }

    public void showErrorDialog(@NonNull final String title, @NonNull final String closeString) {
        // Only an OK button is shown, and the empty onConfirm means confirming triggers no further
        // action here.
        new WindDialog.DialogBuilder(getActivity(),
                WindDialog.DialogVariant.OB2, WindDialog.DialogType.ERROR, title)
                .addMessage(closeString)
                .confirmTextRes(R.string.generic_ok)
                .listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(boolean checked, String editTextValue) {

                    }
                }).create().showDialog(getActivity());
    }


    public void showErrorDialogWithListener(@NonNull final String title, @NonNull final String closeString,WindDialog.OnDialogActionListener dialogListener) {
        // Unlike showErrorDialog, the caller's listener receives the actions. The confirm button
        // carries btn_annulla and the cancel button btn_retry.
        new WindDialog.DialogBuilder(getActivity(),
                WindDialog.DialogVariant.OB2, WindDialog.DialogType.ERROR, title)
                .addMessage(closeString)
                .confirmTextRes(R.string.btn_annulla)
                .cancelTextRes(R.string.btn_retry)
                .listener(dialogListener).create().showDialog(getActivity());
    }

    public void showGenericDialog() {
        DialogFragment genericDialog = OtherServiceInfoDialog.newInstance();
        // The dialog is tagged with its class name, so repeated calls add fragments under the same
        // tag.
        genericDialog.show(getActivity().getSupportFragmentManager(), genericDialog.getClass().getName());
    }

    public void showTypeSelectionDialog(ArrayList<ChooseValueItem> valueArray, FilterMode type) {
        // Same pattern as showGenericDialog, with the value list and filter mode passed into the
        // bottom sheet.
        DialogFragment genericDialog = MovementDetailsFilterBottomSheet.newInstance(valueArray,type);
        genericDialog.show(getActivity().getSupportFragmentManager(), genericDialog.getClass().getName());
    }

    public final void showTabs() {
        // A new NewUsagesFragment is stored before being shown, replacing the previous reference.
        tabsFragment = new NewUsagesFragment();
        getActivity().showFragment(tabsFragment,true);
    }

    public void showFeedbackDialog() {
        // Added into the container rather than passed to showFragment, as are the two bill-proof
        // screens below.
        getActivity().addFragmentInContainer(new CreditCardEmailFragment());
    }


    public void showPaymentSummary(@NonNull String billCodeText, @NonNull String issueDateText, @NonNull String amountText) {
        // The three strings go straight to BillsPayFragment.newInstanceFromBill, in the same
        // order.
        getActivity().showFragment(BillsPayFragment.newInstanceFromBill(billCodeText,issueDateText,amountText));
    }

    public void showAnnouncement() {
        getActivity().addFragmentInContainer(new BillsProofFragment());
    }

    public void showBillProof(@NonNull final BillToProof billProof) {
        getActivity().addFragmentInContainer(BillsProofDialogFragment.newInstance(billProof));
    }

    public void showLineTraffic(@NonNull LineTrafficItem lineTrafficGDPItem, UsagesPeriod time) {
        getActivity().showFragment(UsageDetailsFragment.newInstance(lineTrafficGDPItem,time));
    }
}
