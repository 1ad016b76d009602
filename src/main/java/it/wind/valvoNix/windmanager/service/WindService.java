package it.wind.valvoNix.windmanager.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.windmanager.data.ServerErrorResponse;
import it.wind.valvoNix.windmanager.model.abroad.Continent;
import app.roaming.FromAbroadData;
import app.roaming.FromAbroadDetailData;
import app.roaming.FromItalyData;
import app.model7.OfferDetail;
import app.model7.SplashImageResponse;
import app.model7.WindayCalendarResponse;
import shareddata.SharedDataInfo;
import it.dalvara.windmanager.model.lineinfo.RemoveOrder;
import app.category.VasDeactivationResponse;
import it.wind.valvoNix.windmanager.model.lineinfo.VasHistoryResponse;
import app.category.VasResponse;
import app.payment.TiedInfo;
import app.payment.TiedPaymentMethod;
import app.payment.TiedPhone;
import app.model2.AliasRequest;
import app.model2.CheckPendingContractsAgreementsResult;
import it.wind.valvoNix.windmanager.model.main.Contract;
import app.model2.ContractAgreement;
import it.wind.valvoNix.windmanager.model.main.ProfileApp;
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
import invite.Invite;
import invite.Membership;
import it.wind.valvoNix.windmanager.model.offers.ChangeOrderCategoriesResponse;
import app.model3.ChangeOrderCheckResponse;
import app.model3.ChangeOrderCreateResponse;
import it.dalvara.windmanager.model.offers.ChangeOrderOffer;
import it.dalvara.windmanager.model.offers.ChangeOrderParameters;
import app.model3.ChangeOrderRemoveRequest;
import app.model3.ChangeOrderRemoveResponse;
import app.model3.ChangeOrderSubcategoriesResponse;
import app.model3.HashedTriplettaResponse;
import app.model3.ListParametersTag;
import app.model3.VerifyCampaignResponse;
import app.model5.Address;
import app.model5.ApiErrorWrapper;
import app.model5.BillingSummary;
import it.wind.valvoNix.windmanager.model.profile.ConnectFacebookRequest;
import app.model5.Customer;
import app.model5.UserCredentials;
import it.wind.valvoNix.windmanager.model.profile.UserPaymentMethodsRequest;
import it.wind.valvoNix.windmanager.model.store.ActivationResponse;
import app.store.model.StoreDetail;
import app.store.model.StoreEntry;
import it.wind.valvoNix.windmanager.model.store.WindStoreSubmitRequest;
import app.topup4.TopUpOption;
import app.topup4.CheckOrderPendingResponse;
import app.topup4.CheckResponse;
import app.topup4.CreditCard;
import app.topup4.GetPayPalTokenResult;
import app.topup4.PricesResponseChTopUp;
import app.topup4.RegisteredPaymentMethods;
import app.topup4.SubmitAutoRechargeRequest;
import app.topup4.SubmitAutoRechargeWithinOrderRequest;
import app.topup4.TopUpArchiveItem;
import it.wind.valvoNix.windmanager.model.versioning.Versioning;
import it.wind.valvoNix.windmanager.service.rawmodel.JsonSession;

import java.util.List;

import okhttp3.Headers;

public interface WindService {

    /**
     * Callback listener class for async service calls
     *
     * @param <T> The expected type of successful result
     */
    abstract class WindServiceListener<T> {
        /**
         * Success callback
         *
         * @param result the query result
         */
        public abstract void onSuccess(@Nullable T result);

        /**
         * Failure callback
         *
         * @param restError information about the error
         */
        public abstract void onFailure(@NonNull ServerErrorResponse restError);

        /**
         * Header callback: invoked passing headers from the server
         *
         * @param headers the headers returned from server
         */
        public void onHeader(@Nullable Headers headers) {

        }

    }

    /**
     * This takes no customer or line identifier, only the listener.
     */
    void getVersioning(@NonNull WindServiceListener<Versioning> listener);


    //--------------------------------------------AUTH-----------------------------------------------------------------------

    /**
     * Retrieve user's contract
     *
     * @param listener the listener
     */
    void getContract(@NonNull String customerID, @NonNull String contractID, @NonNull WindServiceListener<Contract> listener);


