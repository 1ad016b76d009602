/*
 * Turns the billing data held by ValvoNixManager into LiveData and card lists for the account
 * screens. That data covers FARC bills, payment methods (MDP), billing alerts and tied payments.
 * Bills are filtered by status (TO_PAY, PAID, VERIFYING), by post or pre type and by billing
 * account code (CDF), then wrapped as CardAccountItem or ChooseCdfValueItem entries that fragments
 * observe. After a payment proof, bill status changes are written back into the same LiveData, and
 * the default document filter is recomputed. Navigation, dialogs and thank-you pages go through
 * the AccountCoordinator taken from the RootCoordinator. Analytics events go through
 * AnalyticsManager and are sent only once the static collectionApiTracking is ready. State shared
 * across calls includes the bill stored by goToAccountAmount and read by fetchPaymentProof, the
 * multi-CDF flag reused by goBackTo, and the per-line edit timestamps that drive the 30-minute
 * pending checks.
 */
package it.wind.valvoNix.flows.myline.account.viewmodel;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.repository.SingleLiveEvent;
import api.request.SessionState;
import api.request.RegistrationResponse;
import firebase.Resource2;
import app.model7.CollectionTrackingModel;
import app.model2.YesNoAnswer;
import app.model2.PaymentType;
import app.model2.LineStack;
import app.model2.Line;
import billing.TiedPayment;
import app.model5.BillingSummary;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter;
import app.download.DownloadableFile;
import it.wind.valvoNix.arch.ArchBaseActivity;
import app.base.EnvironmentConfig;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.main.viewmodel.UnfoldedViewModel;
import it.wind.valvoNix.flows.myline.account.AccountUtilsKt;
import it.wind.valvoNix.flows.myline.account.arch.AccountCoordinator;
import app.quanedex.EventKind;
import it.wind.valvoNix.flows.myline.account.model.AccountThankYouPageModel;
import it.wind.valvoNix.flows.myline.account.model.AccountingDocumentsFilterType;
import app.quanedex.AddressPendingStatus;
import app.quanedex.CardAccountItem;
import app.quanedex.CardType;
import it.wind.valvoNix.flows.myline.account.model.CollectionApiTracking;
import app.quanedex.QuanedexPendingStatus;
import app.quanedex.FarcWrapper;
import app.quanedex.PaymentAction;
import app.quanedex.SettingsSection;
import app.quanedex.OperationStatus;
import app.quanedex.TiedPaymentWrapper;
import it.wind.valvoNix.flows.myline.account.view.AccountFragment;
import it.wind.valvoNix.flows.myline.account.view.AccountingDocumentsFragment;
import account.ChooseCdfValueItem;
import it.wind.valvoNix.flows.myline.account.view.DebitsDetailFragment;
import it.wind.valvoNix.flows.myline.account.view.PaymentMethodsListFragment;
import it.wind.valvoNix.flows.myline.selsanex.arch.data.SelsaNexParam;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsPayFragment;
import account.ChooseValueItem;
import app.onboarding.OnBoardingFlowParam;
import app.onboarding.OnBoardingMode;
import it.wind.valvoNix.helpers.data.DateTimeHelper;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.ValidationHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.extensions.Utils;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.managers.ValvoNixManager;
import api.request.LoginState;
import app.category.VasSubscription;
import billing2.BankAccountProof;
import billing2.FarcBill;
import billing2.PdfStatus;
import billing2.PaymentTiming;
import billing2.FarcBillsResponse;
import billing2.FarcMdpInfo;
import billing2.FarcMdpResponse;
import lineinfo.PaymentProofMethodType;
import billing2.PaymentProofRequest;
import billing2.PostalProof;
import app.payment.TiedPhone;
import app.api.model.BaseModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
public class AccountViewModel extends UnfoldedViewModel {

    /**
     * The five tags are simple class names. goBackTo and isFragmentInBackStack compare them with
     * back stack entry names, ignoring case. The fallback navigation in goBackTo knows only the
     * account, accounting documents and payment methods list tags.
     */
    public static final String ACCOUNT_FRAGMENT_TAG = AccountFragment.class.getSimpleName();
    public static final String ACCOUNTING_DOCUMENTS_FRAGMENT_TAG = AccountingDocumentsFragment.class.getSimpleName();
    public static final String PAYMENT_METHODS_LIST_FRAGMENT_TAG = PaymentMethodsListFragment.class.getSimpleName();
    public static final String ACCOUNT_BILLS_PAY_FRAGMENT_TAG = BillsPayFragment.class.getSimpleName();
    public static final String DEBITS_DETAIL_FRAGMENT_TAG = DebitsDetailFragment.class.getSimpleName();
    /**
     * Token that isMicroBiz looks for on the current line through Extensions.containTokenValue. It
     * is one of three signals, any of which marks the line as micro business.
     */
    private static final String FARC_MB_TOKEN_VALUE = "FARC_MB";
    /**
     * Passed as the caller tag when hideProgress turns the manager's progress indicator off.
     */
    private static final String TAG = "AccountViewModel";
    public static final String IS_MULTI_CDF_NEGATIVE_EVENT = "IS_MULTI_CDF_NEGATIVE_EVENT";
    public static final String CURRENT_CDF = "CURRENT_CDF";
    /**
     * Held only through setPaymentMethodsType and getPaymentMethodsType. No other method in the
     * class reads it.
     */
    private PaymentProofMethodType paymentMethodsType;

    /**
     * Static, so every AccountViewModel instance shares it. getCollectionAnalyticsEvent returns
     * null until it is set and reports isDataReady(), and the collection track methods send
     * nothing while that is so.
     */
    public static CollectionApiTracking collectionApiTracking;

    /**
     * Starts at ALL. initAccountingDocumentsFilter switches it to TO_PAY when any bill is TO_PAY.
     * goToAccountingDocumentsSettingFilter sets it explicitly before navigating.
     */
    private final MutableLiveData<AccountingDocumentsFilterType> mCurrentAccountingDocumentsFilter =
            new MutableLiveData<>(AccountingDocumentsFilterType.ALL);
    /**
     * Card items behind the documents list. The filter bottom sheet counts the TO_PAY, VERIFYING,
     * PAID and ALL options from this list, so counts follow whatever
     * setAccountingDocumentsItemList last stored.
     */
    private final MutableLiveData<ArrayList<CardAccountItem>> mAccountingDocumentsItemList =
            new MutableLiveData<>(new ArrayList<>());
    /**
     * Holds only the current line's bills, because both writers pass the list through
     * AccountUtilsKt.getCurrentLineBills. changeMonoCdfBillStatusTo rewrites it after a status
     * change.
     */
    private final MutableLiveData<ArrayList<FarcBill>> mAccountingDocumentsBillList =
            new MutableLiveData<>(new ArrayList<>());
    /**
     * Maps each CDF to its bills for the debits detail screen. setDebitsDetailMap updates the map
     * in place, and changeMultiCdfBillStatusTo trims an entry down to its TO_PAY bills.
     */
    private final MutableLiveData<Map<String, ArrayList<FarcBill>>> mDebitsDetailBillMap =
            new MutableLiveData<>(new HashMap<>());
    /**
     * Maps each CDF to its MDP issue flag. initPaymentMethodsListMap seeds every listed CDF with
     * true, and a null CDF is accepted as a key.
     */
    protected final MutableLiveData<Map<String, Boolean>> mPaymentMethodListMap =
            new MutableLiveData<>(new HashMap<>());
    /**
     * One CDF choice list serves both the debits detail and the payment methods screens, and both
     * clear methods empty it. The selected entry is the item whose selected flag is set;
     * selectCdfValue and initCdfList maintain it.
     */
    protected final MutableLiveData<ArrayList<ChooseCdfValueItem>> mChooseCdfValueListLiveData =
            new MutableLiveData<>(new ArrayList<>());

    /**
     * Resolved once in the constructor. Every navigation and dialog method below goes through this
     * same child coordinator.
     */
    private AccountCoordinator mAccountCoordinator;
    private AnalyticsManager mAnalyticsManager;

    /**
     * Set by goToAccountAmount. fetchPaymentProof reads its CDF, and its remaining amount when no
     * amount is given, so a proof sent before any bill was chosen has no bill to read.
     */
    public FarcBill selectedBills;

    /**
     * Plain holder exposed through getFarcPostBill and setFarcPostBill. It stays null until
     * setFarcPostBill is first called.
     */
    public Resource2<FarcBillsResponse> farcPostBill;

    /**
     * Written by goToPaymentMethodsListFragment. goBackTo reads it to reopen the payment methods
     * list in the same single or multi-CDF mode.
     */
    public boolean mHasMultiCdfMdp;

    /**
     * mWindManager and mRootCoordinator are fields of the parent view model. Assigning them first
     * means later base-class calls such as getCurrentLineValue and goTo use these instances.
     */
    public AccountViewModel(@NonNull ValvoNixManager mWindManager, @NonNull AnalyticsManager analyticsManager,@NonNull RootCoordinator rootCoordinator) {
        this.mWindManager = mWindManager;
        this.mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
        mAccountCoordinator = rootCoordinator.getChildCoordinator(AccountCoordinator.class);
    }

    public void refreshAccountingDocumentsBillList(ArrayList<FarcBill> farcBillsList) {
        // Narrows the input to the current line's bills before publishing, so observers of the
        // bill list never receive bills of other lines from this method.
        mAccountingDocumentsBillList.setValue(AccountUtilsKt.getCurrentLineBills(farcBillsList, getCurrentLineValue()));
    }

    public ArrayList<ArrayList<FarcBill>> retrieveBillsForMonth(ArrayList<FarcBill> farcBillsList) {
        // Despite the name, bills are grouped by exact due day. The due date is parsed as
        // yyyy-MM-dd and re-formatted as dd/MM/yyyy for the key, so two bills due on the same day
        // share one inner list and bills on different days of one month do not.
        Map<String, ArrayList<FarcBill>> farcFiltered = new HashMap<>();

        for (FarcBill farcBill : farcBillsList) {
            Date dueDate = DateTimeHelper.getDateFromStringDate(farcBill.getDueDate(), "yyyy-MM-dd");
            String dueDateFormatted = DateTimeHelper.formatDate(dueDate, "dd/MM/yyyy");
            ArrayList<FarcBill> farcFilteredList = farcFiltered.get(dueDateFormatted);
            String logMessage = "retrieveBillsForMonth: " + farcFilteredList;
            if (farcFilteredList == null) {
                farcFilteredList = new ArrayList<>();
                farcFiltered.put(dueDateFormatted, farcFilteredList);
            }
            farcFilteredList.add(farcBill);
        }
        // The outer list comes from HashMap.values(), so the order of the groups is not tied to
        // their due dates. Inside a group, bills keep their input order. An empty input gives an
        // empty outer list.
        ArrayList<ArrayList<FarcBill>> farcFilteredList = new ArrayList<>(farcFiltered.values());

        String logMessage = "retrieverMonthFarcBills: result size = " + farcFilteredList.size();

        return farcFilteredList;
    }

    public AccountingDocumentsFilterType retrieveDefaultCurrentAccountingDocumentsFilterType(ArrayList<FarcBill> farcBillsList) {
        // A single TO_PAY bill is enough for TO_PAY. A null or empty list, or one with only paid
        // or verifying bills, gives ALL.
        if (isCollectionUser(farcBillsList)) {
            return AccountingDocumentsFilterType.TO_PAY;
        } else {
            return AccountingDocumentsFilterType.ALL;
        }
    }

