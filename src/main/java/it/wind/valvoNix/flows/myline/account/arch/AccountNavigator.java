/*
 * Turns requests from the account flow into screens of the main activity. Most methods build a
 * fragment through its factory and hand it to getActivity(), either as a full screen with showView
 * or as a sheet or dialog with showViewInADialog. The movements and instalment flows are reached
 * differently, by switching the route on the activity's root coordinator. The three dialog helpers
 * all use WindDialog.Builder with type OB2 and fill in defaults for missing texts before build()
 * and show(). The navigator has no fields of its own, so every call reads the activity again
 * through getActivity().
 */
package it.wind.valvoNix.flows.myline.account.arch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.quanedex.EventKind;
import app.quanedex.SettingsSection;
import billing2.FarcBill;
import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myline.account.model.AccountThankYouPageModel;
import it.wind.valvoNix.flows.myline.account.model.AccountingDocumentsFilterType;
import it.wind.valvoNix.flows.myline.account.view.AccountFragment;
import it.wind.valvoNix.flows.myline.account.view.AccountThankYouPageFragment;
import it.wind.valvoNix.flows.myline.account.view.AccountingDocumentFilterBottomSheet;
import it.wind.valvoNix.flows.myline.account.view.AccountingDocumentsFragment;
import it.wind.valvoNix.flows.myline.account.view.AddContoFragment;
import it.wind.valvoNix.flows.myline.account.view.AddCreditCardFragment;
import it.wind.valvoNix.flows.myline.account.view.AddressDialogFragment;
import it.wind.valvoNix.flows.myline.account.view.AmountDetailFragment;
import it.wind.valvoNix.flows.myline.account.view.DebitsDetailFragment;
import it.wind.valvoNix.flows.myline.account.view.EditAddressDialogFragment;
import it.wind.valvoNix.flows.myline.account.view.PaymentChannelFragment;
import it.wind.valvoNix.flows.myline.account.view.PaymentMethodsListFragment;
import it.wind.valvoNix.flows.myline.account.view.PaymentProofFragment;
import it.wind.valvoNix.flows.myline.account.view.PaymentProofPostalFragment;
import it.wind.valvoNix.flows.myline.account.view.QuanedexDialogFragment;
import it.wind.valvoNix.flows.myline.selsanex.arch.data.SelsaNexParam;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsPayFragment;
import account.ChooseValueItem;
import it.wind.valvoNix.helpers.wind.WindDialog;
import lineinfo.PaymentProofMethodType;

/**
 * Shows the screens of the billing account flow in the main activity: the account cards first,
 * then the documents, the debits detail, the payment methods and the forms they open. The
 * movements and the device instalments are flows of their own, started through the root
 * coordinator.
 */
public class AccountNavigator extends BaseNavigator {

    /**
     * A new account screen each time the flow starts: one kept from an earlier visit holds the view model of the flow's
     * component released since, while the screens it opens take the rebuilt component's.
     */
    @Override
    public void startFlow() {
        // When isMain() is false nothing is shown and the call has no effect. The account screen
        // is passed with true, as the thank-you page is, while the other screens use the
        // one-argument showView.
        if (isMain()) {
            getActivity().showView(new AccountFragment(), true);
        }
    }

    /**
     * Deep links and the other flows open the account screen whatever their parameter.
     */
    @Override
    public void startFlow(@NonNull FlowParam param) {
        // Delegates to the no-argument startFlow, so the isMain() check applies here too.
        startFlow();
    }

    void showAccountingDocuments() {
        getActivity().showView(AccountingDocumentsFragment.newInstance());
    }

    /**
     * The choices and the current selection go straight into the bottom sheet; a null current is
     * handed on unchanged.
     */
    void showAccountingDocumentsFilter(@NonNull ArrayList<ChooseValueItem> items, @Nullable AccountingDocumentsFilterType current) {
        getActivity().showViewInADialog(AccountingDocumentFilterBottomSheet.newInstance(items, current));
    }

    void showDebitsDetail() {
        getActivity().showView(DebitsDetailFragment.newInstance());
    }

    void showPaymentMethodsList() {
        getActivity().showView(new PaymentMethodsListFragment());
    }

    void showIncludedPhone() {
        // No fragment is shown here: the root coordinator switches to the instalment route, which
        // runs as a separate flow.
        getActivity().mRootCoordinator.switchFlowByItem(RootCoordinator.Route.INSTALLMENT);
    }

    void showMovements(@Nullable SelsaNexParam param) {
        // Without a parameter the movements flow opens on its own. With one, the parameter is
        // wrapped in a NavigationFlowParam so the switched flow receives it along with the route.
        if (param == null) {
            getActivity().mRootCoordinator.switchFlowByItem(RootCoordinator.Route.MOVEMENTS);
        } else {
            getActivity().mRootCoordinator.switchFlowByItemWithFlowParam(RootCoordinator.Route.MOVEMENTS, new NavigationFlowParam<>(param));
        }
    }