    /**
     * Retrieve user's customer data
     *
     * @param listener the listener
     */
    void getCustomer(@NonNull WindServiceListener<Customer> listener);

    /**
     * Retrieve user's contract
     *
     * @param listener the listener
     */

    void getContracts(@NonNull WindServiceListener<ProfileApp> listener);

    /**
     * The listener is typed Void, so success carries no payload and onSuccess always receives
     * null.
     */
    void setFavoriteLine(@NonNull String customerID, @NonNull String contractID, @NonNull WindServiceListener<Void> listener);

    /**
     * The alias data travels in aliasRequest. As with setFavoriteLine, success carries no payload.
     */
    void setLineAlias(@NonNull String customerID, @NonNull String contractID, @NonNull AliasRequest aliasRequest, @NonNull WindServiceListener<Void> listener);


    //----------------------------------------------------------------------------------------------------------------------------------------------------------

    //--------------------------------------------INIZIO MOVIMENTI-----------------------------------------------------------------------
    /**
     * Retrieve traffic summary for the specified account
     *
     * @param customerID the Id of the account to retrieve summary from
     * @param msisdn the msisdn of the account to retrieve summary from
     * @param listener the listener
     */
    void getTrafficSummary(@NonNull String customerID, @NonNull String msisdn, @NonNull WindServiceListener<Traffic> listener);

    /**
     * Retrieve traffic details for the specified account
     *
     * @param customerID the Id of the account to retrieve details from
     * @param msisdn the msisdn of the account to retrieve details from
     * @param categoryType the category type to retrieve details from
     * @param date if not null a string that represent a date
     * @param listener the listener
     */
    void getTrafficDetails(@NonNull String customerID, @NonNull String msisdn, @NonNull UsageCategory categoryType,
                           @Nullable String date, @NonNull WindServiceListener<List<CategoryDetail>> listener);

    /********************* CONTRACT AGREE ************************/
    /**
     * Check the status of the (pending) agreements of a given contract
     *
     * @param customerID the Id of the account to retrieve details from
     * @param contractID the Id of the contract of the agreements
     * @param listener the listener
     */
    void checkContractAgreements(@NonNull String customerID, @NonNull String contractID, @NonNull WindServiceListener<CheckPendingContractsAgreementsResult> listener);

    /**
     * Retrieve the agreements of a given contract
     *
     * @param customerID the Id of the account to retrieve details from
     * @param contractID the Id of the contract of the agreements
     * @param listener the listener
     */
    void getContractAgreements(@NonNull String customerID, @NonNull String contractID, @NonNull WindServiceListener<ContractAgreement> listener);

    /**
     * Update the status of the (pending) agreements of a given contract
     *
     * @param customerID the Id of the account to retrieve details from
     * @param contractID the Id of the contract of the agreements
     * @param contractAgreement the contract agreement object
     * @param listener the listener
     */
    void updateContractAgreements(@NonNull String customerID, @NonNull String contractID, @NonNull ContractAgreement contractAgreement,  @NonNull WindServiceListener<Void> listener);


    /**
     * Retrieve contractual details for the specified account
     *
     * @param customerID the Id of the account associated
     * @param msisdn the msisdn of the account to retrieve details from
     * @param listener the listener
     */
    void getBillingSummary(@NonNull String customerID, @NonNull String msisdn, @NonNull WindServiceListener<BillingSummary> listener);

    /**
     * email is the only parameter here without a nullability annotation, so this interface does
     * not say whether null may be passed. enabled is a primitive boolean and always carries an
     * explicit value.
     */
    void customerBillingQuanedex(@NonNull String customerID, @NonNull String msisdn, boolean enabled, String email, @NonNull WindServiceListener<ApiErrorWrapper> listener);

    /**
     * This has the same shape as customerBillingQuanedex minus the email argument. Both report
     * through ApiErrorWrapper rather than Void, so a success callback can still carry error
     * details to inspect.
     */
    void customerBillingQuanedexTrafficDetail(@NonNull String customerID, @NonNull String msisdn, boolean enabled, @NonNull WindServiceListener<ApiErrorWrapper> listener);

