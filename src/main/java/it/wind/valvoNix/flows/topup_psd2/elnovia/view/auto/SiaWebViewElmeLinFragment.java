/*
 * Hosts the payment web view inherited from SiaWebViewFragment and, once the page reports a
 * submitted payment, asks ElmeLinViewModel for the outcome and replaces the web view with a
 * thank-you widget or shows an error dialog. onSubmitPayment starts fetchElmeLinPSD2Result, and
 * the observer registered in setupObservers reads each result and picks the screen. The parent's
 * hooks must run in this order: findViews before setupView, because setupView registers on the
 * widget that findViews finds, and bindViewModel before setupObservers, because the observer reads
 * mViewModel. Header and footer visibility is held in the view model: hidden while the widget
 * shows, re-evaluated in onResume and restored in onDestroy.
 */
package it.wind.valvoNix.flows.topup_psd2.elnovia.view.auto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import c.a.a.o0.m;
import c.a.a.o0.n;
import c.a.a.s0.y.i0;
import c.a.a.s0.y.t;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.main.view.SiaWebViewFragment;
import it.wind.valvoNix.flows.topup_psd2.elnovia.viewmodel.ElmeLinViewModel;
import it.wind.valvoNix.flows.topup_psd2.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.List;

import javax.inject.Inject;

public class SiaWebViewElmeLinFragment extends SiaWebViewFragment implements ElmeLinThankYouPageWidget.ElmeLinThankYouPageListener {

    private static final String TAG = "SiaWebViewElmeLinFrag";

    /**
     * Back-stack tag that cancel, exit and the OK listeners of both error dialogs pop back to,
     * leaving the top-up flow.
     */
    private static final String TOP_UP_ROOT_FRAGMENT_TAG = "TopUpRootFragment";

    /**
     * Created in setupView and passed to postErrorOneButton; it is null until setupView has run.
     */
    private WindDialog.WindDialogListener windDialogListener;

    /**
     * Public so the generated members injector can write it directly; injectDependencies must set
     * it before bindViewModel builds the view model with it.
     */
    @Inject
    public TopUpViewModelFactory mViewModelFactory;

    private ElmeLinViewModel mViewModel;

    private ElmeLinThankYouPageWidget mSiaThankYouPage;

    @Override
    protected void setupObservers() {

        // After the parent's observers, the result LiveData is cleared to null before observing,
        // since LiveData hands its current value to a new observer; null passes neither instanceof
        // test, so an outcome from an earlier view does not redraw this one.
        super.setupObservers();

        ((MutableLiveData) mViewModel.getElmeLinPSD2Result()).setValue(null);
        mViewModel.getElmeLinPSD2Result().observe(getViewLifecycleOwner(), result -> {

            if (result instanceof n && result.b() != null) {

                t elmeLinResult = result.b();

                String transactionId = elmeLinResult.g();
                List<String> panAlias = elmeLinResult.d();
                i0 status = elmeLinResult.e();

                String statusLog = "setupObservers: result status = " + status + ", transactionId = " + transactionId;

                // OK and WK fill and show the widget, track the thank-you page and hide the web
                // view, header and footer; KO and NONE open the generic error dialog; any other
                // status changes nothing.
                switch (status) {
                    case OK:
                    case WK:
                        mSiaThankYouPage.setValues("", transactionId, panAlias, status);
                        mViewModel.trackThkPageElmeLin();
                        mSiaWebView.setVisibility(View.GONE);
                        mSiaThankYouPage.setVisibility(View.VISIBLE);
                        mViewModel.setHeaderAndFooterVisibility(false, false);
                        break;
                    case KO:
                    case NONE:
                        // Open popup
                        openResultKOPopup();
                        break;
                    default:
                        break;
                }

            } else if (result instanceof m) {
                // Error results are passed to postErrorOneButton with the OK label and
                // windDialogListener, whose positiveClick pops back to the top-up root.
                mViewModel.postErrorOneButton(getContext(), result, getResources().getString(R.string.btn_ok), windDialogListener);

            }
        });

    }

    @Override
    protected void setupView() {
        super.setupView();
        mSiaThankYouPage.setListener(this);

        windDialogListener = new WindDialog.WindDialogListener() {
            @Override
            public void positiveClick(boolean isCheckBoxChecked, String link) {
                popBackStackTill(TOP_UP_ROOT_FRAGMENT_TAG);
            }
        };
    }

    @Override
    protected void findViews(@NonNull View rootView) {
        super.findViews(rootView);
        mSiaThankYouPage = rootView.findViewById(R.id.sia_widget);
    }

    @Override
    protected void bindViewModel() {
        super.bindViewModel();
        // Scoped to this fragment through the injected factory, then handed to the parent so the
        // web-view logic and this observer share one instance.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ElmeLinViewModel.class);
        setSiaWebViewViewModel(mViewModel);
    }

    @Override
    public void injectDependencies() {
        DaggerManager
                .getInstance()
                .getTopUpPSD2FlowComponent()
                .inject(this);
    }

    private void openResultKOPopup() {
        new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.ERROR, "")
                .addMessage(R.string.generic_error)
                .setPositiveButtonMessage(R.string.btn_ok)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean isCheckBoxChecked, String link) {
                        popBackStackTill(TOP_UP_ROOT_FRAGMENT_TAG);
                    }
                })
                .build()
                .show(getArchBaseActivity());
    }

    @Override
    public void onCancelPayment(String url, String response) {
        String log = "onCanceled: redirectUrl = " + url + ", " + response + " transactionId = " + mViewModel.getSiaTransactionId();

        mViewModel.trackTopUpCancel();

        popBackStackTill(TOP_UP_ROOT_FRAGMENT_TAG);
    }

    @Override
    public void onSubmitPayment(String url, String response) {
        String log = "onSubmitPayment: redirectUrl = " + url + ", " + response;

        String transactionId = mViewModel.getSiaTransactionId();
        Boolean isChanging = mViewModel.getSiaEmailIsChanging();
        String log2 = "onSubmitPayment: transactionId = " + transactionId + ", siaEmailIsChanging = " + isChanging;

        // A null email-changing flag is sent as false.
        mViewModel.fetchElmeLinPSD2Result(transactionId, isChanging != null ? isChanging : false);
    }

    @Override
    public void onError(int errorCodeFromSia, String errorDescriptionFromSia, String url, String response) {
        super.onError(errorCodeFromSia, errorDescriptionFromSia, url, response);
    }

    @Override
    public void goToDashboard() {
        mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // Inflated against rootView for its layout params but not attached, then added by hand; if
        // the parent returns no view, nothing is added and null is returned.
        View thankYouPage = inflater.inflate(R.layout.sia_thank_you_page_auto_top_up, rootView, false);

        if(rootView != null) {
            rootView.addView(thankYouPage);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Header and footer show only while the widget is GONE: after an OK result the widget is
        // VISIBLE, so resuming passes false, false and keeps them hidden.
        int visibility = mSiaThankYouPage.getVisibility();
        mViewModel.setHeaderAndFooterVisibility(visibility == View.GONE, visibility == View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores header and footer when leaving, since the success path hid them in the shared
        // view model.
        mViewModel.setHeaderAndFooterVisibility(true, true);
    }

    @Override
    public void exitFromWebView() {
        popBackStackTill(TOP_UP_ROOT_FRAGMENT_TAG);
    }
}
