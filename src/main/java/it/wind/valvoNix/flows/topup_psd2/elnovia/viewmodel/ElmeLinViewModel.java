/*
 * Turns the manager's auto-recharge, price, registered-method and PayPal-token LiveData into
 * screen-ready lists, collects the user's choices in one activation candidate, and submits or
 * disables auto recharge. init must run once with a Context before the getters are used, and it
 * builds the derived LiveData in a fixed order. The selected payment method, held in one
 * MutableLiveData, decides which per-method amount list is forwarded. Activation info is only
 * mapped once both offers and amounts have arrived. Submission uses the order-bound calls when an
 * order code is pending and the plain calls otherwise, and the V2 calls when the method is
 * CREDIT_CARD. Navigation goes through the top-up coordinator and events through the analytics
 * manager.
 */
package it.wind.valvoNix.flows.topup_psd2.elnovia.viewmodel;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import c.a.a.f0;
import c.a.a.o0.l;
import c.a.a.s0.y.a_2;
import c.a.a.s0.y.b0;
import c.a.a.s0.y.c0;
import c.a.a.s0.y.c_2;
import c.a.a.s0.y.d_2;
import c.a.a.s0.y.e0;
import c.a.a.s0.y.e_2;
import c.a.a.s0.y.g;
import c.a.a.s0.y.g0;
import c.a.a.s0.y.h0;
import c.a.a.s0.y.j;
import c.a.a.s0.y.k0;
import c.a.a.s0.y.m;
import c.a.a.s0.y.n;
import c.a.a.s0.y.q;
import c.a.a.s0.y.r0;
import c.a.a.s0.y.t;
import c.a.a.s0.y.v;

import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent.AnalyticsEventType;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.androidmanager.data.WindPermissionRequest;
import it.wind.valvoNix.androidmanager.data.WindPermissionResponse;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup_psd2.elnovia.arch.TopUpUiSection;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Fields and helpers used below but not declared here, such as mCreditCardRegisteredList,
 * mBillingAccountRegisteredList, mCurrentUserEmail, postError, retrieveCurrentCreditCard,
 * getCurrentLine and getUnfoldedLiveData, are inherited from BaseTopUpViewModel, so their state is
 * shared with its code.
 */
public class ElmeLinViewModel extends BaseTopUpViewModel {

  private static final String TAG = "AutoTopUpPSD2ViewModel";
  /**
   * Price channel names sent to getTopUpPrices: initPricesLiveData uses CHANNEL_AUTO_SME when the
   * current line's J0() is true and CHANNEL_AUTO otherwise.
   */
  private static final String CHANNEL_AUTO = "AUTO";
  private static final String CHANNEL_AUTO_SME = "AUTO_SME";
  private LiveData<l<m>> mCheckResponseLiveData;
  private LiveData<l<List<b0>>> mPricesResponseLiveData;
  private LiveData<l<c0>> mRegisteredPaymentMethodsLiveData;
  private LiveData<l<q>> mGetPayPalTokenResultLiveData;
  private LiveData<l<Void>> mDeleteCreditCardLiveData;
  private LiveData<List<r0>> mTopUpOfferListLiveData;
  private LiveData<List<e0>> mRenewalOptionsListLiveData;
  private LiveData<a_2> mActivationInfoLiveData;
  private LiveData<Boolean> mHasActiveLiveData;
  private LiveData<Boolean> mHasPendingLiveData;
  private LiveData<l<c.a.a.s0.y.l>> mCheckOrderPendingResponseLiveData;
  private LiveData<List<n>> mCreditCardListLiveData;
  private LiveData<List<String>> mCreditCardAcceptedListLiveData;
  private LiveData<List<j>> mBillingAccountListLiveData;
  private LiveData<List<d_2>> mSmeAmountItemListLiveData;
  private LiveData<List<d_2>> mBillingAccountAmountItemListLiveData;
  private LiveData<List<d_2>> mCreditCardAmountItemListLiveData;
  private LiveData<List<v>> mPayPalAgreementsListLiveData;
  private LiveData<List<d_2>> mPayPalAmountItemListLiveData;
  private LiveData<List<d_2>> mAmountItemListLiveData;
  private LiveData<String> mPayPalTokenLiveData;
  private LiveData<List<c.a.a.s0.m.f0>> mPaymentMethodsTypeListLiveData;
  /**
   * Collects amount, renewal rule, card or token and payment method type through the setters
   * below. The same instance goes to every submit call, so a value from an earlier choice stays
   * until a setter overwrites it.
   */
  private a_2 mActivationInfoCandidate = new a_2();
  /**
   * Both mediators are replaced by a fresh instance on every submitAutoCharge or
   * disableAutoRecharge call, so an observer attached to an earlier instance receives no later
   * results.
   */
  private MediatorLiveData mSubmitAutoChargeMediatorLiveData = new MediatorLiveData();
  private MediatorLiveData mDisableMediatorLiveData = new MediatorLiveData();;
  /**
   * Stays null until setupOrchestrator runs; the null check there stops a second init from
   * building a second orchestrator.
   */
  private MediatorLiveData<ElmeLinOrchestrator> mOrchestratorMediatorLiveData = null;
  /**
   * Created lazily by getCurrentPaymentMethodLiveData, which initPricesLiveData calls; until then
   * setCurrentPaymentMethod and resetCurrentPaymentMethod do nothing.
   */
  private MutableLiveData<c.a.a.s0.m.f0> mCurrentPaymentMethodTypeMutableLiveData;
  /**
   * Holds the value pushed by setPayPalValidToken; submitWithPayPalToken sets it back to null
   * after submitting, so observers then see null.
   */
  private MutableLiveData<String> mPayPalTokenValidateMutableLiveData = new MutableLiveData<>();
  /**
   * A non-empty mOrderCode makes the next submit order-bound; the order branch of submitAutoCharge
   * and createOrder set it back to null, while name and campaign keep their values.
   */
  private String mOrderCode;
  private String mOrderName;
  private String mOrderCampaignCode;
  /**
   * Passed to every submit call; true unless setRememberNewCreditCardFlag clears it.
   */
  private boolean mSavePaymentMethodCandidate = true;
  /**
   * Set by setUserRequestedCreditCardScan before the camera permission is requested; the
   * scanner-visibility mapping reads it and resets it to false once a CAMERA grant is seen.
   */
  private boolean mUserRequestedCreditCardScan = false;
  /**
   * Signalled with a() when a check response is an instance of c.a.a.o0.m, together with
   * postError.
   */
  private f0<Void> onErrorReceivedHideView = new f0<>();

  private LiveData<List<WindPermissionResponse>> mCameraPermissionResponseLiveData;
  private LiveData<Boolean> mCardScannerVisibilityLiveData;

