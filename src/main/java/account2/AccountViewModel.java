/*
 * Drives the account and FARC collection screens. It keeps screen state in its own LiveData
 * fields: card items, current-line bills, per-cdf debit lists, cdf choices, payment-method flags
 * and the documents filter. It also reads the repository's LiveData to decide which events,
 * filters and cards apply. Checks such as getAccountEventType, hasBillsToPay and hasNegativeEvent
 * read whatever those LiveData hold at call time, so they report false or NONE until data has
 * arrived. Navigation goes through the BillsFlow coordinator, base-class routes or the back-stack
 * helpers, and analytics go through buildAnalyticsEvent, which needs the static statsTracker.
 * Order matters in places: setFarcBillAndOrigin must set selectedBill before a payment proof is
 * submitted, and the cdf list must be filled before it is selected from or edited.
 */
package account2;

import it.wind.dalvara.arch.NavigationViewModel;

import app.dashboard.state.DashboardStore;
import app.repository.SingleLiveEvent;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.Pair;

import app.model2.ApiError;
import app.model2.Contract;
import app.model2.Line;
import app.model2.PaymentType;
import app.model2.YesNoAnswer;

import app.util.AppUtils;
import app.util.FunctionsKt;
import app.util.ExtensionsKt;

import billing.TiedPayment;
import billing.TrafficSummary;

import it.wind.valvoNix.R;
import it.wind.dalvara.arch.ArchBaseActivity;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesPeriod;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import app.movements.bills.BillsPayFragment;

import app.quanedex.AccountEvent;
import app.quanedex.AddressPendingStatus;
import app.quanedex.BillingSummary;
import app.quanedex.CardAccountItem;
import app.quanedex.CardType;
import app.quanedex.EventKind;
import app.quanedex.FarcWrapper;
import app.quanedex.PaymentAction;
import app.quanedex.PaymentStatusFilter;
import app.quanedex.QuanedexPending;
import app.quanedex.QuanedexPendingStatus;
import app.quanedex.SettingsSection;
import app.quanedex.OperationStatus;
import app.quanedex.TiedPaymentWrapper;

import app.model5.Address;
import app.model5.BillingSummaryResponse;
import app.model5.Customer;
import app.model5.QuanedexInfo;
import app.model5.ProfileType;
import app.model5.UserPersonalData;

import it.wind.valvoNix.flows.myline.account.view.AccountFragment;
import account.AccountingDocumentsFragment;
import account.ChooseCdfValueItem;
import account.DebitsDetailFragment;
import it.wind.valvoNix.flows.myline.account.view.PaymentMethodsListFragment;

import app.choose.ChooseValueItem;

import app.linestatus.LineStatus;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import bills.BillsFlow;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import app.topup4.ValidatePendingItem;


import app.model7.CollectionTrackingModel;

import app.config2.SimpleValueHolder;

import app.launch.BusinessMessage;

import analytics2.AnalyticsHandler;

import app.onboarding.OnBoardingFlowParam;
import app.onboarding.OnBoardingMode;

import analytics.TrackingData;
import analytics.TrackingData.TrackingDataBuilder;

import app.textkeys.DateTimeHelper;
import app.textkeys.Validators;

import app.config.AppConfig;

import app.api.model.BaseModel;

import api.request.RegistrationResponse;
import api.request.SessionState;

import app.bills.BillsNavigationState;

import app.dialog.DialogCallbacks;
import app.dialog.WindDialog;
import app.dialog.WindDialog.DialogBuilder;

import app.sollenex.FarcBillUtils;

import billing2.AccountPayment;
import billing2.BankAccountProof;
import billing2.BillingAlert;
import billing2.BillingAlertResponse;
import billing2.BillingMode;
import billing2.BillsResponse;
import billing2.FarcBill;
import billing2.FarcMdpInfo;
import billing2.FarcMdpResponse;
import billing2.PaymentMethod;
import billing2.PaymentProofRequest;
import billing2.PaymentStatus;
import billing2.PaymentTiming;
import billing2.PostalProof;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator.Route;

/**
 * The repository and coordinator fields assigned in the constructor are inherited from
 * NavigationViewModel, as are the line and config helpers called here without qualification
 * (getCurrentLine, getDefaultConfig, getBillingAccountIdOrEmpty, navigate, navigateTo). Every
 * repository read and action below goes through those inherited fields.
 */
public class AccountViewModel extends NavigationViewModel {

    public static final String VIEW_MODEL_TAG = "AccountViewModel";

    public static final String MULTI_CDF_NEGATIVE_EVENT_KEY = "IS_MULTI_CDF_NEGATIVE_EVENT";

    public static final String CDF_KEY = "CDF";

    /**
     * Flow coordinator resolved once from the root coordinator. Most screen changes here go
     * through it; openOnBoarding, openOnBoardingLogin and part of popBackStackTill use the
     * base-class routes instead.
     */
    @NonNull
    public final BillsFlow navigator;
    @NonNull
    public final MutableLiveData<Map<String, Boolean>> paymentMethodsListMap = new MutableLiveData<>(new HashMap<>());
    @NonNull
    public final MutableLiveData<ArrayList<ChooseCdfValueItem>> cdfValueItems = new MutableLiveData<>(new ArrayList<>());
    @NonNull
    public final MutableLiveData<PaymentStatusFilter> accountingFilterType = new MutableLiveData<>(PaymentStatusFilter.ALL);
    @NonNull
    public final AnalyticsHandler analyticsManager;
    @NonNull
    public final MutableLiveData<ArrayList<CardAccountItem>> cardAccountItems = new MutableLiveData<>(new ArrayList<>());
    @NonNull
    public final MutableLiveData<ArrayList<FarcBill>> farcBills = new MutableLiveData<>(new ArrayList<>());
    @NonNull
    public final MutableLiveData<Map<String, ArrayList<FarcBill>>> debitsDetailMap = new MutableLiveData<>(new HashMap<>());
    /**
     * Read back through isMultiCdfMdp, so popBackStackTill can reopen the payment methods list
     * with the flag it was last opened with.
     */
    public boolean hasMultiCdfMdp;
    public BillingMode paymentMethodsType;
    /**
     * Bill being paid. It is set by setFarcBillAndOrigin and read by submitPaymentProof for its
     * cdf and, when no amount is passed, for its remaining amount, so it has to be set before any
     * proof is submitted.
     */
    public FarcBill selectedBill;

    /**
     * The store becomes the inherited repository that every LiveData getter and action below
     * delegates to. The BillsFlow coordinator is looked up here once, so later navigation calls
     * use the stored navigator.
     */
    public AccountViewModel(@NonNull final DashboardStore dashboardStore, @NonNull final AnalyticsHandler analyticsManager, @NonNull final RootCoordinator rootCoordinator) {
        repository = dashboardStore;
        coordinator = rootCoordinator;
        this.analyticsManager = analyticsManager;
        navigator = rootCoordinator.getCoordinator(BillsFlow.class);
    }

    /**
     * Holds whatever setFarcPostBill last received; nothing in this class derives or clears it.
     */
    public Resource2<BillsResponse> farcPostBill;

    /**
     * Tags are matched ignoring case against back-stack entry names in isFragmentInBackStack and
     * popBackStackTill. This tag and PAYMENT_METHODS_FRAGMENT_TAG are simple class names, while
     * the other three are fully qualified names, so entries must be pushed under the same form to
     * be found.
     */
    public static final String ACCOUNT_FRAGMENT_TAG = AccountFragment.class.getSimpleName();

    public static final String ACCOUNTING_DOCUMENTS_FRAGMENT_TAG = AccountingDocumentsFragment.class.getName();

    public static final String PAYMENT_METHODS_FRAGMENT_TAG = PaymentMethodsListFragment.class.getSimpleName();

    public static final String BILLS_PAY_FRAGMENT_TAG = BillsPayFragment.class.getName();

    public static final String DEBITS_DETAIL_FRAGMENT_TAG = DebitsDetailFragment.class.getName();


    /**
     * Static, so every instance shares it. While it is null, buildAnalyticsEvent returns null and
     * no collection event built through it is sent.
     */
    public static BillingSummary statsTracker;

    /**
     * Hands the cdf straight to repository.setLoginSource; no check or transformation happens
     * here.
     */
    public void requestCreditCardValidation(String cdf) {
        new StringBuilder().append("fetchValidateCreditCardPending: cdf = ").append(cdf);
        repository.setLoginSource(cdf);
    }

    /**
     * Keeps bills whose resolved status is TO_PAY and whose cdf equals the given one exactly
     * (case-sensitive). A null list gives an empty result. The cdf argument must be non-null once
     * the list holds a TO_PAY bill, because it is the receiver of equals.
     */
    public ArrayList<FarcBill> filterToPayBillsByCdf(ArrayList<FarcBill> bills, String cdf) {
        ArrayList<FarcBill> toPayBills = new ArrayList<>();
        if (bills != null) {
            for (FarcBill farcBill : bills) {
                if (farcBill.resolveStatus() == PaymentStatus.TO_PAY && cdf.equals(farcBill.getCdf())) {
                    toPayBills.add(farcBill);
                }
            }
        }
        return toPayBills;
    }

    /**
     * Both checks true give MIXED_EVENT, only a collection bill gives COLLECTION_EVENT, only
     * negative mdp data gives NEGATIVE_EVENT, and neither gives NONE. Each check reads the latest
     * LiveData value, so the result is NONE until those loads have delivered data.
     */
    public EventKind getAccountEventType() {
        EventKind eventType;

        if (hasCollectionEvent() && hasNegativeEvent()) {
            eventType = EventKind.MIXED_EVENT;
        } else if (hasCollectionEvent()) {
            eventType = EventKind.COLLECTION_EVENT;
        } else if (hasNegativeEvent()) {
            eventType = EventKind.NEGATIVE_EVENT;
        } else {
            eventType = EventKind.NONE;
        }
        new StringBuilder().append("getAccountEventType:  -> ").append(eventType);
        return eventType;
    }

    /**
     * The filter is stored before the billing page is shown, so the new value is already in
     * accountingFilterType when the page appears.
     */
    public void applyAccountingFilter(PaymentStatusFilter accountingFilterType) {
        setCurrentAccountingFilterType(accountingFilterType);
        navigator.showBillingPage();
    }

    /**
     * A null list counts as empty; retrieveItemsByStatus decides which cards match.
     */
    public ArrayList<CardAccountItem> retrieveToPayItems(ArrayList<CardAccountItem> cardAccountItems) {
        final ArrayList<CardAccountItem> filteredItems = retrieveItemsByStatus(PaymentStatus.TO_PAY, cardAccountItems);
        new StringBuilder().append("retrieveToPayItems: size = ").append(filteredItems.size());
        return filteredItems;
    }

