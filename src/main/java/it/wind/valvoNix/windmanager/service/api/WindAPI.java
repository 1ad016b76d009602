/*
 * Declares a backend's HTTP endpoints as a Retrofit service interface: each abstract method maps
 * to one request, with the verb and path from its annotation, query parameters from its @Query
 * arguments and a converted request body from its @Body argument. Most methods identify a line by
 * a contractId and lineId query pair, so callers need both before they can reach line-scoped data,
 * while a few take no identifiers at all. Retrofit builds a new Call on each invocation, and
 * nothing is sent until the caller executes or enqueues it. Bill payments and top-ups are split
 * into submit and result endpoints for each payment-method path segment. Several names are
 * overloaded, and those overloads differ in verb, path, parameters or declared response type.
 */
package it.wind.valvoNix.windmanager.service.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.windmanager.model.abroad.Continent;
import app.roaming.FromAbroadData;
import app.roaming.FromAbroadDetailData;
import app.roaming.FromItalyData;
import app.model7.OfferDetail;
import app.model7.SplashImageResponse;
import app.model7.WindayCalendarResponse;
import shareddata.AddSharedDataChildrenRequest;
import shareddata.SharedDataInfo;
import app.category.VasDeactivationResponse;
import it.wind.valvoNix.windmanager.model.lineinfo.VasHistoryResponse;
import app.category.VasResponse;
import app.payment.TiedInfo;
import app.payment.TiedPaymentMethod;
import app.model2.AliasRequest;
import app.model2.CheckPendingContractsAgreementsResult;
import it.wind.valvoNix.windmanager.model.main.Contract;
import app.model2.ContractAgreement;
import app.model2.FavoriteLine;
import app.model2.LineAlias;
import it.wind.valvoNix.windmanager.model.main.ProfileApp;
import billing.Bill;
import billing.BillInfoResponse;
import billing.BillToProof;
import billing.BillingPayPaymentSubmissionConfirmationRequest;
import it.wind.valvoNix.windmanager.model.movements.BillingPaySubmissionResponse;
import billing.CategoryDetail;
import billing.CreditCardBillingPaySubmissionRequest;
import billing.DebitsCredits;
import billing.PayPalBillingPayStepOneSubmissionResponse;
import billing.PayPalBillingPaySubmissionRequest;
import it.wind.valvoNix.windmanager.model.movements.PaymentProofGiveRequest;
import billing.PaymentProofGiveResponse;
import billing.TiedPayment;
import billing.Traffic;
import it.wind.valvoNix.windmanager.model.myticket.MyTicketEntry;
import it.wind.valvoNix.windmanager.model.myticket.MyTicketEntryDetail;
import invite.Invite;
import invite.Membership;
import app.model3.CatalogOrderPayload;
import it.wind.valvoNix.windmanager.model.offers.ChangeOrderCategoriesResponse;
import app.model3.ChangeOrderCheckResponse;
import app.model3.ChangeOrderCreateRequest;
import app.model3.ChangeOrderCreateResponse;
import it.dalvara.windmanager.model.offers.ChangeOrderOffer;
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
import app.model5.EditQuanedex;
import app.model5.EditQuanedexTrafficDetail;
import app.model5.UserCredentials;
import it.wind.valvoNix.windmanager.model.profile.UserPaymentMethodsRequest;
import it.wind.valvoNix.windmanager.model.store.ActivationResponse;
import app.store.model.StoreDetail;
import app.store.model.StoreEntry;
import it.wind.valvoNix.windmanager.model.store.WindStoreSubmitRequest;
import app.topup4.BillingAccountTopUpSubmissionRequest;
import app.topup4.CheckOrderPendingResponse;
import app.topup4.CheckResponse;
import app.topup4.CreditCard;
import app.topup4.CreditCardTopUpSubmissionRequest;
import app.topup4.GetPayPalTokenResult;
import it.wind.valvoNix.windmanager.model.topup.PayPalTopUpSubmissionRequest;
import app.topup4.PricesResponseChTopUp;
import app.topup4.RegisteredPaymentMethods;
import app.topup4.SubmitAutoRechargeRequest;
import app.topup4.SubmitAutoRechargeWithinOrderRequest;
import app.topup4.TopUpArchiveItem;
import app.topup4.TopUpPaymentSubmissionConfirmationRequest;
import app.topup4.TopUpScratchCardSubmission;
import it.wind.valvoNix.windmanager.model.versioning.Versioning;
import it.wind.valvoNix.windmanager.service.rawmodel.JsonSession;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The paths have no leading slash, so Retrofit resolves them under the base URL's path, and
 * Retrofit accepts only a base URL that ends in "/". The v1 and v2 prefixes are both resolved from
 * that one base URL.
 */