  /**
   * Passed to showHelp to pick which coordinator help action opens.
   */
  public enum HelpType {
    AUTO_TOP_UP,
    CVV,
    REMEMBER
  }

  /**
   * Only the card-scanner LiveData is wired here; everything else is built by init, so the other
   * getters return null until init has run.
   */
  public ElmeLinViewModel(
      @NonNull ValvoNixManager windManager,
      @NonNull AndroidManager androidManager,
      @NonNull AnalyticsManager analyticsManager,
      @NonNull RootCoordinator topUpCoordinator) {
    super(windManager, androidManager, analyticsManager, topUpCoordinator);
    mCameraPermissionResponseLiveData = getAndroidManager().getPermissionsResponse();
    // Each new list of permission responses yields a fresh LiveData that starts at false, so the
    // scanner is hidden unless that particular response grants the camera after the user asked to
    // scan.
    mCardScannerVisibilityLiveData =
        Transformations.switchMap(
            mCameraPermissionResponseLiveData,
            windPermissionResponses -> {
              MutableLiveData<Boolean> response = new MutableLiveData<>();
              response.setValue(false);
              // Responses arriving without a prior scan request stay false. If the camera is
              // denied the flag stays set, so a later response that grants it still shows the
              // scanner.
              if (mUserRequestedCreditCardScan) {
                for (WindPermissionResponse permissionResponse : windPermissionResponses) {
                  if (permissionResponse.getPermission().equals(Manifest.permission.CAMERA)) {
                    if (permissionResponse.getResult() == PackageManager.PERMISSION_GRANTED) {
                      response.setValue(true);
                      // Clearing the flag means a later permission response does not show the
                      // scanner again without a new scan request.
                      mUserRequestedCreditCardScan = false;
                      break;
                    }
                  }
                }
              }
              return response;
            });
  }

  /**
   * setupOrchestrator must come after initCheckLiveData and initPricesLiveData because it adds
   * their offer and amount LiveData as sources. Calling init a second time rebuilds the mapped
   * LiveData, but the orchestrator and activation info stay bound to the first ones.
   */
  public void init(@NonNull Context context) {
    initCheckPendingLiveData(context);
    initPricesLiveData(context);
    initRegisteredPaymentMethodsLiveData();
    initPayPalTokenLiveData();
    initCheckLiveData(context);
    setupOrchestrator();
  }

  /**
   * Forwards the amount list of the currently selected payment method; there is no value while no
   * method is selected.
   */
  @NonNull
  public LiveData<List<d_2>> getAmounts() {
    return mAmountItemListLiveData;
  }

  @NonNull
  public LiveData<List<e0>> getRenewalOptions() {
    return mRenewalOptionsListLiveData;
  }

  @NonNull
  public LiveData<List<r0>> getOffersLiveData() {
    return mTopUpOfferListLiveData;
  }

  @NonNull
  public LiveData<a_2> getCurrentActivationInfoLiveData() {
    // Has no value until both offers and amounts have arrived, see setupOrchestrator.
    return mActivationInfoLiveData;
  }

  @NonNull
  public LiveData<c.a.a.s0.m.v> getCurrentLineNumber() {
    return getWindManager().getCurrentLine();
  }

  @NonNull
  public LiveData<List<String>> getCreditCardAcceptedListLiveData() {
    return mCreditCardAcceptedListLiveData;
  }

  /**
   * Creates the backing MutableLiveData on first call; init reaches this through
   * initPricesLiveData, so later calls return that same instance.
   */
  @NonNull
  public LiveData<c.a.a.s0.m.f0> getCurrentPaymentMethodLiveData() {
    if (mCurrentPaymentMethodTypeMutableLiveData == null)
      mCurrentPaymentMethodTypeMutableLiveData = new MutableLiveData<>();
    return mCurrentPaymentMethodTypeMutableLiveData;
  }

  @NonNull
  public LiveData<List<c.a.a.s0.m.f0>> getPaymentMethodsType() {
    return mPaymentMethodsTypeListLiveData;
  }

  @NonNull
  public LiveData<Boolean> hasActiveRenewalLiveData() {
    return mHasActiveLiveData;
  }

  @NonNull
  public LiveData<Boolean> hasPendingRenewalLiveData() {
    return mHasPendingLiveData;
  }

  /**
   * Returns whichever mediator the latest submitAutoCharge created, so it has to be fetched after
   * submitting to observe that submission.
   */
  @NonNull
  public LiveData<l<Void>> getSubmitAutoCharge() {
    return mSubmitAutoChargeMediatorLiveData;
  }

  @NonNull
  public LiveData<List<n>> getCreditCardLiveData() {
    return mCreditCardListLiveData;
  }

  @NonNull
  public LiveData<List<j>> getBillingAccountLiveData() {
    return mBillingAccountListLiveData;
  }

  @NonNull
  public LiveData<List<v>> getPayPalAgreementsLiveData() {
    return mPayPalAgreementsListLiveData;
  }

  /**
   * Unlike fetchPayPalToken, which maps the manager's payPalToken response, this exposes only the
   * value pushed through setPayPalValidToken.
   */
  @NonNull
  public LiveData<String> getPayPalTokenValid() {
    return mPayPalTokenValidateMutableLiveData;
  }

  @NonNull
  public LiveData<String> fetchPayPalToken() {
    return mPayPalTokenLiveData;
  }

  @NonNull
  public LiveData<Boolean> getCardScannerVisibilityLiveData() {
    return mCardScannerVisibilityLiveData;
  }

  /**
   * Returns true after navigating to email entry when the current user email is null or empty;
   * false means no navigation happened.
   */
  public boolean goToAddNewCreditCardEmail() {
    if (TextUtils.isEmpty(mCurrentUserEmail)) {
      getTopUpCoordinator().goToAddNewCreditCardEmail();
      return true;
    }
    return false;
  }