    /**
     * Retrieve billing history from specified account
     *
     * @param customerID the customer id
     * @param msisdn the msisdn of the account
     * @param listener the listener
     */
    void getBills(@NonNull String customerID, @NonNull String msisdn, @NonNull WindServiceListener<List<Bill>> listener);

    /**
     * Retrieve billing detail of a (succesfully completed) bill
     *
     * @param customerID the customer id
     * @param msisdn the msisdn of the account
     * @param billId the id of the bill
     * @param msisdnSelected the currently selected msisdn
     * @param listener the listener
     */
    void getBillInfo(@NonNull String customerID, @NonNull String msisdn, @NonNull String billId, @NonNull String msisdnSelected, @NonNull WindServiceListener<List<BillInfo>> listener);

    /**
     * Retrieve debits and credits from specified account
     *
     * @param customerID the customer id
     * @param msisdn the msisdn of the account
     * @param listener the listener
     */
    void getDebitsAndCredits(@NonNull String customerID, @NonNull String msisdn, @NonNull WindServiceListener<List<DebitsCredits>> listener);

    /**
     * Send an invite
     *
     * @param customerID the customer id
     * @param msisdn the msisdn of the account
     * @param invite the invite data
     * @param listener the listener
     */
    void invite(@NonNull String customerID, @NonNull String msisdn, @NonNull Invite invite, @NonNull WindServiceListener<Membership> listener);

    /**
     * Retrieve all guest membership for the specified account
     *
     * @param customerID the customer id of the account
     * @param msisdn the msisdn of the account
     * @param listener the listener
     */
    void getInviteHistory(@NonNull String customerID, @NonNull String msisdn, @NonNull WindServiceListener<Membership> listener);

    /**
     * Retrieve the paypal token result
     *
     * @param customerID the customer id of the account
     * @param msisdn the msisdn of the account
     * @param listener the listener
     */
    void getPayPalToken(@NonNull String customerID, @NonNull String msisdn, @NonNull WindServiceListener<GetPayPalTokenResult> listener);

    /**
     * Submit billing payment via PayPal paying new funding instrument
     *
     * @param dryRun the dryRun flag
     * @param confirm the confirm flag
     * @param customerID the customer id
     * @param msisdn the msisdn of the account
     * @param listener the listener
     */
    void requestPayPalBillingPayToken(boolean dryRun, boolean confirm, @NonNull String customerID, @NonNull String msisdn, @NonNull WindServiceListener<PayPalBillingPayStepOneSubmissionResponse> listener);


    /**
     * Confirm the billing payment via PayPal paying new funding instrument
     * @param customerID the customer id
     * @param paypalToken the paypal funding token
     * @param listener the listener
     */
    void confirmPayPalBillingPayPayment(@NonNull String customerID, String paypalToken, @NonNull WindServiceListener<BillingPaySubmissionResponse> listener);

    /**
     * Submit billing payment via credit card paying a new funding instrument
     *
     * @param creditCard the credit card to pay
     * @param dryRun the dryRun flag
     * @param autoPayPay the auto pay pay flag
     * @param confirm the confirm flag
     * @param customerID the customer id
     * @param msisdn the msisdn of the account
     * @param channel the channel
     * @param listener the listener
     */
    void submitCreditCardBillingPayPayment(@NonNull CreditCard creditCard, boolean dryRun, boolean autoPayPay, boolean confirm, @NonNull String customerID, @NonNull String msisdn, @NonNull String channel, @NonNull WindServiceListener<BillingPaySubmissionResponse> listener);

    /**
     * Submit billing payment via PayPal paying an existing registered card
     *
     * @param dryRun the dryRun flag
     * @param confirm the confirm flag
     * @param customerID the customer id
     * @param msisdn the msisdn of the account
     * @param paypalAgreementId the paypal funding agreement
     * @param channel the channel
     * @param listener the listener
     */
    void submitPayPalAgreementBillingPayPayment(@NonNull String customerID, boolean dryRun, boolean confirm, @NonNull String msisdn, @NonNull String paypalAgreementId, @NonNull String channel, @NonNull  WindServiceListener<BillingPaySubmissionResponse> listener);

