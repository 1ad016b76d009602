/*
 * Backs the movements screens: bills, payments, usage and traffic details. User actions go either
 * to the flow coordinator, which handles navigation and dialogs, or to the store held in
 * `repository`, which issues requests and exposes results as LiveData that this class hands back.
 * It derives request and analytics inputs from the default profile: line counts by payment type,
 * the customer code, the email and the other lines on the same billing account. It also formats
 * display values such as call durations, data sizes and filter labels. State lives in plain fields
 * that callers set in order: the email before payment requests, `loadObSource` before
 * `getObLiveData`, and `loadAliasResult` before `getAliasResult`.
 */
package movements;

import it.wind.dalvara.arch.NavigationViewModel;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.model2.Contract;
import app.model2.PaymentType;
import app.model2.UserProfile2;
import app.model2.Line;

import app.util.ExtensionsKt;
import app.util.FunctionsKt;
import app.util.AppUtils;

import billing.UsageCategory;
import billing.LineTrafficItem;
import billing.LineTrafficResponse;
import billing.Bill;
import billing.BillDetails;
import billing.BillInfo;
import billing.BillToProof;
import billing.BillingPayCancelPSD2Response;
import billing.BillingPayResultPSD2Response;
import billing.TrafficSummary;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesPeriod;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import app.filter.FilterMode;

import app.quanedex.SettingsSection;
import app.quanedex.OperationStatus;
import app.quanedex.AccountEvent;
import it.wind.valvoNix.flows.myline.account.model.CollectionApiTracking;
import app.quanedex.EventKind;
import app.quanedex.PaymentAction;

import app.choose.ChooseValueItem;

import app.dialog.WindDialog;

import app.model5.UserPersonalData;
import app.model5.Customer;

import app.model7.ChannelType2;
import app.model7.CollectionTrackingModel;

import app.movements.MovementsCoordinator;

import app.repository.DateTimeHelper;
import app.repository.TrafficUtils;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import it.wind.valvoNix.androidmanager.AndroidManager;

import analytics.TrackingData;
import analytics.UsageLabels;

import analytics2.AnalyticsHandler;

import app.api.model.BaseModel;

import api.request.LoginState;

import app.textkeys.TextHelper;

import app.topup4.CreditCard;
import app.topup4.PaymentRedirectRequest;
import app.topup4.RegisteredPaymentMethods;
import app.topup4.ResultStatus;

import app.dashboard.state.DashboardStore;

import firebase.Resource2;

public class MovementsViewModel extends NavigationViewModel {

    public static final String TAG = "MovementsViewModel";

    /**
     * Looked up from the root coordinator at construction. Every navigation, dialog and
     * flow-closing call in this class goes through it.
     */
    public final MovementsCoordinator flowCoordinator;

    public final AndroidManager androidManager;

    public final AnalyticsHandler analyticsManager;

    /**
     * Email typed by the user, set through `setEmail`. Payment requests pass it through
     * `getUserMail`, which falls back to the profile email when this is null or empty.
     */
    public String email;

    /**
     * Null until `getUserMail` or `setSiaEmailIsChanging` runs. It becomes true only when a
     * non-empty new email differs, ignoring case, from the profile email.
     */
    public Boolean siaEmailIsChanging;

    public String transactionId;

    public UsagesPeriod usagePeriod;

    /**
     * Starts as a MutableLiveData with no value. `loadAliasResult` replaces the reference, so
     * observers must attach through `getAliasResult` after that call to see the deletion result.
     */
    public LiveData<Resource2<Void>> aliasResult = new MutableLiveData<>();

    public boolean forceRefresh = false;

    /**
     * Pairs an integer with a usage period. No code here writes it; callers set and observe it
     * through `getUsagePeriodLiveData`.
     */
    public final MutableLiveData<Pair<Integer, UsagesPeriod>> usagePeriodLiveData = new MutableLiveData<>();

    /**
     * Created lazily by `getBillsSource` and reused after that, so every observer shares one
     * mapped LiveData.
     */
    public LiveData<Resource2<List<Bill>>> billsSource;
    /**
     * Stays null until `loadObSource` assigns the store's result.
     */
    public LiveData<Resource2<RegisteredPaymentMethods>> obSource;

    /**
     * Starts at ALL. `loadFilterOptions` reads it to mark which choice is selected, and
     * `setFilterType` updates it.
     */
    public final MutableLiveData<FilterMode> filterLiveData = new MutableLiveData<>(FilterMode.ALL);

    public MovementsViewModel(@NonNull DashboardStore windManager,
                              @NonNull AndroidManager androidManager,
                              @NonNull AnalyticsHandler analyticsManager,
                              @NonNull RootCoordinator rootCoordinator) {
        // The store goes into the inherited `repository` field, which every request and data
        // getter below uses. `getWindManager` returns it.
        this.repository = windManager;
        this.androidManager = androidManager;
        this.coordinator = rootCoordinator;
        this.analyticsManager = analyticsManager;
        // The movements coordinator is fetched by class from the root coordinator once and kept
        // final.
        this.flowCoordinator = rootCoordinator.getCoordinator(MovementsCoordinator.class);
    }

