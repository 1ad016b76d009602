/*
 * Declares the facade that screens use to reach the customer account: session and login, lines and
 * contracts, bills, top-ups and payments, offers, tickets, roaming rates, agreements and local app
 * flags. Most reads return LiveData, so callers observe a stream instead of getting a value back,
 * and service answers arrive wrapped in WindResponse or Resource2 rather than bare. Many members
 * pair a void trigger (refresh..., register..., set..., fetch...) with a LiveData getter; a void
 * trigger hands nothing back, so its outcome must be read by observing a stream. Plain boolean
 * getters and setters keep local flags, such as whether a dialog was already shown.
 */
package it.wind.valvoNix.windmanager;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.jetbrains.annotations.NotNull;

import app.repository.SingleLiveEvent;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.windmanager.data.WindError;
import firebase.Resource2;
import app.api.model.BaseModel;
import it.wind.valvoNix.windmanager.data.WindResponse;
import it.wind.valvoNix.windmanager.model.abroad.Continent;
import app.roaming.FromAbroadData;
import app.roaming.FromAbroadDetailData;
import app.roaming.FromItalyData;
import app.model7.OfferDetail;
import app.model7.Option;
import app.model7.SplashImageResponse;
import app.model7.WindayCalendarResponse;
import shareddata.SharedDataInfo;
import app.recovery.RecoverCredentialsInfo;
import app.category.LineInfoDetailItem;
import it.wind.valvoNix.windmanager.model.lineinfo.VasHistoryResponse;
import app.category.VasResponse;
import app.payment.TiedInfo;
import app.payment.TiedPaymentMethod;
import app.payment.TiedPhone;
import app.model2.ApiError;
import app.model2.CheckPendingContractsAgreementsResult;
import it.wind.valvoNix.windmanager.model.main.Contract;
import app.model2.ContractAgreement;
import app.model2.ContractAgreementsOrdered;
import it.wind.valvoNix.windmanager.model.main.Credential;
import app.model2.EnrichedResponse;
import app.model2.Line;
import it.wind.valvoNix.windmanager.model.main.PaymentMethodsType;
import app.model2.PaymentType;
import it.wind.valvoNix.windmanager.model.main.ProfileApp;
import it.wind.valvoNix.windmanager.model.main.Session;
import it.wind.valvoNix.windmanager.model.main.SnapshotEasyLogin;
import app.config.AppConfig;
import billing.Bill;
import billing.BillInfo;
import billing.BillToProof;
import it.wind.valvoNix.windmanager.model.movements.BillingPaySubmissionResponse;
import billing.CategoryDetail;
import billing.UsageCategory;
import billing.DebitsCredits;
import billing.PayPalBillingPayStepOneSubmissionResponse;
import billing.TiedPayment;
import billing.Traffic;
import it.wind.valvoNix.windmanager.model.myticket.MyTicketEntry;
import it.wind.valvoNix.windmanager.model.myticket.MyTicketEntryDetail;
import app.ticket.TicketFavorite;
import invite.Invite;
import invite.Membership;
import app.model3.Category;
import app.model3.ChangeOrderCheckResponse;
import it.dalvara.windmanager.model.offers.ChangeOrderOffer;
import app.model3.ChangeOrderSubcategory;
import app.model3.VerifyCampaignResponse;
import it.wind.valvoNix.windmanager.model.onboarding.EnrichedCredential;
import it.wind.valvoNix.windmanager.model.onboarding.FacebookCredential;
import app.model5.Address;
import app.model5.ApiErrorWrapper;
import app.model5.BillingSummary;
import app.model5.Customer;
import app.account2.SignUpInfo;
import it.wind.valvoNix.windmanager.model.store.ActivationResponse;
import app.store.model.StoreDetail;
import app.store.model.StoreEntry;
import app.topup4.ActivationInfo;
import app.topup4.TopUpOption;
import app.topup4.ElmeLinOrder;
import app.topup4.CheckOrderPendingResponse;
import app.topup4.CheckResponse;
import app.topup4.CreditCard;
import app.topup4.GetPayPalTokenResult;
import app.topup4.PricesResponseChTopUp;
import app.topup4.RegisteredPaymentMethods;
import app.topup4.TopUpArchiveItem;
import it.wind.valvoNix.windmanager.model.versioning.Versioning;
import it.wind.valvoNix.windmanager.service.rawmodel.JsonSession;

import java.util.Calendar;
import java.util.List;

/**
 * Names WindManagerImpl.PubSubTokenCallback in addPubSubTokenCallback, so this contract compiles
 * only together with that class.
 */
public interface WindManager {

    @NonNull
    LiveData<PaymentType> getLineType();