    public ArrayList<CardAccountItem> retrieveVerifyingItems(ArrayList<CardAccountItem> cardAccountItems) {
        final ArrayList<CardAccountItem> filteredItems = retrieveItemsByStatus(PaymentStatus.VERIFYING, cardAccountItems);
        new StringBuilder().append("retrieveVerifyingItems: size = ").append(filteredItems.size());
        return filteredItems;
    }

    /**
     * ALL returns its plain label. PAID, TO_PAY and VERIFYING return their label, a space, the
     * opened resource, the count and the closed resource; for example, 3 to-pay cards give the
     * TO_PAY label followed by 3 between those two resources. A null status returns an empty
     * string.
     */
    public String buildFilterLabel(int lineNumber, PaymentStatusFilter status, Context context) {
        String line = "";
        if (status != null) {
            switch (status) {
                case ALL:
                    line = context.getResources().getString(R.string.account_documents_filter_all);
                    break;
                case PAID:
                    line = context.getResources().getString(R.string.account_documents_filter_paid);
                    line = line.concat(" ")
                            .concat(context.getResources().getString(R.string.account_documents_filter_opened_comma)
                                    .concat(String.valueOf(lineNumber)).concat(context.getResources().getString(R.string.account_documents_filter_closed_comma)));
                    break;
                case TO_PAY:
                    line = context.getResources().getString(R.string.account_documents_filter_to_pay);
                    line = line.concat(" ")
                            .concat(context.getResources().getString(R.string.account_documents_filter_opened_comma)
                                    .concat(String.valueOf(lineNumber)).concat(context.getResources().getString(R.string.account_documents_filter_closed_comma)));
                    break;
                case VERIFYING:
                    line = context.getResources().getString(R.string.account_documents_filter_verifying);
                    line = line.concat(" ")
                            .concat(context.getResources().getString(R.string.account_documents_filter_opened_comma)
                                    .concat(String.valueOf(lineNumber)).concat(context.getResources().getString(R.string.account_documents_filter_closed_comma)));
                    break;
            }
        }
        return line;
    }

    /**
     * Marks only items equal to selectedItem and clears the flag on all others. It then sets the
     * same list instance again, because LiveData.setValue notifies observers even when the value
     * is unchanged. setValue must run on the main thread.
     */
    public void selectCdfValue(ChooseCdfValueItem selectedItem) {
        new StringBuilder().append("selectCdfValue: cdf = ").append(selectedItem.getCdf());
        ArrayList<ChooseCdfValueItem> cdfItems = cdfValueItems.getValue();
        if (cdfItems != null && !cdfItems.isEmpty()) {
            for (ChooseCdfValueItem item : cdfItems) {
                item.setSelected(item.equals(selectedItem));
            }
        }

        this.cdfValueItems.setValue(cdfItems);
    }

    /**
     * Does nothing for a null or empty list. Otherwise the first item, and any item equal to it,
     * becomes selected.
     */
    public void selectFirstCdfValue() {
        ArrayList<ChooseCdfValueItem> cdfItems = cdfValueItems.getValue();
        if (cdfItems != null && !cdfItems.isEmpty()) {
            selectCdfValue(cdfItems.get(0));
        }
    }

    /**
     * Wraps cro in a BankAccountProof and submits it with BANK_ACCOUNT. A null amount is allowed,
     * because submitPaymentProof then uses the selected bill's remaining amount.
     */
    public void payWithBankAccount(String barcodeNumber, Date paymentDate, String cro, String amount) {
        BankAccountProof bankAccountProof = new BankAccountProof(cro);
        submitPaymentProof(barcodeNumber, paymentDate, BillingMode.BANK_ACCOUNT, amount, bankAccountProof, null, null);
    }

    /**
     * PAPERLESS puts the proof in the paperless slot and POSTAL_BILL puts it in the postal slot.
     * Any other mode submits nothing, and the two checks cannot both match.
     */
    public void payWithProof(String barcodeNumber, Date paymentDate, String amount, BillingMode billingMode, PostalProof postalProof) {
        if (billingMode == BillingMode.PAPERLESS) {
            submitPaymentProof(barcodeNumber, paymentDate, billingMode, amount, null, postalProof, null);
        }
        if (billingMode == BillingMode.POSTAL_BILL) {
            submitPaymentProof(barcodeNumber, paymentDate, billingMode, amount, null, null, postalProof);
        }
    }

    /**
     * Stores the flag before navigating, so the list screen and a later popBackStackTill read the
     * same value.
     */
    public void goToPaymentMethodsListFragment(boolean hasMultiCdfMdp) {
        new StringBuilder().append("goToPaymentMethodsListFragment: otherMdp =").append(hasMultiCdfMdp);
        setHasMultiCdfMdp(hasMultiCdfMdp);
        navigator.showConsumption();
    }

    public void setCurrentAccountingFilterType(PaymentStatusFilter currentAccountingFilterType) {
        new StringBuilder().append("setCurrentAccountingDocumentsFilterType: ").append(currentAccountingFilterType);
        accountingFilterType.setValue(currentAccountingFilterType);
    }

    /**
     * Puts the bills under the cdf in the existing map, replacing any earlier entry, then sets the
     * same map again so observers run. If the LiveData holds null, it just sets null again.
     */
    public void setDebitsDetailMap(String cdf, ArrayList<FarcBill> farcBills) {
        new StringBuilder().append("setDebitsDetailMap: cdf = ").append(cdf);
        Map<String, ArrayList<FarcBill>> debitsDetailList = debitsDetailMap.getValue();
        if (debitsDetailList != null) {
            debitsDetailList.put(cdf, farcBills);
        }
        debitsDetailMap.setValue(debitsDetailList);
    }

    /**
     * True when any alert in the latest BillingAlertResponse has issue set to true. It is false
     * while no resource, no data or no alert list is loaded, and it scans the whole list without
     * stopping early.
     */
    public boolean hasBillsToPay() {
        boolean hasBills = false;

        final Resource2<BillingAlertResponse> billingSummaryResponseResource = getCustomerLiveData().getValue();
        if (billingSummaryResponseResource != null) {
            final BillingAlertResponse billingAlertResponse = billingSummaryResponseResource.getData();
            if (billingAlertResponse != null) {
                final ArrayList<BillingAlert> billingAlerts = billingAlertResponse.getBills();
                if (billingAlerts != null) {
                    for (BillingAlert billingAlert : billingAlerts) {
                        if (billingAlert.getIssue() != null && billingAlert.getIssue()) {
                            hasBills = true;
                        }
                    }
                }
            }
        }
        new StringBuilder().append("hasBillsToPay: ").append(hasBills);
        return hasBills;
    }

    public void setHasMultiCdfMdp(boolean value) {
        new StringBuilder().append("setHasMultiCdfMdp: ").append(value);
        this.hasMultiCdfMdp = value;
    }

    /**
     * Returns the data of the latest mdp resource, or null when none has arrived or it carries no
     * data. getPreferredCdf depends on it.
     */
    @Nullable
    public BillingSummaryResponse getCurrentMdpResponse() {
        Resource2<BillingSummaryResponse> billingSummaryResponse = getMdpResponseLiveData().getValue();
        return billingSummaryResponse != null ? billingSummaryResponse.getData() : null;
    }

    /**
     * Edits the map in place and sets it back so observers are notified. A repeated cdf overwrites
     * its earlier flag.
     */
    public void setPaymentMethodsListMapEntry(@Nullable String cdf, boolean mdpIssue) {
        new StringBuilder().append("setPaymentMethodsListMap: cdf = ").append(cdf).append(", mdpIssue = ").append(mdpIssue);
        Map<String, Boolean> checkItems = paymentMethodsListMap.getValue();
        if (checkItems != null) {
            checkItems.put(cdf, mdpIssue);
        }
        paymentMethodsListMap.setValue(checkItems);
    }

    /**
     * The card's element must be a FarcWrapper or null, because it is cast directly. Only the
     * wrapper's first bill counts: with real due dates the latest is returned, otherwise its
     * single due date is parsed. A null wrapper or an empty bill list gives null.
     */
    public Date getItemDate(CardAccountItem item) {
        final FarcWrapper farcWrapper = (FarcWrapper) item.getElementItem();
        Date farcDate = null;
        if (farcWrapper != null && !farcWrapper.getFarcBillList().isEmpty()) {
            final FarcBill farcBill = farcWrapper.getFarcBillList().get(0);
            if (!farcBill.getRealDueDateList().isEmpty()) {
                // keeps the latest of the payment dates
                for (String paymentDate : farcBill.getRealDueDateList()) {
                    final Date parsedDate = DateTimeHelper.parseDate(paymentDate, "yyyy-MM-dd");
                    // The first parsed date is always taken because farcDate starts null. Using <=
                    // lets an equal later entry replace it, so of two equal dates the one later in
                    // the list is returned.
                    if (farcDate == null || farcDate.getTime() <= parsedDate.getTime()) {
                        farcDate = parsedDate;
                    }
                }
            } else {
                farcDate = DateTimeHelper.parseDate(farcBill.getDueDate(), "yyyy-MM-dd");
            }
        }
        return farcDate;
    }

    /**
     * Looks for alerts on other cdfs. An alert counts when its issue flag is present, true or
     * false, and its cdf (null read as "") differs, ignoring case, from the current billing
     * account id. For example, with current account "A", the alerts ("a", true) and ("B", false)
     * give true because of the second one.
     */
    public boolean hasMultiCdfBillsToPay() {
        boolean hasBillsToPay = false;

        final Resource2<BillingAlertResponse> billingSummaryResponseResource = getCustomerLiveData().getValue();
        if (billingSummaryResponseResource != null) {
            final BillingAlertResponse billingAlertResponse = billingSummaryResponseResource.getData();
            if (billingAlertResponse != null) {
                final ArrayList<BillingAlert> billingAlerts = billingAlertResponse.getBills();
                if (billingAlerts != null && !billingAlerts.isEmpty()) {
                    for (BillingAlert billingAlert : billingAlerts) {
                        final String itemCdf = billingAlert.getCdf() != null ? billingAlert.getCdf() : "";
                        new StringBuilder().append("hasMultiCdfBillsToPay: issue = ").append(billingAlert.getIssue())
                                .append(", isCurrentCdf = ").append(!itemCdf.equalsIgnoreCase(getBillingAccountIdOrEmpty()));
                        if (billingAlert.getIssue() != null && !itemCdf.equalsIgnoreCase(getBillingAccountIdOrEmpty())) {
                            hasBillsToPay = true;
                        }
                    }
                }
            }
        }
        new StringBuilder().append("hasMultiCdfBillsToPay: ").append(hasBillsToPay);
        return hasBillsToPay;
    }

