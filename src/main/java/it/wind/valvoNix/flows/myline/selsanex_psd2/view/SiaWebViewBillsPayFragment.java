/*
 * Hosts a bills payment web view and adds a thank-you page on top of it. It drives both through a
 * MovementsViewModel, which it builds from an injected factory and also hands to the parent web
 * view fragment. Web view callbacks send either a result request (submit) or a cancel request
 * (cancel), and two LiveData observers react to the answers. A successful cancel returns to the
 * bills-pay screen, while a result either opens a KO dialog or swaps the web view for the
 * thank-you page. Two flags record which request was sent, so onDestroy cancels a pending
 * transaction only when neither was sent, and header and footer visibility follows whichever page
 * is showing.
 */
package it.wind.valvoNix.flows.myline.selsanex_psd2.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import c.a.a.o0.ErrorResult;
import c.a.a.o0.SuccessResult;
import c.a.a.s0.q.PaymentResult;
import c.a.a.s0.y.PaymentStatus;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.main.view.SiaWebViewFragment;
import it.wind.valvoNix.flows.myline.selsanex_psd2.viewmodel.MovementsViewModel;
import it.wind.valvoNix.flows.myline.selsanex_psd2.viewmodel.factory.MovementsViewModelFactory;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.List;

import javax.inject.Inject;

/**
 * Bills And Payments web view fragment where user can pay a service
 */
public class SiaWebViewBillsPayFragment extends SiaWebViewFragment implements BillsPayThankYouPageWidget.BillsPayThankYouPageListener {

    /**
     * Filled by injectDependencies through the component; bindViewModel needs it to be set before
     * it builds the ViewModel.
     */
    @Inject
    public MovementsViewModelFactory mViewModelFactory;
    private static final String TAG = "SiaWebViewBillsPay";
    /**
     * Back-stack tags passed to popBackStackTill: goToMovementsList uses the movements tag, while
     * leaving the web view, a successful cancel, the error dialogs and the KO dialog all use the
     * bills-pay tag.
     */
    private static final String MOVEMENTS_FRAGMENT_TAG = "MovementsFragment";
    private static final String BILLS_PAY_FRAGMENT_TAG = "BillsPayFragment";
    /**
     * Found in findViews inside the layout that onCreateView adds; onResume reads its visibility
     * to decide the header and footer state.
     */
    private BillsPayThankYouPageWidget mSiaThankYouPage;
    /**
     * Set when the result request is sent, as mCancelApiCalled is when a cancel is sent; either
     * flag stops onDestroy from sending another cancel for the same transaction.
     */
    private boolean mResultApiCalled;
    private boolean mCancelApiCalled;
    // ViewModel
    private MovementsViewModel mViewModel;

    /**
     * Shared by both observers for the one-button error dialog; it is created in setupView, and
     * its positive button returns to the bills-pay screen.
     */
    private WindDialog.WindDialogListener windDialogListener;

    @Override
    public void injectDependencies() {
        // The component fills mViewModelFactory here and, through the members injector, the parent
        // fragment's factory as well.
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
    }

