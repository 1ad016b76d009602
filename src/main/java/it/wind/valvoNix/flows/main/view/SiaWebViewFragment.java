/*
 * Shows a payment page in a SiaWebView and, before posting the redirect, decides whether to warn
 * the user about zero credit. onCreate starts a progress loader. onViewCreated reads the redirect
 * arguments, wires the listener and error observer, and then does one of three things: fetches
 * residual credit, shows the zero-credit popup, or posts the redirect straight away. WebView
 * callbacks feed back in: onFinished hides the loader, and onError pushes true into a LiveData
 * whose observer handles only the first error by exiting and showing a popup. Subclasses supply
 * the SiaWebViewViewModel and the exit and payment callbacks.
 */
package it.wind.valvoNix.flows.main.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import firebase.Failure;
import firebase.Success;
import app.topup4.PaymentRedirectRequest;

import org.jetbrains.annotations.NotNull;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.main.viewmodel.MainViewModel;
import it.wind.valvoNix.flows.main.viewmodel.SiaWebViewViewModel;
import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import app.util2.NetworkUtils;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.dalvara.windmanager.webview.SiaWebView;

import java.util.List;

import javax.inject.Inject;

public abstract class SiaWebViewFragment extends WindFragment implements SiaWebView.Listener {

    /**
     * Used only to log a residual credit string that cannot be parsed.
     */
    private static final String TAG = "SiaWebViewFragment";

    /**
     * Argument keys read in onViewCreated. The value under REDIRECT_URL must be a String and the
     * value under SIA_REDIRECT a PaymentRedirectRequest, or the casts fail.
     */
    public static final String REDIRECT_URL = "REDIRECT_URL";
    public static final String SIA_REDIRECT = "SIA_REDIRECT";

    // Business message codes
    private static final String ALERT_ZEROCREDIT = "ALERT-ZEROCREDIT";
    private static final String ERR_ZEROCREDIT = "ERR-ZEROCREDIT";
    /**
     * Passed unchanged to fetchDebitResidualCredit.
     */
    private static final String BRAND = "ob";

    /**
     * Public so subclasses can reach them; null until findViews runs in onViewCreated.
     */
    public SiaWebView mSiaWebView;
    public FrameLayout mSiaWebViewContainer;
    private SiaWebViewViewModel mSiaWebViewViewModel;
    public MainViewModel mMainViewModel;

    /**
     * Guards the hide calls, so progress-off is sent only when this fragment turned progress on.
     */
    private boolean mIsOpeningLoaderRunning;
    /**
     * Reset in onCreate and cleared by the first handled error, so later errors only hide the
     * loader and never stack popups.
     */
    private boolean mIsFirstOnError;
    private String mRedirectUrl;
    private PaymentRedirectRequest mSiaRedirect;
    /**
     * Starts false, which the observer ignores; onError sets it true.
     */
    private MutableLiveData<Boolean> mWebViewOnErrorLiveData = new MutableLiveData<>(false);
    /**
     * Set when fetched credit parses to zero or less, so the error observer can pick the
     * zero-credit popup even while the view model's isZeroCredit is still null.
     */
    private boolean isCurrentLineZeroCredit;

    /**
     * Filled by SiaWebViewFragment_MembersInjector; bindViewModel needs it.
     */
    @Inject
    public MainViewModelFactory mViewModelFactory;

    @Override
    protected void bindViewModel() {
        super.bindViewModel();
        // Scoped to the activity, so this MainViewModel is shared with the activity's other
        // fragments.
        mMainViewModel = ViewModelProviders.of(getArchBaseActivity(), mViewModelFactory).get(MainViewModel.class);
    }

