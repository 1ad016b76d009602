/*
 * Turns top-up flow requests into screen changes on the host activity: each method builds a
 * fragment or a WindDialog and passes it to getActivity(), through replaceInContainerForced,
 * addFragmentInContainer, a dialog builder or a bottom sheet. startFlow reads the section from an
 * ElnoViaParam and picks home, auto top-up or history. All three reuse the one TopUpRootFragment
 * held in topUpFragment and differ only in the boolean argument set on it. Redirect screens get
 * the URL and PaymentRedirectRequest through a Bundle under the shared key constants.
 * ElnoViaRouter forwards most of its calls to these methods.
 */
package elnovia;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.util.FunctionsKt;

import it.wind.valvoNix.R;
import it.wind.dalvara.flows.topup.elnovia.view.auto.ElmeLinThankYouPageFragment;
import it.wind.dalvara.flows.topup.elnovia.view.paymentmethods.NewCreditCardThankYouFragment;

import app.base.FlowParam;

import topup.paymentmethods.view.SingleBillingAccountListFragment;

import app.product.TypedPaymentMethod;

import app.creditcard.CreditCardEmailFragment;
import topup.paymentmethods.view.SingleCreditCardListFragment;

import java.util.List;

import app.dialog.WindDialog;

import app.model2.PaymentMethod;

import navigation.BaseNavigator;

import app.topup.SiaWebViewTopUpFragment;
import app.topup.TopUpFailureThankYouFragment;

import app.topup4.PaymentRedirectRequest;
import app.topup4.ScratchCardSubmissionPSD2Response;
import app.topup4.TopUpResultPSD2Response;

import app.topup.paypal.AutoPayPalFragment;
import app.topup.ui.ElmeLinThankYouFragment;
import app.topup.ui.EmailFormBottomSheetFragment;
import app.topup.ui.PaymentMethodSelectionBottomSheetFragment;
import app.topup.ui.TopUpRootFragment;
import app.topup.ui.TopUpThankYouFragment;

import app.elmelin.ElmeLinPaymentMethodFragment;

public class ElnoViaNavigator extends BaseNavigator {

    /**
     * Created on the first showInfoScreen call and kept, so every later call adds this same
     * AutoPayPalFragment instance.
     */
    public AutoPayPalFragment infoFragment;
    /**
     * Shared by showTopUpHome, showHistory and showElmeLin. Whichever of them runs first creates
     * it, and after that only its arguments change between calls.
     */
    public TopUpRootFragment topUpFragment;

    public static final int REQUEST_CODE = 13579;

    /**
     * Argument keys shared by showRedirectPage, showElmeLinRedirect and showPaymentMethods.
     * Renaming one changes the name under which the receiving fragment finds the value.
     */
    public static final String TOP_UP_UI_SECTION_KEY = "TOP_UP_UI_SECTION";
    public static final String REDIRECT_URL_KEY ="REDIRECT_URL";
    public static final String SIA_REDIRECT_KEY="SIA_REDIRECT";

    /**
     * Does nothing outside the main activity. A ElnoViaParam value picks the first screen, and
     * any other value opens the home screen. The section must be non-null here, because a switch
     * on a null enum throws NullPointerException.
     */
    @Override
    public void startFlow(@NonNull FlowParam flowParam) {

        if(isInMainActivity()) {
            if (flowParam.getValue() instanceof ElnoViaParam) {
                // component1 returns the same section field as getSection. The TOPUP case goes
                // through startFlowContent, which checks isInMainActivity a second time before
                // calling showTopUpHome.
                switch (((ElnoViaParam)flowParam.getValue()).component1()) {
                    case TOPUP:
                        startFlowContent();
                        break;
                    case ELMELIN:
                        showElmeLin();
                        break;
                    case HISTORY:
                        showHistory();
                }
            } else {
                startFlowContent();
            }
        }
    }
    @Override
    public void startFlowContent() {
        // showTopUpHome has no such check of its own, so this guard is what keeps it from running
        // outside the main activity when it is reached through this method.
        if(isInMainActivity()) {
            showTopUpHome();
        }
    }