    /** Sets the payment type getLineType answers (the line shown by the dashboard). */
    void setPaymentType(@NonNull PaymentType paymentType);

    /**
     * Observable form of the session; getCurrentSession below reads the value at call time
     * instead.
     */
    @NonNull
    LiveData<Session> getSession();

    @Nullable
    Session getCurrentSession();

    @NonNull
    LiveData<Line> getCurrentLine();

    /**
     * Every line of the customer as one list, while getCurrentLine streams the single selected
     * line.
     */
    @NonNull
    LiveData<List<Line>> getLines();

    /**
     * Answers at call time as a plain boolean rather than through a stream.
     */
    boolean hasFixLine();

    @NonNull
    LiveData<RootCoordinator.Route> getCurrentMenuItem();

    /**
     * Route is the nested type of RootCoordinator; observers of getCurrentMenuItem follow the same
     * type.
     */
    void setCurrentMenuItem(@NonNull RootCoordinator.Route route);

    @NonNull
    LiveData<String> getCurrentTitle();

    void setCurrentTitle(@NonNull String title);

    @NonNull
    LiveData<Credential> getCredential();

    void setCredential(@NonNull Credential credential);

    @NonNull
    LiveData<SnapshotEasyLogin> getSnapshotEasyLogin();

    /**
     * Three login overloads are chosen by credential type: Credential here, EnrichedCredential and
     * FacebookCredential next; each answers a Session inside a WindResponse.
     */
    @NonNull
    LiveData<WindResponse<Session>> login(@NonNull Credential credential);

    @NonNull
    LiveData<WindResponse<Session>> login(@NonNull EnrichedCredential credential);

    @NonNull
    LiveData<WindResponse<Session>> login(@NonNull FacebookCredential credential);

    /**
     * The force flag is passed explicitly here; the one-argument overload below leaves its value
     * to the implementation.
     */
    @NonNull
    LiveData<WindResponse<Void>> connectFB(@NonNull String token, boolean force);

    @NonNull
    LiveData<WindResponse<Void>> connectFB(@NonNull String token);

    @NonNull
    LiveData<WindResponse<Void>> disconnectFb();

    /**
     * Written by the caller and read back through getSnapshotEasyLogin.
     */
    void saveSnapshotEasyLogin(@NonNull SnapshotEasyLogin snapshotEasyLogin);

    boolean hasRememberedCredential();

    /**
     * Setter paired by name with hasRememberedCredential; it takes the flag only, not the
     * credential.
     */
    void mustRememberCredential(boolean remember);

    boolean isSessionValid();

    boolean isFirstStart();

    /**
     * Overloaded by arity: with a boolean it stores the flag, without one it reads it;
     * goToWindayDirectly follows the same pattern.
     */
    void goToOffersDirectly(boolean direct);

    boolean goToOffersDirectly();

    void goToWindayDirectly(boolean direct);

    boolean goToWindayDirectly();

    boolean isUserLoggedIn();

    boolean isUserEnriched();

    /**
     * Two clearing points, one for logout and one for closing the app; logout() is a separate
     * member, so a caller cannot rely on it calling either.
     */
    void clearDataOnLogout();

    void clearDataOnClose();

    /**
     * Customer data comes as Resource2 while traffic comes as WindResponse; the two wrappers
     * differ, so each observer must use the type its member names.
     */
    @NonNull
    LiveData<Resource2<Customer>> getCustomer();

    /**
     * Returns nothing; the caller gets no stream from this call.
     */
    void refreshCustomer();

    @NonNull
    LiveData<WindResponse<Traffic>> getTraffic();

    void refreshTraffic();

    @NonNull
    LiveData<Resource2<BillingSummary>> getBillingSummary();

    void refreshBillingSummary();

    /**
     * Bills are a list inside one WindResponse, so a single failure answers for the whole list.
     */
    @NonNull
    LiveData<WindResponse<List<Bill>>> getBills();

    void refreshBill();

    /**
     * Both the bill id and the type are required.
     */
    @NonNull
    LiveData<WindResponse<List<BillInfo>>> getBillInfo(@NonNull
                                                       final String id, @NonNull
                                                       final String type);

    /**
     * Returns nothing, so its outcome must be read from a stream such as getProofBillResponse; the
     * email is where the proof is requested for.
     */
    void proofBill(
            @NonNull String billId,
            @NonNull String email
    );

    @NonNull
    LiveData<WindResponse<List<BillToProof>>> getBillToProofList();

    @NonNull
    LiveData<WindResponse<Void>> getProofBillResponse();

    @NonNull
    LiveData<WindResponse<List<DebitsCredits>>> getCreditsAndDebits();

    void refreshCreditsAndDebits();