    /**
     * Resolves the line's customer, then that customer's personal data, and returns its
     * `strProfile`. Returns an empty string when either the customer or the personal data is
     * missing. The analytics tracking model uses this value.
     */
    public String getCustomerCode(Line currentLine) {
        String customerCode;
        Customer customer = getCustomerByLine(currentLine);
        if (customer != null) {
            UserPersonalData customerInfo = getCustomerInfo(customer);
            customerCode = customerInfo != null ? customerInfo.getStrProfile() : "";
        } else {
            customerCode = "";
        }
        return customerCode;
    }

    /**
     * Both business messages are looked up by key, each with a string-resource argument. The `_01`
     * text is returned when the mail is null or empty; otherwise the `_02` text is returned. The
     * `_02` lookup runs even when its result is not used.
     */
    public String getPsd2EmailMessage(@NonNull Context context, String mail) {
        String errorEmail = FunctionsKt.getBusinessMessage(context, "PSD2_MSG_EMAIL_02", R.string.psd2_msg_email_02);
        return TextUtils.isEmpty(mail)
                ? FunctionsKt.getBusinessMessage(context, "PSD2_MSG_EMAIL_01", R.string.psd2_msg_email_01)
                : errorEmail;
    }

    /**
     * Same selection as `getPsd2EmailMessage`: the `NO_MAIL` key is used when the mail is null or
     * empty, and the plain alert key otherwise.
     */
    public String getCollectionEmailMessage(@NonNull Context context, String mail) {
        String errorEmail = FunctionsKt.getBusinessMessage(context, "COLLECTION_INFO_ALERT_EMAIL_PAGAMENTO", R.string.collection_info_alert_email_pagamento);
        return TextUtils.isEmpty(mail)
                ? FunctionsKt.getBusinessMessage(context, "COLLECTION_INFO_ALERT_EMAIL_PAGAMENTO_NO_MAIL", R.string.collection_info_alert_email_pagamento_no_mail)
                : errorEmail;
    }

    /**
     * Maps OK to OK_STATUS and WK to WK_STATUS; every other result becomes KO_STATUS. Switching on
     * a null enum throws NullPointerException, so the status must not be null.
     */
    public final OperationStatus toSiaStatus(ResultStatus siaResultStatus) {
        OperationStatus operationStatus;
        switch (siaResultStatus) {
            case OK:
                operationStatus = OperationStatus.OK_STATUS;
                break;
            case WK:
                operationStatus = OperationStatus.WK_STATUS;
                break;
            default:
                operationStatus = OperationStatus.KO_STATUS;
        }
        return operationStatus;
    }

    /**
     * Builds the label for a filter choice. ALL gives the plain "all" text. INCLUDE and
     * NOT_INCLUDE give their own word, a space, then the opening text, the count and the closing
     * text. For example, INCLUDE with 3 items gives the include text + " " + opened + "3" +
     * closed. A null mode, or any other mode, returns an empty string.
     */
    public String getFilterLabel(int listSize,
                                 FilterMode accountingDocumentsFilterType,
                                 Context mContext) {

        if (accountingDocumentsFilterType != null) {

            switch (accountingDocumentsFilterType) {
                case ALL:
                    return mContext.getResources().getString(R.string.account_documents_filter_all);

                case INCLUDE:
                    return mContext.getResources().getString(R.string.new_traffic_details_include)
                            .concat(" ")
                            .concat(mContext.getResources().getString(R.string.account_documents_filter_opened_comma)
                                    .concat(String.valueOf(listSize))
                                    .concat(mContext.getResources().getString(R.string.account_documents_filter_closed_comma)));

                case NOT_INCLUDE:
                    return mContext.getResources().getString(R.string.new_traffic_details_not_include)
                            .concat(" ")
                            .concat(mContext.getResources().getString(R.string.account_documents_filter_opened_comma)
                                    .concat(String.valueOf(listSize))
                                    .concat(mContext.getResources().getString(R.string.account_documents_filter_closed_comma)));

                default:
                    break;
            }
        }

        return "";

    }

    /**
     * Sends a BILLS_DETAILS event with no extra fields. `openBillDetails` calls it before
     * navigating.
     */
    public void trackBillsDetails() {
        TrackingData dataEvent = new TrackingData
                .TrackingDataBuilder(TrackingData.EventName.BILLS_DETAILS)
                .build();
        getAnalyticsManager().trackEvent(dataEvent);
    }

    public void trackBillsPayNow() {
        TrackingData dataEvent = new TrackingData
                .TrackingDataBuilder(TrackingData.EventName.BILLS_PAY_NOW)
                .build();
        getAnalyticsManager().trackEvent(dataEvent);
    }

    public void trackBillsCancel() {
        TrackingData dataEvent = new TrackingData
                .TrackingDataBuilder(TrackingData.EventName.BILLS_CANCEL)
                .build();
        getAnalyticsManager().trackEvent(dataEvent);
    }

