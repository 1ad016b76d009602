/*
 * Declares the app's backend HTTP calls as a Retrofit interface. Each method pairs an HTTP verb
 * and path with query, header, path and body parameters, and Retrofit builds the implementation
 * that turns each call into a request. Relative paths resolve against the base URL of the Retrofit
 * instance, while the few absolute URLs go straight to their own hosts. Nothing is sent until the
 * returned Call is executed or enqueued, and each Call runs only once, so a retry needs clone().
 * Many replies arrive wrapped in BaseModel and others as the bare model. Void replies carry only
 * the HTTP status.
 */
package it.dalvara.windmanager.service.api;

import app.api.model.BaseModel;

import app.model2.AliasRequest;
import app.model2.CheckPendingContractsAgreementsResult;
import app.model2.Contract;
import app.model2.ContractAgreement;
import app.model2.ContractAgreementsOrdered;
import app.model2.EnrichedRequest;
import app.model2.FavoriteLine;
import app.model2.FavoriteLineRequest;
import app.model2.Line;
import app.model2.LineAlias;
import app.model2.LineTokenRequest;
import app.model2.LineTokenV2Request;
import app.model2.UnregisterAccountRequest;
import app.model2.UnregisterAccountResponse;
import app.model2.UserIpResponse;
import app.model2.UserProfile2;
import app.model2.VersioningError;

import app.model3.CampaignDopRecontactAutorechargeBackOfficeRequest;
import app.model3.CatalogOrderPayload;
import app.model3.ChangeOrderCheckEligibilityResponse;
import app.model3.ChangeOrderCheckResponse;
import app.model3.ChangeOrderCreateRequest;
import app.model3.ChangeOrderCreateResponse;
import app.model3.ChangeOrderCreateSoftmigrationRequest;
import app.model3.ChangeOrderCreateSoftmigrationResponse;
import app.model3.ChangeOrderRemoveRequest;
import app.model3.ChangeOrderRemoveResponse;
import app.model3.ChangeOrderSubcategoriesResponse;
import app.model3.HashedTriplettaResponse;
import app.model3.ListParametersTag;
import app.model3.OfferDetails;
import app.model3.Operator;
import app.model3.OptionRemoveCheckRequest;
import app.model3.OptionRemoveCheckResponse;
import app.model3.PortfolioCategories;
import app.model3.TokenCheckRequest;
import app.model3.VerifyCampaignResponse;

import app.model5.Address;
import app.model5.ApiErrorWrapper;
import app.model5.BillingSummary;
import app.model5.BillingSummaryRequest;
import app.model5.BillingSummaryResponse;
import app.model5.EditQuanedex;
import app.model5.EditQuanedexTrafficDetail;
import app.model5.LineThreshold;
import app.model5.LineThresholdRequest;
import app.model5.LovParameters;
import app.model5.LovParametersRequest;
import app.model5.PaymentFlags;
import app.model5.UserCredentials;

import app.basket.BasketAddRequest;
import app.basket.BasketCreateRequest;
import app.basket.BasketDeleteRequest;
import app.basket.BasketDeleteResponse;
import app.basket.BasketPaymentMethodRequest;
import app.basket.BasketPaymentResponse;
import app.basket.BasketSubmitRequest;
import app.basket.BasketSubmitResponse;

import app.payment.TiedContractLine;
import app.payment.TiedInfo;
import app.payment.TiedInfoRequest;
import app.payment.TiedPaymentMethod;

import billing.Bill;
import billing.BillDetails;
import billing.BillInfoResponse;
import billing.BillToProof;
import billing.BillingPayCancelPSD2Response;
import billing.BillingPayResultPSD2Response;
import billing.BillingPaySubmissionRequestCDC;
import billing.BillingPaySubmissionRequestPaypalPSD2;
import billing.CategoryDetail;
import billing.DebitsCredits;
import billing.GDPDebitsCredits;
import billing.GdpMovementsInput;
import billing.LineTrafficGdpInput;
import billing.LineTrafficResponse;
import billing.LineTrafficSummaryInput;
import billing.PSD2BillsRequest;
import billing.PaymentProofGiveRequest;
import billing.PaymentProofGiveResponse;
import billing.TiedPayments;
import billing.RechargeHistory;
import billing.Traffic;
import billing.TrafficSummary;

import billing2.AccountPayment;
import billing2.BillingAlertResponse;
import billing2.BillsResponse;
import billing2.CustomerCdfListInfo;
import billing2.FarcMdpResponse;
import billing2.PaymentMethodRequest;
import billing2.PaymentProofRequest;

import payment.BarcodeResponse;

import app.roaming.Continent;
import app.roaming.FromAbroadData;
import app.roaming.FromAbroadDetailData;
import app.roaming.FromItalyData;

import balance.DebitsCreditsBalanceResponse;

import app.landing3.LandingInput;
import app.landing3.LandingInputV2;
import app.landing3.LandingOutput;

import app.category.Installment;
import app.category.ServiceStatus;
import app.category.VasDeactivationResponse;
import app.category.VasResponse;

import recharge.ProductList;

import response.GetAgreementResponse;
import response.LineDateQuery;
import response.PostAgreementResponse;

import app.blocks.Block;
import app.blocks.BlockRequest;

import cybera.model.CyberaItem;
import cybera.model.CyberaRequest;

import app.landline2.LandLineEncryptedTokenRequest;

import app.line.LineOptionResponse;
import app.line.LineServiceRequest;
import app.line.LineServiceResponse;

import log.LogMessageRequest;

import mgm.status.MgmStatusResponse;

import mnp.MnpCheckElegibilityRequest;
import mnp.MnpCheckoutRequest;
import mnp.MnpCheckoutResponse;
import mnp.MnpGenericResponse;
import mnp.MnpProduct;
import mnp.MnpRequestOtp;
import mnp.MnpStartRequest;
import mnp.MnpSubmitRequest;
import mnp.MnpSubmitResponse;
import mnp.OtpVerificationRequest;

import app.ticket.Ticket;
import app.ticket.TicketEntry;

import app.sim.token.SecondSimEncryptedTokenRequest;

import shareddata.AddSharedDataChildrenRequest;
import shareddata.AddChildResponse;
import shareddata.RemoveChildResponse;
import shareddata.SharedDataInfo;

import subscription.SubscriptionHistoryRequest;
import subscription.SubscriptionItem;

import it.wind.valvoNix.windmanager.model.store.ActivationResponse;
import app.store.model.StoreDetail;
import app.store.model.StoreEntry;
import it.wind.valvoNix.windmanager.model.store.WindStoreSubmitRequest;

import app.review.InAppReviewStatus;


import invite.Invite;
import invite.Membership;

import markers.DocumentUpload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.dalvara.windmanager.model.offers.ChangeOrderOffer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.model7.CatalogOfferDetailRequest;
import app.model7.OfferDetail;
import app.model7.PasswordResetRequest;
import app.model7.RestartProductRequest;
import app.model7.RestartableProduct;
import app.model7.SplashImageResponse;
import app.model7.WindayCalendarResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import app.topup4.AddCreditCardAliasSubmissionRequest;
import app.topup4.ElmeLinPSD2SubmissionRequest;
import app.topup4.GetPayPalTokenResult;
import app.topup4.PricesResponseChTopUp;
import app.topup4.PSD2ConfigResponse;
import app.topup4.PSD2ResultResponse;
import app.topup4.RegisteredPaymentMethods;
import app.topup4.RegisteredPaymentMethodsRequest;
import app.topup4.ScratchCardSubmissionPSD2Response;
import app.topup4.TopUpArchiveItem;
import app.topup4.TopUpCancelPSD2Response;
import app.topup4.TopUpConfirmModify;
import app.topup4.PSD2RequestBody;
import app.topup4.TopUpResultPSD2Response;
import app.topup4.TopUpScratchCardRequest;
import app.topup4.SubmissionPSD2Response;
import app.topup4.SubmitAutoRechargeRequest;
import app.topup4.SubmitAutoRechargeWithinOrderRequest;
import app.topup4.CheckOrderPendingResponse;
import app.topup4.CheckResponse;
import app.topup4.TiedTopUpPricesRequest;
import app.topup4.TiedTopUpPricesResponse;
import app.topup4.ValidateCreditCardAliasSubmissionRequest;
import app.topup4.ValidatePendingItem;
import app.topup4.ValidateResultRequest;
import app.topup4.ValidateResultResponse;
import app.topup4.LineActivationRequest;

/**
 * Retrofit definitions of the backend requests.
 */
public interface WindAPI {

    /**
     * Both query values go out on every call. Retrofit omits a query parameter only when its value
     * is null, and the NonNull marks only tell callers not to pass one.
     */
    @GET("v1/elmelin/check")
    @NonNull
    Call<CheckResponse> autoRechargeCheck(@Query("contractId") @NonNull String contractId,
                                          @Query("lineId") @NonNull String lineId);

    /**
     * Takes the same contractId and lineId pair as autoRechargeCheck, but on the
     * check-order-pending path and with its own response type.
     */
    @GET("v1/elmelin/check-order-pending")
    @NonNull
    Call<CheckOrderPendingResponse> autoRechargeCheckOrderPending(@Query("contractId") @NonNull String contractId,
                                                                  @Query("lineId") @NonNull String lineId);