    /**
     * line may be null while type is required.
     */
    @NonNull
    LiveData<Resource2<List<MyTicketEntry>>> getMobileTicketingList(@Nullable String line, @NonNull String type);

    @NonNull
    LiveData<WindResponse<StoreDetail>> getWindStoreDetail(
            @NonNull String salePointCode,
            @NonNull String dealerCode
    );

    /**
     * Coordinates are passed as Strings, not numbers, so callers format them before the call.
     */
    @NonNull
    LiveData<WindResponse<List<StoreEntry>>> getWindStoreList(
            @NonNull String latitude,
            @NonNull String longitudine
    );

    /**
     * Detail is looked up by order number together with linqueId; both are required.
     */
    @NonNull
    LiveData<Resource2<MyTicketEntryDetail>> getMobileTicketingDetail(@NonNull
                                                                         final String orderNumber, @NonNull
                                                                         final String linqueId);

    /**
     * Looks a favourite up by its progressive number and answers a stream of that one
     * TicketFavorite.
     */
    @NonNull
    LiveData<TicketFavorite> getMyTicketFavorite(@NonNull
                                                   final Integer progressive);

    void setMyTicketFavorite(@NonNull
                             final TicketFavorite myTicketFavorite);

    @NonNull
    LiveData<List<TicketFavorite>> getMyTicketFavorites();

    /**
     * Removes by passing the TicketFavorite itself rather than its progressive number.
     */
    void removeMyTicketFavorite(@NonNull
                                final TicketFavorite myTicketFavorite);

    /**
     * Takes the whole LineInfoDetailItem rather than a line code; the answer carries an
     * ApiErrorWrapper.
     */
    @NonNull
    LiveData<WindResponse<ApiErrorWrapper>> checkSecurityPack(
            @NonNull
            final LineInfoDetailItem line
    );

    /**
     * Sends the current line's new billing address; the service answers no body, so a Success
     * carries no data.
     */
    @NonNull
    LiveData<Resource2<BaseModel<String>>> updateBillingAddress(@NonNull
                                                                final Address newBillingAddress);

    /** The answer of the last billing address update (null once cleaned). */
    @NonNull
    LiveData<Resource2<BaseModel<String>>> getBillingAddress();

    /**
     * Calling this after handling an update keeps a later observer of getBillingAddress from
     * seeing the old answer again.
     */
    void cleanBillingAddressResult();

    LiveData<Resource2<List<app.model2.Contract>>> contracts();

    @NonNull
    LiveData<WindResponse<Contract>> getCurrentContractWithLineUnfolded();

    /**
     * The line is the one to unfold; the two flags say whether the refresh comes from a swipe on
     * the contract list and whether it starts from a collapsed contract.
     */
    void refreshContractWithLineUnfolded(
            @NonNull Line line,
            boolean contractsSwipeRefresh,
            boolean fromCollapsedContract
    );

    /**
     * The short overload below takes only the line; this one also passes whether the change comes
     * from the my-line screen or from the offer screen.
     */
    void setCurrentLine(@NonNull Line line, boolean isFromMyLine, boolean isFromOfferFragment);

    void setCurrentLine(@NonNull Line line);

    /**
     * Takes a Line but getFavoriteLine reads back a String, so what is kept is a value from the
     * line rather than the Line object.
     */
    void setFavoriteLine(@NonNull Line line);

    @Nullable
    String getFavoriteLine();

    void setFavoriteBillingAccount(@NonNull
                                   final String billingAccountCode);

    @NonNull
    String getFavoriteBillingAccountCode();

    void setFavoriteCreditCard(@NonNull
                               final String alias);

    @NonNull
    String getFavoriteCreditCardAlias();

    /**
     * Payment methods for bill payment; top-up payment methods have their own stream and their own
     * refresh, refreshTopUpPaymentMethods.
     */
    @NonNull
    LiveData<WindResponse<RegisteredPaymentMethods>> getRegisteredPaymentMethods();

    @NonNull
    LiveData<Resource2<TiedPaymentMethod>> getTiedPaymentMethod();

    /** Empties the tied payment method getTiedPaymentMethod answers. */
    void clearTiedPaymentMethod();

    /**
     * The request and confirm methods below answer with these same response types, in either
     * wrapper.
     */
    @NonNull
    LiveData<WindResponse<PayPalBillingPayStepOneSubmissionResponse>> getPayPalBillingPayTokenResponse();

    @NonNull
    LiveData<WindResponse<BillingPaySubmissionResponse>> getBillingPaySubmissionResponse();

    @NonNull
    LiveData<WindResponse<RegisteredPaymentMethods>> getTopUpRegisteredPaymentMethods();