public interface WindAPI {

    /**
     * Takes no arguments, so nothing in the URL names the customer. Each returned Call can be
     * executed only once, so a retry must use clone().
     */
    @NonNull
    @GET("v1/customer/me")
    Call<Customer> customerMe();

    /**
     * With Call<Void>, Retrofit discards the response body, so the caller can only judge success
     * from the status code through Response.isSuccessful().
     */
    @NonNull
    @POST("v1/customer/edit-payment-method")
    Call<Void> customersMeEditPaymentMethod(@NonNull @Body UserPaymentMethodsRequest body);

    /**
     * The 2xx body is converted into ApiErrorWrapper rather than discarded, so the caller reads
     * the outcome from a successful reply. On a non-2xx reply, body() is null and the content
     * stays in errorBody().
     */
    @NonNull
    @POST("v1/authentication/edit-user-credentials")
    Call<ApiErrorWrapper> customersMeEditUserCredentials(@NonNull @Body UserCredentials userCredentials);

    @NonNull
    @POST("v1/customer/connect-to-facebook")
    Call<Void> customersMeConnectToFacebook(@NonNull @Body ConnectFacebookRequest request);

    @NonNull
    @POST("v1/customer/disconnect-from-facebook")
    Call<Void> customersMeDisconnectFromFacebook();

    @NonNull
    @GET("v1/app/profile")
    Call<ProfileApp> loadProfileApp();

    /**
     * Shares its path with the next overload, and the two are told apart by the Invite argument.
     * This one issues a GET, and the other posts the invite and also parses the reply as
     * Membership.
     */
    @NonNull
    @GET("v1/membership/friends")
    Call<Membership> friends(@NonNull @Query("contractId") String contractId,
                             @NonNull @Query("lineId") String lineId);

    @NonNull
    @POST("v1/membership/friends")
    Call<Membership> friends(@NonNull @Query("contractId") String contractId,
                             @NonNull @Query("lineId") String lineId,
                             @NonNull @Body Invite body);

    @NonNull
    @GET("v1/contract/lineunfolded")
    Call<Contract> contractsLineUnfolded(@NonNull @Query("contractId") String contractId,
                                         @NonNull @Query("lineId") String lineId);

    @NonNull
    @GET("v1/traffic/summary")
    Call<Traffic> contractsTrafficSummary(@NonNull @Query("contractId") String contractId,
                                                 @NonNull @Query("lineId") String lineId);

    @NonNull
    @GET("v1/contract/credit/debits-credits")
    Call<List<DebitsCredits>> contractsCreditDebitsCredits(@NonNull @Query("contractId") String contractId,
                                                           @NonNull @Query("lineId") String lineId);

    @NonNull
    @GET("v1/contract/credit/recharge-history")
    Call<List<TopUpArchiveItem>> contractsCreditRechargeHistory(@NonNull @Query("contractId") String contractId,
                                                                @NonNull @Query("lineId") String lineId);

    @NonNull
    @GET("v1/payment/bills")
    Call<List<Bill>> contractsBills(@NonNull @Query("contractId") String contractId,
                                               @NonNull @Query("lineId") String lineId);

    /**
     * issueDate is passed as a plain String and sent as given, after URL-encoding, so the caller
     * decides its format. Together with billNumber, it selects one bill of the line.
     */
    @NonNull
    @GET("v1/payment/bills/bill-traffic")
    Call<BillInfoResponse> contractsBillInfo(@NonNull @Query("contractId") String contractId,
                                             @NonNull @Query("lineId") String lineId,
                                             @NonNull @Query("billNumber") String billNumber,
                                             @NonNull @Query("issueDate") String issueDateString);

