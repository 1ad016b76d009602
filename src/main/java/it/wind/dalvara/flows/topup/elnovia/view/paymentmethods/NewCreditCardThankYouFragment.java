/*
 * Hosts the card-entry web page of the payment flow and replaces it with a thank-you panel once
 * the add-card outcome arrives. onAttachInit picks the view model from the section argument and
 * hands it to the base web view fragment. observeErrors then clears and watches the payment
 * outcome, and handleAddCardResult shows the panel on OK or WK and an error dialog on KO or NONE.
 * Cancel, back, the panel's button and the confirm button of either error dialog all lead to
 * goToCreditCardList. The footer's visibility is kept in step with the panel on result, resume and
 * destroy.
 */
package it.wind.dalvara.flows.topup.elnovia.view.paymentmethods;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import topup.paymentmethods.view.SingleCreditCardListFragment;

import app.di2.DaggerManager;

import app.dialog.WindDialog;

import app.viewmodel.factory.MultiViewModelFactory;

import it.wind.valvoNix.R;

import java.util.List;

import javax.inject.Inject;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import app.topup4.PSD2ResultResponse;
import app.topup4.ResultStatus;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import elnovia.TopUpUiSection;

import app.topup2.ElmeLinViewModel;
import app.topup2.BaseTopUpViewModel;
import app.topup2.SingleTopUpPsd2ViewModel;

import app.main.injection.AbstractSiaWebViewFragment;

public class NewCreditCardThankYouFragment extends AbstractSiaWebViewFragment implements NewCreditCardThankYouPageWidget.Listener {

    /**
     * Holds the card list fragment's class name, so the same string labels the log lines and is
     * the name passed to popBackStackAndResume.
     */
    public static final String TAG = SingleCreditCardListFragment.class.getName();

    public static final String WEB_VIEW_TAG = "SiaWebViewNewCreditCard";
    public static final String RESULT_OK_CODE = "00";
    /**
     * Argument key read in onAttachInit; its value is a Serializable TopUpUiSection, and an absent
     * entry reads as null.
     */
    public static final String UI_SECTION_KEY = "TOP_UP_UI_SECTION";

    /**
     * Assigned only in onAttachInit, so every method here that dereferences it relies on that call
     * having run first.
     */
    public BaseTopUpViewModel viewModel;

    /**
     * Set in bindViews; onResume reads its visibility to decide whether the footer shows.
     */
    public NewCreditCardThankYouPageWidget thankYouWidget;
    public TopUpUiSection topUpUISection;
    /**
     * Built in setWebViewListener and passed to showError for Failure results, so a confirmed
     * error dialog leads back through onErrorDismissed.
     */
    public WindDialog.OnDialogActionListener listener;

    @Inject
    public MultiViewModelFactory multiViewModelFactory;

    @Override
    public void onCancelPayment(String redirectUrl, String postData) {
        Log.d(TAG, "onCanceled: redirectUrl = " + redirectUrl + ", " + postData
                + ", transactionId = " + viewModel.getTransactionId());
        goToCreditCardList();
    }

    /**
     * Shared by both error dialog listeners so that confirming any error takes the same route as
     * cancelling.
     */
    public static void onErrorDismissed(NewCreditCardThankYouFragment nctyf) {
        nctyf.goToCreditCardList();

    }

    @Override
    public void loadWebContent() {
        // This override navigates away through goToCreditCardList rather than loading any page.
        goToCreditCardList();

    }

    @Override
    public void observeErrors() {
        super.observeErrors();
        ((MutableLiveData) viewModel.getPaymentOutcome()).setValue(null);

        viewModel.getPaymentOutcome().observe(getViewLifecycleOwner(), result -> handleAddCardResult(result));

    }