    /**
     * Retrieve RegisteredPaymentMethods from specified account
     *
     * @param customerID the customerID the customer id
     * @param msisdn the msisdn of the account
     * @param listener the listener
     */
    void getRegisteredPaymentMethods(@NonNull String customerID, @NonNull String msisdn, @NonNull WindServiceListener<RegisteredPaymentMethods> listener);

    /**
     * This is keyed by customerID and billId with no msisdn. Its companion paymentProofRetrieve
     * takes only the listener.
     */
    void paymentProofGive(@NonNull String customerID, @NonNull String billId, @NonNull WindServiceListener<Void> listener);

    /**
     * Retrieve paymentProofRetrieve from the user
     *
     * @param listener the listener
     */
    void paymentProofRetrieve(@NonNull WindServiceListener<List<BillToProof>> listener);

     /********************* HISTORY PAGE ************************/
     /**
      * Retrieve HISTORY
      *
      * @param customerID the customer id
      * @param msisdn the msisdn of the account
      * @param tagService the channel
      * @param listener the listener
      */
    void getVasHistory(@NonNull String customerID, @NonNull String msisdn, @NonNull String tagService, @NonNull WindServiceListener<VasHistoryResponse> listener);

    /**
     * Retrieve VAS Services
     *
     * @param msisdn the msisdn of the account
     * @param listener the listener
     */
    void getVasServices(@NonNull String msisdn, @NonNull WindServiceListener<VasResponse> listener);

    /**
     * Deactivation of VAS Services
     *
     * @param customerID the customer id
     * @param msisdn the msisdn of the account
     * @param listener the listener
     */
    void vasDeactivation(@NonNull String customerID,@NonNull String msisdn,  @NonNull WindServiceListener<VasDeactivationResponse> listener);


    //----------------------------------------------------------------------------------------------------------------------------------------------------------

    //--------------------------------------------INIZIO ---SPLASH SHARED PREF-----------------------------------------------------------------------

    /**
     * Retrieve splash image
     *
     * @param listener the listener
     */
    void getSplashImage(@NonNull WindServiceListener<SplashImageResponse> listener);


    void getRatesFromItaly(@NonNull String customerID,
                           @NonNull String msisdn,
                           @NonNull String language,
                           @NonNull WindServiceListener<FromItalyData> listener);

    /**
     * The second argument is named id, whereas getRatesFromItaly and getRatesFromAbroadDetail take
     * msisdn in that position. The order is customerID, id, language.
     */
    void getRatesFromAbroad(@NonNull String customerID,
                            @NonNull String id,
                            @NonNull String language,
                            @NonNull WindServiceListener<FromAbroadData> listener);


    /**
     * This has the same argument order as getRatesFromItaly but yields FromAbroadDetailData.
     */
    void getRatesFromAbroadDetail(@NonNull String customerID,
                                  @NonNull String msisdn,
                                  @NonNull String language,
                                  @NonNull WindServiceListener<FromAbroadDetailData> listener);
    /**
     * This takes no customer or line identifier, only the listener.
     */
    void getContinents(@NonNull WindServiceListener<List<Continent>> listener);

    /**
     * Retrieve Wind Store list
     *
     * @param customerID the customer id
     * @param msisdn the msisdn of the account
     * @param listener the listener
     */
    void getWindStoreList(@Nullable String customerID, @NonNull String msisdn, @NonNull WindServiceListener<List<StoreEntry>> listener);

    /**
     * Retrieve Wind Store detail
     *
     * @param customerID the customer id
     * @param storeID the store id
     * @param listener the listener
     */
    void getWindStoreDetail(@NonNull String customerID, @NonNull String storeID, @NonNull WindServiceListener<StoreDetail> listener);


    //----------------------------------------------------------------------------------------------------------------------------------------------------------

    //--------------------------------------------INIZIO CURRENT OFFERS-----------------------------------------------------------------------

    /**
     * Retrieve the hashed tripletta of the (enriched) user
     *
     * @param customerID the customer id
     * @param msisdn the msisdn of the account
     * @param rawPlistFileName the raw plist file name as retrieved by the list.plist file
     * @param listener the listener
     */
    void getHashedTripletta(@NonNull String customerID, @NonNull String msisdn, @NonNull String rawPlistFileName, @NonNull WindServiceListener<HashedTriplettaResponse> listener);