    /**
     * Each pair is (line id, billing account id) for every line whose FARC flag is exactly "Y" and
     * that is not in activation. Without a config or contract list the result is empty; a
     * contract's line list is iterated without a null check.
     */
    public ArrayList<Pair<String, String>> getEligibleLinePairs() {
        ArrayList<Pair<String, String>> toPayMsisdns = new ArrayList<>();
        if (getDefaultConfig() != null && getDefaultConfig().getContracts() != null) {
            List<Contract> contracts = getDefaultConfig().getContracts();
            for (Contract contract : contracts) {
                List<Line> lines = contract.getLines();
                for (Line line : lines) {
                    if ("Y".equals(line.getFlagFarc()) && !line.isInActivationFlag()) {
                        toPayMsisdns.add(new Pair<>(line.getLineIdValue(), line.getIdBillingAccountValue()));
                    }
                }
            }
        }
        return toPayMsisdns;
    }

    public boolean isMultiCdfMdp() {
        new StringBuilder().append("hasMultiCdfMdp: ").append(hasMultiCdfMdp);
        return hasMultiCdfMdp;
    }

    /**
     * Adds one unselected item per distinct cdf, compared ignoring case. It skips null cdfs and
     * the current line's billing account id, compared exactly. The label is account_cdf_label, a
     * space and the cdf; the line ids come from getLineIdForCdf. For example, alerts for X, x and
     * the current cdf produce a single item for X. Needs a current line.
     */
    @NonNull
    public ArrayList<ChooseCdfValueItem> buildCdfValueItemsFromBills(ArrayList<BillingAlert> billingAlertList, Context context) {
        final ArrayList<ChooseCdfValueItem> cdfValueItems = new ArrayList<>();

        if (billingAlertList != null && !billingAlertList.isEmpty()) {
            for (BillingAlert item : billingAlertList) {
                if (item.getCdf() != null && !alreadyContainsCdf(cdfValueItems, item.getCdf()) && !item.getCdf().equals(getCurrentLine().getIdBillingAccountValue())) {
                    cdfValueItems.add(new ChooseCdfValueItem(item.getCdf(), context.getResources().getString(R.string.account_cdf_label).concat(" ").concat(item.getCdf()),
                            getLineIdForCdf(item.getCdf()), false));
                }
            }
        }

        return cdfValueItems;
    }

    /**
     * True only when a BillsResponse with data has been loaded and FunctionsKt.hasBillToPayForLine
     * finds a bill to pay for the current line.
     */
    public final boolean hasCollectionEvent() {
        boolean hasCollection = false;

        final Resource2<BillsResponse> billingSummaryResponseResource = getCollectionEventLiveData().getValue();
        if (billingSummaryResponseResource != null) {
            final BillsResponse FarcBillResponse = billingSummaryResponseResource.getData();
            if (FarcBillResponse != null) {
                hasCollection = FunctionsKt.hasBillToPayForLine(FarcBillResponse, getCurrentLine());
            }
        }

        new StringBuilder().append("hasCollectionEvent: ").append(hasCollection);

        return hasCollection;
    }

    /**
     * Reads the LiveData from getCdfNegativeEventLiveData, the same one
     * clearPaymentMethodsLiveData sets to null. After that call it returns false until new data
     * arrives.
     */
    public final boolean hasNegativeEvent() {
        boolean hasNegative = false;

        final Resource2<FarcMdpResponse> farcMdpResponseResource = getCdfNegativeEventLiveData().getValue();
        if (farcMdpResponseResource != null) {
            final FarcMdpResponse farcMdpResponse = farcMdpResponseResource.getData();
            if (farcMdpResponse != null) {
                hasNegative = !FunctionsKt.hasNoPayableItems(farcMdpResponse);
            }
        }

        new StringBuilder().append("hasNegativeEvent: ").append(hasNegative);

        return hasNegative;
    }

    /**
     * A ceased or suspended line gets the account popup, told whether the line is ceased, instead
     * of the service status page. isActivable and the status details are only used on the other
     * branch. Needs a current line.
     */
    public void checkServiceStatusAndNavigate(boolean isActivable, String userServiceStatusDetails, LineStatus userServiceStatus, @NonNull final ArchBaseActivity activity) {
        Line userDefaultLine = getCurrentLine();
        if (userDefaultLine.isCeasedFlag() || userDefaultLine.isSuspendedFlag()) {
            ExtensionsKt.showAccountPopup(activity, userDefaultLine.isCeasedFlag(), true);
        } else {
            navigator.showServiceStatus(isActivable, userServiceStatusDetails, userServiceStatus);
        }
    }

    /**
     * Differs from buildCdfValueItemsFromBills in two ways. It keeps only entries with an mdp
     * issue. It excludes a cdf by comparing the whole joined line-id text from getLineIdForCdf
     * with the current line's id, so it drops only cdfs whose joined text equals that id exactly.
     * Labels, case-insensitive de-duplication and the unselected state follow the same pattern.
     */
    @NonNull
    public ArrayList<ChooseCdfValueItem> buildCdfValueItemsFromFarcMdp(List<FarcMdpInfo> farcMdpInfoList, Context context) {
        final ArrayList<ChooseCdfValueItem> cdfValueItems = new ArrayList<>();

        if (farcMdpInfoList != null && !farcMdpInfoList.isEmpty()) {
            for (FarcMdpInfo item : farcMdpInfoList) {
                if (item.getCdfCode() != null && item.isMdpIssue()
                        && !alreadyContainsCdf(cdfValueItems, item.getCdfCode())
                        && !getLineIdForCdf(item.getCdfCode()).equals(getCurrentLine().getLineIdValue())) {
                    cdfValueItems.add(new ChooseCdfValueItem(item.getCdfCode(), context.getResources().getString(R.string.account_cdf_label).concat(" ").concat(item.getCdfCode()),
                            getLineIdForCdf(item.getCdfCode()), false));
                }
            }
        }

        return cdfValueItems;
    }

    /**
     * Reads as ((tied state neither NA nor Y) and contract not POST) or ceased, because && binds
     * tighter than ||. For example, tied state N with a PRE contract hides the cards; tied state Y
     * hides them only when the line is ceased; a ceased line hides them whatever its state. With
     * no current line the result is false.
     */
    public boolean shouldHidePaymentMethodCards() {
        boolean hidePaymentMethodCards = false;
        final Line currentLine = getCurrentLine();
        if (currentLine != null) {
            hidePaymentMethodCards = (currentLine.getTiedState() != YesNoAnswer.NA && currentLine.getTiedState() != YesNoAnswer.Y)
                    && currentLine.getContractType() != PaymentType.POST || currentLine.isCeasedFlag();

            new StringBuilder().append("hidePaymentMethodCards: wasTied = ").append(currentLine.getTiedState())
                    .append(", isCeased = ").append(currentLine.isCeasedFlag());
        }
        new StringBuilder().append("hidePaymentMethodCards: ").append(hidePaymentMethodCards);
        return hidePaymentMethodCards;
    }

    /**
     * Prefers the cid when it is a valid alphanumeric code, then the pec when it is a valid email.
     * It returns null when neither passes or no e-invoicing data is loaded.
     */
    public String getPreferredCdf() {
        final BillingSummaryResponse currentMdpResponse = getCurrentMdpResponse();
        if (currentMdpResponse != null
                && currentMdpResponse.getEInvoicingValue() != null) {
            final String cdcAlias = currentMdpResponse.getEInvoicingValue().getCid();
            final String cdf = currentMdpResponse.getEInvoicingValue().getPec();

            if (FunctionsKt.isValidAlphanumericCode(cdcAlias)) {
                return cdcAlias;
            } else if (ExtensionsKt.isValidEmail(cdf)) {
                return cdf;
            }
        }

        return null;
    }

    /**
     * Also runs after every status change through changeBillStatusTo, so the filter is reset to
     * TO_PAY or ALL each time a bill changes.
     */
    public void initAccountingFilter(final ArrayList<FarcBill> farcBills) {
        PaymentStatusFilter type = getInitialAccountingFilter(farcBills);
        new StringBuilder().append("initAccountingDocumentsFilter: ").append(type);
        setCurrentAccountingFilterType(type);
    }

    /**
     * Returns a builder only when all three hold: statsTracker exists, it allows submission given
     * the multiple-group check and the pre-billing-or-excluded flag, and a current line exists.
     * Otherwise it returns null, and the tracking helpers in this class check for null before
     * sending. The builder carries the billing account id as cdf and the summary built by
     * statsTracker.buildSummary.
     */
    public TrackingDataBuilder buildAnalyticsEvent(final TrackingData.EventName eventName) {
        if (statsTracker != null && statsTracker.canSubmit(FunctionsKt.hasMultipleGroups(getCurrentLines(), isNotLoggedIn(), isLoggedIn()),
                (isPreBillingCustomer() || isExcludedLine()))) {
            CollectionTrackingModel collectionTrackingModel;
            Line line = getCurrentLine();
            if (line != null) {
                collectionTrackingModel = statsTracker.buildSummary(line, isNotLoggedIn(), getLineAccountCode(line), getLineFlag(), getOtherLineIdsFormatted(), getBillingAccountIdOrEmpty());
                return new TrackingDataBuilder(eventName).setCdf(getBillingAccountIdOrEmpty()).setCollectionModel(collectionTrackingModel);
            }
        }
        return null;
    }

    /**
     * Marks the first item selected without clearing flags already set on other items.
     * getSelectedCdfItem and getValueListSelectedCdf report the last selected item in the list.
     */
    public void setCdfValueItems(ArrayList<ChooseCdfValueItem> cdfValueItems) {
        if (cdfValueItems != null && !cdfValueItems.isEmpty()) {
            cdfValueItems.get(0).setSelected(true);
        }
        this.cdfValueItems.setValue(cdfValueItems);
    }

    /**
     * Does not return null: when no resource or data is loaded, it falls back to a new response
     * holding an empty list.
     */
    @NonNull
    public FarcMdpResponse getNegativeEventOrEmpty() {
        final FarcMdpResponse currentNegativeEvent = new FarcMdpResponse(new ArrayList<>());
        final Resource2<FarcMdpResponse> farcMdpResponseResource = getCdfNegativeEventLiveData().getValue();
        return farcMdpResponseResource != null && farcMdpResponseResource.getData() != null ? farcMdpResponseResource.getData() : currentNegativeEvent;
    }