    public boolean isCollectionUser(ArrayList<FarcBill> farcBillsList) {
        if (farcBillsList != null) {
            for (FarcBill bill : farcBillsList) {
                // The scan stops at the first TO_PAY bill. A null list returns false.
                if (bill.resolveStatus() == billing2.PaymentStatus.TO_PAY) {
                    return true;
                }
            }
        }
        return false;
    }

    public DownloadableFile createDownloadableFile(@NotNull FarcBill farcBill, Context context) {
        Line currentLine = getCurrentLineValue();
        // The header pair sends the current line's getCustomerId() as Customer-Id.
        Pair beHeader = new Pair<>("Customer-Id", getCurrentLineValue().getCustomerId());
        ArrayList<kotlin.Pair<String, String>> beHeaders = new ArrayList<>();
        beHeaders.add(beHeader);
        // The URL template is filled with the current line's billing account, then the bill's getBillStack(), then getBillNumber().
        // The placeholders in the configured path must follow that order. The file name uses getBillNumber()
        // as well.
        return new DownloadableFile(
                String.format(LocaleHelper.getCurrentLocale(context), context.getString(R.string.movements_file_name),
                        farcBill.getBillNumber()),
                context.getString(R.string.generic_pdf_extension),
                context.getString(R.string.movements_download_description),
                String.format(LocaleHelper.getCurrentLocale(context),
                        EnvironmentConfig.INSTANCE.getBasePath().concat(EnvironmentConfig.INSTANCE.getFarcBillsRepoUrl()),
                        currentLine.getIdBillingAccount(),
                        farcBill.getBillStack(),
                        farcBill.getBillNumber()
                ), beHeaders);
    }

    public long getTimerCardExpire(long initTimeMilli) {
        // The current time comes from the server-based clock, not the device, so the countdown
        // follows server time.
        long currentTime = DateTimeHelper.retrieveCurrentTimeMilliSecondsFromServer(mWindManager);
        // Counts down from a 30-minute window. If DateTimeHelper.getMinuteToEnd returns 12 for
        // these two times, the result is 18. Nothing stops the result from going below zero.
        return 30L - DateTimeHelper.getMinuteToEnd(currentTime, initTimeMilli);
    }

    public String getAccountingDocumentsFilterLabel(int count, AccountingDocumentsFilterType currentFilter, Context context) {
        // For TO_PAY, PAID and VERIFYING the label is the filter text, a space, the opening
        // resource, the count and the closing resource. With count 3, that is the TO_PAY text, a
        // space, then the opening resource, 3 and the closing resource. ALL shows the plain text
        // with no count.
        if (currentFilter != null) {
            switch (currentFilter) {
                case TO_PAY:
                    return context.getResources().getString(R.string.account_documents_filter_to_pay).concat(" ").concat(
                            context.getResources().getString(R.string.account_documents_filter_opened_comma).concat(String.valueOf(count)).
                                    concat(context.getResources().getString(R.string.account_documents_filter_closed_comma)));
                case PAID:
                    return context.getResources().getString(R.string.account_documents_filter_paid).concat(" ").concat(
                            context.getResources().getString(R.string.account_documents_filter_opened_comma).concat(String.valueOf(count)).
                                    concat(context.getResources().getString(R.string.account_documents_filter_closed_comma)));
                case ALL:
                    return context.getResources().getString(R.string.account_documents_filter_all);
                case VERIFYING:
                    return context.getResources().getString(R.string.account_documents_filter_verifying).concat(" ").concat(
                            context.getResources().getString(R.string.account_documents_filter_opened_comma).concat(String.valueOf(count)).
                                    concat(context.getResources().getString(R.string.account_documents_filter_closed_comma)));
            }
        }
        // A null filter, or a value with no case above, gives an empty label.
        return "";
    }

    public void initAccountingDocumentsFilter(ArrayList<FarcBill> farcBillsList) {
        AccountingDocumentsFilterType filterType = retrieveDefaultCurrentAccountingDocumentsFilterType(farcBillsList);
        String logMessage = "initAccountingDocumentsFilter: " + filterType;
        setCurrentAccountingDocumentsFilterType(filterType);
    }

    public void clearDebitsDetailLiveData() {
        // Both LiveData receive fresh empty containers, so observers are notified. The CDF choice
        // list is shared with the payment methods screen, which loses its list too.
        mDebitsDetailBillMap.setValue(new HashMap<>());
        mChooseCdfValueListLiveData.setValue(new ArrayList<>());
    }

    public void setDebitsDetailMap(String cdf, ArrayList<FarcBill> farcBills) {
        String logMessage = "setDebitsDetailMap: cdf = " + cdf;
        // The stored map is changed in place and the same instance is set again, which is what
        // notifies observers. A CDF already present has its list replaced. If the map is null, the
        // key is not added and null is published again.
        Map<String, ArrayList<FarcBill>> debitsDetailMap = mDebitsDetailBillMap.getValue();
        // Analog PaymentMethodsList
        if (debitsDetailMap != null) {
            debitsDetailMap.put(cdf, farcBills);
        }
        // Setting the same instance still notifies observers, because LiveData does not compare
        // values on setValue.
        mDebitsDetailBillMap.setValue(debitsDetailMap);
    }

    public void clearPaymentMethodsMapLiveData() {
        mPaymentMethodListMap.setValue(new HashMap<>());
        mChooseCdfValueListLiveData.setValue(new ArrayList<>());
    }

    public void setPaymentMethodsListMap(@Nullable String cdf, boolean mdpIssue) {
        String logMessage = "setPaymentMethodsListMap: cdf = " + cdf + ", mdpIssue = " + mdpIssue;
        // Same in-place pattern as setDebitsDetailMap. A repeated CDF overwrites its earlier flag,
        // and a null CDF becomes a null key in the HashMap.
        Map<String, Boolean> paymentMethodsList = mPaymentMethodListMap.getValue();
        if (paymentMethodsList != null) {
            paymentMethodsList.put(cdf, mdpIssue);
        }
        mPaymentMethodListMap.setValue(paymentMethodsList);
    }

    public void setAccountingDocumentsItemList(ArrayList<CardAccountItem> accountingDocumentsItemList) {
        mAccountingDocumentsItemList.setValue(accountingDocumentsItemList);
    }

    public ChooseCdfValueItem retrieveSelectedValue(ArrayList<ChooseCdfValueItem> items) {
        // When several items are selected, the last one in list order wins. A null or empty list,
        // or one with nothing selected, gives null.
        ChooseCdfValueItem selectedItem = null;
        if (items != null && !items.isEmpty()) {
            for (ChooseCdfValueItem item : items) {
                if (item.getSelected()) {
                    selectedItem = item;
                }
            }
        }
        return selectedItem;
    }

    public EventKind getAccountEventType() {
        EventKind accountEventType;

        // hasCollectionEvent and hasNegativeEvent are re-evaluated in each branch, so they reflect
        // the LiveData values at call time. Bills to pay together with an invalid payment method
        // gives MIXED_EVENT. Neither gives NONE.
        if (hasCollectionEvent() && hasNegativeEvent()) {
            accountEventType = EventKind.MIXED_EVENT;
        } else if (hasCollectionEvent()) {
            accountEventType = EventKind.COLLECTION_EVENT;
        } else if (hasNegativeEvent()) {
            accountEventType = EventKind.NEGATIVE_EVENT;
        } else {
            accountEventType = EventKind.NONE;
        }

        String logMessage = "getAccountEventType:  -> " + accountEventType.toString();

        return accountEventType;
    }

    private boolean hasCollectionEvent() {
        boolean hasCollectionEvent = false;
        // Only loaded bill data counts. While the bills LiveData is empty or carries no data, for
        // example while loading or after an error, there is no collection event.
        if (getFarcBillsLiveData().getValue() != null && getFarcBillsLiveData().getValue().getData() != null) {
            FarcBillsResponse farcBills = getFarcBillsLiveData().getValue().getData();
            hasCollectionEvent = Extensions.hasCollectionEvent(farcBills, getCurrentLineValue());
        }
        String logMessage = "hasCollectionEvent: " + hasCollectionEvent;
        return hasCollectionEvent;
    }

    private boolean hasNegativeEvent() {
        boolean hasNegativeEvent = false;
        // Negative means the loaded MDP response fails Extensions.hasValidMdp. With no MDP data
        // loaded, the answer is false rather than negative.
        if (getPaymentMethodLiveData().getValue() != null && getPaymentMethodLiveData().getValue().getData() != null) {
            FarcMdpResponse defaultMdp = getPaymentMethodLiveData().getValue().getData();
            hasNegativeEvent = !Extensions.hasValidMdp(defaultMdp);
        }
        String logMessage = "hasNegativeEvent: " + hasNegativeEvent;
        return hasNegativeEvent;
    }

    public void setCurrentAccountingDocumentsFilterType(AccountingDocumentsFilterType filterType) {
        String logMessage = "setCurrentAccountingDocumentsFilterType: " + filterType;
        mCurrentAccountingDocumentsFilter.setValue(filterType);
    }

    public LiveData<Resource2<FarcBillsResponse>> getFarcBillsLiveData() {
        return mWindManager.getFarcBillsLiveData();
    }

    public LiveData<AccountingDocumentsFilterType> getCurrentAccountingDocumentsFilterType() {
        return mCurrentAccountingDocumentsFilter;
    }

    public String getPendingDigitalInvoiceName() {
        // Never returns null. A missing pending element for the current line becomes an empty
        // string.
        String digitalInvoiceName = mWindManager.getDigitalInvoicePendingElement(getCurrentLineId());
        if (digitalInvoiceName != null) {
            return digitalInvoiceName;
        }
        return "";
    }

    public boolean isDigitalInvoicePending() {
        // Both conditions must hold: a non-empty pending element stored for the current line, and
        // Extensions.isBeforeMinutes on the last edit time with 30 minutes.
        boolean timerFinishedToProcessChange = Extensions.isBeforeMinutes(mWindManager.getDigitalInvoiceLastEdit(getCurrentLineId()), 30);
        String digitalInvoicePending = mWindManager.getDigitalInvoicePendingElement(getCurrentLineId());
        return (digitalInvoicePending != null) && (digitalInvoicePending.length() > 0) && timerFinishedToProcessChange;
    }

    public boolean isQuanedexPending(boolean hasMovement, String currentEmail) {
        // No stored edit for the current line means nothing is pending. Every later branch calls
        // getQuanedexLastEdit again, relying on this guard.
        if (mWindManager.getQuanedexLastEdit(getCurrentLineId()) == null) {
            return false;
        }
        // ACTIVE counts only when there is no movement. With a movement it falls through the
        // INACTIVE and EDIT checks, which fail, and the method returns false.
        if (!hasMovement && mWindManager.getQuanedexLastEdit(getCurrentLineId()).getStatus().equals("ACTIVE")) {
            return !isExpired(mWindManager.getQuanedexLastEdit(getCurrentLineId()).getLastEdit());
        } else if (mWindManager.getQuanedexLastEdit(getCurrentLineId()).getStatus().equals("INACTIVE")) {
            return !isExpired(mWindManager.getQuanedexLastEdit(getCurrentLineId()).getLastEdit());
        } else if (mWindManager.getQuanedexLastEdit(getCurrentLineId()).getStatus().equals("EDIT")) {
            if (currentEmail.equals(mWindManager.getQuanedexLastEdit(getCurrentLineId()).getEmail())) {
                return false;
            }
            return !isExpired(mWindManager.getQuanedexLastEdit(getCurrentLineId()).getLastEdit());
        } else {
            // Unknown statuses are never pending.
            return false;
        }
    }