    @NonNull
    @GET("v1/traffic/details")
    Call<List<CategoryDetail>> contractsTrafficDetails(@NonNull @Query("contractId") String contractId,
                                                       @NonNull @Query("lineId") String lineId,
                                                       @NonNull @Query("trafficType") String trafficType,
                                                       @Nullable @Query("pin") String pin);

    /**
     * Credit-card bill payment uses two POSTs under the same CREDIT_CARD segment, submit and
     * result, and both replies are parsed as BillingPaySubmissionResponse.
     */
    @NonNull
    @POST("v1/billing-pay/CREDIT_CARD/submit")
    Call<BillingPaySubmissionResponse> billingPayCreditCardSubmit(@NonNull @Body CreditCardBillingPaySubmissionRequest body);

    @NonNull
    @POST("v1/billing-pay/CREDIT_CARD/result")
    Call<BillingPaySubmissionResponse> billingPayCreditCardSubmitConfirmation(@NonNull @Body BillingPayPaymentSubmissionConfirmationRequest body);

    /**
     * Uses the same verb, path and request type as the next method. Retrofit picks the converter
     * from the declared return type, so the only difference is how the reply is parsed: here as
     * the step-one response, there as BillingPaySubmissionResponse.
     */
    @NonNull
    @POST("v1/billing-pay/PAYPAL/submit")
    Call<PayPalBillingPayStepOneSubmissionResponse> billingPayPayPalRequestToken(@NonNull @Body PayPalBillingPaySubmissionRequest body);

    @NonNull
    @POST("v1/billing-pay/PAYPAL/submit")
    Call<BillingPaySubmissionResponse> billingPayPayPalAgreementPaymentSubmit(@NonNull @Body PayPalBillingPaySubmissionRequest body);

    /**
     * Takes the same confirmation request type as the credit-card result endpoint, and only the
     * PAYPAL path segment differs.
     */
    @NonNull
    @POST("v1/billing-pay/PAYPAL/result")
    Call<BillingPaySubmissionResponse> billingPayPayPalSubmitConfirmation(@NonNull @Body BillingPayPaymentSubmissionConfirmationRequest body);

    @NonNull
    @GET("v1/customer/billing/summary")
    Call<BillingSummary> billingSummary(@NonNull @Query("contractId") String contractId,
                                        @NonNull @Query("lineId") String lineId);

    /**
     * The line is identified by query parameters, and the new address travels as the body.
     */
    @NonNull
    @POST("v1/customer/billing/update-address")
    Call<Void> updateBillingAddress(@NonNull @Query("contractId") String contractId,
                                    @NonNull @Query("lineId") String lineId,
                                    @NonNull @Body Address address);

    @NonNull
    @POST("v1/payment-proof/give")
    Call<PaymentProofGiveResponse> paymentProofGive(@NonNull @Body PaymentProofGiveRequest body);

    /**
     * Sends no contract or line identifiers, unlike most reads here.
     */
    @NonNull
    @GET("v1/payment-proof/retrieve")
    Call<List<BillToProof>> paymentProofRetrieve();

    /**
     * First of three overloads on the same GET path. This one sends only offerCode, contractId and
     * lineId, and its reply is parsed as OfferDetail.
     */
    @NonNull
    @GET("v1/order/offers")
    Call<OfferDetail> offers(@NonNull @Query("offerCode") String offerCode,
                              @NonNull @Query("contractId") String contractId,
                              @NonNull @Query("lineId") String lineId);

    /**
     * Adds popzCode as a required query. The reply type is still OfferDetail.
     */
    @NonNull
    @GET("v1/order/offers")
    Call<OfferDetail> offers(@NonNull @Query("offerCode") String offerCode,
                              @NonNull @Query("contractId") String contractId,
                              @NonNull @Query("lineId") String lineId,
                              @NonNull @Query("popzCode") String popzCode);