    /**
     * A POST with no body: both identifiers travel in the query string, and the Void reply leaves
     * only the HTTP status to inspect.
     */
    @POST("v1/elmelin/disable")
    @NonNull
    Call<Void> autoRechargeDisable(@Query("contractId") @NonNull String contractId,
                                   @Query("lineId") @NonNull String lineId);

    /**
     * Sends the line identifiers in the query and the request object as the body, serialized by
     * the converter. A null body makes Retrofit throw IllegalArgumentException while building the
     * request.
     */
    @POST("v2/elmelin/submit")
    @NonNull
    Call<Void> autoRechargeSubmitV2(@Query("contractId") @NonNull String contractId,
                                    @Query("lineId") @NonNull String lineId,
                                    @Body @NonNull SubmitAutoRechargeRequest submitAutoRechargeRequest);


    /**
     * The v1 and v2 submit-within-order methods take identical parameters and body type, so
     * switching between them changes only the version segment of the path.
     */
    @POST("v1/elmelin/submit-within-order")
    @NonNull
    Call<Void> autoRechargeWithinOrderSubmit(@Query("contractId") @NonNull String contractId,
                                             @Query("lineId") @NonNull String lineId,
                                             @Body @NonNull SubmitAutoRechargeWithinOrderRequest submitAutoRechargeWithinOrderRequest);

    /**
     * Has the same signature as the v1 method above. Retrofit sends the two to different paths but
     * serializes the body the same way.
     */
    @POST("v2/elmelin/submit-within-order")
    @NonNull
    Call<Void> autoRechargeWithinOrderSubmitV2(@Query("contractId") @NonNull String contractId,
                                               @Query("lineId") @NonNull String lineId,
                                               @Body @NonNull SubmitAutoRechargeWithinOrderRequest submitAutoRechargeWithinOrderRequest);

    /**
     * amount is a String, so it goes into the query exactly as the caller formats it. Retrofit
     * applies no number formatting, only URL encoding.
     */
    @GET("v0/barcode/generate")
    @NonNull
    Call<BaseModel<BarcodeResponse>> barcodeGenerate(@Query("msisdn") @NonNull String msisdn,
                                                     @Query("amount") @NonNull String amount);

    /**
     * Returns the document as a String inside BaseModel, selected by basketId together with the
     * contract and line.
     */
    @GET("v0/document/app-tied")
    @NonNull
    Call<BaseModel<String>> basketDocumentTied(@Query("contractId") @NonNull String contractId,
                                               @Query("lineId") @NonNull String lineId,
                                               @Query("basketId") @NonNull String basketId);

    /**
     * Basket customer-item creation and item addition both reply with a String inside BaseModel,
     * each posting its own request type under the selfcare prefix.
     */
    @POST("v0/basket/selfcare/create-customer-item")
    @NonNull
    Call<BaseModel<String>> basketCreateCustomerItem(@Body @NonNull BasketCreateRequest basketCreateRequest);

    @POST("v0/basket/selfcare/add-item")
    @NonNull
    Call<BaseModel<String>> basketAddItem(@Body @NonNull BasketAddRequest basketAddRequest);

    /**
     * Fetches payment methods with a POST that carries the request body, not with a GET and query
     * values.
     */
    @POST("v2/basket/payment-methods")
    @NonNull
    Call<BaseModel<BasketPaymentResponse>> basketPaymentMethod(@Body @NonNull BasketPaymentMethodRequest basketPaymentMethodRequest);

    /**
     * basketSubmitPci and basketSubmit share request and response types but go to different paths,
     * v0 selfcare/pci and v2.
     */
    @POST("v0/basket/selfcare/pci/submit")
    @NonNull
    Call<BaseModel<BasketSubmitResponse>> basketSubmitPci(@Body @NonNull BasketSubmitRequest basketSubmitRequest);

    @POST("v2/basket/submit")
    @NonNull
    Call<BaseModel<BasketSubmitResponse>> basketSubmit(@Body @NonNull BasketSubmitRequest basketSubmitRequest);

    /**
     * Deletion is a POST to a delete path, with the identifying data inside BasketDeleteRequest.
     */
    @POST("v2/basket/delete")
    @NonNull
    Call<BaseModel<BasketDeleteResponse>> basketDelete(@Body @NonNull BasketDeleteRequest basketDeleteRequest);

    @GET("v0/campaign/check/rating/status")
    @NonNull
    Call<BaseModel<InAppReviewStatus>> retrieveInAppReviewStatus();

    /**
     * paymentType is Nullable, and a null value drops it from the URL. A null customerId likewise
     * drops the Customer-Id header, because Retrofit skips null header values.
     */
    @GET("v0/ch/payment/bills")
    @NonNull
    Call<BaseModel<BillsResponse>> retrieveFatture(@Header("Customer-Id") String customerId,
                                                   @Query("cdf") @NonNull String cdf,
                                                   @Nullable @Query("paymentType") String paymentType);

    /**
     * The v1 form switches from GET to POST and moves the cdf data from a query parameter into a
     * CustomerCdfListInfo body, on the same path segment as the v0 read.
     */
    @POST("v1/ch/payment/bills")
    @NonNull
    Call<BaseModel<BillsResponse>> retrieveFattureV2(@Header("Customer-Id") String customerId,
                                                     @Body @NonNull CustomerCdfListInfo customerCdfListInfo);

    /**
     * Sends no Customer-Id header, unlike the neighbouring ch/payment reads. The body has no
     * NonNull mark, yet Retrofit still rejects a null body when it builds the request.
     */
    @POST("v1/ch/payment/mdp/history")
    @NonNull
    Call<BaseModel<FarcMdpResponse>> retrieveFarcMdpHistory(@Body CustomerCdfListInfo customerCdfListInfo);

    /**
     * billNumber, startDate and endDate are plain strings, so the date format is whatever the
     * caller builds. Retrofit only URL-encodes them.
     */
    @GET("v0/ch/payment/tied")
    @NonNull
    Call<BaseModel<List<AccountPayment>>> retrievePaymentTied(@Header("Customer-Id") String customerId,
                                                              @Query("billNumber") @NonNull String billNumber,
                                                              @Query("startDate") @NonNull String startDate,
                                                              @Query("endDate") @NonNull String endDate);

    /**
     * Reads the mdp data for one cdf, with the customer id sent as a header.
     */
    @GET("v0/ch/payment/retrieve-mdp")
    @NonNull
    Call<BaseModel<FarcMdpResponse>> retrieveFarcMdp(@Header("Customer-Id") String customerId,
                                                      @Query("cdf") @NonNull String cdf);

    /**
     * Retrofit requires HEAD methods to declare Void, so the outcome is read only from the status
     * code and response headers, never from a body.
     */
    @HEAD("v0/ch/payment/bills/detail")
    @NonNull
    Call<Void> retrieveFarcBillDetail(@Query("cdf") @NonNull String cdf,
                                      @Query("billNumber") @NonNull String billNumber,
                                      @Query("billStack") @NonNull String billStack);

    /**
     * Posts to the remove/check path but decodes an ApiErrorWrapper, the same type
     * updateBillingAddress returns, rather than a dedicated check response.
     */
    @POST("v2/order/change-order/remove/check")
    @NonNull
    Call<ApiErrorWrapper> checkSecurityPack(@Query("contractId") @NonNull String contractId,
                                            @Query("lineId") @NonNull String lineId,
                                            @Body @NonNull ChangeOrderRemoveRequest changeOrderRemoveRequest);

    /**
     * offerCode is sent here but not by checkSecurityPack, although both post the same
     * ChangeOrderRemoveRequest body.
     */
    @POST("v2/order/change-order/remove")
    @NonNull
    Call<ChangeOrderRemoveResponse> changeOrderRemove(@Query("contractId") @NonNull String contractId,
                                                      @Query("lineId") @NonNull String lineId,
                                                      @Query("offerCode") @NonNull String offerCode,
                                                      @Body @NonNull ChangeOrderRemoveRequest changeOrderRemoveRequest);

    /**
     * A null stack omits the X-Stack header, as with every Header parameter in this interface.
     */
    @POST("v0/ch/order/change-order/remove/check")
    @NonNull
    Call<BaseModel<OptionRemoveCheckResponse>> optionRemoveCheck(@Header("X-Stack") String stack,
                                                                 @Body @NonNull OptionRemoveCheckRequest optionRemoveCheckRequest);


    /**
     * Three optional filters: Boolean flagCampaign and tied go out as true or false, or are left
     * out when null. For example, flagCampaign=true with tied and addOnType null adds only
     * flagCampaign=true after the three required keys.
     */
    @GET("v0/ch/order/change-order/subcategories")
    @NonNull
    Call<BaseModel<ChangeOrderSubcategoriesResponse>> changeOrderSubcategories(@Query("contractId") @NonNull String contractId,
                                                                               @Query("lineId") @NonNull String lineId,
                                                                               @Query("categoryId") @NonNull String categoryId,
                                                                               @Nullable @Query("flagCampaign") Boolean flagCampaign,
                                                                               @Nullable @Query("tied") Boolean tied,
                                                                               @Nullable @Query("addOnType") String addOnType);

    /**
     * Sends the campaign tags as the ListParametersTag body while the query identifies the line.
     */
    @POST("v1/order/offers/verify-campaign")
    @NonNull
    Call<VerifyCampaignResponse> verifyCampaign(@Query("contractId") @NonNull String contractId,
                                                @Query("lineId") @NonNull String lineId,
                                                @Body @NonNull ListParametersTag listParametersTag);