    /**
     * getPrices and getTopUpPrices answer the same element type through two separate streams.
     */
    @NonNull
    LiveData<WindResponse<List<PricesResponseChTopUp>>> getPrices();

    @NonNull
    LiveData<WindResponse<List<PricesResponseChTopUp>>> getTopUpPrices();

    @NonNull
    LiveData<Resource2<CheckResponse>> getOrderAutoRecharge();

    @NonNull
    LiveData<WindResponse<List<TopUpArchiveItem>>> getTopUpHistoryForContract();

    @NonNull
    LiveData<Resource2<CheckOrderPendingResponse>> getOrderPendingAutoRecharge();

    /**
     * Confirms a PayPal top-up with two ids, paymentID and payID; the billing-pay confirm below
     * takes the same pair.
     */
    @NonNull
    LiveData<Resource2<PayPalBillingPayStepOneSubmissionResponse>> confirmPayPalTopUpPayment(
            @NonNull
            final String paymentID,
            @NonNull
            final String payID
    );

    @NonNull
    LiveData<WindResponse<BillingPaySubmissionResponse>> confirmPayPalBillingPayPayment(
            @NonNull
            final String paymentID,
            @NonNull
            final String payID
    );

    /**
     * Same parameters as submitPayPalAgreementTopUpPaymentWithout; the two differ only in the
     * wrapper they answer with, Resource2 here and WindResponse there.
     */
    @NonNull
    LiveData<Resource2<PayPalBillingPayStepOneSubmissionResponse>> submitPayPalAgreementTopUpPayment(
            @NonNull
            final String agreementID,
            boolean recurring, boolean elmeLin,
            @NonNull
            final TopUpOption amount,
            @NonNull
            final String identification,
            @NonNull
            final String billingAccountCode
    );

    @NonNull
    LiveData<WindResponse<PayPalBillingPayStepOneSubmissionResponse>> submitPayPalAgreementTopUpPaymentWithout(
            @NonNull
            final String agreementID,
            boolean recurring, boolean elmeLin,
            @NonNull
            final TopUpOption amount,
            @NonNull
            final String identification,
            @NonNull
            final String billingAccountCode
    );

    /**
     * recurring is the only flag here; billing pay has no elmeLin parameter.
     */
    @NonNull
    LiveData<WindResponse<BillingPaySubmissionResponse>> submitPayPalAgreementBillingPayPayment(
            @NonNull
            final String agreementID,
            boolean recurring,
            @NonNull
            final String billingAccountCode
    );

    /**
     * The SME variant below takes the same values in another order, with the billing account code
     * first and identification fourth, so positional String arguments must be swapped when
     * switching between them.
     */
    @NonNull
    LiveData<Resource2<PayPalBillingPayStepOneSubmissionResponse>> submitBillingAccountTopUpPayment(
            @NonNull
            final String identification,
            boolean irreversible,
            @NonNull
            final TopUpOption amount,
            @NonNull
            final String billingAccountCode,
            @NonNull
            final String paymentCode
    );

    @NonNull
    LiveData<Resource2<PayPalBillingPayStepOneSubmissionResponse>> submitBillingAccountSmeTopUpPayment(
            @NonNull
            final String billingAccountCode,
            boolean unknown1,
            @NonNull
            final TopUpOption amount,
            @NonNull
            final String identification,
            @NonNull
            final String paymentCode
    );

    /**
     * A scratch card needs only its pin and the identification; no amount is passed.
     */
    @NonNull
    LiveData<Resource2<PayPalBillingPayStepOneSubmissionResponse>> submitScratchCardTopUpPayment(
            @NonNull
            final String pin,
            @NonNull
            final String identification
    );

    /**
     * Asks for a PayPal token before any payment is confirmed; the amount and flags travel with
     * the request.
     */
    @NonNull
    LiveData<Resource2<PayPalBillingPayStepOneSubmissionResponse>> requestPayPalTopUpToken(
            boolean irreversible,
            boolean elmeLin,
            @NonNull
            final TopUpOption amount,
            @NonNull
            final String identification
    );

    /**
     * Three booleans in a row (irreversible, elmeLin, remember) can be swapped unnoticed, since
     * the compiler checks only their type.
     */
    @NonNull
    LiveData<WindResponse<PayPalBillingPayStepOneSubmissionResponse>> submitCreditCardTopUpPayment(
            @NonNull
            final CreditCard creditCard,
            boolean irreversible, boolean elmeLin, boolean remember,
            @NonNull
            final TopUpOption amount,
            @NonNull
            final String identification,
            @NonNull
            final String paymentCode
    );

    @NonNull
    LiveData<WindResponse<PayPalBillingPayStepOneSubmissionResponse>> requestPayPalBillingPayToken(
            boolean irreversible,
            @NonNull
            final String identification
    );