    @NonNull
    @GET("v1/order/offers")
    Call<ChangeOrderOffer> offers(@NonNull @Query("offerCode") String offerCode,
                             @NonNull @Query("contractId") String contractId,
                             @NonNull @Query("lineId") String lineId,
                                  @Nullable @Query("popzCode") String popzCode,
                                  @Nullable @Query("canale") String canale);

    @NonNull
    @GET("v2/order/change-order/categories")
    Call<ChangeOrderCategoriesResponse> changeOrderCategories(@NonNull @Query("contractId") String contractId,
                                                              @NonNull @Query("lineId") String lineId);

    /**
     * A categoryId from the categories call narrows the listing. Retrofit writes the Boolean
     * flagCampaign as "true" or "false" and omits it when null.
     */
    @NonNull
    @GET("v2/order/change-order/subcategories")
    Call<ChangeOrderSubcategoriesResponse> changeOrderSubcategories(@NonNull @Query("contractId") String contractId,
                                                                    @NonNull @Query("lineId") String lineId,
                                                                    @NonNull @Query("categoryId") String categoryId,
                                                                    @Nullable @Query("flagCampaign") Boolean flagCampaign);

    /**
     * Two methods share this name, and Java picks one by the static type of the third argument. A
     * CatalogOrderPayload selects this POST with a body.
     */
    @NonNull
    @POST("v2/order/change-order/check")
    Call<ChangeOrderCheckResponse> changeOrderCheck(@NonNull @Query("contractId") String contractId,
                                                    @NonNull @Query("lineId") String lineId,
                                                    @NonNull @Body CatalogOrderPayload catalogOrderPayload);

    /**
     * A String third argument selects this GET to check-numero-master, which sends msisdnMaster as
     * a query and discards the reply body.
     */
    @NonNull
    @GET("v2/order/change-order/check-numero-master")
    Call<Void> changeOrderCheck(@NonNull @Query("contractId") String contractId,
                                @NonNull @Query("lineId") String lineId,
                                @NonNull @Query("msisdnMaster") String msisdnMaster);

    /**
     * Create and edit share the request and response types and differ only in path. The offer is
     * named by the offerCode query, and its details are in the body.
     */
    @NonNull
    @POST("v2/order/change-order/create")
    Call<ChangeOrderCreateResponse> changeOrderCreate(@NonNull @Query("contractId") String contractId,
                                                      @NonNull @Query("lineId") String lineId,
                                                      @NonNull @Query("offerCode") String offerCode,
                                                      @NonNull @Body ChangeOrderCreateRequest changeOrderCreateRequest);

    @NonNull
    @POST("v2/order/change-order/edit")
    Call<ChangeOrderCreateResponse> changeOrderEdit(@NonNull @Query("contractId") String contractId,
                                                      @NonNull @Query("lineId") String lineId,
                                                      @NonNull @Query("offerCode") String offerCode,
                                                      @NonNull @Body ChangeOrderCreateRequest changeOrderCreateRequest);

    /**
     * Posts the same ChangeOrderRemoveRequest type that checkSecurityPack posts to remove/check.
     * Only this method also sends offerCode.
     */
    @NonNull
    @POST("v2/order/change-order/remove")
    Call<ChangeOrderRemoveResponse> changeOrderRemove(@NonNull @Query("contractId") String contractId,
                                                      @NonNull @Query("lineId") String lineId,
                                                      @NonNull @Query("offerCode") String offerCode,
                                                      @NonNull @Body ChangeOrderRemoveRequest changeOrderRemoveRequest);

    /**
     * Posts to the remove/check sub-path without an offerCode, and its 2xx body is parsed as
     * ApiErrorWrapper.
     */
    @NonNull
    @POST("v2/order/change-order/remove/check")
    Call<ApiErrorWrapper> checkSecurityPack(@NonNull @Query("contractId") String contractId,
                                            @NonNull @Query("lineId") String lineId,
                                            @NonNull @Body ChangeOrderRemoveRequest changeOrderRemoveRequest);