    /**
     * Counts postpaid lines that are not mobile across every contract of the default profile. It
     * returns 0 when the profile or its contract list is null. Each contract's line list is
     * iterated directly, so it must not be null. `getDefaultConfig` is called up to three times
     * and should return the same profile each time.
     */
    public final int countPostFixNumber() {
        int postFixNumber = 0;
        UserProfile2 userProfile = getDefaultConfig();
        if (userProfile != null && getDefaultConfig().getContracts() != null) { // extract customer account list
            for (Contract contract : getDefaultConfig().getContracts()) { // parse contracts
                for (Line line : contract.getLines()) { // parse lines
                    if (line.getPaymentType() == PaymentType.POST) {
                        if (line.isNotMobile()) {
                            postFixNumber++;
                        }
                    }
                }
            }
        }

        new StringBuilder().append("getPostFixNumber: = ").append(postFixNumber);
        return postFixNumber;
    }


    /**
     * Builds the common collection event for the given name and sends it. Nothing is sent when the
     * builder is null.
     */
    public void trackEvent(TrackingData.EventName analyticsEventType) {

        TrackingData.TrackingDataBuilder builder = buildAnalyticsEvent(analyticsEventType);

        if (builder != null) {
            TrackingData dataEvent = builder.build();
            analyticsManager.trackEvent(dataEvent);
        }
    }

    /**
     * Counterpart of `countPostFixNumber`. A postpaid line counts here only when `isNotMobile` is
     * false, so each postpaid line is counted by exactly one of the two methods.
     */
    public final int countPostMobileNumber() {
        int postMobileNumber = 0;
        UserProfile2 userProfile = getDefaultConfig();
        if (userProfile != null && getDefaultConfig().getContracts() != null) {
            for (Contract contract : getDefaultConfig().getContracts()) { // parse contracts
                for (Line line : contract.getLines()) { // parse lines
                    if (line.getPaymentType() == PaymentType.POST) {
                        if (!line.isNotMobile()) {
                            postMobileNumber++;
                        }
                    }
                }
            }
        }
        new StringBuilder().append("getPostMobileNumber: = ").append(postMobileNumber);
        return postMobileNumber;
    }

    /**
     * Adds the outcome to the common collection event. The `orderCode` argument is not put into
     * the event.
     */
    public void trackCollectionPayOutcome(String orderCode, String outcome) {
        TrackingData.TrackingDataBuilder builder = buildAnalyticsEvent(TrackingData.EventName.COLLECTION_PAY_ESITO);

        if (builder != null) {
            TrackingData dataEvent = builder.setOutcome(outcome).build();
            analyticsManager.trackEvent(dataEvent);
        }
    }

    /**
     * Counts every prepaid line in the profile, mobile or not. All three counts are sent with each
     * payment request below.
     */
    public final int countPrePaidMobileNumber() {
        int prePaidMobileNumber = 0;
        UserProfile2 userProfile = getDefaultConfig();
        if (userProfile != null && getDefaultConfig().getContracts() != null) {
            for (Contract contract : getDefaultConfig().getContracts()) { // parse contracts
                for (Line line : contract.getLines()) { // parse lines
                    if (line.getPaymentType() == PaymentType.PRE) {
                        prePaidMobileNumber++;
                    }
                }
            }
        }
        new StringBuilder().append("getPreMobileNumber: = ").append(prePaidMobileNumber);
        return prePaidMobileNumber;
    }

    /**
     * Records the card webview status on top of the common collection event fields.
     */
    public void trackCollectionCdcWebview(String outcome) {
        TrackingData.TrackingDataBuilder builder = buildAnalyticsEvent(TrackingData.EventName.COLLECTION_PAY_CDC_WEBVIEW);

        if (builder != null) {
            TrackingData dataEvent = builder
                    .webviewStatus(outcome)
                    .build();
            analyticsManager.trackEvent(dataEvent);
        }
    }

    public final void trackBillsProof() {
        TrackingData dataEvent = new TrackingData
                .TrackingDataBuilder(TrackingData.EventName.BILLS_PROOF)
                .build();
        analyticsManager.trackEvent(dataEvent);
    }

    /**
     * Only a result of OK sends the OK thank-you event. Every other status, including null, sends
     * the WK event.
     */
    public void trackThankYouBills(ResultStatus outcome) {
        if (outcome == ResultStatus.OK) {
            TrackingData dataEvent = new TrackingData
                    .TrackingDataBuilder(TrackingData.EventName.THK_PAGE_BILLS_OK)
                    .build();
            getAnalyticsManager().trackEvent(dataEvent);
        } else {
            TrackingData dataEvent = new TrackingData
                    .TrackingDataBuilder(TrackingData.EventName.THK_PAGE_BILLS_WK)
                    .build();
            getAnalyticsManager().trackEvent(dataEvent);
        }
    }