    /**
     * Takes irreversible and remember but no elmeLin, unlike the top-up form.
     */
    @NonNull
    LiveData<WindResponse<BillingPaySubmissionResponse>> submitCreditCardBillingPayPayment(
            @NonNull
            final CreditCard creditCard,
            boolean irreversible, boolean remember,
            @NonNull
            final String billingAccountCode
    );

    /**
     * Submits a prize code for the identification; the answer carries an ActivationResponse.
     */
    @NonNull
    LiveData<WindResponse<ActivationResponse>> submitWindStore(
            @NonNull
            final String prizeCode,
            @NonNull
            final String identification
    );

    @NonNull
    LiveData<Resource2<GetPayPalTokenResult>> payPalToken();

    /**
     * Both the new username and the password are required; the answer is a Boolean inside
     * WindResponse.
     */
    @NonNull
    LiveData<WindResponse<Boolean>> saveNewUsername(
            @NonNull
            final String username,
            @NonNull
            final String password
    );

    /**
     * The security pack token is a String here while changeUserCredential takes it as byte[], so
     * callers convert between the two forms.
     */
    @NonNull
    LiveData<WindResponse<Boolean>> saveNewPassword(
            @NonNull
            final String oldPassword,
            @NonNull
            final String newPassword,
            @NonNull
            final String passwordConfirmation,
            @NonNull
            final String securityPackToken
    );

    @NonNull
    LiveData<WindResponse<Void>> setAlias(@NonNull
                                          final String alias);

    /** The answer of setAlias and the failure of setFavoriteLine (one holder). */
    @NonNull
    LiveData<WindResponse<Void>> getLineAlias();

    @NonNull
    LiveData<WindResponse<List<TiedInfo>>> getTiedInfo();

    @NonNull
    LiveData<Resource2<List<TiedPhone>>> getTiedPhones();

    @NonNull
    LiveData<WindResponse<List<TiedPayment>>> getTiedPayments();

    /**
     * Two overloads share this name: this one takes two Strings and answers OfferDetail, the
     * three-String one below answers ChangeOrderOffer, so the number of arguments picks the answer
     * type.
     */
    @NonNull
    LiveData<WindResponse<OfferDetail>> getDetailForOffer(@NonNull
                                                          final String offerId, @NonNull
                                                          final String parentId);

    /**
     * forceUpdate is part of the call itself, not a stored setting.
     */
    @NonNull
    LiveData<WindResponse<ChangeOrderCheckResponse>> offerCheck(@NonNull
                                                                final String offerPin, final boolean forceUpdate);

    @NonNull
    LiveData<WindResponse<VerifyCampaignResponse>> verifyCampaign(@NonNull
                                                                  final String campaignCode);

    /**
     * parentPin is required while offerPin and subscriptionId may be null.
     */
    @NonNull
    LiveData<WindResponse<Void>> offerRemove(
            @NonNull
            final String parentPin,
            final @Nullable
            String offerPin,
            @Nullable
            final String subscriptionId
    );

    /**
     * identification may be null.
     */
    @NonNull
    LiveData<WindResponse<Void>> offerJuniorCheck(final @Nullable
                                                  String identification);

    /**
     * Returns nothing; the outcome of each registration step must be read from getSignUpInfo.
     */
    void registerEmailStep1(@NonNull
                            final SignUpInfo signUpInfo);

    void registerEmailStep2(@NonNull
                            final SignUpInfo signUpInfo);

    void registerMobileStep1(@NonNull
                             final SignUpInfo signUpInfo);

    void registerMobileStep2(@NonNull
                             final SignUpInfo signUpInfo);

    void registerUpdateSubscription(@NonNull
                                    final SignUpInfo signUpInfo);

    /**
     * Answers the SignUpInfo that the register steps take as input.
     */
    @NonNull
    LiveData<WindResponse<SignUpInfo>> getSignUpInfo();

    @NonNull
    LiveData<WindResponse<RecoverCredentialsInfo>> getRecoverCredentialsInfo();

    /**
     * Each recovery step takes a RecoverCredentialsInfo and answers one, so a caller can pass a
     * step's answer on to the next.
     */
    @NonNull
    LiveData<WindResponse<RecoverCredentialsInfo>> recoverMobileStep1(@NonNull
                                                                      final RecoverCredentialsInfo recoverCredentialsInfo);

    @NonNull
    LiveData<WindResponse<RecoverCredentialsInfo>> recoverMobileStep2(@NonNull
                                                                      final RecoverCredentialsInfo recoverCredentialsInfo);