    /**
     * The overloads use different paths. This no-argument form fetches the list under
     * line-alias/all, and the two-argument form reads one line's alias.
     */
    @NonNull
    @GET("v1/app/line-alias/all")
    Call<List<LineAlias>> lineAlias();

    @NonNull
    @GET("v1/app/line-alias")
    Call<LineAlias> lineAlias(@NonNull @Query("contractId") String contractId,
                              @NonNull @Query("lineId") String lineId);

    /**
     * Uses the same path as the single-alias GET, but as a POST that carries an AliasRequest body.
     */
    @NonNull
    @POST("v1/app/line-alias")
    Call<Void> postLineAlias(@NonNull @Query("contractId") String contractId,
                               @NonNull @Query("lineId") String lineId,
                               @NonNull @Body AliasRequest aliasRequest);

    @NonNull
    @GET("v1/contract/agreements")
    Call<ContractAgreement> contractsAgreements(@NonNull @Query("contractId") String contractId,
                                                @NonNull @Query("lineId") String lineId);

    @NonNull
    @GET("v1/contract/agreements/pending")
    Call<CheckPendingContractsAgreementsResult> checkPendingContractsAgreements(@NonNull @Query("contractId") String contractId,
                                                                                @NonNull @Query("lineId") String lineId);

    /**
     * The body has the same type that contractsAgreements returns, posted back for the line named
     * in the query.
     */
    @NonNull
    @POST("v1/contract/agreements")
    Call<Void> postContractsAgreements(@NonNull @Query("contractId") String contractId,
                                                                          @NonNull @Query("lineId") String lineId,
                                                                          @NonNull @Body ContractAgreement contractAgreement);

    @NonNull
    @GET("v1/customerprefs/favorite-line")
    Call<FavoriteLine> favoriteLine();

    /**
     * Overloads the GET of the same path. Passing a FavoriteLine selects this POST.
     */
    @NonNull
    @POST("v1/customerprefs/favorite-line")
    Call<Void> favoriteLine(@NonNull @Body FavoriteLine body);

    /**
     * All top-up endpoints below declare PayPalBillingPayStepOneSubmissionResponse as their reply
     * type, whatever the payment method in the path.
     */
    @NonNull
    @POST("v1/topup/CREDIT_CARD/submit")
    Call<PayPalBillingPayStepOneSubmissionResponse> topUpCreditCardSubmit(@NonNull @Body CreditCardTopUpSubmissionRequest body);

    @NonNull
    @POST("v1/topup/CREDIT_CARD/result")
    Call<PayPalBillingPayStepOneSubmissionResponse> topUpCreditCardSubmitConfirmation(@NonNull @Body TopUpPaymentSubmissionConfirmationRequest body);

    /**
     * Matches the next method in verb, path, request type and return type, so the two build
     * identical requests and differ only in name.
     */
    @NonNull
    @POST("v1/topup/PAYPAL/submit")
    Call<PayPalBillingPayStepOneSubmissionResponse> topUpPayPalRequestToken(@NonNull @Body PayPalTopUpSubmissionRequest body);

    @NonNull
    @POST("v1/topup/PAYPAL/submit")
    Call<PayPalBillingPayStepOneSubmissionResponse> topUpPayPalAgreementPaymentSubmit(@NonNull @Body PayPalTopUpSubmissionRequest body);

    @NonNull
    @POST("v1/topup/PAYPAL/result")
    Call<PayPalBillingPayStepOneSubmissionResponse> topUpPayPalSubmitConfirmation(@NonNull @Body TopUpPaymentSubmissionConfirmationRequest body);

    @NonNull
    @POST("v1/topup/CTL/submit")
    Call<PayPalBillingPayStepOneSubmissionResponse> topUpBillingAccountPaymentSubmit(@NonNull @Body BillingAccountTopUpSubmissionRequest body);

    @NonNull
    @POST("v1/topup/CTL/result")
    Call<PayPalBillingPayStepOneSubmissionResponse> topUpBillingAccountSubmitConfirmation(@NonNull @Body TopUpPaymentSubmissionConfirmationRequest body);