    protected void findViews(@NonNull View rootView) {
        mSiaWebView = rootView.findViewById(R.id.sia_webview);
        mSiaWebViewContainer = rootView.findViewById(R.id.sia_webview_container);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Resize mode is kept while attached, so the keyboard shrinks the page instead of covering
        // form fields; onDetach switches to pan.
        getArchBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsFirstOnError = true;
        // Needs mMainViewModel already bound. The loader is hidden by onFinished, by an error, or
        // by onDestroyView.
        showOpeningLoader();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_sia_webview, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears progress if the view goes away before the page finishes loading.
        if (isOpeningLoaderRunning()) {
            hideOpeningLoader();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getArchBaseActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onError(int errorCode, String description, String failingUrl, String body) {
        // LiveData.setValue must run on the main thread; the observer in setupObservers does the
        // handling.
        mWebViewOnErrorLiveData.setValue(true);
    }

    @Override
    public void onFinished(String url) {
        if (isOpeningLoaderRunning()) {
            hideOpeningLoader();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        mRedirectUrl = (String) bundle.getSerializable(REDIRECT_URL);
        mSiaRedirect = (PaymentRedirectRequest) bundle.getSerializable(SIA_REDIRECT);

        // Order matters: views must exist before setupView sets the listener, and the error
        // observer must be attached before any redirect is posted.
        findViews(view);

        setupView();
        setupObservers();

        // Boolean flags are null-checked before unboxing. Example: on mobile data, pre current
        // line true, zero credit unknown → fetch credit. Zero credit true and popup allowed →
        // popup. Any other case, such as a non-data network, → redirect.
        if (isDataConnectionType()
                && mSiaWebViewViewModel.isZeroCredit() == null
                && mSiaWebViewViewModel.isPreCurrentLine() != null
                && mSiaWebViewViewModel.isPreCurrentLine()) {
            // Attaches the observer, which also clears any stale result, before the fetch starts
            // so the result is not missed.
            attachZeroCreditObserver();
            mSiaWebViewViewModel.fetchDebitResidualCredit(BRAND);
        } else if (mMainViewModel.isZeroCreditPopUpDisplayable()
                && isDataConnectionType()
                && mSiaWebViewViewModel.isZeroCredit() != null
                && mSiaWebViewViewModel.isZeroCredit()
                && mSiaWebViewViewModel.isPreCurrentLine() != null
                && mSiaWebViewViewModel.isPreCurrentLine()) {
            openZeroCreditPopup();
        } else {
            mSiaWebView.postRedirect(mRedirectUrl, mSiaRedirect);
        }
    }

    public abstract void exitFromWebView();

    public void popBackStackTill(String tag) {
        final FragmentManager fm = getArchBaseActivity().getSupportFragmentManager();
        boolean isStopCicle = false;

        // Walks from the top entry down to index 1, so index 0 is never popped. Each non-matching
        // named entry queues an asynchronous pop; a null name or a case-insensitive tag match
        // stops the walk. Example: [A, B, C, D] with tag "b": pops D, pops C, stops at B.
        for (int i = fm.getBackStackEntryCount()-1; i>0 && !isStopCicle; i--) {

            String currentTag = fm.getBackStackEntryAt(i).getName();
            if (currentTag != null && !currentTag.equalsIgnoreCase(tag)) {
                fm.popBackStack();
            } else {
                isStopCicle = true;
            }
        }
    }

    /**
     * Same walk as popBackStackTill. When it stops, it calls onResume directly on the fragment
     * with that tag, or routes to DASHBOARD if no such fragment exists. If the walk never stops,
     * because the count is at most 1 or nothing matches above index 0, neither happens.
     */
    public void popBackStackTillAndRefresh(String tag) {
        final FragmentManager fm = getArchBaseActivity().getSupportFragmentManager();
        boolean isStopCicle = false;

        for (int i = fm.getBackStackEntryCount()-1; i>0 && !isStopCicle; i--) {

            String currentTag = fm.getBackStackEntryAt(i).getName();
            if (currentTag != null && !currentTag.equalsIgnoreCase(tag)) {
                fm.popBackStack();
            } else {
                isStopCicle = true;

                Fragment f = fm.findFragmentByTag(tag);
                if (f != null) {
                    f.onResume();
                } else {
                    // Fallback
                    mMainViewModel.goTo(RootCoordinator.Route.DASHBOARD);
                }
            }
        }
    }

    @Override
    public abstract void onCancelPayment(String paymentId, String color);

    @Override
    public void onStarted(String url) {}

    @Override
    public abstract void onSubmitPayment(String paymentId, String color);

    /**
     * The cast requires the container's parent to hand out FrameLayout.LayoutParams. Setting the
     * params again makes the margin change take effect.
     */
    protected void removeContainerMargin() {
        FrameLayout.LayoutParams layoutParams
                = (FrameLayout.LayoutParams) mSiaWebViewContainer.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        mSiaWebViewContainer.setLayoutParams(layoutParams);
    }

    /**
     * Must be called before onViewCreated on a data connection and before any error, since both
     * read the view model.
     */
    protected void setSiaWebViewViewModel(SiaWebViewViewModel siaWebViewViewModel) {
        mSiaWebViewViewModel = siaWebViewViewModel;
    }

    protected void setupObservers() {
        // Bound to the view lifecycle, so the observer is dropped in onDestroyView; a recreated
        // view receives the stored true again but only hides the loader.
        mWebViewOnErrorLiveData.observe(getViewLifecycleOwner(), isError -> {
            if (isError) {
                if (isOpeningLoaderRunning()) {
                    hideOpeningLoader();
                }
                if (mIsFirstOnError) {
                    mIsFirstOnError = false;
                    // The zero-credit popup needs mobile data, pre current line, and zero credit
                    // from either the fetched value or the view model flag. Every other first
                    // error gets the generic popup. The WebView is exited before either popup.
                    if (isDataConnectionType()
                            && mSiaWebViewViewModel.isPreCurrentLine() != null
                            && mSiaWebViewViewModel.isPreCurrentLine()
                            && (isCurrentLineZeroCredit
                            || (mSiaWebViewViewModel.isZeroCredit() != null
                            && mSiaWebViewViewModel.isZeroCredit()))) {
                        exitFromWebView();
                        openErrorZeroCreditPopup();
                    } else {
                        exitFromWebView();
                        openGenericErrorPopUp();
                    }
                }
            }
        });
    }

    /**
     * Only the first code is used. Example: ["X","Y"] → business message for "X", with the generic
     * long message as fallback; a null list, an empty list or an empty first code → generic long
     * message.
     */
    protected @NotNull
    String getErrorTopUpBusinessMessage(List<String> errorCodeList) {
        String errorMessage = getResources().getString(R.string.generic_error_long_message);

        if (errorCodeList != null && errorCodeList.size() > 0 && !TextUtils.isEmpty(errorCodeList.get(0))) {
            String errorCode = errorCodeList.get(0);
            errorMessage = FunctionsKt.getBusinessMessageByCode(getArchBaseActivity(), errorCode, R.string.generic_error_long_message);
        }
        return errorMessage;
    }

    protected void setupView() {
        mSiaWebView.setListener(this);
    }

    /**
     * True only for NetworkType.DATA, so Wi-Fi and any other type count as false.
     */
    private boolean isDataConnectionType() {
        NetworkUtils.NetworkType connectionType = NetworkUtils.getNetworkType(getArchBaseActivity());
        boolean isDataConnectionType = connectionType.equals(NetworkUtils.NetworkType.DATA);
        return isDataConnectionType;
    }

    /**
     * Shown after a failed load. It has an OK button only and no listener, so no redirect follows.
     */
    private void openErrorZeroCreditPopup() {
        mMainViewModel.trackZeroCreditSiaErrorPopup();
        WindDialog popup = new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, null,
                getResources().getString(R.string.wind_tre))
                .addMessage(FunctionsKt.getBusinessMessageByCode(getArchBaseActivity(),
                        ERR_ZEROCREDIT, R.string.psd2_error_zero_credit))
                .setPositiveButtonMessage(R.string.btn_ok)
                .build();
        popup.show(getArchBaseActivity());
    }

    private void openGenericErrorPopUp() {
        WindDialog popup = new WindDialog.Builder(getArchBaseActivity(),
                WindDialog.WindDialogType.OB2, WindDialog.DialogType.ERROR, "")
                .addMessage(R.string.generic_error)
                .setPositiveButtonMessage(R.string.btn_ok)
                .build();
        popup.show(getArchBaseActivity());
    }

    /**
     * Shown before loading. The positive button posts the redirect, so the payment continues after
     * the warning; with the checkbox ticked it also calls setZeroCreditAlreadyShown.
     */
    private void openZeroCreditPopup() {
        mMainViewModel.trackZeroCreditSiaErrorPopup();
        WindDialog popup = new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, null,
                getResources().getString(R.string.wind_tre))
                .addMessage(FunctionsKt.getBusinessMessageByCode(getArchBaseActivity(),
                        ALERT_ZEROCREDIT, R.string.psd2_alert_zero_credit))
                .setPositiveButtonMessage(R.string.btn_prosegui)
                .setCheckboxLabel(R.string.dialog_do_not_show_again_label)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean isCheckboxChecked, String data) {
                        if (isCheckboxChecked) {
                            mMainViewModel.setZeroCreditAlreadyShown();
                        }
                        mSiaWebView.postRedirect(mRedirectUrl, mSiaRedirect);
                    }
                })
                .build();
        popup.show(getArchBaseActivity());
    }

    private void attachZeroCreditObserver() {
        ((MutableLiveData)mSiaWebViewViewModel.getDebitResidualCredit()).setValue(null);
        // Observed with the fragment's own lifecycle, not the view's.
        mSiaWebViewViewModel.getDebitResidualCredit().observe(this, residualCredit -> {
            // Only Success or Failure results end observation. Null and other values are ignored.
            if (residualCredit instanceof Success) {
                // Once is done we stop listen
                mSiaWebViewViewModel.getDebitResidualCredit().removeObservers(this);

                String residualCreditString = residualCredit.getData();
                if (!TextUtils.isEmpty(residualCreditString)) {
                    // Example: "0" or "-5" → zero credit; "12" → redirect; "abc" or a value beyond
                    // int range → NumberFormatException is logged, stays null → redirect.
                    Integer residualCreditInteger = null;
                    try {
                        residualCreditInteger = Integer.parseInt(residualCreditString);
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "attachZeroCreditObserver: ", e);
                    }
                    if (residualCreditInteger != null && (residualCreditInteger == 0
                            || residualCreditInteger < 0)) {
                        isCurrentLineZeroCredit = true;
                        if (mMainViewModel.isZeroCreditPopUpDisplayable()) {
                            openZeroCreditPopup();
                        } else {
                            mSiaWebView.postRedirect(mRedirectUrl, mSiaRedirect);
                        }
                    } else {
                        mSiaWebView.postRedirect(mRedirectUrl, mSiaRedirect);
                    }
                } else {
                    mSiaWebView.postRedirect(mRedirectUrl, mSiaRedirect);
                }
            } else if (residualCredit instanceof Failure) {
                // Once is done we stop listen
                mSiaWebViewViewModel.getDebitResidualCredit().removeObservers(this);
                // A failed credit fetch still lets the payment page load.
                mSiaWebView.postRedirect(mRedirectUrl, mSiaRedirect);
            }
        });
    }

    private boolean isOpeningLoaderRunning() {
        return mIsOpeningLoaderRunning;
    }

    private void hideOpeningLoader() {
        // Uses the base class name even for subclasses, so show and hide always pair on the same
        // key.
        mMainViewModel.showProgress(false, SiaWebViewFragment.class.getName());
        mIsOpeningLoaderRunning = false;
    }

    private void showOpeningLoader() {
        mMainViewModel.showProgress(true, SiaWebViewFragment.class.getName());
        mIsOpeningLoaderRunning = true;
    }

}
