/*
 * Hosts the payment web view for adding a new credit card and, on success, swaps it for a
 * thank-you page in the same container. onCreateView appends the thank-you layout to the base
 * container, bindViews finds it, and observeErrors listens for the card-add result on the
 * fragment-scoped PmwViewModel. An OK or WK result shows the thank-you page and hides header and
 * bottom bar; KO, NONE or a failed request shows an error dialog whose confirm pops back to the
 * credit card list. Each back or cancel path ends in popBackStackTill with the list fragment's
 * class name.
 */
package ui.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.dialog.WindDialog;
import app.di2.DaggerManager;
import app.main.injection.AbstractSiaWebViewFragment;
import app.payment2.PmwViewModel;
import app.topup4.PSD2ResultResponse;
import app.topup4.ResultStatus;
import app.viewmodel2.ViewModelFactory;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;
import it.wind.dalvara.flows.topup.elnovia.view.paymentmethods.NewCreditCardThankYouPageWidget;

import java.util.List;

import javax.inject.Inject;

public class PmwSiaWebViewNewCreditCardFragment extends AbstractSiaWebViewFragment implements NewCreditCardThankYouPageWidget.Listener {

    public static final String SIA_WEB_VIEW_TAG = "SiaWebViewNewCreditCard";
    /**
     * Passed as the first argument of thankYouPage.populate, ahead of the real transaction id.
     */
    public static final String NO_TRANSACTION_ID = "0";
    /**
     * Back-stack name searched by popBackStackTill; it is the list fragment's class name, so that
     * entry must carry this name.
     */
    public static final String CREDIT_CARD_LIST_TAG = PmwCreditCardListFragment.class.getName();

    @Inject
    public ViewModelFactory mViewModelFactory;

    public PmwViewModel viewModel;

    public NewCreditCardThankYouPageWidget thankYouPage;

    public WindDialog.OnDialogActionListener dialogListener;

    @Override
    public void onAttachInit() {
        super.onAttachInit();

        viewModel = new ViewModelProvider(this, mViewModelFactory).get(PmwViewModel.class);
        // The base class gets the same view model instance, so both share its state.
        setSiaWebViewViewModel(viewModel);
    }

    @Override
    public void bindViews(@NonNull View view) {
        super.bindViews(view);
        // Works only because onCreateView has already added the thank-you layout to the container.
        thankYouPage = view.findViewById(R.id.sia_thankyoupage);
    }

    @Override
    public void observeErrors() {
        super.observeErrors();

        ((MutableLiveData) viewModel.getCreditCardsData()).setValue(null);
        // Cleared first so a result from an earlier view is not replayed; the null delivered first
        // is ignored by handleSiaResult, and the view lifecycle owner drops the observer when the
        // view is destroyed.
        viewModel.getCreditCardsData().observe(getViewLifecycleOwner(), this::handleSiaResult);
    }

    @Override
    public void setWebViewListener() {
        super.setWebViewListener();

        thankYouPage.setListener(this);
        // Used for the Failure dialog in handleSiaResult, so that dialog's OK also pops back to
        // the card list.
        dialogListener = new WindDialog.OnDialogActionListener() {

            @Override
            public void onConfirm(boolean isChecked, String additional) {
                popToCardList(PmwSiaWebViewNewCreditCardFragment.this);
            }
        };

    }

