/*
 * Backs the movement screens of a line: bills and bill proofs, debits and credits, traffic usages,
 * residual credit, and bill payment by card or stored agreement through PSD2 and web-view flows.
 * Most calls hand off to ValvoNixManager, which sends the requests and owns the LiveData. This
 * class builds the arguments from the current line and profile, maps LiveData, opens screens
 * through MovementsCoordinator and sends analytics events. The current line is read from the
 * manager on each call. Several LiveData fields are replaced by the call that fetches them, so
 * fetchRegisteredPaymentMethods, getTreUsages and getTreUsagesDetail must run before the getters
 * and clear methods that read those fields.
 */
package it.wind.valvoNix.flows.myline.selsanex.viewmodel;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.google.gson.Gson;

import app.repository.SingleLiveEvent;
import it.wind.valvoNix.helpers.wind.TrafficHelper;
import api.request.LoginState;
import firebase.Resource2;
import firebase.Failure;
import app.topup4.RegisteredPaymentMethods;
import app.topup4.ResultStatus;
import app.topup4.CreditCard;
import app.model2.Contract;
import app.model2.UserProfile2;
import app.model2.Line;
import app.model2.YesNoAnswer;
import app.model5.Customer;
import app.model7.CollectionTrackingModel;
import app.model5.UserPersonalData;
import billing.LineTrafficItem;
import it.dalvara.windmanager.model.movements.TreMovement;
import it.dalvara.windmanager.model.movements.TreMovementPeriod;
import billing.Bill;
import it.wind.valvoNix.windmanager.model.movements.BillingPaySubmissionResponse;
import it.dalvara.windmanager.model.movements.TreMovementsWrapper;
import billing.BillInfo;
import billing.PayPalBillingPayStepOneSubmissionResponse;
import billing.BillToProof;
import billing.BillingPayCancelPSD2Response;
import billing.BillingPayResultPSD2Response;
import it.wind.valvoNix.windmanager.model.movements.ResidualCredit;
import billing.TiedPayment;
import billing.CategoryDetail;
import billing.Traffic;
import billing.UsageCategory;
import billing.TreUsagesDetailResponse;
import billing.Ex3Infos;
import billing.TreUsageItem;
import billing.TreUsage;
import billing.GdpMovementsInput;
import billing.TreUsagesResponse;

import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.main.viewmodel.SiaWebViewViewModel;
import it.wind.valvoNix.flows.main.viewmodel.UnfoldedViewModel;
import app.quanedex.EventKind;
import it.wind.valvoNix.flows.myline.account.model.AccountThankYouPageModel;
import it.wind.valvoNix.flows.myline.account.model.CollectionApiTracking;
import app.quanedex.PaymentAction;
import app.quanedex.SettingsSection;
import app.quanedex.OperationStatus;
import it.wind.valvoNix.flows.myline.selsanex.arch.MovementsCoordinator;
import it.wind.valvoNix.flows.myline.selsanex.model.JwtUpdated;
import it.wind.valvoNix.flows.myline.selsanex.model.MigrationInfos;
import it.wind.valvoNix.flows.myline.selsanex.model.PaymentPortalNavigationParam;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesPeriod;
import it.wind.valvoNix.helpers.data.DateTimeHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.extensions.Utils;
import it.wind.valvoNix.helpers.wind.pmw.PaymentMethodsWidget;
import it.wind.valvoNix.helpers.wind.pmw.model.PaymentMethodsWidgetUpdate;
import it.wind.valvoNix.managers.ValvoNixManager;
import app.payment.TiedPaymentMethod;
import app.api.model.BaseModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

@SuppressWarnings("Duplicates")
public class MovementsViewModel extends UnfoldedViewModel implements SiaWebViewViewModel {

  private static final String TAG = "MovementsViewModel";
  /**
   * Built once by getPayPalBillingPayTokenResponse and reused after that; null until that first
   * call.
   */
  private LiveData<Resource2<PayPalBillingPayStepOneSubmissionResponse>> mPayPalBillingPayTokenResponse;
  /**
   * Built once by getBillPaymentResultLiveData; every later call returns this same instance.
   */
  private LiveData<Resource2<BaseModel<BillingPaySubmissionResponse>>> mBillingPaySubmissionResponse;
  /**
   * Built once by getBills and reused; null until then.
   */
  private LiveData<Resource2<List<Bill>>> mBillsListResponse;
  /**
   * Starts as an empty MutableLiveData, so createCreditCardResult returns an object before any
   * card is added. Each createCreditCard call swaps in the manager's LiveData.
   */
  private LiveData<Resource2<Void>> mCreditCardResult = new MutableLiveData<>();
  /**
   * Follows the same pattern as the card-creation result and is replaced by each deleteCreditCard
   * call.
   */
  private LiveData<Resource2<Void>> mDeleteResult = new MutableLiveData<>();
  /**
   * Assigned by each getTreUsagesDetail call and null before the first one.
   * clearTreDetailUsagesLiveData and getTreUsagesDetailLiveData read whichever instance was built
   * last.
   */
  private LiveData<BaseModel<TreUsagesDetailResponse>> mTreUsagesDetailLiveData;
  /**
   * Follows the same rule as the detail field, but with getTreUsages, clearTreUsagesLiveData and
   * getTreUsagesLiveData.
   */
  private LiveData<BaseModel<TreUsagesResponse>> mTreUsagesLiveData;
  /**
   * Null until fetchRegisteredPaymentMethods runs, then replaced on each run.
   */
  private LiveData<Resource2<RegisteredPaymentMethods>> registeredPaymentMethods;
  /**
   * Rebuilt on every getResidualCredit call.
   */
  private LiveData<BaseModel<ResidualCredit>> mResidualCreditLiveData;
  /**
   * Boxed, so it stays null until getUserMail or setSiaEmailIsChanging first writes it;
   * getSiaEmailIsChanging can therefore return null.
   */
  private Boolean mSiaIsChangingEmail;
  private String mSiaTransactionId;

  private AndroidManager mAndroidManager;
  private AnalyticsManager mAnalyticsManager;
  private MovementsCoordinator mCoordinator;

  private int mInterval = 30;

  /**
   * Null until setCurrentSelectedMovement is called; nothing in this class clears it again.
   */
  private TreMovement currentSelectedMovement = null;
  private boolean mIsPayLastBill = false;
  /**
   * Text typed as the new email; getNewSiaEmailFromEditText hands it to getUserMail inside both
   * PSD2 submit methods.
   */
  private String mNewEmailFromEditText;
  /**
   * Holds the selected option index with its period. setUsagesPeriod pushes a pair to observers,
   * and clearUsagesPeriod pushes null.
   */
  private MutableLiveData<Pair<Integer, UsagesPeriod>> mUsagesPeriod = new MutableLiveData<>();

  /**
   * Starts as an empty parameter object, so fetchPaymentPortalInfos can fill its blank msisdn
   * fields; setNavigationParam replaces it wholesale.
   */
  private PaymentPortalNavigationParam navigationParam = new PaymentPortalNavigationParam();
  /**
   * Null until createMigrationInfos succeeds or setMigrationInfos is called.
   */
  private MigrationInfos migrationInfos;

  /**
   * Create MovementsViewModel.
   *
   * @param windManager to use for client requests
   */
  public MovementsViewModel(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator coordinator) {
    super();
    mWindManager = windManager;
    mAndroidManager = androidManager;
    mRootCoordinator = coordinator;
    mAnalyticsManager = analyticsManager;
    // Must stay after the mRootCoordinator assignment, because the child lookup reads that field.
    mCoordinator = mRootCoordinator.getChildCoordinator(MovementsCoordinator.class);
  }

