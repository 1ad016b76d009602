/*
 * Turns each bills request into a concrete screen on the current activity. Full screens go through
 * getActivity().showFragment, showView or replaceInContainer. Bottom sheets and dialog fragments
 * are shown on the activity's support fragment manager, tagged with a class name. Alerts are built
 * with WindDialog.DialogBuilder and shown at once. The only state kept is the lazily created
 * AccountFragment, which startFlow and startFlowContent reuse on every call.
 */
package bills;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import it.wind.valvoNix.flows.myline.account.view.AccountFragment;
import account.AccountThankYouPageFragment;
import account.AccountingDocumentFilterBottomSheet;
import account.AccountingDocumentsFragment;
import account.AddAccountFragment;
import account.AddCreditCardFragment;
import account.AddressEditFragment;
import account.BillAddressDialogFragment;
import account.BillingProofFragment;
import account.ChannelPaymentFragment;
import account.CollectionDetailFragment;
import account.DebitsDetailFragment;
import account.QuanedexEmailFragment;
import account.EditMdpWebViewFragment;
import it.wind.valvoNix.flows.myline.account.view.PaymentMethodsListFragment;
import account.PaymentProofFragment;

import app.base.FlowParam;
import app.bills.BillsNavigationState;
import app.choose.ChooseValueItem;
import app.dialog.WindDialog;
import app.quanedex.AccountEvent;
import app.quanedex.EventKind;
import app.quanedex.PaymentStatusFilter;
import app.quanedex.SettingsSection;
import app.launch.BusinessMessage;
import app.linestatus.LineStatus;
import app.lineinfo.LineInfoTiedDevicesFragment;
import app.main.injection.InfoBottomSheetDialog;
import app.movements.bills.BillsPayFragment;
import app.topup4.PaymentRedirectRequest;
import app.usages.ui.NewUsagesFragment;
import app.usages.ui.OtherServiceDetailsFragment;
import app.util.FunctionsKt;

import billing.TrafficSummary;
import billing2.BillingMode;
import billing2.FarcBill;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesPeriod;

import java.util.ArrayList;

import navigation.BaseNavigator;

public class BillsNavigator extends BaseNavigator {

    /**
     * Created by showDetailsFragment on first use and then kept, so repeated flow starts show the
     * same AccountFragment instance. It is public, so setting it to null makes the next start
     * build a fresh one.
     */
    public AccountFragment detailsFragment;

    /**
     * Shows the info bottom sheet with the three business messages and null as the fourth
     * argument. It is tagged with the dialog's class name in the fragment manager.
     */
    public final void showInfoDialog(BusinessMessage title, BusinessMessage message, BusinessMessage button) {
        DialogFragment dialogFragment = InfoBottomSheetDialog.newInstance(title, message, button, null);
        String tag = InfoBottomSheetDialog.class.getName();
        dialogFragment.show(getActivity().getSupportFragmentManager(), tag);
    }


    /**
     * Only whether state is null matters. A non-null state adds arguments with CLEAR_PERIOD set to
     * true, and a null state leaves the fragment without arguments. For example,
     * showSelsaNex(null) opens NewUsagesFragment with no bundle.
     */
    public void showSelsaNex(BillsNavigationState state) {
        final NewUsagesFragment fragment = new NewUsagesFragment();
        if(state != null) {
            final Bundle bundle = new Bundle();
            bundle.putBoolean("CLEAR_PERIOD", true);
            fragment.setArguments(bundle);
        }
        getActivity().showFragment(fragment);
    }

    /**
     * Opens ChannelPaymentFragment through replaceInContainer, the only method here that uses it
     * instead of showFragment or showView.
     */
    public void showPaymentMethods() {
        getActivity().replaceInContainer(new ChannelPaymentFragment());

    }

    /**
     * Shows a cancelable dialog of variant B with no dialog type. Its title and body each come
     * from getBusinessMessage with a key and a string resource. No listener is set.
     */
    public void showElmeLinPolicy() {
        new WindDialog.DialogBuilder(
                getActivity(),
                WindDialog.DialogVariant.B,
                null,
                FunctionsKt.getBusinessMessage(getActivity(), "PSD2_MSG_ELMELIN_POLICY", R.string.psd2_msg_elmelin_policy))
                .addMessage(FunctionsKt.getBusinessMessage(getActivity(), "PSD2_ELMELIN_POLICY", R.string.psd2_elmelin_policy))
                .cancelable(true)
                .create().showDialog(getActivity());
    }


