/*
 * Hosts the SIA card payment web page for a one-off top-up and turns its outcome into either an
 * in-place thank-you page or an error dialog. onCreateView adds the thank-you widget over the
 * parent's layout. The SIA callbacks onSubmitPayment and onCancelPayment start the result or
 * cancel request on the shared SingleTopUpViewModel, whose LiveData this class observes. A result
 * of OK or WK hides the web view and shows the thank-you page; KO, NONE and failures end in
 * dialogs that go back to TopUpRootFragment. Two flags record which request was sent, so
 * destroying the view cancels the transaction only when neither was.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.single;

import android.os.Bundle;
import android.text.TextUtils;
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
import app.topup4.SpecialTopUpData;
import app.topup4.TopUpCancelPSD2Response;
import app.topup4.TopUpResultPSD2Response;

import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.main.view.SiaWebViewFragment;
import elnovia.ElnoViaParam;
import elnovia.TopUpUiSection;
import it.wind.valvoNix.flows.topup.elnovia.view.TopUpRootFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.widget.TopUpThankYouPageWidget;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.SingleTopUpViewModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.List;

import javax.inject.Inject;

/**
 * Source Code for Fragment that represent an Sia Web View with the explicit scope
 * of managing one-shot payments.
 */
public class SiaWebViewTopUpFragment extends SiaWebViewFragment implements TopUpThankYouPageWidget.TopUpThankYouPageListener {

    // Private static final constants
    private static final String TAG = "SiaWebViewTopUpFragment";
    /**
     * The tag passed to popBackStackTill on each exit path; it is TopUpRootFragment's simple class
     * name.
     */
    private static final String TOP_UP_ROOT_FRAGMENT_TAG = TopUpRootFragment.class.getSimpleName();
    private static final String BRAND = "ob";

    // Fragment references
    private SingleTopUpViewModel mViewModel;

    // Graphic members
    private TopUpThankYouPageWidget mSiaThankYouPage;

    // PopUp dialog listener
    private WindDialog.WindDialogListener windDialogListener;

    // Data members
    private boolean mResultApiCalled;
    /**
     * Set once the submit or cancel callback has sent its request; onDestroyView reads both so it
     * does not send a further automatic cancel.
     */
    private boolean mCancelApiCalled;

    /**
     * Filled by the injector separately from the MainViewModelFactory given to the parent;
     * bindViewModel builds the SingleTopUpViewModel with this one.
     */
    @Inject
    public TopUpViewModelFactory mViewModelFactory;

