/*
 * Hosts the payment web view for adding a credit card and, once the page reports a submitted
 * payment, fetches the outcome through fetchAddCreditCardAliasPSD2Result and shows a thank-you
 * widget or an error dialog. bindViewModel reads a TopUpUiSection from the arguments to pick
 * ElmeLinViewModel or SingleTopUpViewModel, and the same section later decides where the user is
 * sent. Cancel, exit, the widget's button and the OK listeners given to both error dialogs all
 * call goToCreditCardList. findViews must precede setupView and bindViewModel must precede
 * setupObservers, since each later hook uses what the earlier one set.
 */
package it.wind.valvoNix.flows.topup_psd2.elnovia.view.paymentmethods;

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
import it.wind.valvoNix.flows.topup_psd2.elnovia.arch.TopUpUiSection;
import it.wind.valvoNix.flows.topup_psd2.elnovia.viewmodel.ElmeLinViewModel;
import it.wind.valvoNix.flows.topup_psd2.elnovia.viewmodel.BaseTopUpViewModel;
import it.wind.valvoNix.flows.topup_psd2.elnovia.viewmodel.SingleTopUpViewModel;
import it.wind.valvoNix.flows.topup_psd2.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.List;

import javax.inject.Inject;

public class SiaWebViewNewCreditCardFragment extends SiaWebViewFragment implements NewCreditCardThankYouPageWidget.NewCreditCardThankYouPageListener {

    private static final String TAG = "SiaWebViewNewCreditCard";

    /**
     * Sent as the code argument of setValues when the result is OK or WK.
     */
    private static final String AMOUNT = "00";

    private static final String TOP_UP_UI_SECTION = "TOP_UP_UI_SECTION";

    /**
     * Back-stack tags that goToCreditCardList pops to: the Auto list for the ELMELIN section, the
     * Single list for TOPUP.
     */
    private static final String SINGLE_CREDIT_CARD_LIST_FRAGMENT_TAG = "SingleCreditCardListFragment";
    private static final String AUTO_CREDIT_CARD_LIST_FRAGMENT_TAG = "AutoCreditCardListFragment";

    /**
     * Read from the arguments in bindViewModel; it stays null when the argument is absent, and
     * goToCreditCardList then goes to the dashboard.
     */
    private TopUpUiSection topUpUiSection;

    private WindDialog.WindDialogListener windDialogListener;

    /**
     * Public so the members injector can assign it; injectDependencies must run before
     * bindViewModel uses it.
     */
    @Inject
    public TopUpViewModelFactory mViewModelFactory;

    /**
     * Declared as the base type because bindViewModel chooses ElmeLinViewModel or
     * SingleTopUpViewModel at runtime.
     */
    private BaseTopUpViewModel mViewModel;

    private NewCreditCardThankYouPageWidget mSiaThankYouPage;

    @Override
    protected void setupObservers() {
        // The result LiveData is cleared to null before observing, since LiveData hands its
        // current value to a new observer; null passes neither instanceof test, so an outcome from
        // an earlier view does not redraw this one.
        super.setupObservers();

        ((MutableLiveData) mViewModel.getAddCreditCardAliasPSD2Result()).setValue(null);
        mViewModel.getAddCreditCardAliasPSD2Result().observe(getViewLifecycleOwner(), result -> {

            if(result instanceof n && result.b() != null) {

                t addCreditCardResult = result.b();

                String transactionId = addCreditCardResult.g();
                List<String> panAlias = addCreditCardResult.d();
                i0 status = addCreditCardResult.e();

                String statusLog = "setupObservers: addCreditCardResult status = " + status + ", transactioId = " + transactionId;

                // OK and WK fill and show the widget with AMOUNT, hide the web view, header and
                // footer and track the thank-you page; KO and NONE open the error dialog; other
                // statuses change nothing.
                switch (status) {
                    case OK:
                    case WK:
                        mSiaThankYouPage.setValues(AMOUNT, transactionId, panAlias, status);
                        mSiaWebView.setVisibility(View.GONE);
                        mSiaThankYouPage.setVisibility(View.VISIBLE);
                        mViewModel.setHeaderAndFooterVisibility(false, false);
                        mViewModel.trackThkPageNewCdc();
                        break;
                    case KO:
                    case NONE:
                        // open popup
                        openResultKOPopup();
                        break;
                    default:
                        break;
                }

            } else if (result instanceof m) {
                // Error results are passed to postErrorOneButton with windDialogListener, whose
                // positiveClick returns to the card list.
                mViewModel.postErrorOneButton(getContext(), result, getResources().getString(R.string.btn_ok), windDialogListener);

            }
        });

    }

