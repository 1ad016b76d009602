/*
 * Screen logic for recharging one phone number: the number is typed or picked from contacts,
 * checked with a customer-verify request, and the amounts it returns are shown in a horizontal
 * carousel that snaps the chosen amount to the center. In the saved-method mode, payment goes
 * either through the default saved payment tool or through a start-transaction web view. When
 * DataManager.isAuthorizedOnWindOnShotRecharge() is true, the screen switches to one-shot mode: it
 * loads separate credit-card and PAYPAL price lists, asks for an email and submits through the
 * view model. Login state, number, payment tools and periodic recharges live in the DataManager
 * singleton, and its refresh LiveData drives the banner. Each network call follows the same steps:
 * drop the observers of the previous LiveData, get a new one from the view model, observe it, then
 * branch on Success or Failure and on response code "00", "01" or any other.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.single;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;

import org.jetbrains.annotations.NotNull;

import firebase.ErrorDetail2;
import firebase.Resource2;
import firebase.Failure;
import firebase.Success;
import app.topup4.TopUpOption;
import app.topup4.SubmissionPSD2Response;
import app.topup4.PricesResponseChTopUp;
import g.a.a.w0.d0.CustomerVerifyRequest;
import g.a.a.w0.d0.P4CardResponse;
import g.a.a.w0.d0.AddressBookList;
import g.a.a.w0.d0.PeriodicRechargeList;
import g.a.a.w0.d0.StartTransactionTokenResponse;
import g.a.a.w0.d0.StartTransactionPsd2Response;
import g.a.a.w0.d0.StartTransactionResponse;
import g.a.a.w0.d0.AmountResponse;
import g.a.a.w0.d0.PaymentToolList;
import g.a.a.w0.d0.MyCardPrepareResponse;
import g.a.a.w0.d0.VerifyCustomerResponse;
import app.model2.PaymentMethod;
import app.model5.Customer;

import it.midetra.pushcampsdk.foundations.logging.PCLogger;
import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup3.topup3flow.BaseFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.model.OneShotRechargeInput;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.DataManager;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.NetworkManager;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.NewRechargeUtils;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.Permission.PermissionManager;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.Permission.PermissionUtils;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.TextDrawable;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.UtilsService;
import it.wind.valvoNix.flows.topup3.topup3flow.view.adapter.ListAmountsAdapter;
import it.wind.valvoNix.flows.topup3.topup3flow.view.adapter.ListAmountsWindAdapter;
import it.wind.valvoNix.flows.topup3.topup3flow.view.adapter.ListAmountsWrapperAdapter;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.Amount;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.Contact;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PaymentTool;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PaymentTools;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PeriodicRecharges;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PosInfo;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.RespondeCode;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeSingleViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.dalvara.helpers.ui.EmailErrorCheck;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;

import javax.inject.Inject;

/**
 * Acts as the TextWatcher of the number field and as the click listener for every button,
 * dispatching on view id. It implements both adapter listener interfaces because the carousel
 * holds either a ListAmountsAdapter of AmountResponse (saved-method mode) or a
 * ListAmountsWindAdapter of TopUpOption (one-shot mode), and both adapters report taps back here.
 */