    /**
     * Retrive a list of offers belonging to a specific category
     *
     * @param customerID the customer id
     * @param msisdn the msisdn of the account
     * @param categoryId this is the id of the category whose we want to retrieve the offers
     * @param type this is the type of the search (new | all), can be null
     * @param subcategoryId this is the id of the subcategory whose we want to retrieve the offers, can be null
     * @param listener the listener
     */
    void getOfferDetail(@NonNull String customerID, @NonNull String msisdn, @NonNull String categoryId, @Nullable String type, @Nullable String subcategoryId,  @NonNull WindServiceListener<ChangeOrderOffer> listener);


    /**
     * Retrive an offer detail
     *
     * @param customerID the customer id
     * @param msisdn the msisdn of the account
     * @param offerID the id of the offer
     * @param channel the channel that is accessing
     * @param listener the listener
     */
    void getOfferDetail(@NonNull String customerID, @NonNull String msisdn, @NonNull String offerID, @NonNull String channel, @NonNull WindServiceListener<OfferDetail> listener);

    /**
     * The campaign is identified by a ListParametersTag object rather than by a string id.
     */
    void verifyCampaign(@NonNull String customerID, @NonNull String msisdn, @NonNull ListParametersTag listParametersTag, @NonNull WindServiceListener<VerifyCampaignResponse> listener);

    /**
     * Only customer and line identifiers are needed. Subcategories are fetched separately through
     * changeOrderSubcategories with a categoryId.
     */
    void changeOrderCategories(@NonNull String customerID, @NonNull String msisdn, @NonNull WindServiceListener<ChangeOrderCategoriesResponse> listener);

    void changeOrderSubcategories(@NonNull String customerID, @NonNull String msisdn, @NonNull String categoryId, @NonNull Boolean deletePendingOrderCart, @NonNull WindServiceListener<ChangeOrderSubcategoriesResponse> listener);

    /**
     * This has the same parameter shape as changeOrderCreate below and the same
     * ChangeOrderCreateResponse result, but it is keyed by an existing orderId rather than an
     * offerId. Either call's result can therefore be handled by the same code. parameters may be
     * null. isCheckOnly is a primitive and must always be given.
     */
    void changeOrderEdit(@NonNull String customerID, @NonNull String msisdn, @NonNull String orderId, @Nullable List<ChangeOrderParameters> parameters, boolean isCheckOnly, @NonNull String channel, @NonNull WindServiceListener<ChangeOrderCreateResponse> listener);

    /**
     * This is keyed by offerId, whereas changeOrderEdit is keyed by orderId. Mixing the two
     * identifiers up still compiles, because both are plain Strings.
     */
    void changeOrderCreate(@NonNull String customerID, @NonNull String msisdn, @NonNull String offerId, @Nullable List<ChangeOrderParameters> parameters, boolean isCheckOnly, @NonNull String channel, @NonNull WindServiceListener<ChangeOrderCreateResponse> listener);

    /**
     * This overload and the next share a name but differ in arity and result type. This
     * four-argument form reports through a Void listener, so success yields no response body. Pick
     * the six-argument form when a ChangeOrderCheckResponse is needed.
     */
    void changeOrderCheck(@NonNull String customerID, @NonNull String msisdn, @NonNull String aidCart, @NonNull WindServiceListener<Void> listener);

    /**
     * This six-argument form adds the isRestore flag and a non-null channel, and it delivers a
     * ChangeOrderCheckResponse. Switching a caller between the two overloads changes the listener
     * type it must supply.
     */
    void changeOrderCheck(@NonNull String customerID, @NonNull String msisdn, @NonNull String aidCart, boolean isRestore, @NonNull String channel, @NonNull WindServiceListener<ChangeOrderCheckResponse> listener);

    /**
     * This takes a ChangeOrderRemoveRequest, the same request type name used by the removal flow,
     * and it answers with an ApiErrorWrapper rather than Void.
     */
    void checkSecurityPack(@NonNull String customerID, @NonNull String msisdn, @NonNull ChangeOrderRemoveRequest changeOrderRemoveRequest, @NonNull WindServiceListener<ApiErrorWrapper> listener);

