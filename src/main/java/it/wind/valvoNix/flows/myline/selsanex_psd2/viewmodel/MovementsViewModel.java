/*
 * Backs the movements screens: usages, credits and debits, bills with their payment and proof, and
 * residual credit. Most public methods come in pairs: a fetch, refresh or submit call starts work
 * in the manager held in mWindManager, and a matching getter returns the LiveData that the screen
 * observes for the outcome. Navigation goes through the MovementsCoordinator taken from the root
 * coordinator, and analytics events go through mAnalyticsManager. Some results exist only after
 * their trigger has run, such as the registered payment methods, the credit-card results and the
 * usage LiveData. The storage-permission flow answers true only after
 * setUserRequestedDownload(true).
 */
package it.wind.valvoNix.flows.myline.selsanex_psd2.viewmodel;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import c.a.a.m0.j;
import c.a.a.o0.l;
import c.a.a.o0.m;
import c.a.a.s0.i.c_2;
import c.a.a.s0.m.d_2;
import c.a.a.s0.m.g0;
import c.a.a.s0.m.o0;
import c.a.a.s0.m.v;
import c.a.a.s0.q.a1;
import c.a.a.s0.q.b0;
import c.a.a.s0.q.d1;
import c.a.a.s0.q.e0;
import c.a.a.s0.q.e_2;
import c.a.a.s0.q.f_2;
import c.a.a.s0.q.h;
import c.a.a.s0.q.i;
import c.a.a.s0.q.j0;
import c.a.a.s0.q.k;
import c.a.a.s0.q.l0;
import c.a.a.s0.q.m0;
import c.a.a.s0.q.n;
import c.a.a.s0.q.n0;
import c.a.a.s0.q.p;
import c.a.a.s0.q.p0;
import c.a.a.s0.q.q;
import c.a.a.s0.q.t0;
import c.a.a.s0.q.u;
import c.a.a.s0.q.u0;
import c.a.a.s0.q.x;
import c.a.a.s0.q.x0;
import c.a.a.s0.q.z0;
import c.a.a.s0.y.c0;
import c.a.a.s0.y.h0;
import c.a.a.s0.y.k0;

import com.google.gson.Gson;

import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent.AnalyticsEventType;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter;
import it.wind.valvoNix.androidmanager.AndroidManager;
import app.download.DownloadableFile;
import it.wind.valvoNix.androidmanager.data.WindDownloadRequest;
import it.wind.valvoNix.androidmanager.data.WindDownloadResponse;
import it.wind.valvoNix.androidmanager.data.WindPermissionRequest;
import it.wind.valvoNix.androidmanager.data.WindPermissionResponse;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.main.viewmodel.SiaWebViewViewModel;
import it.wind.valvoNix.flows.main.viewmodel.UnfoldedViewModel;
import it.wind.valvoNix.flows.myline.selsanex_psd2.arch.MovementsCoordinator;
import it.wind.valvoNix.flows.myline.selsanex_psd2.model.JwtUpdated;
import it.wind.valvoNix.flows.myline.selsanex_psd2.model.MigrationInfos;
import it.wind.valvoNix.flows.myline.selsanex_psd2.model.PaymentPortalNavigationParam;
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.adapter.UsagesPeriod;
import it.wind.valvoNix.helpers.data.DateTimeHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.extensions.Utils;
import it.wind.valvoNix.helpers.wind.pmw.PaymentMethodsPSD2Widget;
import it.wind.valvoNix.helpers.wind.pmw.model.PaymentMethodsWidgetUpdate;
import it.wind.valvoNix.managers.ValvoNixManager;
import it.dalvara.windmanager.service.h.a_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

import kotlin.f0;

/**
 * Takes mWindManager, mRootCoordinator, getUnfoldedLiveData and postError from UnfoldedViewModel;
 * the constructor fills the inherited fields before anything else runs.
 */
public class MovementsViewModel extends UnfoldedViewModel implements SiaWebViewViewModel {

    private static final String TAG = "MovementsViewModel";
    private static final String LOG_TAG = "MovementsViewModel";
    /**
     * Starts as an empty LiveData so that createCreditCardResult returns an object before any card
     * is created. Each createCreditCard call swaps in a new instance, so an observer attached
     * earlier keeps watching the old one and must re-subscribe.
     */
    private LiveData<l<Void>> mCreditCardResult = new MutableLiveData<>();
    /**
     * Follows the same rule as mCreditCardResult: deleteCreditCard replaces it, so fetch
     * deleteCreditCardResult again after each delete.
     */
    private LiveData<l<Void>> mDeleteResult = new MutableLiveData<>();
    /**
     * Null until getBillPaymentResultLiveData first runs; after that the same mapped instance is
     * returned on every call.
     */
    private LiveData<l<n>> mBillingPaySubmissionResponse;
    private LiveData<l<e0>> mPayPalBillingPayTokenResponse;
    /**
     * Built on the first getBills call and reused afterwards, so every observer shares one
     * mapping.
     */
    private LiveData<l<List<e_2>>> mBillsListResponse;
    private MovementsCoordinator mCoordinator;
    private AndroidManager mAndroidManager;
    /**
     * Raw permission answers from the Android manager; feeds the switchMap stored in
     * mHasStoragePermissionLiveData.
     */
    private LiveData<List<WindPermissionResponse>> mStoragePermissionResponseLiveData;
    private LiveData<Boolean> mHasStoragePermissionLiveData;
    private int mInterval = 30;
    /**
     * Gate for the permission mapping: set by setUserRequestedDownload and put back to false as
     * soon as a write-storage grant is seen, so a single grant answers a single download request.
     */
    private boolean mUserRequestedDownload = false;
    /**
     * Replaced by each getResidualCredit call; only the most recent mapping is kept.
     */
    private LiveData<a_2<l0>> mResidualCreditLiveData;
    /**
     * Holds whichever movement the caller last passed to setCurrentSelectedMovement, so another
     * screen bound to this view model can read it back.
     */
    private z0 currentSelectedMovement = null;
    private AnalyticsManager mAnalyticsManager;
    private boolean mIsPayLastBill = false;
    /**
     * Null until fetchRegisteredPaymentMethods runs, so getRegisteredPaymentMethods returns null
     * before that call.
     */
    private LiveData<l<c0>> registeredPaymentMethods;