    /**
     * Returns PortfolioCategories bare, while the ob/v1 catalog call wraps the same type in
     * BaseModel.
     */
    @GET("v2/order/change-order/categories")
    @NonNull
    Call<PortfolioCategories> changeOrderCategories(@Query("contractId") @NonNull String contractId,
                                                    @Query("lineId") @NonNull String lineId);

    /**
     * offerCheck and offerCheckNew take the same parameters and body but hit the v3/order and
     * v0/ch/order paths. flagCampaign is a String here, not a Boolean as in
     * changeOrderSubcategories, so the caller supplies its text form.
     */
    @POST("v3/order/change-order/check")
    @NonNull
    Call<BaseModel<ChangeOrderCheckResponse>> offerCheck(@Query("contractId") @NonNull String contractId,
                                                         @Query("lineId") @NonNull String lineId,
                                                         @Nullable @Query("channel") String channel,
                                                         @Query("paymentType") @NonNull String paymentType,
                                                         @Nullable @Query("flagCampaign") String flagCampaign,
                                                         @Body @NonNull CatalogOrderPayload catalogOrderPayload);

    @POST("v0/ch/order/change-order/check")
    @NonNull
    Call<BaseModel<ChangeOrderCheckResponse>> offerCheckNew(@Query("contractId") @NonNull String contractId,
                                                            @Query("lineId") @NonNull String lineId,
                                                            @Nullable @Query("channel") String channel,
                                                            @Query("paymentType") @NonNull String paymentType,
                                                            @Nullable @Query("flagCampaign") String flagCampaign,
                                                            @Body @NonNull CatalogOrderPayload catalogOrderPayload);

    /**
     * Carries the interceptor-package Timeout annotation with 15000 milliseconds, that is 15
     * seconds. The body has no NonNull mark, but a null value still fails in Retrofit.
     */
    @it.dalvara.windmanager.service.interceptor.Timeout(duration = 15000, unit = TimeUnit.MILLISECONDS)
    @POST("ob/v1/contract/smart/dashboard")
    Call<BaseModel<LandingOutput>> fetchLandingPage(@Body LandingInput model);

    /**
     * The v2 dashboard keeps the 15-second Timeout and the LandingOutput reply but takes
     * LandingInputV2 as its body.
     */
    @it.dalvara.windmanager.service.interceptor.Timeout(duration = 15000, unit = TimeUnit.MILLISECONDS)
    @POST("ob/v2/contract/smart/dashboard")
    Call<BaseModel<LandingOutput>> fetchLandingPageV2(@Body LandingInputV2 model);

    /**
     * The Java parameter serviceServiceCode is sent under the query key servicesCode. Only the
     * annotation value reaches the server.
     */
    @GET("v0/line/services-status")
    Call<BaseModel<ServiceStatus>> fetchServiceStatus(@Query("lineId") @NonNull String lineId,
                                                      @Query("servicesCode") @NonNull String serviceServiceCode);

    /**
     * Uses the same 15000 ms Timeout annotation as the dashboard calls and decodes a list of
     * options inside BaseModel.
     */
    @it.dalvara.windmanager.service.interceptor.Timeout(duration = 15000, unit = TimeUnit.MILLISECONDS)
    @GET("v0/line/options")
    @NonNull
    Call<BaseModel<List<LineOptionResponse>>> lineOptions(@Header("X-Stack") String stack,
                                                          @Query("contractId") @NonNull String contractId,
                                                          @Query("lineId") @NonNull String lineId);

    /**
     * The line selection travels in the LineServiceRequest body, and the stack travels in the
     * X-Stack header.
     */
    @POST("v0/line/services")
    @NonNull
    Call<BaseModel<List<LineServiceResponse>>> lineServices(@Header("X-Stack") String stack,
                                                            @Body LineServiceRequest lineServiceRequest);

    /**
     * Only contractId goes in the query; any line details must be inside RestartProductRequest.
     * The reply is typed as BaseModel of Bill.
     */
    @POST("v0/basket/restart")
    @NonNull
    Call<BaseModel<Bill>> restartProduct(@Query("contractId") @NonNull String contractId,
                                                    @Body @NonNull RestartProductRequest restartProductRequest);

    /**
     * A DELETE with query values only. serviceId has no NonNull mark and is left out of the URL
     * when null.
     */
    @DELETE("v3/vasservice/deactivate")
    @NonNull
    Call<VasDeactivationResponse> vasDeactivation(@Query("lineId") @NonNull String lineId,
                                                  @Query("serviceId") String serviceId);

    /**
     * Netflix deactivation has its own path and takes only lineId, unlike vasDeactivation, which
     * also names a serviceId.
     */
    @DELETE("v3/vasservice/deactivate-netflix")
    Call<BaseModel<Bill>> deactivateNetflix(@Query("lineId") @NonNull String lineId);

    /**
     * Lists restartable products for a contract. getCustomPrices returns the same element type.
     */
    @GET("v0/line/offers-to-restart")
    @NonNull
    Call<BaseModel<List<RestartableProduct>>> offersToRestart(@Query("contractId") @NonNull String contractId);

    /**
     * Posts to version 4 of the unregister path. The body has no NonNull mark, but a null body is
     * rejected when Retrofit builds the request.
     */
    @POST("v4/account/unregister")
    @NonNull
    Call<BaseModel<UnregisterAccountResponse>> unregisterAccount(@Body UnregisterAccountRequest unregisterAccountRequest);

    @GET("v1/app/splashpage")
    @NonNull
    Call<SplashImageResponse> getSplashImage();

    /**
     * Requests LOV parameters with a POST body rather than query values.
     */
    @POST("v0/catalog/technical/data/lov")
    @NonNull
    Call<BaseModel<LovParameters>> getLovParameters(@Body @NonNull LovParametersRequest lovParametersRequest);

    @POST("v0/line/threshold")
    @NonNull
    Call<BaseModel<LineThreshold>> getLineThreshold(@Body @NonNull LineThresholdRequest lineThresholdRequest);

    /**
     * Decodes the Netflix recovery reply into PasswordResetRequest inside BaseModel, keyed by
     * lineId.
     */
    @GET("v1/vasservice/netflix/url-recovery")
    @NonNull
    Call<BaseModel<PasswordResetRequest>> getNetflixResetPwd(@Query("lineId") @NonNull String lineId);

    /**
     * There are two continents methods. This v1 form returns the bare list, while the ob/v1
     * overload below wraps it in BaseModel and passes lineId and isNewOffer. Retrofit handles each
     * overload as its own Method, so both can share a name.
     */
    @GET("v1/app/abroad/continents")
    @NonNull
    Call<List<Continent>> continents();

    /**
     * isNewOffer is optional: null drops it, and otherwise it is sent as true or false.
     */
    @GET("ob/v1/app/abroad/continents")
    @NonNull
    Call<BaseModel<List<Continent>>> continents(@Nullable @Query("isNewOffer") Boolean isNewOffer,
                                                @Query("lineId") @NonNull String lineId);

    /**
     * The v1 rates-from-abroad overload returns FromAbroadData directly. The ob/v1 overload adds a
     * required isNewOffer and a BaseModel wrapper.
     */
    @GET("v1/app/abroad/rates-from-abroad")
    @NonNull
    Call<FromAbroadData> ratesFromAbroad(@Query("contractId") @NonNull String contractId,
                                         @Query("lineId") @NonNull String lineId,
                                         @Query("countryId") @NonNull String countryId);

    /**
     * isNewOffer is a boxed Boolean marked NonNull. Passing null would drop the parameter from the
     * URL without error, because Retrofit omits null query values.
     */
    @GET("ob/v1/app/abroad/rates-from-abroad")
    @NonNull
    Call<BaseModel<FromAbroadData>> ratesFromAbroad(@Query("contractId") @NonNull String contractId,
                                                    @Query("lineId") @NonNull String lineId,
                                                    @Query("countryId") @NonNull String countryId,
                                                    @Query("isNewOffer") @NonNull Boolean isNewOffer);

    /**
     * The ob/v1 detail mirrors the ob/v1 rates call: same four query keys, with the reply wrapped
     * in BaseModel.
     */
    @GET("ob/v1/app/abroad/rates-from-abroad/detail")
    @NonNull
    Call<BaseModel<FromAbroadDetailData>> ratesFromAbroadDetail(@Query("contractId") @NonNull String contractId,
                                                                @Query("lineId") @NonNull String lineId,
                                                                @Query("countryId") @NonNull String countryId,
                                                                @Query("isNewOffer") @NonNull Boolean isNewOffer);

    /**
     * The v1 detail overload omits isNewOffer and returns FromAbroadDetailData without a wrapper.
     */
    @GET("v1/app/abroad/rates-from-abroad/detail")
    @NonNull
    Call<FromAbroadDetailData> ratesFromAbroadDetail(@Query("contractId") @NonNull String contractId,
                                                     @Query("lineId") @NonNull String lineId,
                                                     @Query("countryId") @NonNull String countryId);

    /**
     * Like the other v1 abroad reads, this returns the bare model and takes only contract, line
     * and country.
     */
    @GET("v1/app/abroad/rates-from-italy")
    @NonNull
    Call<FromItalyData> ratesFromItaly(@Query("contractId") @NonNull String contractId,
                                       @Query("lineId") @NonNull String lineId,
                                       @Query("countryId") @NonNull String countryId);