    /**
     * removedOrderIds is a nullable list of RemoveOrder objects, not of id strings, despite its
     * name. The orderId, isCheckOnly and channel arguments follow the same pattern as
     * changeOrderEdit and changeOrderCreate.
     */
    void changeOrderRemove(@NonNull String customerID, @NonNull String msisdn, @NonNull String orderId, @Nullable List<RemoveOrder> removedOrderIds, boolean isCheckOnly, @NonNull String channel, @NonNull WindServiceListener<ChangeOrderRemoveResponse> listener);



    //----------------------------------------------------------------------------------------------------------------------------------------------------------

    //--------------------------------------------INIZIO Profile-----------------------------------------------------------------------

    /********************* UPDATE BILLING ADRRESS ************************/
    void updateBillingAddress(@NonNull String customerID, @NonNull String msisdn, @NonNull Address address, @NonNull WindServiceListener<Void> listener);

    /********************* UPDATE EMAIL + PASSWORD ************************/
    void updateUserCredentials(@NonNull UserCredentials userCredentials,  @NonNull WindServiceListener<ApiErrorWrapper> listener);

    /********************* UPDATE DEFAULT DELIVERY ADDRESS ************************/
    void updateUserEditPaymentMethod(@NonNull UserPaymentMethodsRequest userPaymentMethodsRequest, @NonNull WindServiceListener<Void> listener);

    /********************* CONNECT TO FACEBOOK ************************/
    void connectToFacebook(@NonNull ConnectFacebookRequest connectFacebookRequest, @NonNull WindServiceListener<Void> listener);
    /**
     * This takes no request object, unlike connectToFacebook, and it reports only success or
     * failure through a Void listener.
     */
    void disconnectToFacebook( @NonNull WindServiceListener<Void> listener);

    //----------------------------------------------------------------------------------------------------------------------------------------------------------


    //--------------------------------------------INIZIO Auth Customer-----------------------------------------------------------------------
    /**
     * ENRICH
     * @param customerID the customer id
     * @param msisdn the msisdn of the account
     * @param hash the hash
     * @param listener the listener
     */
    void msisdnEnriched(@NonNull String customerID, @NonNull String msisdn, @NonNull String hash,
                        @NonNull WindServiceListener<JsonSession> listener);

    //----------------------------------------------------------------------------------------------------------------------------------------------------------

    //--------------------------------------------AUTO RECHARGE-----------------------------------------------------------------------
    void getTopUpHistory(@NonNull String customerID, @NonNull String msisdn, @NonNull WindServiceListener<List<TopUpArchiveItem>> listener);

    /**
     * This returns a CheckResponse. The pending-order variant below returns a different type,
     * CheckOrderPendingResponse, so the two results are not interchangeable.
     */
    void getOrderAutoRecharge(@NonNull String customerID, @NonNull String msisdn, @NonNull WindServiceListener<CheckResponse> listener);

    /**
     * This is the pending-order counterpart of getOrderAutoRecharge. Its result feeds the
     * orderID-based submitAutoRechargeWithinOrder only if the caller extracts the id itself.
     */
    void getOrderPendingAutoRecharge(@NonNull String customerID, @NonNull String msisdn, @NonNull WindServiceListener<CheckOrderPendingResponse> listener);

    /**
     * Submit a auto-recharge for a topup
     *
     * @param customerID the customerId
     * @param msisdn the msisdn (phone)
     * @param listener the listener
     */
    void submitAutoRecharge(@NonNull String customerID, @NonNull String msisdn, @NonNull SubmitAutoRechargeRequest submitAutoRechargeRequest, @NonNull WindServiceListener<Void> listener);

    /**
     * Submit a auto-recharge for a orderPending
     *
     * @param customerID the customerId
     * @param orderID the orderId
     * @param listener the listener
     */
    void submitAutoRechargeWithinOrder(@NonNull String customerID,  @NonNull String orderID, @NonNull SubmitAutoRechargeWithinOrderRequest  submitAutoRechargeWithinOrderRequest, @NonNull WindServiceListener<Void> listener);

