/*
 * A card-adding payment screen built on the web view fragment. When the page reports a submit, it
 * asks the view model for the result of the stored transaction and watches the result LiveData. On
 * OK or WK it swaps the web view for a thank-you panel and hides the header and footer. On KO,
 * NONE or a Failure it shows a one-button error dialog. Every way out pops the back stack down to
 * the card list fragment, and header and footer visibility is set again on resume and restored on
 * destroy.
 */
package it.wind.valvoNix.helpers.wind.pmw.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import firebase.Failure;
import firebase.Success;
import app.topup4.ResultStatus;
import app.topup4.PSD2ResultResponse;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.main.view.SiaWebViewFragment;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.NewCreditCardThankYouPageWidget;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.helpers.wind.pmw.viewmodel.PMWViewModel;

import java.util.List;

import javax.inject.Inject;

public class PMWSiaWebViewNewCreditCardFragment extends SiaWebViewFragment
                implements NewCreditCardThankYouPageWidget.NewCreditCardThankYouPageListener
{
    /**
     * Back stack tag of the card list fragment, which every exit path pops down to.
     */
    private static final String PMW_CREDIT_CARD_LIST_FRAGMENT_PSD2_TAG =
            PMWCreditCardListFragment.class.getSimpleName();

    private static final String TAG = "SiaWebViewNewCreditCard";
    private NewCreditCardThankYouPageWidget mSiaThankYouPage;
    @Inject
    public MovementsViewModelFactory mViewModelFactory;
    private PMWViewModel mViewModel;
    /**
     * Fixed amount passed to the thank-you panel, whose setValues always takes an amount even
     * though this flow only stores a card.
     */
    private static final String AMOUNT = "0";
    /**
     * Stays null until setupView runs, and is used only for the Failure dialog in the observer.
     */
    private WindDialog.WindDialogListener windDialogListener;

    public PMWSiaWebViewNewCreditCardFragment()
    {
        super();
    }

    @Override
    protected void findViews(@NonNull View view)
    {
        super.findViews(view);


        // Thank-you panel, which stays hidden until a successful result swaps it in for the web
        // view.
        mSiaThankYouPage = view.findViewById(R.id.sia_thank_you_page);
    }

    @Override
    protected void setupView()
    {
        super.setupView();

        mSiaThankYouPage.setListener(this);

        // Built once and reused by every Failure dialog, so each one's OK button returns to the
        // card list.
        windDialogListener =
                new WindDialog.WindDialogListener()
                {
                    @Override
                    public void positiveClick(boolean isChecked, String inputTxt)
                    {
                        goToCreditCardList();
                    }
                };
    }

    @Override
    protected void setupObservers()
    {
        super.setupObservers();

        ((MutableLiveData) mViewModel.getAddCreditCardAliasPSD2Result()).setValue(null);
        // LiveData hands its current value to a new observer, and the value was just set to null.
        // A null result is neither Success nor Failure, so nothing happens until a fresh result
        // arrives, and a result left from an earlier attempt cannot reopen the thank-you panel.
        mViewModel.getAddCreditCardAliasPSD2Result().observe(getViewLifecycleOwner(),
                        result -> {
                            if (result instanceof Success && result.getData() != null) {
                                PSD2ResultResponse addCreditCardResult = result.getData();
                                String transactionId = addCreditCardResult.getTransactionIdValue();
                                List<String> maskedPanList = addCreditCardResult.getBusinessCodesList();
                                ResultStatus status = addCreditCardResult.getPaymentStatus();

                                String logMessage = "setupObservers: addCreditCardResult status = " + status + ", transactioId = " + transactionId;

                                // OK and WK are both treated as success and KO and NONE both as
                                // failure, while any other status leaves the screen as it is.
                                switch (status){
                                    case OK:
                                    case WK:

                                        removeContainerMargin();

                                        mSiaThankYouPage.setValues(AMOUNT, transactionId, maskedPanList, status);

                                        mSiaWebView.setVisibility(View.GONE);
                                        mSiaThankYouPage.setVisibility(View.VISIBLE);

                                        // Header and footer stay hidden while the panel is shown,
                                        // and onResume keeps them hidden by reading the panel's
                                        // visibility.
                                        mViewModel.setHeaderAndFooterVisibility(false, false);
                                        break;
                                    case KO:
                                    case NONE:
                                        openResultKOPopup();
                                        break;
                                }



                            } else if (result instanceof Failure) {
                                // A Failure carries no PSD2ResultResponse, so the error dialog is
                                // built from the result itself.
                                mViewModel.postErrorOneButton(getContext(), result,
                                        getResources().getString(R.string.btn_ok), windDialogListener);
                            }
                        });
    }

    @Override
    public void injectDependencies()
    {
        // bindViewModel reads mViewModelFactory, so injection has to happen before it.
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
    }

    @Override
    protected void bindViewModel()
    {
        super.bindViewModel();

        // Scoped to this fragment, so the same PMWViewModel survives configuration changes and
        // keeps the transaction id between calls.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(PMWViewModel.class);

        // The base class gets this same instance, so both work on one shared view model.
        setSiaWebViewViewModel(mViewModel);
    }

    private void openResultKOPopup(){
        // Title is empty; the message comes from the generic error string.
        new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.ERROR, "")
                .addMessage(R.string.generic_error)
                .setPositiveButtonMessage(R.string.btn_ok)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean isChecked, String inputTxt) {
                        goToCreditCardList();
                        }})
                .build()
                .show(getArchBaseActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without attaching so it can be appended after the base layout. If the root is
        // null the panel is not added, and findViews would then find no panel.
        View inflatedView = inflater.inflate(R.layout.sia_thank_you_page_new_credit_card, rootView, false);

        if (rootView != null)
            rootView.addView(inflatedView);

        return rootView;
    }

    @Override
    public void onSubmitPayment(String redirectUrl, String requestId)
    {
        String logMessage = "onSubmitPayment: redirectUrl = " + redirectUrl + ", " + requestId;

        String transactionId = mViewModel.getSiaTransactionId();
        Boolean siaEmailIsChanging = mViewModel.getSiaEmailIsChanging();

        logMessage += "onSubmitPayment: transactionId = " + transactionId + ", siaEmailIsChanging = " + siaEmailIsChanging;

        // A null email flag is sent as false.
        mViewModel.fetchAddCreditCardAliasPSD2Result(transactionId, siaEmailIsChanging != null ? siaEmailIsChanging : false);

    }

    @Override
    public void onCancelPayment(String redirectUrl, String requestId)
    {
        String logMessage = "onCanceled: redirectUrl = " + redirectUrl + ", " + requestId;

        // Cancelling fetches no result and goes straight back to the card list.
        goToCreditCardList();
    }

    @Override
    public void onError(int statusCode, String message, String redirectUrl,
                        String requestId)
    {
        super.onError(statusCode, message, redirectUrl, requestId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Riabilito la visibilità di header e footer
        mViewModel.setHeaderAndFooterVisibility(true, true);
    }

    @Override
    public void onResume() {
        super.onResume();

        int visibility = mSiaThankYouPage.getVisibility();
        // For example, GONE gives (true, true) and shows them, while VISIBLE or INVISIBLE gives
        // (false, false).
        mViewModel.setHeaderAndFooterVisibility(visibility == View.GONE, visibility == View.GONE);
    }

    @Override
    public void exitFromWebView()
    {
        // Same pop as goToCreditCardList, so leaving the web view and finishing the flow land on
        // the same screen.
        popBackStackTill(PMW_CREDIT_CARD_LIST_FRAGMENT_PSD2_TAG);
    }

    @Override
    public void goToPaymentMethods()
    {
        goToCreditCardList();
    }

    private void goToCreditCardList() {
        popBackStackTill(PMW_CREDIT_CARD_LIST_FRAGMENT_PSD2_TAG);
    }
}