    @NonNull
    LiveData<WindResponse<RecoverCredentialsInfo>> recoverCustomerIdStep2(@NonNull
                                                                          final RecoverCredentialsInfo recoverCredentialsInfo);

    @NonNull
    LiveData<WindResponse<RecoverCredentialsInfo>> recoverCustomerIdStep1(@NonNull
                                                                          final RecoverCredentialsInfo recoverCredentialsInfo);

    @NonNull
    LiveData<WindResponse<VasHistoryResponse>> getVasHistory(@NotNull
                                                             final String line, @NotNull
                                                             final String serviceCode);

    @NonNull
    LiveData<Resource2<VasResponse>> getVasServices();

    /**
     * Deactivation is by uuid and answers no data, only Resource2's status.
     */
    @NonNull
    LiveData<Resource2<Void>> vasDeactivation(@NotNull
                                                 final String uuid);

    @NonNull
    LiveData<WindResponse<List<Category>>> getOffersCategories();

    @NonNull
    LiveData<WindResponse<List<ChangeOrderSubcategory>>> getOffersSubcategories(@NonNull
                                                                                final String categoryCode, @NonNull
                                                                                final Boolean personally);

    /**
     * Unlike the first overload, its return and the last two Strings carry no nullness annotation.
     */
    LiveData<WindResponse<ChangeOrderOffer>> getDetailForOffer(@NonNull
                                                               final String offerCode, final String categoryCode, final String subcategoryCode);

    /**
     * Two offerChange overloads: by identification String here, by a whole ChangeOrderOffer below;
     * both take the same parentPin and isTemporal.
     */
    @NonNull
    LiveData<WindResponse<Void>> offerChange(@NonNull
                                             final String identification, @Nullable
                                             final String parentPin,
                                             final boolean isTemporal);

    @NonNull
    LiveData<WindResponse<Void>> offerChange(
            @NonNull
            final ChangeOrderOffer offer,
            @Nullable
            final String parentPin,
            final boolean isTemporal
    );

    /**
     * Detail is fetched per UsageCategory.
     */
    @NonNull
    LiveData<WindResponse<List<CategoryDetail>>> getTrafficCategoryDetail(@NonNull
                                                                          final UsageCategory categoryType);

    /**
     * Sets one payment method type on or off per call.
     */
    @NonNull
    LiveData<WindResponse<Void>> updatePaymentMethods(
            @NonNull
            final PaymentMethodsType paymentMethodsType,
            boolean value
    );

    /**
     * Fetches the line's agreements in their ordered groups (GET ob/v1/contract/agreements) into
     * the stream that getCurrentAgreements also answers.
     */
    @NonNull
    MutableLiveData<Resource2<ContractAgreementsOrdered>> contractAgreements();

    @NonNull
    LiveData<WindResponse<Void>> updateContractAgreements(@NonNull
                                                          final ContractAgreement contractAgreement);

    /**
     * Keyed by contract code, so each contract's agreement is tracked apart; setAgreementShown
     * marks one.
     */
    boolean agreementShown(@NonNull
                           final String contractCode);

    void logout();

    void setAgreementShown(@NonNull
                           final String contractCode);

    /**
     * Returns MutableLiveData, so a caller can also post into the stream that contractAgreements
     * fills, and that value reaches every observer of both.
     */
    @NonNull
    MutableLiveData<Resource2<ContractAgreementsOrdered>> getCurrentAgreements();

    boolean rateAppShown();

    void setRateAppShown(boolean rateAppShown);

    boolean getInterstitialAlreadyShown();

    void setInterstitialAlreadyShown(boolean interstitialAlreadyShown);

    /**
     * Returns nothing; results show up on getRegisteredPaymentMethods.
     */
    void refreshPaymentMethods();

    void refreshTopUpPaymentMethods();

    /**
     * Setter for the flag that isAccordsSectionLocked reads.
     */
    void setAccordsSectionLocked(boolean accordsSectionLocked);

    boolean isAccordsSectionLocked();

    boolean fbDialogShown();

    void setFbDialogShown(boolean fbDialogShown);

    /**
     * Setter and getter pair for one stored boolean.
     */
    void setVirtual(boolean virtual);

    boolean getVirtual();

    @NonNull
    LiveData<WindResponse<SharedDataInfo>> getSharedDataInfo();

    /**
     * Adding takes a list of numbers while removing takes one number per call.
     */
    @NonNull
    LiveData<WindResponse<Void>> addSharedDataChildPhoneNumbers(@NonNull List<String> phoneNumbers);

    @NonNull
    LiveData<WindResponse<Void>> removeSharedDataChildPhoneNumbers(@NonNull String phoneNumber);

    //SPECIAL TOP UP
    boolean isSpecialTopUpPopUpDisplayable(@NonNull String popUpId);