    /**
     * Lists the ids of the other lines that share the current line's billing account, skipping the
     * current line and lines flagged as in activation. For example, if the current line is A, and
     * B and D share its account while C is still activating, the result is "B,D". The trailing
     * comma is cut off, and an empty string is returned when nothing matches. `getCurrentLine()`
     * is dereferenced without a check, so a current line must be set.
     */
    public String joinOtherLineNumbers() {
        String idBillingAccount = getCurrentLine().getIdBillingAccountValue();
        StringBuffer buffer = new StringBuffer();

        if (getDefaultConfig() != null && getDefaultConfig().getContracts() != null) { // extract customer account list

            for (Contract contractItem : getDefaultConfig().getContracts()) { // parse contracts

                for (Line lineItem : contractItem.getLines()) { // parse lines

                    if (idBillingAccount != null && idBillingAccount.equals(lineItem.getIdBillingAccountValue())) {

                        if (!lineItem.getLineIdValue().equals(getCurrentLine().getLineIdValue())) {
                            if (!lineItem.isInActivationFlag()) {
                                buffer.append(lineItem.getLineIdValue());
                                buffer.append(",");
                            }
                        }
                    }
                }
            }
        }

        if (buffer.length() > 0) {

            return buffer.toString().substring(0, buffer.length() - 1);
        }

        return "";
    }


    /**
     * Derives the line type from the current line and the usage-type label from the category
     * before adding both to the event.
     */
    public void trackInsightsUsageDetail(UsageCategory category) {

        UsageLabels.LineType lineType = UsageLabels.lineType(getCurrentLine());
        String usageType = UsageLabels.usageTypeLabel(category);

        TrackingData dataEvent = new TrackingData
                .TrackingDataBuilder(TrackingData.EventName.INSIGHTS_USAGE_DETAIL)
                .usageType(usageType)
                .lineType(lineType)
                .build();
        analyticsManager.trackEvent(dataEvent);
    }

    /**
     * Returns a new list holding only the SME contracts, in profile order. It is empty when the
     * profile or its contracts are missing. `loadObSource` sends this list to the store.
     */
    public final List<Contract> getSmeContracts() {
        List<Contract> smeContractList = new ArrayList<>();
        UserProfile2 userProfile2 = getDefaultConfig();
        if (userProfile2 != null) {
            List<Contract> contracts = userProfile2.getContracts();
            if (contracts != null && !contracts.isEmpty()) {
                for (Contract contract : contracts) {
                    if (contract.isSme()) {
                        smeContractList.add(contract);
                    }
                }
            }
        }
        new StringBuilder().append("getSmeContractList: size = ").append(smeContractList.size());
        return smeContractList;
    }

    public String getUserMail(String newMail) {
        Line currentLine = getCurrentLine();
        String userMail = "";
        if (currentLine != null) {
            Customer customer = LoginState.getInstance().getProfile().findCustomerByLine(getCurrentLine());
            if (customer != null && customer.getPersonalData() != null) {
                userMail = customer.getPersonalData().getEmail();
            }
        }
        new StringBuilder().append("getUserMail: ").append(userMail);
        setSiaEmailIsChanging(!TextUtils.isEmpty(newMail) && !newMail.equalsIgnoreCase(userMail));
        return (TextUtils.isEmpty(newMail)) ? userMail : newMail;
    }

    /**
     * Returns the personal data of the customer owning the current line. Returns null when there
     * is no line or no matching customer.
     */
    public UserPersonalData getCurrentCustomer() {

        Line currentLine = getCurrentLine();
        UserPersonalData userPersonalData = null;
        if (currentLine != null) {
            Customer customer = LoginState.getInstance().getProfile().findCustomerByLine(getCurrentLine());
            userPersonalData = (customer != null) ? customer.getPersonalData() : null;
        }
        return userPersonalData;
    }


    /**
     * The event is tracked before navigation, so it is recorded even if showing the bill fails.
     */
    public void openBillDetails(@NonNull final Bill bill) {
        trackBillsDetails();
        flowCoordinator.showBill(bill);
    }

    public void openBillsProof() {
        trackBillsProof();
        flowCoordinator.showUsageOptions();
    }

    /**
     * Sends the mail request only when a current line exists; otherwise it does nothing. Arguments
     * are evaluated left to right, so the three line counts and the customer are read first. The
     * email comes from `getUserMail(getEmail())`, which also updates `siaEmailIsChanging` before
     * the request is sent.
     */
    public void sendBillByMail(String billNumber,
                               boolean toSave,
                               boolean flagFarc,
                               String cdf
    ) {

        Line currentLine = getCurrentLine();
        if (currentLine != null) {
            repository.scheduleOrder(currentLine.getLineIdValue(),
              ChannelType2.MOBILE.name(),
              billNumber,
              countPrePaidMobileNumber(),
              countPostMobileNumber(),
              countPostFixNumber(),
              getCurrentCustomer(),
              null, "",
                    toSave,
                    getUserMail(getEmail()),
                    flagFarc,
                    cdf
                    );
        }
    }

    /**
     * Works like `sendBillByMail`, but also carries card data. The alias is sent only for a
     * registered, non-null card, and an empty string otherwise. The save flag is forced to false
     * whenever `flagFarc` is true: `toSave` true with `flagFarc` true sends false.
     */
    public void sendBillByCreditCard(String billNumber,
                                     boolean registered,
                                     boolean toSave,
                                     CreditCard selectedCard,
                                     boolean flagFarc,
                                     String cdf
    ) {

        Line currentLine = getCurrentLine();
        if (currentLine != null) {
            // send request
            repository.createTicket(currentLine.getLineIdValue(),
              ChannelType2.MOBILE.name(),
              billNumber,
              countPrePaidMobileNumber(),
              countPostMobileNumber(),
              countPostFixNumber(),
              getCurrentCustomer(),
              null,
                    (selectedCard != null && registered) ? selectedCard.getAlias() : "",
                    !flagFarc && toSave,
                    getUserMail(getEmail()),
                    flagFarc,
                    cdf
                    );
        }
    }