    /**
     * Fills the placeholders in the alert text before showing it. Every [STORE_URL] becomes a
     * store details address that ends with this app's package name, and every [STORE_NAME] becomes
     * a fixed store name. The filled text is the dialog's message, the app name is its title, and
     * the caller's listener is attached.
     */
    public void showInvalidPaymentAlert(WindDialog.OnDialogActionListener goToPlayStoreListener) {
        final String alertTitle = FunctionsKt.getBusinessMessage(getActivity(), "COLLECTION_INVALID_PAYMENT_TYPE_ALERT_MESSAGE", R.string.new_version_account_farc)
                .replace("[STORE_URL]", "http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())
                .replace("[STORE_NAME]", "Play Store");
        new WindDialog.DialogBuilder(
                getActivity(),
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.WARNING,
                getActivity().getString(R.string.app_name))
                .addMessage(alertTitle)
                .confirmTextRes(R.string.dialog_need_login_back_button)
                .listener(goToPlayStoreListener)
                .create()
                .showDialog(getActivity());
    }


    /**
     * Warning dialog whose title comes from a business message key and whose body is the caller's
     * message. It has enter and cancel button texts and the given listener attached.
     */
    public void showCredentialDisabledDialog(@NonNull final String message, WindDialog.OnDialogActionListener listener) {
        new WindDialog.DialogBuilder(
                getActivity(),
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.WARNING,
                FunctionsKt.getBusinessMessage(getActivity(), "COLLECTION_CTA_DISABLED_CREDENTIAL_TITLE", R.string.COLLECTION_CTA_DISABLED_CREDENTIAL_TITLE))
                .addMessage(message)
                .confirmTextRes(R.string.generic_enter)
                .cancelTextRes(R.string.generic_cancel)
                .listener(listener)
                .create()
                .showDialog(getActivity());
    }


    /**
     * flowParam is not read. The call only shows the account details screen, and only when
     * isInMainActivity() returns true; otherwise it does nothing.
     */
    @Override
    public void startFlow(@NonNull FlowParam flowParam) {
        if(isInMainActivity())
            showDetailsFragment();
    }

    /**
     * Same as startFlow, for the parameterless BaseFlow.start.
     */
    @Override
    public void startFlowContent() {
        if(isInMainActivity())
            showDetailsFragment();
    }

    /**
     * Opens PaymentMethodsListFragment through showView with true.
     */
    public void showConsumption() {
        final PaymentMethodsListFragment fragment = new PaymentMethodsListFragment();
        getActivity().showView(fragment, true);
    }

    /**
     * The check uses ==, so null, or any mode other than BANK_ACCOUNT, goes to
     * PaymentProofFragment with the mode passed on. Only BANK_ACCOUNT opens BillingProofFragment,
     * which takes just the origin.
     */
    public void showPaymentResult(SettingsSection origin, BillingMode paymentSelected) {
        if (paymentSelected == BillingMode.BANK_ACCOUNT) {
            getActivity().showFragment(BillingProofFragment.create(origin), true);
        } else {
            getActivity().showFragment(PaymentProofFragment.newInstance(origin, paymentSelected), true);
        }
    }

    public final void showDetailsFragment() {
        if (detailsFragment == null) {
            detailsFragment = new AccountFragment();
        }
        getActivity().showView(detailsFragment, true);
    }

    /**
     * The tag is the runtime class name of the created sheet, so showing it twice adds two
     * fragments under one tag.
     */
    public void showTypeSelection(ArrayList<ChooseValueItem> items, PaymentStatusFilter selection) {
        final DialogFragment dialogFragment = AccountingDocumentFilterBottomSheet.newInstance(items, selection);
        dialogFragment.show(getActivity().getSupportFragmentManager(), dialogFragment.getClass().getName());
    }

    public final void showTermsDialog() {
        final BillAddressDialogFragment dialogFragment = BillAddressDialogFragment.newInstance();
        dialogFragment.show(getActivity().getSupportFragmentManager(), BillAddressDialogFragment.class.getName());
    }

    /**
     * Shows QuanedexEmailFragment built from active, address and lineStatus, tagged with its class
     * name.
     */
    public void showServiceStatus(boolean active, String address, LineStatus lineStatus) {
        final QuanedexEmailFragment addressEditFragment = QuanedexEmailFragment.newInstance(active, address, lineStatus);
        addressEditFragment.show(getActivity().getSupportFragmentManager(), QuanedexEmailFragment.class.getName());
    }

    public final void showBottomSheet() {
        final AddressEditFragment addressEditFragment = AddressEditFragment.newInstance();
        addressEditFragment.show(getActivity().getSupportFragmentManager(), AddressEditFragment.class.getName());
    }

    /**
     * Builds EditMdpWebViewFragment from all four arguments, nulls included, and shows it with
     * true.
     */
    public void showSiaRedirect(String url, PaymentRedirectRequest redirectRequest, String cdf, boolean isMultiCdfNegativeEvent) {
        final EditMdpWebViewFragment fragment = EditMdpWebViewFragment.create(url, redirectRequest, cdf, isMultiCdfNegativeEvent);
        getActivity().showFragment(fragment, true);
    }

    /**
     * Error dialog with an OK button. Its confirm calls onBackPressed on the activity, so
     * confirming also leaves the current screen.
     */
    public void showErrorDialog(String title, String message) {
        new WindDialog.DialogBuilder(
                getActivity(),
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.ERROR,
                title)
                .addMessage(message)
                .confirmTextRes(R.string.offer_button_ok_dialog)
                .listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(boolean checked, String editTextValue) {
                        getActivity().onBackPressed();
                    }
                })
                .create()
                .showDialog(getActivity());
    }

    /**
     * Like showErrorDialog, except the button text is the caller's string and confirming does not
     * go back.
     */
    public void showErrorDialogWithButton(String title, String message, String buttonMessage) {
        new WindDialog.DialogBuilder(
                getActivity(),
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.ERROR,
                title)
                .addMessage(message)
                .confirmText(buttonMessage)
                .listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(boolean checked, String editTextValue) {

                    }
                })
                .create()
                .showDialog(getActivity());
    }

    /**
     * Error dialog with two caller texts, buttonMessage for confirm and koMessage for cancel, and
     * the given listener attached.
     */
    public void showErrorWithKo(String errorTitle, String errorMessage, String buttonMessage, String koMessage, WindDialog.OnDialogActionListener listener) {
        new WindDialog.DialogBuilder(
                getActivity(),
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.ERROR,
                errorTitle)
                .addMessage(errorMessage)
                .confirmText(buttonMessage)
                .cancelText(koMessage)
                .listener(listener)
                .create()
                .showDialog(getActivity());
    }

    /**
     * Same as showErrorWithKo, but with no cancel text.
     */
    public void showErrorDialogAction(String errorTitle, String errorMessage, String buttonMessage, WindDialog.OnDialogActionListener listener) {
        new WindDialog.DialogBuilder(
                getActivity(),
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.ERROR,
                errorTitle)
                .addMessage(errorMessage)
                .confirmText(buttonMessage)
                .listener(listener)
                .create()
                .showDialog(getActivity());
    }

    /**
     * Plain dialog with no type, the app name as title and an OK button. No listener is attached.
     */
    public void showGenericDialog(@NonNull final String message) {
        new WindDialog.DialogBuilder(
                getActivity(),
                WindDialog.DialogVariant.OB2,
                null,
                getActivity().getString(R.string.app_name))
                .addMessage(message)
                .confirmTextRes(R.string.generic_ok)
                .create()
                .showDialog(getActivity());
    }

    public void showFarcBill(FarcBill farcBill, SettingsSection origin, EventKind eventType) {
        // Opened with the one-argument showFragment, as are the collection, credit card and usage
        // detail screens. The others pass true.
        getActivity().showFragment(BillsPayFragment.newInstanceFromFarc(farcBill, origin, eventType));
    }

    public void showPaymentPage(SettingsSection accountSection) {
        getActivity().showFragment(CollectionDetailFragment.Companion.newInstance(accountSection), true);
    }

    public void showCollectionPage(boolean isMultiCdfNegativeEvent, String cdf) {
        getActivity().showFragment(AddAccountFragment.newInstance(isMultiCdfNegativeEvent, cdf));
    }

    public void showSiaPage(boolean isMultiCdfNegativeEvent, String cdf) {
        getActivity().showFragment(AddCreditCardFragment.create(isMultiCdfNegativeEvent, cdf));
    }

    public void showCoverage() {
        getActivity().showFragment(DebitsDetailFragment.newInstance(), true);
    }

    public void showPromo() {
        getActivity().showFragment(LineInfoTiedDevicesFragment.newInstance(true), true);
    }

    public void showUsageDetails(TrafficSummary trafficSummary, UsagesPeriod usagePeriod) {
        getActivity().showFragment(OtherServiceDetailsFragment.newInstance(trafficSummary, usagePeriod));
    }

    public void showThankYouPage(AccountEvent data) {
        getActivity().showFragment(AccountThankYouPageFragment.newInstance(data), true);
    }

    public void showBillingPage() {
        getActivity().showFragment(AccountingDocumentsFragment.newInstance(), true);
    }
}