    /**
     * Keyed by popUpId, so each special top-up pop-up is tracked apart from the others.
     */
    void setSpecialTopUpPopUpLocked(@NonNull String popUpId);

    @NonNull
    LiveData<Intent> getPushIntent();

    void setPushIntent(Intent intent);

    /**
     * Returns nothing; the fetched config is read from getAppConfig or, at call time, from
     * getCurrentAppConfig.
     */
    void fetchAppConfig();

    @NonNull
    LiveData<AppConfig> getAppConfig();

    @Nullable
    AppConfig getCurrentAppConfig();

    LiveData<WindResponse<WindayCalendarResponse>> getWindayCalendar();

    LiveData<Boolean> getWindayClose();

    /**
     * Returns Void, whose only possible value is null, so the result carries nothing.
     */
    Void setWindayClose(boolean windayBannerVisibility);

    /**
     * Visibility is an Integer stream and is set through setWindayVisibility.
     */
    @NonNull
    LiveData<Integer> windayVisibility();

    /**
     * Each QuaneDex stream has a setter that takes no argument.
     */
    LiveData<WindResponse<ApiError>> getQuaneDexStatusChanger();

    void setQuaneDexStatusChanger();

    LiveData<WindResponse<ApiError>> getQuaneDexDetailTrafficStatusChanged();

    void setQuaneDexDetailTrafficStatusChanged();

    void setWindayVisibility(@NonNull Integer windayVisibility);

    /**
     * Returns Void like setWindayClose; the options are read back through getActivatedOptions.
     */
    Void setActivatedOptions(List<Option> activatedOptionsData);

    @NonNull
    LiveData<List<Option>> getActivatedOptions();

    boolean isPitaEnable();

    /**
     * Three inputs: whether to check startup, whether the call comes from the splash, and an app
     * version string; it returns nothing, and the profile streams from loadProfile.
     */
    void loadProfileApp(boolean checkStartup, boolean splash, String appVersionFirstCg);

    @NonNull
    LiveData<ProfileApp> loadProfile();

    /**
     * Rates from abroad and from Italy both take a country code; the detail call below takes a
     * params string instead.
     */
    @NonNull
    LiveData<WindResponse<FromAbroadData>> getRatesFromAbroad(@NonNull String countryCode);

    @NonNull
    LiveData<WindResponse<FromItalyData>> getRatesFromItaly(@NonNull String countryCode);

    @NonNull
    LiveData<WindResponse<FromAbroadDetailData>> getRatesFromAbroadDetail(@NonNull String params);

    @NonNull
    LiveData<WindResponse<List<Continent>>> getContinents();

    /**
     * recurInvited travels with the activation info.
     */
    @NonNull
    LiveData<WindResponse<Void>> submitAutoRecharge(@NonNull ActivationInfo activationInfo,
                                                    boolean recurInvited);

    /**
     * Variant of submitAutoRecharge that also carries an ElmeLinOrder. Both take the
     * recurInvited flag.
     */
    @NonNull
    LiveData<WindResponse<Void>> submitAutoRechargeWithinOrder(@NonNull ActivationInfo activationInfo,
                                                               @NonNull ElmeLinOrder elmeLinOrder, boolean recurInvited);

    /**
     * Setter for the flag that isFirstStart reads; it takes no argument.
     */
    void setFirstStartOccurred();

    @NonNull
    LiveData<WindResponse<Void>> disableAutoRecharge();

    //TIED LINE
    void setIsLineATied(@NonNull Boolean isLineATied);

    /**
     * Returns nothing; the image answer streams from getSplashImage.
     */
    void loadSplash();

    LiveData<WindResponse<SplashImageResponse>> getSplashImage();

    @NonNull
    LiveData<Boolean> isTiedLine();

    /**
     * Written through setGracePeriod.
     */
    @NotNull
    LiveData<Boolean> gracePeriod();

    /**
     * invite and inviteHistory both answer a Membership.
     */
    @NonNull
    LiveData<WindResponse<Membership>> invite(@NonNull Invite invite);

    @NonNull
    LiveData<WindResponse<Membership>> inviteHistory();

    /**
     * Paired by name with getWindErrorLiveData.
     */
    void clearError();

    @NonNull
    LiveData<WindError> getWindErrorLiveData();

    /**
     * An Integer count rather than a flag; resetProgress sets it back to 0.
     */
    @NonNull
    LiveData<Integer> getProgress();

    /**
     * Shows are counted, so each show should be matched by a later hide rather than left pending;
     * message may be null.
     */
    void setShowProgress(boolean showProgress, @Nullable String message);

    /**
     * Drops every pending show of setShowProgress: the progress count goes back to 0.
     */
    void resetProgress();