    public boolean isAddressPending(app.model5.Address address) {
        // Pending only when an edit is stored for the current line, its address equals the given
        // one by the Address class's equals, and the 30-minute window set by updatePaymentAddress
        // is still open.
        if (mWindManager.getAddressLastEdit(getCurrentLineId()) == null) {
            return false;
        }
        if (mWindManager.getAddressLastEdit(getCurrentLineId()).getAddress().equals(address)) {
            return !isExpired(mWindManager.getAddressLastEdit(getCurrentLineId()).getLastEdit());
        } else {
            return false;
        }
    }

    public boolean isExpired(Long lastEdit) {
        // 30 * 60 * 1000 = 1,800,000 ms. With lastEdit 1,000,000, the threshold is 2,800,000. A
        // server time of exactly 2,800,000 is not after it, so the result is false; 2,800,001
        // gives true. lastEdit is unboxed here, so it must not be null.
        Date dateToChangeAgain = new Date(lastEdit + (30 * 60 * 1000));
        Date currentDate = getCurrentDate();
        boolean show = currentDate.after(dateToChangeAgain);
        String logMessage = "showQuanedex: dateToChangeAgain = " + dateToChangeAgain + ", currentDate = " + currentDate + " -> show = " + show;
        return show;
    }

    private Date getCurrentDate() {
        // Uses the manager's server-derived time so that pending windows are measured on the same
        // clock that stamped the edits.
        return DateTimeHelper.getDateFromMilliSeconds(DateTimeHelper.retrieveCurrentTimeMilliSecondsFromServer(mWindManager));
    }

    @NonNull
    public LiveData<Resource2<List<TiedPhone>>> getIncludedPhonesLiveData() {
        return mWindManager.getTiedPhones();
    }

    public ArrayList<FarcBill> retrieveToPayFarcBillOnSelectedCdf(ArrayList<FarcBill> farcBillList, String selectedCdf) {
        ArrayList<FarcBill> retrievedToPayFarcBill = new ArrayList<>();
        if (farcBillList != null) {
            for (FarcBill bill : farcBillList) {
                if (bill.resolveStatus() == billing2.PaymentStatus.TO_PAY) {
                    // selectedCdf must be non-null. It is compared case-sensitively with getCdf().
                    if (selectedCdf.equals(bill.getCdf())) {
                        retrievedToPayFarcBill.add(bill);
                    }
                }
            }
        }
        return retrievedToPayFarcBill;
    }

    public ArrayList<FarcBill> retrieveToPayFarcBill(ArrayList<FarcBill> farcBillList) {
        // Keeps only TO_PAY bills, in input order. A null input gives an empty list, not null.
        ArrayList<FarcBill> retrievedToPayFarcBill = new ArrayList<>();
        if (farcBillList != null) {
            for (FarcBill bill : farcBillList) {
                if (bill.resolveStatus() == billing2.PaymentStatus.TO_PAY) {
                    retrievedToPayFarcBill.add(bill);
                }
            }
        }
        return retrievedToPayFarcBill;
    }

    public ArrayList<FarcBill> retrieveFarcBillErrorList(ArrayList<FarcBill> farcBillList, boolean fromVerify) {
        ArrayList<FarcBill> farcBills = new ArrayList<>();
        if (farcBillList != null) {
            // getSameCdfLine reads the current line's value without a null check, so a current
            // line must be loaded before this runs on a non-null list.
            String allLineForCDF = getSameCdfLine();
            for (FarcBill bill : farcBillList) {

                // getSameCdfLine returns a String in every path that returns, so setOtherLine is called on
                // every bill in the input. This includes bills that are then filtered out, and the
                // value is an empty string when no other line shares the account.
                if (allLineForCDF != null) {
                    bill.setOtherLine(allLineForCDF);
                }

                // fromVerify selects VERIFYING bills; otherwise TO_PAY bills are returned. PAID
                // bills are never returned.
                if (fromVerify && bill.resolveStatus().equals(billing2.PaymentStatus.VERIFYING)) {
                    farcBills.add(bill);
                } else if (!fromVerify && bill.resolveStatus().equals(billing2.PaymentStatus.TO_PAY)) {
                    farcBills.add(bill);
                }
            }
        }
        return farcBills;
    }

    public String getAllLineForCdf() {
        String allLine = getSameCdfLine();
        // Turns the comma-joined ids into a display string: "A,B" becomes "A - B", and "" stays
        // "".
        return allLine.replace(",", " - ");
    }

    public CardType getBillCardAccountType(FarcBill farcBill) {
        // Post bills are split further by paid status. Every non-post bill maps to PRE_BILL_CARD,
        // whatever its status.
        if (isPostBill(farcBill)) {
            return getPostBillCardAccountType(farcBill);
        } else {
            return CardType.PRE_BILL_CARD;
        }
    }

    public CardType getPostBillCardAccountType(FarcBill farcBill) {
        // Only PAID counts as paid here. TO_PAY and VERIFYING both give the not-paid card.
        if (farcBill.resolveStatus() == billing2.PaymentStatus.PAID) {
            return CardType.POST_PAID_BILL_CARD;
        } else {
            return CardType.POST_NOT_PAID_BILL_CARD;
        }
    }

    public ArrayList<CardAccountItem> billsPaid(ArrayList<FarcBill> farcBillsList,
                                                List<TiedPayment> tiedPayments) {
        ArrayList<CardAccountItem> cardAccountItems = new ArrayList<>();
        if (farcBillsList != null) {
            // Each qualifying bill gets its own card holding a one-bill list, so cards map
            // one-to-one to PAID or VERIFYING bills, in input order.
            for (FarcBill farcBill : farcBillsList) {
                ArrayList<FarcBill> farcBillList = new ArrayList<>();
                if (farcBill.resolveStatus() == billing2.PaymentStatus.PAID
                        || farcBill.resolveStatus() == billing2.PaymentStatus.VERIFYING) {
                    // The real due date is set on the bill before it is wrapped, so the card
                    // carries the adjusted dates that getCardAccountItemDueDate later reads.
                    AccountUtilsKt.setRealDueDate(tiedPayments, farcBill, this, null, null);
                    farcBillList.add(farcBill);
                    // Tied payments are matched by bill number. When tiedPayments is null, the
                    // wrapper receives null rather than an empty list. The contract type comes
                    // from the current line, which must therefore be loaded.
                    cardAccountItems.add(new CardAccountItem(getBillCardAccountType(farcBill),
                            new FarcWrapper(getTiedPaymentMatchingWith(farcBill.getBillNumber(), tiedPayments), farcBillList, false),
                            getCurrentLineValue().getContractType()));
                }
            }
        }

        String logMessage = "paidBills: size = " + cardAccountItems.size();

        return cardAccountItems;
    }

    public ArrayList<kotlin.Pair<String, String>> getCdfLine() {
        ArrayList<kotlin.Pair<String, String>> arrayCdfLine = new ArrayList<>();
        // With no profile or no contracts, the result is an empty list.
        if (getProfileApp() != null && getProfileApp().getContracts() != null) {
            for (app.model2.Contract gruppo : getProfileApp().getContracts()) {
                for (Line line : gruppo.getLines()) {
                    // Only lines where the FARC flag is "Y" and that are not in activation are listed, as (id, billing account)
                    // pairs.
                    if ("Y".equals(line.getFlagFarc()) && !line.isInActivation()) {
                        arrayCdfLine.add(new Pair<>(line.getId(), line.getIdBillingAccount()));
                    }
                }
            }
        }
        return arrayCdfLine;
    }

    @NotNull
    public ArrayList<ChooseCdfValueItem> getChooseCdfValueItems(ArrayList<billing2.BillingAlert> farcCdfList,
                                                                Context context) {
        ArrayList<ChooseCdfValueItem> chooseCdfValueItems = new ArrayList<>();
        // A null or empty alert list gives an empty list. The method never returns null, matching
        // its @NotNull annotation.
        if (farcCdfList != null && !farcCdfList.isEmpty()) {
            for (billing2.BillingAlert farcCdf : farcCdfList) {
                // Entries with a null CDF are skipped. Duplicates are dropped ignoring case. The
                // current line's own account is left out by case-sensitive equals.
                if (farcCdf.getCdf() != null) {
                    if (!alreadyContainsCdf(chooseCdfValueItems, farcCdf.getCdf())) {
                        if (!farcCdf.getCdf().equals(getCurrentLineValue().getIdBillingAccount())) {
                            chooseCdfValueItems.add(new ChooseCdfValueItem(farcCdf.getCdf(),
                                    context.getResources().getString(R.string.account_cdf_label).concat(" ").concat(farcCdf.getCdf()),
                                    getLineIdForCdf(farcCdf.getCdf()),
                                    false));
                        }
                    }
                }
            }
        }
        return chooseCdfValueItems;
    }

    public String getLineIdForCdf(String cdf) {
        String logMessage = "getLineIdForCdf: " + cdf;
        ArrayList<String> lineIdList = new ArrayList<>();
        // Walks every contract's lines in profile order. More than one line can match when several
        // lines share a billing account.
        if (getProfileApp() != null && getProfileApp().getContracts() != null) {
            for (app.model2.Contract gruppo : getProfileApp().getContracts()) {
                for (Line line : gruppo.getLines()) {
                    if (line.getIdBillingAccount() != null) {
                        // Account matching here ignores case. Lines with a null billing account are skipped.
                        if (line.getIdBillingAccount().equalsIgnoreCase(cdf)) {
                            lineIdList.add(line.getId());
                        }
                    }
                }
            }
        }
        // The collected ids, possibly none, are joined by Utils.concatLineIdList; that join is
        // what the second getChooseCdfValueItems compares with the current line id.
        return Utils.concatLineIdList(lineIdList);
    }

    @NotNull
    public ArrayList<ChooseCdfValueItem> getChooseCdfValueItems(List<FarcMdpInfo> farcCdfList,
                                                                Context context) {
        ArrayList<ChooseCdfValueItem> chooseCdfValueItems = new ArrayList<>();
        if (farcCdfList != null && !farcCdfList.isEmpty()) {
            for (FarcMdpInfo farcCdf : farcCdfList) {
                if (farcCdf.getCdfCode() != null) {
                    // Only entries where isMdpIssue() is true are kept. An entry is left out when its
                    // joined line ids equal the current line's id exactly. This is the case where
                    // the account belongs to the current line alone.
                    if (farcCdf.isMdpIssue()) {
                        // Duplicates are detected ignoring case, so the first spelling of a CDF is
                        // the one kept.
                        if (!alreadyContainsCdf(chooseCdfValueItems, farcCdf.getCdfCode())) {
                            if (!getLineIdForCdf(farcCdf.getCdfCode()).equals(getCurrentLineValue().getId())) {
                                chooseCdfValueItems.add(new ChooseCdfValueItem(farcCdf.getCdfCode(),
                                        context.getResources().getString(R.string.account_cdf_label).concat(" ").concat(farcCdf.getCdfCode()),
                                        getLineIdForCdf(farcCdf.getCdfCode()),
                                        false));
                            }
                        }
                    }
                }
            }
        }
        return chooseCdfValueItems;
    }

    private boolean alreadyContainsCdf(ArrayList<ChooseCdfValueItem> chooseCdfValueItems, String cdf) {
        String logMessage = "alreadyContainsCdf: cdf = " + cdf;
        // Linear scan ignoring case. Each item's getCdf() must be non-null, since it is the
        // receiver of equalsIgnoreCase.
        for (ChooseCdfValueItem item : chooseCdfValueItems) {
            if (item.getCdf().equalsIgnoreCase(cdf)) {
                return true;
            }
        }
        return false;
    }