  /**
   * The mediator re-emits the same ElmeLinOrchestrator each time offers or amounts arrive, and the
   * switchMap below starts mapping the check response once ready() is true.
   */
  private void setupOrchestrator() {
    if (mOrchestratorMediatorLiveData == null) {
      mOrchestratorMediatorLiveData = new MediatorLiveData<>();
      // Seeding the mediator means getValue() in the source callbacks finds an orchestrator.
      mOrchestratorMediatorLiveData.setValue(new ElmeLinOrchestrator());
      mOrchestratorMediatorLiveData.addSource(
          mTopUpOfferListLiveData,
          offers -> {
            ElmeLinOrchestrator orchestrator = mOrchestratorMediatorLiveData.getValue();
            if (orchestrator != null) {
              // Offers count as ready even when the mapped list is null, for example with no
              // OFFER_RENEWAL rule or an error response, whereas amounts below must be non-null.
              orchestrator.offersReady();
              // Setting the same mutated instance again is what makes the switchMap evaluate
              // ready() anew.
              mOrchestratorMediatorLiveData.setValue(orchestrator);
            }
          });
      mOrchestratorMediatorLiveData.addSource(
          mAmountItemListLiveData,
          amounts -> {
            if (amounts != null) {
              ElmeLinOrchestrator orchestrator = mOrchestratorMediatorLiveData.getValue();
              if (orchestrator != null) {
                orchestrator.amountsReady();
                mOrchestratorMediatorLiveData.setValue(orchestrator);
              }
            }
          });
      // The flags are never reset, so once both sources have delivered, every later emission keeps
      // the mapping active.
      mActivationInfoLiveData =
          Transformations.switchMap(
              mOrchestratorMediatorLiveData,
              topUpOrchestrator -> {
                // Returning null while not ready leaves the switchMap without a source, so
                // observers receive nothing rather than a null value.
                if (topUpOrchestrator.ready()) {
                  return Transformations.map(
                      mCheckResponseLiveData,
                      response -> {
                        if (response != null) {
                          m activation = response.b();
                          if (activation != null) {
                            // The first renewal rule whose l() is true supplies the activation
                            // info through its g(); with no such rule, or a null response or b(),
                            // the mapped value is null.
                            for (e_2 renewalRules : activation.g()) {
                              if (renewalRules.l()) {
                                return renewalRules.g();
                              }
                            }
                          }
                        }
                        return null;
                      });
                }
                return null;
              });
    }
  }

  public void setPayPalValidToken(@Nullable String payPalToken) {
    mPayPalTokenValidateMutableLiveData.setValue(payPalToken);
  }

  /**
   * Only the amount's g() value goes into the candidate; the c_2 object itself is not kept.
   */
  public void setAmount(@NonNull c_2 amount) {
    mActivationInfoCandidate.a(amount.g());
  }

  /**
   * Together with name and campaign, the code builds an order in submitAutoCharge or createOrder;
   * only the code decides whether an order is sent.
   */
  public void setOptionCode(@NonNull String optionCode) {
    mOrderCode = optionCode;
  }

  public void setOptionName(@NonNull String optionName) {
    mOrderName = optionName;
  }

  public void setCampaignCode(@NonNull String campaignCode) {
    mOrderCampaignCode = campaignCode;
  }

  /**
   * Passes the rule's d() and e() into the candidate; a later call overwrites both.
   */
  public void setRenewalOption(@NonNull c.a.a.s0.y.f0 autoRechargeRule) {
    mActivationInfoCandidate.a(autoRechargeRule.d());
    mActivationInfoCandidate.b(autoRechargeRule.e());
  }

  public void setCreditCard(@NonNull n creditCard) {
    mActivationInfoCandidate.a(creditCard);
  }

  /**
   * Ignored until the current-method LiveData exists. Otherwise records the type's toString() in
   * the candidate, tracks which method was shown, fills the candidate from the current card or
   * first billing account, and finally emits the type, which switches mAmountItemListLiveData to
   * that method's amounts.
   */
  public void setCurrentPaymentMethod(@NonNull c.a.a.s0.m.f0 paymentMethodType) {
    if (mCurrentPaymentMethodTypeMutableLiveData != null) {
      mActivationInfoCandidate.c(paymentMethodType.toString());
      switch (paymentMethodType) {
        case CREDIT_CARD:
          // mCreditCardRegisteredList is reassigned by the credit card mapping in
          // initRegisteredPaymentMethodsLiveData whenever registered methods arrive.
          trackCreditCardMethodShown(mCreditCardRegisteredList.size() > 0);
          if (mCreditCardRegisteredList.size() > 0) {
            // With a non-empty card b() value the candidate gets it through b() and its card is
            // cleared; with an empty one the candidate is left unchanged. The cast selects the a
            // overload that takes an n.
            n creditCard = retrieveCurrentCreditCard(mCreditCardRegisteredList);
            String token = creditCard.b();
            if (!TextUtils.isEmpty(token)) {
              mActivationInfoCandidate.b(token);
              mActivationInfoCandidate.a((n) null);
            }
          }
          break;
        case BILLING_ACCOUNT:
        // SME shares the billing account branch and reads the same registered list.
        case SME:
          trackBillingAccountMethodShown(
              mBillingAccountRegisteredList != null && mBillingAccountRegisteredList.size() > 0);
          if (mBillingAccountRegisteredList != null && mBillingAccountRegisteredList.size() > 0) {
            // Takes the first account of the list, which the billing account mapping sorts
            // descending by f(); for f() values 1, 3, 2 the list becomes 3, 2, 1 and the account
            // with 3 is chosen.
            j billingAccount = mBillingAccountRegisteredList.get(0);
            mActivationInfoCandidate.b(billingAccount.f());
          }
          break;
        case PAYPAL:
          // PayPal only tracks whether agreements exist; the candidate receives the PayPal token
          // later through submitWithPayPalToken.
          trackPaypalMethodShown(
              mPayPalAgreementsListLiveData.getValue() != null
                  && mPayPalAgreementsListLiveData.getValue().size() > 0);
          break;
      }
      mCurrentPaymentMethodTypeMutableLiveData.setValue(paymentMethodType);
    }
  }

  /**
   * Emitting null leaves mAmountItemListLiveData without a source, so no amounts flow until a
   * method is set again.
   */
  public void resetCurrentPaymentMethod() {
    if (mCurrentPaymentMethodTypeMutableLiveData != null) {
      mCurrentPaymentMethodTypeMutableLiveData.setValue(null);
    }
  }

  public void setRememberNewCreditCardFlag(boolean isChecked) {
    mSavePaymentMethodCandidate = isChecked;
  }

  public void goToBillingAccountList() {
    getTopUpCoordinator().goToBillingAccountListForElmeLin();
  }

  /**
   * Lines whose J0() is true go to smeCondition instead of the PayPal screen, matching the check
   * submitAutoCharge applies to methods other than BILLING_ACCOUNT.
   */
  public void goToPayPal() {
    c.a.a.s0.m.v line = getCurrentLineNumber().getValue();
    if (line != null && line.J0()) {
      getTopUpCoordinator().smeCondition();
    } else {
      trackPayPalScreen();
      getTopUpCoordinator().goToPayPalForElmeLin();
    }
  }

  /**
   * Must be set to true before requestCameraPermission so that the permission response can turn
   * the scanner on; see the mapping in the constructor.
   */
  public void setUserRequestedCreditCardScan(boolean userRequestedCreditCardScan) {
    mUserRequestedCreditCardScan = userRequestedCreditCardScan;
  }

  public void scanCard(Fragment fragment) {
    getTopUpCoordinator().scanCreditCardNumber(fragment);
  }