    /**
     * Flags each cdf in the list as having an mdp issue. Each entry sets the map again, so
     * observers run once per item.
     */
    public void setCdfsMdpIssue(@NonNull ArrayList<ChooseCdfValueItem> cdfItems) {
        for (ChooseCdfValueItem item : cdfItems) {
            setPaymentMethodsListMapEntry(item.getCdf(), true);
        }
    }

    /**
     * True only when a pending address was saved for the msisdn, equals the given one, and its
     * last edit is not yet past the margin tested by FunctionsKt.isPastWithMargin.
     * loadBillingAddress is what records that pending address.
     */
    public boolean isPendingAddressChange(Address addressObject) {
        final AddressPendingStatus paymentInfo = getAddressPaymentInfo();
        if (paymentInfo == null) return false;

        final boolean sameAddress = paymentInfo.getAddress().equals(addressObject);
        if (sameAddress) {
            return !FunctionsKt.isPastWithMargin(repository, paymentInfo.getLastEdit());
        }
        return false;
    }

    /**
     * Returns strProfile from the personal data of the line's customer, or "" when there is no
     * customer or no personal data.
     */
    public String getLineAccountCode(Line line) {
        final Customer customer = getLineCustomer(line);
        line.getIntegrationStack();
        String alias = "";
        if (customer != null) {
            final UserPersonalData userPersonalData = getCustomerContact(customer);
            if (userPersonalData != null) {
                alias = userPersonalData.getStrProfile();
            }
        }
        return alias;
    }

    /**
     * Needs a default config. Its answer decides whether registerOrLogin opens login or starts a
     * registration.
     */
    public boolean isAlreadyRegistered() {
        boolean isAlreadyRegistered = getDefaultConfig().hasCredentials();
        new StringBuilder().append("isAlreadyRegistered: ").append(isAlreadyRegistered);
        return isAlreadyRegistered;
    }

    /**
     * Returns an empty list only when the map itself is null; a cdf without an entry gives null
     * from the lookup.
     */
    public ArrayList<FarcBill> getDebitsDetailForCdf(String cdf) {
        new StringBuilder().append("getDebitsDetailForCdf: ").append(cdf);
        Map<String, ArrayList<FarcBill>> debitsDetailList = debitsDetailMap.getValue();
        ArrayList<FarcBill> farcBill = new ArrayList<>();
        if (debitsDetailList != null) {
            farcBill = debitsDetailList.get(cdf);
        }

        return farcBill;
    }

    /**
     * lineFlag forces MULTI_CDF_NEGATIVE_EVENT. Otherwise the kind comes from getAccountEventType
     * at the moment of the call, so it reflects whatever event data is then loaded.
     */
    public void notifyPaymentMethodChange(@NonNull OperationStatus status, @NonNull PaymentMethod methodType, String cdf, boolean lineFlag) {
        navigator.showThankYouPage(new AccountEvent(PaymentAction.PAYMENT_METHOD_CHANGE, status, lineFlag ?
                EventKind.MULTI_CDF_NEGATIVE_EVENT : getAccountEventType(), SettingsSection.PAYMENT_METHOD_LIST, cdf, methodType));
    }

    /**
     * False when the LiveData holds null; true only for a present, empty list.
     */
    public boolean isCdfListEmpty() {
        ArrayList<ChooseCdfValueItem> cdfList = cdfValueItems.getValue();
        boolean listEmpty = cdfList != null && cdfList.isEmpty();
        new StringBuilder().append("isCdfListEmpty: ").append(listEmpty);
        return listEmpty;
    }

    /**
     * Stops at the first TO_PAY bill. Null or empty lists give false.
     */
    public boolean hasToPayBills(ArrayList<FarcBill> farcList) {
        boolean hasToPayBills = false;

        if (farcList != null) {
            for (FarcBill item : farcList) {
                if (item.resolveStatus()
                        == PaymentStatus.TO_PAY) {
                    hasToPayBills = true;
                    break;
                }
            }
        }
        return hasToPayBills;
    }

    /**
     * Combines the given info with the pending status stored for the current msisdn, as returned
     * by getPaymentInfo.
     */
    @NonNull
    public QuanedexPending buildQuanedexInfo(QuanedexInfo quanedexInfo) {
        return ExtensionsKt.buildQuanedexPending(repository, quanedexInfo, getPaymentInfo());
    }

    /**
     * True when the current line's customer auth equals MICRO_BUSINESS's text ignoring case. It is
     * false with no line, no customer or an empty auth.
     */
    public boolean isMicroBusiness() {
        boolean isMicroBusiness = false;
        final Line line = getCurrentLine();
        if (line != null) {
            final Customer currentCustomer = getLineCustomer(line);
            String profile = null;

            if (currentCustomer != null) {
                profile = currentCustomer.getAuth();
            }
            if (profile != null && !TextUtils.isEmpty(profile) && profile.equalsIgnoreCase(ProfileType.MICRO_BUSINESS.toString())) {
                isMicroBusiness = true;
            }
        }
        return isMicroBusiness;
    }

    /**
     * Only INACTIVE, FIRST_KO and FINAL_KO lead to quanedex tracking; other statuses are ignored.
     */
    public void handleServiceStatusResponse(LineStatus result, @NonNull BillingSummaryResponse billingSummaryResponse) {
        if (result == LineStatus.INACTIVE || result == LineStatus.FIRST_KO || result == LineStatus.FINAL_KO) {
            handleMdpResponse(billingSummaryResponse);
        }
    }