    /**
     * tokenValue is optional, but isNewOffer must be supplied. For example, tokenValue null with
     * isNewOffer false sends isNewOffer=false and no tokenValue key.
     */
    @GET("ob/v1/app/abroad/rates-from-italy")
    @NonNull
    Call<BaseModel<FromItalyData>> ratesFromItaly(@Query("contractId") @NonNull String contractId,
                                                  @Query("lineId") @NonNull String lineId,
                                                  @Query("countryId") @NonNull String countryId,
                                                  @Nullable @Query("tokenValue") String tokenValue,
                                                  @Query("isNewOffer") @NonNull Boolean isNewOffer);

    /**
     * Takes a ready-built okhttp3 RequestBody, so Retrofit applies no converter and sends the body
     * with its own content type. The method is also tagged with the DocumentUpload annotation.
     */
    @POST("v0/document/upload")
    @DocumentUpload
    @NonNull
    Call<BaseModel<String>> uploadDocument(@Body @NonNull RequestBody requestBody);

    /**
     * All five query values are required and are sent as the caller provides them.
     */
    @GET("ob/v1/order/offers/catalog")
    @NonNull
    Call<BaseModel<PortfolioCategories>> catalog(@Query("customerId") @NonNull String customerId,
                                                 @Query("customerType") @NonNull String customerType,
                                                 @Query("contractId") @NonNull String contractId,
                                                 @Query("lineId") @NonNull String lineId,
                                                 @Query("lineType") @NonNull String lineType);

    /**
     * Three overloads share ob/v1/order/offers and differ by parameters and reply model:
     * ChangeOrderOffer here, OfferDetail in the other two. The primitive softMigration is always
     * sent, while popzCode and canale are dropped when null.
     */
    @GET("ob/v1/order/offers")
    @NonNull
    Call<BaseModel<ChangeOrderOffer>> offers(@Query("offerCode") @NonNull String offerCode,
                                             @Query("contractId") @NonNull String contractId,
                                             @Query("lineId") @NonNull String lineId,
                                             @Nullable @Query("popzCode") String popzCode,
                                             @Nullable @Query("canale") String canale,
                                             @Query("softMigration") boolean softMigration);

    /**
     * Here canale is an Integer and discountPrice a Float. A non-null Float is sent through its
     * string form, so 9.5f becomes discountPrice=9.5.
     */
    @GET("ob/v1/order/offers")
    @NonNull
    Call<BaseModel<OfferDetail>> offers(@Query("offerCode") @NonNull String offerCode,
                                        @Query("contractId") @NonNull String contractId,
                                        @Query("lineId") @NonNull String lineId,
                                        @Query("popzCode") @NonNull String popzCode,
                                        @Nullable @Query("canale") Integer canale,
                                        @Nullable @Query("discountPrice") Float discountPrice);

    /**
     * The minimal overload sends only offerCode, contractId and lineId and decodes OfferDetail.
     */
    @GET("ob/v1/order/offers")
    @NonNull
    Call<BaseModel<OfferDetail>> offers(@Query("offerCode") @NonNull String offerCode,
                                        @Query("contractId") @NonNull String contractId,
                                        @Query("lineId") @NonNull String lineId);

    /**
     * Posts the billing summary request under the ch-payment prefix, separate from the v1
     * billingSummary GET further down.
     */
    @POST("v0/ch-payment/billing/summary")
    @NonNull
    Call<BaseModel<BillingSummaryResponse>> chPaymentBillingSummary(@Body @NonNull BillingSummaryRequest billingSummaryRequest);

    /**
     * payPalGetTokenV2 takes no parameters, while the v1 form needs channel, contractId and
     * lineId. Both decode GetPayPalTokenResult without a BaseModel wrapper.
     */
    @GET("v2/elmelin/paypal/get-token")
    @NonNull
    Call<GetPayPalTokenResult> payPalGetTokenV2();

    @GET("v1/elmelin/paypal/get-token")
    @NonNull
    Call<GetPayPalTokenResult> payPalGetToken(@Query("channel") @NonNull String channel,
                                           @Query("contractId") @NonNull String contractId,
                                           @Query("lineId") @NonNull String lineId);

    /**
     * alias has no NonNull mark, so a null alias omits the query key and the DELETE reaches the
     * path without it.
     */
    @DELETE("v1/payment/payment-methods/paypal")
    @NonNull
    Call<Void> paypalRemove(@Query("alias") String alias);

    /**
     * The credit-card check is keyed by alias and the PayPal check below by agreementId. Both
     * return the matching lines inside BaseModel.
     */
    @GET("v1/elmelin/credit-card/check")
    public abstract Call<BaseModel<List<Line>>> checkElmeLinLinesForCreditCard(@Query("alias") @NonNull String alias);

    @GET("v2/elmelin/paypal/check")
    public abstract Call<BaseModel<List<Line>>> checkElmeLinLinesForPayPal(@Query("agreementId") @NonNull String agreementId);

    /**
     * Credit-card removal lives under elmelin, whereas paypalRemove lives under payment. Both send
     * alias as a query value and expect Void.
     */
    @DELETE("v1/elmelin/credit-card/remove")
    @NonNull
    Call<Void> creditCardRemove(@Query("alias") String alias);


    /**
     * The {pmt} segment is replaced by paymentMethod, URL-encoded, so CREDIT_CARD gives
     * v0/ch-payment-gw/billing-pay/CREDIT_CARD/result. A null paymentMethod makes Retrofit throw,
     * because path values must not be null.
     */
    @POST("v0/ch-payment-gw/billing-pay/{pmt}/result")
    @NonNull
    Call<BaseModel<BillingPayResultPSD2Response>> billingPayPSD2Result(@Path("pmt") String paymentMethod,
                                                           @Header("X-Stack") String stack,
                                                           @Header("Customer-Id") String customerId,
                                                           @Body @NonNull PSD2BillsRequest psd2BillsRequest);

    /**
     * Cancel uses the same {pmt} substitution, headers and PSD2BillsRequest type as
     * billingPayPSD2Result, with its own response type.
     */
    @POST("v0/ch-payment-gw/billing-pay/{pmt}/cancel")
    @NonNull
    Call<BaseModel<BillingPayCancelPSD2Response>> billingPayPSD2Cancel(@Path("pmt") String paymentMethod,
                                                                       @Header("X-Stack") String stack,
                                                                       @Header("Customer-Id") String customerId,
                                                                       @Body @NonNull PSD2BillsRequest psd2CancelRequest);

    /**
     * The credit-card alias result and submission share the v0/ch-alias/alias path: a GET with
     * transactionId for the result and a POST with a body for the submission. changeEmail is a
     * primitive and is always sent.
     */
    @GET("v0/ch-alias/alias")
    @NonNull
    Call<BaseModel<PSD2ResultResponse>> addCreditCardAliasPSD2Result(@Header("X-Stack") String stack,
                                                                     @Header("Customer-Id") String customerId,
                                                                     @Query("transactionId") @NonNull String transactionId,
                                                                     @Query("changeEmail") boolean changeEmail);

    /**
     * Mirrors addCreditCardAliasPSD2Result on the v2 elmelin alias path, with the same parameters
     * and PSD2ResultResponse.
     */
    @GET("v2/elmelin/psd2/alias/verify")
    @NonNull
    Call<BaseModel<PSD2ResultResponse>> elmeLinPSD2Result(@Header("X-Stack") String stack,
                                                            @Header("Customer-Id") String customerId,
                                                            @Query("transactionId") @NonNull String transactionId,
                                                            @Query("changeEmail") boolean changeEmail);

    /**
     * POST counterpart of the alias result read on the same path. SubmissionPSD2Response is also
     * the reply of the top-up and modify submissions.
     */
    @POST("v0/ch-alias/alias")
    @NonNull
    Call<BaseModel<SubmissionPSD2Response>> addCreditCardAliasPSD2Submit(@Header("X-Stack") String stack,
                                                                         @Header("Customer-Id") String customerId,
                                                                         @Body @NonNull AddCreditCardAliasSubmissionRequest addCreditCardAliasSubmissionRequest);

    /**
     * Unlike the ch-alias submission, this one also needs contractId and lineId in the query.
     */
    @POST("v2/elmelin/psd2/alias")
    @NonNull
    Call<BaseModel<SubmissionPSD2Response>> elmeLinPSD2Submit(@Header("X-Stack") String stack,
                                                                @Header("Customer-Id") String customerId,
                                                                @Query("contractId") @NonNull String contractId,
                                                                @Query("lineId") @NonNull String lineId,
                                                                @Body @NonNull ElmeLinPSD2SubmissionRequest elmeLinPSD2SubmissionRequest);

    /**
     * The logged and not-logged price lists share a reply type. The logged form adds the
     * Customer-Id header and uses a path without the nl segment.
     */
    @GET("v0/ch-payment-gw/topup/prices")
    @NonNull
    Call<BaseModel<List<PricesResponseChTopUp>>> topUpPricesLogged(@Header("Customer-Id") String customerId,
                                                                   @Query("channel") @NonNull String channel);