    /**
     * Returns the current line's shared flag, or false when there is no line.
     * `buildAnalyticsEvent` unboxes this value, so it needs to be non-null there.
     */
    public Boolean isTied() {
        Line currentLine = getCurrentLine();
        if (currentLine != null) {
            return currentLine.getSharedFarc();
        } else {
            return false;
        }

    }


    /**
     * True only when a current line exists and that line reports `isSme`.
     */
    public boolean isActiveLine() {
        Line selectedLine = getCurrentLine();
        return selectedLine != null && selectedLine.isSme();
    }

    /**
     * Reads the store's LiveData value and treats a missing value as false. The value is read
     * twice, once for the null check and once for the cast.
     */
    public boolean isMailChangeEnabled() {
        boolean changeMailEnabled = false;
        if (repository.getMailChangeEnabled().getValue() != null) {
            changeMailEnabled = (Boolean) repository.getMailChangeEnabled().getValue();
        }
        return changeMailEnabled;
    }


    /**
     * Converts both period bounds from dd-MM-yyyy to yyyy-MM-dd before handing them to the store.
     * The fixed values 1 and "999", the mail-change flag and the refresh argument are passed as
     * they are.
     */
    public void fetchUsages(UsagesPeriod usagesPeriod, boolean forceRefresh) {

        String startDate = app.textkeys.DateTimeHelper.convertDateFormat(usagesPeriod.getStartDate(), "dd-MM-yyyy", "yyyy-MM-dd");
        String endDate = app.textkeys.DateTimeHelper.convertDateFormat(usagesPeriod.getEndDate(), "dd-MM-yyyy", "yyyy-MM-dd");
        new StringBuilder().append("fetchUsagesGDP: from ").append(startDate).append(" to ").append(endDate);
        repository.setPaymentDate(startDate, endDate, 1, "999", isMailChangeEnabled(), forceRefresh);
    }


    /**
     * Offers three choices, ALL, INCLUDE and NOT_INCLUDE. Each label's count is the size of the
     * traffic list filtered by that mode, so the list is filtered three times. The choice equal to
     * the current filter is marked selected; when the filter value is null, none is selected.
     */
    public void loadFilterOptions(Context context, List<LineTrafficItem> trafficList) {

        ArrayList<ChooseValueItem> filterValues = new ArrayList<>();
        FilterMode accountingFilterType = getFilterLiveData().getValue();

        filterValues.add(new ChooseValueItem(FilterMode.ALL,
          getFilterLabel(FunctionsKt.filterMovementDetails(trafficList, FilterMode.ALL).size(),
            FilterMode.ALL,
            context
                      ),
          accountingFilterType == FilterMode.ALL));

        filterValues.add(new ChooseValueItem(FilterMode.INCLUDE,
          getFilterLabel(FunctionsKt.filterMovementDetails(trafficList, FilterMode.INCLUDE).size(),
            FilterMode.INCLUDE,
            context
                       ),
          accountingFilterType == FilterMode.INCLUDE));

        filterValues.add(new ChooseValueItem(FilterMode.NOT_INCLUDE,
          getFilterLabel(FunctionsKt.filterMovementDetails(trafficList, FilterMode.NOT_INCLUDE).size(),
            FilterMode.NOT_INCLUDE,
            context
                       ),
          accountingFilterType == FilterMode.NOT_INCLUDE));

        flowCoordinator.showTypeSelection(filterValues,
          accountingFilterType
        );
    }


    /**
     * Uses the same date conversion as `fetchUsages`. The category is sent as its `toString` text,
     * so a null category throws NullPointerException.
     */
    public void fetchTrafficDetails(Line line, UsageCategory trafficType, UsagesPeriod usagesPeriod) {

        String startDate = app.textkeys.DateTimeHelper.convertDateFormat(usagesPeriod.getStartDate(), "dd-MM-yyyy", "yyyy-MM-dd");
        String endDate = app.textkeys.DateTimeHelper.convertDateFormat(usagesPeriod.getEndDate(), "dd-MM-yyyy", "yyyy-MM-dd");
        repository.submitPurchase(line, startDate, endDate,
          trafficType.toString(), 1, "999999", false);

    }