    /**
     * A Success with null data is ignored. Otherwise its data is cast to PSD2ResultResponse, so
     * the outcome must carry that type.
     */
    private void handleAddCardResult(Resource2 result) {
        if (result instanceof Success && result.getData() != null) {
            PSD2ResultResponse response = (PSD2ResultResponse) result.getData();

            String transactioId = response.getTransactionIdValue();
            List<String> bCodes = response.getBusinessCodesList();
            ResultStatus status = response.getPaymentStatus();
            Log.d(TAG, "setupObservers: addCreditCardResult status = " + status
                    + ", transactioId = " + transactioId);

            // Statuses other than the four listed fall through and leave the screen as it is.
            switch (status) {
                case OK:
                case WK:
                    // For OK or WK, the web view is hidden, the panel is shown and the footer is
                    // turned off, which is the state onResume later keeps.
                    resetContainerMargins();
                    thankYouWidget.populate(RESULT_OK_CODE, transactioId, bCodes, status);
                    siaWebView.setVisibility(View.GONE);
                    thankYouWidget.setVisibility(View.VISIBLE);
                    viewModel.setFooterVisibility(false, false);
                    viewModel.trackNewCdc();
                    break;
                case KO:
                case NONE:
                    showErrorDialog();
                    break;
            }

        } else if (result instanceof Failure) {

            viewModel.showError(getContext(), result, getResources().getString(R.string.btn_ok), listener);
        }
    }

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getDealsComponent().inject(this);
    }

    @Override
    public void onBackToCardList() {
        goToCreditCardList();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The thank-you layout is inflated without being attached and is added by hand, so the
        // null check can skip the add when the base class returns no view.
        ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        View thanki = inflater.inflate(R.layout.sia_thank_you_page_new_credit_card, view, false);

        if (view != null) {
            view.addView(thanki);
        }
        return view;
    }

    /**
     * Only TOPUP pops back to the card list. Every other section, including ELMELIN, goes to the
     * dashboard.
     */
    public final void goToCreditCardList() {
        Log.d(TAG, "goToCreditCardList: " + topUpUISection);

        // Switching on a null enum throws a NullPointerException, so a missing section must return
        // early. It goes to the dashboard, like every section other than TOPUP.
        if (topUpUISection == null) {
            viewModel.navigateTo(RootCoordinator.Route.DASHBOARD);
            return;
        }

        switch (topUpUISection) {
            case TOPUP:
                popBackStackAndResume(TAG);
                break;
            default:
                viewModel.navigateTo(RootCoordinator.Route.DASHBOARD);
                break;

        }

    }

    @Override
    public void onError(int errCode, String desc, final String failingUrl, String error) {
        super.onError(errCode, desc, failingUrl, error);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The footer shows only while the panel is GONE. After an OK result the panel is VISIBLE,
        // so this gives false, false, matching the call in handleAddCardResult.
        int visibility = thankYouWidget.getVisibility();
        viewModel.setFooterVisibility(visibility == View.GONE, visibility == View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Turns the footer back on when this fragment goes away, whatever state the panel was in.
        viewModel.setFooterVisibility(true, true);
    }

    @Override
    public void bindViews(@NonNull final View widgetRoot) {
        super.bindViews(widgetRoot);
        thankYouWidget = widgetRoot.findViewById(R.id.sia_thankyoupage);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void setWebViewListener() {
        super.setWebViewListener();
        // The fragment itself receives the panel's onBackToCardList, which the widget calls
        // through a cast to its Listener.
        thankYouWidget.setListener(this);
        listener = new WindDialog.OnDialogActionListener() {
            @Override
            public void onConfirm(boolean isDontShowChecked, String value) {
                onErrorDismissed(NewCreditCardThankYouFragment.this);
            }
        };
    }

    @Override
    public void onSubmitPayment(String redirectUrl, String postData) {
        Log.d(TAG, "onSubmitPayment: redirectUrl = " + redirectUrl + ", " + postData);

        String transactionId = viewModel.getTransactionId();
        Boolean siaEmailIsChanging = viewModel.isEmailChanged();
        Log.d(TAG, "onSubmitPayment: transactionId = " + transactionId
                + ", siaEmailIsChanging = " + siaEmailIsChanging);
        // A null answer from isEmailChanged is sent as false.
        viewModel.sendConfirmation(transactionId,
                (siaEmailIsChanging != null? siaEmailIsChanging: false));


    }

    @Override
    public void onAttachInit() {
        super.onAttachInit();
        // A missing or unknown section falls back to SingleTopUpPsd2ViewModel. Only ELMELIN
        // selects ElmeLinViewModel.
        topUpUISection = (TopUpUiSection) getArguments().getSerializable(UI_SECTION_KEY);

        // getArguments() must return a bundle here, or the read above throws. A bundle without the
        // key gives null and takes the else branch.
        Log.d(TAG, "bindViewModel: topUpUIsection " + topUpUISection);
        if (topUpUISection != null) {
            switch (topUpUISection) {
                case ELMELIN: {
                    viewModel = new ViewModelProvider(this, multiViewModelFactory).get(ElmeLinViewModel.class);
                    break;
                }
                case TOPUP:
                default: {
                    viewModel = new ViewModelProvider(this, multiViewModelFactory).get(SingleTopUpPsd2ViewModel.class);
                }
            }
        }else{
            viewModel = new ViewModelProvider(this, multiViewModelFactory).get(SingleTopUpPsd2ViewModel.class);
        }

        // This must follow the selection so that the base web view fragment works with the same
        // view model instance this fragment observes.
        setSiaWebViewViewModel(viewModel);
    }


    @Override
    public boolean onBackPressed2() {
        // Back is always handled here by navigating, and never passed on.
        goToCreditCardList();
        return true;
    }

    public final void showErrorDialog() {
        // Built on the arch activity with a generic error message; its confirm button leads to
        // goToCreditCardList through onErrorDismissed.
        new WindDialog.DialogBuilder(getArchActivity(),
                WindDialog.DialogVariant.OB2, WindDialog.DialogType.ERROR, "")
                .addMessageRes(R.string.generic_error)
                .confirmTextRes(R.string.btn_ok)
                .listener(new WindDialog.OnDialogActionListener() {

                    @Override
                    public void onConfirm(boolean isDontShowChecked, String value) {
                        onErrorDismissed(NewCreditCardThankYouFragment.this);
                    }
                })
                .create()
                .showDialog(getArchActivity());
    }
}