    public void showRedirectPage(String redirectUrl, PaymentRedirectRequest siaRedirect) {
        // Each call builds a new fragment, and the URL and redirect request reach it only through
        // the arguments. The arguments are set before the fragment is handed to the activity.
        SiaWebViewTopUpFragment fragment = new SiaWebViewTopUpFragment();
        Bundle args = new Bundle();
        // putSerializable accepts both values because String and PaymentRedirectRequest are
        // Serializable. A null for either is stored as a null entry.
        args.putSerializable(REDIRECT_URL_KEY, redirectUrl);
        args.putSerializable(SIA_REDIRECT_KEY, siaRedirect);


        fragment.setArguments(args);
        // Uses replaceInContainerForced with true, like the other result screens.
        // showElmeLinRedirect uses addFragmentInContainer instead.
        getActivity().replaceInContainerForced(fragment, true);

    }
    public void showCardSettings() {
        // The router's showNewCardPayment reaches this method, while the router's showCardSettings
        // goes to showInfoScreen. A new list fragment is added on each call.
        getActivity().addFragmentInContainer(new SingleCreditCardListFragment());
    }


    public void showInfoScreen() {
        // Because of this null check, the cached fragment is reused across calls. Setting
        // infoFragment to null makes the next call create a new instance.
        if (infoFragment == null) {
            infoFragment = new AutoPayPalFragment();
        }
        getActivity().addFragmentInContainer(infoFragment);
    }

    public void showScratchCardResult(ScratchCardSubmissionPSD2Response scratchCardSubmissionPSD2Response) {
        // The companion factory builds the thank-you fragment from the scratch card response, so
        // no Bundle is prepared here.
        TopUpThankYouFragment paymentOutcomeFragment = TopUpThankYouFragment.Companion.createWithSubmitResponse(scratchCardSubmissionPSD2Response);
        getActivity().replaceInContainerForced(paymentOutcomeFragment, true);
    }

    public void showOtherMethod() {
        getActivity().addFragmentInContainer(new CreditCardEmailFragment());
    }

    public void showTopUpPolicy() {
        // The title and the message are each looked up through getBusinessMessage by a key, with a
        // string resource passed along. The null sits in the position where
        // showDeactivationConfirm passes a DialogType.
        WindDialog.DialogBuilder builder = new WindDialog.DialogBuilder(getActivity(), WindDialog.DialogVariant.B, null,
                FunctionsKt.getBusinessMessage(getActivity(),"PSD2_MSG_TOPUP_POLICY", R.string.psd2_msg_topup_policy))
                .addMessage(FunctionsKt.getBusinessMessage(getActivity(), "PSD2_TOPUP_POLICY", R.string.psd2_topup_policy))
                .cancelable(true);

        builder.create().showDialog(getActivity());
    }


    /**
     * Uses the same two keys as showRedirectPage, so the values keep the same names, but the
     * screen here is an ElmeLinThankYouPageFragment.
     */
    public void showElmeLinRedirect(String redirectUrl, PaymentRedirectRequest siaRedirect) {
        Bundle args = new Bundle();
        args.putSerializable(REDIRECT_URL_KEY, redirectUrl);
        args.putSerializable(SIA_REDIRECT_KEY, siaRedirect);

        ElmeLinThankYouPageFragment fragment = new ElmeLinThankYouPageFragment();
        fragment.setArguments(args);

        getActivity().addFragmentInContainer(fragment);
    }


    public void showTopUpResult(TopUpResultPSD2Response resultPSD2Response) {
        // Same replace call as showScratchCardResult. The two differ only in which companion
        // factory builds the fragment from the response.
        TopUpThankYouFragment fragment = TopUpThankYouFragment.Companion.createWithResultResponse(resultPSD2Response);
        getActivity().replaceInContainerForced(fragment, true);
    }

    public void showPaymentMethods(String redirectUrl, PaymentRedirectRequest siaRedirect, TopUpUiSection topUpUiSection) {
        NewCreditCardThankYouFragment paymentOutcomeFragment = new NewCreditCardThankYouFragment();
        Bundle args = new Bundle();
        args.putSerializable(REDIRECT_URL_KEY, redirectUrl);
        args.putSerializable(SIA_REDIRECT_KEY, siaRedirect);
        // The third key carries the section. TopUpUiSection is an enum and therefore Serializable,
        // and a null section is stored as null.
        args.putSerializable(TOP_UP_UI_SECTION_KEY, topUpUiSection);
        paymentOutcomeFragment.setArguments(args);

        getActivity().addFragmentInContainer(paymentOutcomeFragment);
    }