  private boolean createMigrationInfos() {
    Line line = getCurrentLine();
    Resource2<Customer> customerLiveData =
        mWindManager.getCustomer().getValue();
    // Every link in the chain to getPersonalData() must be present. Otherwise migrationInfos keeps its previous
    // value and this returns false.
    if (line != null && customerLiveData != null && customerLiveData.getData() != null && customerLiveData.getData().getPersonalData() != null) {
      // The first argument is a blank string. The customer id comes from the current line and the
      // SSN code from the customer's personal data.
      migrationInfos = new MigrationInfos("", line.getCustomerId(),
          customerLiveData.getData().getPersonalData().getSsnCode());
      return true;
    }
    return false;
  }

  /**
   * Maps the payment ResultStatus to the thank-you page status. OK and WK keep their meaning, and
   * any other constant becomes KO_STATUS.
   */
  private OperationStatus getFarcResultStatus(ResultStatus status) {
    switch (status) {
      case OK:
        return OperationStatus.OK_STATUS;
      case WK:
        return OperationStatus.WK_STATUS;
      default:
        return OperationStatus.KO_STATUS;
    }
  }

  /**
   * Counts POST lines where isNotMobile() is true, across all contracts. Together with getPostMobileNumber,
   * every POST line is counted exactly once.
   */
  private int getPostFixNumber() {
    // Returns 0 when the profile or its contract list is null; otherwise it walks every line of
    // every contract.
    int result = 0;
    UserProfile2 profileApp = getProfileApp();
    if (profileApp != null && getProfileApp().getContracts() != null) {
      List<Contract> contracts = getProfileApp().getContracts();
      for (Contract c : contracts) {
        for (Line line : c.getLines()) {
          if (line.getContractType() == app.model2.PaymentType.POST && line.isNotMobile()) {
            result++;
          }
        }
      }
    }
    String message = "getPostFixNumber: = " + result;
    return result;
  }

  /**
   * Uses the same walk as getPostFixNumber. Example: one contract holding two POST mobile lines
   * and one POST fixed line gives 2 here and 1 from getPostFixNumber.
   */
  private int getPostMobileNumber() {
    int result = 0;
    UserProfile2 profileApp = getProfileApp();
    if (profileApp != null && getProfileApp().getContracts() != null) {
      List<Contract> contracts = getProfileApp().getContracts();
      for (Contract c : contracts) {
        for (Line line : c.getLines()) {
          // POST lines where isNotMobile() is false. Lines of other types are not counted.
          if (line.getContractType() == app.model2.PaymentType.POST && !line.isNotMobile()) {
            result++;
          }
        }
      }
    }
    String message = "getPostMobileNumber: = " + result;
    return result;
  }

  /**
   * Third of the line counts passed to the PSD2 submit calls, which take them in the order pre
   * mobile, post mobile, post fixed. Returns 0 with no profile or contract list.
   */
  private int getPreMobileNumber() {
    int result = 0;
    UserProfile2 profileApp = getProfileApp();
    if (profileApp != null && getProfileApp().getContracts() != null) {
      List<Contract> contracts = getProfileApp().getContracts();
      for (Contract c : contracts) {
        for (Line line : c.getLines()) {
          // Every PRE line counts, whatever its isNotMobile() value.
          if (line.getContractType() == app.model2.PaymentType.PRE) {
            result++;
          }
        }
      }
    }
    String message = "getPreMobileNumber: = " + result;
    return result;
  }

  /**
   * Retrieve the list of contracts eligible for Sme association.
   *
   * @return contracts eligible for Sme association as list of Contract
   */
  private List<Contract> getSmeContractList() {
    // Unlike the counters above, the profile itself must be non-null here, since getContracts() is
    // called on it directly. The result is always a new list that keeps the profile's order; a
    // null or empty contract list gives an empty list.
    List<Contract> resultList = new ArrayList<>();

    List<Contract> profileAppList = getProfileApp().getContracts();

    if (profileAppList == null || profileAppList.isEmpty()) {
      return resultList;
    }

    for (Contract contract : profileAppList) {
      if (contract.isSme()) {
        resultList.add(contract);
      }
    }

    String message = "getSmeContractList: size = " + resultList.size();
    return resultList;
  }

  @NonNull
  private LiveData<Resource2<List<TiedPayment>>> getTiedPaymentsLiveDataObject() {
    return mWindManager.getTiedPaymentsLiveData();
  }

  /**
   * One of the five tied triggers checked in refreshCreditsAndDebits; it is false when there is no
   * current line.
   */
  private boolean isEasypayAremCeased() {
    Line line = getCurrentLine();
    // All five conditions must hold. The profile brand is compared to the literal ignoring case,
    // and getTiedState() must be Y. It differs from the suspended check in using isCeased() where that uses isSuspended(),
    // and Y where that uses NA.
    boolean result = (line != null && getCurrentLine().isCeased() &&
        !getCurrentLine().isDigitalLine() &&
        app.brand.SessionState.Companion.getInstance().getCustomerStack()
            .equalsIgnoreCase("WIND") &&
        getCurrentLine().getContractType() == app.model2.PaymentType.PRE &&
        getCurrentLine().getTiedState() == YesNoAnswer.Y);
    String message = "isEasypayAremCeased: " + result;
    return result;
  }

  private boolean isEasypayAremSuspended() {
    Line line = getCurrentLine();
    // With no current line, the && chain stops at the first test, so neither the other line
    // getters nor the session singleton are read.
    boolean result = (line != null && getCurrentLine().isSuspended() &&
        !getCurrentLine().isDigitalLine() &&
        app.brand.SessionState.Companion.getInstance().getCustomerStack()
            .equalsIgnoreCase("WIND") && getCurrentLine().getContractType() ==
        app.model2.PaymentType.PRE &&
        getCurrentLine().getTiedState() == YesNoAnswer.NA);
    String message = "isEasypayAremSuspended: " + result;
    return result;
  }

  @NonNull
  private AnalyticsParameter.Result retrieveBillPayResult(BillingPaySubmissionResponse billPaySubmit) {
    // Only the presence of a submission counts: any non-null response maps to OK and null maps to
    // KO, whatever the content.
    if (billPaySubmit != null)
      return AnalyticsParameter.Result.OK;
    else
      return AnalyticsParameter.Result.KO;
  }

  /**
   * Keeps the part before the first dot. Example: "125.0" gives "125", and a string with no dot
   * comes back unchanged. The input must be non-null.
   */
  private String retrieveIntegerString(String number) {
    String result = number;
    if (number.contains(".")) {
      StringTokenizer tokenizer = new StringTokenizer(number, ".");
      ArrayList<String> splittedString = new ArrayList<>();
      while (tokenizer.hasMoreTokens()) {
        splittedString.add(tokenizer.nextToken());
      }
      result = splittedString.get(0);
    }
    return result;
  }

  @Nullable
  private AnalyticsParameter.PaymentType retrievePaymentTypeParameter(PaymentMethodsWidgetUpdate widgetUpdate) {
    // The billing account, CTL and bank account methods all collapse to CTL. A null update, a null
    // type or any other type yields null, which trackBillPayResult passes on as it is.
    if (widgetUpdate != null && widgetUpdate.getType() != null) {
      switch (widgetUpdate.getType()) {
        case CREDIT_CARD:
          return AnalyticsParameter.PaymentType.CDC;
        case PAYPAL:
          return AnalyticsParameter.PaymentType.PAY_PAL;
        case BILLING_ACCOUNT:
        case CTL:
        case BANK_ACCOUNT:
          return AnalyticsParameter.PaymentType.CTL;
      }
    }
    return null;
  }