    public ArrayList<FarcBill> getDebitsDetailForCdf(String selectedCdf) {
        String logMessage = "getDebitsDetailForCdf: " + selectedCdf;
        Map<String, ArrayList<FarcBill>> farcBillMap = mDebitsDetailBillMap.getValue();
        ArrayList<FarcBill> farcBills = new ArrayList<>();
        if (farcBillMap != null) {
            // If the map exists but has no entry for selectedCdf, Map.get returns null and so does
            // this method. An empty list comes back only when the map itself is null.
            farcBills = farcBillMap.get(selectedCdf);
        }
        return farcBills;
    }

    public ArrayList<FarcBill> retrieveFarcPostPaidBillList(@Nullable ArrayList<FarcBill> farcBillsList) {
        ArrayList<FarcBill> retrievedPostPaidBillList = new ArrayList<>();
        if (farcBillsList != null) {
            for (FarcBill farcBill : farcBillsList) {
                // Null entries are skipped. A bill is kept only when it is both PAID and post, so
                // paid pre bills are left out.
                if (farcBill != null) {
                    if (farcBill.resolveStatus() == billing2.PaymentStatus.PAID) {
                        if (isPostBill(farcBill))
                            retrievedPostPaidBillList.add(farcBill);
                    }
                }
            }
        }
        return retrievedPostPaidBillList;
    }

    public void goToAccountingDocuments() {
        mAccountCoordinator.goToAccountingDocuments();
    }

    public ArrayList<CardAccountItem> retrieveAllItems(ArrayList<CardAccountItem> cardAccountItems) {
        ArrayList<CardAccountItem> cardAccountItemList = new ArrayList<>();
        if (cardAccountItems != null) {
            // A non-null input is returned as the same instance, not a copy, so changes the caller
            // makes affect the source list.
            cardAccountItemList = cardAccountItems;
        }

        String logMessage = "retrieveAllItems: size = " + cardAccountItemList.size();

        return cardAccountItemList;
    }

    public ArrayList<CardAccountItem> retrieveToPayItems(ArrayList<CardAccountItem> cardAccountItems) {
        // Same filter as retrieveItems with TO_PAY. It classifies each card by its first bill
        // only.
        ArrayList<CardAccountItem> cardAccountItemList = retrieveItems(billing2.PaymentStatus.TO_PAY, cardAccountItems);

        String logMessage = "retrieveToPayItems: size = " + cardAccountItemList.size();

        return cardAccountItemList;
    }

    public ArrayList<CardAccountItem> retrievePaidItems(ArrayList<CardAccountItem> cardAccountItems) {
        ArrayList<CardAccountItem> cardAccountItemList = retrieveItems(billing2.PaymentStatus.PAID, cardAccountItems);

        String logMessage = "retrievePaidItems: size = " + cardAccountItemList.size();

        return cardAccountItemList;
    }

    public ArrayList<CardAccountItem> retrieveVerifyingItems(ArrayList<CardAccountItem> cardAccountItems) {
        ArrayList<CardAccountItem> cardAccountItemList = retrieveItems(billing2.PaymentStatus.VERIFYING, cardAccountItems);

        String logMessage = "retrieveVerifyingItems: size = " + cardAccountItemList.size();

        return cardAccountItemList;
    }

    /**
     * Matching is identity comparison on the enum. A null input gives an empty list.
     */
    public ArrayList<CardAccountItem> retrieveItems(billing2.PaymentStatus filter, ArrayList<CardAccountItem> cardAccountItems) {
        ArrayList<CardAccountItem> cardAccountItemList = new ArrayList<>();
        if (cardAccountItems != null) {
            for (CardAccountItem item : cardAccountItems) {
                // Items that are not FarcWrapper are skipped. Each FarcWrapper is classified only
                // by the resolveStatus() of its first bill, so every wrapper must hold at least one bill.
                if (item.getElementItem() instanceof FarcWrapper) {
                    FarcWrapper farcWrapper = (FarcWrapper) item.getElementItem();
                    FarcBill farcBill = (FarcBill) farcWrapper.getFarcBillList().get(0);
                    if (farcBill.resolveStatus() == filter) {
                        cardAccountItemList.add(item);
                    }
                }
            }
        }

        String logMessage = "retrieveItems: size = " + cardAccountItemList.size();

        return cardAccountItemList;
    }

    public LiveData<ArrayList<CardAccountItem>> getAccountingDocumentsItemList() {
        return mAccountingDocumentsItemList;
    }

    public MutableLiveData<ArrayList<FarcBill>> getAccountingDocumentsBillList() {
        return mAccountingDocumentsBillList;
    }

    public MutableLiveData<Map<String, ArrayList<FarcBill>>> getDebitsCreditMapLiveData() {
        return mDebitsDetailBillMap;
    }

    public MutableLiveData<ArrayList<ChooseCdfValueItem>> getChooseCdfValueListLiveData() {
        return mChooseCdfValueListLiveData;
    }

    public LiveData<Map<String, Boolean>> getPaymentMethodsMapLiveData() {
        return mPaymentMethodListMap;
    }

    public void goToAccountingDocumentsSettingFilter(AccountingDocumentsFilterType filter) {
        // The filter is set before navigating, so the documents screen reads the new value when it
        // starts observing.
        setCurrentAccountingDocumentsFilterType(filter);
        mAccountCoordinator.goToAccountingDocuments();
    }

    public void goToDebitsDetail() {
        mAccountCoordinator.goToDebitsDetail();
    }

    public void goToPaymentMethodsListFragment(boolean multiCdf) {
        String logMessage = "goToPaymentMethodsListFragment: otherMdp =" + multiCdf;
        // The flag is stored before navigating, so the list screen and any later goBackTo see the
        // same mode.
        setHasMultiCdfMdp(multiCdf);
        mAccountCoordinator.goToPaymentMethodsListFragment();
    }

    public void goToIncludedPhone() {
        mAccountCoordinator.goToIncludedPhone();
    }