    /**
     * Empties the cache of the service answers.
     */
    void clearCache();

    /**
     * Saves the session (changed by the caller) in the session store, as the new one when none is
     * stored.
     */
    void updateSession(@NonNull Session session);

    /**
     * Started flag as a stream; the status below is read as an int and set as a boolean.
     */
    @NonNull
    LiveData<Boolean> networkMonitoringStarted();

    /**
     * Answers the Versioning inside a WindResponse.
     */
    @NonNull
    LiveData<WindResponse<Versioning>> getVersioning();

    // HashedTripletta
    @NonNull
    LiveData<String> getHashedTripletta();

    @Nullable
    String getFavoriteHashedTripletta();

    /**
     * Takes an optional tripletta; the no-argument overload above takes none.
     */
    @NonNull
    LiveData<String> getHashedTripletta(@Nullable String tripletta);

    /**
     * Returns nothing despite its name; it takes a date as a String.
     */
    void getCalendar(String dateString);

    /**
     * Answers a Calendar at call time, not through a stream.
     */
    Calendar getRealDate();

    /**
     * Takes a boxed Boolean declared never null; paymentTokenPopUp streams it.
     */
    void setPaymentTokenPopUp(@NotNull Boolean paymentTokenPopUp);

    @NonNull
    LiveData<Boolean> paymentTokenPopUp();

    /**
     * Void payload: observers learn only that the dialog should show.
     */
    @NonNull
    SingleLiveEvent<Void> showNetworkMonitoringGeolocationDialog();

    /**
     * Gift visibility is an Integer, stored and streamed like windayVisibility.
     */
    void setWindayGiftVisibility(@NonNull Integer visibility);

    @NonNull
    LiveData<Integer> getWindayGiftVisibility();

    /**
     * Takes a flag and a line code; updateQuanedexDetailTraffic below takes only a flag.
     */
    @NonNull
    void updateQuanedex(boolean updateQuanedexFlag, String lineCode);

    /**
     * Setter and stream for one Uri.
     */
    void setExternalUri(Uri externalUri);

    @NonNull
    LiveData<Uri> getExternalUri();

    @NonNull
    void updateQuanedexDetailTraffic(boolean quanedexDetailTrafficFlag);

    /**
     * Boxed Boolean declared never null.
     */
    void setGracePeriod(@NonNull Boolean gracePeriod);

    // IDENTIFIER
    /**
     * The msisdn of the line the network recognised (the session opened over the SIM).
     */
    LiveData<Resource2<String>> realSimMsisdnOverAuth();
    /**
     * justExecute is the one input; the msisdn is read from realSimMsisdnOverAuth.
     */
    @NonNull void fetchRealSimMsisdnOverAuth(boolean justExecute);
    /**
     * Answers a plain String at call time, not through a stream.
     */
    String getSimEnrichedMsisdn();

    /**
     * Returns nothing; of this interface's members, the callback type taken by
     * addPubSubTokenCallback is the one that names a pub-sub token.
     */
    void getPubSubToken();

    /**
     * Answers an EnrichedResponse inside Resource2.
     */
    @NonNull LiveData<Resource2<EnrichedResponse>> fetchEnrichedToken();

    /**
     * Deletion is by alias while adding takes the whole CreditCard; both answer only Resource2's
     * status.
     */
    @NonNull LiveData<Resource2<Void>> deleteCreditCard(@NonNull String alias);
    @NonNull LiveData<Resource2<Void>> addCreditCard(@NonNull CreditCard creditCard);
    /**
     * Same name overloaded: without an argument it reads an int, with a boolean it sets the
     * status.
     */
    int networkMonitoringStatus();
    void networkMonitoringStatus(boolean networkMonitoringStatus);
    /**
     * A SingleLiveEvent with a Boolean payload.
     */
    @NonNull SingleLiveEvent<Boolean> turnOnMonitoring();
    /**
     * newPassword may be null; the security pack token is raw bytes here, and two flags say
     * whether the server checks the new credential and whether the username is an email.
     */
    void changeUserCredential(@NonNull String loginUsername,
                              @NonNull String loginPassword,
                              @NonNull String newUsername,
                              byte[] tokenSecurityPack,
                              boolean checkNewCredentialByServer,
                              @Nullable String newPassword,
                              boolean emailUsername);
    /**
     * Returns nothing; its result streams from getCheckContractAgreements.
     */
    void checkContractAgreements();
    @NonNull LiveData<Resource2<CheckPendingContractsAgreementsResult>> getCheckContractAgreements();

    // PUB SUB
    void addPubSubTokenCallback(WindManagerImpl.PubSubTokenCallback callback);
}