  private void trackGoToProofBill() {
    // Sent by goToProofBill just before it navigates.
    AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.BILLS_PROOF).build();
    mAnalyticsManager.trackEvent(event);
  }

  /**
   * The flag picks which manager cache to clear and matches the tiedWanted branch of
   * refreshCreditsAndDebits, so pass the same value that was used to load the data.
   */
  public void cleanCreditsAndDebits(boolean isTiedWanted) {
    if (isTiedWanted) {
      mWindManager.cleanDebitsAndCreditsTied();
    } else {
      mWindManager.cleanDebitsAndCreditsPaymentsV2();
    }
  }

  public void cleanEx3Infos() {
    mWindManager.cleanEx3Infos();
  }

  public void clearData() {
    mWindManager.clearDebitsAndCreditsV2LiveData();
  }

  public void clearTreDetailUsagesLiveData(LifecycleOwner owner) {
    // Requires that getTreUsagesDetail has already run. Observers are removed only from the
    // instance built last, so observers on an earlier instance stay attached.
    mTreUsagesDetailLiveData.removeObservers(owner);
  }

  public void clearTreUsagesLiveData(LifecycleOwner owner) {
    // Follows the same rule, with getTreUsages and the instance it built last.
    mTreUsagesLiveData.removeObservers(owner);
  }

  public void clearUsagesPeriod() {
    // Observers of getUsagesPeriod receive null here, so they must handle a null pair.
    mUsagesPeriod.setValue(null);
  }

  public void confirmPayPalToken(@NonNull String token, @NonNull String payerId) {
    // Token and payer id are forwarded in that order, with no check here.
    mWindManager.confirmPayPalBillingPayPayment(token, payerId);
  }

  public void createCreditCard(@NonNull CreditCard cardToCreate) {
    // Replaces the result LiveData, so observe createCreditCardResult only after this call;
    // observers of the previous instance do not see this result.
    mCreditCardResult = mWindManager.addCreditCard(cardToCreate);
  }

  @NonNull
  public LiveData<Resource2<Void>> createCreditCardResult() {
    return mCreditCardResult;
  }

  public void deleteCreditCard(@NonNull String cardId) {
    // Follows the same order rule as card creation: call deleteCreditCardResult after this to get
    // the instance that carries this deletion.
    mDeleteResult = mWindManager.deleteCreditCard(cardId);
  }

  @NonNull
  public LiveData<Resource2<Void>> deleteCreditCardResult() {
    return mDeleteResult;
  }

  public void fetchBillingPayPSD2PaypalSubmit(String billIdToPay,
                                              boolean useStoredPayPal,
                                              boolean rememberPaypal,
                                              app.topup4.PayPalAgreement agreement,
                                              boolean isChangingEmail,
                                              String persistentTransactionId) {
    // Without a current line nothing is sent and no error is raised.
    Line lineToUpdate = getCurrentLine();
    if (lineToUpdate != null) {
      // Arguments are evaluated in order, so getUserMail runs during this call and overwrites the
      // email-changing flag that getSiaEmailIsChanging reads. The stored agreement id is sent only
      // when an agreement exists and useStoredPayPal is true; otherwise an empty string is sent.
      // rememberPaypal is passed unchanged, unlike in the card variant.
      mWindManager.fetchSubmitPSD2BillingPayPalPayment(lineToUpdate.getId(),
          app.model7.ChannelType2.MOBILE.name(),
          billIdToPay,
          getPreMobileNumber(),
          getPostMobileNumber(),
          getPostFixNumber(),
          getUserPersonalData(),
          null,  // totale spesa
          agreement != null && useStoredPayPal ? agreement.getAgreementId() : "", // tipo pagamento => prendo token
          rememberPaypal,  // Volontà utente per memorizzazione dati
          getUserMail(getNewSiaEmailFromEditText()),
          isChangingEmail,
          persistentTransactionId);
    }
  }

  public void fetchBillingPayPSD2Submit(String billIdToPay,
                                        boolean useStoredCard,
                                        boolean rememberCard,
                                        CreditCard cardForPayment,
                                        boolean isChangingEmail,
                                        String persistentTransactionId) {
    Line lineToUpdate = getCurrentLine();
    if (lineToUpdate != null) {
      // The card alias is sent only when a card is given and useStoredCard is true. The remember
      // flag is forced false whenever isChangingEmail is true: rememberCard true with
      // isChangingEmail true sends false. getUserMail also runs here and resets the email-changing
      // flag.
      mWindManager.fetchSubmitPSD2BillingPayPayment(lineToUpdate.getId(),
          app.model7.ChannelType2.MOBILE.name(),
          billIdToPay,
          getPreMobileNumber(),
          getPostMobileNumber(),
          getPostFixNumber(),
          getUserPersonalData(),
          null,  // totale spesa
          cardForPayment != null && useStoredCard ? cardForPayment.getAlias() : "", // tipo pagamento => prendo token
          !isChangingEmail && rememberCard, // Volontà utente per memorizzazione dati is not used if sia is true
          getUserMail(getNewSiaEmailFromEditText()),
          isChangingEmail,
          persistentTransactionId);
    }
  }

  public void fetchCancelPSD2BillingPayPayment(String token, boolean isquadoo, String refeBillingAccount, String billingAmount) {
    // Both cancel calls fix the channel to the MOBILE constant name and forward the other values
    // unchanged.
    mWindManager.cancelPSD2BillingPayPayment(app.model7.ChannelType2.MOBILE.name(), token, isquadoo, refeBillingAccount, billingAmount);
  }

  public void fetchCancelPaypalBillingPayPayment(String paymentId, String paypalToken) {
    mWindManager.cancelPayPalPaymentPSD2(app.model7.ChannelType2.MOBILE.name(), paymentId, paypalToken);
  }

  @Override
  public void fetchDebitResidualCredit(String msisdn) {
    // Goes through getWindManager(), which returns the same field used elsewhere.
    getWindManager().fetchDebitsResidualCredit(msisdn);
  }

  public void fetchExTreInfos() {
    // No request is sent unless migration infos could be built from the current line and customer.
    if (!createMigrationInfos()) {
      return;
    }
    mWindManager.fetchEx3Infos();
  }

  public void fetchPaymentPortalInfos(Boolean isLogin) {
    // A current line is required whenever either msisdn field is blank, because line.getId() is
    // read in that case.
    Line line = mWindManager.getCurrentLine().getValue();
    // Blank fields are filled from the current line id, while values already set, for example
    // through setNavigationParam, are kept. Example: an empty realMsisdn with line id L becomes L.
    // The login request then uses realMsisdn, not msisdn.
    navigationParam.setRealMsisdn(TextUtils.isEmpty(navigationParam.getRealMsisdn()) ? line.getId() : navigationParam.getRealMsisdn());
    navigationParam.setMsisdn(TextUtils.isEmpty(navigationParam.getMsisdn()) ? line.getId() : navigationParam.getMsisdn());
    mWindManager.fetchPaymentPortalLoginInfos(navigationParam.getRealMsisdn(), isLogin);
  }

  public void fetchRegisteredPaymentMethods() {
    // Replaces the field read by getRegisteredPaymentMethods. Building the SME contract list
    // requires a non-null profile.
    registeredPaymentMethods = mWindManager.getTopUpRegisteredPaymentMethodsPSD2(app.model7.ChannelType2.MOBILE.name(), getSmeContractList());
  }

  public void fetchResultPSD2BillingPayPayment(String paymentId, boolean success, boolean isquadoo, String refeBillingAccount, String billingAmount) {
    // Fixes the channel to MOBILE and forwards the success flag and billing values as given.
    mWindManager.resultPSD2BillingPayPayment(app.model7.ChannelType2.MOBILE.name(), paymentId, success, isquadoo, refeBillingAccount, billingAmount);
  }

  public void fetchUsagesGDP(Line line,
                             UsagesPeriod period) {
    // The period stores its dates as dd-MM-yyyy, and the traffic call is given yyyy-MM-dd, so day
    // and year trade places while the month stays in the middle.
    String from = DateTimeHelper.getStringDateChangingPattern(period.getStartDate(), "dd-MM-yyyy", "yyyy-MM-dd");
    String to = DateTimeHelper.getStringDateChangingPattern(period.getEndDate(), "dd-MM-yyyy", "yyyy-MM-dd");
    String message = "fetchUsagesGDP: from " + from + " to " + to;
    mWindManager.fetchTrafficSummaryGDP(line,
        from,
        to);
  }

  public void fetchUsagesGDPDetail(Line line,
                                   UsageCategory gdpUsageType,
                                   UsagesPeriod period) {
    String from = DateTimeHelper.getStringDateChangingPattern(period.getStartDate(), "dd-MM-yyyy", "yyyy-MM-dd");
    String to = DateTimeHelper.getStringDateChangingPattern(period.getEndDate(), "dd-MM-yyyy", "yyyy-MM-dd");
    // Unlike the summary call, the detail call also passes the category's toString(), page 1, the
    // pagination offset "999999" and a false flag.
    mWindManager.fetchTrafficSummaryGDPDetail(line, from, to, gdpUsageType.toString(), 1, "999999", false);
  }

  public AccountThankYouPageModel getAccountThankYouPageModel(OperationStatus status, BillingPayResultPSD2Response response, SettingsSection originPoint, EventKind eventType, String subIntent, String thkMessage, String offerMessage) {
    // On KO, or when the field is empty, this value and the transaction id are blank. A null amount
    // becomes "".
    String emailToShow = status != OperationStatus.KO_STATUS && !TextUtils.isEmpty(response.getTransactionDateText()) ?
        app.repository.DateTimeHelper.convertDateString(response.getTransactionDateText(), app.repository.DateTimeHelper.DateFormatType.DATE_TIME_ISO, app.repository.DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT) : "";

    // The payment action is fixed to BILL_PAYMENT, and the business codes list is passed through
    // unchanged.
    return new AccountThankYouPageModel(PaymentAction.BILL_PAYMENT,
        status,
        eventType,
        originPoint,
        response.getAmountText() != null ? response.getAmountText() : "",
        emailToShow,
        subIntent,
        thkMessage,
        offerMessage,
        status != OperationStatus.KO_STATUS && !TextUtils.isEmpty(response.getTransactionIdText()) ? response.getTransactionIdText() : "",
        response.getBusinessCodesList());
  }

  public AnalyticsManager getAnalyticsManager() {
    return mAnalyticsManager;
  }

  @NonNull
  public LiveData<Resource2<List<BillInfo>>> getBillInfo(@NonNull String billId, @NonNull String billPeriod) {
    return it.wind.valvoNix.windmanager.data.WindResponse.asResource2(mWindManager.getBillInfo(billId, billPeriod));
  }

  @NonNull
  public LiveData<Resource2<BaseModel<BillingPaySubmissionResponse>>> getBillPaymentResultLiveData() {
    // Built once and cached, so each caller shares this instance and its mapping.
    if (mBillingPaySubmissionResponse == null) {
      mBillingPaySubmissionResponse = Transformations.map(it.wind.valvoNix.windmanager.data.WindResponse.<BillingPaySubmissionResponse, BaseModel<BillingPaySubmissionResponse>>asResource2(
          mWindManager.getBillingPaySubmissionResponse(), resource -> {
            // the wind library's answer is the data of the BaseModel the screens read
            BaseModel<BillingPaySubmissionResponse> model = new BaseModel<>();
            model.setData(resource.getData());
            // A Failure keeps its error and also carries the built model; any other result becomes
            // a Success of the model.
            return resource instanceof Failure ? new Failure<>(resource.getError(), model) : new firebase.Success<>(model);
          }),
          popupResponse -> {

            // The outer map passes each value through unchanged, null included.
            if (popupResponse != null) {
              return popupResponse;
            }

            return null;
          });
    }
    return mBillingPaySubmissionResponse;
  }

  public LiveData<Resource2<BaseModel<BillingPaySubmissionResponse>>> getBillingPayPSD2Submit() {
    return mWindManager.getSubmitPSD2BillingPayPayment();
  }

  @NonNull
  public LiveData<Resource2<List<Bill>>> getBills() {
    // Built once and cached; the mapping passes each value through unchanged.
    if (mBillsListResponse == null) {
      mBillsListResponse = Transformations.map(it.wind.valvoNix.windmanager.data.WindResponse.<List<Bill>, List<Bill>>asResource2(mWindManager.getBills()),
          statusResponse -> {

            if (statusResponse != null) {
              return statusResponse;
            }

            return null;
          });
    }
    return mBillsListResponse;
  }

  @NonNull
  public LiveData<Resource2<List<BillToProof>>> getBillsToProof() {
    return it.wind.valvoNix.windmanager.data.WindResponse.asResource2(mWindManager.getBillToProofList());
  }

  public LiveData<Resource2<BillingPayCancelPSD2Response>> getCancelPSD2BillingPayPaymentLiveData() {
    return mWindManager.getCancelPSD2BillingPayPaymentResponse();
  }

  public AnalyticsEvent.Builder getCollectionAnalyticsEvent(AnalyticsEvent.AnalyticsEventType eventType) {
    // Reads the shared tracking model and billing account from the CollectionApiTracking companion
    // at call time, so the event reflects whatever they hold at that moment.
    CollectionTrackingModel trackingModel = CollectionApiTracking.Companion.getTrackingModelInstance();
    AnalyticsEvent.Builder event = new AnalyticsEvent.Builder(eventType)
        .addCdfFarcDetails(CollectionApiTracking.Companion.getMBillingAccount())
        .addCollectionStatus(trackingModel);
    return event;
  }

  @NonNull
  public LiveData<Resource2<billing.GDPDebitsCredits>> getCreditsAndDebits() {
    return mWindManager.getGDPDebitsCreditsV2();
  }

  public Line getCurrentLine() {
    return mWindManager.getCurrentLine().getValue();
  }

  public TreMovement getCurrentSelectedMovement() {
    return currentSelectedMovement;
  }

  public it.wind.valvoNix.windmanager.model.main.Session getCurrentSession() {
    return mWindManager.getCurrentSession();
  }

  @Override
  public LiveData<Resource2<String>> getDebitResidualCredit() {
    return getWindManager().getDebitsResidualCredit();
  }

  public String getEmailHelpMessage(@NonNull Context context, String email) {
    // Uses the 01 message for a null or empty email and the 02 message otherwise. Each lookup
    // passes a business code together with a string resource.
    String moneyBackEmailHelpMessage = FunctionsKt.getBusinessMessageByCode(context, "PSD2_MSG_EMAIL_02", R.string.psd2_msg_email_02);
    return TextUtils.isEmpty(email) ? FunctionsKt.getBusinessMessageByCode(context, "PSD2_MSG_EMAIL_01", R.string.psd2_msg_email_01)
        : moneyBackEmailHelpMessage;
  }

  public LiveData<Resource2<Ex3Infos>> getExTreInfos() {
    return mWindManager.getEx3Infos();
  }

  public String getFarcEmailHelpMessage(@NonNull Context context, String email) {
    // Makes the same choice as getEmailHelpMessage with the collection codes: the no-mail message
    // for a null or empty email, the payment-email message otherwise.
    String moneyBackEmailHelpMessage = FunctionsKt
        .getBusinessMessageByCode(context, "COLLECTION_INFO_ALERT_EMAIL_PAGAMENTO", R.string.collection_info_alert_email_pagamento);
    return TextUtils.isEmpty(email) ?
        FunctionsKt.getBusinessMessageByCode(context, "COLLECTION_INFO_ALERT_EMAIL_PAGAMENTO_NO_MAIL", R.string.collection_info_alert_email_pagamento_no_mail)
        : moneyBackEmailHelpMessage;
  }

  public int getInterval() {
    // Requires a current line. The interval is 30 only when neither isNotMobile() nor isPostpaid() holds; otherwise
    // it is 60.
    boolean isShortInterval = !getCurrentLine().isNotMobile() && !getCurrentLine().isPostpaid();

    // Example: a prepaid mobile line gives 30, and a postpaid mobile line gives 60.
    return isShortInterval ? 30 : 60;
  }

  @NonNull
  public LiveData<app.model2.PaymentType> getLineTypeLiveData() {
    return mWindManager.getLineType();
  }

  public MigrationInfos getMigrationInfos() {
    return migrationInfos;
  }

  public void getMovementsCB3(kotlin.Pair<String, String> fromDateUserFormat, kotlin.Pair<String, String> toDateUserFormat) {
    // Requires a current line. The getFirst() and getSecond() of each pair are passed in that order: from, then
    // to.
    mWindManager.getMovementsCB3(mWindManager.getCurrentLine().getValue().getId(),
        fromDateUserFormat.getFirst(),
        fromDateUserFormat.getSecond(),
        toDateUserFormat.getFirst(),
        toDateUserFormat.getSecond());
  }

  public LiveData<Resource2<kotlin.Pair<TreMovementPeriod, TreMovementsWrapper>>> getMovementsCB3LiveData() {
    return mWindManager.getMovementsCB3LiveData();
  }

  public PaymentPortalNavigationParam getNavigationParam() {
    return navigationParam;
  }

  public String getNewSiaEmailFromEditText() {
    return mNewEmailFromEditText;
  }

  @NonNull
  public LiveData<Resource2<PayPalBillingPayStepOneSubmissionResponse>> getPayPalBillingPayTokenResponse() {
    if (mPayPalBillingPayTokenResponse == null) {
      // Built once and cached; values pass through unchanged.
      mPayPalBillingPayTokenResponse = Transformations.map(it.wind.valvoNix.windmanager.data.WindResponse.<PayPalBillingPayStepOneSubmissionResponse, PayPalBillingPayStepOneSubmissionResponse>asResource2(mWindManager.getPayPalBillingPayTokenResponse()),
          statusResponse -> {

            if (statusResponse != null) {
              return statusResponse;
            }

            return null;
          });
    }
    return mPayPalBillingPayTokenResponse;
  }

  public LiveData<Resource2<billing.PaymentPortalLoginInfos>> getPaymentPortalLoginInfos() {
    return mWindManager.getPaymentPortalLoginInfos();
  }

  @NonNull
  public LiveData<Resource2<RegisteredPaymentMethods>> getRegisteredPaymentMethods() {
    // Null until fetchRegisteredPaymentMethods has run.
    return registeredPaymentMethods;
  }

  public LiveData<BaseModel<ResidualCredit>> getResidualCredit(Context context) {
    // Requires a current line. Each call builds a new mapping over the manager's response for the
    // current line id and overwrites the field. The lambda keeps the context so it can post
    // errors.
    mResidualCreditLiveData = Transformations.map(mWindManager.getResidualCreditResponse(getCurrentLine().getId()),
        popupResponse -> {
          // A Success yields its payload. A Failure posts an error and emits null. Any
          // other result type emits null.
          if (popupResponse instanceof firebase.Success) {
            return popupResponse.getData();
          } else if (popupResponse instanceof Failure) {
            postError(context, popupResponse);
          }

          return null;

        });

    return mResidualCreditLiveData;
  }

  public LiveData<Resource2<BillingPayResultPSD2Response>> getResultPSD2BillingPayPaymentLiveData() {
    return mWindManager.getResultPSD2BillingPayPayment();
  }

  public Boolean getSiaEmailIsChanging() {
    return mSiaIsChangingEmail;
  }

  public String getSiaTransactionId() {
    return mSiaTransactionId;
  }

  @NonNull
  public LiveData<Resource2<TiedPaymentMethod>> getTiedPaymentMethodLiveData() {
    return mWindManager.getTiedPaymentMethod();
  }

  @NonNull
  public LiveData<Resource2<List<TiedPayment>>> getTiedPaymentsLiveData() {
    return mWindManager.getTiedPaymentsLiveData();
  }

  @NonNull
  public LiveData<BaseModel<TreUsagesResponse>> getTreUsages(Context context, UsagesPeriod period) {
    // Start and end dates go out as stored in the period, with no format change, unlike
    // fetchUsagesGDP. A Failure posts an error through the given context and emits null; a Success
    // emits its data.
    mTreUsagesLiveData = Transformations.map(mWindManager.getTreTrafficResponse(getCurrentLine().getId(),
        period.getStartDate(),
        period.getEndDate()),
        popupResponse -> {
          String message = "getTreUsages: onChange -> " + popupResponse;

          if (popupResponse instanceof firebase.Success) {
            return popupResponse.getData();
          } else if (popupResponse instanceof Failure) {
            postError(context, popupResponse);
          }

          return null;

        });

    return mTreUsagesLiveData;
  }

  @NonNull
  public LiveData<BaseModel<TreUsagesDetailResponse>> getTreUsagesDetail(Context context, String from, String to) {
    // Uses the same mapping as getTreUsages, with from and to passed through as given. Requires a
    // current line.
    mTreUsagesDetailLiveData = Transformations.map(mWindManager.getTreTrafficDetailsResponse(getCurrentLine().getId(),
        from,
        to),
        popupResponse -> {

          if (popupResponse instanceof firebase.Success) {
            return popupResponse.getData();
          } else if (popupResponse instanceof Failure) {
            postError(context, popupResponse);
          }

          return null;

        });

    return mTreUsagesDetailLiveData;
  }

  public LiveData<BaseModel<TreUsagesDetailResponse>> getTreUsagesDetailLiveData() {
    // Null until getTreUsagesDetail runs.
    return mTreUsagesDetailLiveData;
  }

  public LiveData<BaseModel<TreUsagesResponse>> getTreUsagesLiveData() {
    return mTreUsagesLiveData;
  }

  @NonNull
  public LiveData<Resource2<List<CategoryDetail>>> getUsages(@NonNull UsageCategory usageType) {
    return it.wind.valvoNix.windmanager.data.WindResponse.asResource2(mWindManager.getTrafficCategoryDetail(usageType));
  }

  @NonNull
  public LiveData<Resource2<Traffic>> getUsages() {
    return it.wind.valvoNix.windmanager.data.WindResponse.asResource2(mWindManager.getTraffic());
  }

  @NonNull
  public LiveData<Resource2<billing.LineTrafficResponse>> getUsagesGDP() {
    return mWindManager.getTrafficSummaryGdp();
  }

  @NonNull
  public LiveData<Resource2<billing.LineTrafficResponse>> getUsagesGDPDetail() {
    return mWindManager.getTrafficSummaryGdpDetail();
  }

  public MutableLiveData<Pair<Integer, UsagesPeriod>> getUsagesPeriod() {
    // The same MutableLiveData serves the whole view model, so callers can also write to it
    // directly.
    return mUsagesPeriod;
  }

  public String getUserMail(String newEmailToSet) {
    // The profile email stays blank unless a current line has a customer with personal data.
    String userMail = "";

    Line currentLine = getCurrentLine();

    if (currentLine != null) {
      Customer customer =
          LoginState.getInstance().getProfile().getCustomer(getCurrentLine());
      if (customer != null && customer.getPersonalData() != null) {
        userMail = customer.getPersonalData().getEmail();
      }
    }

    String message = "getUserMail: " + userMail;

    // The flag is set when a non-empty new email differs from the profile email ignoring case. A
    // new value that differs only in letter case leaves the flag false but is still the value
    // returned.
    setSiaEmailIsChanging(!TextUtils.isEmpty(newEmailToSet) && !newEmailToSet.equalsIgnoreCase(userMail));

    // Null or empty input falls back to the profile email.
    return TextUtils.isEmpty(newEmailToSet) ? userMail : newEmailToSet;
  }

  public UserPersonalData getUserPersonalData() {
    // Null when there is no current line or no customer for it; the customer is looked up through
    // the LoginState profile.
    UserPersonalData personalData = null;

    Line currentLine = getCurrentLine();

    if (currentLine != null) {
      Customer customer =
          LoginState.getInstance().getProfile().getCustomer(getCurrentLine());
      if (customer != null) {
        personalData = customer.getPersonalData();
      }
    }

    return personalData;
  }

  public ValvoNixManager getWindManager() {
    return mWindManager;
  }

  public void goToBillsCreditCardList() {
    mCoordinator.goToBillsCreditCardList();
  }

  public void goToDetail() {
    mCoordinator.goToMovementsDetail();
  }

  public void goToInfoBill(@NonNull Bill bill) {
    // The details event is sent before the info screen opens.
    trackBillInfo();
    mCoordinator.goToInfoBill(bill);
  }

  public void goToPayBill(@NonNull String billId,
                          @NonNull String billPeriod,
                          @NonNull String amount) {
    mCoordinator.goToPayBill(billId, billPeriod, amount);
  }

  public void goToProofBill() {
    // Follows the same order: the proof event is sent, then the screen opens.
    trackGoToProofBill();
    mCoordinator.goToProofBill();
  }

  public void goToProofBillDialog(@NonNull BillToProof bill) {
    mCoordinator.goToProofBillDialog(bill);
  }

  public void goToTreUsageDetail(@NonNull TreUsage usage, @NonNull UsagesPeriod period, @NonNull String linkToQuery) {
    mCoordinator.goToTreUsageDetails(usage, period);
  }

  public void goToTreUsageItemDetail(@NonNull TreUsageItem usageItem, @NonNull String customHeader) {
    mCoordinator.goToTreUsageItemDetails(usageItem);
  }

  public void goToTreUsagesResult() {
    mCoordinator.goToTreUsagesResult();
  }

  public void goToUsageDetail(@NonNull LineTrafficItem usage, UsagesPeriod period, @NonNull String title) {
    mCoordinator.goToUsageDetails(usage, period);
  }

  public Boolean isAuthenticatedForLine() {
    // Boxed copy of the manager's flag; isAuthenticatedWithCredentials returns its negation.
    return mWindManager.isAuthenticationForLineOnMultiSimAccount();
  }

  public boolean isAuthenticatedWithCredentials() {
    return !mWindManager.isAuthenticationForLineOnMultiSimAccount();
  }

  public Boolean isLoggedInEnrichment() {
    // Compares the manager's authentication type with "ENRICHMENT", ignoring case.
    return mWindManager.getAuthenticationType().equalsIgnoreCase("ENRICHMENT");
  }

  public boolean isOrWasFarcLine() {
    boolean result;

    // False when there is no current line.
    if (getCurrentLine() != null)
      result = getCurrentLine().isFarcFlagSet();
    else
      result = false;

    String message = "isOrWasFarcLine = " + result;
    return result;
  }

  @Override
  public Boolean isPreCurrentLine() {
    Line currentLine = getCurrentLine();
    // Three-valued: null with no current line, otherwise the line's prepaid flag.
    if (currentLine != null) {
      return currentLine.isPrepaid();
    }
    return null;
  }

  public boolean isResidualCreditShowable() {
    // Compares the session's customer stack with a fixed literal, ignoring case.
    return app.brand.SessionState.Companion.getInstance().getCustomerStack().equalsIgnoreCase("TRE");
  }

  public boolean isShowPayLastBill() {
    return mIsPayLastBill;
  }

  public boolean isSme() {
    Line mLine = mWindManager.getCurrentLine().getValue();
    // Reads the line LiveData directly and gives false when there is no line.
    return (mLine != null && mLine.isSme());
  }

  @Override
  public Boolean isZeroCredit() {
    Line currentLine = getCurrentLine();
    if (currentLine != null) {
      // Null when there is no line or no credit value. Example: 0.0 and -1.5 give true, and 0.01
      // gives false.
      Double currentLineCredit = currentLine.getCredit();
      if (currentLineCredit != null)
        return currentLineCredit <= 0;
    }
    return null;
  }

  public SingleLiveEvent<Void> listenSingleSectionEvent() {
    return mWindManager.getSingleSectionEvent();
  }

  public void manageNewJWT(String webServiceUrl) {
    Gson gson = new Gson();
    // The argument is parsed by Gson as JSON into JwtUpdated, not used as a URL; malformed input
    // makes Gson throw JsonSyntaxException.
    JwtUpdated jwtUpdated = gson.fromJson(webServiceUrl, JwtUpdated.class);
    if (jwtUpdated != null && !TextUtils.isEmpty(jwtUpdated.getXW3Token())) {
      // The current session object is changed in place and then handed back through updateSession,
      // so a current session must exist.
      it.wind.valvoNix.windmanager.model.main.Session session = mWindManager.getCurrentSession();
      session.setCurrentToken(jwtUpdated.getXW3Token());
      mWindManager.updateSession(session);
    }
  }

  public void payWithCreditCard(@NonNull String billIdToPay,
                                boolean useStoredCard,
                                boolean rememberCard,
                                @NonNull CreditCard cardForPayment) {
    // The manager takes the arguments in a different order from this method: card first, bill id
    // last.
    mWindManager.submitCreditCardBillingPayPayment(cardForPayment, useStoredCard, rememberCard, billIdToPay);
  }

  public void payWithPayPalAgreement(@NonNull String billIdToPay,
                                     @NonNull app.topup4.PayPalAgreement agreement,
                                     boolean rememberPayPalAgreement,
                                     boolean isPayPalAgreementNew,
                                     String newMail) {
    // Only the agreement id, the remember flag and the bill id reach the manager.
    mWindManager.submitPayPalAgreementBillingPayPayment(agreement.getAgreementId(),
        rememberPayPalAgreement,
        billIdToPay);
  }

  public void refreshBill() {
    mWindManager.refreshBill();
  }

  public void refreshCreditsAndDebits(boolean tiedWanted) {
    Line currentLine = getCurrentLine();
    // Read from the unfolded LiveData at call time.
    Resource2<Contract> unfolded = getUnfoldedLiveData().getValue();

    // Uses the first line of the unfolded contract, so that list must not be empty when the value
    // is a Success. For any other result type, the unfolded check is skipped.
    Line unfoldedLine = unfolded instanceof firebase.Success ? unfolded.getData().getLines().get(0) : null;

    new StringBuilder()
        .append("refreshCreditsAndDebits: tiedWanted = ").append(tiedWanted)
        .append(", unfoldedLineIsTied = ").append(unfoldedLine != null ? unfoldedLine.hasTiedOption() : "-")
        .append(", easyPayAremCeased = ").append(isEasypayAremCeased())
        .append(", easyPayAremSuspended = ").append(isEasypayAremSuspended())
        .append(", isOrWasFarcLine = ").append(isOrWasFarcLine())
        .append(", wasTiedNotCeased = ").append(wasTiedNotCeased())
        .toString();

    // The tied path runs only when tiedWanted is true and at least one of the five line conditions
    // holds; tiedWanted false always takes the movements path. The conditions are checked in order
    // and stop at the first true one.
    if ((tiedWanted && unfoldedLine != null && unfoldedLine.hasTiedOption()) ||
        (tiedWanted && isEasypayAremCeased()) ||
        (tiedWanted && isEasypayAremSuspended()) ||
        (tiedWanted && isOrWasFarcLine()) ||
        (tiedWanted && wasTiedNotCeased())) {

      Resource2<List<TiedPayment>> tiedPaymentsLiveData =
          getTiedPaymentsLiveDataObject().getValue();

      // A cached non-empty tied list is replayed through loadLastValueTiedPayments instead of
      // sending a new request; a null or empty cache triggers getTiedPayments.
      if (tiedPaymentsLiveData != null && tiedPaymentsLiveData.getData() != null && !tiedPaymentsLiveData.getData().isEmpty()) {
        mWindManager.loadLastValueTiedPayments();
      } else {
        mWindManager.getTiedPayments();
      }
    } else {
      Calendar firstExtDate = Calendar.getInstance();
      // The current time comes from the server-corrected clock in retrieveCurrentTimeStamp, which
      // returns a fresh Calendar that may be changed here.
      Calendar lastExpDate = retrieveCurrentTimeStamp();
      // The start is copied from the current time before the end is moved to the last day of its
      // month.
      firstExtDate.setTime(lastExpDate.getTime());

      // Goes back five months by Calendar month index. Example: a current month of August (index
      // 7) gives index 2, March, so the window runs from 1 March to 31 August, six calendar
      // months. In January (index 0) the value is -5, which the lenient Calendar turns into August
      // of the previous year.
      int fromMonth = lastExpDate.get(Calendar.MONTH) - 5;
      firstExtDate.set(Calendar.MONTH, fromMonth);
      firstExtDate.set(Calendar.DAY_OF_MONTH, firstExtDate.getActualMinimum(Calendar.DAY_OF_MONTH));

      lastExpDate.set(Calendar.DAY_OF_MONTH, lastExpDate.getActualMaximum(Calendar.DAY_OF_MONTH));

      // Formats with the default locale; the all-digit pattern gives yyyy-MM-dd strings.
      SimpleDateFormat from_format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
      String searchFrom = from_format.format(firstExtDate.getTime());
      String searchTo = from_format.format(lastExpDate.getTime());

      GdpMovementsInput request = new GdpMovementsInput();
      // Page 1 and the same pagination offset value as the usage detail call.
      request.setPage(1);
      request.setPaginationOffset("999999");
      request.setStartDate(searchFrom);
      request.setEndDate(searchTo);
      // With no current line the request is still sent, carrying only paging and dates.
      if (currentLine != null) {
        request.setContractId(currentLine.getContractId());
        request.setLineId(currentLine.getId());
        // The payment type goes out as the enum's string form, for example "POST" or "PRE".
        request.setPaymentType(String.valueOf(currentLine.getContractType()));
        request.setCustomerId(currentLine.getCustomerId());
      }
      mWindManager.fetchGDPDebitsCreditsV2(request);
    }
  }

  public void refreshTraffic() {
    mWindManager.refreshTraffic();
  }

  public void requestPayPalBillingPayToken(@NonNull String billIdToPay,
                                           boolean tiedWanted,
                                           boolean isChangingEmail,
                                           String newEmailToSet) {
    // Only tiedWanted and the bill id are forwarded, in that order.
    mWindManager.requestPayPalBillingPayToken(tiedWanted, billIdToPay);
  }

  public String retrieveCallsDurationFormatted(LineTrafficItem usage,
                                               Resources resources) {
    // Drops any fractional part first, so "125.0" becomes "125"; the result must then parse as an
    // int.
    String total = retrieveIntegerString(usage.getDuration());

    // Example under an hour: 125 seconds gives 0, 2 and 5, and the minutes-seconds template
    // receives "02" and "05".
    List<Integer> hoursMinutesSeconds = Extensions.getHoursMinutesSecondsFromSeconds(total);

    String formattedDuration;

    // Totals of 3600 seconds or more use the hour template. 3725 gives list entries 1, 2 and 5
    // (read as hours, minutes, seconds), padded to two digits each.
    if (Integer.valueOf(total) >= 3600) { // an hour or more
      String formattedDurationTemplate = resources.getString(R.string.movements_formatted_duration_label);
      formattedDuration = String.format(formattedDurationTemplate,
          StringsHelper.formatXNumberToXXNumber(hoursMinutesSeconds.get(0)),
          StringsHelper.formatXNumberToXXNumber(hoursMinutesSeconds.get(1)),
          StringsHelper.formatXNumberToXXNumber(hoursMinutesSeconds.get(2))
      );
    } else {
      String formattedDurationTemplate = resources.getString(R.string.movements_detail_formatted_duration_minutes_seconds);
      formattedDuration = String.format(formattedDurationTemplate,
          StringsHelper.formatXNumberToXXNumber(hoursMinutesSeconds.get(1)),
          StringsHelper.formatXNumberToXXNumber(hoursMinutesSeconds.get(2)));
    }

    String message = "retrieveCallsDurationFormatted: " + formattedDuration;

    return formattedDuration;
  }

  public Calendar retrieveCurrentTimeStamp() {

    SimpleDateFormat dateFormatGmt = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY);
    dateFormatGmt.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));

    // Elapsed-time mark and server date in milliseconds, both kept by the manager.
    long lastReleaseDateElapsed = mWindManager.getElapsedRealTime();
    long serverDate = mWindManager.getResponseMillisecondsDate();
    long elapsedRealtime = SystemClock.elapsedRealtime();

    // A zero in any of the three values falls back to the device clock.
    if (serverDate != 0L && lastReleaseDateElapsed != 0L && elapsedRealtime != 0L) {

      Calendar calendar = Calendar.getInstance();
      // Adds the monotonic time passed since the mark to the server date. Example: a server date
      // of 1,000,000 ms, a mark of 5,000 and an elapsedRealtime of 65,000 give 1,060,000 ms.
      Date nowDate = new Date(serverDate + (elapsedRealtime - lastReleaseDateElapsed));
      calendar.setTime(nowDate);
      return calendar;

    } else {
      return Calendar.getInstance();
    }
  }

  public String retrieveDataFormatted(String byteSize) {
    String result;

    // The input must parse as a double. The tiers use strict greater-than against 1024, 1024² and
    // 1024³.
    double totalData = Double.valueOf(byteSize);

    if (totalData > 1073741824) { // more than a giga
      result = Utils.customRound(TrafficHelper.byteToGigaByte(totalData)) + " GB";
    } else if (totalData > 1048576) { // more than a mega
      result = Utils.customRound(TrafficHelper.byteToMegaByte(totalData)) + " MB";
    } else if (totalData > 1024) { // more than a kilo
      String message = "retrieveDataFormatted: totalData = " + totalData + " -> KB = " +
          Utils.customRound(TrafficHelper.byteToKiloByte(totalData));
      result = Utils.customRound(TrafficHelper.byteToKiloByte(totalData)) + " KB";
    } else {
      // Bytes are truncated, not rounded: 512.9 gives "512 B", and exactly 1024 stays here as
      // "1024 B".
      result = ((int) totalData) + " B";
    }
    return result;
  }

  public void sendBillProof(@NonNull BillToProof billToProof,
                            @NonNull String userEmail) {
    // Only the bill number of the proof item is sent, together with the email.
    mWindManager.proofBill(billToProof.getBillNumber(), userEmail);
  }

  public void setCurrentSelectedMovement(TreMovement currentSelectedMovement) {
    this.currentSelectedMovement = currentSelectedMovement;
  }

  public void setInterval(int interval) {
    this.mInterval = interval;
  }

  public void setMigrationInfos(MigrationInfos migrationInfos) {
    this.migrationInfos = migrationInfos;
  }

  public void setNavigationParam(PaymentPortalNavigationParam navigationParam) {
    // Replaces the whole object; fetchPaymentPortalInfos then fills only its blank msisdn fields.
    this.navigationParam = navigationParam;
  }

  public void setNewSiaEmailFromEditText(String emailFromEditText) {
    // Read back inside both PSD2 submit calls through getUserMail.
    this.mNewEmailFromEditText = emailFromEditText;
  }

  public void setShowPayLastBill(boolean isPayLastBill) {
    this.mIsPayLastBill = isPayLastBill;
  }

  public void setShowProgress(boolean show, String text) {
    mWindManager.setShowProgress(show, text);
  }

  public void setSiaEmailIsChanging(boolean show) {
    String message = "setSiaEmailIsChanging: isChanging = " + show;
    // getUserMail also writes this field, so whichever of the two calls runs last wins.
    mSiaIsChangingEmail = show;
  }

  public void setSiaTransactionId(String transactionId) {
    mSiaTransactionId = transactionId;
  }

  public void setSingleSectionEvent() {
    mWindManager.setSingleSectionEvent();
  }

  public void setUsagesPeriod(int selectedOptionIndex, UsagesPeriod period) {
    // setValue must run on the main thread; observers receive the option index paired with its
    // period.
    mUsagesPeriod.setValue(new Pair<>(selectedOptionIndex, period));
  }

  public void showError(@NonNull String errorTitle, @NonNull String errorMessage) {
    mCoordinator.showError(errorTitle, errorMessage);
  }

  public void showFarcThankYouPage(ResultStatus result,
                                   BillingPayResultPSD2Response response,
                                   SettingsSection originPoint,
                                   EventKind eventType,
                                   String subIntent,
                                   String thkMessage,
                                   String offerMessage) {
    // The ResultStatus is first mapped by getFarcResultStatus, so any status other than OK or WK
    // shows as KO.
    mCoordinator.showAccountThankYouPageFragment(getAccountThankYouPageModel(
        getFarcResultStatus(result),
        response,
        originPoint,
        eventType,
        subIntent,
        thkMessage,
        offerMessage
    ));
  }

  public void showSiaWebView(String url, app.topup4.PaymentRedirectRequest urlType, boolean fromBillsList,
                             String billRef, String payTransId, SettingsSection siaOrigin, String siaEmail, String siaTransId,
                             EventKind siaEvent) {

    // All values are forwarded unchanged to the coordinator.
    mCoordinator.goToBillsPaySiaWebView(url, urlType, fromBillsList,
        billRef, payTransId, siaOrigin, siaEmail, siaTransId, siaEvent);
  }

  public void sortMovementsList(List<TreMovement> currentResultList) {
    String startMessage = "sortCurrentResultList: starting list = " + currentResultList;
    if (currentResultList != null) {
      // Most recent movements first
      Collections.sort(currentResultList, (o1, o2) -> {
        if (o1 != null && o2 != null) {
          String dateStringFormat = "dd MMMM yyyy HH:mm:ss";
          // Date and hours are joined with a space to match the pattern above: day number, full
          // month name, year and an HH:mm:ss time.
          Date o1Date = DateTimeHelper.getDateFromStringDate(o1.getDate() + " " + o1.getHours(),
              dateStringFormat);
          Date o2Date = DateTimeHelper.getDateFromStringDate(o2.getDate() + " " + o2.getHours(),
              dateStringFormat);
          if (o1Date != null && o2Date != null) {
            // The arguments are reversed to put the newest first. Pairs with a null entry or an
            // unparsed date compare as equal, and Collections.sort is stable, so those keep their
            // relative order.
            return o2Date.compareTo(o1Date);
          }
        }
        return 0;
      });
    }
    String endMessage = "sortCurrentResultList: output list = " + currentResultList;
  }

  public void trackBillInfo() {
    AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.BILLS_DETAILS).build();
    getAnalyticsManager().trackEvent(event);
  }

  public void trackBillPay() {
    AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.BILLS_PAY_NOW).build();
    getAnalyticsManager().trackEvent(event);
  }

  public void trackBillPayResult(PaymentMethodsWidgetUpdate widgetUpdate,
                                 BillingPaySubmissionResponse submission,
                                 PaymentMethodsWidget paymentMethodsWidget) {
    // The payment type is null for unmapped methods, and that null is passed on to
    // paymentMethodRemembered and to the event.
    AnalyticsParameter.PaymentType paymentType = retrievePaymentTypeParameter(widgetUpdate);
    // A null submission is tracked as KO.
    AnalyticsParameter.Result result = retrieveBillPayResult(submission);
    AnalyticsParameter.RememberedType isRemembered =
        paymentMethodsWidget.paymentMethodRemembered(paymentType);

    AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.BILLS_PAY_RESULT)
        .addPaymentTypeParam(paymentType)
        .addRememberedParam(isRemembered)
        .addResultParam(result)
        .build();
    getAnalyticsManager().trackEvent(event);
  }

  public void trackBillsListScreen() {
    // The current line value is read at call time and given to getLineTypeParameter as it is, null
    // included.
    AnalyticsParameter.LineType lineType = AnalyticsParameter.getLineTypeParameter(mWindManager.getCurrentLine().getValue());
    AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.INSIGHTS_INVOICES)
        .addLineType(lineType).build();
    mAnalyticsManager.trackEvent(event);
  }

  public void trackBillsPayCancel() {
    AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.BILLS_CANCEL).build();
    getAnalyticsManager().trackEvent(event);
  }

  public void trackCollection(AnalyticsEvent.AnalyticsEventType eventType) {
    AnalyticsEvent.Builder event = getCollectionAnalyticsEvent(eventType);
    if (event != null) {
      AnalyticsEvent eventToTrack = event.build();
      mAnalyticsManager.trackEvent(eventToTrack);
    }
  }

  public void trackCollectionEnd(String status, String billingAccount) {
    AnalyticsEvent.Builder event = getCollectionAnalyticsEvent(AnalyticsEvent.AnalyticsEventType.COLLECTION_PAY_ESITO);
    if (event != null) {
      AnalyticsEvent eventToTrack = event.build();
      mAnalyticsManager.trackEvent(eventToTrack);
    }
  }

  public void trackCollectionWebView(String status) {
    AnalyticsEvent.Builder event = getCollectionAnalyticsEvent(AnalyticsEvent.AnalyticsEventType.COLLECTION_PAY_CDC_WEBVIEW);
    if (event != null) {
      // Only this collection event carries the web-view status.
      AnalyticsEvent eventToTrack = event.addWebViewStatusValue(status).build();
      mAnalyticsManager.trackEvent(eventToTrack);
    }
  }

  public void trackDebitsCreditsScreen() {
    AnalyticsParameter.LineType lineType = AnalyticsParameter.getLineTypeParameter(mWindManager.getCurrentLine().getValue());
    AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.INSIGHTS_CREDITS)
        .addLineType(lineType).build();
    mAnalyticsManager.trackEvent(event);
  }

  public void trackMovementsSelectedPageByTag(String tag, Resources resources) {
    if (tag != null && resources != null) {
      // Tags are matched against the three tab title strings, ignoring case; an unmatched or null
      // tag sends nothing.
      if (tag.equalsIgnoreCase(resources.getString(R.string.movements_usages))) {
        trackUsagesScreen();
      } else if (tag.equalsIgnoreCase(resources.getString(R.string.movements_credits_and_debits))) {
        trackDebitsCreditsScreen();
      } else if (tag.equalsIgnoreCase(resources.getString(R.string.movements_bills))) {
        trackBillsListScreen();
      }
    }
  }

  public void trackResidualCreditScreen() {

  }

  public void trackThkPageBills(ResultStatus trackingResult) {
    // Any result other than OK, not only WK, sends the WK event.
    if (trackingResult == ResultStatus.OK) {
      AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.THK_PAGE_BILLS_OK).build();
      getAnalyticsManager().trackEvent(analyticsEvent);
    } else {
      AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.THK_PAGE_BILLS_WK).build();
      getAnalyticsManager().trackEvent(analyticsEvent);
    }
  }

  public void trackTreUsageDetailsScreen(String usageType) {
    AnalyticsParameter.LineType lineType = AnalyticsParameter.getLineTypeParameter(mWindManager.getCurrentLine().getValue());
    // Uses the same event type as trackUsageDetailsScreen, but the details type is the given
    // string rather than a name mapped from a UsageCategory.
    AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.INSIGHTS_USAGE_DETAIL)
        .addDetailsType(usageType)
        .addLineType(lineType).build();
    mAnalyticsManager.trackEvent(event);
  }

  public void trackUsageDetailsScreen(UsageCategory usageType) {
    AnalyticsParameter.LineType lineType = AnalyticsParameter.getLineTypeParameter(mWindManager.getCurrentLine().getValue());
    String usageDetailsType = AnalyticsParameter.getUsageTypeNameParameter(usageType);
    AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.INSIGHTS_USAGE_DETAIL)
        .addDetailsType(usageDetailsType)
        .addLineType(lineType).build();
    mAnalyticsManager.trackEvent(event);
  }

  public void trackUsagesScreen() {
    AnalyticsParameter.LineType lineType = AnalyticsParameter.getLineTypeParameter(mWindManager.getCurrentLine().getValue());
    AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.INSIGHTS_USAGE)
        .addLineType(lineType).build();
    mAnalyticsManager.trackEvent(event);
  }

  public boolean wasTiedNotCeased() {
    Line line = getCurrentLine();
    // True for tied state Y on a line that is not ceased, and false with no current line. It is
    // the fifth tied trigger in refreshCreditsAndDebits.
    boolean result = (line != null && getCurrentLine().getTiedState() == YesNoAnswer.Y &&
        !getCurrentLine().isCeased());
    String message = "wasTiedNotCeased = " + result;
    return result;
  }
}