    @GET("v0/ch-payment-gw/topup/nl/prices")
    @NonNull
    Call<BaseModel<List<PricesResponseChTopUp>>> topUpPricesNotLogged(@Query("channel") @NonNull String channel);

    /**
     * tiedPaymentMethod returns TiedPaymentMethod bare and is keyed by lineId.
     * activationTiedPaymentMethod wraps the same type in BaseModel and is keyed by msisdn instead.
     */
    @GET("v1/payment/tied/contract/payment-method")
    @NonNull
    Call<TiedPaymentMethod> tiedPaymentMethod(@Query("contractId") @NonNull String contractId,
                                              @Query("lineId") @NonNull String lineId);

    @GET("v1/activation/tied/check-payment-method")
    @NonNull
    Call<BaseModel<TiedPaymentMethod>> activationTiedPaymentMethod(@Query("contractId") @NonNull String contractId,
                                                                   @Query("msisdn") @NonNull String msisdn);

    /**
     * Tied top-up prices come from a POST to the threshold config path, with the request object as
     * body.
     */
    @POST("v0/threshold/elmelin-tied/config")
    @NonNull
    Call<BaseModel<TiedTopUpPricesResponse>> topUpTiedPrices(@Body @NonNull TiedTopUpPricesRequest tiedTopUpPricesRequest);

    @POST("v0/debits/credit/tied/contract/payments")
    @NonNull
    Call<BaseModel<TiedPayments>> tiedPayments(@Body @NonNull TiedContractLine tiedContractLine);

    /**
     * Tied info is fetched with a POST whose body selects the phone data, and the reply is wrapped
     * in BaseModel.
     */
    @POST("v0/ch/cpe/phone")
    @NonNull
    Call<BaseModel<TiedInfo>> tiedInfo(@Body @NonNull TiedInfoRequest tiedInfoRequest);

    /**
     * Carries the 15000 ms Timeout annotation. The reply payload is declared as ArrayList<String>
     * rather than List.
     */
    @it.dalvara.windmanager.service.interceptor.Timeout(duration = 15000, unit = TimeUnit.MILLISECONDS)
    @POST("v1/ch/order/token/check")
    @NonNull
    Call<BaseModel<ArrayList<String>>> tokenCheck(@Body @NonNull TokenCheckRequest tokenCheckRequest);

    /**
     * The payment method is fixed as CREDIT_CARD in the path here instead of being substituted
     * into {pmt}. The PayPal variant below fixes PAYPAL the same way.
     */
    @POST("v1/ch-payment-gw/billing-pay/CREDIT_CARD/submit")
    @NonNull
    Call<BaseModel<BillDetails>> paymentBillCDC(@Header("X-Stack") String stack,
                                                @Header("Customer-Id") String customerId,
                                                @Body @NonNull BillingPaySubmissionRequestCDC billingPaySubmissionRequestCDC);

    @POST("v1/ch-payment-gw/billing-pay/PAYPAL/submit")
    @NonNull
    Call<BaseModel<BillDetails>> paymentBillPaypal(@Header("X-Stack") String stack,
                                                   @Header("Customer-Id") String customerId,
                                                   @Body @NonNull BillingPaySubmissionRequestPaypalPSD2 billingPaySubmissionRequestPaypal);

    /**
     * Payment-proof giving and retrieval return bare types. Retrieval takes no parameters and
     * returns a list of BillToProof.
     */
    @POST("v1/payment-proof/give")
    @NonNull
    Call<PaymentProofGiveResponse> paymentProofGive(@Body @NonNull PaymentProofGiveRequest paymentProofGiveRequest);

    @GET("v1/payment-proof/retrieve")
    @NonNull
    Call<List<BillToProof>> paymentProofRetrieve();

    /**
     * billNumber and issueDate, both plain strings, select a single bill's traffic for the given
     * contract and line.
     */
    @GET("v1/payment/bills/bill-traffic")
    @NonNull
    Call<BillInfoResponse> contractsBillInfo(@Query("contractId") @NonNull String contractId,
                                             @Query("lineId") @NonNull String lineId,
                                             @Query("billNumber") @NonNull String billNumber,
                                             @Query("issueDate") @NonNull String issueDate);

    /**
     * The v2 proof call sends Customer-Id as a header. Its body has no NonNull mark, but Retrofit
     * still refuses a null body.
     */
    @POST("v2/ch-payment-gw/payment/proof")
    @NonNull
    Call<BaseModel<String>> paymentProof(@Header("Customer-Id") String customerId,
                                         @Body PaymentProofRequest paymentProofRequest);

    /**
     * Bills for a contract and line come back as a list of Bill inside BaseModel.
     */
    @GET("v0/ch/payment/bills/list")
    @NonNull
    Call<BaseModel<List<Bill>>> contractsBills(@Query("contractId") @NonNull String contractId,
                                               @Query("lineId") @NonNull String lineId);

    /**
     * The GET and the POST share the favorite-line path under one method name. The POST reply is
     * Void, so success shows only in the status.
     */
    @GET("v0/line/favorite-line")
    @NonNull
    Call<FavoriteLine> favoriteLine();

    @POST("v0/line/favorite-line")
    @NonNull
    Call<Void> favoriteLine(@Body @NonNull FavoriteLineRequest favoriteLineRequest);

    /**
     * Like favoriteLine, friends is overloaded: the GET reads the membership and the POST sends an
     * Invite, and both decode Membership.
     */
    @GET("v1/membership/friends")
    @NonNull
    Call<Membership> friends(@Query("contractId") @NonNull String contractId,
                             @Query("lineId") @NonNull String lineId);

    @POST("v1/membership/friends")
    @NonNull
    Call<Membership> friends(@Query("contractId") @NonNull String contractId,
                             @Query("lineId") @NonNull String lineId,
                             @Body @NonNull Invite invite);

    /**
     * Checks pending agreements for a contract and line and returns the result type without a
     * wrapper.
     */
    @GET("v1/contract/agreements/pending")
    @NonNull
    Call<CheckPendingContractsAgreementsResult> checkPendingContractsAgreements(@Query("contractId") @NonNull String contractId,
                                                                                @Query("lineId") @NonNull String lineId);

    /**
     * The v1 and ob/v1 agreement reads return different models: ContractAgreement bare versus
     * ContractAgreementsOrdered inside BaseModel. postContractsAgreements sends the v1
     * ContractAgreement type back.
     */
    @GET("v1/contract/agreements")
    @NonNull
    Call<ContractAgreement> contractsAgreementsV1(@Query("contractId") @NonNull String contractId,
                                                  @Query("lineId") @NonNull String lineId);

    @GET("ob/v1/contract/agreements")
    @NonNull
    Call<BaseModel<ContractAgreementsOrdered>> contractsAgreements(@Query("contractId") @NonNull String contractId,
                                                                   @Query("lineId") @NonNull String lineId);

    @POST("v1/contract/agreements")
    @NonNull
    Call<BaseModel<String>> postContractsAgreements(@Query("contractId") @NonNull String contractId,
                                                    @Query("lineId") @NonNull String lineId,
                                                    @Body @NonNull ContractAgreement contractAgreement);

    @GET("v1/customer/billing/summary")
    @NonNull
    Call<BillingSummary> billingSummary(@Query("contractId") @NonNull String contractId,
                                        @Query("lineId") @NonNull String lineId);

    /**
     * The new address travels as the body, and the reply decodes as ApiErrorWrapper.
     */
    @POST("v1/customer/billing/update-address")
    @NonNull
    Call<ApiErrorWrapper> updateBillingAddress(@Query("contractId") @NonNull String contractId,
                                               @Query("lineId") @NonNull String lineId,
                                               @Body @NonNull Address address);

    /**
     * pec and cid have no NonNull mark; either can be null and is then dropped from the query, so
     * a call may send only one of them.
     */
    @GET("v1/customer/billing/change-cid-pec")
    @NonNull
    Call<ApiErrorWrapper> customerBillingChangePecCid(@Query("contractId") @NonNull String contractId,
                                                      @Query("lineId") @NonNull String lineId,
                                                      @Query("pec") String pec,
                                                      @Query("cid") String cid);

    /**
     * The traffic-detail edit posts an EditQuanedexTrafficDetail body, and its reply decodes as
     * ApiErrorWrapper.
     */
    @POST("v1/customer/billing/quanedex/traffic-detail")
    @NonNull
    Call<ApiErrorWrapper> customerBillingQuanedexTrafficDetail(@Query("contractId") @NonNull String contractId,
                                                             @Query("lineId") @NonNull String lineId,
                                                             @Body @NonNull EditQuanedexTrafficDetail editQuanedexTrafficDetail);

    /**
     * BaseModel<Void> decodes the envelope while its payload type is Void. editQuanedex has no
     * NonNull mark, yet a null body still fails in Retrofit.
     */
    @POST("v0/ch-payment/quanedex")
    @NonNull
    Call<BaseModel<Void>> customerBillingQuanedex(@Header("Customer-Id") String customerId,
                                                @Body EditQuanedex editQuanedex);

    /**
     * Payment flags are read with only the Customer-Id header and no query values.
     */
    @GET("v0/ch/payment/flag")
    @NonNull
    Call<BaseModel<PaymentFlags>> getPaymentFlags(@Header("Customer-Id") String customerId);