    /**
     * Pairs a position with a period. clearUsagesPeriod posts null, so observers must accept a
     * null value.
     */
    private MutableLiveData<Pair<Integer, UsagesPeriod>> mUsagesPeriod = new MutableLiveData<>();
    /**
     * Assigned by getTreUsagesDetail; until that runs it is null and clearTreDetailUsagesLiveData
     * cannot be called.
     */
    private LiveData<a_2<p0>> mTreUsagesDetailLiveData;
    /**
     * Assigned by getTreUsages; clearTreUsagesLiveData needs getTreUsages to have run first.
     */
    private LiveData<a_2<x0>> mTreUsagesLiveData;
    /**
     * Starts as an empty object. fetchPaymentPortalInfos fills only the fields that are still
     * empty, so values set earlier or passed to setNavigationParam are kept.
     */
    private PaymentPortalNavigationParam navigationParam = new PaymentPortalNavigationParam();
    /**
     * Boxed so that it stays null until getUserMail or setSiaEmailIsChanging first stores a value.
     */
    private Boolean mSiaIsChangingEmail;
    private String mSiaTransactionId;
    /**
     * Text typed by the user. fetchBillingPayPSD2Submit passes it to getUserMail, where a
     * non-empty value replaces the stored mail.
     */
    private String mNewEmailFromEditText;
    /**
     * Filled by createMigrationInfos on a successful fetchExTreInfos, or directly through
     * setMigrationInfos.
     */
    private MigrationInfos migrationInfos;

    private boolean mIsDeeplink = false;

    /**
     * Stores the managers, takes the movements child coordinator from the root, and derives the
     * storage-permission LiveData from the Android manager's permission responses.
     */
    public MovementsViewModel(@NonNull ValvoNixManager windManager,
                              @NonNull AndroidManager androidManager,
                              @NonNull AnalyticsManager analyticsManager,
                              @NonNull RootCoordinator rootCoordinator) {
        super();

        this.mWindManager = windManager;
        this.mAndroidManager = androidManager;
        this.mRootCoordinator = rootCoordinator;
        this.mAnalyticsManager = analyticsManager;
        this.mCoordinator = this.mRootCoordinator.getChildCoordinator(MovementsCoordinator.class);

        this.mStoragePermissionResponseLiveData = this.mAndroidManager.getPermissionsResponse();
        this.mHasStoragePermissionLiveData = new MutableLiveData<>();
        // For every new list of permission answers, switchMap creates a fresh LiveData that starts
        // as false. It turns true only when a download was requested and WRITE_EXTERNAL_STORAGE is
        // in the list with PERMISSION_GRANTED. For example, a list holding only a camera grant
        // still gives false. Like any switchMap, it runs only while it has an active observer.
        this.mHasStoragePermissionLiveData = Transformations.switchMap(
                this.mStoragePermissionResponseLiveData,
                permissionResponses -> {

                    MutableLiveData<Boolean> result = new MutableLiveData<>();
                    result.setValue(false);

                    // Without this check, a grant requested for some other feature would report
                    // true and could start a download the user never asked for.
                    if (!mUserRequestedDownload) {
                        // If the user didn't trigger a download
                        return result;
                    }

                    // Scans the answers in order and stops at the first matching grant. Other
                    // entries, including a denied write-storage entry, leave the value at false.
                    for (WindPermissionResponse permissionResponse : permissionResponses) {
                        if (permissionResponse.getPermission().equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                && permissionResponse.getResult() == PackageManager.PERMISSION_GRANTED) {
                            result.setValue(true);
                            // Clearing the flag here means a later permission answer reports false
                            // until the user asks for a download again.
                            mUserRequestedDownload = false;
                            break;
                        }
                    }

                    return result;
                });
    }

    /**
     * Returns true after storing a MigrationInfos made from an empty string, the current line's
     * f0() and A() from the customer's w(). Returns false, and keeps the earlier migrationInfos,
     * when the line, the customer value, its b() or its w() is null.
     */
    private boolean createMigrationInfos() {
        v currentLine = getCurrentLine();
        // Unchecked cast of the manager's cached customer value; the value is null when no
        // customer has been loaded yet, which the check below handles.
        l<c.a.a.s0.u.e_2> customerResponse = (l<c.a.a.s0.u.e_2>) this.mWindManager.getCustomer().getValue();
        if (currentLine != null && customerResponse != null && customerResponse.b() != null && customerResponse.b().w() != null) {
            migrationInfos = new MigrationInfos("", currentLine.f0(), customerResponse.b().w().A());
            return true;
        }
        return false;
    }

    /**
     * Counts the lines, across every contract of the profile, whose p0() is g0.POST and whose C0()
     * is true. For example, lines [POST with C0 true, POST with C0 false, PRE] give 1 here, 1 from
     * getPostMobileNumber and 1 from getPreMobileNumber. The count is 0 when the profile or its
     * contract list is null.
     */
    private int getPostFixNumber() {
        int flag = 0;
        c.a.a.s0.m.l0 currentNotificationData = getProfileApp();
        if (currentNotificationData != null && getProfileApp().d() != null) {
            for (d_2 contract : getProfileApp().d()) {
                for (v line : contract.d()) {
                    if (line.p0() == g0.POST && line.C0()) {
                        flag++;
                    }
                }
            }
        }
        String message = "getPostFixNumber: = " + flag;
        return flag;
    }

    /**
     * Same walk as getPostFixNumber, but counts POST lines whose C0() is false; together the two
     * split every POST line.
     */
    private int getPostMobileNumber() {
        int flag = 0;
        c.a.a.s0.m.l0 currentNotificationData = getProfileApp();
        if (currentNotificationData != null && getProfileApp().d() != null) {
            for (d_2 contract : getProfileApp().d()) {
                for (v line : contract.d()) {
                    if (line.p0() == g0.POST && !line.C0()) {
                        flag++;
                    }
                }
            }
        }
        String message = "getPostMobileNumber: = " + flag;
        return flag;
    }

    /**
     * Counts every g0.PRE line, whatever its C0() value. The three counters are passed side by
     * side in the payment submit.
     */
    private int getPreMobileNumber() {
        int flag = 0;
        c.a.a.s0.m.l0 currentNotificationData = getProfileApp();
        if (currentNotificationData != null && getProfileApp().d() != null) {
            for (d_2 contract : getProfileApp().d()) {
                for (v line : contract.d()) {
                    if (line.p0() == g0.PRE) {
                        flag++;
                    }
                }
            }
        }
        String message = "getPreMobileNumber: = " + flag;
        return flag;
    }

    /**
     * Keeps the contracts whose g() is true, in their original order; a null or empty list gives
     * an empty result. Unlike the counters, it does not null-check getProfileApp(), so a profile
     * must already be loaded.
     */
    private List<d_2> getSmeContractList() {
        List<d_2> contractList = getProfileApp().d();
        List<d_2> resultList = new ArrayList<>();
        if (contractList != null && !contractList.isEmpty()) {
            for (d_2 contract : contractList) {
                if (contract.g()) {
                    resultList.add(contract);
                }
            }
        }
        String message = "getSmeContractList: size = " + resultList.size();
        return resultList;
    }

    /**
     * Lets refreshCreditsAndDebits read the cached tied-payments value synchronously through
     * getValue().
     */
    @SuppressWarnings("unchecked")
    private LiveData<l<List<m0>>> getTiedPaymentsLiveDataObject() {
        return this.mWindManager.getTiedPaymentsLiveData();
    }