  /**
   * Nothing is returned here; the outcome comes back through getPermissionsResponse, which drives
   * getCardScannerVisibilityLiveData.
   */
  public void requestCameraPermission(@NonNull Context context) {
    List<WindPermissionRequest> requestHandler = new ArrayList<>();
    requestHandler.add(
        new WindPermissionRequest(
            context.getString(R.string.top_up_camera_permission_request_message),
            Manifest.permission.CAMERA));
    getAndroidManager().setPermissionRequest(requestHandler);
  }

  /**
   * This class reads registered methods only through the LiveData from
   * getRegisteredPaymentMethods, not through this call's result.
   */
  public void refreshPaymentMethod() {
    getWindManager().getTopUpRegisteredPaymentMethods();
  }

  public void goToAddNewCreditCard() {
    trackAddNewCreditCard();
    getTopUpCoordinator().goToAddNewCreditCardForElmeLin();
  }

  /**
   * Does nothing when the current line is not yet known. createOrder consumes the pending order
   * code. The outcome arrives through getElmeLinWithNewCardPSD2Submit.
   */
  public void fetchSubmitPSD2ElmeLinWithNewCard() {
    String message =
        "submitElmeLinWithoutAliasPSD2: activationInfoCandidate = "
            + mActivationInfoCandidate
            + ", savePaymentMethodCandidate = "
            + mSavePaymentMethodCandidate;

    c.a.a.s0.m.v line = getCurrentLineNumber().getValue();

    if (line != null) {

      // With no pending order code the order sent is a fresh g with nothing set, not null.
      g order = createOrder();

      // The first argument is the name() of the MOBILE constant, and the email is
      // getNewSiaEmailFromEditText passed through getUserMail.
      getWindManager()
          .fetchElmeLinPSD2Submit(
              c.a.a.s0.i.c_2.MOBILE.name(),
              line.P(),
              line.e0(),
              true,
              getUserMail(getNewSiaEmailFromEditText()),
              getUserPersonalData(),
              null,
              mActivationInfoCandidate,
              mSavePaymentMethodCandidate,
              false,
              order);
    }
  }

  public LiveData<l<t>> getElmeLinPSD2Result() {
    return getWindManager().getElmeLinPSD2Result();
  }

  /**
   * Sends the outcome text and reception flag under the MOBILE name; the manager's answer is read
   * through getElmeLinPSD2Result.
   */
  public void fetchElmeLinPSD2Result(String tauProcessOutcome, boolean receptionError) {
    getWindManager()
        .elmeLinPSD2Result(c.a.a.s0.i.c_2.MOBILE.name(), tauProcessOutcome, receptionError);
  }

  public LiveData<l<k0>> getElmeLinWithNewCardPSD2Submit() {
    return getWindManager().getElmeLinPSD2Submit();
  }

  public Boolean isAuthenticatedForLineWithMultiSimAccount() {
    return getWindManager().isAuthenticationForLineOnMultiSimAccount();
  }

  /**
   * Returns null rather than false when there is no current line, so callers face three states.
   */
  public Boolean isACeasedLine() {
    Boolean isACeasedLine =
        (getCurrentLine() != null) ? getCurrentLine().z0() : null;
    String message = "isACeasedLine: " + isACeasedLine;
    return isACeasedLine;
  }

  /**
   * Null when the unfolded data, its b(), or its d() list is missing or empty; otherwise the first
   * contract's L0().
   */
  public Boolean isATiedLine() {
    Boolean isATiedLine = null;
    l<c.a.a.s0.m.d_2> line = getUnfoldedLiveData().getValue();
    if (line != null
        && line.b() != null
        && line.b().d() != null
        && line.b().d().size() > 0) {
      isATiedLine = line.b().d().get(0).L0();
    }
    String message = "isATiedLine: " + isATiedLine;
    return isATiedLine;
  }

  /**
   * True when the candidate's r() is null or empty, both of which TextUtils.isEmpty accepts.
   */
  public boolean isElmeLinWithNewCreditCard() {
    return TextUtils.isEmpty(mActivationInfoCandidate.r());
  }

  /**
   * SME has no payment type mapping, so its event passes null for both payment and remembered
   * parameters. The amount is the candidate's k() as a string, for example 10.0 becomes "10.0".
   */
  public void trackSubmissionSuccess(boolean isSuccess, c.a.a.s0.m.f0 paymentMethodType) {
    AnalyticsParameter.Result result =
        (isSuccess) ? AnalyticsParameter.Result.OK : AnalyticsParameter.Result.KO;

    AnalyticsParameter.PaymentType paymentType = retrievePaymentTypeParameter(paymentMethodType);
    AnalyticsParameter.RememberedType rememberedType = retriveRememberedTypeParameter(paymentType);

    AnalyticsEvent event =
        new AnalyticsEvent.Builder(AnalyticsEventType.AUTO_TOP_UP_RESULT)
            .addPaymentTypeParam(paymentType)
            .addRememberedParam(rememberedType)
            .addResultParam(result)
            .addAmountParam(Double.toString(getAmount()))
            .addAutorechargeModeTypeParam(getAutorechargeModeType())
            .build();
    getAnalyticsManager().trackEvent(event);
  }

  public void trackThkPageElmeLin() {
    AnalyticsEvent event =
        new AnalyticsEvent.Builder(AnalyticsEventType.THK_PAGE_AUTO_TOP_UP).build();
    getAnalyticsManager().trackEvent(event);
  }

  /**
   * Keeps profile contracts whose g() is true, in their original order; a null or empty profile
   * list gives an empty list, not null.
   */
  private List<c.a.a.s0.m.d_2> getSmeContractList() {
    List<c.a.a.s0.m.d_2> contracts = getProfileApp().d();
    List<c.a.a.s0.m.d_2> smeContracts = new ArrayList<>();

    if (contracts != null && !contracts.isEmpty()) {
      for (c.a.a.s0.m.d_2 contract : contracts) {
        if (contract.g()) {
          smeContracts.add(contract);
        }
      }
    }

    String message = "getSmeContractList: size = " + smeContracts.size();
    return smeContracts;
  }

  @Override
  public void setSelectiveRechargePopUpShow(Boolean isSelectedRancharge) {
    getWindManager().setSelectiveRechargePopUpShow(isSelectedRancharge);
  }

  /**
   * An instance of c.a.a.o0.n with a non-null b() yields b().h(); an instance of c.a.a.o0.m posts
   * the error, and every case other than the first yields null.
   */
  private void initCheckPendingLiveData(Context context) {
    mCheckOrderPendingResponseLiveData = getWindManager().getOrderPendingAutoRecharge();
    mHasPendingLiveData =
        Transformations.map(
            mCheckOrderPendingResponseLiveData,
            response -> {
              if (response instanceof c.a.a.o0.n) {
                c.a.a.s0.y.l renewalHistory = response.b();
                if (renewalHistory != null) return renewalHistory.h();
              } else if (response instanceof c.a.a.o0.m) postError(context, response);
              return null;
            });
  }