    /**
     * The router's showCardSection forwards here. A new billing account list fragment is added on
     * each call.
     */
    public void showCardSection()  {getActivity().addFragmentInContainer(new SingleBillingAccountListFragment());}

    public void showPaymentOutcome(PaymentMethod paymentMethodsType, boolean onSuccess) {
        // The method type and success flag go through the fragment's newInstance factory instead
        // of a Bundle built here.
        ElmeLinThankYouFragment fragment = ElmeLinThankYouFragment.newInstance(paymentMethodsType, onSuccess);
        getActivity().addFragmentInContainer(fragment);
    }

    public void showSmeDialog() {
        // Uses the two-argument builder constructor, which takes a title only, and gives the
        // dialog a single OK button.
        WindDialog.DialogBuilder builder = new WindDialog.DialogBuilder(getActivity(), getActivity().getString(R.string.top_up_auto_recharge_title))
                .addMessageRes(R.string.top_up_sme_dialog)
                .confirmTextRes(R.string.generic_ok);
        builder.create().showDialog(getActivity());
    }

    /**
     * Home, history and auto top-up share one TopUpRootFragment. This method sets empty arguments,
     * so a flag left by an earlier showHistory or showElmeLin is cleared from the instance.
     */
    public final void showTopUpHome() {
        if (topUpFragment == null) {
            topUpFragment = new TopUpRootFragment();
        }
        topUpFragment.setArguments(new Bundle());
        getActivity().replaceInContainerForced(topUpFragment, true);
    }

    public final void showHistory() {
        if (topUpFragment == null) {
            topUpFragment = new TopUpRootFragment();
        }
        // A fresh bundle replaces the previous arguments, so at most one of SHOW_HISTORY and
        // SHOW_ELMELIN is set at a time.
        Bundle bundle = new Bundle();
        bundle.putBoolean("SHOW_HISTORY", true);

        topUpFragment.setArguments(bundle);
        getActivity().replaceInContainerForced(topUpFragment, true);
    }
    public final void showElmeLin() {
        if (topUpFragment == null) {
            topUpFragment = new TopUpRootFragment();
        }
        Bundle bundle = new Bundle();
        // This is the opposite flag to showHistory. startFlow's ELMELIN case calls this method.
        bundle.putBoolean("SHOW_ELMELIN", true);
        topUpFragment.setArguments(bundle);
        getActivity().replaceInContainerForced(topUpFragment, true);
    }