    /**
     * Reads the installment for one line, with the customer id in a header.
     */
    @GET("v0/ch/payment/tied/installment")
    @NonNull
    Call<BaseModel<Installment>> retrieveInstallment(@Header("Customer-Id") String customerId,
                                                     @Query("lineId") @NonNull String lineId);

    /**
     * pmt and status are required query strings. The update is issued as a GET with no body.
     */
    @GET("v0/ch/payment/flag/update")
    @NonNull
    Call<BaseModel<String>> updatePaymentFlags(@Header("Customer-Id") String customerId,
                                               @Query("pmt") @NonNull String pmt,
                                               @Query("status") @NonNull String status);

    /**
     * The fraud check reply is a boxed Boolean inside BaseModel, so the decoded payload itself can
     * be null.
     */
    @GET("v0/customer/check/frodi")
    @NonNull
    Call<BaseModel<Boolean>> customerCheckFraud(@Query("contractId") @NonNull String contractId,
                                                @Query("lineId") @NonNull String lineId);

    /**
     * Posts the payment method change with the stack in the X-Stack header and decodes
     * BasketPaymentResponse, the basket payment reply type.
     */
    @POST("v0/customer/payment/update-with-communication")
    @NonNull
    Call<BaseModel<BasketPaymentResponse>> updatePaymentMethod(@Header("X-Stack") String stack,
                                                               @Body @NonNull PaymentMethodRequest paymentMethodRequest);

    @POST("v1/ch/payment/bills/events")
    @NonNull
    Call<BaseModel<BillingAlertResponse>> billingEvents(@Body CustomerCdfListInfo customerCdfListInfo);

    /**
     * Recharge history and debits-credits are both bare lists keyed by contractId and lineId.
     */
    @GET("v1/contract/credit/recharge-history")
    @NonNull
    Call<List<TopUpArchiveItem>> contractsCreditRechargeHistory(@Query("contractId") @NonNull String contractId,
                                                                @Query("lineId") @NonNull String lineId);

    @GET("v1/contract/credit/debits-credits")
    @NonNull
    Call<List<DebitsCredits>> contractsCreditDebitsCredits(@Query("contractId") @NonNull String contractId,
                                                           @Query("lineId") @NonNull String lineId);

    /**
     * paymentType has no NonNull mark and is omitted from the query when null.
     */
    @GET("ob/v2/contract/lineunfolded")
    @NonNull
    Call<BaseModel<Contract>> contractsLineUnfoldedV2(@Query("contractId") @NonNull String contractId,
                                                      @Query("lineId") @NonNull String lineId,
                                                      @Query("paymentType") String paymentType);

    /**
     * trafficType is required, while pin is optional and dropped when null.
     */
    @GET("v1/traffic/details")
    @NonNull
    Call<List<CategoryDetail>> contractsTrafficDetails(@Query("contractId") @NonNull String contractId,
                                                       @Query("lineId") @NonNull String lineId,
                                                       @Query("trafficType") @NonNull String trafficType,
                                                       @Nullable @Query("pin") String pin);

    @GET("v1/traffic/summary")
    @NonNull
    Call<Traffic> contractsTrafficSummary(@Query("contractId") @NonNull String contractId,
                                              @Query("lineId") @NonNull String lineId);

    /**
     * Lists VAS services for one line, returned without a BaseModel wrapper.
     */
    @GET("v3/vasservice/list")
    @NonNull
    Call<VasResponse> getVasServices(@Query("lineId") @NonNull String lineId);

    /**
     * The Netflix check returns a Boolean inside BaseModel for the given line.
     */
    @GET("v3/vasservice/netflix")
    Call<BaseModel<Boolean>> getCheckNetflixService(@Query("lineId") @NonNull String lineId);

    /**
     * Reads the mgm campaign status for one line inside BaseModel.
     */
    @GET("v1/campaign/mgm/status")
    Call<BaseModel<MgmStatusResponse>> mgmStatus(@Query("lineId") @NonNull String lineId);

    /**
     * Posts a ProductList and decodes RestartableProduct entries, the same element type as
     * offersToRestart.
     */
    @POST("v0/line/custom-prices")
    Call<BaseModel<List<RestartableProduct>>> getCustomPrices(@Body @NonNull ProductList productList);

    /**
     * Posts a SubscriptionHistoryRequest to the product history path and returns SubscriptionItem
     * entries.
     */
    @POST("v0/line/history/product")
    Call<BaseModel<List<SubscriptionItem>>> veryProtettiHistory(@Body @NonNull SubscriptionHistoryRequest productHistoryRequest);

    /**
     * Returns calendar data
     */
    @GET("https://newscms.telco.example/selfcare/{brand}/{env}/splashpage/json/{monthParam}")
    @NonNull
    Call<WindayCalendarResponse> getCalendar(@Path("brand") String brand,
                                             @Path("env") String env,
                                             @Path("monthParam") String monthParam);

    /**
     * Retrieves the business messages configuration.
     *
     * @param language string used to detect the desired localization
     */
    @GET("v0/configuration/business-message")
    Call<BaseModel<Map<String, Object>>> getBusinessiMessages(@Header("X-Language") String language);

    /**
     * Returns a String-to-String map, whereas getBusinessiMessages above returns values typed as
     * Object.
     */
    @GET("v0/configuration/internationalization")
    @NonNull
    Call<BaseModel<Map<String, String>>> retrieveErrorCodes();

    /**
     * Retrieves the PSD2 configuration.
     */
    @GET("https://newscms.telco.example/selfcare/ob/{env}/config/psd2.json")
    @NonNull
    Call<PSD2ConfigResponse> getPSD2Config(@Path("env") String env);

    /**
     * The v2 encoder takes LineTokenV2Request and the v1 encoder takes LineTokenRequest. Both
     * decode the same HashedTriplettaResponse without BaseModel.
     */
    @POST("ob/v2/app/line-token/encode")
    @NonNull
    Call<HashedTriplettaResponse> getChatbotHashedTripletta(@Body LineTokenV2Request lineTokenRequest);

    @POST("ob/v1/app/line-token/encode")
    @NonNull
    Call<HashedTriplettaResponse> getHashedTripletta(@Body LineTokenRequest lineTokenRequest);

    /**
     * The landline and second-SIM encoders both return their token as a String inside BaseModel,
     * each with its own request type.
     */
    @POST("v0/encoding/fisso")
    @NonNull
    Call<BaseModel<String>> landlineEncryptedToken(@Body @NonNull LandLineEncryptedTokenRequest landLineEncryptedTokenRequest);

    @POST("v0/encoding/second-sim")
    @NonNull
    Call<BaseModel<String>> secondSimEncryptedToken(@Body @NonNull SecondSimEncryptedTokenRequest secondSimEncryptedTokenRequest);

    /**
     * Posts the log message with contract and line in the query and decodes the reply as BaseModel
     * of Bill, the same declared type as restartProduct.
     */
    @POST("v1/log/message")
    @NonNull
    Call<BaseModel<Bill>> logMessage(@Query("contractId") @NonNull String contractId,
                                                @Query("lineId") @NonNull String lineId,
                                                @Body @NonNull LogMessageRequest logMessageRequest);

    /**
     * softMigration is a primitive and is always sent as true or false. actionParam, campaignId
     * and collateralId are all required strings.
     */
    @GET("ob/v1/order/change-order/checkEligibility")
    @NonNull
    Call<BaseModel<ChangeOrderCheckEligibilityResponse>> changeOrderCheckEligibility(@Query("lineId") @NonNull String lineId,
                                                                                     @Query("softMigration") boolean softMigration,
                                                                                     @Query("actionParam") @NonNull String actionParam,
                                                                                     @Query("campaignId") @NonNull String campaignId,
                                                                                     @Query("collateralId") @NonNull String collateralId);

    /**
     * A GET that decodes ChangeOrderCreateResponse, the type changeOrderEdit also returns, for the
     * given msisdnMaster.
     */
    @GET("v2/order/change-order/check-numero-master")
    @NonNull
    Call<ChangeOrderCreateResponse> changeOrderCheck(@Query("contractId") @NonNull String contractId,
                                                     @Query("lineId") @NonNull String lineId,
                                                     @Query("msisdnMaster") @NonNull String msisdnMaster);

    /**
     * Create and edit send the same ChangeOrderCreateRequest with the same query keys but differ
     * in path and reply: BaseModel of String for create, ChangeOrderCreateResponse for edit.
     */
    @POST("v0/ch/order/change-order/create")
    @NonNull
    Call<BaseModel<String>> changeOrderCreate(@Query("contractId") @NonNull String contractId,
                                              @Query("lineId") @NonNull String lineId,
                                              @Query("offerCode") @NonNull String offerCode,
                                              @Body @NonNull ChangeOrderCreateRequest changeOrderCreateRequest);

    @POST("v2/order/change-order/edit")
    @NonNull
    Call<ChangeOrderCreateResponse> changeOrderEdit(@Query("contractId") @NonNull String contractId,
                                                    @Query("lineId") @NonNull String lineId,
                                                    @Query("offerCode") @NonNull String offerCode,
                                                    @Body @NonNull ChangeOrderCreateRequest changeOrderCreateRequest);

    /**
     * softMigration goes in the query alongside a dedicated request body, and as a primitive it is
     * always sent.
     */
    @POST("ob/v1/order/change-order/create-softmigration")
    @NonNull
    Call<BaseModel<ChangeOrderCreateSoftmigrationResponse>> changeOrderCreateSoftmigration(
            @Query("contractId") @NonNull String contractId,
            @Query("lineId") @NonNull String lineId,
            @Query("softMigration") boolean softMigration,
            @Body @NonNull ChangeOrderCreateSoftmigrationRequest changeOrderCreateSoftmigrationRequest);