    @NonNull
    @POST("v1/topup/SME/submit")
    Call<PayPalBillingPayStepOneSubmissionResponse> topUpBillingAccountSmePaymentSubmit(@NonNull @Body BillingAccountTopUpSubmissionRequest body);

    @NonNull
    @POST("v1/topup/SME/result")
    Call<PayPalBillingPayStepOneSubmissionResponse> topUpBillingAccountSmeSubmitConfirmation(@NonNull @Body TopUpPaymentSubmissionConfirmationRequest body);

    /**
     * Only a submit endpoint is declared for SCRATCH_CARD, with no matching result method.
     */
    @NonNull
    @POST("v1/topup/SCRATCH_CARD/submit")
    Call<PayPalBillingPayStepOneSubmissionResponse> topUpScratchCardSubmit(@NonNull @Body TopUpScratchCardSubmission body);

    /**
     * Auto-recharge prices are keyed by contract and line under the elmelin path. Top-up prices,
     * on the next method, are keyed by channel alone.
     */
    @NonNull
    @GET("v1/elmelin/prices")
    Call<List<PricesResponseChTopUp>> autoRechargePrices(@NonNull @Query("contractId") String contractId, @NonNull @Query("lineId") String lineId);

    @NonNull
    @GET("v1/topup/config/prices")
    Call<List<PricesResponseChTopUp>> topUpPrices(@NonNull @Query("channel") String channel);

    /**
     * Keyed by channel, contractId and phoneNumber rather than lineId. The auto-recharge variant
     * below uses contractId and lineId instead.
     */
    @NonNull
    @GET("v1/topup/config/registered-payment-methods")
    Call<RegisteredPaymentMethods> topUpRegisteredPaymentMethods(@NonNull @Query("channel") String channel,
                                                                 @NonNull @Query("contractId") String contractId,
                                                                 @NonNull @Query("phoneNumber") String phoneNumber);

    @NonNull
    @GET("v1/elmelin/registered-payment-methods")
    Call<RegisteredPaymentMethods> autoRechargeRegisteredPaymentMethods(@NonNull @Query("contractId") String contractId,
                                                                        @NonNull @Query("lineId") String lineId);

    /**
     * Although named for PayPal, it sits under the elmelin path and needs a channel plus the
     * contract and line.
     */
    @NonNull
    @GET("v1/elmelin/paypal/get-token")
    Call<GetPayPalTokenResult> payPalGetToken(@NonNull @Query("channel") String channel,
                                              @NonNull @Query("contractId") String contractId,
                                              @NonNull @Query("lineId") String lineId);

    @NonNull
    @POST("v1/elmelin/submit")
    Call<Void> autoRechargeSubmit(@NonNull @Query("contractId") String contractId,
                                  @NonNull @Query("lineId") String lineId,
                                  @NonNull @Body SubmitAutoRechargeRequest body);

    /**
     * Shares the line queries with autoRechargeSubmit but posts to submit-within-order with its
     * own request type.
     */
    @NonNull
    @POST("v1/elmelin/submit-within-order")
    Call<Void> autoRechargeWithinOrderSubmit(@NonNull @Query("contractId") String contractId,
                                             @NonNull @Query("lineId") String lineId,
                                             @NonNull @Body SubmitAutoRechargeWithinOrderRequest body);

    @NonNull
    @POST("v1/elmelin/disable")
    Call<Void> autoRechargeDisable(@NonNull @Query("contractId") String contractId,
                                   @NonNull @Query("lineId") String lineId);

    @NonNull
    @GET("v1/elmelin/check")
    Call<CheckResponse> autoRechargeCheck(@NonNull @Query("contractId") String contractId,
                                          @NonNull @Query("lineId") String lineId);

    @NonNull
    @GET("v1/elmelin/check-order-pending")
    Call<CheckOrderPendingResponse> autoRechargeCheckOrderPending(@NonNull @Query("contractId") String contractId,
                                                                  @NonNull @Query("lineId") String lineId);

    /**
     * Takes no arguments, so the request names neither customer nor line.
     */
    @NonNull
    @GET("v1/versioning/verify")
    Call<Versioning> windVersioning();