  /**
   * All five mappings below read the same check LiveData; Transformations.map runs a mapping only
   * while it is observed, so postError and setCurrentPaymentMethod fire per observed emission.
   */
  private void initCheckLiveData(@NonNull Context context) {
    mCheckResponseLiveData = getWindManager().getOrderAutoRecharge();
    mTopUpOfferListLiveData =
        Transformations.map(
            mCheckResponseLiveData,
            response -> {
              if (response != null) {
                if (response instanceof c.a.a.o0.n) {
                  m check = response.b();
                  if (check != null) {
                    List<e_2> rules = check.g();
                    for (e_2 autoRechargeRule : rules) {
                      // g0.valueOf needs j() to be the exact name of a g0 constant, otherwise it
                      // throws IllegalArgumentException. The first OFFER_RENEWAL rule's i() is
                      // returned, and no such rule gives null.
                      if (g0.valueOf(autoRechargeRule.j()).equals(g0.OFFER_RENEWAL)) {
                        return autoRechargeRule.i();
                      }
                    }
                  }
                } else if (response instanceof c.a.a.o0.m) {
                  postError(context, response);
                  onErrorReceivedHideView.a();
                }
              }
              return null;
            });

    // Choosing the list also selects the current method: the type of the first rule whose l() is
    // true, else the first listed type.
    mPaymentMethodsTypeListLiveData =
        Transformations.map(
            mCheckResponseLiveData,
            response -> {
              if (response != null) {
                m check = response.b();
                if (check != null) {
                  List<c.a.a.s0.m.f0> paymentMethodsType = check.i();
                  for (e_2 autoRechargeRule : check.g()) {
                    if (autoRechargeRule.l()) {
                      // Calling this inside the mapping emits on the current-method LiveData and
                      // sends tracking events each time a new check response arrives while this
                      // LiveData is observed.
                      setCurrentPaymentMethod(autoRechargeRule.g().s());
                      return paymentMethodsType;
                    }
                  }

                  // An empty type list with no rule flagged by l() yields null and selects no
                  // method.
                  if (paymentMethodsType.size() > 0) {
                    setCurrentPaymentMethod(paymentMethodsType.get(0));
                    return paymentMethodsType;
                  }
                }
              }
              return null;
            });

    // Falls back to an empty list, not null, when the response or its b() is missing.
    mCreditCardAcceptedListLiveData =
        Transformations.map(
            mCheckResponseLiveData,
            response -> {
              if (response != null && response.b() != null) {
                return response.b().f();
              }
              return new ArrayList<>();
            });

    mRenewalOptionsListLiveData =
        Transformations.map(
            mCheckResponseLiveData,
            response -> {
              if (response != null && response.b() != null) {
                List<e_2> autoRechargeRules = response.b().g();
                // With no rules the result is null, not a prompt-only list.
                if (autoRechargeRules.size() > 0) {
                  // Sorts the j() list in place inside the response, in the natural order of
                  // c.a.a.s0.y.f0, so any other reader of that response sees it sorted.
                  Collections.sort(response.b().j());
                  List<c.a.a.s0.y.f0> autoRechargeRuleParameterList = response.b().j();
                  List<e0> topUpRenewalOptionList = new ArrayList<>();

                  // the menu starts with the prompt and then the effective values
                  topUpRenewalOptionList.add(
                      new e0(context.getString(R.string.top_up_spinner_prompt), null, null));

                  // Each rule adds at most one entry chosen by f(), and rules with any other f()
                  // are skipped. A TIME rule with e() of 7 gets the time prefix, a space and the
                  // time format filled with 7, and keeps that formatted text as its second value;
                  // threshold items keep null there.
                  for (c.a.a.s0.y.f0 rule : autoRechargeRuleParameterList) {
                    if (rule.f() == g0.TIME) {
                      String label = context.getString(R.string.top_up_renewal_option_time_prefix);
                      String item =
                          String.format(
                              LocaleHelper.getCurrentLocale(context),
                              context.getString(R.string.top_up_renewal_option_time),
                              (int) rule.e());

                      topUpRenewalOptionList.add(new e0(label + " " + item, item, rule));
                    }

                    // The threshold value is cast to int before formatting, dropping any
                    // fractional part.
                    if (rule.f() == g0.CREDIT_THRESHOLD) {
                      String item =
                          String.format(
                              LocaleHelper.getCurrentLocale(context),
                              context.getString(R.string.top_up_renewal_option_credit_threshold_formatter),
                              (int) rule.e());

                      topUpRenewalOptionList.add(new e0(item, null, rule));
                    }

                    if (rule.f() == g0.OFFER_RENEWAL) {
                      // OFFER_RENEWAL is listed only when Extensions.smartElmelinEnabled accepts
                      // the full rule list.
                      if (Extensions.smartElmelinEnabled(autoRechargeRules)) {
                        String offerRenewalLabel =
                            context.getString(R.string.top_up_renewal_option_offer_renewal);
                        topUpRenewalOptionList.add(new e0(offerRenewalLabel, null, rule));
                      }
                    }
                  }
                  return topUpRenewalOptionList;
                }
              }
              return null;
            });

    // Null when the response or its b() is missing; otherwise b().k().
    mHasActiveLiveData =
        Transformations.map(
            mCheckResponseLiveData,
            response -> {
              if (response != null && response.b() != null) return response.b().k();
              return null;
            });
  }