    /**
     * Reports OK only when the response, its d() and d().f() are all present and true; any null
     * along the chain counts as KO.
     */
    private AnalyticsParameter.Result retrieveBillPayResult(n paymentResponse) {
        if (paymentResponse != null && paymentResponse.d() != null && paymentResponse.d().f())
            return AnalyticsParameter.Result.OK;
        else
            return AnalyticsParameter.Result.KO;
    }

    /**
     * Keeps the text before the first dot, so "3725.0" becomes "3725" and "42" stays "42".
     * StringTokenizer skips a leading dot, so ".5" gives "5". The value must not be null, and a
     * value made only of dots yields no tokens, which makes get(0) throw.
     */
    private String retrieveIntegerString(String value) {
        String integerValue = value;

        if (value.contains(".")) {
            StringTokenizer tokenizer = new StringTokenizer(value, ".");
            List<String> values = new ArrayList<>();

            while (tokenizer.hasMoreTokens())
                values.add(tokenizer.nextToken());

            integerValue = values.get(0);
        }

        return integerValue;
    }

    /**
     * Maps the widget's payment type to an analytics type. Three source types all map to CTL. A
     * null update or null type gives null, and so does any type the switch does not list, through
     * the return after it.
     */
    private AnalyticsParameter.PaymentType retrievePaymentTypeParameter(PaymentMethodsWidgetUpdate paymentMethodRemembered) {

        if (paymentMethodRemembered == null || paymentMethodRemembered.getType() == null)
            return null;

        switch (paymentMethodRemembered.getType()) {
            case PAYPAL:
                return AnalyticsParameter.PaymentType.PAY_PAL;
            case CREDIT_CARD:
                return AnalyticsParameter.PaymentType.CDC;
            case BANK_ACCOUNT:
            case BILLING_ACCOUNT:
            case CTL:
                return AnalyticsParameter.PaymentType.CTL;
        }

        return null;
    }