    @NonNull
    @POST("v1/order/offers/verify-campaign")
    Call<VerifyCampaignResponse> verifyCampaign(@NonNull @Query("contractId") String contractId,
                                                @NonNull @Query("lineId") String lineId,
                                                @NonNull @Body ListParametersTag listParametersTag);

    /**
     * Adds lineType to the usual contract and line pair, and the reply is parsed as
     * HashedTriplettaResponse.
     */
    @NonNull
    @GET("v1/app/line-token/encode")
    Call<HashedTriplettaResponse> getHashedTripletta(@NonNull @Query("contractId") String contractId,
                                                     @NonNull @Query("lineId") String lineId,
                                                     @NonNull @Query("lineType") String lineType);

    @NonNull
    @GET("v1/payment/tied/contract/payments")
    Call<List<TiedPayment>> tiedPayments(@NonNull @Query("contractId") String contractId,
                                                                       @NonNull @Query("lineId") String lineId);

    @NonNull
    @GET("v1/payment/tied/info")
    Call<List<TiedInfo>> tiedInfo();

    /**
     * Overloads the no-argument form on the same path. The no-argument version sends no query at
     * all, and this one adds contractId and lineId.
     */
    @NonNull
    @GET("v1/payment/tied/info")
    Call<List<TiedInfo>> tiedInfo(@NonNull @Query("contractId") String contractId,
                                                           @NonNull @Query("lineId") String lineId);

    @NonNull
    @GET("v1/payment/tied/contract/payment-method")
    Call<TiedPaymentMethod> tiedPaymentMethod(@NonNull @Query("contractId") String contractId,
                                              @NonNull @Query("lineId") String lineId);

    /**
     * Everything travels as query parameters, including the child's phone number, and the POST
     * body is empty.
     */
    @NonNull
    @POST("v1/order/shared-data/remove-child")
    Call<Void> shareDataRemoveChild(@NonNull @Query("contractId") String contractId,
                                    @NonNull @Query("lineId") String lineId,
                                    @NonNull @Query("childPhoneNumber") String childPhoneNumber);

    /**
     * Several children go in one body, unlike the single removal above.
     */
    @NonNull
    @POST("v1/order/shared-data/add-children")
    Call<Void> sharedDataAddChildren(@NonNull @Query("contractId") String contractId,
                                     @NonNull @Query("lineId") String lineId,
                                     @NonNull @Body AddSharedDataChildrenRequest requestBody);

    @NonNull
    @GET("v1/order/shared-data")
    Call<SharedDataInfo> sharedDataInfo(@NonNull @Query("contractId") String contractId,
                                        @NonNull @Query("lineId") String lineId);

    /**
     * The three abroad rate endpoints take the same contractId, lineId and countryId triple and
     * differ in path and reply type.
     */
    @NonNull
    @GET("v1/app/abroad/rates-from-abroad")
    Call<FromAbroadData> ratesFromAbroad(@NonNull @Query("contractId") String contractId,
                                         @NonNull @Query("lineId") String lineId,
                                         @NonNull @Query("countryId") String countryId);

    @NonNull
    @GET("v1/app/abroad/rates-from-abroad/detail")
    Call<FromAbroadDetailData> ratesFromAbroadDetail(@NonNull @Query("contractId") String contractId,
                                                     @NonNull @Query("lineId") String lineId,
                                                     @NonNull @Query("countryId") String countryId);

    @NonNull
    @GET("v1/app/abroad/rates-from-italy")
    Call<FromItalyData> ratesFromItaly(@NonNull @Query("contractId") String contractId,
                                       @NonNull @Query("lineId") String lineId,
                                       @NonNull @Query("countryId") String countryId);

    /**
     * Takes no line identifiers.
     */
    @NonNull
    @GET("v1/app/abroad/continents")
    Call<List<Continent>> continents();

    @NonNull
    @DELETE("v1/elmelin/credit-card/remove")
    Call<Void> creditCardRemove(@Query("alias") String alias);