public class RechargeSingleFragment extends BaseFragment implements TextWatcher,
        ListAmountsAdapter.ListAmountsAdapterListener, View.OnClickListener,
        ListAmountsWindAdapter.ListAmountsAdapterListener {

    /**
     * Passed only to fetchDebitResidualCredit after a completed PAYPAL one-shot payment.
     */
    private static final String BRAND = "ob";
    /**
     * onActivityResult uses the two request codes to tell the contact picker result apart from a
     * return from the app settings screen opened for the contacts permission.
     */
    private static final int ADDRESS_BOOK_MULTI_CHOICE_REQUEST_CODE = 301;
    private static final int PERMISSION_CONTACTS_SETTINGS = 302;
    /**
     * Key in the default SharedPreferences. Once persist stores true, getDontShowAgain returns
     * true and the special-amount popup is skipped.
     */
    private static final String DONT_SHOW_AGAIN = "Recharge.Special.DontShowAgain";
    /**
     * Compared as strings with AmountResponse.getAmount() in isSpecial (ignoring case) and in the
     * switch of showSpecialPopUp (exact match).
     */
    public static final String SPECIAL_5 = "500";
    public static final String SPECIAL_10 = "1000";

    /**
     * Set by injectDependencies through the DaggerManager component. It must be set before
     * bindViewModel passes it to ViewModelProviders.
     */
    @Inject
    public TopUp3ViewModelFactory mViewModelFactory;
    /**
     * Assigned in bindViewModel. callVerifyCustomer and setUserVisibleHint return early while it
     * is still null.
     */
    RechargeSingleViewModel mViewModel;

    private final long DELAY = 1000; // 1 sec
    /**
     * Number of customer-verify requests still waiting for a Success answer. It decides when
     * callVerifyCustomer may detach its observers.
     */
    private int verifyCustomerObserverCount = 0;
    /**
     * Cancelled in onDestroy. A java.util.Timer cannot schedule anything after cancel.
     */
    private Timer timer = new Timer();
    /**
     * Set by every text change and read by the keyboard listener, which clears it when the
     * keyboard closes. This way a number is verified at most once per editing session.
     */
    private boolean msisdnChanged = false;
    /**
     * Filled by loadTopupConfigPrices and read by setAmountsOneShot. While still null, the adapter
     * is built with a null list.
     */
    private PricesResponseChTopUp singleOneShotPricesCreditCard;
    private PricesResponseChTopUp singleOneShotPricesPayPal;

    private TextInputEditText mTxtMsisdn = null;
    private RecyclerView mRecyclerView = null;
    private TextView mTxtPaymentMethods = null;
    private TextView mTxtLabelAmount = null;
    private Button mBtnRicarica = null;
    private LinearLayout mBtnRicaricaLayout = null;
    private Button mBtnRicaricaOneShot = null;
    private ImageButton mImgBtnRubrica = null;
    private ConstraintLayout mLinkViewUserData = null;
    private TextView mLinkViewUserDataText = null;
    private TextView mTxtErrorAmount = null;
    /**
     * Replaced each time setAmounts or setAmountsOneShot runs. scrollToCenter dereferences it, so
     * carousel taps and centering only work after one of those calls.
     */
    private SnappyLinearLayoutManager mLinearLayoutManager = null;
    private ImageView mImgErrorAmounts = null;
    private LinearLayout mLayoutDefaultMethod = null;
    private ConstraintLayout mConstraintContainerPaymentMethod = null;
    private TextView mTxtErrorDefaultMethod = null;
    private TextView mTxtTitleMDP = null;
    private CardView amountsSelector = null;

    private CardView paymentTypeWidget = null;
    private TextView paypalHelpText = null;
    private LinearLayout creditCardButton = null;
    private ImageButton paypalButton = null;
    private TextView creditCardButtonText = null;
    private ImageView creditCardButtonIcon = null;
    private ConstraintLayout psd2EmailComponent = null;
    private ImageView emailHelp = null;
    private EmailErrorCheck email = null;
    private TextView emailDisclaimer;
    /**
     * Email of the current customer as loaded by loadEmail, possibly null. It is passed to the
     * email help dialog text.
     */
    private String mCurrentEmail;

    private TextView mTxtNumberCard = null;
    private TextView mTxtNameCard = null;
    private ImageView mImgOtherMethods = null;
    private ImageView mImgBanner = null;
    private CardView mCardDefaultMethod = null;
    private ConstraintLayout mBtnLinkMethods = null;
    private TextView mBtnLinkText = null;
    private LinearLayout mLayoutErrorPaymentMethods = null;
    private LinearLayout mLayoutErrorAmounts = null;
    private Button mBtnRetryAmounts = null;
    private RelativeLayout mLayoutInfoMDP = null;
    private LinearLayout mLayoutMdpExpired = null;
    /**
     * Adapter position of the carousel item currently drawn in the selected style. onScrolled
     * compares it with the child under the center to restyle only on change.
     */
    private int mCenterPosAmounts = 0;

    /**
     * Each request keeps its LiveData here, so the next request can remove the old observers
     * before attaching new ones. Without this, repeated taps would stack observers that all react
     * to later values.
     */
    private LiveData<Resource2<VerifyCustomerResponse>> verifyCustomerLiveData;
    private LiveData<Resource2<MyCardPrepareResponse>> myCardPrepareForATPosTreLiveData;
    private LiveData<Resource2<PeriodicRechargeList>> periodicRechargeLiveData;
    private LiveData<Resource2<P4CardResponse>> p4CardLiveData;
    private LiveData<Resource2<AddressBookList>> addressBookPopulateLiveData;
    private LiveData<Resource2<PaymentToolList>> paymentToolsLiveData;
    private LiveData<Resource2<StartTransactionResponse>> startTransactionLiveData;
    private LiveData<Resource2<StartTransactionPsd2Response>> startTransactionPsd2LiveData;
    /**
     * Kept so that initKeyBoardListener can unregister the previous layout listener before adding
     * a new one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyBoardListener;

    public RechargeSingleFragment() {
    }

    @Override
    protected void bindViewModel() {
        // Passing the fragment as owner scopes the view model to this fragment, so the same
        // instance comes back while the fragment lives.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(RechargeSingleViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getTopUp3PSD2FlowComponent().inject(this);
    }

    @Override
    public void startAction() {

    }

    @Override
    public int getSectionId() {
        return 0;
    }

    @Override
    public void handlerFragment(Bundle bundle) {

    }

    @Override
    public int getNameMenuResId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view lookup in setViews depends on this layout, and several of them are
        // dereferenced without a null check.
        View view = inflater.inflate(R.layout.recharge_single_fragment_psd2, container, false);

        DataManager dataManager = DataManager.getInstance();

        // The owner is the fragment, not the view lifecycle, so the observer would outlive the
        // view. onDestroyView removes it explicitly to keep one registration per view.
        dataManager.getDataRefresh().observe(this, observer);

        setViews(view);

        // Only a fresh creation copies the number from DataManager. On restore,
        // onViewStateRestored sets it after the framework has put back the field text.
        if (savedInstanceState == null) {
            String msisdn = dataManager.getMsisdn();
            setMsisdn(msisdn);
        }

        imgRubricaVisible(View.VISIBLE);
        // A logged-in user with cached, non-empty payment tools gets the default tool shown and
        // the recharge button enabled without waiting for verification. setDataRefreshValue(2)
        // then re-runs the banner observer. Integer.parseInt throws if getCount() is not numeric.
        if (DataManager.getInstance().isLogged()) {
            PCLogger.i("onCreateView", "isLogged");
            PaymentTools paymentTools = dataManager.getPaymentTools();
            if (paymentTools != null && paymentTools.getPaymentTools().size() > 0) {
                setDefaultPaymentMethod(Integer.parseInt(paymentTools.getCount()), "", dataManager.getDefaultPaymentTool(), dataManager.isLogged());
                enableBtnRicarica(true);
                dataManager.setDataRefreshValue(2);
            } else {
                // With no cached tools, a tool of null and an empty error show the "add payment
                // method" state for a logged-in user.
                setDefaultPaymentMethod(0, "", null, dataManager.isLogged());
            }
        }
        updateTextButtonUserData();
        // Gives the first item extra left space and the last item extra right space, so the
        // snapping layout manager can bring them to the horizontal center like the others.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                int pos = parent.getChildViewHolder(view).getAdapterPosition();
                // pad the first and last item so that they can be centered
                if (pos == 0 || pos == state.getItemCount() - 1) {
                    // Example: on a screen 1080 px wide with a scale of 3 px per sp, width = 390
                    // and padding = 60, so margin = 540 - 195 - 30 = 315 px. It uses the full
                    // display width, not the RecyclerView width.
                    int width = spToPx(130f, getActivity());
                    int padding = spToPx(20f, getActivity());
                    int margin = (Resources.getSystem().getDisplayMetrics().widthPixels / 2) - width / 2 - padding / 2;
                    if (pos == 0) {
                        outRect.left = margin;
                    } else {
                        outRect.right = margin;
                    }
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Horizontal midpoint of the RecyclerView. The item found under it counts as the
                // centered, selected amount.
                int endHasBeenReached = mRecyclerView.getWidth() / 2;
                View centerView = mRecyclerView.findChildViewUnder(endHasBeenReached, mRecyclerView.getTop());
                // getChildAdapterPosition gives NO_POSITION (-1) for a null view, and the
                // centerView null check below then skips the update.
                int posView = mRecyclerView.getChildAdapterPosition(centerView);
                if (centerView != null && mCenterPosAmounts != posView) {
                    // The old center may have scrolled out and been recycled. In that case
                    // findViewByPosition returns null and only the new center is restyled.
                    View oldCenter = mRecyclerView.getLayoutManager().findViewByPosition(mCenterPosAmounts);
                    if (oldCenter != null) {
                        setStyle(oldCenter, false);
                    }
                    if (centerView != null) {
                        setStyle(centerView, true);
                    }
                    mCenterPosAmounts = posView;
                    ((ListAmountsWrapperAdapter) mRecyclerView.getAdapter()).setPositionSelected(mCenterPosAmounts);
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DataManager dataManager = DataManager.getInstance();
        // Pairs with the observe call in onCreateView. If it were missing, each view recreation
        // would leave an observer bound to a view that no longer exists.
        dataManager.getDataRefresh().removeObserver(observer);
    }

    @Override
    public void onDestroy() {
        // The timer belongs to the fragment instance, not to the view, so it is stopped here
        // rather than in onDestroyView.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        DataManager dataManager = DataManager.getInstance();
        // The DataManager filter is cleared every time the screen comes back to the foreground.
        dataManager.setFilter(null);
        // After a return from the payment method selection screen, the tool chosen there and
        // stored in DataManager is copied into the PaymentTools kept as tag on the default-method
        // card, and the card is redrawn. The tag is set only by setPaymentMethods, so nothing
        // changes until a payment-tools request has succeeded with at least one tool.
        PaymentTools paymentTools = dataManager.getPaymentTools();
        if (paymentTools != null) {
            PaymentTool selected = paymentTools.getSelected();
            PaymentTools cardPaymentTools = (PaymentTools) mCardDefaultMethod.getTag();
            if (cardPaymentTools != null && selected != null) {
                cardPaymentTools.setSelected(selected.getLabel());
                setDefaultPaymentMethod(cardPaymentTools.getPaymentTools().size(), "", selected, DataManager.getInstance().isLogged());
                mCardDefaultMethod.setTag(cardPaymentTools);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Set before any check, so even keystrokes ignored below mark the number as edited for the
        // keyboard listener.
        msisdnChanged = true;
        // In one-shot mode the field is only marked valid or invalid. No verification runs and the
        // recharge button is left as it is.
        if (DataManager.getInstance().isAuthorizedOnWindOnShotRecharge()) {
            final String msisdn = s.toString();
            // Example: "3471234567" has 10 characters, so the check icon appears and the keyboard
            // is hidden. Hiding the keyboard grows the visible frame, which triggers the keyboard
            // listener's verification in saved-method mode.
            if (msisdn.length() >= 10) {
                setValidMsisdn(true);
                hideKeyboardFrom(getContext(), getView());
            } else {
                setValidMsisdn(false);
            }
        } else {
            // Without network the text change is ignored entirely, and the button keeps its
            // current state.
            if (!NetworkManager.getInstance().hasNetworkToPerformRequests()) {
                return;
            }
            // The button stays disabled until a verify answer with code "00" re-enables it through
            // callVerifyCustomer.
            enableBtnRicarica(false);

            final String msisdn = s.toString();

            if (msisdn.length() >= 10) {
                setValidMsisdn(true);
                hideKeyboardFrom(getContext(), getView());
            } else {
                setValidMsisdn(false);
                // Numbers under 10 characters replace the carousel with the "too short" message.
                // The retry button is hidden because retrying would verify the same short number.
                setLayoutErrorAmount(UtilsService.getInstance(mContext).getStringFromXMLCode("RICARICA_NEW_TOOSHORT_MY3", "error", "title"));
                getmBtnRetryAmounts().setVisibility(View.GONE);
            }
        }
    }

    // banner tags: 1 registration, 2 add payment method, 3 periodic recharge
    private Observer<Integer> observer = integer -> {
        // The posted integer is ignored: the banner depends only on DataManager state. Not logged
        // in gives tag 1. Invalid tools hide it. Non-empty tools give tag 3 only when periodic
        // recharges are valid and empty, otherwise it is hidden. Valid but empty tools give tag 2.
        DataManager dataManager = DataManager.getInstance();
        if (!dataManager.isLogged()) {
            setBanner(R.drawable.banner_registra_profilo, 1);
        } else if (!dataManager.isPaymentToolsValid()) {
            setBanner(0, 0);
        } else if (dataManager.getPaymentTools() != null && dataManager.getPaymentTools().size() != 0) {
            if (!dataManager.isPeriodicRechargesValid()) {
                setBanner(0, 0);
            } else if (dataManager.getPeriodicRecharges() != null && dataManager.getPeriodicRecharges().getList() != null && dataManager.getPeriodicRecharges().getList().size() != 0) {
                setBanner(0, 0);
            } else {
                setBanner(R.drawable.banner_ricarica_periodica, 3);
            }
        } else {
            setBanner(R.drawable.banner_registra_carta, 2);
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here and not in onCreateView because setupObserver uses getViewLifecycleOwner,
        // which exists only once the view has been created.
        setupObserver();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // setMsisdn also redraws the "+39" prefix drawable, which is not part of the restored
            // text state.
            setMsisdn(DataManager.getInstance().getMsisdn());
        }
    }

    /**
     * Returns false when called before setViews has bound the views, so callers can tell that
     * nothing was updated.
     */
    public boolean updateTextButtonUserData() {
        if (mLinkViewUserData == null) {
            return false;
        }
        // Clears any payment-method error first, so a stale error layout does not stay visible
        // after a login state change.
        setDefaultPaymentMethodError(false, "");
        if (DataManager.getInstance().isLogged()) {
            mLinkViewUserDataText.setText(getActivity().getString(R.string.miei_dati));
            mCardDefaultMethod.setVisibility(View.VISIBLE);
        } else {
            mLinkViewUserDataText.setText(getActivity().getString(R.string.registrazione));
            mCardDefaultMethod.setVisibility(View.GONE);
        }
        return true;
    }

    public void goToHistory() {
        // Without network nothing happens and no message is shown.
        if (!NetworkManager.getInstance().hasNetworkToPerformRequests()) {
            return;
        }

        mViewModel.goToRechargeTopupHistoryFragment();
    }

    /**
     * The listener is always removed first. TextView keeps watchers in a list that accepts
     * duplicates, so adding without removing would run onTextChanged several times per keystroke.
     * Enabling also rebuilds the keyboard listener.
     */
    public void enableOnTextChangedListenerMsisdn(boolean enabled) {
        if (mTxtMsisdn != null) {
            mTxtMsisdn.removeTextChangedListener(this);
            if (enabled) {
                mTxtMsisdn.addTextChangedListener(this);
                initKeyBoardListener();
            }
        }
    }

    private void initKeyBoardListener() {
        // Uses the fragment's root view, so this must run while the view exists.
        // getWindowVisibleDisplayFrame still measures the whole window.
        final View decorView = getView();
        // Removing the previous listener keeps one keyboard detector per view even though
        // enableOnTextChangedListenerMsisdn(true) is called after every verify answer.
        if (keyBoardListener != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(keyBoardListener);
        }
        keyBoardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect windowVisibleDisplayFrame = new Rect();
            private int lastVisibleDecorViewHeight;

            @Override
            public void onGlobalLayout() {
                // The visible frame excludes the soft keyboard, so its height jumps when the
                // keyboard closes. Example: 1100 px with the keyboard and 1900 px without is a
                // growth of 800 > 150, which counts as closed. On the first layout
                // lastVisibleDecorViewHeight is 0, so only the height is recorded.
                decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
                final int visibleDecorViewHeight = windowVisibleDisplayFrame.height();

                if (lastVisibleDecorViewHeight != 0) {
                    // keyboard hidden: verify the number that was typed
                    if (lastVisibleDecorViewHeight + 150 < visibleDecorViewHeight) {
                        if (msisdnChanged) {
                            // The threshold here is 9 characters, so a 9-character number is still
                            // verified on keyboard close even though onTextChanged treats it as
                            // too short. Operation 3 verifies without reloading payment tools.
                            if (!DataManager.getInstance().isAuthorizedOnWindOnShotRecharge() && getMsisdn().length() >= 9) {
                                // Activity.runOnUiThread runs the action at once when already on
                                // the UI thread, which is where layout callbacks arrive.
                                getActivity().runOnUiThread(() -> callVerifyCustomer(getMsisdn(), 3, DataManager.getInstance().getTransType()));
                            }
                        }
                        // Cleared on every detected close, even when no verification was sent, so
                        // the next close verifies only after a new edit.
                        msisdnChanged = false;
                    }
                }
                // Updated on every layout pass, so each comparison is against the previous pass
                // and not against a fixed baseline.
                lastVisibleDecorViewHeight = visibleDecorViewHeight;
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyBoardListener);
    }

    /**
     * Nothing changes without a current customer or when its personal data is null. The email is filled only
     * when non-empty, but the disclaimer and mCurrentEmail are set even when it is null.
     */
    private void loadEmail() {
        final Customer currentCustomer = mViewModel.getCurrentCustomer();
        if (currentCustomer != null && currentCustomer.getPersonalData() != null) {
            String ccEmail = currentCustomer.getPersonalData().getEmail();
            if (ccEmail != null && !ccEmail.isEmpty()) {
                email.setEmail(ccEmail);
            }

            emailDisclaimer.setText(mViewModel.getEmailTermsMessage(getContext(), ccEmail));
            mCurrentEmail = currentCustomer.getPersonalData().getEmail();
        }
    }

    /**
     * Public entry point taking only the operation and the transaction type. It chooses the number
     * and hands it to the private overload.
     */
    public void callVerifyCustomer(Integer operationId, String transType) {
        String msidn = DataManager.getInstance().getMsisdn();
        if (msidn.equalsIgnoreCase("")) {
            msidn = mTxtMsisdn.getText().toString();
        }
        if (msidn.equalsIgnoreCase("")) {
            msidn = mViewModel.getCurrentLine().getId();
        }
        // A contact chosen for recharge overrides every fallback. Otherwise the number comes from
        // DataManager, then the typed text, then the current line's getId(). DataManager.getMsisdn()
        // must not be null here.
        callVerifyCustomer(DataManager.getInstance().getContactToRecharge() != null ? DataManager.getInstance().getContactToRecharge().getMsisdn() : msidn, operationId, transType);
    }

    // operationId 21: verification before recharging with the saved payment method
    private void callVerifyCustomer(final String msisdn, final Integer operationId, final String transType) {
        // The error icon of the amounts area is hidden as soon as a new verification starts.
        imgErrorAmountsVisible(View.GONE);

        final DataManager dataManager = DataManager.getInstance();
        final CustomerVerifyRequest createParam = new CustomerVerifyRequest(msisdn, transType);
        LoggerHelper.windLog(LoggerHelper.LogType.INFO, "callVerifyCustomer", "add observe");
        // The cached verify state is invalidated before the request and marked valid again only on
        // code "00". A failed or pending check therefore never looks valid. This happens even when
        // the view model null check below stops the request.
        dataManager.invalidateVerifyCustomer();
        if (verifyCustomerLiveData != null) {
            verifyCustomerLiveData.removeObservers(this);
        }
        if (mViewModel == null) return;
        verifyCustomerLiveData = mViewModel.getVerifyCustomerLiveData(createParam);
        // The counter goes up once per request and down once per Success answer. Observers are removed
        // only when it is back to zero.
        verifyCustomerObserverCount++;

        // Bound to the fragment lifecycle. Success answers are counted down, and the observer is
        // removed only once the count reaches zero.
        verifyCustomerLiveData.observe(this, resource -> {

            if (resource instanceof Success) {
                LoggerHelper.windLog(LoggerHelper.LogType.INFO, "callVerifyCustomer", "removeObservers -> " + resource);
                verifyCustomerObserverCount--;
                // Example: a second request starts before the first answers. The first LiveData's
                // observer is removed at the top, but the count reaches 2, so the second Success
                // brings it to 1 and this observer stays attached.
                if (verifyCustomerLiveData != null && verifyCustomerObserverCount == 0) {
                    verifyCustomerLiveData.removeObservers(this);
                }
                LoggerHelper.windLog(LoggerHelper.LogType.INFO, "callVerifyCustomer", "response -> " + resource);
                VerifyCustomerResponse verifyCustomerResponse = resource.getData();

                // A Success without a body is ignored after the count has already been decreased.
                if (verifyCustomerResponse == null) return;

                final String responseCode = verifyCustomerResponse.getSuccess();

                LoggerHelper.windLog(LoggerHelper.LogType.INFO, "callVerifyCustomer", "success -> " + responseCode);

                if (responseCode.equals(RespondeCode.general_00.getCode())) {
                    dataManager.setVerifyCustomerValid(true);
                    // Any operation other than 21 shows the returned amounts. The middle index is
                    // preselected: with 6 amounts size / 2 = 3 (the fourth), with 5 it is 2 (the
                    // third).
                    if (operationId != 21) {
                        if (verifyCustomerResponse.getAmounts() != null) {
                            LoggerHelper.windLog(LoggerHelper.LogType.INFO, "callVerifyCustomer", "setAmounts -> " + verifyCustomerResponse.getAmounts().size());
                            setAmounts(getContext(), verifyCustomerResponse.getAmounts(), verifyCustomerResponse.getAmounts().size() / 2);
                            enableBtnRicarica(true);
                            // Verification may have run with the watcher removed, so it is
                            // reattached here along with a fresh keyboard listener.
                            enableOnTextChangedListenerMsisdn(true);
                        }
                        if (dataManager.isLogged()) {
                            // Only operation 2 loads payment tools after verification. The
                            // keyboard listener and the amount retry use 3 and leave the tools
                            // alone.
                            if (operationId == 2) {
                                callPaymentTools();
                            }
                        }
                    } else {
                        // Operation 21 is the pay step: it recharges the selected carousel amount
                        // with the tool selected in the card's PaymentTools tag. That needs a
                        // ListAmountsAdapter in the carousel and a tag set by setPaymentMethods.
                        // The answer arrives through the getRechargeWithMdpResponse observer from
                        // setupObserver.
                        mViewModel.rechargeWithMdp(getSelectedAmount(), msisdn, true, ((PaymentTools) mCardDefaultMethod.getTag()).getSelected().getId());
                    }
                } else if (responseCode.equals(RespondeCode.general_01.getCode())) {//Gestione del dialog per il caso 01 con bottone che attiva il flusso p4card
                    // Example: code "01" builds the key "VerifyCustomer_01_MY3", which
                    // UtilsService turns into the dialog title.
                    final String value1 = "VerifyCustomer_" + responseCode + "_MY3";
                    final String title = UtilsService.getInstance(mContext).getStringFromXMLCode(value1, "error", "title");
                    mDialog.showErrorAlertDialog("Ricarica", value1, title, v -> {
                        mDialog.dismiss();
                        callP4cardAndGoToHomeRecharge();
                    });
                } else {
                    // For operations other than 21, an error code replaces the carousel with the
                    // message and disables the button. For 21 only a dialog is shown, so the
                    // amounts stay selectable. Example: code "05" gives key
                    // "VerifyCustomer_05_MY3", and "--" gives "GENERIC_EXCEPTION".
                    if (operationId != 21) {
                        setErrorAmount(operationId, responseCode);
                    } else {
                        final String value1;
                        if (responseCode.equalsIgnoreCase("--")) {
                            value1 = "GENERIC_EXCEPTION";
                        } else {
                            value1 = "VerifyCustomer_" + responseCode + "_MY3";
                        }
                        final String title = UtilsService.getInstance(mContext).getStringFromXMLCode(value1, "error", "title");
                        mDialog.showErrorAlertDialog("Ricarica", value1, title, v -> mDialog.dismiss());
                    }
                }
            } else if (resource instanceof Failure) {
                // The third argument is false only for operation 21. After it, every operation, 21
                // included, gets the generic error in the amounts area, which hides the carousel.
                // A Failure does not lower verifyCustomerObserverCount.
                mViewModel.postError(getArchBaseActivity(), resource, !(operationId == 21));
                setErrorAmount(operationId, "--");
            }
        });
    }

    private void callP4cardAndGoToHomeRecharge() {
        LoggerHelper.windLog(LoggerHelper.LogType.INFO, "callP4card", "callP4cardAndGoToHomeRecharge");
        if (p4CardLiveData != null) {
            p4CardLiveData.removeObservers(this);
        }
        // The previous P4 card observer was removed just above, so only the latest request can
        // navigate.
        p4CardLiveData = mViewModel.getP4CardLiveData();

        // A Failure result is ignored and the observer stays attached. Only a Success result drops it and
        // restarts the TOP_UP3 route in the single flow.
        p4CardLiveData.observe(this, resource -> {
            if (resource instanceof Success) {
                if (p4CardLiveData != null) {
                    p4CardLiveData.removeObservers(this);
                }
                Boolean singleFlow = true;
                mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam(singleFlow));
            }
        });
    }

    /**
     * Maps a verify error code to the error text shown in the amounts area. Example: "--" gives
     * "GENERIC_EXCEPTION" and "07" gives "VerifyCustomer_07_MY3". It disables recharging and
     * re-arms the number watcher so the user can correct the number. Payment tools are still
     * loaded for a logged-in user on operation 2, as on success.
     */
    private void setErrorAmount(Integer operationId, String responseCode) {
        String value1;
        if (responseCode.equalsIgnoreCase("--")) {
            value1 = "GENERIC_EXCEPTION";
        } else {
            value1 = "VerifyCustomer_" + responseCode + "_MY3";
        }
        final String title = UtilsService.getInstance(mContext).getStringFromXMLCode(value1, "error", "title");
        setLayoutErrorAmount(title);
        enableBtnRicarica(false);
        enableOnTextChangedListenerMsisdn(true);
        if (DataManager.getInstance().isLogged() && operationId == 2) {
            callPaymentTools();
        }
    }

    /**
     * Rebuilds the "+39" prefix drawable each time, tinted with R.color.black, and adds the check
     * icon on the right only when valid. Example at 2 px per sp: text size 36 px, offset 13.4 px,
     * padding 3 × 24 = 72 px.
     */
    public void setValidMsisdn(boolean valid) {
        if (mTxtMsisdn != null) {
            float px18 = spToPx(18f, getActivity());
            float offset = spToPx(6.7f, getActivity());
            int paddingPush = 3 * spToPx(12f, getActivity());
            Drawable d = new TextDrawable("+39", px18, 0, offset);
            d.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.black), PorterDuff.Mode.SRC_IN));
            if (valid) {
                mTxtMsisdn.setCompoundDrawablesWithIntrinsicBounds(d, null, getResources().getDrawable(R.drawable.ic_check_msisdn), null);
            } else {
                mTxtMsisdn.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
            }
            mTxtMsisdn.setCompoundDrawablePadding(paddingPush);
        }
    }

    /**
     * Same prefix setup as setValidMsisdn, but always without the check icon. When the watcher is
     * attached, setText fires onTextChanged, which sets msisdnChanged and may restyle or hide the
     * keyboard.
     */
    public void setMsisdn(String msisdn) {
        if (mTxtMsisdn != null) {
            float px18 = spToPx(18f, getActivity());
            float offset = spToPx(6.7f, getActivity());
            int paddingPush = 3 * spToPx(12f, getActivity());
            Drawable d = new TextDrawable("+39", px18, 0, offset);
            d.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.black), PorterDuff.Mode.SRC_IN));
            mTxtMsisdn.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
            mTxtMsisdn.setCompoundDrawablePadding(paddingPush);
            mTxtMsisdn.setText(msisdn);
        }
    }

    /**
     * Returns "" rather than null when the field is missing or has no text, so callers can call
     * length() safely.
     */
    public String getMsisdn() {
        if (mTxtMsisdn != null && mTxtMsisdn.getText() != null) {
            return mTxtMsisdn.getText().toString();
        }
        return "";
    }

    /**
     * Binds every view and click listener. The views behind mLayoutDefaultMethod, mBtnLinkMethods,
     * link_storico_recharge, paymentTypeWidget, creditCardButton and psd2EmailComponent are used
     * without null checks, so the layout must contain them. The others are null-checked here or
     * where they are used.
     */
    private void setViews(View view) {
        mImgBtnRubrica = (ImageButton) view.findViewById(R.id.imgRubrica);
        if (mImgBtnRubrica != null) {
            mImgBtnRubrica.setOnClickListener(this);
        }
        view.findViewById(R.id.link_storico_recharge).setOnClickListener(this);
        mTxtMsisdn = (TextInputEditText) view.findViewById(R.id.etxt_msisdn_recharge);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_amounts);
        mTxtPaymentMethods = (TextView) view.findViewById(R.id.txt_payment_methods);
        mTxtTitleMDP = (TextView) view.findViewById(R.id.txt_method_payment_recharge);
        mImgBanner = view.findViewById(R.id.img_banner_recharge);
        if (mImgBanner != null) {
            mImgBanner.setOnClickListener(this);
        }

        mBtnRicarica = (Button) view.findViewById(R.id.btn_recharge_single);

        mBtnRicaricaLayout = view.findViewById(R.id.recharge_single_button);

        if (mBtnRicarica != null) {
            mBtnRicarica.setOnClickListener(this);
            // The recharge button starts disabled and is enabled only by cached payment tools, a
            // verify answer with code "00" or a successful payment-tools load.
            mBtnRicarica.setEnabled(false);
        }

        mLinkViewUserData = (ConstraintLayout) view.findViewById(R.id.link_user_data);
        mLinkViewUserDataText = (TextView) view.findViewById(R.id.recharge_single_link_user_data_text);

        if (mLinkViewUserData != null) {
            mLinkViewUserData.setOnClickListener(this);
        }
        mTxtErrorAmount = (TextView) view.findViewById(R.id.txt_amount_error_recharge);
        mImgErrorAmounts = (ImageView) view.findViewById(R.id.img_error_amounts);
        mTxtNumberCard = (TextView) view.findViewById(R.id.number_payment_method);
        mTxtNameCard = (TextView) view.findViewById(R.id.name_payment_method);
        mLayoutDefaultMethod = (LinearLayout) view.findViewById(R.id.ll_default_payment_method);
        mLayoutDefaultMethod.setOnClickListener(this);
        mTxtErrorDefaultMethod = (TextView) view.findViewById(R.id.txt_payment_methods_error);
        mLayoutInfoMDP = (RelativeLayout) view.findViewById(R.id.rel_info_mdp);
        mConstraintContainerPaymentMethod = (ConstraintLayout) view.findViewById(R.id.container_info_payment);
        mBtnRetryAmounts = (Button) view.findViewById(R.id.btn_amount_error_recharge);
        if (mBtnRetryAmounts != null)
            mBtnRetryAmounts.setOnClickListener(this);
        final Button btnRetryErrorMethods = (Button) view.findViewById(R.id.btn_payment_methods_error);
        if (btnRetryErrorMethods != null) {
            btnRetryErrorMethods.setOnClickListener(this);
        }

        mLayoutErrorPaymentMethods = (LinearLayout) view.findViewById(R.id.ll_payment_methods_error);
        mLayoutErrorAmounts = (LinearLayout) view.findViewById(R.id.ll_amount_error_recharge);
        mLayoutMdpExpired = (LinearLayout) view.findViewById(R.id.ll_message_default_expired);
        mCardDefaultMethod = (CardView) view.findViewById(R.id.card_default_method);
        mBtnLinkMethods = (ConstraintLayout) view.findViewById(R.id.add_payment_method);
        mBtnLinkText = (TextView) view.findViewById(R.id.add_payment_method_text);
        mBtnLinkMethods.setOnClickListener(this);
        mImgOtherMethods = (ImageView) view.findViewById(R.id.icon_row_recharge);
        amountsSelector = (CardView) view.findViewById(R.id.card_payment_amounts_selector);
        paymentTypeWidget = (CardView) view.findViewById(R.id.card_payment_type_layout);
        // The payment-type and email views are looked up inside their containers, so their ids
        // only need to be unique within those subtrees.
        paypalHelpText = paymentTypeWidget.findViewById(R.id.paypal_help_text);
        creditCardButton = paymentTypeWidget.findViewById(R.id.credit_card_button);
        paypalButton = paymentTypeWidget.findViewById(R.id.paypal_button);
        creditCardButtonText = creditCardButton.findViewById(R.id.credit_card_button_text);
        creditCardButtonIcon = creditCardButton.findViewById(R.id.credit_card_button_icon);
        psd2EmailComponent = paymentTypeWidget.findViewById(R.id.email_component);
        emailHelp = psd2EmailComponent.findViewById(R.id.help);
        email = psd2EmailComponent.findViewById(R.id.email);
        emailDisclaimer = psd2EmailComponent.findViewById(R.id.email_disclaimer);
    }

    /**
     * Called from enableSingleOneShotRecharge. setOnClickListener replaces any earlier listener,
     * so repeated calls do not stack handlers.
     */
    private void setupListeners() {
        emailHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new WindDialog.Builder(getContext(),
                        WindDialog.WindDialogType.OB2,
                        null,
                        getString(R.string.generic_notice_dalvara))
                        .addMessage(mViewModel.getEmailHelpMessage(getArchBaseActivity(), mCurrentEmail))
                        .setCancelable(true)
                        .setPositiveButtonMessage(R.string.generic_ok)
                        .build()
                        .show(getArchBaseActivity());
            }
        });
        // Selecting credit card shows the email field, swaps both buttons' styles and stores
        // CREDIT_CARD as the one-shot method. The button enablement is then recomputed by the view
        // model, and the carousel is rebuilt from the credit-card prices. The cast requires the
        // carousel adapter to be a ListAmountsWindAdapter or null.
        creditCardButton.setOnClickListener(v -> {
            mViewModel.track(AnalyticsEvent.AnalyticsEventType.ONE_SHOT);
            psd2EmailComponent.setVisibility(View.VISIBLE);
            creditCardButtonIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.credit_card_icon_selected));
            paypalButton.setSelected(false);
            creditCardButtonText.setTextColor(mContext.getResources().getColor(R.color.white));
            creditCardButton.setBackground(mContext.getResources().getDrawable(R.drawable.payment_type_rounded_corners_purple));
            paypalButton.setBackground(mContext.getResources().getDrawable(R.drawable.payment_type_rounded_corners));
            paypalHelpText.setVisibility(View.GONE);
            mViewModel.getOneShotRechargeInput().setSelectedOneShotPaymentMethod(PaymentMethod.CREDIT_CARD);
            mBtnRicarica.setEnabled(mViewModel.enableButton());
            ListAmountsWindAdapter adapter = (ListAmountsWindAdapter) mRecyclerView.getAdapter();
            // The selected index, not the amount, carries over. Example: index 2 in the
            // credit-card list selects index 2 of the other list, whatever amount sits there. With
            // no adapter yet, index 0 is used.
            int selectedPosition = adapter != null ? adapter.getItemSelectedPosition() : 0;
            setAmountsOneShot(mContext, selectedPosition, true);
        });
        // PAYPAL selection mirrors the credit-card handler. The email field is hidden, and onClick
        // validates the email only for CREDIT_CARD.
        paypalButton.setOnClickListener(v -> {
            mViewModel.track(AnalyticsEvent.AnalyticsEventType.ONE_SHOT_PAYPAL);
            psd2EmailComponent.setVisibility(View.GONE);
            creditCardButtonIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.credit_card_icon));
            paypalButton.setSelected(true);
            creditCardButtonText.setTextColor(mContext.getResources().getColor(R.color.black));
            paypalButton.setBackground(mContext.getResources().getDrawable(R.drawable.payment_type_rounded_corners_purple));
            creditCardButton.setBackground(mContext.getResources().getDrawable(R.drawable.payment_type_rounded_corners));
            paypalHelpText.setVisibility(View.VISIBLE);
            mViewModel.getOneShotRechargeInput().setSelectedOneShotPaymentMethod(PaymentMethod.PAYPAL);
            mBtnRicarica.setEnabled(mViewModel.enableButton());
            ListAmountsWindAdapter adapter = (ListAmountsWindAdapter) mRecyclerView.getAdapter();
            int selectedPosition = adapter != null ? adapter.getItemSelectedPosition() : 0;
            setAmountsOneShot(mContext, selectedPosition, false);
        });
    }

    /**
     * Each method's prices are sorted ascending by amount in place. Entries whose payment method type
     * is neither CREDIT_CARD nor PAYPAL are skipped, and a name missing from PaymentMethod makes
     * valueOf throw.
     */
    private void loadTopupConfigPrices() {
        // Orders options by amount ascending with Double.compare. Example: 20, 5, 10 becomes 5,
        // 10, 20.
        Comparator<TopUpOption> comparator = (TopUpOption o1, TopUpOption o2) -> Double.compare(o1.getAmount(), o2.getAmount());

        // Observed with the fragment as owner, so an earlier registration made by a repeated
        // enableSingleOneShotRecharge call stays active alongside the new one.
        mViewModel.getPaymentAmounts().observe(this, resource -> {
            if (resource instanceof Success) {
                resource.toString();
                // A null or empty price list returns before the payment widget is shown, so
                // nothing is drawn.
                if (resource.getData() == null || resource.getData().isEmpty()) return;

                List<PricesResponseChTopUp> allPrices = resource.getData();

                for (PricesResponseChTopUp prices : allPrices) {
                    if (PaymentMethod.valueOf(prices.getPaymentMethodType()) == PaymentMethod.CREDIT_CARD) {
                        Collections.sort(prices.getAmounts(), comparator);
                        singleOneShotPricesCreditCard = prices;
                    } else if (PaymentMethod.valueOf(prices.getPaymentMethodType()) == PaymentMethod.PAYPAL) {
                        Collections.sort(prices.getAmounts(), comparator);
                        singleOneShotPricesPayPal = prices;
                    }
                }
                // After a successful load the default-method row is hidden and the widget shown.
                // performClick then runs the credit-card handler, which makes credit card the
                // starting selection and builds the carousel.
                mLayoutDefaultMethod.setVisibility(View.GONE);
                showEmail();
                creditCardButton.performClick();
            } else if (resource instanceof Failure) {
                // On failure the widget and email are still shown, but with no prices loaded the
                // carousel is not rebuilt here.
                showEmail();
                mViewModel.postErrorTwoButton(mContext, resource, getContext().getResources().getString(R.string.profile_button_retry_delete_account_error), getContext().getResources().getString(R.string.btn_cancel_alert), new WindDialog.WindDialogListener() {
                });
            }
        });
    }

    /**
     * loadEmail runs each time the widget is shown, so the email field is filled from the current
     * customer again.
     */
    private void showEmail() {
        paymentTypeWidget.setVisibility(View.VISIBLE);
        loadEmail();
    }

    /**
     * Casts to ListAmountsAdapter, so this applies only to saved-method mode. Returns null before
     * any amounts have been set.
     */
    public AmountResponse getSelectedAmount() {
        if (mRecyclerView.getAdapter() != null) {
            return ((ListAmountsAdapter) mRecyclerView.getAdapter()).getItemSelected();
        }
        return null;

    }

    /**
     * One-shot counterpart of getSelectedAmount: it requires the carousel to hold a
     * ListAmountsWindAdapter.
     */
    public TopUpOption getSelectedAmountOneShot() {
        if (mRecyclerView.getAdapter() != null) {
            return ((ListAmountsWindAdapter) mRecyclerView.getAdapter()).getItemSelected();
        }
        return null;

    }

    /**
     * Invalidates the cached tools first, so the banner and other screens see them as invalid
     * until an answer arrives. The previous observer is dropped before a new request is made.
     */
    public void callPaymentTools() {
        final DataManager dataManager = DataManager.getInstance();
        dataManager.invalidatePaymentTools();
        if (paymentToolsLiveData != null) {
            paymentToolsLiveData.removeObservers(this);
        }

        paymentToolsLiveData = mViewModel.getPaymentToolsLiveData();

        paymentToolsLiveData.observe(this, resource -> {
            if (resource instanceof Success) {
                final PaymentToolList paymentToolsResponse = resource.getData();

                if (paymentToolsResponse == null) return;

                PCLogger.i("callPaymentTools", "paymentToolsResponse->" + paymentToolsResponse);
                // On "00" the tools are stored in DataManager even when empty. The card tag and
                // default-method display follow only when both the count and the list are
                // non-zero. Periodic recharges are then requested, and only on this path.
                if (paymentToolsResponse.getSuccess().equals(RespondeCode.general_00.getCode())) {
                    // Integer.valueOf throws NumberFormatException if getCount() is not numeric.
                    int count = Integer.valueOf(paymentToolsResponse.getCount());
                    final PaymentTools paymentTools = new PaymentTools(paymentToolsResponse);
                    dataManager.setPaymentTools(paymentTools);
                    // Example: count "2" with two tools sets the tag, shows the default tool with
                    // the "other methods" arrow and enables recharging. Count "0" shows the "add
                    // payment method" state.
                    if (count > 0 && paymentToolsResponse.getPaymentTools().size() > 0) {
                        setPaymentMethods(paymentTools);
                        setDefaultPaymentMethod(count, "", dataManager.getDefaultPaymentTool(), dataManager.isLogged());
                        enableBtnRicarica(true);
                    } else {
                        setDefaultPaymentMethod(0, "", null, dataManager.isLogged());
                    }
                    requestPeriodicRecharges();
                } else {
                    // Any code other than "00" marks the cached tools with the true argument
                    // before the error handling below.
                    dataManager.invalidatePaymentTools(true);
                    if (paymentToolsResponse.getSuccess().equals(RespondeCode.general_01.getCode())) {//Gestione del dialog per il caso 01 con bottone che attiva il flusso p4card
                        final String value1 = "MyCardListPopulateTable_" + paymentToolsResponse.getSuccess() + "_MY3";
                        final String title = UtilsService.getInstance(mContext).getStringFromXMLCode(value1, "error", "title");
                        mDialog.showErrorAlertDialog("Ricarica", value1, title, v -> {
                            mDialog.dismiss();
                            callP4cardAndGoToHomeRecharge();
                        });
                        // Code "01" both opens the P4 card dialog and shows the same title as
                        // error text in the payment-method area.
                        setDefaultPaymentMethod(0, title, null, dataManager.isLogged());
                    } else {
                        // The generic text is the default. Any code other than "--" replaces it.
                        // Example: "05" gives "MyCardListPopulateTable_05_MY3".
                        String title = UtilsService.getInstance(mContext).getStringFromXMLCode("GENERIC_EXCEPTION", "error", "title");
                        if (!paymentToolsResponse.getSuccess().equalsIgnoreCase("--")) {
                            final String value1 = "MyCardListPopulateTable_" + paymentToolsResponse.getSuccess() + "_MY3";
                            title = UtilsService.getInstance(mContext).getStringFromXMLCode(value1, "error", "title");
                        }
                        setDefaultPaymentMethod(0, title, null, dataManager.isLogged());
                    }
                }
            } else if (resource instanceof Failure) {
                // A failure shows the generic text in the payment-method area. periodic recharges
                // are not requested.
                mViewModel.postError(getArchBaseActivity(), resource, true);
                String title = UtilsService.getInstance(mContext).getStringFromXMLCode("GENERIC_EXCEPTION", "error", "title");
                setDefaultPaymentMethod(0, title, null, dataManager.isLogged());
            }

        });

    }

    /**
     * Builds the transaction request from the typed number, with amount and bonus joined by "+"
     * and labels joined the same way. Example: amount "10" with bonus "5" is sent as "10+5". The
     * last argument is the string "true".
     */
    private void startTransaction(AmountResponse selectedAmount) {
        final Amount amount = new Amount(selectedAmount);
        g.a.a.w0.d0.StartTransactionPsd2Request startTransactionCall = new g.a.a.w0.d0.StartTransactionPsd2Request(mTxtMsisdn.getText().toString(), amount.getAmount() + "+" + amount.getAmountBonus(), amount.getLabel() + "+" + amount.getLabelBonus(), "true");
        if (startTransactionPsd2LiveData != null) {
            startTransactionPsd2LiveData.removeObservers(this);
        }

        startTransactionPsd2LiveData = mViewModel.getStartTransactionLiveData(startTransactionCall);
        startTransactionPsd2LiveData.observe(this, resource -> {
            if (resource instanceof Success) {
                final StartTransactionPsd2Response startTransactionResponse = resource.getData();
                // Navigation needs code "00" and a non-null getParams(). "01" offers the
                // callP4cardAndGoToHomeRecharge flow, and anything else shows the generic error.
                if (startTransactionResponse != null && startTransactionResponse.getParams() != null && startTransactionResponse.getSuccess().equals("00")) {
                    // The web view receives the PosInfo string form as "url", together with the
                    // back URL, the host and the Amount as a Parcelable.
                    PosInfo posInfo = new PosInfo(startTransactionResponse);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", posInfo.toString());
                    bundle.putString("urlBack", posInfo.getUrlBack());
                    bundle.putString("hostatpos", posInfo.getHostAtPos());
                    bundle.putParcelable("amount", amount);

                    mViewModel.goToRechargeWebViewFragment(bundle);
                } else if (startTransactionResponse != null && startTransactionResponse.getSuccess().equals(RespondeCode.general_01.getCode())) {//Gestione del dialog per il caso 01 con bottone che attiva il flusso p4card
                    final String value1 = "StartTransaction_" + startTransactionResponse.getSuccess() + "_MY3";
                    final String title = UtilsService.getInstance(mContext).getStringFromXMLCode(value1, "error", "title");
                    mDialog.showErrorAlertDialog("Ricarica", value1, title, v -> {
                        mDialog.dismiss();
                        callP4cardAndGoToHomeRecharge();
                    });
                } else {
                    // Covers a null body, missing params with code "00", and any other code.
                    showGenericErrorAlert();
                }
            } else if (resource instanceof Failure) {
                mViewModel.postError(getArchBaseActivity(), resource);
            }
        });
    }

    /**
     * Tags come from setBanner. -1 (hidden banner) matches no case, so a click does nothing.
     */
    private void startActionBanner(int flowType) {
        switch (flowType) {
            case 1:
                mViewModel.goToRechargeRegistrationFragment();
                break;
            case 2:
                mViewModel.goToRechargeMdpFragment();
                break;
            case 3:
                Bundle bundle = new Bundle();
                bundle.putInt("from", 4);
                mViewModel.goToRechargeNewPeriodicRechargeFragment(bundle);
                break;
        }
    }

    /**
     * Invalidates the cached periodic list before requesting it. Unlike the other handlers, it
     * reads getSuccess() from the Success data without a null check, so the view model must
     * deliver a body.
     */
    private void requestPeriodicRecharges() {
        final DataManager dataManager = DataManager.getInstance();
        dataManager.invalidatePeriodicRecharges();
        if (periodicRechargeLiveData != null) {
            periodicRechargeLiveData.removeObservers(this);
        }
        periodicRechargeLiveData = mViewModel.getPeriodicRechargeLiveData();

        periodicRechargeLiveData.observe(this, resource -> {
            if (resource instanceof Success) {
                final PeriodicRechargeList periodicResponse = resource.getData();
                final String responseCode = periodicResponse.getSuccess();
                // Only code "00" stores the list. Any other code or a null code marks it invalid,
                // and only "01" also opens the P4 card dialog.
                if (responseCode != null && responseCode.equals(RespondeCode.general_00.getCode())) {
                    PeriodicRecharges periodicRecharges = new PeriodicRecharges(periodicResponse);
                    dataManager.setPeriodicRecharges(periodicRecharges);
                } else {
                    dataManager.invalidatePeriodicRecharges(true);
                    if (responseCode != null && responseCode.equals(RespondeCode.general_01.getCode())) {
                        final String value1 = "BatchTopUpListPopulateTable_" + responseCode + "_MY3";
                        final String title = UtilsService.getInstance(mContext).getStringFromXMLCode(value1, "error", "title");
                        mDialog.showErrorAlertDialog("Ricarica", value1, title, v -> {
                            mDialog.dismiss();
                            callP4cardAndGoToHomeRecharge();
                        });
                    }
                }
            } else if (resource instanceof Failure) {
                mViewModel.postError(getArchBaseActivity(), resource, true);
            }
        });
    }

    /**
     * A cancelled pick never reaches here because onActivityResult requires RESULT_OK. A null
     * intent or a contact without a number is ignored. setText fires the number watcher when it is
     * attached.
     */
    private void onActivityResultSelectContact(Intent data) {

        if (data == null) {
            return;
        }

        Contact contact = NewRechargeUtils.getContact(getActivity(), data.getData(), ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);

        if (mTxtMsisdn != null && contact != null && contact.getMsisdn() != null) {
            mTxtMsisdn.setText(contact.getMsisdn());
        }
    }

    /**
     * The phone content type makes the picker return a phone row, which
     * NewRechargeUtils.getContact reads with the same type.
     */
    private void pickContacts() {
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);

        contactPickerIntent.setDataAndType(ContactsContract.Contacts.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(contactPickerIntent, ADDRESS_BOOK_MULTI_CHOICE_REQUEST_CODE);
    }

    /**
     * Used only by logged-out users. Logged-in users get the server address book instead.
     */
    private void checkContactsPermission() {
        if (!PermissionManager.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS)) {
            showPopupPermission();
        } else {
            pickContacts();
        }
    }

    /**
     * The dialog explains the permission first. On Android 6.0 and later, when the user has chosen
     * never to be asked again, "proceed" opens this app's settings page. onActivityResult
     * re-checks the permission on return.
     */
    private void showPopupPermission() {
        String message = getString(R.string.title_check_permission_contact);
        mDialog.showAlertDialogOption("Avviso", message, 2, getContext().getString(R.string.btn_prosegui), getContext().getString(R.string.btn_annulla), v1 -> {
            mDialog.dismiss();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionUtils.neverAskAgainSelected(getActivity(), Manifest.permission.READ_CONTACTS)) {
                    final Intent i = new Intent();
                    i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                    startActivityForResult(i, PERMISSION_CONTACTS_SETTINGS);
                } else {
                    requestPermission();
                }
            } else {
                requestPermission();
            }
        }, v1 -> mDialog.dismiss());
    }

    /**
     * On a grant the picker opens at once. On a refusal PermissionUtils records the state for
     * READ_CONTACTS, and neverAskAgainSelected reads that state on the next attempt.
     */
    private void requestPermission() {
        PermissionManager.requestPermission(mContext, new PermissionManager.PermissionListener() {

            @Override
            public void onPermissionResult(String[] permission, int[] grantResults) {
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickContacts();
                } else {
                    Activity activity = getActivity();
                    PermissionUtils.setShouldShowStatus(activity, Manifest.permission.READ_CONTACTS);
                }
            }

            @Override
            public void onShowNeverAskAgain() {
            }
        }, new String[]{Manifest.permission.READ_CONTACTS}, false, new int[]{R.string.permission_read_contacts_ricarica}, true, new int[]{R.string.permission_read_contacts_never_ask_again_ricarica});
    }

    /**
     * The picker opens only if the permission was granted on the settings page. Otherwise the
     * return is silent.
     */
    private void checkContactsPermissionFromSettings() {
        if (PermissionManager.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS)) {
            pickContacts();
        }
    }

    /**
     * Needs a non-null view with a window token. Hiding with flags 0 closes the keyboard whatever
     * way it was opened.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Any result code other than RESULT_OK from the settings request still re-checks the
     * permission, since the settings screen is not required to report RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ADDRESS_BOOK_MULTI_CHOICE_REQUEST_CODE:
                    onActivityResultSelectContact(data);
                    break;
            }
        } else if (requestCode == PERMISSION_CONTACTS_SETTINGS) {
            checkContactsPermissionFromSettings();
        }
    }

    /**
     * Tapping a one-shot amount scrolls it to the center, and onScrolled then restyles it and
     * updates the adapter selection.
     */
    @Override
    public void onClick(View v, TopUpOption amount, int position) {
        scrollToCenter(position);
    }

    public void imgRubricaVisible(int visibility) {
        if (mImgBtnRubrica != null) {
            mImgBtnRubrica.setVisibility(visibility);
        }
    }

    public void imgErrorAmountsVisible(int visibility) {
        if (mImgErrorAmounts != null) {
            mImgErrorAmounts.setVisibility(visibility);
        }
    }

    /**
     * A null tool shows either the error state (non-empty error) or, for a logged-in user, the add
     * or manage state chosen by tot. A logged-out user gets the card hidden. A non-null tool shows
     * the info row, the label and the masked number followed by getPanTail(). Example: tool
     * non-null with tot 3 shows the "other methods" arrow and the "handle" link text.
     */
    public void setDefaultPaymentMethod(int tot, final String error, final PaymentTool paymentTool, boolean isLogged) {
        PCLogger.i("setDefaultPaymentMethod", "data->c:" + tot + "** err:" + error + "** tool:" + paymentTool + "** isLogged:" + isLogged);
        if (paymentTool == null) {
            if (mLayoutInfoMDP != null) {
                mLayoutInfoMDP.setVisibility(View.GONE);
            }
            // A non-empty error also hides the container of the add-method layout, so only the
            // error and its retry button remain.
            if (!error.equalsIgnoreCase("")) {
                setDefaultPaymentMethodError(true, error);
                if (mConstraintContainerPaymentMethod != null)
                    mConstraintContainerPaymentMethod.setVisibility(View.GONE);
            } else {
                setDefaultPaymentMethodError(false, error);
                if (isLogged) {
                    if (tot == 0) {
                        enableTitleMDP(false);
                        mBtnLinkText.setText(getString(R.string.btn_link_methods_add_payment_method));
                    } else {
                        enableTitleMDP(true);
                        mBtnLinkText.setText(getString(R.string.btn_link_methods_handle_payment_method));
                    }
                } else {
                    mCardDefaultMethod.setVisibility(View.GONE);
                }
            }
        } else {
            if (mLayoutInfoMDP != null) {
                mLayoutInfoMDP.setVisibility(View.VISIBLE);
            }
            setDefaultPaymentMethodError(false, "");
            if (mImgOtherMethods != null) {
                // INVISIBLE rather than GONE keeps the arrow's space, so the row layout does not
                // shift between one and several tools.
                if (tot > 1) {
                    mImgOtherMethods.setVisibility(View.VISIBLE);
                } else {
                    mImgOtherMethods.setVisibility(View.INVISIBLE);
                }
            }
            if (tot == 0) {
                mBtnLinkText.setText(getString(R.string.btn_link_methods_add_payment_method));
                enableTitleMDP(false);
            } else {
                enableTitleMDP(true);
                mBtnLinkText.setText(getString(R.string.btn_link_methods_handle_payment_method));
            }
            if (mTxtNumberCard != null) {
                final String number = getString(R.string.hidden_credit_card_number) + " " + paymentTool.getPanTail();
                mTxtNumberCard.setText(number);
            }
            if (mTxtNameCard != null) {
                mTxtNameCard.setText(paymentTool.getLabel());
            }
        }
        // Runs last, so the expired notice follows the tool passed in, even though
        // setDefaultPaymentMethodError(false, …) above had set it from DataManager's default tool.
        setLayoutMdpExpired(paymentTool);
    }

    /**
     * The two states are exclusive: the error shows the error text and retry layout and hides the
     * default method, the link and the expired notice. The normal state reverses this and
     * recomputes the expired notice from DataManager's default tool.
     */
    public void setDefaultPaymentMethodError(boolean error, String text) {
        if (error) {
            if (mLayoutDefaultMethod != null) {
                mLayoutDefaultMethod.setVisibility(View.GONE);
            }
            if (mTxtErrorDefaultMethod != null) {
                mTxtErrorDefaultMethod.setVisibility(View.VISIBLE);
                mTxtErrorDefaultMethod.setText(text);
            }
            if (mLayoutErrorPaymentMethods != null) {
                mLayoutErrorPaymentMethods.setVisibility(View.VISIBLE);
            }
            if (mImgOtherMethods != null) {
                mImgOtherMethods.setVisibility(View.INVISIBLE);
            }
            if (mBtnLinkMethods != null) {
                mBtnLinkMethods.setVisibility(View.GONE);
            }
            if (mLayoutMdpExpired != null) {
                mLayoutMdpExpired.setVisibility(View.GONE);
            }
        } else {
            if (mLayoutDefaultMethod != null) {
                mLayoutDefaultMethod.setVisibility(View.VISIBLE);
            }
            if (mTxtErrorDefaultMethod != null) {
                mTxtErrorDefaultMethod.setVisibility(View.GONE);
            }
            if (mLayoutErrorPaymentMethods != null) {
                mLayoutErrorPaymentMethods.setVisibility(View.GONE);
            }
            if (mBtnLinkMethods != null) {
                mBtnLinkMethods.setVisibility(View.VISIBLE);
            }
            setLayoutMdpExpired(DataManager.getInstance().getDefaultPaymentTool());
        }
    }

    /**
     * With a tool count above zero, the default-method row and its title are shown and the
     * add-method container hidden. Otherwise the reverse.
     */
    public void enableTitleMDP(boolean en) {
        if (en) {
            if (mLayoutDefaultMethod != null) {
                mLayoutDefaultMethod.setVisibility(View.VISIBLE);
            }
            if (mTxtTitleMDP != null) {
                mTxtTitleMDP.setVisibility(View.VISIBLE);
            }
            if (mConstraintContainerPaymentMethod != null)
                mConstraintContainerPaymentMethod.setVisibility(View.GONE);
        } else {
            if (mLayoutDefaultMethod != null) {
                mLayoutDefaultMethod.setVisibility(View.GONE);
            }
            if (mConstraintContainerPaymentMethod != null)
                mConstraintContainerPaymentMethod.setVisibility(View.VISIBLE);
            if (mTxtTitleMDP != null) {
                mTxtTitleMDP.setVisibility(View.GONE);
            }
        }
    }

    public void enableBtnRicarica(boolean en) {
        if (mBtnRicarica != null) {
            mBtnRicarica.setEnabled(en);
        }
    }

    /**
     * The tag is the screen's copy of the tools list. onResume, the default-method click and
     * operation 21 of callVerifyCustomer read it back as PaymentTools.
     */
    public void setPaymentMethods(PaymentTools paymentTools) {
        if (mCardDefaultMethod != null) {
            mCardDefaultMethod.setTag(paymentTools);
        }
    }

    /**
     * Converts with the display metrics, then the cast truncates toward zero. Example: 6.7 sp at
     * 2.0 px per sp is 13.4, giving 13.
     */
    public static int spToPx(float sp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Each call builds a new snapping layout manager and adapter. A one-time layout listener
     * scrolls to the selected index after the first layout, because a scroll before layout has no
     * child sizes to work with. The listener removes itself so later layouts do not pull the
     * carousel back.
     */
    public void setAmounts(final Context context, List<AmountResponse> amounts, final int selected) {
        if (mTxtLabelAmount != null) {
            mTxtLabelAmount.setVisibility(View.VISIBLE);

        }
        if (mTxtErrorAmount != null) {
            mTxtErrorAmount.setVisibility(View.GONE);
        }
        if (mLayoutErrorAmounts != null) {
            mLayoutErrorAmounts.setVisibility(View.GONE);
        }
        if (mImgErrorAmounts != null) {
            mImgErrorAmounts.setVisibility(View.GONE);
        }

        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        // CENTER snapping with a decelerating interpolator makes every fling stop with one item
        // under the midpoint read by onScrolled.
        mLinearLayoutManager = new SnappyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mLinearLayoutManager.setSnapType(com.nshmura.snappysmoothscroller.SnapType.CENTER);
        mLinearLayoutManager.setSnapInterpolator(new DecelerateInterpolator());
        ListAmountsAdapter adapter = new ListAmountsAdapter(context, amounts, selected);
        adapter.setListener(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                scrollToCenter(selected);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    //noinspection deprecation
                    mRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * Same rebuild as setAmounts, but with TopUpOption prices chosen by payment method. When that
     * method's prices are missing, the adapter receives a null list.
     */
    public void setAmountsOneShot(final Context context, int selected, boolean creditCard) {
        List<TopUpOption> amounts = null;
        if (creditCard) {
            if (singleOneShotPricesCreditCard != null && singleOneShotPricesCreditCard.getAmounts() != null)
                amounts = singleOneShotPricesCreditCard.getAmounts();
        } else {
            if (singleOneShotPricesPayPal != null && singleOneShotPricesPayPal.getAmounts() != null)
                amounts = singleOneShotPricesPayPal.getAmounts();
        }
        if (mTxtLabelAmount != null) {
            mTxtLabelAmount.setVisibility(View.VISIBLE);
        }
        if (mTxtErrorAmount != null) {
            mTxtErrorAmount.setVisibility(View.GONE);
        }
        if (mLayoutErrorAmounts != null) {
            mLayoutErrorAmounts.setVisibility(View.GONE);
        }
        if (mImgErrorAmounts != null)

        {
            mImgErrorAmounts.setVisibility(View.GONE);
        }

        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        mLinearLayoutManager = new SnappyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mLinearLayoutManager.setSnapType(com.nshmura.snappysmoothscroller.SnapType.CENTER);
        mLinearLayoutManager.setSnapInterpolator(new DecelerateInterpolator());
        ListAmountsWindAdapter adapter = new ListAmountsWindAdapter(context, amounts, selected);
        adapter.setListener(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                scrollToCenter(selected);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    //noinspection deprecation
                    mRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * Builds a fresh RecyclerView.State only because smoothScrollToPosition requires one. It
     * depends on mLinearLayoutManager, so it must run after setAmounts or setAmountsOneShot.
     */
    private void scrollToCenter(final int position) {
        mLinearLayoutManager.smoothScrollToPosition(mRecyclerView, new RecyclerView.State(), position);
    }

    /**
     * Shows only the message in place of the amounts. Unlike setLayoutErrorAmount, it leaves the
     * error container, icon and retry button unchanged. INVISIBLE keeps the carousel's space.
     */
    public void setLayoutErrorMethodsPayment(String error) {
        if (mTxtLabelAmount != null) {
            mTxtLabelAmount.setVisibility(View.INVISIBLE);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.INVISIBLE);
        }
        if (mTxtErrorAmount != null) {
            mTxtErrorAmount.setVisibility(View.VISIBLE);
            mTxtErrorAmount.setText(error);
        }
    }

    /**
     * Hides the carousel and shows the full error block with message, icon and retry button.
     * setAmounts and setAmountsOneShot undo it.
     */
    public void setLayoutErrorAmount(String error) {
        if (mTxtLabelAmount != null) {
            mTxtLabelAmount.setVisibility(View.INVISIBLE);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.INVISIBLE);
        }
        if (mLayoutErrorAmounts != null) {
            mLayoutErrorAmounts.setVisibility(View.VISIBLE);
        }
        if (mTxtErrorAmount != null) {
            mTxtErrorAmount.setVisibility(View.VISIBLE);
            mTxtErrorAmount.setText(error);
        }
        if (mImgErrorAmounts != null) {
            mImgErrorAmounts.setVisibility(View.VISIBLE);
        }
        if (mBtnRetryAmounts != null) {
            mBtnRetryAmounts.setVisibility(View.VISIBLE);
        }
    }

    public Button getmBtnRetryAmounts() {
        return mBtnRetryAmounts;
    }

    /**
     * A description containing "SPECIAL" in any case marks the item as special. Example: selected
     * items get the gradient circle, amount size 65 and description size 20 (14 when special),
     * with gift texts in "#000000". Unselected special items get the accent circle in "#6207AB"
     * with description size 12. Other unselected items use "#FF6A00" with sizes 45 and 15.
     */
    public void setStyle(View view, boolean selected) {
        TextView vTxtTypeAmount = (TextView) view.findViewById(R.id.txt_amount_desc);
        boolean special = vTxtTypeAmount != null && vTxtTypeAmount.getText().toString().toUpperCase().contains("SPECIAL");

        int vLlCardAmount = R.drawable.circular_db_empty_circle;
        String color = "#ffffff";
        String colorDesc = "#D5D6D7";
        float sizeDesc = 15;
        float sizeAmount = 45;
        if (selected) {
            vLlCardAmount = R.drawable.circular_fill_gradient;
            colorDesc = "#000000";
            sizeDesc = special ? 14 : 20;
            sizeAmount = 65;
        } else if (special) {
            vLlCardAmount = R.drawable.circular_db_empty_circle_accent;
            color = "#6207AB";
            sizeDesc = 12;
        } else {
            color = "#FF6A00";
        }

        LinearLayout vLlCardAmountL = (LinearLayout) view.findViewById(R.id.ll_card_amount);
        if (vLlCardAmountL != null) {
            vLlCardAmountL.setBackgroundResource(vLlCardAmount);
        }
        if (vTxtTypeAmount != null) {
            vTxtTypeAmount.setTextColor(Color.parseColor(color));
            vTxtTypeAmount.setTextSize(sizeDesc);
        }
        TextView vTxtAmount = (TextView) view.findViewById(R.id.txt_amount);
        if (vTxtAmount != null) {
            vTxtAmount.setTextColor(Color.parseColor(color));
            vTxtAmount.setTextSize(sizeAmount);
        }
        TextView vTxtAmountGift = (TextView) view.findViewById(R.id.txt_amount_gift);
        if (vTxtAmountGift != null) {
            vTxtAmountGift.setTextColor(Color.parseColor(colorDesc));
        }
        TextView vTxtAmountGiftDesc = (TextView) view.findViewById(R.id.txt_amount_gift_desc);
        if (vTxtAmountGiftDesc != null) {
            vTxtAmountGiftDesc.setTextColor(Color.parseColor(colorDesc));
        }
    }

    /**
     * A banner of 0 hides the image and stores tag -1, so a click on it reaches startActionBanner
     * with no matching case.
     */
    public void setBanner(int banner, int from) {
        if (mImgBanner != null) {
            if (banner != 0) {
                mImgBanner.setVisibility(View.VISIBLE);
                mImgBanner.setImageResource(banner);
                mImgBanner.setTag(from);
            } else {
                mImgBanner.setVisibility(View.GONE);
                mImgBanner.setTag(-1);
            }
        }

    }

    /**
     * The expired notice is visible only for a non-null tool whose isExpired() is true.
     */
    private void setLayoutMdpExpired(PaymentTool paymentTool) {
        if (mLayoutMdpExpired == null) {
            return;
        } else if (paymentTool == null) {
            mLayoutMdpExpired.setVisibility(View.GONE);
        } else {
            if (paymentTool.isExpired()) {
                mLayoutMdpExpired.setVisibility(View.VISIBLE);
            } else {
                mLayoutMdpExpired.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches the screen to one-shot mode by making mBtnRicarica point at the one-shot button, so
     * enableBtnRicarica and the listeners act on it from then on. setupListeners must come before
     * loadTopupConfigPrices because a successful load clicks the credit-card button. It needs the
     * view to exist.
     */
    public void enableSingleOneShotRecharge() {
        mBtnRicaricaLayout.setVisibility(View.GONE);
        mBtnRicarica = (Button) getView().findViewById(R.id.btn_recharge_single_one_shot);
        mBtnRicarica.setOnClickListener(this);
        mBtnRicarica.setVisibility(View.VISIBLE);
        setDefaultPaymentMethod(0, "", null, DataManager.getInstance().isLogged());
        setupListeners();
        loadTopupConfigPrices();
    }

    /**
     * Points mBtnRicarica back at the saved-method button. The one-shot button's visibility is not
     * changed here.
     */
    public void disableSingleOneShotRecharge() {
        mViewModel.track(AnalyticsEvent.AnalyticsEventType.MDP);
        mBtnRicaricaLayout.setVisibility(View.VISIBLE);
        mBtnRicarica = (Button) getView().findViewById(R.id.btn_recharge_single);
        mBtnRicarica.setOnClickListener(this);
    }

    @Override
    public void onClick(View v, Amount amount, int position) {
        scrollToCenter(position);
    }

    /**
     * Every registered button is dispatched by view id from here.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_banner_recharge) {
            startActionBanner((Integer) view.getTag());
        } else if (view.getId() == R.id.ll_default_payment_method) {
            // The selection screen opens only when more than one tool is stored in the card tag.
            // onResume applies the choice on return.
            if (mCardDefaultMethod.getTag() != null && ((PaymentTools) mCardDefaultMethod.getTag()).getPaymentTools() != null && ((PaymentTools) mCardDefaultMethod.getTag()).getPaymentTools().size() > 1) {
                mViewModel.goToSelectPaymentMethodActivity(mCardDefaultMethod.getTag(),
                        ((PaymentTools) mCardDefaultMethod.getTag()).getSelected());
            }
        } else if (view.getId() == R.id.link_user_data) {
            if (DataManager.getInstance().isLogged()) {
                mViewModel.goToRechargeUserInfoFragment();
            } else {
                mViewModel.goToRechargeRegistrationFragment();
            }
        } else if (view.getId() == R.id.add_payment_method) {
            // In saved-method mode with tools not yet loaded, the click only loads them. A second
            // click then navigates.
            if (DataManager.getInstance().isAuthorizedOnWindOnShotRecharge()) {
                mViewModel.goToRechargeMdpFragment();
            } else {
                if (DataManager.getInstance().getPaymentTools() == null) {
                    callPaymentTools();
                } else {
                    mViewModel.goToRechargeMdpFragment();
                }
            }
        } else if (view.getId() == R.id.btn_recharge_single || view.getId() == R.id.btn_recharge_single_one_shot) {

            // One-shot mode checks the email (credit card only) and requires a number of 9 or 10
            // characters. Example: "34712345" has 8 characters and gets the wrong-number popup.
            Boolean oneShot = DataManager.getInstance().isAuthorizedOnWindOnShotRecharge();
            if (oneShot) {
                // email.validate() is evaluated first, so it runs for PAYPAL too, but only a
                // CREDIT_CARD selection stops on a failed check.
                if (!email.validate() && mViewModel.getOneShotRechargeInput().getSelectedOneShotPaymentMethod() == PaymentMethod.CREDIT_CARD)
                    return;

                final String msisdn_ = getMsisdn();
                if (msisdn_.length() < 9 || msisdn_.length() > 10) {
                    showWrongNumberPopUp();
                    return;
                }
            }

            // One-shot amounts are special by their special flag. Saved-method amounts are special
            // when their code is SPECIAL_5 or SPECIAL_10. In one-shot mode
            // getSelectedAmountOneShot() must not be null here.
            Boolean isSpecial = (oneShot ? getSelectedAmountOneShot().hasSpecialFlag() : isSpecial());
            // A special amount shows the terms popup unless the user has chosen "don't show
            // again". The popup's OK button continues with singleRechargeClick.
            if (isSpecial && !getDontShowAgain()) {
                showSpecialPopUp(oneShot);
                return;
            } else {
                singleRechargeClick(oneShot);
            }
        } else if (view.getId() == R.id.link_storico_recharge) {
            goToHistory();
        } else if (view.getId() == R.id.imgRubrica) {
            if (!NetworkManager.getInstance().hasNetworkToPerformRequests()) {
                return;
            }
            if (DataManager.getInstance().isLogged()) {
                // Logged-in users use the server address book: it is loaded once, mapped into
                // DataManager and then opened. Once mapped, later clicks open the contacts screen
                // directly.
                if (DataManager.getInstance().getContacts() == null) {
                    if (addressBookPopulateLiveData != null) {
                        addressBookPopulateLiveData.removeObservers(this);
                    }
                    addressBookPopulateLiveData = mViewModel.getAddressBookPopulateLiveData();
                    addressBookPopulateLiveData.observe(this, resource -> {
                        if (resource instanceof Success) {
                            final AddressBookList addressBookPopulateResponse = resource.getData();

                            if (addressBookPopulateResponse == null || addressBookPopulateResponse.getTreListContacts() == null)
                                return;

                            DataManager.getInstance().mapTreListContactToContact(addressBookPopulateResponse.getTreListContacts());

                            mViewModel.goToRechargeContactsFragment();
                            // Removed only after a successful mapping. A Failure or an empty
                            // answer leaves the observer attached.
                            addressBookPopulateLiveData.removeObservers(this);
                        } else if (resource instanceof Failure) {
                            mViewModel.postError(getArchBaseActivity(), resource);
                        }
                    });
                } else {
                    mViewModel.goToRechargeContactsFragment();
                }
            } else {
                checkContactsPermission();
            }
        } else if (view.getId() == R.id.btn_amount_error_recharge) {
            onClickRetry(view);
        } else if (view.getId() == R.id.btn_payment_methods_error) {
            onClickRetry(view);
        }
    }

    /**
     * The payment-method retry resets the card to its empty state before reloading. The amount
     * retry verifies the typed number with operation 3, so payment tools are not reloaded.
     */
    private void onClickRetry(View view) {
        if (view.getId() == R.id.btn_payment_methods_error) {
            setDefaultPaymentMethod(0, "", null, DataManager.getInstance().isLogged());
            callPaymentTools();
        } else if (view.getId() == R.id.btn_amount_error_recharge) {
            callVerifyCustomer(getMsisdn(), 3, DataManager.getInstance().getTransType());
        }
    }

    /**
     * Starts the payment for the selected amount. One-shot mode submits through the view model,
     * and saved-method mode either opens the transaction web view or verifies before charging the
     * default tool.
     */
    private void singleRechargeClick(Boolean oneShot) {

        if (oneShot) {
            mViewModel.submitOneShotRecharge(getSelectedAmountOneShot(), getMsisdn(), email.getMail());

            // Observers are dropped and the value is reset to null before observing again, because
            // observe delivers the current value at once. A null is neither Success nor Failure,
            // so an old result cannot reopen the payment page.
            mViewModel.getSubmitOneShowRechargeResponse().removeObservers(getViewLifecycleOwner());
            ((MutableLiveData) mViewModel.getSubmitOneShowRechargeResponse()).setValue(null);

            mViewModel.getSubmitOneShowRechargeResponse().observe(getViewLifecycleOwner(), resource -> {
                if (resource instanceof Success) {
                    mViewModel.getSubmitOneShowRechargeResponse().removeObservers(getViewLifecycleOwner());
                    SubmissionPSD2Response body = (SubmissionPSD2Response) resource.getData();
                    // The transaction id is kept in the view model before the payment page opens.
                    mViewModel.setmSiaTransactionId(body.getTransactionId());
                    mViewModel.showSiaWebView(body.getRedirectUrl(), body.getSiaRedirect());
                } else {
                    if (resource instanceof Failure) {
                        showAlertDialog(getString(R.string.generic_error_long_message));
                    }
                }
            });

            mViewModel.getPayPalFirstStepSuccess().removeObservers(this);
            // A non-null pair confirms the PAYPAL payment and clears the token. A non-null second
            // element then leads to the thank-you page and a credit refresh, and a null one goes
            // back.
            mViewModel.getPayPalFirstStepSuccess().observe(this, pair -> {
                if (pair != null) {
                    mViewModel.confirmPayPalTopUpPayment1B(pair);
                    mViewModel.clearPayPalToken();
                    if (pair.second != null) {
                        mViewModel.showThankYouPage(true, true, null);
                        mViewModel.fetchDebitResidualCredit(BRAND, true);
                    } else {
                        onBackPressed();
                    }
                }
            });

        } else {
            // Saved-method mode stops without network. Without a default tool it opens the
            // transaction web view. With one, it first verifies with operation 21 and "PIN", and
            // the verify answer then charges the tool.
            if (!NetworkManager.getInstance().hasNetworkToPerformRequests()) {
                return;
            }

            AmountResponse selectedAmount = getSelectedAmount();
            if (selectedAmount == null) return;
            if (DataManager.getInstance().getDefaultPaymentTool() == null) {
                startTransaction(selectedAmount);
            } else {
                callVerifyCustomer(getMsisdn(), 21, "PIN");
            }
        }
    }

    /**
     * Needs the fragment to be attached, since it casts getActivity() to AppCompatActivity.
     */
    void showAlertDialog(@NonNull final String message) {
        new WindDialog.Builder(getActivity(), getActivity().getString(R.string.app_name))
                .addMessage(message)
                .setPositiveButtonMessage(R.string.generic_ok)
                .build()
                .show((AppCompatActivity) getActivity());
    }

    /**
     * Defaults to false, so the special popup appears until the user has ticked its checkbox.
     */
    @NonNull
    public Boolean getDontShowAgain() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        Boolean checked = prefs.getBoolean(DONT_SHOW_AGAIN, false);
        return checked;
    }

    /**
     * Deletes the given key and writes asynchronously through apply().
     */
    private void removeDontShowAgain(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.remove(key);
        prefsEditor.apply();
    }

    /**
     * apply() writes asynchronously, but the in-memory preferences see the new value at once, so
     * getDontShowAgain reads it right after.
     */
    private void persist(@NonNull Boolean checked) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(DONT_SHOW_AGAIN, checked);
        prefsEditor.apply();
    }

    /**
     * One-shot mode picks the terms text by comparing the amount with 5 and 10 as doubles, and
     * still shows the dialog with an empty message for other amounts. Saved-method mode matches
     * the code strings exactly and returns without dialog or recharge for any other code. Its
     * switch needs a non-null amount.
     */
    private void showSpecialPopUp(Boolean oneShot) {

        String message = "";
        if (oneShot) {
            TopUpOption amount = getSelectedAmountOneShot();
            if (amount.getAmount() == 5d) {
                message = getContext().getString(R.string.top_up_special_terms_5);
            } else if (amount.getAmount() == 10d) {
                message = getContext().getString(R.string.top_up_special_terms_10);
            } else {
                message = "";
            }
        } else {
            String amount = getSelectedAmount().getAmount();
            switch (amount) {
                case SPECIAL_5:
                    message = getContext().getString(R.string.recharge_info_special_5);
                    break;
                case SPECIAL_10:
                    message = getContext().getString(R.string.recharge_info_special_10);
                    break;
                default:
                    return;
            }
        }

        mDialog.showAlertDialogOption(getContext().getString(R.string.top_up_special_popup_title), message,
                6, getContext().getString(R.string.btn_ok), null,
                v -> {
                    mDialog.dismiss();
                    // Only a ticked checkbox is stored. The recharge then proceeds whatever the
                    // choice was.
                    Boolean isChecked = mDialog.getCheckBoxAlertSelected();
                    if (isChecked != null && isChecked) {
                        persist(isChecked);
                    }

                    singleRechargeClick(oneShot);
                }, v -> mDialog.dismiss(), R.layout.alert_dialog_option_special_recharge, true);

    }

    /**
     * A null selection counts as not special. Codes match SPECIAL_5 or SPECIAL_10 ignoring case.
     */
    private boolean isSpecial() {
        AmountResponse amount = getSelectedAmount();
        if (amount != null) {
            return amount.getAmount().equalsIgnoreCase(SPECIAL_5) || amount.getAmount().equalsIgnoreCase(SPECIAL_10);
        }
        return false;
    }

    private void showWrongNumberPopUp() {
        new WindDialog.Builder(getContext(),
                WindDialog.WindDialogType.OB2,
                WindDialog.DialogType.ERROR,
                getContext().getResources().getString(R.string.wind_one_shot_recharge_number_wrong_title))
                .addMessage(getContext().getResources().getString(R.string.wind_one_shot_recharge_number_wrong_desc))
                .setPositiveButtonMessage(getContext().getResources().getString(R.string.generic_ok))
                .build()
                .show(getArchBaseActivity());
    }

    /**
     * The old token response is cleared before observing, so a leftover value cannot open the web
     * view again. Both observers use the view lifecycle owner and are detached when the view is
     * destroyed.
     */
    private void setupObserver() {
        mViewModel.cleanStartTransactionTokenResponse();
        mViewModel.getRechargeWithMdpResponse().observe(getViewLifecycleOwner(), resource -> {
            if (resource instanceof Success) {
                onResponseRechargeWithMdp((StartTransactionTokenResponse) resource.getData());
            } else if (resource instanceof Failure) {
                onResponseErrorRechargeWithMdp(((Failure<StartTransactionTokenResponse>) resource).getError());
            }
        });
        mViewModel.getAppConfig().observe(getViewLifecycleOwner(), appConfig -> {
            if (appConfig != null) {
                mViewModel.showPSD2Tutorial(getFragmentManager(), getContext(), appConfig.getTutorialPsd2());
            }
        });
    }

    /**
     * Example: getCode() "200" with getMessage() "05" gives "StartTransactionToken_05_MY3". Any other getCode() gives
     * "StartTransactionToken_99_MY3".
     */
    private void onResponseErrorRechargeWithMdp(ErrorDetail2 response) {
        String replace = "StartTransactionToken_ERROR_MY3".replace("ERROR",
                response.getCode().equalsIgnoreCase("200") ? response.getMessage() : "99");
        final String title =
                UtilsService.getInstance(mContext).getStringFromXMLCode(replace, "error", "title");
        // getFirebaseError() must be non-null. The popup title is stored on it before tracking, so
        // the tracked error carries the same text the user sees.
        response.getFirebaseError().setPopupMessage(title);
        mViewModel.trackFirebaseError(response.getFirebaseError());
        mDialog.showErrorAlertDialog("Ricarica", replace, title, v -> mDialog.dismiss());
    }

    private void onResponseRechargeWithMdp(StartTransactionTokenResponse response) {
        // Only code "00" opens the web view. Other codes are ignored. The amount comes from the
        // carousel selection when the answer arrives, not when the request was sent.
        if (response.getSuccess().equalsIgnoreCase("00")) {
            PosInfo posInfo = new PosInfo(response);
            Bundle bundle = new Bundle();
            bundle.putString("url", posInfo.toString());
            bundle.putString("urlBack", posInfo.getUrlBack());
            bundle.putString("hostatpos", posInfo.getHostAtPos());
            bundle.putParcelable("amount", new Amount(getSelectedAmount()));
            mViewModel.goToRechargeWebViewFragment(bundle);
        }
    }

    /**
     * Builds a cancelable type-B dialog that alternates the two CVV help texts with the card
     * images, in that order.
     */
    private void showCCvHelp() {
        new WindDialog.Builder(
                getArchBaseActivity(),
                "")
                .setType(WindDialog.WindDialogType.B)
                .addMessage(R.string.top_up_cvv_help_dialog_text_1)
                .addImage(R.drawable.code_mastercard)
                .addMessage(R.string.top_up_cvv_help_dialog_text_2)
                .addImage(R.drawable.code_americanexpress)
                .setCancelable(true)
                .build()
                .show(getArchBaseActivity());
    }

    /**
     * Shows the "GENERIC_EXCEPTION" title in the error dialog, and OK only dismisses it.
     */
    private void showGenericErrorAlert() {
        String title =
                UtilsService.getInstance(mContext).getStringFromXMLCode("GENERIC_EXCEPTION", "error",
                        "title");
        mDialog.showErrorAlertDialog("Ricarica", "GENERIC_EXCEPTION", title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Tracks the analytics event of the active mode each time the fragment becomes visible. The
     * type comes from the selected one-shot method, and no event is sent if none is selected. It
     * returns while the view model is not yet bound.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mViewModel == null) return;
        if (isVisibleToUser) {
            if (DataManager.getInstance().isAuthorizedOnWindOnShotRecharge()) {
                final OneShotRechargeInput input = mViewModel.getOneShotRechargeInput();
                if (input.getSelectedOneShotPaymentMethod() == PaymentMethod.CREDIT_CARD) {
                    mViewModel.track(AnalyticsEvent.AnalyticsEventType.ONE_SHOT);
                } else if (input.getSelectedOneShotPaymentMethod() == PaymentMethod.PAYPAL) {
                    mViewModel.track(AnalyticsEvent.AnalyticsEventType.ONE_SHOT_PAYPAL);
                }
            } else {
                mViewModel.track(AnalyticsEvent.AnalyticsEventType.MDP);
            }
        }
    }
}