    /**
     * Builds the event shown on the thank-you page. A null amount becomes an empty string. The
     * transaction date is converted from ISO date-time to the print format, and the transaction id
     * is copied, only when the status is not KO and the value is non-empty; otherwise both are
     * empty strings. `result` must not be null.
     */
    public AccountEvent buildBillPaymentEvent(OperationStatus status, BillingPayResultPSD2Response result,
                                              SettingsSection origin, EventKind type, String billNumber, String cdf, String paymentType) {
        return new AccountEvent(
                PaymentAction.BILL_PAYMENT,
                status,
                type,
                origin,
                (result.getAmountText()!=null) ? result.getAmountText() : "",
                (status != OperationStatus.KO_STATUS && !TextUtils.isEmpty(result.getTransactionDateText())) ?
                DateTimeHelper.convertDateString(result.getTransactionDateText(), DateTimeHelper.DateFormatType.DATE_TIME_ISO, DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT)
                : "",
                billNumber, cdf, paymentType,  (status != OperationStatus.KO_STATUS && !TextUtils.isEmpty(result.getTransactionIdText())) ?
                result.getTransactionIdText() : "",
                result.getBusinessCodesList());
    }


    /**
     * The item's duration must be non-null, because `stripDecimals` calls `contains` on it.
     */
    public String formatCallsDuration(LineTrafficItem item, Resources resources) {

        String stringDuration = stripDecimals(item.getDuration());
        String retrieveCallsDurationFormatted;
        String format;
        String displayValue;
        // The split runs on the already stripped text. Its result must hold at least three
        // entries, because both branches read index 2.
        List<Integer> dateList = ExtensionsKt.splitSeconds(stringDuration);
        // Seconds come in as text that may carry decimals, for example "4000.0"; stripDecimals
        // gives "4000", so Integer.valueOf does not throw. From 3600 the h:m:s format is used, so
        // 4000 shows hours, minutes and seconds. Otherwise only the minute and second parts of the
        // split are shown.
        if (Integer.valueOf(stringDuration) >= 3600) {
            // format duration: h:m:s
            format = resources.getString(R.string.movements_formatted_duration_label);
            // Each part is padded to two digits before being placed into the localized format.
            displayValue = String.format(format, TextHelper.padTwoDigits(dateList.get(0)), TextHelper.padTwoDigits(dateList.get(1)), TextHelper.padTwoDigits(dateList.get(2)));
        } else {
            // format duration: m:s
            format = resources.getString(R.string.movements_detail_formatted_duration_minutes_seconds);
            displayValue = String.format(format, TextHelper.padTwoDigits(dateList.get(1)), TextHelper.padTwoDigits(dateList.get(2)));
        }
        retrieveCallsDurationFormatted = displayValue;
        new StringBuilder().append("retrieveCallsDurationFormatted: ").append(retrieveCallsDurationFormatted);
        return retrieveCallsDurationFormatted;
    }


    /**
     * Chooses the largest unit whose threshold the byte count strictly exceeds: 1024^3, 1024^2 or
     * 1024. For example, 2097152 exceeds 1048576 but not 1073741824, so it takes the MB branch.
     * Exactly 1024 is not above 1024, so it shows as "1024 B". Null or non-numeric text makes
     * `Double.valueOf` throw.
     */
    public String formatDataUsage(String duration) {

        double totalData = Double.valueOf(duration);

        //GB
        if (totalData > 1.073741824E9) {

            return AppUtils.formatTwoDecimals(TrafficUtils.bytesToGigabytes(totalData)) + " GB";

            //MB
        } else {

            if (totalData > 1.048576E6) {

                return AppUtils.formatTwoDecimals(TrafficUtils.bytesToMegabytes(totalData)) + " MB";
            } else {

                //KB
                if (totalData > 1024.0) {

                    new StringBuilder().append("retrieveDataFormatted: totalData = ").append(totalData).append(" -> KB = ").append(AppUtils.formatTwoDecimals(Double.valueOf(TrafficUtils.kilobytesToMegabytes(totalData))));

                    // This branch passes the byte total to `kilobytesToMegabytes` and labels the
                    // result "KB".
                    return AppUtils.formatTwoDecimals(TrafficUtils.kilobytesToMegabytes(totalData)) + " KB";

                    //Bytes
                } else {

                    // The cast drops the fraction, so 512.7 shows as "512 B".
                    return (int) totalData + " B";
                }
            }
        }
    }


    /**
     * Keeps only the text before the first dot: "4000.0" becomes "4000". StringTokenizer skips
     * empty tokens, so ".5" returns "5". A string made only of dots yields no tokens, and `get(0)`
     * then throws IndexOutOfBoundsException. Null input throws at `contains`.
     */
    public final String stripDecimals(String duration) {

        if (duration.contains(".")) {
            StringTokenizer tokenizer = new StringTokenizer(duration, ".");
            ArrayList<String> tokens = new ArrayList<>();
            while (tokenizer.hasMoreTokens()) {
                tokens.add(tokenizer.nextToken());
            }
            duration = tokens.get(0);
        }
        return duration;
    }

    /**
     * Identity mapping, used as the function passed to `Transformations.map` in `getBillsSource`.
     */
    public static Resource2<List<Bill>> resource2(Resource2<List<Bill>> it) {
      return it;
    }

    @NonNull
    public LiveData<Resource2<List<Bill>>> getBillsSource() {

        // Mapping once and caching the result keeps later calls on the same LiveData. Mapping on
        // every call would hand each caller a separate source.
        if (billsSource == null) {
            billsSource = Transformations.map(repository.getBills(), MovementsViewModel::resource2);
        }
        return billsSource;
    }