    public void showDeactivationConfirm(@NonNull WindDialog.OnDialogActionListener windDialogListener) {
        // The caller's listener is attached to a dialog with confirm and cancel buttons. Its type
        // is INFO, where showDeactivationSuccess uses CONFIRM with an OK button only.
        WindDialog.DialogBuilder builder = new WindDialog.DialogBuilder(getActivity(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.INFO,
                getActivity().getString(R.string.confirm_deactivation))
                .addMessageRes(R.string.auto_top_up_confirm_deactivation)
                .listener(windDialogListener)
                .confirmTextRes(R.string.generic_confirm)
                .cancelTextRes(R.string.generic_cancel);
        builder.create().showDialog(getActivity());

    }


    public void showElmeLinPolicy() {
        // Same business-message lookup as showTopUpPolicy, using the ELMELIN keys and resources.
        WindDialog.DialogBuilder builder = new WindDialog.DialogBuilder(getActivity(), WindDialog.DialogVariant.B, null,
                FunctionsKt.getBusinessMessage(getActivity(), "PSD2_MSG_ELMELIN_POLICY", R.string.psd2_msg_elmelin_policy))
                .addMessage(FunctionsKt.getBusinessMessage(getActivity(), "PSD2_ELMELIN_POLICY", R.string.psd2_elmelin_policy))
                .cancelable(true);

        builder.create().showDialog(getActivity());
    }

    public void showDeactivationSuccess(@NonNull WindDialog.OnDialogActionListener windDialogListener) {
        // The listener comes through the router unchanged, and the dialog has only an OK button.
        WindDialog.DialogBuilder builder = new WindDialog.DialogBuilder(getActivity(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.CONFIRM,
                getActivity().getString(R.string.auto_top_up_deactivation_success_title))
                .addMessageRes(R.string.auto_top_up_deactivation_success)
                .listener(windDialogListener)
                .confirmTextRes(R.string.generic_ok);
        builder.create().showDialog(getActivity());
    }


    public void showTopUpReceipt(String topUpDate, String topUpNumber) {
        // The date and number are passed as strings straight to the fragment's newInstance, with
        // no formatting or checks here.
        TopUpFailureThankYouFragment fragment = TopUpFailureThankYouFragment.Companion.newInstance(topUpDate, topUpNumber);
        getActivity().replaceInContainerForced(fragment, true);
    }

    /**
     * The router's showElmeLin lands here, not on showElmeLin below.
     */
    public void showTopUpInfo() {
        // A new payment method fragment from newInstance replaces the container content. In
        // contrast, showElmeLin reuses topUpFragment.
        ElmeLinPaymentMethodFragment fragment = ElmeLinPaymentMethodFragment.newInstance();
        getActivity().replaceInContainerForced(fragment, true);
    }

    public void showScratchCardInstructions() {
        WindDialog.DialogBuilder builder = new WindDialog.DialogBuilder(getActivity(), WindDialog.DialogVariant.B, null, "")
                .variant(WindDialog.DialogVariant.B)
                .addMessage("")
                .addIcon(R.drawable.topup_scratch_info)
                .addMessageRes(R.string.top_up_scratch_card_instructions_1)
                .cancelable(true);
        builder.create().showDialog(getActivity());
    }

    public void showPayPalDialog() {
        // Uses variant OB2 with no type, a title, one message and an OK button, and is cancelable
        // like the policy dialogs.
        WindDialog.DialogBuilder builder = new WindDialog.DialogBuilder(getActivity(), WindDialog.DialogVariant.OB2, null,
                getActivity().getString(R.string.pop_up_title))
                .addMessageRes(R.string.top_up_remember_pay_pal_dialog_text)
                .confirmTextRes(R.string.generic_ok)
                .cancelable(true);
        builder.create().showDialog(getActivity());

    }

    public void showPendingRenewalDialog() {
        WindDialog.DialogBuilder builder = new WindDialog.DialogBuilder(getActivity(), getActivity().getString(R.string.top_up_auto_recharge_title))
                .addMessageRes(R.string.top_up_pending_without_renewal_active)
                .confirmTextRes(R.string.generic_ok);
        builder.create().showDialog(getActivity());
    }


    public void showCreditCardDialog(boolean rememberCard, boolean isNewCreditCard) {
        // The sheet is a DialogFragment shown on the activity's support FragmentManager. It is
        // tagged with its class name, so findFragmentByTag can find it.
        DialogFragment fragment = EmailFormBottomSheetFragment.newInstance(rememberCard, isNewCreditCard);
        fragment.show(getActivity().getSupportFragmentManager(), fragment.getClass().getName());

    }

    public void showScratchCardNote() {
        WindDialog.DialogBuilder builder = new WindDialog.DialogBuilder(getActivity(), WindDialog.DialogVariant.B, null,
                getActivity().getString(R.string.top_up_scratch_card_note_title))
                .addMessageRes(R.string.top_up_scratch_card_note_message)
                .cancelable(true);
        builder.create().showDialog(getActivity());
    }

    public void showCvvHelp() {
        // Text and card icons are passed alternately: first the Mastercard image, then the
        // American Express one.
        WindDialog.DialogBuilder builder = new WindDialog.DialogBuilder(getActivity(), WindDialog.DialogVariant.B, null,
                getActivity().getString(R.string.top_up_auto_recharge_title))
                .variant(WindDialog.DialogVariant.B)
                .addMessageRes(R.string.top_up_cvv_help_dialog_text_1)
                .addIcon(R.drawable.code_mastercard)
                .addMessageRes(R.string.top_up_cvv_help_dialog_text_2)
                .addIcon(R.drawable.code_americanexpress)
                .cancelable(true);
        builder.create().showDialog(getActivity());
    }

    public void showPaymentMethodsSheet(List<TypedPaymentMethod<?>> paymentMethodBottomSheetList, PaymentMethod paymentMethodsType) {

        // Follows the same class-name-tag pattern as showCreditCardDialog. The list and the
        // selected method reach the sheet through newInstance.
        DialogFragment fragment = PaymentMethodSelectionBottomSheetFragment.newInstance(paymentMethodBottomSheetList, paymentMethodsType);
        fragment.show(getActivity().getSupportFragmentManager(), fragment.getClass().getName());
    }

}