    @Override
    protected void bindViewModel() {
        super.bindViewModel();
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(SingleTopUpViewModel.class);
        // The parent receives the same instance, so both layers work on one view model.
        setSiaWebViewViewModel(mViewModel);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getTopUpPSD2FlowComponent().inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The thank-you layout is inflated against the parent's root for its layout params and
        // added as the last child, so it draws above the web view; if the parent returns null, the
        // extra view is dropped and null is returned.
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.sia_thank_you_page_top_up, rootView, false);
        if (rootView != null) {
            rootView.addView(view);
        }
        return rootView;
    }

    @Override
    protected void findViews(@NonNull View view) {
        super.findViews(view);
        mSiaThankYouPage = view.findViewById(R.id.sia_thank_you_page_top_up);
    }

    @Override
    protected void setupView() {
        super.setupView();
        mSiaThankYouPage.setListener(this);
        // Shared by the error dialogs of both failed API results: confirming pops back to the
        // top-up root.
        windDialogListener = new WindDialog.WindDialogListener() {
            @Override
            public void positiveClick(boolean checkSelected, @Nullable String tag) {
                popBackStackTill(TOP_UP_ROOT_FRAGMENT_TAG);
            }
        };
    }

    @Override
    protected void setupObservers() {
        // After the parent's observers are set up, both result LiveData are cleared to null, so a
        // value left in the view model by an earlier transaction is not delivered the moment the
        // new observers subscribe.
        super.setupObservers();

        // Reset API calls results
        ((MutableLiveData) mViewModel.getCancelPSD2LiveData()).setValue(null);
        ((MutableLiveData) mViewModel.getResultPSD2LiveData()).setValue(null);

        // Observe the Sia API cancel psd2
        mViewModel.getCancelPSD2LiveData().observe(getViewLifecycleOwner(), result -> {
            // A successful cancel leaves the web view at once; a failure shows an OK dialog that
            // does the same when confirmed.
            if (result instanceof Success && result.getData() != null) {
                TopUpCancelPSD2Response response = result.getData();
                popBackStackTill(TOP_UP_ROOT_FRAGMENT_TAG);
            } else if (result instanceof Failure) {
                mViewModel.postErrorOneButton(getContext(), result, getResources().getString(R.string.btn_ok), windDialogListener);
            }
        });

        // Observe the Sia API result psd2
        mViewModel.getResultPSD2LiveData().observe(getViewLifecycleOwner(), result -> {
            if (result instanceof Success && result.getData() != null) {
                TopUpResultPSD2Response response = result.getData();
                String amount = !TextUtils.isEmpty(response.getTransactionIdValue()) ? response.getTransactionIdValue() : getResources().getString(R.string.abroad_empty_value);
                String cardFour = !TextUtils.isEmpty(response.getAmountValue()) ? response.getAmountValue() : getResources().getString(R.string.abroad_empty_value);
                List<String> details = response.getBusinessCodesList();
                ResultStatus status = response.getPaymentStatus();
                SpecialTopUpData errorType = response.getSpecialTopUpDataValue();
                String text = "setupObservers: result status = " + status;
                // OK and WK both swap the web view for the thank-you page and hide header and
                // footer; NONE and KO show the business-error popup; other statuses change
                // nothing.
                switch (status) {
                    case OK:
                    case WK:
                        removeContainerMargin();
                        mSiaThankYouPage.setValues(cardFour, amount, details, status, errorType, mViewModel);
                        mViewModel.trackThkPageTopUp(status);
                        mSiaWebView.setVisibility(View.GONE);
                        mSiaThankYouPage.setVisibility(View.VISIBLE);
                        mViewModel.setHeaderAndFooterVisibility(false, false);
                        break;
                    case NONE:
                    case KO:
                        openResultKOPopup(details);
                        break;
                }
            } else if (result instanceof Failure) {
                mViewModel.postErrorOneButton(getContext(), result, getResources().getString(R.string.btn_ok), windDialogListener);
            }
        });
    }

    @Override
    public void onCancelPayment(String url, String message) {
        String text = "onCanceledPayment: redirectUrl = " + url + ", " + message;
        mViewModel.trackTopUpCancel();
        cancelCurrentTopUpTransaction();
        // Marks the cancel as sent, so onDestroyView does not cancel the same transaction a second
        // time.
        mCancelApiCalled = true;
    }

    @Override
    public void onSubmitPayment(String url, String message) {
        String text = "onSubmitPayment: redirectUrl = " + url + ", " + message;
        String transactionId = mViewModel.getSiaTransactionId();
        Boolean isPanInitialEmail = mViewModel.getSiaEmailIsChanging();
        text = "onSubmitPayment: transactionId = " + transactionId + ", siaEmailIsChanging = " + isPanInitialEmail;
        // A null email-change flag is sent as false; the flag set below keeps onDestroyView from
        // cancelling, even if the result turns out KO.
        mViewModel.fetchResultPSD2(transactionId, isPanInitialEmail != null ? isPanInitialEmail : false);
        mResultApiCalled = true;
    }

    @Override
    public void goToDashboard() {
        mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
    }

    private void openResultKOPopup(List<String> details) {
        // The message is built from the business codes of the KO result; confirming the dialog
        // returns to the top-up root.
        String msToShow = getErrorTopUpBusinessMessage(details);
        WindDialog.Builder builder = new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.ERROR, "")
                .addMessage(msToShow)
                .setPositiveButtonMessage(R.string.btn_ok)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean checkSelected, @Nullable String tag) {
                        popBackStackTill(TOP_UP_ROOT_FRAGMENT_TAG);
                    }
                });
        builder.build().show(getArchBaseActivity());
    }

    @Override
    public void exitFromWebView() {
        popBackStackTill(TOP_UP_ROOT_FRAGMENT_TAG);
    }

    @Override
    public void goToElmeLin() {
        mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP, new NavigationFlowParam<>(new ElnoViaParam(TopUpUiSection.ELMELIN)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Header and footer are restored when leaving, because the thank-you page hides them.
        mViewModel.setHeaderAndFooterVisibility(true, true);
        String text = "onDestroyView: resultCalled = " + mResultApiCalled + ", cancelCalled = " + mCancelApiCalled;
        // Leaving before either callback has sent a request, for example by a back press, cancels
        // the open SIA transaction.
        if (!mResultApiCalled && !mCancelApiCalled) {
            cancelCurrentTopUpTransaction();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int visibility = mSiaThankYouPage.getVisibility();
        // Header and footer show only while the thank-you page is GONE: on the web view both are
        // true, after an OK result (VISIBLE) both are false, and an INVISIBLE page also hides
        // them.
        mViewModel.setHeaderAndFooterVisibility(visibility == View.GONE, visibility == View.GONE);
    }

    private void cancelCurrentTopUpTransaction() {
        // The id is read from the view model at call time, so the user cancel and the teardown
        // cancel both target the current SIA transaction.
        String transactionId = mViewModel.getSiaTransactionId();
        String text = "cancelCurrentTransaction: transactionId = " + transactionId;
        mViewModel.fetchCancelPSD2(transactionId);
    }

    @Override
    public void onError(int code, String description, String failingUrl, String message) {
        super.onError(code, description, failingUrl, message);
    }
}