    /**
     * A null origin is allowed; AmountDetailFragment then shows an empty back title in its header.
     */
    void showAmountDetail(@Nullable SettingsSection from) {
        getActivity().showView(AmountDetailFragment.newInstance(from));
    }

    /**
     * A postal slip (paper or paperless) has its own form; a bank transfer the general one.
     */
    void showPaymentProof(@Nullable SettingsSection origin, @NonNull PaymentProofMethodType method) {
        // Only BANK_ACCOUNT reaches PaymentProofFragment, which takes no method. POSTAL_BILL,
        // PAPERLESS and any other value go to the postal form, which receives the method as an
        // argument.
        if (method == PaymentProofMethodType.BANK_ACCOUNT) {
            getActivity().showView(PaymentProofFragment.newInstance(origin));
        } else {
            getActivity().showView(PaymentProofPostalFragment.newInstance(origin, method));
        }
    }

    void showAddConto(boolean isMultiCdfNegativeEvent, @NonNull String cdf) {
        getActivity().showView(AddContoFragment.Companion.newInstance(isMultiCdfNegativeEvent, cdf));
    }

    void showAddCreditCard(boolean isMultiCdfNegativeEvent, @NonNull String cdf) {
        getActivity().showView(AddCreditCardFragment.Companion.newInstance(isMultiCdfNegativeEvent, cdf));
    }

    /**
     * The bill payment screen belongs to the selsanex flow but is shown in this activity like the
     * account screens; origin and event kind may both be null.
     */
    void showPayBill(@NonNull FarcBill bill, @Nullable SettingsSection origin, @Nullable EventKind eventKind) {
        getActivity().showView(BillsPayFragment.newInstance(bill, origin, eventKind));
    }

    void showAccountThankYouPage(@NonNull AccountThankYouPageModel model) {
        getActivity().showView(AccountThankYouPageFragment.Companion.newInstance(model), true);
    }

    void showAddress() {
        getActivity().showViewInADialog(new AddressDialogFragment());
    }

    void showEditAddress() {
        getActivity().showViewInADialog(EditAddressDialogFragment.Companion.newInstance());
    }

    void showQuanedex(boolean active, @NonNull String address) {
        getActivity().showViewInADialog(QuanedexDialogFragment.Companion.newInstance(active, address));
    }

    void showPaymentChannel() {
        getActivity().showView(new PaymentChannelFragment());
    }

    /**
     * An information or error dialog. A negative button is added when its text is given; the
     * positive button defaults to OK.
     */
    void showDialog(@NonNull WindDialog.DialogType type, @Nullable String title, @Nullable String message,
                    @Nullable String positive, @Nullable String negative, @Nullable WindDialog.WindDialogListener listener) {
        // A null title becomes an empty string because the builder takes the title as a required
        // argument; a null message simply adds no message.
        WindDialog.Builder builder = new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2, type,
                title != null ? title : "");
        if (message != null) {
            builder.addMessage(message);
        }
        // The caller's positive text wins, otherwise the generic OK resource is used, so the
        // dialog always has a positive button.
        if (positive != null) {
            builder.setPositiveButtonMessage(positive);
        } else {
            builder.setPositiveButtonMessage(R.string.generic_ok);
        }
        if (negative != null) {
            builder.setNegativeButtonMessage(negative);
        }
        // With no listener given, an empty anonymous WindDialogListener is set instead, so the
        // builder gets a listener either way. This compiles only because every method of that
        // interface has a default body.
        builder.setButtonListener(listener != null ? listener : new WindDialog.WindDialogListener() {
        });
        builder.build().show(getActivity());
    }

    /**
     * The screen needs a signed-in user: the positive button leads to the login.
     */
    void showLoginWarning(@NonNull String message, @NonNull WindDialog.WindDialogListener listener) {
        // The title is empty. The positive button carries the generic enter text and the negative
        // the close text, and what either does is left entirely to the listener passed in.
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.WARNING, "")
                .addMessage(message)
                .setPositiveButtonMessage(R.string.generic_enter)
                .setNegativeButtonMessage(R.string.movements_bills_pay_close)
                .setButtonListener(listener)
                .build()
                .show(getActivity());
    }

    void showUpdateConfirmation(@NonNull WindDialog.WindDialogListener listener) {
        // Title and message both come from resources; the OK and close presses reach only the
        // given listener.
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.CONFIRM,
                getActivity().getString(R.string.confirm_update_dialog_pop_up_title))
                .addMessage(R.string.confirm_update_dialog_pop_up_description)
                .setPositiveButtonMessage(R.string.generic_ok)
                .setNegativeButtonMessage(R.string.movements_bills_pay_close)
                .setButtonListener(listener)
                .build()
                .show(getActivity());
    }
}