    /**
     * The enrichment body has no NonNull mark, but a null value is still rejected when Retrofit
     * builds the request.
     */
    @POST("v3/auth-ob/info/enrichment")
    @NonNull
    Call<BaseModel<String>> msisdnEnriched(@Body EnrichedRequest enrichedRequest);

    /**
     * Gets all line aliases
     *
     * @return call
     */
    @GET("v1/app/line-alias/all")
    @NonNull
    Call<List<LineAlias>> lineAlias();

    /**
     * Gets line alias
     *
     * @param contractId contract id
     * @param lineId     line id
     * @return call
     */
    @GET("v1/app/line-alias")
    @NonNull
    Call<LineAlias> lineAlias(@Query("contractId") @NonNull String contractId,
                              @Query("lineId") @NonNull String lineId);

    /**
     * Posts line alias
     *
     * @param contractId contract id
     * @param lineId     line id
     * @param aliasRequest payload
     * @return call
     */
    @POST("v1/app/line-alias")
    @NonNull
    Call<Void> postLineAlias(@Query("contractId") @NonNull String contractId,
                             @Query("lineId") @NonNull String lineId,
                             @Body @NonNull AliasRequest aliasRequest);

    /**
     * Loads the app profile data.
     *
     * @param customerId customer id
     */
    @GET("ob/v2/app/profile")
    @NonNull
    Call<BaseModel<UserProfile2>> loadProfileApp(@Header("custumerId") String customerId);

    /**
     * Residual credit comes back as a String inside BaseModel. A null stack or brand drops the
     * X-Stack or X-Brand header.
     */
    @GET("v2/debits/credit/residual")
    Call<BaseModel<String>> debitsResidualCredit(@Header("X-Stack") String stack,
                                                 @Header("X-Brand") String brand,
                                                 @Query("lineId") @NonNull String lineId);

    /**
     * Reads the balance for one line, keyed only by lineId.
     */
    @GET("v1/debits/credit/balance")
    @NonNull
    Call<BaseModel<DebitsCreditsBalanceResponse>> debitsCreditsBalance(@Query("lineId") @NonNull String lineId);

    /**
     * The ob/v1 and ob/v2 charges-credits calls take the same GdpMovementsInput and decode
     * GDPDebitsCredits. topupHistory reuses that input type for a RechargeHistory reply.
     */
    @POST("ob/v1/debits/credit/recurring/charges-credits")
    @NonNull
    Call<BaseModel<GDPDebitsCredits>> debitsCreditsGDP(@Body GdpMovementsInput gdpMovementsInput);

    @POST("ob/v2/debits/credit/recurring/charges-credits")
    @NonNull
    Call<BaseModel<GDPDebitsCredits>> debitsCreditsGDPV2(@Body GdpMovementsInput gdpMovementsInput);

    @POST("v1/debits/credit/topup/history")
    @NonNull
    Call<BaseModel<RechargeHistory>> topupHistory(@Body GdpMovementsInput gdpMovementsInput);

    /**
     * getTrafficSummaryGDP and getTrafficSummaryGDPDetail are identical requests to the same path,
     * so choosing one over the other does not change what is sent.
     */
    @POST("ob/v1/gdp/traffic/summary")
    @NonNull
    Call<BaseModel<LineTrafficResponse>> getTrafficSummaryGDP(@Body LineTrafficGdpInput gdpInput);

    @POST("ob/v1/gdp/traffic/summary")
    @NonNull
    Call<BaseModel<LineTrafficResponse>> getTrafficSummaryGDPDetail(@Body LineTrafficGdpInput gdpInput);

    /**
     * The cost summary posts LineTrafficSummaryInput with the customer id in the Customer-Id
     * header.
     */
    @POST("v0/debits/credit/dashboard/cost")
    @NonNull
    Call<BaseModel<TrafficSummary>> retrieveTrafficSummary(@Header("Customer-Id") String customerId,
                                                           @Body LineTrafficSummaryInput summaryInput);

    /**
     * Payment-method modify uses one path for both steps: a GET with transactionId to confirm, and
     * a POST with LineActivationRequest to submit.
     */
    @GET("v0/ch-alias/modify")
    @NonNull
    Call<BaseModel<TopUpConfirmModify>> topUpMofifyPaymentMethodsConfirm(@Header("X-Stack") String stack,
                                                                         @Header("Customer-Id") String customerId,
                                                                         @Query("transactionId") @NonNull String transactionId);

    /**
     * lineId goes in the query and the activation details in the body, and the reply shares
     * SubmissionPSD2Response with the other submissions.
     */
    @POST("v0/ch-alias/modify")
    @NonNull
    Call<BaseModel<SubmissionPSD2Response>> topUpModifyPaymentMethods(@Header("X-Stack") String stack,
                                                                      @Header("Customer-Id") String customerId,
                                                                      @Query("lineId") @NonNull String lineId,
                                                                      @Body @NonNull LineActivationRequest lineActivationRequest);

    /**
     * Cancel and result are v1 while topUpSubmit is v0. All three substitute paymentMethod into
     * {pmt}, so PAYPAL yields v1/ch-payment-gw/topup/PAYPAL/cancel.
     */
    @POST("v1/ch-payment-gw/topup/{pmt}/cancel")
    @NonNull
    Call<BaseModel<TopUpCancelPSD2Response>> topUpCancel(@Path("pmt") String paymentMethod,
                                                         @Header("X-Stack") String stack,
                                                         @Header("Customer-Id") String customerId,
                                                         @Body @NonNull PSD2RequestBody topUpPsd2Request);

    /**
     * Takes the same PSD2RequestBody type and headers as topUpCancel and decodes
     * TopUpResultPSD2Response.
     */
    @POST("v1/ch-payment-gw/topup/{pmt}/result")
    @NonNull
    Call<BaseModel<TopUpResultPSD2Response>> topUpResult(@Path("pmt") String paymentMethod,
                                                         @Header("X-Stack") String stack,
                                                         @Header("Customer-Id") String customerId,
                                                         @Body @NonNull PSD2RequestBody topUpPsd2Request);

    /**
     * Reuses LineActivationRequest, the body type of topUpModifyPaymentMethods, under the v0
     * submit path.
     */
    @POST("v0/ch-payment-gw/topup/{pmt}/submit")
    @NonNull
    Call<BaseModel<SubmissionPSD2Response>> topUpSubmit(@Path("pmt") String paymentMethod,
                                                        @Header("X-Stack") String stack,
                                                        @Header("Customer-Id") String customerId,
                                                        @Body @NonNull LineActivationRequest lineActivationRequest);

    /**
     * Scratch cards use a fixed SCRATCH_CARD path segment and their own request and response types
     * instead of the {pmt} submission.
     */
    @POST("v0/ch-payment-gw/topup/SCRATCH_CARD/submit")
    @NonNull
    Call<BaseModel<ScratchCardSubmissionPSD2Response>> scratchCardTopUpSubmit(@Header("X-Stack") String stack,
                                                                              @Header("Customer-Id") String customerId,
                                                                              @Body @NonNull TopUpScratchCardRequest topUpDownloadRequest);

    /**
     * lineId is required, while cdf is optional and omitted when null.
     */
    @GET("v0/ch-payment-gw/validate/cdc/pending")
    @NonNull
    Call<BaseModel<List<ValidatePendingItem>>> validateCdCPending(@Header("Customer-Id") String customerId,
                                                                  @Query("lineId") @NonNull String lineId,
                                                                  @Nullable @Query("cdf") String cdf);

    /**
     * Posts the card-alias validation body with only the Customer-Id header, and no X-Stack
     * header.
     */
    @POST("v0/ch-payment-gw/validate/cdc/alias")
    @NonNull
    Call<BaseModel<SubmissionPSD2Response>> validateCreditCardAlias(@Header("Customer-Id") String customerId,
                                                                    @Body @NonNull ValidateCreditCardAliasSubmissionRequest validateCreditCardAliasSubmissionRequest);

    /**
     * transactionId has no NonNull mark and is dropped from the query when null.
     */
    @GET("v0/ch-payment-gw/validate/cdc/cancel")
    @NonNull
    Call<BaseModel<String>> validateCdcCancel(@Header("Customer-Id") String customerId,
                                              @Query("lineId") @NonNull String lineId,
                                              @Query("transactionId") String transactionId);

    /**
     * The result step posts a ValidateResultRequest, unlike cancel, which is a GET with query
     * values.
     */
    @POST("v0/ch-payment-gw/validate/cdc/result")
    @NonNull
    Call<BaseModel<ValidateResultResponse>> validateCdcResult(@Header("Customer-Id") String customerId,
                                                              @Body @NonNull ValidateResultRequest validateResultRequest);

    /**
     * Sends the X-Stack, X-Brand and Customer-Id headers, each omitted if null, alongside the
     * request body.
     */
    @POST("v1/ch-payment/registered-payment-methods")
    @NonNull
    Call<BaseModel<RegisteredPaymentMethods>> registeredPaymentMethods(@Header("X-Stack") String stack,
                                                                       @Header("X-Brand") String brand,
                                                                       @Header("Customer-Id") String customerId,
                                                                       @Body @NonNull RegisteredPaymentMethodsRequest registeredPaymentMethodsRequest);