    @Override
    protected void bindViewModel() {
        super.bindViewModel();
        // The ViewModel is scoped to this fragment, so it and its LiveData values outlive a
        // recreated view; this is why setupObservers clears them.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MovementsViewModel.class);

        // Set view model on the parent class
        setSiaWebViewViewModel(mViewModel);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The cast assumes the parent returns a ViewGroup. Inflating with attachToRoot false uses
        // the parent only for layout params, and addView attaches the page once as the last child,
        // so it is drawn over the web view.
        ViewGroup view = (ViewGroup)super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the thank you page on top of the SIA web view
        View layout = inflater.inflate(R.layout.sia_thank_you_page_bills_pay, view, false);
        if (view != null) {
            view.addView(layout);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Show header by default
        mViewModel.setHeaderAndFooterVisibility(true, true);

        // If there isn't a success or a cancel result when this fragment is destroyed we call cancel API in order to close the pending transaction
        if (!mResultApiCalled && !mCancelApiCalled
                && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            // Configuration changes such as rotation are excluded because the fragment is
            // recreated with the transaction still open; a null activity still counts as a real
            // exit and triggers the cancel.
            cancelCurrentBillPaymentTransaction();
        }

    }

    @Override
    public void onSubmitPayment(String redirectUrl, String paymentResult) {
        // This is the same id that cancelCurrentBillPaymentTransaction reads, taken when the user
        // submits.
        String transactionId = mViewModel.getSiaTransactionId();
        Boolean notify = mViewModel.getSiaEmailIsChanging();

        // A missing notify value is sent as false: null gives false and TRUE gives true.
        mViewModel.fetchResultPSD2BillingPayPayment(transactionId, notify == null ? false : notify);
        mResultApiCalled = true;
    }

    @Override
    public void onCancelPayment(String redirectUrl, String cancelResult) {
        // Track cancel
        mViewModel.trackBillsPayCancel();
        cancelCurrentBillPaymentTransaction();
        // The flag keeps onDestroy from sending a second cancel for the same transaction.
        mCancelApiCalled = true;
    }

    @Override
    public void onError(int errorCode, String description, String failingUrl, String cancelResult) {
        // Only delegates to the parent; no flag is set here, so onDestroy still cancels the
        // transaction unless a submit or cancel happens later.
        super.onError(errorCode, description, failingUrl, cancelResult);
    }

    @Override
    public void exitFromWebView() {
        // back to bills pay
        popBackStackTill(BILLS_PAY_FRAGMENT_TAG);
    }

    @Override
    public void goToMovementsList() {
        // go to movements list
        popBackStackTill(MOVEMENTS_FRAGMENT_TAG);
    }

    /**
     * Must run after onCreateView has added the thank-you layout, otherwise the widget lookup
     * finds nothing; setupView and onResume both dereference mSiaThankYouPage.
     */
    @Override
    public void findViews(@NonNull View rootView) {
        super.findViews(rootView);
        mSiaThankYouPage = rootView.findViewById(R.id.sia_billspay_thankyou_page_widget);
    }

    @Override
    public void setupObservers() {
        // Both outcome LiveData are reset to null before observing because LiveData hands its
        // latest value to a new observer. Without the reset, a result kept by the ViewModel from
        // an earlier view would be replayed; a null value matches neither instanceof branch and is
        // ignored.
        super.setupObservers();

        ((MutableLiveData) mViewModel.getCancelPSD2BillingPayPaymentLiveData()).setValue(null);

        ((MutableLiveData) mViewModel.getResultPSD2BillingPayPaymentLiveData()).setValue(null);

        mViewModel.getCancelPSD2BillingPayPaymentLiveData().observe(getViewLifecycleOwner(), response -> {
            // A success with a null b() does nothing here.
            if (response instanceof SuccessResult && response.b() != null) {
                popBackStackTill(BILLS_PAY_FRAGMENT_TAG);

            } else if (response instanceof ErrorResult) {
                mViewModel.postErrorOneButton(getContext(), response, getResources().getString(R.string.btn_ok), windDialogListener);
            }
        });

        mViewModel.getResultPSD2BillingPayPaymentLiveData().observe(getViewLifecycleOwner(), response -> {
            // Only a success with a non-null b() reaches the page logic; an ErrorResult shows the
            // shared one-button dialog.
            if (response instanceof SuccessResult && response.b() != null) {

                // Empty or null text values fall back to the abroad_empty_value string, since
                // TextUtils.isEmpty treats null as empty.
                PaymentResult result = response != null ? response.b() : null;

                // Transaction id
                String transactionId = !TextUtils.isEmpty(result.k()) ? result.k() : getResources().getString(R.string.abroad_empty_value);

                // Payments description
                String description = !TextUtils.isEmpty(result.f()) ? result.f() : getResources().getString(R.string.abroad_empty_value);

                // Payments errors
                List<String> errors = result.g();

                // Payment status: OK/KO
                PaymentStatus status = result.h();

                // The KO dialog is used only when the status is KO and at least one error string
                // exists. Every other case, including KO with a null or empty list or a null
                // status, shows the thank-you page: for example, KO with ["E1"] opens the dialog,
                // and KO with [] shows the page.
                if (status == PaymentStatus.KO && errors != null && errors.size() > 0) {
                    openResultKOPopup(errors);
                } else {

                    // Updates thank you page values
                    mSiaThankYouPage.setValues(description, transactionId, errors, status);

                    // Set tracking an ok event
                    mViewModel.trackThkPageBills(status);
                    // onResume later reads this visibility, so header and footer stay hidden when
                    // the fragment resumes on the thank-you page.
                    mSiaWebView.setVisibility(View.GONE);
                    mSiaThankYouPage.setVisibility(View.VISIBLE);

                    mViewModel.setHeaderAndFooterVisibility(false, false);

                }

            } else if (response instanceof ErrorResult) {
                mViewModel.postErrorOneButton(getContext(), response, getResources().getString(R.string.btn_ok), windDialogListener);
            }
        });

    }

    /**
     * Cancel current bill payment transaction
     */
    private void cancelCurrentBillPaymentTransaction() {
        // The id is read at call time, so whichever id the ViewModel holds when the cancel button
        // or onDestroy triggers this is the one cancelled.
        String transactionId = mViewModel.getSiaTransactionId();

        mViewModel.fetchCancelPSD2BillingPayPayment(transactionId);
    }

    /**
     * Notify that payment has been KO
     */
    private void openResultKOPopup(List<String> errorCodes) {

        String detail = getErrorTopUpBusinessMessage(errorCodes);

        // The message comes from the whole error list, and the positive button returns to bills
        // pay, like the shared error listener.
        new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.ERROR, "")
                .addMessage(detail)
                .setPositiveButtonMessage(R.string.btn_ok)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean buttonClick, String idDialog) {
                        // Back to bills pay
                        popBackStackTill(BILLS_PAY_FRAGMENT_TAG);
                    }
                })
                .build()
                .show(getArchBaseActivity());
    }

    @Override
    public void setupView() {
        super.setupView();
        // Needs findViews to have set mSiaThankYouPage; this fragment receives the thank-you page
        // callbacks.
        mSiaThankYouPage.setListener(this);

        windDialogListener = new WindDialog.WindDialogListener() {
            @Override
            public void positiveClick(boolean buttonClick, String idDialog) {
                // Back to bills pay
                popBackStackTill(BILLS_PAY_FRAGMENT_TAG);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        // GONE means the web view is showing, so (true, true); VISIBLE gives (false, false) and
        // hides header and footer.
        int pageVisibility = mSiaThankYouPage.getVisibility();

        // Show header and footer depending by the page shown
        mViewModel.setHeaderAndFooterVisibility(pageVisibility == View.GONE, pageVisibility == View.GONE);
    }
}