  /**
   * Requests prices once for the chosen channel, derives one spinner list per payment method from
   * that response, and ends with a switch exposing the list of the selected method.
   */
  private void initPricesLiveData(@NonNull Context context) {
    String channel = CHANNEL_AUTO;
    c.a.a.s0.m.v currentLine = getCurrentLine();
    if (currentLine != null) {
      // getCurrentLine() is read once here; a line that becomes known later does not change the
      // channel.
      if (currentLine.J0()) channel = CHANNEL_AUTO_SME;
    }
    mPricesResponseLiveData = getWindManager().getTopUpPrices(channel, true);

    mCreditCardAmountItemListLiveData =
        Transformations.map(
            mPricesResponseLiveData,
            response -> {
              // Only this price mapping checks the response kind: an instance of c.a.a.o0.n is
              // searched and an instance of c.a.a.o0.m posts the error, while the other three
              // search any non-null response.
              if (response instanceof c.a.a.o0.n) {
                if (response.b() != null
                    && response.b()
                        .size()
                        > 0) {
                  for (b0 priceListResponse : response.b()) {
                    c.a.a.s0.m.f0 currentMethodType =
                        c.a.a.s0.m.f0.valueOf(priceListResponse.j());
                    switch (currentMethodType) {
                      case CREDIT_CARD:
                        return prepareAmountsForSpinner(context, priceListResponse.f());
                    }
                  }
                }
              } else if (response instanceof c.a.a.o0.m) {
                postError(context, response);
              }
              return null;
            });

    mBillingAccountAmountItemListLiveData =
        Transformations.map(
            mPricesResponseLiveData,
            response -> {
              if (response != null && response.b() != null && response.b().size() > 0) {
                for (b0 priceListResponse : response.b()) {
                  c.a.a.s0.m.f0 currentMethodType =
                      c.a.a.s0.m.f0.valueOf(priceListResponse.j());
                  // An entry also counts as billing account when its i() is non-empty and names
                  // BILLING_ACCOUNT, whatever its j() says.
                  if (currentMethodType.equals(c.a.a.s0.m.f0.BILLING_ACCOUNT)
                      || (!priceListResponse.i().isEmpty()
                          && c.a.a.s0.m.f0.valueOf(priceListResponse.i())
                              .equals(
                                  c.a.a.s0.m.f0
                                      .BILLING_ACCOUNT))) {
                    return prepareAmountsForSpinner(context, priceListResponse.f());
                  }
                }
              }
              return null;
            });

    // SME and PayPal take the first entry whose j() names that type; with no match the list is
    // null.
    mSmeAmountItemListLiveData =
        Transformations.map(
            mPricesResponseLiveData,
            response -> {
              if (response != null && response.b() != null && response.b().size() > 0) {
                for (b0 priceListResponse : response.b()) {
                  c.a.a.s0.m.f0 currentMethodType =
                      c.a.a.s0.m.f0.valueOf(priceListResponse.j());

                  if (currentMethodType.equals(c.a.a.s0.m.f0.SME)) {
                    return prepareAmountsForSpinner(context, priceListResponse.f());
                  }
                }
              }
              return null;
            });

    mPayPalAmountItemListLiveData =
        Transformations.map(
            mPricesResponseLiveData,
            response -> {
              if (response != null && response.b() != null && response.b().size() > 0) {
                for (b0 priceListResponse : response.b()) {
                  c.a.a.s0.m.f0 currentMethodType =
                      c.a.a.s0.m.f0.valueOf(priceListResponse.j());

                  if (currentMethodType.equals(c.a.a.s0.m.f0.PAYPAL)) {
                    return prepareAmountsForSpinner(context, priceListResponse.f());
                  }
                }
              }
              return null;
            });

    // CREDIT_CARD, SME, BILLING_ACCOUNT and PAYPAL each have a list; null or any other type leaves
    // no source and nothing is emitted. Selecting PAYPAL then CREDIT_CARD stops forwarding PayPal
    // amounts and starts forwarding the credit card list.
    mAmountItemListLiveData =
        Transformations.switchMap(
            getCurrentPaymentMethodLiveData(),
            paymentMethodType -> {
              if (paymentMethodType == null) return null;
              switch (paymentMethodType) {
                case CREDIT_CARD:
                  return mCreditCardAmountItemListLiveData;
                case SME:
                  return mSmeAmountItemListLiveData;
                case BILLING_ACCOUNT:
                  return mBillingAccountAmountItemListLiveData;
                case PAYPAL:
                  return mPayPalAmountItemListLiveData;
                default:
                  return null;
              }
            });
  }

  /**
   * Three views of the same registered-methods response; the first two also store their lists in
   * the inherited fields that setCurrentPaymentMethod and the analytics helpers read.
   */
  private void initRegisteredPaymentMethodsLiveData() {
    mRegisteredPaymentMethodsLiveData = getWindManager().getRegisteredPaymentMethods();

    mCreditCardListLiveData =
        Transformations.map(
            mRegisteredPaymentMethodsLiveData,
            response -> {
              if (response != null) {
                c0 registeredPaymentMethods = response.b();
                if (registeredPaymentMethods != null) {
                  mCreditCardRegisteredList = registeredPaymentMethods.g();
                  return mCreditCardRegisteredList;
                }
              }
              return null;
            });

    mBillingAccountListLiveData =
        Transformations.map(
            mRegisteredPaymentMethodsLiveData,
            response -> {
              if (response != null) {
                c0 registeredPaymentMethods = response.b();
                if (registeredPaymentMethods != null) {
                  List<j> billingAccountList = new ArrayList<>();
                  if (registeredPaymentMethods.e() != null) {
                    billingAccountList.addAll(registeredPaymentMethods.e());
                  }
                  // The accounts are copied into a new list, so sorting leaves the response's own
                  // list in its order; a null e() gives an empty list. Sorting compares t2 to t1,
                  // giving descending order by f().
                  Collections.sort(
                      billingAccountList,
                      new Comparator<j>() {
                        @Override
                        public int compare(j t1, j t2) {
                          return t2.f().compareTo(t1.f());
                        }
                      });
                  mBillingAccountRegisteredList = billingAccountList;
                  return mBillingAccountRegisteredList;
                }
              }
              return null;
            });

    mPayPalAgreementsListLiveData =
        Transformations.map(
            mRegisteredPaymentMethodsLiveData,
            response -> {
              if (response != null) {
                c0 registeredPaymentMethods = response.b();
                if (registeredPaymentMethods != null) {
                  return registeredPaymentMethods.h();
                }
              }
              return null;
            });
  }

  /**
   * Called from init; yields the token object's b(), or null when the response or its b() is
   * missing.
   */
  public void initPayPalTokenLiveData() {
    mGetPayPalTokenResultLiveData = getWindManager().payPalToken();
    mPayPalTokenLiveData =
        Transformations.map(
            mGetPayPalTokenResultLiveData,
            response -> {
              if (response != null) {
                q paypalToken = response.b();
                if (paypalToken != null) {
                  return paypalToken.b();
                }
              }
              return null;
            });
  }

  /**
   * Index 0 is a prompt item whose second value is null, followed by one item per amount labelled
   * by k(); three amounts give four items and position 1 holds the first amount.
   */
  @NonNull
  private List<d_2> prepareAmountsForSpinner(
      @NonNull Context context, @NonNull List<c_2> amounts) {
    List<d_2> getAmountItemList = new ArrayList<>();

    // promptTemp is the "default" item that has the prompt hint
    d_2 promptTemp =
        new d_2(context.getString(R.string.top_up_spinner_amount_title), null);
    getAmountItemList.add(promptTemp);

    for (c_2 amount : amounts) {
      d_2 amountItem = new d_2(amount.k(), amount);
      getAmountItemList.add(amountItem);
    }
    return getAmountItemList;
  }