    @Override
    protected void setupView() {
        super.setupView();
        // Registers this fragment so the widget's button reaches goToPaymentMethods.
        mSiaThankYouPage.setListener(this);

        windDialogListener = new WindDialog.WindDialogListener() {
            @Override
            public void positiveClick(boolean isCheckBoxChecked, String link) {
                goToCreditCardList();
            }
        };
    }

    @Override
    protected void findViews(@NonNull View rootView) {
        super.findViews(rootView);
        // sia_widget is inside the thank-you layout added in onCreateView, so that layout must be
        // attached before this lookup.
        mSiaThankYouPage = rootView.findViewById(R.id.sia_widget);

    }

    @Override
    protected void bindViewModel() {
        super.bindViewModel();

        // Requires the fragment to have arguments, or getArguments() returns null and this throws;
        // the value is cast to TopUpUiSection, so another serializable type under this key throws
        // ClassCastException.
        topUpUiSection = (TopUpUiSection) getArguments().getSerializable(TOP_UP_UI_SECTION);

        String topUpUiSectionLog = "bindViewModel: topUpUIsection " + topUpUiSection;

        // A missing section gets SingleTopUpViewModel, the same as TOPUP.
        if(topUpUiSection != null) {

            // ELMELIN selects ElmeLinViewModel. TOPUP and any other value select
            // SingleTopUpViewModel.
            switch (topUpUiSection) {
                case ELMELIN:
                    mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ElmeLinViewModel.class);
                    break;
                case TOPUP:
                default:
                    mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(SingleTopUpViewModel.class);
                    break;
            }

        } else {
            mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(SingleTopUpViewModel.class);

        }

        // Hands the chosen model to the parent so its web-view logic and this fragment's observer
        // use one instance.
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
                        goToCreditCardList();
                    }
                })
                .build()
                .show(getArchBaseActivity());
    }

    private void goToCreditCardList() {

        String goToLog = "goToCreditCardList: " + topUpUiSection;

        // Without a known section there is no card list to return to
        if (topUpUiSection == null) {
            mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
            return;
        }

        // Example: ELMELIN pops to AutoCreditCardListFragment, TOPUP pops to
        // SingleCreditCardListFragment, and any other section goes to the dashboard through the
        // view model.
        switch (topUpUiSection) {
            case ELMELIN:
                popBackStackTill(AUTO_CREDIT_CARD_LIST_FRAGMENT_TAG);

                break;
            case TOPUP:
                popBackStackTill(SINGLE_CREDIT_CARD_LIST_FRAGMENT_TAG);

                break;
            default:
                mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
                break;
        }

    }

    @Override
    public void onCancelPayment(String url, String response) {
        String log = "onCanceled: redirectUrl = " + url + ", " + response + ", transactionId = " + mViewModel.getSiaTransactionId();

        goToCreditCardList();
    }

    @Override
    public void onSubmitPayment(String url, String response) {
        String log = "onSubmitPayment: redirectUrl = " + url + ", " + response;

        String transactionId = mViewModel.getSiaTransactionId();
        Boolean isChanging = mViewModel.getSiaEmailIsChanging();
        String log2 = "onSubmitPayment: transactionId = " + transactionId + ", siaEmailIsChanging = " + isChanging;

        // A null email-changing flag is sent as false.
        mViewModel.fetchAddCreditCardAliasPSD2Result(transactionId, isChanging != null ? isChanging : false);
    }

    @Override
    public void onError(int errorCodeFromSia, String errorDescriptionFromSia, String url, String response) {
        super.onError(errorCodeFromSia, errorDescriptionFromSia, url, response);
    }

    @Override
    public void goToPaymentMethods() {
        goToCreditCardList();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with rootView for its layout params but not attached, then added explicitly
        // only when the parent returned a view.
        View thankYouPage = inflater.inflate(R.layout.sia_thank_you_page_new_credit_card, rootView, false);

        if(rootView != null) {
            rootView.addView(thankYouPage);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        int visibility = mSiaThankYouPage.getVisibility();
        // Header and footer show only while the widget is GONE, so returning after a success keeps
        // them hidden.
        mViewModel.setHeaderAndFooterVisibility(visibility == View.GONE, visibility == View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores header and footer, which the success path hid in the view model.
        mViewModel.setHeaderAndFooterVisibility(true, true);
    }

    @Override
    public void exitFromWebView() {
        goToCreditCardList();
    }
}