    /**
     * Disable the auto-recharge for a phone
     *
     * @param customerID the customerId
     * @param msisdn the msisdn (phone)
     * @param listener the listener
     */
    void disableAutoRecharge(@NonNull String customerID,  @NonNull String msisdn, @NonNull WindServiceListener<Void> listener);

    //----------------------------------------------------------------------------------------------------------------------------------------------------------

    //--------------------------------------------GET PRICESSSS-----------------------------------------------------------------------
    /**
     * Retrieve the list of prices
     *
     * @param listener the listener
     */
    void getPrices(@NonNull String customerID,
                   @NonNull String msisdn,
                   @NonNull WindServiceListener<List<PricesResponseChTopUp>> listener);


    //--------------------------------------------TiedHEBREW-----------------------------------------------------------------------

    void getTiedInfo(@NonNull WindServiceListener<List<TiedInfo>> listener);


    //--------------------------------------------McMeInHebrew-----------------------------------------------------------------------
    void getMobileTicketingList(@Nullable String loginType, @NonNull String loginValue, @NonNull WindServiceListener<List<MyTicketEntry>> listener);

    /**
     * Both ticketID and msisdn are required here, while getMobileTicketingList accepts a null
     * loginType.
     */
    void getMobileTicketingDetail(@NonNull String ticketID, @NonNull String msisdn, @NonNull WindServiceListener<MyTicketEntryDetail> listener);

    //--------------------------------------------Wind store-----------------------------------------------------------------------

    void submitWindStore(@NonNull WindStoreSubmitRequest windStoreSubmitRequest, @NonNull WindServiceListener<ActivationResponse> listener);

    //----------------------------------------------------------------------------------------------------------------------------------------------------------

    //--------------------------------------------SHARED DATA-----------------------------------------------------------------------
    /**
     * Retrieve sharedDataInfo
     *
     * @param customerID the customer id
     * @param msisdn the msisdn of the account
     * @param listener the listener
     */
    void getSharedDataInfo(@NonNull String customerID, @NonNull String msisdn, @NonNull WindServiceListener<SharedDataInfo> listener);

    /**
     * Children are added as a non-null list of contract ids in one call. Removal below takes a
     * single contractId per call.
     */
    void addSharedDataChildren(@NonNull String customerID, @NonNull String msisdn, @NonNull List<String> contractIds, @NonNull WindServiceListener<Void> listener);
    /**
     * This removes one child per call. Removing several means issuing several calls, each with its
     * own Void listener.
     */
    void removeSharedDataChild(@NonNull String customerID, @NonNull String msisdn, @NonNull String contractId, @NonNull WindServiceListener<Void> listener);


    //--------------------------------------------2WINDA-----------------------------------------------------------------------
    void getCalendar(@NonNull WindServiceListener<WindayCalendarResponse> listener, String msisdn);

    //----------------------------------------------------------------------------------------------------------------------------------------------------------






    //BILLING
    /*--------------------------FINE MOVIMENTI-------------------------------*/

    /*Recharge*/
    void addCreditCard(@NonNull CreditCard creditCard, @NonNull WindServiceListener<Void> listener);


    /**
     * Cards are removed by token, whereas addCreditCard takes a whole CreditCard object.
     */
    void deleteCreditCard(@NonNull String token, @NonNull WindServiceListener<Void> listener);

    /**
     * Both identifiers are required. The payments arrive as a list whose success value is
     * nullable.
     */
    void getTiedPayments(@NonNull String customerID, @NonNull String msisdn, @NonNull WindServiceListener<List<TiedPayment>> listener);

    /**
     * Both this and getRegisteredPaymentMethods take customerID and msisdn and return
     * RegisteredPaymentMethods. Only the method name separates the top-up lookup from the billing
     * one, so check which one a screen calls.
     */
    void getTopUpRegisteredPaymentMethods(@NonNull String customerID, @NonNull String msisdn, @NonNull WindServiceListener<RegisteredPaymentMethods> listener);

    /**
     * This is keyed by customerID and an iccid, not by an msisdn like most calls in this
     * interface. Passing a phone number here still type-checks, because both are Strings.
     */
    void getTiedPaymentMethod(@NonNull String customerID, @NonNull String iccid, @NonNull WindServiceListener<TiedPaymentMethod> listener);