    /**
     * Both filters are optional; with both null, the list request carries no query string at all.
     */
    @GET("v1/app/mobile-ticketing/list")
    @NonNull
    Call<List<TicketEntry>> mobileTicketingList(@Nullable @Query("serviceId") String serviceId,
                                                @Nullable @Query("languageId") String languageId);

    /**
     * The detail needs serviceId, while languageId stays optional.
     */
    @GET("v1/app/mobile-ticketing/detail")
    @NonNull
    Call<Ticket> mobileTicketingDetail(@Query("serviceId") @NonNull String serviceId,
                                       @Nullable @Query("languageId") String languageId);

    /**
     * Has the same shape as the mobile ticketing list and detail calls, on the wind-store paths.
     */
    @GET("v1/app/wind-store/list")
    @NonNull
    Call<List<StoreEntry>> windStoreList(@Nullable @Query("serviceId") String serviceId,
                                         @Nullable @Query("languageId") String languageId);

    @GET("v1/app/wind-store/detail")
    @NonNull
    Call<StoreDetail> windStoreDetail(@Query("serviceId") @NonNull String serviceId,
                                      @Nullable @Query("languageId") String languageId);

    /**
     * Posts the store submission and decodes ActivationResponse without a wrapper.
     */
    @POST("v1/app/wind-store/submit")
    @NonNull
    Call<ActivationResponse> windStoreSubmit(@Body @NonNull WindStoreSubmitRequest storeSubmitRequest);

    /**
     * OTP generation returns MnpGenericResponse, while validation on the sibling path is declared
     * to return BaseModel of Bill.
     */
    @POST("v0/otp/ext/generate")
    @NonNull
    Call<BaseModel<MnpGenericResponse>> requestOtpForMnp(@Body @NonNull MnpRequestOtp mnpRequestOtp);

    @POST("v0/otp/ext/validate")
    @NonNull
    Call<BaseModel<Bill>> validateOtpForMnp(@Body @NonNull OtpVerificationRequest otpVerificationRequest);

    /**
     * Lists operators with no parameters.
     */
    @GET("v0/operators")
    @NonNull
    Call<BaseModel<List<Operator>>> mnpOperators();

    /**
     * Both start and check return a list of MnpProduct inside BaseModel, each from its own request
     * type.
     */
    @POST("v0/ch-order/mnp/start")
    Call<BaseModel<List<MnpProduct>>> mnpGetNewOffer(@Body @NonNull MnpStartRequest mnpStartRequest);

    @POST("v2/order/mnp/check")
    Call<BaseModel<List<MnpProduct>>> mnpCheckElegibility(@Body @NonNull MnpCheckElegibilityRequest mnpCheckElegibilityRequest);

    /**
     * Submission decodes MnpSubmitResponse, and the status check below is a GET keyed only by
     * lineId.
     */
    @POST("v2/order/mnp/submit")
    Call<BaseModel<MnpSubmitResponse>> mnpSubmit(@Body @NonNull MnpSubmitRequest mnpSubmitRequest);

    @GET("v2/order/mnp/status")
    @NonNull
    Call<OfferDetails> mnpStatusCheck(@Query("lineId") @NonNull String lineId);

    /**
     * Checkout posts MnpCheckoutRequest under the ch-order prefix, as start does.
     */
    @POST("v0/ch-order/mnp/checkout")
    Call<BaseModel<MnpCheckoutResponse>> mnpCheckout(@Body @NonNull MnpCheckoutRequest mnpCheckoutRequest);

    /**
     * catalogOfferDetail and changeOrderCatalogOfferDetail post the same request type to the same
     * path with the same four headers. They differ only in decoding the reply as OfferDetail or
     * ChangeOrderOffer.
     */
    @POST("v0/catalog/offer/detail")
    @NonNull
    Call<BaseModel<OfferDetail>> catalogOfferDetail(@Header("Customer-Id") String customerId,
                                                    @Header("X-Brand") String brand,
                                                    @Header("X-Stack") String stack,
                                                    @Header("X-Language") String language,
                                                    @Body @NonNull CatalogOfferDetailRequest catalogOfferDetailRequest);

    @POST("v0/catalog/offer/detail")
    @NonNull
    Call<BaseModel<ChangeOrderOffer>> changeOrderCatalogOfferDetail(@Header("Customer-Id") String customerId,
                                                                    @Header("X-Brand") String brand,
                                                                    @Header("X-Stack") String stack,
                                                                    @Header("X-Language") String language,
                                                                    @Body @NonNull CatalogOfferDetailRequest catalogOfferDetailRequest);

    /**
     * The campaign save call returns a Boolean inside BaseModel.
     */
    @POST("v0/campaign/save")
    @NonNull
    Call<BaseModel<Boolean>> campaignDopRecontactAutorechargeBackOffice(@Body @NonNull CampaignDopRecontactAutorechargeBackOfficeRequest campaignDopRecontactAutorechargeBackOfficeRequest);

    /**
     * A GET with three required query keys; productId and targetProductId are sent as given.
     */
    @GET("v0/ch/order/change-order/deactivate")
    @NonNull
    Call<BaseModel<Bill>> deactivate(@Query("contractId") @NonNull String contractId,
                                                @Query("productId") @NonNull String productId,
                                                @Query("targetProductId") @NonNull String targetProductId);

    /**
     * The green agreement read and write share one path: a GET by lineId and a POST with a
     * LineDateQuery body.
     */
    @GET("v0/agreement/green")
    @NonNull
    Call<BaseModel<GetAgreementResponse>> gigaGreenGetAgreement(@Query("lineId") @NonNull String lineId);

    @POST("v0/agreement/green")
    @NonNull
    Call<BaseModel<PostAgreementResponse>> gigaGreenPostAgreement(@Body @NonNull LineDateQuery greenAgreementRequest);

    /**
     * The POST with BlockRequest returns Void. The GET below reads the barring list for a
     * contract, line and billing account.
     */
    @POST("v1/traffic/cost/barring")
    @NonNull
    Call<Void> handleTrafficCostBarring(@Body @NonNull BlockRequest blockRequest);

    @GET("v1/traffic/cost/barring")
    @NonNull
    Call<BaseModel<List<Block>>> trafficCostBarring(@Query("contractId") @NonNull String contractId,
                                                    @Query("lineId") @NonNull String lineId,
                                                    @Query("billingAccountId") @NonNull String billingAccountId);

    /**
     * The GET is paired with handleTrafficCostCybera, a POST on the same path with a Void
     * reply.
     */
    @GET("v1/traffic/cost/bill-shock")
    @NonNull
    Call<BaseModel<List<CyberaItem>>> trafficCostCybera(@Query("contractId") @NonNull String contractId,
                                                              @Query("lineId") @NonNull String lineId,
                                                              @Query("billingAccountId") @NonNull String billingAccountId);

    @POST("v1/traffic/cost/bill-shock")
    @NonNull
    Call<Void> handleTrafficCostCybera(@Body @NonNull CyberaRequest cyberaRequest);

    /**
     * pinfCode has no NonNull mark and is dropped when null. The other four query values name the
     * line, the famOpt value and the child phone number.
     */
    @POST("v2/order/shared-data/remove-child")
    @NonNull
    Call<RemoveChildResponse> shareDataRemoveChild(@Query("contractId") @NonNull String contractId,
                                                   @Query("lineId") @NonNull String lineId,
                                                   @Query("famOpt") @NonNull String famOpt,
                                                   @Query("childPhoneNumber") @NonNull String childPhoneNumber,
                                                   @Query("pinfCode") String pinfCode);

    /**
     * Children are added through a body, while removal passes the child number in the query.
     */
    @POST("v2/order/shared-data/add-children")
    @NonNull
    Call<AddChildResponse> sharedDataAddChildren(@Query("contractId") @NonNull String contractId,
                                                    @Query("lineId") @NonNull String lineId,
                                                    @Query("famOpt") @NonNull String famOpt,
                                                    @Body @NonNull AddSharedDataChildrenRequest addChildrenRequest);

    /**
     * Shared-data info needs contractId, lineId and famOpt, all as query values.
     */
    @GET("v2/order/shared-data")
    @NonNull
    Call<SharedDataInfo> sharedDataInfo(@Query("contractId") @NonNull String contractId,
                                        @Query("lineId") @NonNull String lineId,
                                        @Query("famOpt") @NonNull String famOpt);

    /**
     * Takes no parameters and decodes the versioning result as VersioningError inside BaseModel.
     */
    @GET("v2/versioning/verify")
    @NonNull
    Call<BaseModel<VersioningError>> windVersioning();

    /**
     * Posts the credentials body and decodes the reply as ApiErrorWrapper.
     */
    @POST("v1/authentication/edit-user-credentials")
    @NonNull
    Call<ApiErrorWrapper> customersMeEditUserCredentials(@Body @NonNull UserCredentials userCredentials);

    /**
     * An absolute URL in the annotation makes Retrofit ignore the base URL, so this GET goes to
     * its own host, as getCalendar and getPSD2Config do.
     */
    @GET("https://attivazioni.telco.example/get-ip.php")
    @NonNull
    Call<UserIpResponse> getUserIp();
}