    private void handleSiaResult(Resource2 siaResultResource) {
        if (siaResultResource instanceof Success && siaResultResource.getData() != null) {

            final PSD2ResultResponse result = (PSD2ResultResponse) siaResultResource.getData();
            final String transactionId = result.getTransactionIdValue();
            final List<String> businessCodes = result.getBusinessCodesList();
            final ResultStatus resultStatus = result.getPaymentStatus();

            new StringBuilder().append("setupObservers: addCreditCardResult status = ").append(resultStatus)
                    .append(", transactioId = ").append(transactionId);

            switch (resultStatus) {
                case OK:
                case WK:
                    // Example: status OK with transaction id T1 fills the page with 0 and T1,
                    // hides the web view, shows the page and hides header and bottom bar.
                    resetContainerMargins();
                    thankYouPage.populate(NO_TRANSACTION_ID, transactionId, businessCodes, resultStatus);

                    siaWebView.setVisibility(View.GONE);
                    thankYouPage.setVisibility(View.VISIBLE);
                    viewModel.setHeaderBottomVisibility(false,false);
                    break;
                case KO:
                case NONE:
                    showErrorDialog();
                    break;
            }
        } else if (siaResultResource instanceof Failure) {
            // A failed request uses dialogListener, which is assigned in setWebViewListener.
            viewModel.postErrorWithPositive(getContext(), siaResultResource, getResources().getString(R.string.btn_ok), dialogListener);
        }
    }


    @Override
    public void loadWebContent() {
        // This override loads nothing; it pops back to the credit card list entry.
        popBackStackTill(CREDIT_CARD_LIST_TAG);
    }

    @Override
    public void onError(int errorCode, String description, String failingUrl, String apiLevel) {
        super.onError(errorCode, description, failingUrl, apiLevel);
    }

    /* navigation */

    @Override
    public void onSubmitPayment(String redirectUrl, String apiLog) {
        new StringBuilder().append("onSubmitPayment: redirectUrl = ").append(redirectUrl).append(", ").append(apiLog);
        final String transactionId = viewModel.getTransactionId();
        final Boolean emailChanging = viewModel.getSiaEmailIsChanging();
        new StringBuilder().append("onSubmitPayment: transactionId = ").append(transactionId)
                .append(", siaEmailIsChanging = ").append(emailChanging);
        // A null flag is passed on as false.
        viewModel.openEmailChange(transactionId, emailChanging != null ? emailChanging : false);
    }

    @Override
    public void onCancelPayment(String redirectUrl, String apiLog) {
        new StringBuilder().append("onCanceled: redirectUrl = ").append(redirectUrl).append(", ").append(apiLog);
        navigateBack();
    }

    @Override
    public void onBackToCardList() {
        navigateBack();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final ViewGroup siaContainer = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching so it can be added explicitly; if the base returns null, this
        // view is dropped and null is returned.
        final View thankYouContainer = inflater.inflate(R.layout.sia_thank_you_page_new_credit_card, siaContainer, false);

        if (siaContainer != null) {
            siaContainer.addView(thankYouContainer);
        }
        return siaContainer;
    }

    public final void navigateBack() {
        popBackStackTill(CREDIT_CARD_LIST_TAG);
    }

    public static void popToCardList(PmwSiaWebViewNewCreditCardFragment fragment) {
        fragment.navigateBack();
    }

    public final void showErrorDialog() {
        new WindDialog.DialogBuilder(getArchActivity(),
                WindDialog.DialogVariant.OB2, WindDialog.DialogType.ERROR, "")
                .addMessageRes(R.string.generic_error)
                .confirmTextRes(R.string.btn_ok)
                .listener(new WindDialog.OnDialogActionListener() {

                    @Override
                    public void onConfirm(boolean isChecked, String additional) {
                        popToCardList(PmwSiaWebViewNewCreditCardFragment.this);
                    }

                })
                .create()
                .showDialog(getArchActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        final boolean isThankYouPageGone = thankYouPage.getVisibility() == View.GONE;
        // Header and bottom bar are shown only while the thank-you page is hidden; once it is
        // visible both stay hidden, matching what handleSiaResult set.
        viewModel.setHeaderBottomVisibility(isThankYouPageGone, isThankYouPageGone);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Restores both bars on destroy so screens after this one are not left without them.
        viewModel.setHeaderBottomVisibility(true, true);
    }


    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getSupportComponent().injectPmwSiaWebViewNewCreditCardFragment(this);
    }

}