    /**
     * Add credit card.
     */
    @NonNull
    @POST("v1/payment/payment-methods/credit-card")
    Call<Void> addCreditCard(@NonNull @Body CreditCard creditCard);

    /**
     * Like customerBillingQuanedexTrafficDetail, a non-2xx reply is not converted and stays in
     * errorBody().
     */
    @NonNull
    @POST("v1/customer/billing/quanedex")
    Call<ApiErrorWrapper> customerBillingQuanedex(@NonNull @Query("contractId") String contractId,
                                                @NonNull @Query("lineId") String lineId,
                                                @Body EditQuanedex body);

    @NonNull
    @POST("v1/customer/billing/quanedex/traffic-detail")
    Call<ApiErrorWrapper> customerBillingQuanedexTrafficDetail(@NonNull @Query("contractId") String contractId,
                                                             @NonNull @Query("lineId") String lineId,
                                                             @NonNull @Body EditQuanedexTrafficDetail requestBody);

    /**
     * Unlike the v1 endpoints, the v2 VAS calls take lineId without contractId.
     */
    @NonNull
    @GET("v2/vasservice/history")
    Call<VasHistoryResponse> getVasHistory(@NonNull @Query("lineId") String lineId,
                                           @NonNull @Query("serviceId") String serviceId,
                                           @NonNull @Query("subscriptionId") String subscriptionId);

    /**
     * serviceId is unannotated, and when it is null Retrofit omits it, so the DELETE names only
     * the line.
     */
    @NonNull
    @DELETE("v2/vasservice/deactivate")
    Call<VasDeactivationResponse> vasDeactivation(@NonNull @Query("lineId") String lineId,
                                                  @Query("serviceId") String serviceId);

    @NonNull
    @GET("v2/vasservice/list")
    Call<VasResponse> getVasServices(@NonNull @Query("lineId") String lineId);

    @NonNull
    @GET("v1/app/mobile-ticketing/list")
    Call<List<MyTicketEntry>> mobileTicketingList(@Nullable @Query("serviceId") String serviceId,
                                                  @Nullable @Query("languageId") String languageId);

    /**
     * The Java parameter itemId is sent under the query name serviceId. languageId is omitted when
     * null.
     */
    @NonNull
    @GET("v1/app/mobile-ticketing/detail")
    Call<MyTicketEntryDetail> mobileTicketingDetail(@NonNull @Query("serviceId") String itemId,
                                                    @Nullable @Query("languageId") String languageId);

    @NonNull
    @GET("v1/app/wind-store/list")
    Call<List<StoreEntry>> windStoreList(@Nullable @Query("serviceId") String serviceId,
                                         @Nullable @Query("languageId") String languageId);

    /**
     * serviceId is required here, while the list call above accepts it as null.
     */
    @NonNull
    @GET("v1/app/wind-store/detail")
    Call<StoreDetail> windStoreDetail(@NonNull @Query("serviceId") String serviceId,
                                      @Nullable @Query("languageId") String languageId);

    @NonNull
    @POST("v1/app/wind-store/submit")
    Call<ActivationResponse> windStoreSubmit(@NonNull @Body WindStoreSubmitRequest body);

    /**
     * The Java parameter b64token is sent as tsToken. Retrofit URL-encodes query values by
     * default, so characters such as "+", "/" and "=" are percent-encoded.
     */
    @NonNull
    @GET("v1/authentication/getMsisdnEnriched")
    Call<JsonSession> msisdnEnriched(@NonNull @Query("tsToken") String b64token,
                                     @NonNull @Query("lineIdToken") String lineIdToken,
                                     @NonNull @Query("k") String k);

    /**
     * Absolute URL, not resolved against the base URL.
     */
    @NonNull
    @GET("https://www.operator.example/fileadmin/splash/{monthParam}")
    Call<WindayCalendarResponse> getCalendar(@Path("monthParam") String monthParam);

    /**
     * Takes no arguments, and unlike getCalendar it resolves against the base URL.
     */
    @NonNull
    @GET("v1/app/splashpage")
    Call<SplashImageResponse> getSplashImage();

}