    /**
     * Starts an event builder carrying the collection section and tracking model that the
     * collection events share. A cached model from the companion is used as is. Otherwise a new
     * one is built from the current line, guest state, customer code, tied flag, other-line label
     * and user id. That path needs a current line, because `joinOtherLineNumbers` dereferences it.
     * The newly built model is not stored back.
     */
    public TrackingData.TrackingDataBuilder buildAnalyticsEvent(TrackingData.EventName analyticsEventType) {
        CollectionApiTracking.Companion companion = CollectionApiTracking.Companion;
        // reuse the cached tracking model when there is one
        CollectionTrackingModel cachedModel = companion.getTrackingModelInstance();
        CollectionTrackingModel trackingModel = cachedModel == null
                ? new CollectionApiTracking().getCollectionTrackingModel(getCurrentLine(), isGuest(),
                getCustomerCode(getCurrentLine()), isTied().booleanValue(), getLineNumbersLabel(), getUserId())
                : cachedModel;
        return new TrackingData.TrackingDataBuilder(analyticsEventType)
                .section(companion.getMBillingAccount())
                .collectionModel(trackingModel);
    }

    public void showWindDialog(@NonNull final String title, @NonNull final String text,
                               WindDialog.OnDialogActionListener actionListener) {
        flowCoordinator.showErrorDialogWithListener(title, text, actionListener);
    }

    /**
     * Returns the current line's billing account id, or null when no line is selected. The
     * tracking model uses it as the user id.
     */
    @Nullable
    public String getUserId() {
        Line selectedLine = getCurrentLine();
        return (selectedLine!=null) ? selectedLine.getIdBillingAccountValue() : null;
    }


    public void setSiaEmailIsChanging(boolean siaEmailIsChanging) {
        new StringBuilder().append("setSiaEmailIsChanging: isChanging = ").append(siaEmailIsChanging);
        this.siaEmailIsChanging = siaEmailIsChanging;
    }

    /**
     * Maps the payment status, builds the bill payment event from the result and hands it to the
     * coordinator's thank-you screen.
     */
    public void onSiaResult(ResultStatus siaResultStatus, BillingPayResultPSD2Response result, SettingsSection origin, EventKind eventKind,
                            String lastBillNumber, String cdf, String paymentType) {
        AccountEvent event = buildBillPaymentEvent(
          toSiaStatus(siaResultStatus),
          result,
          origin,
          eventKind,
          lastBillNumber,
                cdf,
                paymentType
                                                  );
        flowCoordinator.showThankYou(event);
    }

    public void showInfo() {
        flowCoordinator.showRetryDialog();
    }

    public void openSiaRedirect(String redirectUrl, PaymentRedirectRequest siaRedirect, boolean flagFarc,
                                String paymentType, String paymentToken, SettingsSection origin, String lastBillNumber,
                                String cdf, EventKind eventKind) {
        flowCoordinator.openRedirectPayment(redirectUrl,
                siaRedirect,
                flagFarc,
                paymentType,
                paymentToken,
                origin,
                lastBillNumber, cdf,
                eventKind);
    }

    public String getEmail() {
        return email;
    }


    /* nullable profile data object */
    @Nullable
    public final UserPersonalData getCustomerInfo(Customer customer) {
        // The customer must be non-null. Only the personal data may be null.
        return customer.getPersonalData();
    }

    @NonNull
    public LiveData<Resource2<RegisteredPaymentMethods>> getObLiveData() {
        // Returns `obSource` as it is, which is still null until `loadObSource` has run.
        return obSource;
    }

    /**
     * Despite its name, this returns the store's PSD2 bill-payment result LiveData.
     */
    public LiveData<Resource2<BillingPayResultPSD2Response>> getLineTraffic() {
        return repository.getResultPSD2BillingPayPayment();
    }


    public UsagesPeriod getUsagePeriod() {
        return usagePeriod;
    }

    public Boolean getSiaEmailIsChanging() {
        return siaEmailIsChanging;
    }

    public String getTransactionId() {
        return transactionId;
    }

    @NonNull
    /**
     * The current line, whose credit and sub-accounts the credit screens show.
     */
    public LiveData<Line> getLineLiveData(Context context) {
        return getCurrentLineLiveData();
    }

    public LiveData<Resource2<TrafficSummary>> getTrafficSummaries() {
        return repository.getTrafficSummary();
    }

    @NonNull
    public LiveData<Resource2<LineTrafficResponse>> getLineItems() {
        return repository.getTrafficSummaryGdp();
    }

    public MutableLiveData<Pair<Integer, UsagesPeriod>> getUsagePeriodLiveData() {
        return usagePeriodLiveData;
    }


    public DashboardStore getWindManager() {
        return repository;
    }

    public void onBillsFinish() {
        flowCoordinator.closeFlow();
    }


    public void openTrafficSummary(TrafficSummary trafficSummary, UsagesPeriod usagePeriod) {
        flowCoordinator.showTrafficSummary(trafficSummary, usagePeriod);
    }