  /* Analytics Methods */
  private void trackPayPalScreen() {
    AnalyticsEvent event =
        new AnalyticsEvent.Builder(AnalyticsEventType.AUTO_TOP_UP_PAY_PAL_DETAIL).build();
    getAnalyticsManager().trackEvent(event);
  }

  private void trackAddNewCreditCard() {
    AnalyticsEvent event =
        new AnalyticsEvent.Builder(AnalyticsEventType.AUTO_TOP_UP_ADD_CDC).build();
    getAnalyticsManager().trackEvent(event);
  }

  /**
   * The three method-shown trackers differ only in event type, CDC, PAY_PAL or CTL, each sending
   * YES when registered items of that method exist and NO otherwise.
   */
  private void trackCreditCardMethodShown(boolean rememberedState) {
    AnalyticsParameter.RememberedType rememberedType =
        (rememberedState) ? AnalyticsParameter.RememberedType.YES : AnalyticsParameter.RememberedType.NO;

    AnalyticsEvent event =
        new AnalyticsEvent.Builder(AnalyticsEventType.AUTO_TOP_UP_CDC)
            .addRememberedParam(rememberedType)
            .build();
    getAnalyticsManager().trackEvent(event);
  }

  private void trackPaypalMethodShown(boolean rememberedState) {
    AnalyticsParameter.RememberedType rememberedType =
        (rememberedState) ? AnalyticsParameter.RememberedType.YES : AnalyticsParameter.RememberedType.NO;
    AnalyticsEvent event =
        new AnalyticsEvent.Builder(AnalyticsEventType.AUTO_TOP_UP_PAY_PAL)
            .addRememberedParam(rememberedType)
            .build();
    getAnalyticsManager().trackEvent(event);
  }

  private void trackBillingAccountMethodShown(boolean rememberedState) {
    AnalyticsParameter.RememberedType rememberedType =
        (rememberedState) ? AnalyticsParameter.RememberedType.YES : AnalyticsParameter.RememberedType.NO;
    AnalyticsEvent event =
        new AnalyticsEvent.Builder(AnalyticsEventType.AUTO_TOP_UP_CTL)
            .addRememberedParam(rememberedType)
            .build();
    getAnalyticsManager().trackEvent(event);
  }

  public void trackElmeLinAddPayPal() {
    AnalyticsEvent event =
        new AnalyticsEvent.Builder(AnalyticsEventType.TOP_UP_ADD_PAY_PAL).build();
    getAnalyticsManager().trackEvent(event);
  }

  @Override
  public void trackCardListScreen() {
    AnalyticsEvent event =
        new AnalyticsEvent.Builder(AnalyticsEventType.AUTO_TOP_UP_CARD_LIST).build();
    getAnalyticsManager().trackEvent(event);
  }

  /**
   * BILLING_ACCOUNT and CTL both map to CTL; SME, any unlisted type and null give null.
   */
  private AnalyticsParameter.PaymentType retrievePaymentTypeParameter(c.a.a.s0.m.f0 paymentMethodType) {
    AnalyticsParameter.PaymentType paymentType = null;
    if (paymentMethodType != null) {
      switch (paymentMethodType) {
        case CREDIT_CARD:
          paymentType = AnalyticsParameter.PaymentType.CDC;
          break;
        case BILLING_ACCOUNT:
          paymentType = AnalyticsParameter.PaymentType.CTL;
          break;
        case CTL:
          paymentType = AnalyticsParameter.PaymentType.CTL;
          break;
        case PAYPAL:
          paymentType = AnalyticsParameter.PaymentType.PAY_PAL;
          break;
      }
    }
    return paymentType;
  }

  /**
   * YES means the matching registered list is non-null and non-empty, with PayPal reading the
   * current agreements value; a null payment type gives null.
   */
  private AnalyticsParameter.RememberedType retriveRememberedTypeParameter(AnalyticsParameter.PaymentType paymentType) {
    AnalyticsParameter.RememberedType rememberedType = null;
    if (paymentType != null) {
      switch (paymentType) {
        case CDC:
          rememberedType =
              (mCreditCardRegisteredList != null && mCreditCardRegisteredList.size() > 0)
                  ? AnalyticsParameter.RememberedType.YES
                  : AnalyticsParameter.RememberedType.NO;
          break;
        case PAY_PAL:
          rememberedType =
              (mPayPalAgreementsListLiveData.getValue() != null
                      && mPayPalAgreementsListLiveData.getValue().size() > 0)
                  ? AnalyticsParameter.RememberedType.YES
                  : AnalyticsParameter.RememberedType.NO;
          break;
        case CTL:
          rememberedType =
              (mBillingAccountRegisteredList != null && mBillingAccountRegisteredList.size() > 0)
                  ? AnalyticsParameter.RememberedType.YES
                  : AnalyticsParameter.RememberedType.NO;
          break;
      }
    }
    return rememberedType;
  }

  /**
   * Reads the renewal type name from the candidate's n() and maps TIME to TEMPO, OFFER_RENEWAL to
   * SMART and CREDIT_THRESHOLD to SOGLIA; any other g0 constant gives null, and valueOf requires
   * n() to be an exact constant name.
   */
  public AnalyticsParameter.AutorechargeModeType getAutorechargeModeType() {
    AnalyticsParameter.AutorechargeModeType autorechargeModeType = null;
    if (mActivationInfoCandidate != null) {
      g0 renewalType =
          g0.valueOf(mActivationInfoCandidate.n());
      switch (renewalType) {
        case TIME:
          autorechargeModeType = AnalyticsParameter.AutorechargeModeType.TEMPO;
          break;
        case OFFER_RENEWAL:
          autorechargeModeType = AnalyticsParameter.AutorechargeModeType.SMART;
          break;
        case CREDIT_THRESHOLD:
          autorechargeModeType = AnalyticsParameter.AutorechargeModeType.SOGLIA;
          break;
      }
    }
    return autorechargeModeType;
  }

  /**
   * The candidate's k(), reported as the amount in trackSubmissionSuccess.
   */
  public double getAmount() {
    return mActivationInfoCandidate.k();
  }

  /* Help Methods */
  public void showHelp(HelpType helpType) {
    switch (helpType) {
      case AUTO_TOP_UP:
        getTopUpCoordinator().elmeLinIntervalHelpClicked();
        break;
      case REMEMBER:
        getTopUpCoordinator().rememberPaymentHelpClicked(c.a.a.s0.m.f0.CREDIT_CARD);
        break;
      case CVV:
        getTopUpCoordinator().secureCodeHelpClicked();
        break;
    }
  }