    /**
     * Comparison ignores case, so X and x count as the same cdf when the builders de-duplicate.
     */
    public final boolean alreadyContainsCdf(ArrayList<ChooseCdfValueItem> cdfValueItems, String cdfTest) {
        new StringBuilder().append("alreadyContainsCdf: cdf = ").append(cdfTest);
        for (final ChooseCdfValueItem item : cdfValueItems) {
            if (item.getCdf().equalsIgnoreCase(cdfTest)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when both hold: a non-empty value is saved for the msisdn under getSavedCdf, and
     * the last check time is within 30 minutes by FunctionsKt.isWithinMinutes.
     */
    public boolean isCardExpiringSoon() {
        final String msisdn = getMsisdn();
        final long time = repository.getLastCheckTime(msisdn);
        final boolean isCardExpiringSoon = FunctionsKt.isWithinMinutes(time, 30);

        final String expireDateCredit = repository.getSavedCdf(msisdn);
        return (expireDateCredit != null && expireDateCredit.length() > 0) && isCardExpiringSoon;
    }

    /**
     * label must not be null; an empty label sends the event without a filter. Nothing is sent
     * when buildAnalyticsEvent returns null.
     */
    public void trackAnalyticsEventWithFilter(final TrackingData.EventName eventName, String label) {

        final TrackingDataBuilder builder = buildAnalyticsEvent(eventName);
        if (builder != null) {
            if (!label.isEmpty()) {
                analyticsManager.trackEvent(builder.setFilter(label).build());
            } else {
                analyticsManager.trackEvent(builder.build());
            }
        }
    }

    /**
     * DEBITS_DETAIL changes the bill inside its cdf's entry of debitsDetailMap. Every other
     * section changes the current line's farcBills list.
     */
    public void updateBillStatus(@NonNull final SettingsSection settingsSection, @Nullable String farcBillNumber, @NonNull PaymentStatus farcBillStatus, String cdf) {
        if (settingsSection == SettingsSection.DEBITS_DETAIL) {
            changeMultiBillStatusTo(cdf, farcBillNumber, farcBillStatus);
        } else {
            changeBillStatusTo(farcBillNumber, farcBillStatus);
        }
    }

    /**
     * Flag stored per msisdn in the repository; handleMdpResponse passes it to trackQuanedexView.
     */
    public boolean isFinalKoUnderstood() {
        boolean isFinalKoUnderstood = repository.isFinalKoUnderstood(getMsisdn());
        new StringBuilder().append("isFinalKoUnderstood: ").append(isFinalKoUnderstood);
        return isFinalKoUnderstood;
    }

    /**
     * A line chip of a bill's detail was picked: tracked as a detail view of the lines sharing the
     * cdf, with the bill number as its detail.
     */
    public void onLineFilterSelected(final String billNumber) {
        final TrackingDataBuilder builder = buildAnalyticsEvent(TrackingData.EventName.COLLECTION_SAME_CDF_OTHER_LINE_DETAILS);
        if (builder != null) {
            analyticsManager.trackEvent(builder.setDetail(billNumber).build());
        }
    }

    /**
     * Sends the same event as onLineFilterSelected, carrying the other msisdns instead of a bill
     * number.
     */
    public void trackCollectionSameCdfOtherLine(final String otherMsisdns) {
        final TrackingDataBuilder builder = buildAnalyticsEvent(TrackingData.EventName.COLLECTION_SAME_CDF_OTHER_LINE_DETAILS);
        if (builder != null) {
            final TrackingData trackingData = builder.setOtherMsisdns(otherMsisdns).build();
            analyticsManager.trackEvent(trackingData);
        }
    }

    /**
     * Only VERIFYING and PAID update the bill. Any other status keeps the list as it is but still
     * stores it again filtered by line. The filter is then recomputed from the list read at the
     * start, not from the filtered one. It runs even when no list is stored, in which case it
     * gives ALL.
     */
    public void changeBillStatusTo(String farcBillNumber, PaymentStatus status) {
        new StringBuilder().append("changeBillStatusTo: billNumber = ").append(farcBillNumber).append("farcBillStatus = ").append(status);
        ArrayList<FarcBill> farcBills = this.farcBills.getValue();
        if (farcBills != null) {
            ArrayList<FarcBill> updatedBills;
            if (status == PaymentStatus.VERIFYING) {
                updatedBills = FunctionsKt.updateBillStatus(farcBills, farcBillNumber, PaymentStatus.VERIFYING);
            } else if (status == PaymentStatus.PAID) {
                updatedBills = FunctionsKt.updateBillStatus(farcBills, farcBillNumber, PaymentStatus.PAID);
            } else {
                updatedBills = farcBills;
            }
            this.farcBills.setValue(FarcBillUtils.filterBillsByLine(updatedBills, getCurrentLine()));
        }
        initAccountingFilter(farcBills);
    }

    /**
     * Scans every entry from the bottom up, comparing names ignoring case. Unnamed entries are
     * skipped.
     */
    public boolean isFragmentInBackStack(@NonNull String fragmentName, @NonNull final ArchBaseActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            String tag = fm.getBackStackEntryAt(i).getName();
            if (tag != null && tag.equalsIgnoreCase(fragmentName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the event with only the base fields, or nothing when buildAnalyticsEvent returns null.
     */
    public void trackEvent(final TrackingData.EventName eventName) {
        final TrackingDataBuilder builder = buildAnalyticsEvent(eventName);
        if (builder != null) {
            analyticsManager.trackEvent(builder.build());
        }
    }

    /**
     * Changes only VERIFYING or PAID in the cdf's list, then replaces that entry with the TO_PAY
     * bills of the list. A cdf with no list ends up mapped to an empty list, since
     * filterToPayBills turns null into an empty list.
     */
    public void changeMultiBillStatusTo(String cdf, String farcBillNumber, PaymentStatus status) {
        new StringBuilder().append("changeMultiBillStatusTo: billNumber = ").append(farcBillNumber).append(", farcBillStatus = ").append(status);
        Map<String, ArrayList<FarcBill>> debitsDetailList = debitsDetailMap.getValue();
        if (debitsDetailList != null) {
            ArrayList<FarcBill> farcBillList = debitsDetailList.get(cdf);
            if (farcBillList != null) {
                if (status == PaymentStatus.VERIFYING) {
                    FunctionsKt.updateBillStatus(farcBillList, farcBillNumber, PaymentStatus.VERIFYING);
                } else if (status == PaymentStatus.PAID) {
                    FunctionsKt.updateBillStatus(farcBillList, farcBillNumber, PaymentStatus.PAID);
                }
            }
            setDebitsDetailMap(cdf, filterToPayBills(farcBillList));
        }
    }

    /**
     * Collects the id of every line whose billing account id equals the cdf ignoring case, and
     * joins them with AppUtils.joinLineIds. Lines without a billing account id are skipped, and
     * without a config or contracts an empty list is joined.
     */
    public String getLineIdForCdf(String cdf) {
        new StringBuilder().append("getLineIdForCdf: ").append(cdf);
        final ArrayList<String> eligibleLineIDs = new ArrayList<>();

        if (getDefaultConfig() != null && getDefaultConfig().getContracts() != null) {
            List<Contract> contracts = getDefaultConfig().getContracts();

            for (Contract contract : contracts) {
                List<Line> lines = contract.getLines();
                for (Line line : lines) {
                    if (line.getIdBillingAccountValue() != null) {
                        if (line.getIdBillingAccountValue().equalsIgnoreCase(cdf)) {
                            eligibleLineIDs.add(line.getLineIdValue());
                        }
                    }
                }
            }
        }

        return AppUtils.joinLineIds(eligibleLineIDs);
    }


    /**
     * Bills with both POST and TIEDMB timing count as post bills; getBillCardType sends every
     * other bill to the pre card types.
     */
    public boolean isPostBill(FarcBill farcBill) {
        boolean isPostBill = farcBill.resolveBillType() == PaymentTiming.POST || farcBill.resolveBillType() == PaymentTiming.TIEDMB;
        new StringBuilder().append("isPostBill: bill n = ").append(farcBill.getBillNumber()).append(" -> ").append(isPostBill);
        return isPostBill;
    }

    /**
     * Reads the current line's contract status and the pending state built from the response's
     * quanedex info, then hands both to trackQuanedexView together with the final-KO flag.
     */
    public void handleMdpResponse(@NonNull final BillingSummaryResponse mdpResponse) {
        final String status = ExtensionsKt.getContractStatus(getLineContract(), getCurrentLine());
        final QuanedexInfo quanedexInfo = mdpResponse.getQuanedexInfoValue();
        final QuanedexPending state = buildQuanedexInfo(quanedexInfo);

        ExtensionsKt.trackQuanedexView(mdpResponse, state,
                isFinalKoUnderstood(),
                analyticsManager,
                status);
    }

    /**
     * The tied payments are loaded for a line that was tied (its wasTied flag is Y).
     */
    public boolean shouldLoadPayments() {
        final Line line = getCurrentLine();
        return line != null && line.getTiedState() == YesNoAnswer.Y;
    }

    /**
     * A line left out of the collection (FARC) features: its FARC flag is not "Y". False with no
     * current line.
     */
    public boolean isExcludedLine() {
        final Line line = getCurrentLine();
        return line != null && !"Y".equals(line.getFlagFarc());
    }

    /**
     * SME lines and excluded lines return false first. Otherwise only a PRE contract type
     * qualifies, and no current line gives false.
     */
    public boolean isPreBillingCustomer() {
        boolean isPreBillingCustomer = false;

        final Line line = getCurrentLine();
        if (line != null) {
            if (getCurrentLine().isSme()) return false;
            if (isExcludedLine()) return false;

            isPreBillingCustomer = getCurrentLine().getContractType() == PaymentType.PRE;
        }

        return isPreBillingCustomer;
    }

    public void trackEditMdpPciCdcAlias(boolean isSuccessful) {
        trackEvent(isSuccessful ? TrackingData.EventName.EDIT_MDP_PCI_CDC_ALIAS_SUCCESS
                : TrackingData.EventName.EDIT_MDP_PCI_CDC_ALIAS_FAILURE);
    }

    /**
     * Casts the repository's home-data LiveData to MutableLiveData and sets it to null. This is
     * the source behind getNegativeEventLiveData.
     */
    public void clearNegativeEventLiveData() {
        ((MutableLiveData) this.repository.getHomeData()).setValue(null);
    }

    /**
     * Returns the line's shared FARC flag, or false when there is no current line.
     */
    public Boolean getLineFlag() {
        final Line line = getCurrentLine();
        if (line != null) {
            return line.getSharedFarc();
        }

        return false;
    }

    /**
     * Sets to null the LiveData behind getCdfNegativeEventLiveData, which both hasNegativeEvent
     * and getNegativeEventOrEmpty read.
     */
    public void clearPaymentMethodsLiveData() {
        ((MutableLiveData) this.repository.getRechargeOffers()).setValue(null);
    }

    /**
     * Sends the picker event with no filter label, then offers TO_PAY, VERIFYING, PAID and ALL in
     * that order. Each option is labelled with its card count and marked when it equals the
     * current filter. ALL counts every card, while the others count only FarcWrapper cards.
     */
    public void buildAccountingFilterItems(Context context) {
        trackAnalyticsEventWithFilter(TrackingData.EventName.COLLECTION_DOCUMENTS_PICKER, "");

        final ArrayList<ChooseValueItem> filterTypesList = new ArrayList<>();
        PaymentStatusFilter item = PaymentStatusFilter.TO_PAY;
        filterTypesList.add(new ChooseValueItem(
                item,
                buildFilterLabel(retrieveToPayItems(getCardAccountItemsLiveData().getValue()).size(), item, context),
                (getAccountingFilterLiveData().getValue() == item)));

        item = PaymentStatusFilter.VERIFYING;
        filterTypesList.add(new ChooseValueItem(
                item,
                buildFilterLabel(retrieveVerifyingItems(getCardAccountItemsLiveData().getValue()).size(), item, context),
                (getAccountingFilterLiveData().getValue() == item)));

        item = PaymentStatusFilter.PAID;
        filterTypesList.add(new ChooseValueItem(
                item,
                buildFilterLabel(retrievePaidItems(getCardAccountItemsLiveData().getValue()).size(), item, context),
                (getAccountingFilterLiveData().getValue() == item)));

        item = PaymentStatusFilter.ALL;
        filterTypesList.add(new ChooseValueItem(
                item,
                buildFilterLabel(retrieveAllItems(getCardAccountItemsLiveData().getValue()).size(), item, context),
                (getAccountingFilterLiveData().getValue() == item)));

        final PaymentStatusFilter selectedItem = getAccountingFilterLiveData().getValue();
        navigator.showTypeSelection(filterTypesList, selectedItem);
    }

    public void trackEditMdpPciCdcPending(boolean isSuccessful) {
        trackEvent(isSuccessful ? TrackingData.EventName.EDIT_MDP_PCI_CDC_PENDING_SUCCESS
                : TrackingData.EventName.EDIT_MDP_PCI_CDC_PENDING_FAILURE);
    }

    /**
     * Tracks the info CTA before opening the dialog. Title, message and button come from business
     * messages looked up by key, each falling back to a string resource.
     */
    public void showCollectionLastChargesInfo(final AppCompatActivity context) {
        trackEvent(TrackingData.EventName.COLLECTION_INFO_DEBITS_CTA);

        DialogBuilder builder = new WindDialog.DialogBuilder(context, WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.INFO,
                FunctionsKt.getBusinessMessageOrDefault(context,
                        "COLLECTION_LAST_CHARGES_INFO_TITLE",
                        context.getString(R.string.collection_last_charges_info_title)));

        final WindDialog dialog = builder.addMessage(FunctionsKt.getBusinessMessage(context,
                "COLLECTION_LAST_CHARGES_INFO_MESSAGE",
                R.string.collection_last_charges_info_message))
                .confirmText(FunctionsKt.getBusinessMessage(context,
                        "COLLECTION_LAST_CHARGES_INFO_BTN",
                        R.string.collection_last_charges_info_btn))
                .create();
        dialog.showDialog(context);
    }

    /**
     * The payload code goes to setCro for BANK_ACCOUNT and to setVcy for PAPERLESS and
     * POSTAL_BILL; other modes send only the outcome. Nothing is sent when no builder is
     * available.
     */
    public void trackPaymentProofOutcome(String successOrFailure, String payloadCode, BillingMode paymentMethodsType) {
        final TrackingDataBuilder builder = buildAnalyticsEvent(TrackingData.EventName.COLLECTION_PAYMENT_PROOF_ESITO);
        if (builder != null) {
            TrackingDataBuilder outcomeBuilder = builder.setOutcome(successOrFailure);

            if (paymentMethodsType == BillingMode.BANK_ACCOUNT) {
                outcomeBuilder = outcomeBuilder.setCro(payloadCode);
            } else if (paymentMethodsType == BillingMode.PAPERLESS) {
                outcomeBuilder = outcomeBuilder.setVcy(payloadCode);
            } else if (paymentMethodsType == BillingMode.POSTAL_BILL) {
                outcomeBuilder = outcomeBuilder.setVcy(payloadCode);
            }

            analyticsManager.trackEvent(outcomeBuilder.build());
        }
    }

    /**
     * Sets to null the pending-items LiveData that both getCustomerAccountsLiveData and
     * getPaymentProofListLiveData return.
     */
    public void clearPaymentProofLiveData() {
        ((MutableLiveData) this.repository.getValidatePendingItems()).setValue(null);
    }

    public void showOtherAffectedLinesInfo(final AppCompatActivity context) {
        DialogBuilder builder = new WindDialog.DialogBuilder(context, WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.INFO, context.getString(R.string.account_documents_other_affected_lines_title));
        final WindDialog dialog = builder.addMessageRes(R.string.account_documents_other_affected_lines_message)
                .confirmTextRes(R.string.collection_current_cdf_pending_info_btn)
                .create();
        dialog.showDialog(context);
    }

    /**
     * Builds the event directly instead of through buildAnalyticsEvent, so it is sent even when
     * statsTracker is null.
     */
    public void trackRegisterLogged(boolean isSuccessful) {
        final TrackingData.EventName eventName = !isSuccessful ? TrackingData.EventName.REGISTER_LOGGED_KO : TrackingData.EventName.REGISTER_LOGGED_OK;
        final TrackingData trackingData = new TrackingDataBuilder(eventName).build();
        analyticsManager.trackEvent(trackingData);
    }

    /**
     * Sets new empty collections instead of clearing the old ones, so lists handed out earlier
     * keep their contents.
     */
    public void resetDebitsAndCdfs() {
        debitsDetailMap.setValue(new HashMap<>());
        cdfValueItems.setValue(new ArrayList<>());
    }

    public void showCurrentCdfPendingInfo(final AppCompatActivity context) {
        DialogBuilder builder = new WindDialog.DialogBuilder(context, WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.INFO,
                FunctionsKt.getBusinessMessageOrDefault(context,
                        "COLLECTION_CURRENT_CDF_PENDING_INFO_TITLE",
                        context.getString(R.string.collection_current_cdf_pending_info_title)));

        final WindDialog dialog = builder.addMessage(FunctionsKt.getBusinessMessage(context,
                "COLLECTION_CURRENT_CDF_PENDING_INFO_MESSAGE",
                R.string.collection_current_cdf_pending_info_message))
                .confirmText(FunctionsKt.getBusinessMessage(context,
                        "COLLECTION_CURRENT_CDF_PENDING_INFO_BTN",
                        R.string.collection_current_cdf_pending_info_btn))
                .create();
        dialog.showDialog(context);
    }

    /**
     * Saves the address as pending, stamped with the repository's reference time, before
     * requesting the update; isPendingAddressChange compares against that record. A null address
     * returns null and saves nothing.
     */
    public LiveData<Resource2<BaseModel<String>>> loadBillingAddress(Address address) {
        if (address != null) {
            repository.saveAddress(getMsisdn(), new AddressPendingStatus(address, DateTimeHelper.getReferenceTimeMillis(repository)));
            return repository.updateBillingAddress(address);
        }
        return null;
    }

    /**
     * Wraps every tied payment, then copies onto each wrapper the resolved status of the bills
     * whose number matches the payment's, ignoring case. If several bills match, the last one's
     * status remains. Unmatched wrappers are left as constructed.
     */
    public List<TiedPaymentWrapper> buildTiedPaymentWrappers(@Nullable List<FarcBill> FarcBillList, @Nullable List<TiedPayment> tiedPaymentList) {
        final List<TiedPaymentWrapper> tiedPaymentWrapperList = new ArrayList<>();

        if (tiedPaymentList != null && !tiedPaymentList.isEmpty()) {
            for (TiedPayment item : tiedPaymentList) {
                tiedPaymentWrapperList.add(new TiedPaymentWrapper(item));
            }
        }

        // Matching runs only when both lists are non-empty; otherwise the wrappers are returned
        // without statuses set.
        if (!tiedPaymentWrapperList.isEmpty() && FarcBillList != null && !FarcBillList.isEmpty()) {
            for (TiedPaymentWrapper payment : tiedPaymentWrapperList) {
                for (FarcBill farcBill : FarcBillList) {
                    new StringBuilder().append("getTiedPaymentWrapperList: payment = ").append(payment.getTiedPayment().getBillNumber())
                            .append(", bill = ").append(farcBill.getBillNumber());
                    // The tied payment's bill number is the receiver here, so it must be non-null.
                    if (payment.getTiedPayment().getBillNumber().equalsIgnoreCase(farcBill.getBillNumber())) {
                        payment.setFarcBillStatus(farcBill.resolveStatus());
                    }
                }
            }
        }
        return tiedPaymentWrapperList;
    }

    /**
     * Like resetDebitsAndCdfs but for the payment-methods map; both replace cdfValueItems with a
     * new empty list.
     */
    public void resetPaymentMethodsList() {
        paymentMethodsListMap.setValue(new HashMap<>());
        cdfValueItems.setValue(new ArrayList<>());
    }

    /**
     * Removes every item whose cdf matches ignoring case, in place and without calling setValue,
     * so observers are not notified. It returns the same stored list, or null when none is stored.
     */
    public ArrayList<ChooseCdfValueItem> removeCdfFromList(String oldCdf) {
        new StringBuilder().append("removeCdfFromList: cdf = ").append(oldCdf);
        ArrayList<ChooseCdfValueItem> cdfList = cdfValueItems.getValue();
        if (cdfList != null) {
            ListIterator<ChooseCdfValueItem> iterator = cdfList.listIterator();
            while (iterator.hasNext()) {
                if (iterator.next().getCdf().equalsIgnoreCase(oldCdf)) {
                    iterator.remove();
                }
            }
        }
        return cdfList;
    }

    /**
     * PAID and TO_PAY map to their own post cards; VERIFYING and any other status fall through to
     * the verifying card.
     */
    public CardType getPostBillCardType(FarcBill farcBill) {
        final PaymentStatus status = farcBill.resolveStatus();
        CardType cardType = null;
        switch (status) {
            case PAID:
                cardType = CardType.POST_PAID_BILL_CARD;
                break;
            case TO_PAY:
                cardType = CardType.POST_NOT_PAID_BILL_CARD;
                break;
            default:
                cardType = CardType.POST_VERIFYING_BILL_CARD;
                break;
        }

        return cardType;
    }

    /**
     * Returns the given list itself, not a copy, or a new empty list for null.
     */
    public ArrayList<CardAccountItem> retrieveAllItems(ArrayList<CardAccountItem> cardAccountItems) {
        final ArrayList<CardAccountItem> filteredItems = cardAccountItems != null ? cardAccountItems : new ArrayList<>();

        new StringBuilder().append("retrieveAllItems: size = ").append(filteredItems.size());

        return filteredItems;
    }

    /**
     * Only VERIFYING gets its own pre card; PAID and TO_PAY both use PRE_BILL_CARD.
     */
    public CardType getPreBillCardType(FarcBill farcBill) {
        CardType cardType;
        final PaymentStatus status = farcBill.resolveStatus();
        if (status == PaymentStatus.VERIFYING) {
            cardType = CardType.PRE_VERIFYING_BILL_CARD;
        } else {
            cardType = CardType.PRE_BILL_CARD;
        }
        return cardType;
    }

    /**
     * Opens payment detail only when shouldHidePaymentMethodCards is false.
     */
    public void proceedIfNoMultiCdf() {
        if (!shouldHidePaymentMethodCards()) {
            goToPaymentDetail();
        }
    }

    /**
     * Lists other lines on the current line's billing account that are not in activation, joined
     * with commas. For example, current line L1 with L2 and L3 on the same account gives "L2,L3",
     * or "L2" when L3 is in activation. Needs a current line; a null account id gives "".
     */
    public String getOtherLineIdsForSameCdf() {
        String cdfValue = getCurrentLine().getIdBillingAccountValue();
        StringBuffer stringBuffer = new StringBuffer();
        if (getDefaultConfig() != null && getDefaultConfig().getContracts() != null) {
            final List<Contract> contracts = getDefaultConfig().getContracts();

            for (Contract contract : contracts) {
                List<Line> lines = contract.getLines();
                for (Line line : lines) {
                    if (cdfValue != null && cdfValue.equals(line.getIdBillingAccountValue())
                            && !line.getLineIdValue().equals(getCurrentLine().getLineIdValue()) && !line.isInActivationFlag()) {
                        stringBuffer.append(line.getLineIdValue()).append(",");
                    }
                }
            }
        }

        if (stringBuffer.length() > 0) {
            // Cuts the trailing comma, so "L2,L3," becomes "L2,L3".
            return stringBuffer.toString().substring(0, stringBuffer.length() - 1);
        } else {
            return "";
        }
    }

    /**
     * Reads the latest limits value as a customer resource. It returns the customer's code only
     * when it passes Validators.isValidMail; a null code is tested as "" and yields null.
     */
    public String getCustomerCdfOrNull() {
        final Resource2<Customer> customerResource = (Resource2<Customer>) repository.loadLimits().getValue();
        if (customerResource != null) {
            final Customer customer = customerResource.getData();
            final String cdf = FunctionsKt.getCodeOrNull(customer);
            if (Validators.isValidMail(cdf != null ? cdf : "")) {
                return cdf;
            }
        }
        return null;
    }

    /**
     * Every bill in the list gets the other-line ids written to it, whether or not it is kept.
     * With toPay true only VERIFYING bills are kept; with toPay false only TO_PAY bills are kept.
     */
    public ArrayList<FarcBill> filterBillsByStatus(ArrayList<FarcBill> originalList, boolean toPay) {
        ArrayList<FarcBill> filteredList = new ArrayList<>();
        if (originalList != null) {
            final String otherLineIds = getOtherLineIdsForSameCdf();
            for (FarcBill item : originalList) {
                if (otherLineIds != null) {
                    // getOtherLineIdsForSameCdf returns "" rather than null when no other line
                    // shares the account, so an empty string is written in that case.
                    item.setOtherLine(otherLineIds);
                }
                if (toPay && item.resolveStatus().equals(PaymentStatus.VERIFYING)) {
                    filteredList.add(item);
                } else if (!toPay && item.resolveStatus().equals(PaymentStatus.TO_PAY)) {
                    filteredList.add(item);
                }
            }
        }
        return filteredList;
    }

    /**
     * Null entries are skipped. Only bills that are both PAID and post (POST or TIEDMB) are kept.
     */
    public ArrayList<FarcBill> filterPaidPostBills(@Nullable ArrayList<FarcBill> FarcBills) {
        ArrayList<FarcBill> paidPostBills = new ArrayList<>();
        if (FarcBills != null) {
            for (FarcBill farcBill : FarcBills) {
                if (farcBill != null && farcBill.resolveStatus() == PaymentStatus.PAID) {
                    if (isPostBill(farcBill)) {
                        paidPostBills.add(farcBill);
                    }
                }
            }
        }
        return paidPostBills;
    }

    /**
     * Same check as proceedIfNoMultiCdf, but it loads payment methods for the current billing
     * account.
     */
    public void proceedToUpdateIfNoMultiCdf() {
        if (!shouldHidePaymentMethodCards()) {
            goToPaymentMethodsCdf();
        }
    }

    public ArrayList<CardAccountItem> retrieveItemsByStatus(PaymentStatus status, ArrayList<CardAccountItem> cardAccountItems) {
        ArrayList<CardAccountItem> filteredItems = new ArrayList<>();
        if (cardAccountItems != null) {
            for (CardAccountItem item : cardAccountItems) {
                // Cards holding anything other than a FarcWrapper are ignored, so they never
                // appear under a status filter.
                if (item.getElementItem() instanceof FarcWrapper) {
                    FarcWrapper farcWrapper = (FarcWrapper) item.getElementItem();
                    // The card is judged by the first bill of its wrapper, which must exist.
                    FarcBill farcBill = farcWrapper.getFarcBillList().get(0);
                    if (farcBill.resolveStatus() == status) {
                        filteredItems.add(item);
                    }
                }
            }
        }

        new StringBuilder().append("retrieveItems: size = ").append(filteredItems.size());

        return filteredItems;
    }

    /**
     * A null amount takes the selected bill's remaining amount, or "0" when that is null. The
     * payment date is sent as yyyy-MM-dd, and the cdf always comes from selectedBill, whatever the
     * barcode.
     */
    public void submitPaymentProof(String barcodeNumber, Date paymentDate, BillingMode paymentMethodsType, String amount, BankAccountProof bankAccountProof, PostalProof paperlessBill, PostalProof postalProof) {
        amount = amount == null ? (selectedBill.getAmountDueRemaining() == null ? "0" : selectedBill.getAmountDueRemaining().toString()) : amount;
        // The euro sign is removed and then commas become dots, so "12,50€" becomes "12.50"; other
        // characters such as spaces are kept.
        amount = amount.replace("€", "");
        amount = amount.replace(",", ".");
        final String dueDate = DateTimeHelper.formatDate(paymentDate, "yyyy-MM-dd");

        final PaymentProofRequest request = new PaymentProofRequest(barcodeNumber, selectedBill.getCdf(), dueDate, amount, paymentMethodsType.toString(),
                bankAccountProof, paperlessBill, postalProof);

        repository.submitPaymentProof(request);
    }

    /**
     * Returns the cdf of the last selected item, or "" when none is selected or the list is null.
     */
    public String getValueListSelectedCdf() {
        String selectedCdf = "";
        ArrayList<ChooseCdfValueItem> cdfList = cdfValueItems.getValue();
        if (cdfList != null) {
            for (ChooseCdfValueItem item : cdfList) {
                if (item.getSelected()) {
                    selectedCdf = item.getCdf();
                }
            }
        }
        new StringBuilder().append("getValueListSelectedCdf: ").append(selectedCdf);
        return selectedCdf;
    }

    public ArrayList<CardAccountItem> retrievePaidItems(ArrayList<CardAccountItem> cardAccountItems) {
        final ArrayList<CardAccountItem> filteredItems = retrieveItemsByStatus(PaymentStatus.PAID, cardAccountItems);
        new StringBuilder().append("retrievePaidItems: size = ").append(filteredItems.size());
        return filteredItems;
    }

    /**
     * When the tag is on the stack, walks from the top entry down and queues a pop for each entry
     * whose name differs, until it meets the tag or an unnamed entry. popBackStack is
     * asynchronous, so the loop steps the index itself instead of re-reading the top. Index 0 is
     * never examined, even though isFragmentInBackStack checks it.
     */
    public void popBackStackTill(@NonNull String fragmentTag, final ArchBaseActivity activity) {
        new StringBuilder().append("popBackStackTill = ").append(fragmentTag);

        if (isFragmentInBackStack(fragmentTag, activity)) {
            FragmentManager fm = activity.getSupportFragmentManager();
            int index = fm.getBackStackEntryCount() - 1;
            while (index > 0) {
                FragmentManager.BackStackEntry backEntry = fm.getBackStackEntryAt(index);
                final String currentTag = backEntry.getName();
                if (currentTag != null) {
                    if (currentTag.equalsIgnoreCase(fragmentTag)) {
                        new StringBuilder().append("exit at currentTag = ").append(currentTag);
                        break;
                    } else {
                        new StringBuilder().append("popBackStack: currentTag = ").append(currentTag);
                        fm.popBackStack();
                    }
                } else {
                    break;
                }
                index--;
            }
        } else {
            // When the tag is absent, three known tags reopen their screen: the account route, the
            // billing page, or the payment methods list with the stored multi-cdf flag. Any other
            // tag does nothing.
            if (fragmentTag.equalsIgnoreCase(ACCOUNT_FRAGMENT_TAG)) {
                navigateTo(Route.ACCOUNT);
            } else if (fragmentTag.equalsIgnoreCase(ACCOUNTING_DOCUMENTS_FRAGMENT_TAG)) {
                navigateBackToAccount();
            } else if (fragmentTag.equalsIgnoreCase(PAYMENT_METHODS_FRAGMENT_TAG)) {
                goToPaymentMethodsListFragment(isMultiCdfMdp());
            }
        }
    }

    /**
     * The last selected item wins. Returns null for a null or empty list or when nothing is
     * selected.
     */
    public ChooseCdfValueItem getSelectedCdfItem(ArrayList<ChooseCdfValueItem> list) {
        ChooseCdfValueItem selectedItem = null;

        if (list != null && !list.isEmpty()) {
            for (ChooseCdfValueItem item : list) {
                if (item.getSelected()) {
                    selectedItem = item;
                }
            }
        }

        return selectedItem;
    }

    /**
     * Must run before submitPaymentProof, which reads selectedBill for the cdf and the fallback
     * amount.
     */
    public void setFarcBillAndOrigin(@NonNull FarcBill farcBill, SettingsSection origin) {
        selectedBill = farcBill;
        navigator.showPaymentPage(origin);
    }

    /**
     * Same filter as filterToPayBillsByCdf without the cdf test; changeMultiBillStatusTo uses it
     * to rebuild a debits entry.
     */
    public ArrayList<FarcBill> filterToPayBills(ArrayList<FarcBill> farcBills) {
        ArrayList<FarcBill> toPayBills = new ArrayList<>();
        if (farcBills != null) {
            for (FarcBill farcBill : farcBills) {
                if (farcBill.resolveStatus() == PaymentStatus.TO_PAY) {
                    toPayBills.add(farcBill);
                }
            }
        }
        return toPayBills;
    }

    public void navigateBackToAccount() {
        navigator.showBillingPage();
    }

    public MutableLiveData<ArrayList<FarcBill>> getFarcBillsLiveData() {
        return farcBills;
    }

    /**
     * Opens the same navigation state as openAddPaymentMethod.
     */
    public void openBillsFlow() {
        navigator.showSelsaNex(new BillsNavigationState(false, true, false));
    }

    public void goToBillingHistory() {
        navigator.showCoverage();
    }

    public LiveData<ArrayList<CardAccountItem>> getCardAccountItemsLiveData() {
        return cardAccountItems;
    }

    public void goToPaymentFlow() {
        navigator.showPromo();
    }

    public AddressPendingStatus getAddressPaymentInfo() {
        return repository.getAddressPending(getMsisdn());
    }

    public void openOnBoardingLogin() {
        navigate(Route.ON_BOARDING, new SimpleValueHolder<>(new OnBoardingFlowParam(OnBoardingMode.LOGIN_LOGGED)));
    }

    public String getOtherLineIdsFormatted() {
        String otherLineFormatted = "";
        otherLineFormatted = getOtherLineIdsForSameCdf().replace(",", " - ");
        return otherLineFormatted;
    }

    public void openTrafficSummary(TrafficSummary usageSummary, UsagesPeriod usagesPeriod) {
        navigator.showUsageDetails(usageSummary, usagesPeriod);
    }

    @NonNull
    public LiveData<AppConfig> getLineInfoLiveData() {
        return repository.getLatestConfig();
    }

    public void setCardAccountItems(ArrayList<CardAccountItem> cardAccountItems) {
        this.cardAccountItems.setValue(cardAccountItems);
    }

    /**
     * isPostBill picks the post card types; every other timing uses the pre card types.
     */
    public CardType getBillCardType(FarcBill farcBill) {
        CardType cardType;
        if (isPostBill(farcBill)) {
            cardType = getPostBillCardType(farcBill);
        } else {
            cardType = getPreBillCardType(farcBill);
        }
        return cardType;
    }

    public void goToPaymentMethod(SettingsSection settingsSection, BillingMode paymentMode) {
        navigator.showPaymentResult(settingsSection, paymentMode);
    }

    public LiveData<Resource2<BaseModel<String>>> getPaymentInfoLiveData() {
        return repository.getBillingAddressResult();
    }

    public void openOnBoarding(Route section, OnBoardingMode onBoardingSection) {
        navigate(section, new SimpleValueHolder<>(new OnBoardingFlowParam(onBoardingSection)));
    }

    /**
     * Needs a current line. The msisdn keys the per-line records read and written here: saved cdf,
     * check time, pending address, pending status and the final-KO flag.
     */
    @NonNull
    public String getMsisdn() {
        return getCurrentLine().getMsisdn();
    }

    /**
     * Source of hasBillsToPay and hasMultiCdfBillsToPay.
     */
    public LiveData<Resource2<BillingAlertResponse>> getCustomerLiveData() {
        return repository.getBillingAlerts();
    }

    public void openAddPaymentMethod() {
        navigator.showSelsaNex(new BillsNavigationState(false, true, false));
    }

    public void setFarcPostBill(@NonNull Resource2<BillsResponse> farcPaymentResponse) {
        this.farcPostBill = farcPaymentResponse;
    }

    /**
     * Source of getCurrentMdpResponse and therefore of getPreferredCdf.
     */
    @NonNull
    public LiveData<Resource2<BillingSummaryResponse>> getMdpResponseLiveData() {
        return repository.getNotifications();
    }

    public void setPaymentMethodsType(BillingMode paymentMode) {
        this.paymentMethodsType = paymentMode;
    }

    public void goToCdfSelection() {
        navigator.showTermsDialog();
    }

    public void goToServiceAction() {
        navigator.showBottomSheet();
    }

    public MutableLiveData<ArrayList<ChooseCdfValueItem>> getCdfValueItemsLiveData() {
        return cdfValueItems;
    }

    public void setLoadingFlag() {
        repository.setLoading(false);
    }

    public void showSimpleDialog(String title, String message) {
        navigator.showErrorDialog(title, message);
    }

    public void showDialogWithButton(String title, String body, String buttonText) {
        navigator.showErrorDialogWithButton(title, body, buttonText);
    }

    public void showDialogWithKo(String title, String body, String buttonText, String koText, WindDialog.OnDialogActionListener dialogActionListener) {
        navigator.showErrorWithKo(title, body, buttonText, koText, dialogActionListener);
    }

    public LiveData<PaymentStatusFilter> getAccountingFilterLiveData() {
        return accountingFilterType;
    }

    public void startRegisterLogged() {
        repository.registerLoggedStart();
    }

    public void showDialogWithListener(String title, String message, String closeText, WindDialog.OnDialogActionListener dialogActionListener) {
        navigator.showErrorDialogAction(title, message, closeText, dialogActionListener);
    }

    public void showMessageDialog(@NonNull final String message) {
        navigator.showGenericDialog(message);
    }

    /**
     * Needs a default config to look the customer up; it may still return null for a line without
     * a customer.
     */
    @Nullable
    public final Customer getLineCustomer(final Line line) {
        return getDefaultConfig().findCustomerForLine(line);
    }

    public void showAlertDialog(BusinessMessage msisdnErrorTitle, BusinessMessage msisdnErrorBody, BusinessMessage msisdnErrorCloseText) {
        navigator.showInfoDialog(msisdnErrorTitle, msisdnErrorBody, msisdnErrorCloseText);
    }

    public void goToCollectionHome() {
        navigator.showPaymentMethods();
    }

    public MutableLiveData<Resource2<RegistrationResponse>> getRegistrationLiveData() {
        return repository.getSettingsState();
    }

    public MutableLiveData<Map<String, ArrayList<FarcBill>>> getDebitsDetailMapLiveData() {
        return debitsDetailMap;
    }

    public boolean isLoggedIn() {
        return repository.isLoggedIn();
    }

    public void navigateToFarcBillDetail(@NonNull final FarcBill farcBill, final SettingsSection settingsSection, final EventKind loginEvent) {
        navigator.showFarcBill(farcBill, settingsSection, loginEvent);
    }

    public boolean isNotLoggedIn() {
        return !repository.isLoggedIn();
    }

    public LiveData<Resource2<ApiError>> getCollectionInfoLiveData() {
        return repository.getLoginResult();
    }

    public void submitPaymentProofFlow(@NonNull OperationStatus status,
                                       @NonNull SettingsSection settingsSection,
                                       String barcodeNumber,
                                       String payloadCode) {
        navigator.showThankYouPage(new AccountEvent(PaymentAction.PAYMENT_PROOF, status, getAccountEventType(), settingsSection, barcodeNumber, payloadCode));
    }

    public LiveData<Resource2<Void>> getCheckDataLiveData() {
        return repository.awaitVoidResult();
    }

    /**
     * Shows the disabled-credentials dialog. Confirming opens login on-boarding when credentials
     * exist; otherwise it starts registration and observes its result.
     */
    public void registerOrLogin(@NonNull String message, Context context, LifecycleOwner owner) {
        navigator.showCredentialDisabledDialog(message, new WindDialog.OnDialogActionListener() {
            @Override
            public void onConfirm(boolean fromMail, String input) {
                if (AccountViewModel.this.isAlreadyRegistered()) {
                    AccountViewModel.this.openOnBoarding(Route.ON_BOARDING,
                            OnBoardingMode.LOGIN_LOGGED);
                } else {
                    AccountViewModel.this.startRegisterLogged();
                    // The observer is bound to owner's lifecycle and handles each registration
                    // result the LiveData delivers.
                    AccountViewModel.this.getRegistrationLiveData().observe(owner, result -> this.handleRegistrationResult(context, result));
                }
            }

            // Both outcomes are tracked first. Success resets the session, stores the sid and
            // on-boarding type 1, then opens registration on-boarding. Failure with code
            // ERR-REG-05 stores the response's usernames and the code, opens EMAIL_ALREADY_USED
            // and posts the error with removal. Any other failure only posts the error.
            private void handleRegistrationResult(Context context, Resource2 result) {
                if (result instanceof Success) {
                    AccountViewModel.this.trackRegisterLogged(true);
                    SessionState.getInstance().resetInstance();
                    SessionState.getInstance().setSid(((RegistrationResponse) result.getData()).component9());
                    SessionState.getInstance().setOnBoardingType(1);
                    AccountViewModel.this.openOnBoarding(Route.ON_BOARDING,
                            OnBoardingMode.REGISTRATION_LOGGED);
                } else if (result instanceof Failure) {
                    AccountViewModel.this.trackRegisterLogged(false);
                    // The ERR-REG-05 branch also reads usernames from result.getData(), so it
                    // needs a failure that still carries response data.
                    if (result.getError() != null && result.getError().getCode().equals("ERR-REG-05")) {
                        SessionState.getInstance().setUsernames(((RegistrationResponse) result.getData()).component5());
                        SessionState.getInstance().setErrorCode(result.getError().getCode());
                        AccountViewModel.this.openOnBoarding(Route.ON_BOARDING,
                                OnBoardingMode.EMAIL_ALREADY_USED);
                        AccountViewModel.this.postErrorAndRemove(context, result, true);
                    } else {
                        AccountViewModel.this.postError(context, result);
                    }
                }
            }

            @Override
            public void onCancel(boolean fromMail, String input) {
            }

            @Override
            public void onClose(boolean confirmedCloseBtn, String operationToken) {
                // The remaining callbacks defer to the DialogCallbacks defaults; onCancel does
                // nothing.
                DialogCallbacks.onClose(this, confirmedCloseBtn, operationToken);
            }

            @Override
            public void onItemSelected(Object obj) {
                DialogCallbacks.onItemSelected(this, obj);
            }

            @Override
            public void onLinkClicked(boolean z, String str) {
                DialogCallbacks.onLinkClicked(this, z, str);
            }
        });
    }

    public QuanedexPendingStatus getPaymentInfo() {
        return repository.getPendingStatus(getMsisdn());
    }

    public LiveData<Resource2<BillsResponse>> getCollectionEventLiveData() {
        return repository.getCollectionBills();
    }

    @NonNull
    public Resource2<BillsResponse> getFarcPostBill() {
        return farcPostBill;
    }

    @NonNull
    public LiveData<Resource2<List<ValidatePendingItem>>> getCustomerAccountsLiveData() {
        return repository.getValidatePendingItems();
    }

    /**
     * False when there is no config, no collection section, or its event value is false.
     */
    public boolean isDebitsFeatureEnabled() {
        AppConfig config = repository.getLatestConfig().getValue();
        return config != null && config.getCollection() != null && config.getCollection().getEventValue();
    }

    public void trackCollectionDashboard() {
        trackEvent(TrackingData.EventName.COLLECTION_DASHBOARD);
    }

    public void refreshBills() {
        repository.onSessionStart();
    }

    public void refreshPaymentMethods() {
        repository.retryConnection();
    }

    /**
     * Latest value of the favourites LiveData, cast to a line list; LiveData.getValue gives null
     * until a value is set.
     */
    public List<Line> getCurrentLines() {
        return (List<Line>) repository.getFavoriteNumbers().getValue();
    }

    /**
     * Not what hasNegativeEvent reads, which is getCdfNegativeEventLiveData; this is the LiveData
     * that clearNegativeEventLiveData sets to null.
     */
    public LiveData<Resource2<FarcMdpResponse>> getNegativeEventLiveData() {
        return repository.getHomeData();
    }

    public void trackPendingCdc(final boolean hasNegative) {
        if (hasNegative) {
            trackEvent(TrackingData.EventName.EDIT_MDP_PCI_CDC_IS_PENDING);
        }
    }

    @NonNull
    public LiveData<Resource2<FarcMdpResponse>> getCdfNegativeEventLiveData() {
        return repository.getRechargeOffers();
    }

    public void refreshAccount() {
        repository.unregisterAll();
    }

    public LiveData<Map<String, Boolean>> getPaymentMethodsListMapLiveData() {
        return paymentMethodsListMap;
    }

    public BillingMode getPaymentMethodsType() {
        return paymentMethodsType;
    }

    public LiveData<Resource2<String>> getPaymentProofLiveData() {
        return repository.getPaymentProofResult();
    }

    /**
     * Stores the status "ACTIVE" with an empty second field and 0L for the current msisdn.
     */
    public void saveActiveState() {
        repository.saveStatus(getMsisdn(), new QuanedexPendingStatus("ACTIVE", "", 0L));
    }

    public SingleLiveEvent<Resource2<BaseModel<List<AccountPayment>>>> loadBillProofs(@NonNull final String farcBillNumber, final String startDate, final String endDate) {
        return repository.loadPaymentHistory(farcBillNumber, startDate, endDate);
    }

    /**
     * Only the current line's bills are stored, via FarcBillUtils.filterBillsByLine.
     */
    public void setFilteredFarcBills(ArrayList<FarcBill> farcBills) {
        this.farcBills.setValue(FarcBillUtils.filterBillsByLine(farcBills, getCurrentLine()));
    }

    /**
     * Returns "" when nothing is saved for the msisdn, so callers get a non-null text.
     */
    public String getDefaultCdf() {
        String cdf = repository.getSavedCdf(getMsisdn());

        return cdf != null ? cdf : "";
    }

    public void goToAccountingDocuments() {
        repository.disableAnalytics();
    }

    public void refreshCustomerData() {
        repository.refreshCustomer();
    }

    public LiveData<Resource2<BaseModel<List<AccountPayment>>>> getBillProofLiveData() {
        return repository.getDocuments();
    }

    public void goToCdfPaymentMethods(String selectedCdf) {
        repository.loadPaymentMethods(selectedCdf);
    }

    @Nullable
    public final UserPersonalData getCustomerContact(final Customer customer) {
        return customer.getPersonalData();
    }

    public void refreshAccountSettings() {
        repository.refreshSettings(null, null);
    }

    public void goToPaymentDetail() {
        repository.loadPaymentDetail();
    }

    /**
     * TO_PAY when at least one bill is TO_PAY; otherwise ALL, which is also the result for a null
     * or empty list.
     */
    public PaymentStatusFilter getInitialAccountingFilter(ArrayList<FarcBill> farcList) {
        return hasToPayBills(farcList) ? PaymentStatusFilter.TO_PAY : PaymentStatusFilter.ALL;
    }

    /**
     * Loads methods for the current billing account, or for whatever getBillingAccountIdOrEmpty
     * returns when there is none.
     */
    public void goToPaymentMethodsCdf() {
        repository.loadPaymentMethods(getBillingAccountIdOrEmpty());
    }

    public LiveData<Resource2<List<TiedPayment>>> getFarcPaymentsLiveData() {
        return repository.getFarcPayments();
    }

    public LiveData<Resource2<List<ValidatePendingItem>>> getPaymentProofListLiveData() {
        return repository.getValidatePendingItems();
    }

    public LiveData<Resource2<List<TiedPayment>>> getTiedPaymentsLiveData() {
        return repository.getTiedPayments();
    }

    public void fetchBills(@NonNull final String billNumber, final String startDate, final String endDate) {
        repository.fetchBillProofs(billNumber, startDate, endDate);
    }
}