    private void trackGoToProofBill() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEventType.BILLS_PROOF)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * The flag picks which manager cache to clear. It should match the tied argument given to
     * refreshCreditsAndDebits, so that the cache cleared is the one that branch filled.
     */
    public void cleanCreditsAndDebits(boolean tied) {
        if (tied) {
            this.mWindManager.cleanDebitsAndCreditsTied();
        } else {
            this.mWindManager.cleanDebitsAndCreditsPaymentsV2();
        }
    }

    public void cleanEx3Infos() {
        this.mWindManager.cleanEx3Infos();
    }

    /**
     * Clean data
     */
    public void clearData() {
        this.mWindManager.clearDebitsAndCreditsV2LiveData();
    }

    /**
     * Detaches the owner from the last LiveData built by getTreUsagesDetail; LiveData objects made
     * by earlier calls are not touched.
     */
    public void clearTreDetailUsagesLiveData(LifecycleOwner lifecycleOwner) {
        this.mTreUsagesDetailLiveData.removeObservers(lifecycleOwner);
    }

    public void clearTreUsagesLiveData(LifecycleOwner lifecycleOwner) {
        this.mTreUsagesLiveData.removeObservers(lifecycleOwner);
    }

    /**
     * Uses setValue, so it must run on the main thread, and observers receive null.
     */
    public void clearUsagesPeriod() {
        this.mUsagesPeriod.setValue(null);
    }

    public void confirmPayPalToken(@NonNull String token, @NonNull String id) {
        this.mWindManager.confirmPayPalBillingPayPayment(token, id);
    }

    /**
     * Replaces the result holder; call createCreditCardResult after this call to get the LiveData
     * for this creation.
     */
    public void createCreditCard(@NonNull c.a.a.s0.y.n cardInCreation) {
        this.mCreditCardResult = this.mWindManager.addCreditCard(cardInCreation);
    }

    @NonNull
    public LiveData<l<Void>> createCreditCardResult() {
        return this.mCreditCardResult;
    }

    public void deleteCreditCard(@NonNull String cardId) {
        this.mDeleteResult = this.mWindManager.deleteCreditCard(cardId);
    }

    @NonNull
    public LiveData<l<Void>> deleteCreditCardResult() {
        return this.mDeleteResult;
    }

    /**
     * Does nothing when there is no current line. Otherwise the request gets the line's e0(), the
     * MOBILE channel name, the token, the PRE, POST-mobile and POST-fix line counts, the personal
     * data and a null. The card's b() is sent only when a card is given and saveBeforePayment is
     * true, and an empty string is sent otherwise.
     */
    public void fetchBillingPayPSD2Submit(String token, boolean saveBeforePayment, boolean rememberCreditCard, c.a.a.s0.y.n creditCard) {
        v line = getCurrentLine();
        if (line != null) {
            // The last argument calls getUserMail, which also updates the email-changing flag as a
            // side effect, so getSiaEmailIsChanging reflects this submit once it returns.
            this.mWindManager.fetchSubmitPSD2BillingPayPayment(line.e0(),
                    c_2.MOBILE.name(),
                    token,
                    getPreMobileNumber(),
                    getPostMobileNumber(),
                    getPostFixNumber(),
                    getUserPersonalData(),
                    null,
                    creditCard != null && saveBeforePayment ? creditCard.b() : "",
                    rememberCreditCard,
                    getUserMail(getNewSiaEmailFromEditText()));
        }
    }

    /**
     * Sends the MOBILE channel name with the tenant id; the outcome arrives through
     * getCancelPSD2BillingPayPaymentLiveData.
     */
    public void fetchCancelPSD2BillingPayPayment(String tenantId) {
        this.mWindManager.cancelPSD2BillingPayPayment(c_2.MOBILE.name(), tenantId);
    }

    public void fetchCancelPaypalBillingPayPayment(String tenantId, String token) {
        this.mWindManager.cancelPayPalPaymentPSD2(c_2.MOBILE.name(), tenantId, token);
    }

    @Override
    public void fetchDebitResidualCredit(String lineId) {
        getWindManager().fetchDebitsResidualCredit(lineId);
    }

    /**
     * Sends the request only after createMigrationInfos succeeds. Without a line or customer data,
     * nothing is fetched and getMigrationInfos keeps its previous value.
     */
    public void fetchExTreInfos() {

        if (!createMigrationInfos()) {
            return;
        }

        this.mWindManager.fetchEx3Infos();
    }

    /**
     * Reads the current line without a null check, so a line must be selected first. The real and
     * display numbers fall back to the line's e0() and r0() only when they are empty. The login
     * request always uses the real number and passes forcedRefresh through.
     */
    public void fetchPaymentPortalInfos(Boolean forcedRefresh) {
        v currentLine = (v) mWindManager.getCurrentLine().getValue();
        navigationParam.setRealMsisdn(TextUtils.isEmpty(navigationParam.getRealMsisdn()) ? currentLine.e0() : navigationParam.getRealMsisdn());
        navigationParam.setMsisdn(TextUtils.isEmpty(navigationParam.getMsisdn()) ? currentLine.r0() : navigationParam.getMsisdn());
        this.mWindManager.fetchPaymentPortalLoginInfos(navigationParam.getRealMsisdn(), forcedRefresh);
    }

    /**
     * Creates a new LiveData for each call, built from the MOBILE channel name and the contracts
     * whose g() is true; observe getRegisteredPaymentMethods after this call.
     */
    public void fetchRegisteredPaymentMethods() {
        registeredPaymentMethods =
                this.mWindManager.getTopUpRegisteredPaymentMethodsPSD2(c_2.MOBILE.name(), getSmeContractList());
    }

    public void fetchResultPSD2BillingPayPayment(String token, boolean rememberCreditCard) {
        this.mWindManager.resultPSD2BillingPayPayment(c_2.MOBILE.name(), token, rememberCreditCard);
    }

    /**
     * Converts both period bounds from day-month-year with dashes to year-month-day with dashes
     * before passing them on with the line. The dates are sent only in that second form.
     */
    public void fetchUsagesGDP(v currentLine, UsagesPeriod mCurrentUsagePeriod2) {
        // set server dates with different format
        String from = DateTimeHelper.getStringDateChangingPattern(
                mCurrentUsagePeriod2.getStartDate(),
                "dd-MM-yyyy",
                "yyyy-MM-dd");
        String to = DateTimeHelper.getStringDateChangingPattern(
                mCurrentUsagePeriod2.getEndDate(),
                "dd-MM-yyyy",
                "yyyy-MM-dd");
        String message = "fetchUsagesGDP: from " + from + " to " + to;
        this.mWindManager.fetchTrafficSummaryGDP(currentLine, from, to);
    }

    /**
     * Uses the same date conversion as fetchUsagesGDP and adds the usage type's text with the
     * fixed values 1 and "999999", the same pair set on the request in refreshCreditsAndDebits.
     */
    public void fetchUsagesGDPDetail(v currentLine, q type, UsagesPeriod mCurrentUsagePeriod2) {
        String from = DateTimeHelper.getStringDateChangingPattern(
                mCurrentUsagePeriod2.getStartDate(),
                "dd-MM-yyyy",
                "yyyy-MM-dd");
        String to = DateTimeHelper.getStringDateChangingPattern(
                mCurrentUsagePeriod2.getEndDate(),
                "dd-MM-yyyy",
                "yyyy-MM-dd");
        this.mWindManager.fetchTrafficSummaryGDPDetail(currentLine, from, to, type.toString(), 1, "999999");
    }

    public boolean fromDeeplink() {
        return this.mIsDeeplink;
    }

    public AnalyticsManager getAnalyticsManager() {
        return this.mAnalyticsManager;
    }

    @NonNull
    public LiveData<l<List<f_2>>> getBillInfo(@NonNull String lineId, @NonNull String billId) {
        return this.mWindManager.getBillInfo(lineId, billId);
    }

    /**
     * The map returns its input unchanged, null included, so this wrapper only gives the view
     * model one stable instance to hand out.
     */
    @NonNull
    public LiveData<l<n>> getBillPaymentResultLiveData() {
        if (this.mBillingPaySubmissionResponse == null) {
            this.mBillingPaySubmissionResponse = Transformations.map(
                    this.mWindManager.getBillingPaySubmissionResponse(),
                    response -> response != null ? response : null
            );
        }

        return this.mBillingPaySubmissionResponse;
    }

    public LiveData<l<k0>> getBillingPayPSD2Submit() {
        return this.mWindManager.getSubmitPSD2BillingPayPayment();
    }

    /**
     * Lazily wraps the manager's bills LiveData once, in the same way as the payment result.
     */
    @NonNull
    public LiveData<l<List<e_2>>> getBills() {
        if (this.mBillsListResponse == null) {
            this.mBillsListResponse = Transformations.map(
                    this.mWindManager.getBills(),
                    response -> response != null ? response : null
            );
        }

        return this.mBillsListResponse;
    }

    @NonNull
    public LiveData<l<List<h>>> getBillsToProof() {
        return this.mWindManager.getBillToProofList();
    }

    public LiveData<l<i>> getCancelPSD2BillingPayPaymentLiveData() {
        return this.mWindManager.getCancelPSD2BillingPayPaymentResponse();
    }

    @NonNull
    public LiveData<l<c.a.a.s0.q.v>> getCreditsAndDebits() {
        return this.mWindManager.getGDPDebitsCreditsV2();
    }

    public v getCurrentLine() {
        return (v) this.mWindManager.getCurrentLine().getValue();
    }

    public z0 getCurrentSelectedMovement() {
        return currentSelectedMovement;
    }

    public o0 getCurrentSession() {
        return this.mWindManager.getCurrentSession();
    }

    @Override
    public LiveData<l<String>> getDebitResidualCredit() {
        return getWindManager().getDebitsResidualCredit();
    }

    @NonNull
    public LiveData<WindDownloadResponse> getDownloadResponse() {
        return this.mAndroidManager.getDownloadResponse();
    }

    /**
     * Starts from code 02 and switches to code 01 when the mail is null or empty. Each code is
     * passed with a local string resource to getBusinessMessageByCode.
     */
    public String getEmailHelpMessage(@NonNull Context context, String mail) {
        String message = FunctionsKt.getBusinessMessageByCode(context, "PSD2_MSG_EMAIL_02", R.string.psd2_msg_email_02);
        if (TextUtils.isEmpty(mail)) {
            message = FunctionsKt.getBusinessMessageByCode(context, "PSD2_MSG_EMAIL_01", R.string.psd2_msg_email_01);
        }
        return message;
    }

    public LiveData<l<u>> getExTreInfos() {
        return this.mWindManager.getEx3Infos();
    }

    @NonNull
    public LiveData<Boolean> getHasStoragePermissionLiveData() {
        return this.mHasStoragePermissionLiveData;
    }

    /**
     * Gives 60 when the current line's C0() or H0() is true and 30 otherwise. It calls
     * getCurrentLine twice and needs a line to be present.
     */
    public int getInterval() {
        return getCurrentLine().C0() || getCurrentLine().H0() ? 60 : 30;
    }

    @NonNull
    public LiveData<g0> getLineTypeLiveData() {
        return this.mWindManager.getLineType();
    }

    public MigrationInfos getMigrationInfos() {
        return migrationInfos;
    }

    /**
     * Passes the current line's e0() and then the c() and d() parts of each of the two pairs, in
     * that order. A current line is required.
     */
    public void getMovementsCB3(f0<String, String> fromDate, f0<String, String> toDate) {
        this.mWindManager.getMovementsCB3(((v) mWindManager.getCurrentLine().getValue()).e0(), fromDate.c(), fromDate.d(), toDate.c(), toDate.d());
    }

    public LiveData<l<f0<a1, d1>>> getMovementsCB3LiveData() {
        return this.mWindManager.getMovementsCB3LiveData();
    }

    public PaymentPortalNavigationParam getNavigationParam() {
        return navigationParam;
    }

    public String getNewSiaEmailFromEditText() {
        return mNewEmailFromEditText;
    }

    /**
     * Same lazy identity mapping as getBills, applied to the manager's token response.
     */
    @NonNull
    public LiveData<l<e0>> getPayPalBillingPayTokenResponse() {
        if (this.mPayPalBillingPayTokenResponse == null) {
            this.mPayPalBillingPayTokenResponse = Transformations.map(
                    this.mWindManager.getPayPalBillingPayTokenResponse(),
                    response -> response != null ? response : null
            );
        }

        return this.mPayPalBillingPayTokenResponse;
    }

    public LiveData<l<j0>> getPaymentPortalLoginInfos() {
        return this.mWindManager.getPaymentPortalLoginInfos();
    }

    @NonNull
    public LiveData<l<c0>> getRegisteredPaymentMethods() {
        return registeredPaymentMethods;
    }

    /**
     * Each call builds and stores a new mapping over the manager's response for the current line's
     * e0(). A c.a.a.o0.n value yields its b(). An m value is passed to postError and yields null,
     * and any other value also yields null.
     */
    public LiveData<a_2<l0>> getResidualCredit(Context context) {
        mResidualCreditLiveData = Transformations.map(this.mWindManager.getResidualCreditResponse(getCurrentLine().e0()), input -> {
            if (input instanceof c.a.a.o0.n)
                return input.b();
            else if (input instanceof m) {
                postError(context, input);
            }
            return null;
        });
        return mResidualCreditLiveData;
    }

    public LiveData<l<k>> getResultPSD2BillingPayPaymentLiveData() {
        return this.mWindManager.getResultPSD2BillingPayPayment();
    }

    public Boolean getSiaEmailIsChanging() {
        return mSiaIsChangingEmail;
    }

    public String getSiaTransactionId() {
        return mSiaTransactionId;
    }

    @NonNull
    public LiveData<l<it.dalvara.windmanager.model.lineinfo.v.f_2>> getTiedPaymentMethodLiveData() {
        return this.mWindManager.getTiedPaymentMethod();
    }

    @NonNull
    public LiveData<l<List<m0>>> getTiedPaymentsLiveData() {
        return this.mWindManager.getTiedPaymentsLiveData();
    }

    /**
     * Same mapping as getResidualCredit, but the period's start and end strings are passed as they
     * are, without the date-pattern change used in fetchUsagesGDP. The result is also kept for
     * getTreUsagesLiveData.
     */
    @NonNull
    public LiveData<a_2<x0>> getTreUsages(Context context, UsagesPeriod period) {
        mTreUsagesLiveData = Transformations.map(this.mWindManager.getTreTrafficResponse(getCurrentLine().e0(), period.getStartDate(), period.getEndDate()), input -> {
            String message = "getTreUsages: onChange -> " + String.valueOf(input);
            if (input instanceof c.a.a.o0.n)
                return input.b();
            else if (input instanceof m) {
                postError(context, input);
            }
            return null;
        });
        return mTreUsagesLiveData;
    }

    /**
     * Same mapping over the detail response for the given bounds; the result is kept for
     * getTreUsagesDetailLiveData and clearTreDetailUsagesLiveData.
     */
    @NonNull
    public LiveData<a_2<p0>> getTreUsagesDetail(Context context, String from, String to) {
        mTreUsagesDetailLiveData = Transformations.map(this.mWindManager.getTreTrafficDetailsResponse(this.getCurrentLine().e0(), from, to), input -> {
            if (input instanceof c.a.a.o0.n)
                return input.b();
            else if (input instanceof m) {
                postError(context, input);
            }
            return null;
        });
        return mTreUsagesDetailLiveData;
    }

    public LiveData<a_2<p0>> getTreUsagesDetailLiveData() {
        return mTreUsagesDetailLiveData;
    }

    public LiveData<a_2<x0>> getTreUsagesLiveData() {
        return mTreUsagesLiveData;
    }

    @NonNull
    public LiveData<l<List<p>>> getUsages(@NonNull q type) {
        return this.mWindManager.getTrafficCategoryDetail(type);
    }

    @NonNull
    public LiveData<l<c.a.a.s0.q.c0>> getUsagesGDP() {
        return this.mWindManager.getTrafficSummaryGdp();
    }

    @NonNull
    public LiveData<l<c.a.a.s0.q.c0>> getUsagesGDPDetail() {
        return this.mWindManager.getTrafficSummaryGdpDetail();
    }

    public MutableLiveData<Pair<Integer, UsagesPeriod>> getUsagesPeriod() {
        return mUsagesPeriod;
    }

    /**
     * Looks up the stored mail through the current line's e0(), falling back to an empty string.
     * The flag becomes true when the typed text is non-empty and differs from the stored mail
     * ignoring case. The typed text is returned when non-empty, so text that differs only in
     * letter case leaves the flag false but is still sent.
     */
    public String getUserMail(String editTextEmail) {
        String mail = "";
        v currentLine = getCurrentLine();
        if (currentLine != null) {
            c.a.a.s0.u.e_2 userData = j.d().c().c(getCurrentLine().e0());
            if (userData != null && userData.w() != null) {
                mail = userData.w().q();
            }
        }
        String message = "getUserMail: " + mail;
        setSiaEmailIsChanging(!TextUtils.isEmpty(editTextEmail) && !editTextEmail.equalsIgnoreCase(mail));
        return TextUtils.isEmpty(editTextEmail) ? mail : editTextEmail;
    }

    /**
     * Returns the w() of the user data found through the current line's e0(); gives null when
     * there is no line or no user data.
     */
    public c.a.a.s0.u.p getUserPersonalData() {
        c.a.a.s0.u.p personaldata = null;
        v currentLine = getCurrentLine();
        if (currentLine != null) {
            c.a.a.s0.u.e_2 userData = j.d().c().c(getCurrentLine().e0());
            if (userData != null) {
                personaldata = userData.w();
            }
        }
        return personaldata;
    }

    public ValvoNixManager getWindManager() {
        return this.mWindManager;
    }

    public void goToBillsCreditCardList() {
        this.mCoordinator.goToBillsCreditCardList();
    }

    public void goToDetail() {
        this.mCoordinator.goToMovementsDetail();
    }

    public void goToInfoBill(@NonNull e_2 bill) {
        trackBillInfo();
        this.mCoordinator.goToInfoBill(bill);
    }

    public void goToPayBill(@NonNull String lineId, @NonNull String billId, @NonNull String amount) {
        this.mCoordinator.goToPayBill(lineId, billId, amount);
    }

    public void goToProofBill() {
        trackGoToProofBill();
        this.mCoordinator.goToProofBill();
    }

    public void goToProofBillDialog(@NonNull h billToProof) {
        this.mCoordinator.goToProofBillDialog(billToProof);
    }

    public void goToTreUsageDetail(@NonNull u0 treUsage, @NonNull UsagesPeriod period, @NonNull String lineId) {
        mCoordinator.goToTreUsageDetails(treUsage, period);
    }

    public void goToTreUsageItemDetail(@NonNull t0 itemUsage, @NonNull String lineId) {
        mCoordinator.goToTreUsageItemDetails(itemUsage);
    }

    public void goToTreUsagesResult() {
        mCoordinator.goToTreUsagesResult();
    }

    public void goToUsageDetail(@NonNull b0 usage, UsagesPeriod period, @NonNull String lineId) {
        this.mCoordinator.goToUsageDetails(usage, period);
    }

    public void hideProgress() {
        this.mWindManager.setShowProgress(false, TAG);
    }

    /**
     * Always the negation of isAuthenticatedWithCredentials; the two read the same manager flag.
     */
    public Boolean isAuthenticatedForLine() {
        return this.mWindManager.isAuthenticationForLineOnMultiSimAccount();
    }

    public boolean isAuthenticatedWithCredentials() {
        return !this.mWindManager.isAuthenticationForLineOnMultiSimAccount();
    }

    /**
     * Compares the manager's authentication type with "ENRICHMENT" ignoring case.
     */
    public Boolean isLoggedInEnrichment() {
        return this.mWindManager.getAuthenticationType().equalsIgnoreCase("ENRICHMENT");
    }

    /**
     * Null means there is no current line; otherwise the value is the line's I0().
     */
    @Override
    public Boolean isPreCurrentLine() {
        v currentLine = this.getCurrentLine();
        if (currentLine == null) {
            return null;
        }
        return currentLine.I0();
    }

    /**
     * True when the configuration chain's b() equals the fixed code ignoring case, and false
     * otherwise.
     */
    public boolean isResidualCreditShowable() {
        if (c.a.a.s0.u.q.d_2.d.a().b().equalsIgnoreCase("TRE")) {
            return true;
        }
        return false;
    }

    public boolean isShowPayLastBill() {
        return mIsPayLastBill;
    }

    /**
     * False when no line is selected, so callers do not need to check for a line first.
     */
    public boolean isSme() {
        v line = (v) mWindManager.getCurrentLine().getValue();
        return line != null && line.J0();
    }

    @Override
    public Boolean isZeroCredit() {
        v currentLine = this.getCurrentLine();
        if (currentLine == null) {
            return null;
        }

        // Returns true for a Q() of zero or below, so a credit of 0.0 gives true. Returns null
        // when there is no line or no credit value.
        Double credit = currentLine.Q();
        if (credit != null) {
            return credit <= 0.0;
        }
        return null;
    }

    public c.a.a.f0<Void> listenSingleSectionEvent() {
        return this.mWindManager.getSingleSectionEvent();
    }

    /// A new json came in, we may have a xw3token inside it so update the value in the session
    public void manageNewJWT(String newJsonPayload) {
        // Gson returns null for an empty payload and throws JsonSyntaxException on malformed JSON.
        // Only a non-empty token reaches the update, so other payloads leave the object from
        // getCurrentSession untouched.
        Gson gson = new Gson();
        JwtUpdated updatedTokens = gson.fromJson(newJsonPayload, JwtUpdated.class);
        if (updatedTokens != null && !TextUtils.isEmpty(updatedTokens.getXW3Token())) {
            o0 session = mWindManager.getCurrentSession();
            // Changes the object returned by getCurrentSession and then hands it back through
            // updateSession, so the change is stored by the manager.
            session.b(updatedTokens.getXW3Token());
            mWindManager.updateSession(session);
        }
    }

    /**
     * The manager takes its arguments in a different order: card first, then the two flags, then
     * the token.
     */
    public void payWithCreditCard(@NonNull String token, boolean remember, boolean rememberTheCard, @NonNull c.a.a.s0.y.n creditCard) {
        this.mWindManager.submitCreditCardBillingPayPayment(creditCard, remember, rememberTheCard, token);
    }

    /**
     * Only the agreement's e() value is sent, together with the remember flag and the token.
     */
    public void payWithPayPalAgreement(@NonNull String token, @NonNull c.a.a.s0.y.v paypalAgreement, boolean remember) {
        this.mWindManager.submitPayPalAgreementBillingPayPayment(paypalAgreement.e(), remember, token);
    }

    public void refreshBill() {
        this.mWindManager.refreshBill();
    }

    /**
     * Chooses between two loads. The tied path runs when tied is true and the first line of the
     * first unfolded contract has L0() true. Every other case requests credits and debits for a
     * window of six calendar months that ends with the current month.
     */
    public void refreshCreditsAndDebits(boolean tied) {

        v line = getCurrentLine();

        // Unchecked cast. The first line is read only when the value is a c.a.a.o0.n, and that
        // read assumes d() holds at least one line.
        l<d_2> contractsResponse = (l<d_2>) getUnfoldedLiveData().getValue();
        v currentRealLine = null;
        if (contractsResponse instanceof c.a.a.o0.n)
            currentRealLine = contractsResponse.b().d().get(0);

        if (tied && currentRealLine != null && currentRealLine.L0()) {
            l<List<m0>> response = (l<List<m0>>) getTiedPaymentsLiveDataObject().getValue();
            // Starts a network fetch when nothing usable is cached yet (null value, null b() or
            // empty list); otherwise replays the cached value.
            if (response == null || response.b() == null || response.b().isEmpty()) {
                this.mWindManager.getTiedPayments();
            } else {
                this.mWindManager.loadLastValueTiedPayments();
            }
        } else {
            // This branch uses the current line's P(), e0() and p0() below without a null check,
            // so a current line must be selected.
            Calendar initialDate = Calendar.getInstance();

            // Retrieve current date
            Calendar currentDate = retrieveCurrentTimeStamp();
            initialDate.setTime(currentDate.getTime());
            // Calendar is lenient, so a negative month rolls back into the previous year. For
            // example, month index 1 minus 5 gives -4, which becomes index 8 of the year before.
            initialDate.set(Calendar.MONTH, currentDate.get(Calendar.MONTH) - 5);

            // Move start date to the first day of its month
            initialDate.set(Calendar.DAY_OF_MONTH, initialDate.getActualMinimum(Calendar.DAY_OF_MONTH));
            // Move end date to the last day of its month
            currentDate.set(Calendar.DAY_OF_MONTH, currentDate.getActualMaximum(Calendar.DAY_OF_MONTH));

            // Format pattern
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            // Retrieve String representation of the dates
            String startDate = simpleDateFormat.format(initialDate.getTime());
            String endDate = simpleDateFormat.format(currentDate.getTime());

            // Request fields: a gets P(), c gets e0(), d and e get the fixed "1" and "999999", g
            // gets the start date, b gets the end date and f gets the line type as text.
            x usageRequest = new x();
            usageRequest.a(line.P());
            usageRequest.c(line.e0());
            usageRequest.d("1");
            usageRequest.e("999999");
            usageRequest.g(startDate);
            usageRequest.b(endDate);
            usageRequest.f(String.valueOf(line.p0()));

            getWindManager().fetchGDPDebitsCreditsV2(usageRequest);
        }
    }

    public void refreshTraffic() {
        this.mWindManager.refreshTraffic();
    }

    /**
     * The file is wrapped and handed to the Android manager; the outcome comes back through
     * getDownloadResponse.
     */
    public void requestDownload(@NonNull DownloadableFile file) {
        this.mAndroidManager.setDownloadRequest(new WindDownloadRequest(file));
    }

    public void requestPayPalBillingPayToken(@NonNull String token, boolean remember) {
        this.mWindManager.requestPayPalBillingPayToken(remember, token);
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE with a localized rationale. Call
     * setUserRequestedDownload(true) first, or getHasStoragePermissionLiveData reports false even
     * when the permission is granted.
     */
    public void requestStoragePermission(@NonNull Context context) {
        String infoMessage = context.getString(R.string.movements_bills_permissions_request_message);

        List<WindPermissionRequest> permissionRequest = new ArrayList<>();
        permissionRequest.add(new WindPermissionRequest(
                infoMessage,
                Manifest.permission.WRITE_EXTERNAL_STORAGE));

        this.mAndroidManager.setPermissionRequest(permissionRequest);
    }

    public String retrieveCallsDurationFormatted(b0 usage, Resources resources) {
        // The integer text feeds both the helper and the threshold test, so a fractional value
        // such as "59.9" is treated as 59 seconds. Non-numeric text throws NumberFormatException
        // in Integer.valueOf.
        String durationSeconds = retrieveIntegerString(usage.l());
        List<Integer> duration = Extensions.getHoursMinutesSecondsFromSeconds(durationSeconds);
        String durationFormatted;
        // Durations of 3600 seconds or more use the three-field format built from elements 0 to 2
        // of the helper's list. For example, "3725.0" becomes 3725 and uses the three-field
        // format.
        if (Integer.valueOf(durationSeconds) >= 60 * 60)
            durationFormatted = String.format(resources.getString(R.string.movements_formatted_duration_label),
                    StringsHelper.formatXNumberToXXNumber(duration.get(0)),
                    StringsHelper.formatXNumberToXXNumber(duration.get(1)),
                    StringsHelper.formatXNumberToXXNumber(duration.get(2))
            );
        else
            durationFormatted = String.format(resources.getString(R.string.movements_detail_formatted_duration_minutes_seconds),
                    StringsHelper.formatXNumberToXXNumber(duration.get(1)),
                    StringsHelper.formatXNumberToXXNumber(duration.get(2))
            );
        String message = "retrieveCallsDurationFormatted: " + durationFormatted;
        return durationFormatted;
    }

    /**
     * Estimates server time as the response timestamp plus the elapsed-realtime time since that
     * response. For example, a timestamp T stored at elapsed 10000 ms and read at 25000 ms gives T
     * + 15000 ms. Elapsed realtime is not changed by device clock edits. When any of the three
     * values is 0, it falls back to the device clock.
     */
    public Calendar retrieveCurrentTimeStamp() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY);
        TimeZone tz = TimeZone.getTimeZone("Europe/Rome");
        simpleDateFormat.setTimeZone(tz);
        long elapsedRealtime = this.mWindManager.getElapsedRealTime();
        long timestamp = this.mWindManager.getResponseMillisecondsDate();
        long currentElapsedRealtime = SystemClock.elapsedRealtime();

        // Server time shifted by the time elapsed since the response was received
        if (timestamp != 0 && elapsedRealtime != 0 && currentElapsedRealtime != 0) {
            Calendar current = Calendar.getInstance();
            current.setTime(new Date(timestamp + (currentElapsedRealtime - elapsedRealtime)));
            return current;
        }

        return Calendar.getInstance();
    }

    /**
     * Thresholds are 1024 cubed, 1024 squared and 1024 bytes, and each test is strict, so "1024"
     * stays "1024 B". Values at or below 1024 are cut to an int, so "1.9" becomes "1 B". Larger
     * values go through a g0 conversion and customRound before the unit is added. Non-numeric text
     * throws NumberFormatException.
     */
    public String retrieveDataFormatted(String totalData) {
        double data = Double.valueOf(totalData);

        if (data > 1.073741824E9) {
            return Utils.customRound(Double.valueOf(c.a.a.g0.a(data))) + " GB";
        }
        if (data > 1.048576E6) {
            return Utils.customRound(Double.valueOf(c.a.a.g0.c(data))) + " MB";
        }
        if (data > 1024.0) {
            String message = "retrieveDataFormatted: totalData = " + data + " -> KB = "
                    + Utils.customRound(Double.valueOf(c.a.a.g0.b(data)));
            return Utils.customRound(Double.valueOf(c.a.a.g0.b(data))) + " KB";
        }
        return (int) data + " B";
    }

    /**
     * Sends the bill's l() value together with the email entered by the user.
     */
    public void sendBillProof(@NonNull h billToProof, @NonNull String emailInserted) {
        this.mWindManager.proofBill(billToProof.l(), emailInserted);
    }

    public void setCurrentSelectedMovement(z0 currentSelectedMovement) {
        this.currentSelectedMovement = currentSelectedMovement;
    }

    public void setInterval(int interval) {
        this.mInterval = interval;
    }

    public void setIsDeeplink(boolean value) {
        this.mIsDeeplink = value;
    }

    public void setMigrationInfos(MigrationInfos migrationInfos) {
        this.migrationInfos = migrationInfos;
    }

    public void setNavigationParam(PaymentPortalNavigationParam navigationParam) {
        this.navigationParam = navigationParam;
    }

    public void setNewSiaEmailFromEditText(String email) {
        this.mNewEmailFromEditText = email;
    }

    public void setShowPayLastBill(boolean payLastBill) {
        this.mIsPayLastBill = payLastBill;
    }

    public void setShowProgress(boolean isShowingProgress, String theTag) {
        this.mWindManager.setShowProgress(isShowingProgress, theTag);
    }

    public void setSiaEmailIsChanging(boolean mSiaIsChangingEmail) {
        String message = "setSiaEmailIsChanging: isChanging = " + mSiaIsChangingEmail;
        this.mSiaIsChangingEmail = mSiaIsChangingEmail;
    }

    public void setSiaTransactionId(String mSiaTransactionId) {
        this.mSiaTransactionId = mSiaTransactionId;
    }

    public void setSingleSectionEvent() {
        this.mWindManager.setSingleSectionEvent();
    }

    /**
     * Uses setValue, so it must be called on the main thread; observers receive the position and
     * the period together as one Pair.
     */
    public void setUsagesPeriod(int position, UsagesPeriod usagesPeriod) {
        mUsagesPeriod.setValue(new Pair<>(position, usagesPeriod));
    }

    /**
     * Arms the permission mapping in the constructor; it is cleared automatically after the first
     * write-storage grant it sees.
     */
    public void setUserRequestedDownload(boolean result) {
        this.mUserRequestedDownload = result;
    }

    /**
     * Goes through setShowProgressBackground, unlike showProgress and hideProgress, which use
     * setShowProgress with this class's TAG.
     */
    public void showLoadingPage(Boolean isShowingLoading, String theTag) {
        mWindManager.setShowProgressBackground(isShowingLoading, theTag);
    }

    public void showProgress() {
        this.mWindManager.setShowProgress(true, TAG);
    }

    /**
     * Forwards the target URL and post values to the coordinator, which opens the payment web
     * view.
     */
    public void showSiaWebView(String targetURL, h0 postValues) {
        this.mCoordinator.goToBillsPaySiaWebView(targetURL, postValues);
    }

    public void sortMovementsList(List<z0> data) {

        String message = "sortCurrentResultList: starting list = " + data;
        if (data != null) {
            // Sorts in place, newest first, because the right date is compared to the left. Each
            // key joins r() and w() with a space and parses it as "dd MMMM yyyy HH:mm:ss". Null
            // elements and unparsable dates compare as equal. A null list is left untouched.
            Collections.sort(data, (z0Left, z0Right) -> {
                if (z0Left != null && z0Right != null) {
                    Date convertedDateLeft = DateTimeHelper.getDateFromStringDate(z0Left.r() + " " + z0Left.w(), "dd MMMM yyyy HH:mm:ss");
                    Date convertedDateRight = DateTimeHelper.getDateFromStringDate(z0Right.r() + " " + z0Right.w(), "dd MMMM yyyy HH:mm:ss");
                    if (convertedDateLeft == null || convertedDateRight == null) {
                        return 0;
                    }
                    return convertedDateRight.compareTo(convertedDateLeft);
                }
                return 0;
            });
        }
        message = "sortCurrentResultList: output list = " + data;
    }

    public void trackBillInfo() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEventType.BILLS_DETAILS)
                .build();
        this.getAnalyticsManager().trackEvent(event);
    }

    public void trackBillPDFView() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEventType.INSIGHTS_INVOICE_PDF)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackBillPay() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEventType.BILLS_PAY_NOW)
                .build();
        this.getAnalyticsManager().trackEvent(event);
    }

    /**
     * Builds one event from three parts: the payment type mapped from the widget update, OK or KO
     * from the response, and the remembered type that the widget works out from the mapped payment
     * type, which may be null.
     */
    public void trackBillPayResult(PaymentMethodsWidgetUpdate paymentMethod,
                                   n response,
                                   PaymentMethodsPSD2Widget widget) {

        AnalyticsParameter.PaymentType paymentType = retrievePaymentTypeParameter(paymentMethod);
        AnalyticsParameter.Result result = retrieveBillPayResult(response);
        AnalyticsParameter.RememberedType rememberedType = widget.paymentMethodRemembered(paymentType);

        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEventType.BILLS_PAY_RESULT)
                .addPaymentTypeParam(paymentType)
                .addRememberedParam(rememberedType)
                .addResultParam(result)
                .build();
        this.getAnalyticsManager().trackEvent(event);
    }

    public void trackBillsListScreen() {
        AnalyticsParameter.LineType lineType = AnalyticsParameter.getLineTypeParameter((v) this.mWindManager.getCurrentLine().getValue());

        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEventType.INSIGHTS_INVOICES)
                .addLineType(lineType)
                .build();

        mAnalyticsManager.trackEvent(event);
    }

    public void trackBillsPayCancel() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEventType.BILLS_CANCEL)
                .build();
        this.getAnalyticsManager().trackEvent(event);
    }

    public void trackDebitsCreditsScreen() {
        AnalyticsParameter.LineType lineType = AnalyticsParameter.getLineTypeParameter((v) this.mWindManager.getCurrentLine().getValue());

        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEventType.INSIGHTS_CREDITS)
                .addLineType(lineType)
                .build();

        mAnalyticsManager.trackEvent(event);
    }

    /**
     * Matches the tag against three localized tab titles, ignoring case, and sends the event for
     * the matching screen. A null tag, null resources or a tag with no match sends nothing.
     */
    public void trackMovementsSelectedPageByTag(String tag, Resources resources) {

        if (tag == null || resources == null) {
            return;
        }

        if (tag.equalsIgnoreCase(resources.getString(R.string.movements_usages))) {
            this.trackUsagesScreen();
        } else if (tag.equalsIgnoreCase(resources.getString(R.string.movements_credits_and_debits))) {
            this.trackDebitsCreditsScreen();
        } else if (tag.equalsIgnoreCase(resources.getString(R.string.movements_bills))) {
            this.trackBillsListScreen();
        }
    }

    public void trackResidualCreditScreen() {
    }

    /**
     * Only c.a.a.s0.y.i0.OK sends the OK event; every other value, null included, sends the other
     * thank-you-page event.
     */
    public void trackThkPageBills(c.a.a.s0.y.i0 result) {

        if (result == c.a.a.s0.y.i0.OK) {
            AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEventType.THK_PAGE_BILLS_OK)
                    .build();
            this.getAnalyticsManager().trackEvent(event);
        } else {
            AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEventType.THK_PAGE_BILLS_WK)
                    .build();
            this.getAnalyticsManager().trackEvent(event);
        }
    }

    /**
     * Sends the same event type as trackUsageDetailsScreen, but uses the given text as the detail
     * type instead of deriving a name from a usage type.
     */
    public void trackTreUsageDetailsScreen(String detailsType) {
        AnalyticsParameter.LineType lineType = AnalyticsParameter.getLineTypeParameter((v) this.mWindManager.getCurrentLine().getValue());

        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEventType.INSIGHTS_USAGE_DETAIL)
                .addDetailsType(detailsType)
                .addLineType(lineType)
                .build();

        mAnalyticsManager.trackEvent(event);
    }

    public void trackUsageDetailsScreen(q usageType) {
        AnalyticsParameter.LineType lineType = AnalyticsParameter.getLineTypeParameter((v) this.mWindManager.getCurrentLine().getValue());
        String usageTypeName = AnalyticsParameter.getUsageTypeNameParameter(usageType);
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEventType.INSIGHTS_USAGE_DETAIL)
                .addDetailsType(usageTypeName)
                .addLineType(lineType)
                .build();

        mAnalyticsManager.trackEvent(event);
    }

    public void trackUsagesScreen() {
        AnalyticsParameter.LineType lineType = AnalyticsParameter.getLineTypeParameter((v) this.mWindManager.getCurrentLine().getValue());
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEventType.INSIGHTS_USAGE)
                .addLineType(lineType)
                .build();

        mAnalyticsManager.trackEvent(event);
    }

    /**
     * Returns the manager's overall traffic LiveData; the overload that takes a type returns the
     * detail for a single category.
     */
    @NonNull
    public LiveData<l<n0>> getUsages() {
        return this.mWindManager.getTraffic();
    }
}