    public void goBackTo(@NotNull String fragmentTag, ArchBaseActivity activity) {
        String logMessage = "popBackStackTill = " + fragmentTag;
        // Two paths: pop down to an existing entry, or navigate to a new screen when none matches.
        if (isFragmentInBackStack(fragmentTag, activity)) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // popBackStack is asynchronous in FragmentManager, so the stack is not yet shorter
            // while the loop runs. Reading entries by a descending index matches the entry each
            // queued pop removes. Index 0 is never examined or popped. With stack [A, B, C, D] and
            // target B, D and C are popped and B stays on top.
            for (int index = fragmentManager.getBackStackEntryCount() - 1; index > 0; index--) {
                String currentTag = fragmentManager.getBackStackEntryAt(index).getName();
                // Stops without popping at the target entry or at the first unnamed entry. An
                // unnamed entry above the target leaves the target covered.
                if (currentTag == null || currentTag.equalsIgnoreCase(fragmentTag)) {
                    String exitMessage = "exit at currentTag = " + currentTag;
                    return;
                }
                String popMessage = "popBackStack: currentTag = " + currentTag;
                fragmentManager.popBackStack();
            }
            // When the target sits at index 0, the loop pops every entry above it and ends here
            // without a match.
            return;
        }
        // The fragment is not in the back stack, so navigate to it
        if (fragmentTag.equalsIgnoreCase(ACCOUNT_FRAGMENT_TAG)) {
            goTo(RootCoordinator.Route.ACCOUNT);
        } else if (fragmentTag.equalsIgnoreCase(ACCOUNTING_DOCUMENTS_FRAGMENT_TAG)) {
            goToAccountingDocuments();
        } else if (fragmentTag.equalsIgnoreCase(PAYMENT_METHODS_LIST_FRAGMENT_TAG)) {
            // Reuses the stored flag so the list reopens in the mode it was last shown in.
            goToPaymentMethodsListFragment(hasMultiCdfMdp());
        }
    }

    public boolean isFragmentInBackStack(@NotNull String fragmentTag, ArchBaseActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Scans from the bottom and ignores unnamed entries. Matching ignores case, as goBackTo
        // does.
        for (int index = 0; index < fragmentManager.getBackStackEntryCount(); index++) {
            String currentTag = fragmentManager.getBackStackEntryAt(index).getName();
            if (currentTag != null && currentTag.equalsIgnoreCase(fragmentTag)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasMultiCdfBillsToPay() {
        boolean result = false;
        // Without a billing events value, its data, or a non-empty bill list, the result is false.
        Resource2<billing2.BillingAlertResponse> billingEventsLiveDataValue = getBillingEvents().getValue();
        if (billingEventsLiveDataValue != null) {
            billing2.BillingAlertResponse billingEvents = billingEventsLiveDataValue.getData();
            if (billingEvents != null) {
                ArrayList<billing2.BillingAlert> farcCDFList = billingEvents.getBills();
                if (farcCDFList != null && !farcCDFList.isEmpty()) {
                    for (billing2.BillingAlert farcBill : farcCDFList) {
                        // getCdf() must be non-null for every alert, since it is the receiver of
                        // equalsIgnoreCase. getAccountNumber returns "" when no line is loaded, so
                        // then every alert with an issue flag counts.
                        String issueMessage = "hasMultiCdfBillsToPay: issue = " + farcBill.getIssue() + ", isCurrentCdf = " + !farcBill.getCdf().equalsIgnoreCase(getAccountNumber());
                        // A CDF entry counts whenever its issue flag is non-null, whatever its value,
                        // provided its CDF differs from the current account number, ignoring case.
                        // hasBillsToPay instead requires the issue flag to be true.
                        if (farcBill.getIssue() != null && !farcBill.getCdf().equalsIgnoreCase(getAccountNumber())) {
                            result = true;
                        }
                    }
                }
            }
        }
        String logMessage = "hasMultiCdfBillsToPay: " + result;
        return result;
    }

    public boolean hasBillsToPay() {
        boolean result = false;
        Resource2<billing2.BillingAlertResponse> billingEventsLiveDataValue = getBillingEvents().getValue();
        if (billingEventsLiveDataValue != null) {
            billing2.BillingAlertResponse billingEvents = billingEventsLiveDataValue.getData();
            if (billingEvents != null) {
                ArrayList<billing2.BillingAlert> farcCDFList = billingEvents.getBills();
                // getBills() is iterated without a null check here, unlike in
                // hasMultiCdfBillsToPay, so loaded data must carry a bill list. The loop does not
                // stop early; any single true flag sets the result.
                for (billing2.BillingAlert farcBill : farcCDFList) {
                    // A non-null issue flag that is true is required. A false value does not count.
                    if (farcBill.getIssue() != null && farcBill.getIssue()) {
                        result = true;
                    }
                }
            }
        }
        String logMessage = "hasBillsToPay: " + result;
        return result;
    }

    public void initCdfList(ArrayList<ChooseCdfValueItem> cdfList) {
        if (cdfList != null && !cdfList.isEmpty()) {
            // Marks only the first entry selected and leaves the others' flags unchanged. The list
            // is published even when null or empty, so observers still get an update.
            cdfList.get(0).setSelected(true);
        }
        mChooseCdfValueListLiveData.setValue(cdfList);
    }

    public void initPaymentMethodsListMap(@NotNull ArrayList<ChooseCdfValueItem> cdfList) {
        // Each CDF is written through setPaymentMethodsListMap, which calls setValue once per
        // item. Observers can therefore see several updates in a row.
        for (ChooseCdfValueItem item : cdfList) {
            setPaymentMethodsListMap(item.getCdf(), true);
        }
    }

    public List<TiedPaymentWrapper> getTiedPaymentMatchingWith(String billNumber,
                                                               List<TiedPayment> tiedPayments) {
        List<TiedPaymentWrapper> tiedPaymentList = new ArrayList<>();
        // A null tiedPayments gives null, not an empty list. A non-null list with no match gives
        // an empty list.
        if (tiedPayments != null) {
            for (TiedPayment tiedPayment : tiedPayments) {
                // Each payment's getBillNumber() must be non-null. Matching ignores case, and
                // every matching payment is wrapped, in input order.
                if (tiedPayment.getBillNumber().equalsIgnoreCase(billNumber)) {
                    tiedPaymentList.add(new TiedPaymentWrapper(tiedPayment));
                }
            }
        } else {
            tiedPaymentList = null;
        }
        return tiedPaymentList;
    }

    public void goToTrafficDetail() {
        // A null parameter opens the movements screen with its default settings.
        mAccountCoordinator.showMovements(null);
    }

    public void goToDebitsCredits() {
        // Same movements screen, opened with a SelsaNexParam whose third flag is the only one set.
        mAccountCoordinator.showMovements(new SelsaNexParam(false, false, true, false));
    }

    @NonNull
    public LiveData<Resource2<PdfStatus>> getFarcBillDetail() {
        return mWindManager.getFarcBillDetail();
    }

    public Uri getExternalLink() {
        // The manager's value is cast to Uri. It is null when the LiveData has no value.
        return (Uri) mWindManager.getExternalUri().getValue();
    }

    public boolean hasMultiCdfMdp() {
        String logMessage = "hasMultiCdfMdp: " + mHasMultiCdfMdp;
        return mHasMultiCdfMdp;
    }

    protected void setHasMultiCdfMdp(boolean hasOtherMdp) {
        String logMessage = "setHasMultiCdfMdp: " + hasOtherMdp;
        mHasMultiCdfMdp = hasOtherMdp;
    }

    @NonNull
    public LiveData<app.config.AppConfig> getAppConfig() {
        return mWindManager.getAppConfig();
    }

    public void fetchFarcBills() {
        // Both filters are null, so the manager chooses the range.
        mWindManager.fetchFarcBillsV2(null, null);
    }

    public void fetchTiedPaymentsForBills(@NonNull String operationId, String fromDate, String toDate) {
        // Only triggers the request. Results come through getTiedPaymentsForBills, or through
        // getPaymentTiedListIterator for the same operation id and dates.
        mWindManager.fetchPaymentTiedList(operationId, fromDate, toDate);
    }

    public SingleLiveEvent<Resource2<BaseModel<List<billing2.AccountPayment>>>> getPaymentTiedListIterator(@NonNull String operationId, String fromDate, String toDate) {
        return mWindManager.getPaymentTiedListIterator(operationId, fromDate, toDate);
    }

    public LiveData<Resource2<BaseModel<List<billing2.AccountPayment>>>> getTiedPaymentsForBills() {
        return mWindManager.getPaymentTiedList();
    }

    public LiveData<Resource2<List<TiedPayment>>> fetchTiedPayments() {
        return mWindManager.getTiedPaymentsLiveData();
    }

    public LiveData<Resource2<List<TiedPayment>>> getTiedPaymentsLiveData() {
        return mWindManager.getTiedPaymentsLiveData();
    }

    public LiveData<Resource2<BaseModel<String>>> getBillingAddress() {
        return mWindManager.getBillingAddress();
    }

    public LiveData<Resource2<BaseModel<String>>> updatePaymentAddress(app.model5.Address address) {
        // The pending status is stamped with server time before the request is sent.
        // isAddressPending therefore reports pending for 30 minutes from this call, whatever the
        // request returns.
        if (address != null) {
            mWindManager.setAddressLastEdit(getCurrentLineId(), new AddressPendingStatus(address, DateTimeHelper.retrieveCurrentTimeMilliSecondsFromServer(mWindManager)));
            return mWindManager.updateBillingAddress(address);
        } else {
            // A null address records nothing, sends nothing, and returns null instead of a
            // LiveData, so callers must not observe the result without checking it.
            return null;
        }
    }

    public void cleanAddressStatus() {
        mWindManager.cleanBillingAddressResult();
    }

    public AddressPendingStatus getAddressPendingValue() {
        return mWindManager.getAddressLastEdit(getCurrentLineId());
    }

    @NotNull
    public String getAccountNumber() {
        // Never null. It returns "" when there is no line, which hasMultiCdfBillsToPay compares
        // against.
        return getCurrentLine() != null && getCurrentLine().getValue() != null ? getCurrentLine().getValue().getIdBillingAccount() : "";
    }

    public String getSameCdfLine() {
        // The current line's LiveData value is read without a null check, so a line must be
        // loaded. A null billing account means no line matches and "" is returned.
        String accountNumber = getCurrentLine().getValue().getIdBillingAccount();
        StringBuffer allMsisdnBuffer = new StringBuffer();
        if (getProfileApp() != null && getProfileApp().getContracts() != null) {
            for (app.model2.Contract gruppo : getProfileApp().getContracts()) {
                for (Line line : gruppo.getLines()) {
                    // Collects the other active lines on the same account as the current line.
                    // The current line and lines in activation are excluded.
                    if (accountNumber != null && accountNumber.equals(line.getIdBillingAccount()) && !line.getId().equals(getCurrentLine().getValue().getId())) {
                        if (!line.isInActivation()) {
                            allMsisdnBuffer.append(line.getId()).append(",");
                        }
                    }
                }
            }
        }
        // Drops the trailing comma: lines X and Y give "X,Y". With no other line, the result is
        // "".
        if (allMsisdnBuffer.length() > 0) {
            return allMsisdnBuffer.toString().substring(0, allMsisdnBuffer.length() - 1);
        } else {
            return "";
        }
    }

    public boolean isAlreadyRegistered() {
        // getProfileApp() is dereferenced directly, so a profile must be loaded.
        boolean containsProfile = getProfileApp().hasCredentials();
        String logMessage = "isAlreadyRegistered: " + containsProfile;
        return containsProfile;
    }

    public void initLoggedSignUp() {
        mWindManager.registerLoggedStart();
    }

    @Override
    public MutableLiveData<Resource2<RegistrationResponse>> getRegisterLoggedLiveData() {
        return mWindManager.getRegistrationLogged();
    }

    public String getSelectedCdf() {
        // When more than one item is selected, the last one wins. With none selected or no list,
        // the result is "".
        ArrayList<ChooseCdfValueItem> items = mChooseCdfValueListLiveData.getValue();
        String selectedCdf = "";
        if (items != null) {
            for (ChooseCdfValueItem item : items) {
                if (item.getSelected()) {
                    selectedCdf = item.getCdf();
                }
            }
        }
        String logMessage = "getSelectedCdf: " + selectedCdf;
        return selectedCdf;
    }

    public void changeBillStatusTo(@NotNull SettingsSection origin, @Nullable String billNumber, @NotNull billing2.PaymentStatus farcBillStatus, String selectedCdf) {
        // Only DEBITS_DETAIL updates the per-CDF map. Every other origin updates the single bill
        // list of the current line.
        if (origin == SettingsSection.DEBITS_DETAIL) {
            changeMultiCdfBillStatusTo(selectedCdf, billNumber, farcBillStatus);
        } else {
            changeMonoCdfBillStatusTo(billNumber, farcBillStatus);
        }
    }

    public void changeMonoCdfBillStatusTo(String billNumber, billing2.PaymentStatus farcBillStatus) {
        String logMessage = "changeBillStatusTo: billNumber = " + billNumber + "farcBillStatus = " + farcBillStatus;
        // The list is re-filtered and published even for statuses other than VERIFYING and PAID,
        // which leave the bills unchanged.
        ArrayList<FarcBill> farcBillList = mAccountingDocumentsBillList.getValue();
        if (farcBillList != null) {
            ArrayList<FarcBill> updatedBillList = farcBillList;
            if (farcBillStatus == billing2.PaymentStatus.VERIFYING) {
                updatedBillList = Extensions.changeBillStatusTo(farcBillList, billNumber, billing2.PaymentStatus.VERIFYING);
            } else if (farcBillStatus == billing2.PaymentStatus.PAID) {
                updatedBillList = Extensions.changeBillStatusTo(farcBillList, billNumber, billing2.PaymentStatus.PAID);
            }
            // Re-applies the current-line filter to the updated list so observers receive only
            // this line's bills.
            mAccountingDocumentsBillList.setValue(AccountUtilsKt.getCurrentLineBills(updatedBillList, getCurrentLineValue()));
        }
        // Runs even when no list is stored. With a null list the default becomes ALL; otherwise it
        // becomes TO_PAY while any bill is still TO_PAY.
        initAccountingDocumentsFilter(farcBillList);
    }

    public void changeMultiCdfBillStatusTo(String selectedCdf, String billNumber, billing2.PaymentStatus farcBillStatus) {
        String logMessage = "changeMultiBillStatusTo: billNumber = " + billNumber + ", farcBillStatus = " + farcBillStatus;

        Map<String, ArrayList<FarcBill>> farcBillMap = mDebitsDetailBillMap.getValue();
        if (farcBillMap != null) {
            // A CDF with no entry yields a null list. retrieveToPayFarcBill turns that into an
            // empty list below.
            ArrayList<FarcBill> farcBillList = farcBillMap.get(selectedCdf);
            if (farcBillList != null) {
                if (farcBillStatus == billing2.PaymentStatus.VERIFYING) {
                    Extensions.changeBillStatusTo(farcBillList, billNumber, billing2.PaymentStatus.VERIFYING);
                } else if (farcBillStatus == billing2.PaymentStatus.PAID) {
                    Extensions.changeBillStatusTo(farcBillList, billNumber, billing2.PaymentStatus.PAID);
                }
            }
            // The entry for selectedCdf is replaced by the result of retrieveToPayFarcBill over
            // the list. It therefore keeps only bills whose resolveStatus() is TO_PAY at this point. When the
            // map has no list for selectedCdf, the entry becomes an empty list.
            setDebitsDetailMap(selectedCdf, retrieveToPayFarcBill(farcBillList));
        }
    }

    public void fetchPaymentMethodLiveData() {
        // Uses getIdBillingAccount, which falls back to "" when no account is known.
        mWindManager.fetchFarcMdp(getIdBillingAccount());
    }

    public void fetchPaymentMethodLiveData(String billingAccountId) {
        mWindManager.fetchFarcMdp(billingAccountId);
    }

    @NonNull
    public LiveData<Resource2<FarcMdpResponse>> getPaymentMethodLiveData() {
        return mWindManager.getFarcMdp();
    }

    public void fetchPaymentMethodHistoryLiveData() {
        mWindManager.fetchFarcMdpHistory();
    }

    public void fetchPaymentMethodHistoryLiveDataIfAllowed() {
        // When the cards are hidden, the request is skipped entirely, so the history LiveData
        // keeps its previous value.
        if (!hidePaymentMethodCards()) {
            fetchPaymentMethodHistoryLiveData();
        }
    }

    public void fetchPaymentMethodLiveDataIfAllowed() {
        // Same gate as the history fetch, based on the current line's tied and ceased state.
        if (!hidePaymentMethodCards()) {
            fetchPaymentMethodLiveData();
        }
    }

    public LiveData<Resource2<FarcMdpResponse>> getPaymentMethodHistoryLiveData() {
        return mWindManager.getFarcMdpHistory();
    }

    @NotNull
    public FarcMdpResponse getCurrentPaymentMethod() {
        // Never null. With no data loaded it returns an empty response.
        FarcMdpResponse farcMdp = new FarcMdpResponse(new ArrayList<>());
        // The LiveData value is read three times. The data returned is the value present at the
        // final read.
        if (getPaymentMethodLiveData().getValue() != null && getPaymentMethodLiveData().getValue().getData() != null) {
            farcMdp = getPaymentMethodLiveData().getValue().getData();
        }
        return farcMdp;
    }

    @NonNull
    public LiveData<Line> getCurrentLine() {
        return mWindManager.getCurrentLine();
    }

    @Override
    @NonNull
    public String getCurrentLineId() {
        return mWindManager.getCurrentSession().getCurrentLineId();
    }

    public List<Line> getLines() {
        return mWindManager.getLines().getValue();
    }

    public LiveData<Resource2<billing2.BillingAlertResponse>> getBillingEvents() {
        return mWindManager.getBillingEventsLiveData();
    }

    public String getIdBillingAccount() {
        String idBillingAccount = "";
        // Falls back to "" when there is no line or no billing account, so fetchFarcMdp still receives a
        // non-null id.
        if (getCurrentLine().getValue() != null && getCurrentLine().getValue().getIdBillingAccount() != null) {
            idBillingAccount = getCurrentLine().getValue().getIdBillingAccount();
        }
        return idBillingAccount;
    }

    public void fetchPaymentProof(String billKey, Date datePayment, PaymentProofMethodType paymentMethodType, String amount,
                                  BankAccountProof bankAccount, PostalProof paperless, PostalProof postal) {

        // With no amount given, the amount comes from selectedBills.getAmountDueRemaining(), or "0" when that is null.
        // selectedBills must already be set, as goToAccountAmount does. paymentMethodType must be
        // non-null.
        if (amount == null) {
            amount = selectedBills.getAmountDueRemaining() == null ? "0" : selectedBills.getAmountDueRemaining().toString();
        }

        // The euro sign is stripped and the decimal comma becomes a point: "12,50€" becomes
        // "12.50". The payment date is sent as yyyy-MM-dd.
        amount = amount.replace("€", "");
        amount = amount.replace(",", ".");
        String paymentDateToString = DateTimeHelper.formatDate(datePayment, "yyyy-MM-dd");
        // The CDF always comes from selectedBills, even when an explicit amount was given.
        // paymentMethodType is sent as its toString() value.
        PaymentProofRequest sendProof = new PaymentProofRequest(billKey,
                selectedBills.getCdf(),
                paymentDateToString,
                amount,
                paymentMethodType.toString(),
                bankAccount, paperless, postal);

        mWindManager.fetchPaymentProof(sendProof);
    }

    public void sendBankPaymentProof(String billKey, Date datePayment, String accountNumber, String amount) {
        // The account number is the only field of the bank proof. A null amount falls back to the
        // selected bill's remaining amount.
        BankAccountProof bankAccount = new BankAccountProof(accountNumber);
        fetchPaymentProof(billKey, datePayment, PaymentProofMethodType.BANK_ACCOUNT, amount, bankAccount, null, null);
    }


    public void sendPostalPaymentProof(String billKey,
                                       Date datePayment, String amount, PaymentProofMethodType paymentMethodType, PostalProof Data) {
        // The single postal proof goes into the paperless slot for PAPERLESS and into the postal slot
        // for POSTAL_BILL. Any other method type sends no request.
        if (paymentMethodType == PaymentProofMethodType.PAPERLESS) {
            fetchPaymentProof(billKey, datePayment, paymentMethodType, amount, null, Data, null);
        }
        if (paymentMethodType == PaymentProofMethodType.POSTAL_BILL) {
            fetchPaymentProof(billKey, datePayment, paymentMethodType, amount, null, null, Data);
        }
    }

    public LiveData<Resource2<String>> getPaymentProof() {
        return mWindManager.getPaymentProof();
    }

    public void fetchBillingEvents() {
        mWindManager.fetchBillingEvents();
    }

    public void showAddressBottomSheet() {
        mAccountCoordinator.showAddressBottomSheet();
    }

    public void showQuanedexBottomSheet(boolean hasMovementForQuanedexModification, String billingAccountId) {
        mAccountCoordinator.showQuanedexBottomSheet(hasMovementForQuanedexModification, billingAccountId);
    }

    public void clearFarcBillDetail() {
        mWindManager.clearFarcBillDetail();
    }

    public LiveData<Resource2<BaseModel<Boolean>>> checkNetflixService(String lineId) {
        return mWindManager.getCheckNetflixServices(lineId);
    }

    public void cleanQuaneDexStatus() {
        mWindManager.setQuaneDexStatusChanger();
    }


    public LiveData<Resource2<Void>> getQuaneDexStatus() {
        return it.wind.valvoNix.windmanager.data.WindResponse.asResource2(mWindManager.getQuaneDexStatusChanger());
    }

    public void clearQuanedexLastEdit() {
        // The lastEdit of 0 makes isExpired true at any current server time, so isQuanedexPending
        // reports false after this reset.
        mWindManager.setQuanedexLastEdit(getCurrentLineId(), new QuanedexPendingStatus("ACTIVE", "", 0L));
    }

    public QuanedexPendingStatus getQuanedexPendingValue() {
        return mWindManager.getQuanedexLastEdit(getCurrentLineId());
    }

    public void showEditAddressBottomSheet() {
        mAccountCoordinator.showEditAddressBottomSheet();
    }

    public void showPayBill(@NonNull FarcBill payableBill, SettingsSection originPoint, EventKind accountEventType) {
        mAccountCoordinator.showPayBill(payableBill, originPoint, accountEventType);
    }

    public void showPaymentProofThankYouPage(@NotNull OperationStatus resultStatus, @NonNull SettingsSection originPoint, String billNumber, String value) {
        // The event kind is computed when this is called, so it reflects the bills and MDP
        // LiveData at that moment.
        AccountThankYouPageModel paymentProofThankYouPageModel = new AccountThankYouPageModel(
                PaymentAction.PAYMENT_PROOF,
                resultStatus,
                getAccountEventType(),
                originPoint,
                billNumber,
                value);
        mAccountCoordinator.showAccountThankYouPageFragment(paymentProofThankYouPageModel);
    }

    public void goToPaymentProof(SettingsSection origin, PaymentProofMethodType paymentMethod) {
        mAccountCoordinator.goToPaymentProof(origin, paymentMethod);
    }

    public void showPaymentMethodChangeThankYouPage(@NotNull OperationStatus resultStatus,
                                                    @NotNull billing2.PaymentMethod paymentMethod,
                                                    String extraValue,
                                                    boolean multiCdfEvent) {
        // multiCdfEvent overrides the computed kind with MULTI_CDF_NEGATIVE_EVENT. The origin is
        // always the payment method list.
        AccountThankYouPageModel paymentMethodChangeThankYouPageModel = new AccountThankYouPageModel(
                PaymentAction.PAYMENT_METHOD_CHANGE,
                resultStatus,
                multiCdfEvent ? EventKind.MULTI_CDF_NEGATIVE_EVENT : getAccountEventType(),
                SettingsSection.PAYMENT_METHOD_LIST,
                extraValue,
                paymentMethod);

        mAccountCoordinator.showAccountThankYouPageFragment(paymentMethodChangeThankYouPageModel);
    }

    public void showInfoDialog(@NotNull String message) {
        mAccountCoordinator.showInfoDialog(message);
    }

    public void showErrorDialog(String title, String message) {
        mAccountCoordinator.showErrorDialog(title, message);
    }

    public void showErrorDialog(String title, String message, String negativeMessage) {
        mAccountCoordinator.showErrorDialog(title, message, negativeMessage);
    }

    public void showErrorDialog(String title, String message, String negativeMessage, WindDialog.WindDialogListener callback) {
        mAccountCoordinator.showErrorDialog(title, message, negativeMessage, callback);
    }

    public void showErrorDialog(String title, String message, String positive, String negative, WindDialog.WindDialogListener callback) {
        mAccountCoordinator.showErrorDialog(title, message, positive, negative, callback);
    }

    public void showWarningDialog(@NotNull String message, Context context, LifecycleOwner lifecycleOwner) {
        mAccountCoordinator.showWarningDialog(message, new WindDialog.WindDialogListener() {
            @Override
            public void positiveClick(boolean checked, String txt) {
                // A profile with credentials goes straight to the logged login flow. Otherwise a
                // logged registration starts and its result decides where to go.
                if (!isAlreadyRegistered()) {

                    initLoggedSignUp();

                    // The observer is attached after the registration start. The result is
                    // delivered through the LiveData once it is posted.
                    getRegisterLoggedLiveData().observe(lifecycleOwner, result -> {
                        if (result instanceof firebase.Success) {
                            trackRegisterLogged(true);
                            // The session singleton is reset before the new sid and onboarding
                            // type are stored, so no value from the previous session survives into
                            // onboarding.
                            SessionState.getInstance().resetInstance();
                            SessionState.getInstance().setSid(result.getData().getSid());
                            SessionState.getInstance().setOnBoardingType(1);
                            goToSignIn(RootCoordinator.Route.ON_BOARDING, OnBoardingMode.REGISTRATION_LOGGED);
                        } else if (result instanceof firebase.Failure) {
                            trackRegisterLogged(false);
                            // Only the code ERR-REG-05 leads to the email-already-used flow. It
                            // stores the returned usernames and code in the session before
                            // navigating, then posts the error with the extra flag set.
                            if (result.getError()!=null && result.getError().getErrorCode().equals("ERR-REG-05")) {
                                SessionState.getInstance().setUsernames(result.getData().getUsernames());
                                SessionState.getInstance().setErrorCode(result.getError().getErrorCode());
                                goToSignIn(RootCoordinator.Route.ON_BOARDING, OnBoardingMode.EMAIL_ALREADY_USED);
                                postError(context, result, true);
                            } else {
                                postError(context, result);
                            }
                        }
                    });
                } else {
                    goToSignIn(RootCoordinator.Route.ON_BOARDING, OnBoardingMode.LOGIN_LOGGED);
                }
            }

            @Override
            public void negativeClick(boolean checked, String txt) {
            }
        });
    }

    public void showUpdateDialog(WindDialog.WindDialogListener listener) {
        mAccountCoordinator.showUpdateDialog(listener);
    }

    public void goToSignIn(RootCoordinator.Route route, final OnBoardingMode section) {
        // Wraps the mode in the parameters that the onboarding route expects.
        goToWithParam(route, new NavigationFlowParam<>(new OnBoardingFlowParam(section)));
    }

    public boolean isCurrentLineMicroBusiness() {
        boolean isCurrentLineMicroBusiness = false;
        Line currentLine = getCurrentLine().getValue();
        if (currentLine != null) {
            // LoginState's profile is dereferenced directly. Only the customer for the current
            // line is consulted.
            app.model5.Customer currentUserProfile = LoginState.getInstance().getProfile().getCustomer(currentLine);
            String businessType = null;
            if (currentUserProfile != null && currentUserProfile.getPersonalData() != null) {
                businessType = currentUserProfile.getPersonalData().getStrProfile();
            }
            // Compared with the enum name, ignoring case. A null or empty profile is never micro
            // business.
            isCurrentLineMicroBusiness =
                    businessType != null &&
                            !TextUtils.isEmpty(businessType) &&
                            businessType.equalsIgnoreCase(app.model5.ProfileType.MICRO_BUSINESS.toString());
        }
        return isCurrentLineMicroBusiness;
    }

    public void hideProgress() {
        mWindManager.setShowProgress(false, TAG);
    }

    public void goToLogin() {
        goToWithParam(RootCoordinator.Route.ON_BOARDING, new NavigationFlowParam<>(new OnBoardingFlowParam(OnBoardingMode.LOGIN_LOGGED)));
    }

    public boolean isPreAccountDashboard() {
        Line currentLine = getCurrentLineValue();
        if (currentLine == null) {
            return false;
        } else {
            // A line is shown the pre dashboard only when its contract is PRE and isMicroBiz is
            // false. With no line, the result is false.
            return currentLine.getContractType() == PaymentType.PRE && !isMicroBiz();
        }
    }

    public Boolean isMicroBiz() {
        Line currentLine = getCurrentLineValue();

        // The customer returned here is dereferenced without a null check, so the current line
        // must have a customer in the profile.
        app.model5.Customer userProfile = LoginState.getInstance().getProfile().getCustomer(currentLine);
        app.model5.ProfileType businessType = app.model5.ProfileType.CONSUMER;

        if (userProfile.getPersonalData() != null) {
            businessType = userProfile.getPersonalData().getProfileType();
        }

        // Any one of three signals is enough: the FARC_MB token on the line,
        // isMicroBusiness, or the personal data profile being MICRO_BUSINESS. The last defaults to
        // CONSUMER without personal data.
        return Extensions.containTokenValue(currentLine, FARC_MB_TOKEN_VALUE) ||
                app.util.FunctionsKt.isMicroBusiness(userProfile) ||
                businessType == app.model5.ProfileType.MICRO_BUSINESS;
    }

    public boolean isFraud() {
        return LoginState.getInstance().getProfile().isFraud();
    }

    public String getCidPecFromBillingSummary() {
        // Null until the billing summary LiveData has a value with payment account info.
        if (getBillingSummaryLiveData().getValue() != null) {
            BillingSummary billingSummary = getBillingSummaryLiveData().getValue().getData();

            if (billingSummary != null && billingSummary.getPaymentAccountInfo() != null) {
                String cid = billingSummary.getPaymentAccountInfo().getCid();
                String pec = billingSummary.getPaymentAccountInfo().getPec();

                // The CID is preferred when it is a valid alphanumeric code. Otherwise the PEC is
                // used when it is a valid email address. If neither passes, the result is null.
                if (app.util.FunctionsKt.isValidAlphanumericCode(cid)) {
                    return cid;
                } else if (ValidationHelper.isValidEmail(pec)) {
                    return pec;
                } else {
                    return null;
                }
            }
        }

        return null;
    }

    public String getCustomerType(Line currentLineValue) {
        // The profile must have a customer for this line, since customer is dereferenced in both
        // branches.
        app.model5.Customer customer = getProfileApp().getCustomer(currentLineValue);
        LineStack legacyLine = currentLineValue.getStackType();
        String customerTypeValue = "";

        // LEGACY and DIGITAL lines read the type from getPersonalData().getStrProfile(). All others read it from getPersonalData().getStrProfile(). A
        // missing source gives "".
        if (legacyLine == LineStack.LEGACY || legacyLine == LineStack.DIGITAL) {
            if (customer.getPersonalData() != null) {
                customerTypeValue = customer.getPersonalData().getStrProfile();
            }
        } else {
            if (customer.getPersonalData() != null) {
                customerTypeValue = customer.getPersonalData().getStrProfile();
            }
        }

        return customerTypeValue;
    }

    public Boolean isSharedCdf() {
        Boolean isSharedCdf = false;

        // With no current line the result is false. Otherwise it is whatever the line reports.
        if (getCurrentLineValue() != null) {
            isSharedCdf = getCurrentLineValue().getSharedFarc();
        }

        return isSharedCdf;
    }

    public void trackCollection(AnalyticsEvent.AnalyticsEventType eventType) {
        AnalyticsEvent.Builder analyticsEvent = getCollectionAnalyticsEvent(eventType);

        // Nothing is sent when the builder is null, which happens until the shared tracking data
        // is ready or while no line is loaded.
        if (analyticsEvent != null) {
            mAnalyticsManager.trackEvent(analyticsEvent.build());
        }
    }

    public void trackCollectionPaymentProof(String typeOfPayment) {
        AnalyticsEvent.Builder analyticsEvent = getCollectionAnalyticsEvent(AnalyticsEvent.AnalyticsEventType.COLLECTION_DOCUMENTS_WARNING_PAYED_CTA);

        if (analyticsEvent != null) {
            // Adds the chosen proof type to the warning-paid event before sending it.
            mAnalyticsManager.trackEvent(analyticsEvent.addProofPickerValue(typeOfPayment).build());
        }
    }

    public void trackEndPaymentProofCollection(String submitStatus, String troubleValue, PaymentProofMethodType currentPaymentProofMethod) {
        AnalyticsEvent.Builder analyticsEvent = getCollectionAnalyticsEvent(AnalyticsEvent.AnalyticsEventType.COLLECTION_PAYMENT_PROOF_ESITO);

        if (analyticsEvent != null) {
            AnalyticsEvent.Builder builder = analyticsEvent.addStatusSubmit(submitStatus);
            // The trouble value goes into the CRO field for bank transfers and into the VCY field
            // for both paperless and postal proofs. Any other method sends only the submit status.
            if (currentPaymentProofMethod == PaymentProofMethodType.BANK_ACCOUNT) {
                builder = builder.addCro(troubleValue);
            } else if (currentPaymentProofMethod == PaymentProofMethodType.PAPERLESS) {
                builder = builder.addVcy(troubleValue);
            } else if (currentPaymentProofMethod == PaymentProofMethodType.POSTAL_BILL) {
                builder = builder.addVcy(troubleValue);
            }
            mAnalyticsManager.trackEvent(builder.build());
        }

    }

    public void trackDashboard() {
        trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_DASHBOARD);
    }

    public void trackRegisterLogged(boolean successEvent){
        AnalyticsEvent.AnalyticsEventType eventType = AnalyticsEvent.AnalyticsEventType.REGISTER_LOGGED_OK;

        // Unlike the collection events, this one does not depend on collectionApiTracking, so it
        // is always sent.
        if(!successEvent){
            eventType = AnalyticsEvent.AnalyticsEventType.REGISTER_LOGGED_KO;
        }

        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(eventType).build();
        mAnalyticsManager.trackEvent(analyticsEvent);
    }

    public void trackAmountDetailChips(String detail) {
        AnalyticsEvent.Builder analyticsEvent = getCollectionAnalyticsEvent(AnalyticsEvent.AnalyticsEventType.COLLECTION_SAME_CDF_OTHER_LINE_DETAILS);

        if (analyticsEvent != null) {
            mAnalyticsManager.trackEvent(analyticsEvent.addMsisdnDetails(detail).build());
        }
    }

    public void trackAccountingDocumentFilter(AnalyticsEvent.AnalyticsEventType eventType, String filter) {
        AnalyticsEvent.Builder analyticsEvent = getCollectionAnalyticsEvent(eventType);

        if (analyticsEvent != null) {
            // filter must be non-null. An empty string sends the event without the document filter
            // parameter, as the picker-open tracking does.
            if (!filter.isEmpty()) {
                mAnalyticsManager.trackEvent(analyticsEvent.addDocumentFilter(filter).build());
            } else {
                mAnalyticsManager.trackEvent(analyticsEvent.build());
            }
        }
    }

    public AnalyticsEvent.Builder getCollectionAnalyticsEvent(AnalyticsEvent.AnalyticsEventType collectionEvent) {
        AnalyticsEvent.Builder analyticsEvent = null;

        // Gated on the static tracking object shared by all instances and on the current line
        // being loaded.
        if (collectionApiTracking != null && collectionApiTracking.isDataReady()) {
            Line currentLine = getCurrentLineValue();

            if (currentLine != null) {
                // The tracking model combines line, login mode, customer type, shared-CDF flag,
                // other lines on the same account and the account number. getCustomerType and
                // getAllLineForCdf each require the profile and current line to be loaded.
                CollectionTrackingModel farcTracking = collectionApiTracking.getCollectionTrackingModel(
                        currentLine,
                        isAuthenticatedWithCredentials(),
                        getCustomerType(currentLine),
                        isSharedCdf(),
                        getAllLineForCdf(),
                        getAccountNumber()
                );

                // Every collection event carries the current billing account (or "") and the
                // collection status built above.
                analyticsEvent = new AnalyticsEvent.Builder(collectionEvent)
                        .addCdfFarcDetails(getIdBillingAccount())
                        .addCollectionStatus(farcTracking);
            }
        }

        return analyticsEvent;
    }

    public void showOtherChannelPaymentMethod() {
        mAccountCoordinator.showOtherChannelPaymentMethod();
    }

    public void openAccountingDocumentsFilterBottomSheet(Context context) {
        // Tracked before the sheet is built, with no filter value.
        trackAccountingDocumentFilter(AnalyticsEvent.AnalyticsEventType.COLLECTION_DOCUMENTS_PICKER, "");
        ArrayList<ChooseValueItem> postPaidBillToPay = new ArrayList<>();
        // Four options are built in the order TO_PAY, VERIFYING, PAID, ALL. Each is marked
        // selected when it equals the current filter. Counts come from the current item list, and
        // a null list counts as 0.
        postPaidBillToPay.add(new ChooseValueItem(
                AccountingDocumentsFilterType.TO_PAY,
                getAccountingDocumentsFilterLabel(
                        retrieveToPayItems(getAccountingDocumentsItemList().getValue()).size(),
                        AccountingDocumentsFilterType.TO_PAY,
                        context),
                getCurrentAccountingDocumentsFilterType().getValue() == AccountingDocumentsFilterType.TO_PAY));
        postPaidBillToPay.add(new ChooseValueItem(
                AccountingDocumentsFilterType.VERIFYING,
                getAccountingDocumentsFilterLabel(
                        retrieveVerifyingItems(getAccountingDocumentsItemList().getValue()).size(),
                        AccountingDocumentsFilterType.VERIFYING,
                        context),
                getCurrentAccountingDocumentsFilterType().getValue() == AccountingDocumentsFilterType.VERIFYING));
        postPaidBillToPay.add(new ChooseValueItem(
                AccountingDocumentsFilterType.PAID,
                getAccountingDocumentsFilterLabel(
                        retrievePaidItems(getAccountingDocumentsItemList().getValue()).size(),
                        AccountingDocumentsFilterType.PAID,
                        context),
                getCurrentAccountingDocumentsFilterType().getValue() == AccountingDocumentsFilterType.PAID));
        postPaidBillToPay.add(new ChooseValueItem(
                AccountingDocumentsFilterType.ALL,
                getAccountingDocumentsFilterLabel(
                        retrieveAllItems(getAccountingDocumentsItemList().getValue()).size(),
                        AccountingDocumentsFilterType.ALL,
                        context),
                getCurrentAccountingDocumentsFilterType().getValue() == AccountingDocumentsFilterType.ALL));

        // The current filter is also passed separately so the dialog can mark the active choice.
        AccountingDocumentsFilterType currentFilter = getCurrentAccountingDocumentsFilterType().getValue();
        mAccountCoordinator.goToAccountingDocumentsChooseFilterDialog(postPaidBillToPay, currentFilter);
    }

    public void openVerifyPopUp(AppCompatActivity activity) {
        // Title, message and button text are looked up by business message code, with the string
        // resources as fallbacks.
        WindDialog.Builder builder = new WindDialog.Builder(activity,
                WindDialog.WindDialogType.OB2,
                WindDialog.DialogType.INFO,
                FunctionsKt.getBusinessMessageByCode(activity,
                        "COLLECTION_CURRENT_CDF_PENDING_INFO_TITLE",
                        activity.getString(R.string.collection_current_cdf_pending_info_title)));
        builder = builder.addMessage(FunctionsKt.getBusinessMessageByCode(activity,
                "COLLECTION_CURRENT_CDF_PENDING_INFO_MESSAGE",
                R.string.collection_current_cdf_pending_info_message));
        builder = builder.setPositiveButtonMessage(FunctionsKt.getBusinessMessageByCode(activity,
                "COLLECTION_CURRENT_CDF_PENDING_INFO_BTN",
                R.string.collection_current_cdf_pending_info_btn));
        builder.build().show(activity);
    }

    public void openOtherAffectedLinesPopUp(AppCompatActivity activity) {
        WindDialog.Builder builder = new WindDialog.Builder(activity,
                WindDialog.WindDialogType.OB2,
                WindDialog.DialogType.INFO,
                activity.getString(R.string.account_documents_other_affected_lines_title));
        // Unlike the other pop-ups, this one uses fixed resources and reuses the pending-info
        // button text.
        builder = builder.addMessage(R.string.account_documents_other_affected_lines_message);
        builder = builder.setPositiveButtonMessage(R.string.collection_current_cdf_pending_info_btn);
        builder.build().show(activity);
    }

    public void openMovementInfoPopUp(AppCompatActivity activity) {
        // Tracked before the dialog is shown, so the event is sent even if showing the dialog
        // fails.
        trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_INFO_DEBITS_CTA);
        WindDialog.Builder builder = new WindDialog.Builder(activity,
                WindDialog.WindDialogType.OB2,
                WindDialog.DialogType.INFO,
                FunctionsKt.getBusinessMessageByCode(activity,
                        "COLLECTION_LAST_CHARGES_INFO_TITLE",
                        activity.getString(R.string.collection_last_charges_info_title)));
        builder = builder.addMessage(FunctionsKt.getBusinessMessageByCode(activity,
                "COLLECTION_LAST_CHARGES_INFO_MESSAGE",
                R.string.collection_last_charges_info_message));
        builder = builder.setPositiveButtonMessage(FunctionsKt.getBusinessMessageByCode(activity,
                "COLLECTION_LAST_CHARGES_INFO_BTN",
                R.string.collection_last_charges_info_btn));
        builder.build().show(activity);
    }

    public void goToAccountAmount(@NotNull FarcBill farcBill, SettingsSection from) {
        // Stored before navigating, because the amount and proof screens read the bill through
        // fetchPaymentProof.
        selectedBills = farcBill;
        mAccountCoordinator.goToAccountAmount(from);
    }

    public void trackVasDeactivation(VasSubscription vas, Boolean result){
        // result is unboxed for the OK or KO choice, so it must not be null.
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.LINE_INFO_VAS_DEACTIVATION).addNameParam(vas.getServiceDescription())
                .addResultParam(result ? AnalyticsParameter.Result.OK : AnalyticsParameter.Result.KO)
                .build();
                mAnalyticsManager.trackEvent(analyticsEvent);
    }

    public void refreshBillingSummary() {
        mWindManager.refreshBillingSummary();
    }

    public boolean hidePaymentMethodCards() {
        boolean hidePaymentMethodCards = false;
        // Reads the line's LiveData value once and uses it for both flags.
        Line currentLine = getCurrentLine().getValue();
        if (currentLine != null) {
            // The cards are hidden when getTiedState() is YesNoAnswer.Y or isCeased() is true. With no current line they
            // stay visible, so the IfAllowed fetches still run.
            hidePaymentMethodCards = currentLine.getTiedState() == YesNoAnswer.Y || currentLine.isCeased();
            String lineMessage = "hidePaymentMethodCards: wasTied = " + currentLine.getTiedState() + ", isCeased = " + currentLine.isCeased();
        }
        String logMessage = "hidePaymentMethodCards: " + hidePaymentMethodCards;
        return hidePaymentMethodCards;
    }

    @NonNull
    public LiveData<Resource2<BillingSummary>> getBillingSummaryLiveData() {
        return mWindManager.getBillingSummary();
    }

    public boolean isCdfListEmpty() {
        ArrayList<ChooseCdfValueItem> currentCdfList = mChooseCdfValueListLiveData.getValue();
        // Only a non-null empty list counts as empty. A list that was never set, or set to null,
        // gives false.
        boolean isCdfListEmpty = currentCdfList != null && currentCdfList.isEmpty();
        String logMessage = "isCdfListEmpty: " + isCdfListEmpty;
        return isCdfListEmpty;
    }

    // Latest due date among the first bill's due dates, or its own due date when it has none
    public Date getCardAccountItemDueDate(CardAccountItem cardAccountItem) {
        // The element item must be a FarcWrapper, since it is cast without a check. A null
        // wrapper, bill list or empty list gives a null date.
        FarcWrapper elementItem = (FarcWrapper) cardAccountItem.getElementItem();
        Date dueDate = null;
        if (elementItem != null && elementItem.getFarcBillList() != null && elementItem.getFarcBillList().size() > 0) {
            FarcBill farcBill = (FarcBill) elementItem.getFarcBillList().get(0);
            // Keeps the latest parsed date. Parsed times 5, 9 and 7 give 9. For equal times the
            // later entry replaces the earlier, which yields the same value.
            if (!farcBill.getRealDueDateList().isEmpty()) {
                for (String stringDate : farcBill.getRealDueDateList()) {
                    if (dueDate == null) {
                        dueDate = DateTimeHelper.getDateFromStringDate(stringDate, "yyyy-MM-dd");
                        continue;
                    }
                    Date currentDate = DateTimeHelper.getDateFromStringDate(stringDate, "yyyy-MM-dd");
                    if (dueDate.getTime() > currentDate.getTime()) {
                        continue;
                    }
                    dueDate = currentDate;
                }
            } else {
                // With no real due dates, the bill's own due date is parsed in the same yyyy-MM-dd
                // format.
                dueDate = DateTimeHelper.getDateFromStringDate(farcBill.getDueDate(), "yyyy-MM-dd");
            }
        }
        return dueDate;
    }

    public boolean isPostBill(FarcBill farcBill) {
        // A bill is post only when resolveBillType() is POST or TIEDMB. Every other value is treated as pre.
        boolean isPostBill = farcBill.resolveBillType() == PaymentTiming.POST || farcBill.resolveBillType() == PaymentTiming.TIEDMB;
        String logMessage = "isPostBill: bill n = " + farcBill.getBillNumber() + " -> " + isPostBill;
        return isPostBill;
    }

    public boolean isAuthenticatedWithCredentials() {
        // The inverse of isAuthenticatedForLineWithMultiSimAccount, both read from the manager on
        // each call.
        return !mWindManager.isAuthenticationForLineOnMultiSimAccount();
    }

    public boolean isAuthenticatedForLineWithMultiSimAccount() {
        return mWindManager.isAuthenticationForLineOnMultiSimAccount();
    }

    @NotNull
    public Resource2<FarcBillsResponse> getFarcPostBill() {
        // Returns what setFarcPostBill last stored. It is null before the first set, despite the
        // @NotNull annotation.
        return farcPostBill;
    }

    public void setFarcPostBill(@NotNull Resource2<FarcBillsResponse> farcPostBill) {
        this.farcPostBill = farcPostBill;
    }

    public void setPaymentMethodsType(PaymentProofMethodType paymentMethodsType) {
        this.paymentMethodsType = paymentMethodsType;
    }

    public PaymentProofMethodType getPaymentMethodsType() {
        return this.paymentMethodsType;
    }

    public ArrayList<ChooseCdfValueItem> removeCdfFromList(String cdf) {
        String logMessage = "removeCdfFromList: cdf = " + cdf;
        // The removal happens in the list held by mChooseCdfValueListLiveData itself, without
        // setValue, so this call alone does not notify observers. A later selectCdfValue or
        // selectNextCdfItem publishes the shortened list.
        ArrayList<ChooseCdfValueItem> cdfList = mChooseCdfValueListLiveData.getValue();
        if (cdfList != null) {
            Iterator<ChooseCdfValueItem> iterator = cdfList.listIterator();
            while (iterator.hasNext()) {
                ChooseCdfValueItem item = iterator.next();
                if (item.getCdf().equalsIgnoreCase(cdf)) {
                    // Matching ignores case, and every matching entry is removed, not just the
                    // first.
                    iterator.remove();
                }
            }
        }
        return cdfList;
    }

    public void selectNextCdfItem() {
        ArrayList<ChooseCdfValueItem> cdfItems = mChooseCdfValueListLiveData.getValue();
        // Selects the first remaining entry. With no list or an empty list, nothing is selected or
        // published.
        if ((cdfItems != null) && (cdfItems.size() > 0)) {
            selectCdfValue(cdfItems.get(0));
        }
    }

    public void selectCdfValue(ChooseCdfValueItem cdfValue) {
        String logMessage = "selectCdfValue: cdf = " + cdfValue.getCdf();
        ArrayList<ChooseCdfValueItem> cdfList = mChooseCdfValueListLiveData.getValue();
        if (cdfList != null && !cdfList.isEmpty()) {
            for (ChooseCdfValueItem item : cdfList) {
                // Each item's flag is set to whether it equals cdfValue under ChooseCdfValueItem's
                // equals, so at most the matching items stay selected. The list is published even
                // when null or empty.
                item.setSelected(item.equals(cdfValue));
            }
        }
        mChooseCdfValueListLiveData.setValue(cdfList);
    }

    public List<TiedPaymentWrapper> wrapTiedPayments(@Nullable List<FarcBill> farcBills, @Nullable List<TiedPayment> tiedPayments) {

        ArrayList<TiedPaymentWrapper> tiedPaymentWrapperList = new ArrayList<>();

        // Wrappers follow the payment order. No payments, or a null list, gives an empty result
        // rather than null.
        if ((tiedPayments != null) && !tiedPayments.isEmpty()) {
            for (TiedPayment payment : tiedPayments) {
                tiedPaymentWrapperList.add(new TiedPaymentWrapper(payment));
            }
        }

        // When there are no bills, the wrappers are returned with their default status and no
        // matching is done.
        if (!tiedPaymentWrapperList.isEmpty() && (farcBills != null) && !farcBills.isEmpty()) {
            for (TiedPaymentWrapper paymentWrapper : tiedPaymentWrapperList) {
                for (FarcBill bill : farcBills) {
                    // Every payment gets one wrapper, kept in input order. Its status is copied
                    // from a bill whose getBillNumber() matches the payment's getBillNumber(), ignoring case. When several
                    // bills match, the last one wins. Payments with no match keep the wrapper's
                    // default status.
                    String logMessage = "getTiedPaymentWrapperList: payment = " +
                            paymentWrapper.getTiedPayment().getBillNumber() + ", bill = " + bill.getBillNumber();
                    if (paymentWrapper.getTiedPayment().getBillNumber().equalsIgnoreCase(bill.getBillNumber())) {
                        paymentWrapper.setFarcBillStatus(bill.resolveStatus());
                    }
                }
            }
        }
        return tiedPaymentWrapperList;
    }
}