    public void openPaymentConfirm(@NonNull final String billCode,
                                   @NonNull final String totalAmount,
                                   @NonNull final String payableAmount) {
        flowCoordinator.showPaymentConfirmation(billCode, totalAmount, payableAmount);
    }

    public void shareBillProof(@NonNull final BillToProof billToProof) {
        flowCoordinator.showBillProof(billToProof);
    }

    public void onDismiss() {
        flowCoordinator.showMovements();
    }

    public void loadAliasResult(@NonNull final String alias) {
        // Starts the deletion for the alias and keeps the returned LiveData, replacing the
        // previous `aliasResult` object.
        aliasResult = repository.deleteContact(alias);
    }

    public void openTrafficDetails(TrafficSummary trafficSummary, UsagesPeriod usagePeriod) {
        flowCoordinator.showTrafficDetails(trafficSummary, usagePeriod);
    }

    @NonNull
    public LiveData<Resource2<Void>> getAliasResult() {
        return aliasResult;
    }

    public void openGdpDetails(@NonNull final LineTrafficItem trafficItem, UsagesPeriod usagePeriod) {
        flowCoordinator.showLineTraffic(trafficItem, usagePeriod);
    }

    public void showError(@NonNull final String title, @NonNull final String text) {
        flowCoordinator.showErrorDialog(title, text);
    }

    public boolean isGuest() {
        // Guest state is the opposite of the store's login state. The tracking model receives it.
        return !repository.isLoggedIn();
    }

    /**
     * The request is sent only when the transaction id, payment type and token are all non-null;
     * otherwise the call does nothing.
     */
    public void sendSiaTransaction(String siaTransactionId, boolean flagFarc, String pmt, String token) {
        if (siaTransactionId != null && pmt != null && token != null) {
            repository.saveContact(ChannelType2.MOBILE.name(), siaTransactionId, flagFarc, pmt, token);
        }
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    /**
     * The SME contract list is read at call time. Call this again after the profile changes to get
     * options for the new contracts.
     */
    public void loadObSource() {
        List<Contract> smeContractList = getSmeContracts();
        obSource = repository.loadOptionsFor(smeContractList, "ob");
    }

    public void sendPaymentResult(String siaTransactionId, boolean changeMail, boolean flagFarc, String pmt,
                                  String token, String resultUrlDone) {
        repository.sendPasscode(ChannelType2.MOBILE.name(), siaTransactionId, changeMail, flagFarc, pmt, token, resultUrlDone);
    }

    /**
     * Same as `fetchUsages` with forced refresh turned off.
     */
    public void fetchUsagesDefault(UsagesPeriod usagesPeriod) {
        fetchUsages(usagesPeriod, false);
    }

    /**
     * Reloads the line's data (its credit) through the store, as the G2 usages screen reloads the
     * unfolded line: the flags are dashboard, progress shown, asynchronous.
     */
    public void sendBill(Line line, boolean dashboard, boolean showProgress, boolean async) {
        repository.updateLine(line, dashboard, showProgress, async);
    }

    public void clearCache() {
        repository.scheduleRefresh();
    }

    public String getLineNumbersLabel() {
        // Turns the comma-joined ids into a spaced, dash-separated label: "B,D" becomes "B - D".
        // It is an empty string when the line has no sibling lines.
        return joinOtherLineNumbers().replace(",", " - ");
    }

    public AnalyticsHandler getAnalyticsManager() {
        return analyticsManager;
    }

    @NonNull
    public LiveData<Resource2<List<BillInfo>>> getBillList(@NonNull final String billCode,
                                                        @NonNull final String issueDate) {
        return repository.getBillInfo(billCode, issueDate);
    }

    public void saveBillProofDate(@NonNull final BillToProof billToProof, @NonNull final String date) {
        // Only the bill number of the proof is sent, together with the chosen date.
        repository.saveAddress(billToProof.getBillNumber(), date);
    }

    public LiveData<Resource2<BaseModel<BillDetails>>> getSiaResults() {
        return repository.getBillDetails();
    }

    /**
     * `setValue` must be called on the main thread. Observers and the next `loadFilterOptions`
     * then see the new mode.
     */
    public void setFilterType(FilterMode filterType) {
        this.filterLiveData.setValue(filterType);
    }

    public void  setTiedStatus(Boolean isTied) {
        repository.updateTiedStatus(isTied);
    }

    @NonNull
    public LiveData<Resource2<List<BillToProof>>> getProofBills() { return repository.getBillToProofList(); }


    public void setEmail(String email) {
        this.email = email;
    }

    public LiveData<Resource2<BillingPayCancelPSD2Response>> getPaymentStatus() {
        return repository.getCancelPSD2BillingPayPaymentResponse();
    }

    public void setUsagePeriod(UsagesPeriod usagesPeriod) {
        this.usagePeriod = usagesPeriod;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public MutableLiveData<FilterMode> getFilterLiveData() {
        return filterLiveData;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Nullable
    public final Customer getCustomerByLine(Line line) {
        // Unlike the counting methods, this does not check for a null profile:
        // `getDefaultConfig()` must return one. It returns null when no customer owns the line.
        return getDefaultConfig().findCustomerForLine(line);
    }
}