  /**
   * The new mediator is returned at once but gets a source only when the user confirms the dialog;
   * any other way of closing it leaves the returned LiveData silent, and each confirmation adds
   * another manager call as a source.
   */
  @NonNull
  public LiveData<l<Void>> disableAutoRecharge() {
    mDisableMediatorLiveData = new MediatorLiveData<l<Void>>();
    getTopUpCoordinator()
        .askDisableAutoRecharge(
            new WindDialog.WindDialogListener() {
              @Override
              public void positiveClick(boolean isTAT, String removePopUpSelected) {
                LiveData<l<Void>> isAutoRechargeDisabled = getWindManager().disableAutoRecharge();
                mDisableMediatorLiveData.addSource(
                    isAutoRechargeDisabled, response -> mDisableMediatorLiveData.setValue(response));
              }
            });
    return mDisableMediatorLiveData;
  }

  /**
   * SME lines (J0() true) using a method other than BILLING_ACCOUNT are sent to smeCondition, and
   * the returned mediator gets no source. Otherwise a missing order code chooses the plain submit
   * and a pending one the order-bound submit.
   */
  @NonNull
  public LiveData<l<Void>> submitAutoCharge() {
    mSubmitAutoChargeMediatorLiveData = new MediatorLiveData<l<Void>>();

    c.a.a.s0.m.v currentLine = getCurrentLineNumber().getValue();

    if (currentLine != null
        && currentLine.J0()
        && !mActivationInfoCandidate.s().equals(c.a.a.s0.m.f0.BILLING_ACCOUNT)) {
      getTopUpCoordinator().smeCondition();
    } else if (TextUtils.isEmpty(mOrderCode)) {
      mSubmitAutoChargeMediatorLiveData.addSource(
          elmeLinSubmitByPaymentMethod(), response -> mSubmitAutoChargeMediatorLiveData.setValue(response));

    } else {
      // The order takes the current campaign, code and name; clearing mOrderCode afterwards makes
      // the next submit plain unless setOptionCode is called again.
      g activatonOrder = new g();
      activatonOrder.a(mOrderCampaignCode);
      activatonOrder.b(mOrderCode);
      activatonOrder.c(mOrderName);
      mOrderCode = null;
      mSubmitAutoChargeMediatorLiveData.addSource(
          elmeLinWithinOrderSubmitByPaymentMethod(activatonOrder),
          response -> mSubmitAutoChargeMediatorLiveData.setValue(response));
    }
    return mSubmitAutoChargeMediatorLiveData;
  }

  /**
   * The token is stored in the candidate before submitting. The mediator created by
   * submitAutoCharge is not returned here, so its result is read through getSubmitAutoCharge after
   * this call.
   */
  public void submitWithPayPalToken(@NonNull String paypalToken) {
    mActivationInfoCandidate.b(paypalToken);
    submitAutoCharge();
    mPayPalTokenValidateMutableLiveData.setValue(null);
  }

  @NonNull
  private LiveData<l<Void>> elmeLinSubmitByPaymentMethod() {
    LiveData<l<Void>> response = null;
    // The candidate's s() must be set before submitting, since equals is called on it; CREDIT_CARD
    // goes to the V2 call and every other type to the non-V2 one, both with the save flag.
    if (mActivationInfoCandidate.s().equals(c.a.a.s0.m.f0.CREDIT_CARD)) {
      response =
          getWindManager().submitAutoRechargeV2(mActivationInfoCandidate, mSavePaymentMethodCandidate);
    } else {
      response = getWindManager().submitAutoRecharge(mActivationInfoCandidate, mSavePaymentMethodCandidate);
    }
    return response;
  }

  /**
   * Same split as elmeLinSubmitByPaymentMethod, with the order passed along.
   */
  @NonNull
  private LiveData<l<Void>> elmeLinWithinOrderSubmitByPaymentMethod(g order) {
    LiveData<l<Void>> response = null;
    if (mActivationInfoCandidate.s().equals(c.a.a.s0.m.f0.CREDIT_CARD)) {
      response =
          getWindManager()
              .submitAutoRechargeWithinOrderV2(
                  mActivationInfoCandidate, order, mSavePaymentMethodCandidate);
    } else {
      response =
          getWindManager()
              .submitAutoRechargeWithinOrder(
                  mActivationInfoCandidate, order, mSavePaymentMethodCandidate);
    }
    return response;
  }

  /**
   * Returns an empty g when no code is pending, never null; with a code it copies campaign, code
   * and name and clears the code so it is used for one order only.
   */
  private g createOrder() {
    g order = new g();
    if (!TextUtils.isEmpty(mOrderCode)) {
      order.a(mOrderCampaignCode);
      order.b(mOrderCode);
      order.c(mOrderName);
      mOrderCode = null;
    }
    return order;
  }

  /**
   * Observers hear here when a check response fails, in addition to postError.
   */
  public f0<Void> getOnErrorReceivedHideView() {
    return onErrorReceivedHideView;
  }

  public void goToTerms() {
    getTopUpCoordinator().goToElmeLinTerms();
  }

  public void showPendingDialog() {
    getTopUpCoordinator().pendingOperation();
  }

  /**
   * Records whether offers and non-null amounts have each been delivered at least once; both flags
   * only go from false to true.
   */
  class ElmeLinOrchestrator {
    private boolean mAmountsReady = false;
    private boolean mOffersReady = false;

    void amountsReady() {
      mAmountsReady = true;
    }

    void offersReady() {
      mOffersReady = true;
    }

    boolean ready() {
      return mOffersReady && mAmountsReady;
    }
  }

  public void showElmeLinSiaWebView(String url, h0 structureType) {
    getTopUpCoordinator().goToElmeLinSiaWebView(url, structureType);
  }

  /**
   * Tracks the add-card event before opening the page, as goToAddNewCreditCard does.
   */
  public void showAddNewCreditCardBySiaWebView(
      String url, h0 siaPageType, TopUpUiSection topUpUiSection) {
    trackAddNewCreditCard();
    getTopUpCoordinator().goToAddNewCreditCardBySia(url, siaPageType, topUpUiSection);
  }

  /**
   * A null or empty email gives the PSD2_MSG_EMAIL_01 text, otherwise PSD2_MSG_EMAIL_02. Each
   * lookup passes a code and a string resource to getBusinessMessageByCode, and the 02 lookup runs
   * even when its result is not returned.
   */
  public String getEmailHelpMessage(@NonNull Context context, String userEmail) {
    String messagePSD2 =
        FunctionsKt.getBusinessMessageByCode(
            context, "PSD2_MSG_EMAIL_02", R.string.psd2_msg_email_02);
    String defaultMessage =
        TextUtils.isEmpty(userEmail)
            ? FunctionsKt.getBusinessMessageByCode(
                context, "PSD2_MSG_EMAIL_01", R.string.psd2_msg_email_01)
            : messagePSD2;
    return defaultMessage;
  }
}