    /**
     * As with getTiedPaymentMethod, the line is identified by iccid. The result is a list, which
     * may be empty or null according to the listener contract.
     */
    void getTiedPhones(@NonNull String customerID, @NonNull String iccid, @NonNull WindServiceListener<List<TiedPhone>> listener);

    /**
     * Retrieve the paypal token result for rechare
     *
     * @param dryRun the dryRun flag
     * @param confirm the confirm flag
     * @param amount the amount of the recharge
     * @param msisdn the msisdn of the account
     * @param listener the listener
     */
    void requestPayPalTopUpToken(boolean dryRun, boolean confirm, @NonNull TopUpOption amount, @NonNull String msisdn, @NonNull WindServiceListener<PayPalBillingPayStepOneSubmissionResponse> listener);

    /**
     * This mirrors confirmPayPalBillingPayPayment but yields a PayPalBillingPayStepOneSubmissionResponse.
     * paypalToken has no nullability annotation, unlike customerID and the listener.
     */
    void confirmPayPalTopUpPayment(@NonNull String customerID, String paypalToken, @NonNull WindServiceListener<PayPalBillingPayStepOneSubmissionResponse> listener);


    /**
     * Submit a credit card payment for a top up
     *
     * @param creditCard the credit card to pay
     * @param dryRun the dryRun flag
     * @param autoPayPay the auto pay pay flag
     * @param confirm the confirm flag
     * @param amount the amount of the recharge
     * @param msisdn the msisdn of the account
     * @param listener the listener
     */
    void submitCreditCardTopUpPayment(@NonNull CreditCard creditCard, boolean dryRun, boolean autoPayPay, boolean confirm, @NonNull TopUpOption amount, @NonNull String customerID, @NonNull String msisdn, @NonNull WindServiceListener<PayPalBillingPayStepOneSubmissionResponse> listener);

    /**
     * Submit a PayPal agreement payment for a top up
     *
     * @param dryRun the dryRun flag
     * @param confirm the confirm flag
     * @param amount the amount of the recharge
     * @param msisdn the msisdn of the account
     * @param agreementID the paypal agreement
     * @param listener the listener
     */
    void submitPayPalAgreementTopUpPayment(@NonNull String customerID, boolean dryRun, boolean confirm, @NonNull TopUpOption amount, @NonNull String msisdn, @NonNull String agreementID, @NonNull WindServiceListener<PayPalBillingPayStepOneSubmissionResponse> listener);

    /**
     * Submit a business account payment for a top up
     *
     * @param customerID the customerID
     * @param confirm the confirm flag
     * @param amount the amount of the recharge
     * @param msisdn the msisdn of the account
     * @param channel the channel
     * @param listener the listener
     */
    void submitBillingAccountTopUpPayment(@NonNull String customerID, boolean confirm, @NonNull TopUpOption amount, @NonNull String msisdn, @NonNull String channel, @NonNull WindServiceListener<PayPalBillingPayStepOneSubmissionResponse> listener);

    /**
     * Submit a business account payment for a top up
     *
     * @param customerID the customerID
     * @param confirm the confirm flag
     * @param amount the amount of the recharge
     * @param msisdn the msisdn of the account
     * @param channel the channel
     * @param listener the listener
     */
    void submitBillingAccountSmeTopUpPayment(@NonNull String customerID, boolean confirm, @NonNull TopUpOption amount, @NonNull String msisdn, @NonNull String channel, @NonNull WindServiceListener<PayPalBillingPayStepOneSubmissionResponse> listener);

    /**
     * Submit a scratch card payment for a top up
     *
     * @param customerID the customerID
     * @param msisdn the msisdn of the account
     * @param listener the listener
     */
    void submitScratchCardTopUpPayment(@NonNull String customerID, @NonNull String msisdn, @NonNull WindServiceListener<PayPalBillingPayStepOneSubmissionResponse> listener);

    /**
     * This takes only the listener, whereas getPrices takes customerID and msisdn. Both deliver
     * List<PricesResponseChTopUp>, so the caller must pick the variant that matches whether a line is
     * known.
     */
    void getTopUpPrices (@NonNull WindServiceListener<List<PricesResponseChTopUp>> listener);

}
