/*
 * Shows the payment web page for setting up an automatic top-up and then shows the outcome inside
 * the same screen. When onSubmitPayment is called, the view model is asked to fetch the payment
 * result. The observer then either swaps the web view for an embedded thank-you widget or opens an
 * error dialog whose OK pops back to the top-up root. Header and footer stay hidden while the
 * widget is visible and come back on destroy. The base class must call findViews before setupView
 * and bindViewModel before setupObservers, because those steps use the widget and the view model.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.auto;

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
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.main.view.SiaWebViewFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.TopUpRootFragment;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.ElmeLinViewModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.List;

import javax.inject.Inject;

public class SiaWebViewElmeLinFragment extends SiaWebViewFragment implements ElmeLinThankYouPageWidget.ElmeLinThankYouPageListener {

    private final static String TAG = "SiaWebViewElmeLinFrag";
    private static final String TOP_UP_ROOT_FRAGMENT_TAG = TopUpRootFragment.class.getSimpleName();

    private ElmeLinViewModel mViewModel;
    private ElmeLinThankYouPageWidget mSiaThankYouPage;

    @Inject
    public TopUpViewModelFactory mViewModelFactory;

    /**
     * Created in setupView and used by the observer's Failure branch, so setupView must have run
     * before a failure arrives.
     */
    private WindDialog.WindDialogListener windDialogListener;

    @Override
    protected void bindViewModel() {
        super.bindViewModel();
        // Needs mViewModelFactory to be injected already. The same view model is passed to the
        // base class, so both work on one instance.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ElmeLinViewModel.class);
        setSiaWebViewViewModel(mViewModel);
    }

    @Override
    protected void setupView() {
        super.setupView();
        mSiaThankYouPage.setListener(this);
        windDialogListener = new WindDialog.WindDialogListener() {
            @Override
            public void positiveClick(boolean newclient, String msisdn) {
                popBackStackTill(TOP_UP_ROOT_FRAGMENT_TAG);
            }
        };
    }

    @Override
    protected void setupObservers() {
        super.setupObservers();

        ((MutableLiveData) mViewModel.getElmeLinPSD2Result()).setValue(null);

        mViewModel.getElmeLinPSD2Result().observe(getViewLifecycleOwner(), result_ -> {


            // Only a Success with data is handled by status. A Failure gets a one-button error
            // whose OK returns to the top-up root, and anything else is ignored.
            if (result_ instanceof Success && result_.getData() != null) {

                PSD2ResultResponse result = result_.getData();
                String transactionId = result.getTransactionIdValue();
                List<String> messages = result.getBusinessCodesList();
                ResultStatus status = result.getPaymentStatus();
                String message = "setupObservers: result " + "status = " + status + ", transactionId = " + transactionId;

                // OK and WK lead to the thank-you page. KO and NONE lead to a generic error popup
                // that carries no detail from the response. Any other status leaves the screen as
                // it is.
                switch (status) {
                    case OK:
                    case WK:

                        // Margins are removed and the widget is filled before the web view is
                        // hidden and the widget made visible.
                        removeContainerMargin();

                        mSiaThankYouPage.setValues("", transactionId, messages, status);
                        mViewModel.trackThkPageElmeLin();

                        mSiaWebView.setVisibility(View.GONE);
                        mSiaThankYouPage.setVisibility(View.VISIBLE);
                        mViewModel.setHeaderAndFooterVisibility(false, false);

                        break;
                    case KO:
                    case NONE:

                        openResultKOPopup();
                        break;
                    default:
                        break;
                }


            } else if (result_ instanceof Failure) {
                mViewModel.postErrorOneButton(getContext(), result_, getResources().getString(R.string.btn_ok), windDialogListener);
            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Header and footer come back only when the thank-you page is GONE. While it is VISIBLE,
        // for example after an OK result, or INVISIBLE, both stay hidden.
        int visibility = mSiaThankYouPage.getVisibility();
        mViewModel.setHeaderAndFooterVisibility(visibility == View.GONE, visibility == View.GONE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mViewModel.setHeaderAndFooterVisibility(true, true);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getTopUpPSD2FlowComponent().inject(this);

    }

    @Override
    protected void findViews(@NonNull View view) {
        super.findViews(view);
        mSiaThankYouPage = view.findViewById(R.id.sia_thank_you_page);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The thank-you layout is inflated without attaching and then added as the last child of
        // the base root, so it lives in the same ViewGroup as the web view. If the base returns
        // null, nothing is added and null is returned.
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.sia_thank_you_page_auto_top_up, rootView, false);

        if (rootView != null) {
            rootView.addView(view);
        }

        return rootView;
    }

    /**
     * The fetch ignores both arguments. It uses the transaction id and email flag stored in the
     * view model, and a null flag counts as false.
     */
    @Override
    public void onSubmitPayment(String redirectUrl, String transactionId) {
        String message = "onSubmitPayment: redirectUrl = " + redirectUrl + ", " + transactionId;
        String sia_transactionId = mViewModel.getSiaTransactionId();
        Boolean emailIsChanging = mViewModel.getSiaEmailIsChanging();
        message = "onSubmitPayment: transactionId = " + sia_transactionId + ", siaEmailIsChanging = " + emailIsChanging;

        mViewModel.fetchElmeLinPSD2Result(sia_transactionId,emailIsChanging != null ? emailIsChanging : false);

    }

    /**
     * The cancel is tracked first, then the back stack is popped down to the top-up root fragment.
     */
    @Override
    public void onCancelPayment(String redirectUrl, String transactionId) {
        String message = "onCanceled: redirectUrl = " + redirectUrl + ", "  + transactionId +
                " transactionId = " + mViewModel.getSiaTransactionId();
        mViewModel.trackTopUpCancel();
        popBackStackTill(TOP_UP_ROOT_FRAGMENT_TAG);
    }

    @Override
    public void exitFromWebView() {
        popBackStackTill(TOP_UP_ROOT_FRAGMENT_TAG);
    }

    @Override
    public void goToDashboard() {
        mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
    }

    @Override
    public void onError(int errorCode, String errorMessage, String additionalData, String url) {
        super.onError(errorCode, errorMessage, additionalData, url);
    }

    /**
     * Built with an empty title and the generic error text. Its OK pops back to the top-up root,
     * the same as the failure dialog.
     */
    private void openResultKOPopup() {

        WindDialog windDialog = new WindDialog.Builder(getArchBaseActivity(),
                WindDialog.WindDialogType.OB2, WindDialog.DialogType.ERROR, "")
                .addMessage(R.string.generic_error)
                .setPositiveButtonMessage(R.string.btn_ok)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean newclient, String msisdn) {
                        popBackStackTill(TOP_UP_ROOT_FRAGMENT_TAG);
                    }
                })
                .build();
        windDialog.show(getArchBaseActivity());

    }


}
