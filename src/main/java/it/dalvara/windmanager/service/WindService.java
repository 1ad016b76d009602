/*
 * Declares the client-side contract for remote account, line, billing, payment and order
 * operations. Every method returns void, so results come back only through the Callback2 argument
 * that all methods except logout take, typed with the expected response, often wrapped in
 * BaseModel. Callback2, declared at the end, has a success path and a failure path, each carrying
 * the okhttp3 Request, plus two header hooks that do nothing by default. The nested Callback
 * interface offers the same success/error split. The androidx nullability annotations guide tools
 * only; they are not checked at runtime.
 */
package it.dalvara.windmanager.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model2.AliasRequest;
import app.model2.CheckPendingContractsAgreementsResult;
import app.model2.Contract;
import app.model2.ContractAgreement;
import app.model2.ContractAgreementsOrdered;
import app.model2.Line;
import app.model2.PaymentMethod;
import app.model2.PaymentType;
import app.model2.UnregisterAccountResponse;
import app.model2.UserIpResponse;
import app.model2.UserProfile2;
import app.model2.VersioningError;

import response.GetAgreementResponse;
import response.LineDateQuery;
import response.PostAgreementResponse;

import app.api.model.BaseModel;

import payment.BarcodeResponse;

import app.basket.BasketAddRequest;
import app.basket.BasketCreateRequest;
import app.basket.BasketDeleteRequest;
import app.basket.BasketPaymentMethodRequest;
import app.basket.BasketPaymentResponse;
import app.basket.BasketSubmitRequest;
import app.basket.BasketSubmitResponse;

import billing.Bill;

import billing.BillDetails;
import billing.BillInfo;
import billing.BillItem;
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
import billing.RechargeHistory;
import billing.TiedPayment;
import billing.Traffic;
import billing.TrafficSummary;
import billing.UsageCategory;

import billing2.AccountPayment;
import billing2.BillingAlertResponse;
import billing2.BillsResponse;
import billing2.CustomerCdfListInfo;
import billing2.FarcMdpResponse;
import billing2.PaymentMethodRequest;
import billing2.PaymentProofRequest;

import cybera.model.CyberaItem;
import cybera.model.Parameters;

import app.blocks.Block;

import app.category.Installment;
import app.category.MsisdnWrapper;
import app.category.ServiceStatus;
import app.category.VasDeactivationResponse;
import app.category.VasResponse;

import app.model5.Address;
import app.model5.ApiErrorWrapper;
import app.model5.BillingSummary;
import app.model5.BillingSummaryRequest;
import app.model5.BillingSummaryResponse;
import app.model5.LineThreshold;
import app.model5.LineThresholdRequest;
import app.model5.LovParameters;
import app.model5.LovParametersRequest;
import app.model5.PaymentFlags;
import app.model5.UserCredentials;

import balance.DebitsCreditsBalanceResponse;

import app.resource.ServerError;

import invite.Invite;
import invite.Membership;

import app.landing3.LandingInput;
import app.landing3.LandingInputV2;
import app.landing3.LandingOutput;

import app.line.LineOptionResponse;
import app.line.LineServiceRequest;
import app.line.LineServiceResponse;

import mgm.status.MgmStatusResponse;

import mnp.MnpCheckElegibilityRequest;
import mnp.MnpCheckoutRequest;
import mnp.MnpCheckoutResponse;
import mnp.MnpDocumentUploadRequest;
import mnp.MnpGenericResponse;
import mnp.MnpProduct;
import mnp.MnpRequestOtp;
import mnp.MnpStartRequest;
import mnp.MnpSubmitRequest;
import mnp.MnpSubmitResponse;
import mnp.OtpVerificationRequest;

import app.model7.WindayCalendarResponse;
import app.model7.CatalogOfferDetailRequest;
import app.model7.OfferDetail;
import app.model7.PasswordResetRequest;
import app.model7.RestartableProduct;
import app.model7.SplashImageResponse;
import app.model7.TargetAudience;

import app.model3.ChangeOrderCheckEligibilityResponse;
import app.model3.ChangeOrderCheckResponse;
import app.model3.ChangeOrderCreateResponse;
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

import recharge.DebitsCreditsRecharge;

import app.review.InAppReviewStatus;

import app.roaming.Continent;
import app.roaming.FromAbroadData;
import app.roaming.FromAbroadDetailData;
import app.roaming.FromItalyData;

import shareddata.AddChildResponse;
import shareddata.RemoveChildResponse;
import shareddata.SharedDataInfo;

import it.wind.valvoNix.windmanager.model.store.ActivationResponse;
import it.wind.valvoNix.windmanager.model.store.WindStoreSubmitRequest;
import app.store.model.StoreDetail;
import app.store.model.StoreEntry;

import app.ticket.Ticket;
import app.ticket.TicketEntry;

import app.payment.TiedInfo;
import app.payment.TiedPaymentMethod;
import app.payment.TiedPhone;

import app.topup4.AddCreditCardAliasSubmissionRequest;
import app.topup4.ElmeLinPSD2SubmissionRequest;
import app.topup4.CheckOrderPendingResponse;
import app.topup4.CheckResponse;
import app.model2.LineStack;
import app.topup4.TopUpConfirmModify;
import app.topup4.LineActivationRequest;
import app.topup4.GetPayPalTokenResult;
import app.topup4.PricesResponseChTopUp;
import app.topup4.PSD2ConfigResponse;
import app.topup4.PSD2RequestBody;
import app.topup4.PSD2ResultResponse;
import app.topup4.RegisteredPaymentMethods;
import app.topup4.RegisteredPaymentMethodsRequest;
import app.topup4.ScratchCardSubmissionPSD2Response;
import app.topup4.SubmissionPSD2Response;
import app.topup4.SubmitAutoRechargeRequest;
import app.topup4.SubmitAutoRechargeWithinOrderRequest;
import app.topup4.TiedTopUpPricesResponse;
import app.topup4.TopUpArchiveItem;
import app.topup4.TopUpCancelPSD2Response;
import app.topup4.TopUpResultPSD2Response;
import app.topup4.TopUpScratchCardRequest;
import app.topup4.ValidateCreditCardAliasSubmissionRequest;
import app.topup4.ValidatePendingItem;
import app.topup4.ValidateResultRequest;
import app.topup4.ValidateResultResponse;

import subscription.SubscriptionItem;
import subscription.SubscriptionHistoryRequest;

import it.dalvara.windmanager.model.lineinfo.RemoveOrder;
import it.dalvara.windmanager.model.offers.ChangeOrderOffer;
import it.dalvara.windmanager.model.offers.ChangeOrderParameters;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

import retrofit2.http.Query;

/**
 * No method declares a checked exception, so failures reach callers as a ServerError in
 * Callback2.onFailure rather than as thrown checked exceptions.
 */
public interface WindService {

    /**
     * This is the only method keyed by a profile string rather than a contract id, and the
     * UserProfile2 must be unwrapped from BaseModel.
     */
    void fetchContractInfo(@NonNull String profile, @NonNull Callback2<BaseModel<UserProfile2>> callback2);

    /**
     * The result is not wrapped in BaseModel, so onSuccess hands over the object itself, which may
     * still be null.
     */
    void fetchAccountSummary(@NonNull String contractId,
                   @NonNull String lineId,
                   @NonNull Callback2<CheckPendingContractsAgreementsResult> callback2);

    /**
     * status is a primitive, so callers must always choose true or false; it has no unset state
     * like the boxed Boolean parameters elsewhere.
     */
    void updateSubscription(@NonNull String contractId,
                                 @NonNull String lineId,
                                 boolean status,
                                 @NonNull Callback2<BaseModel<PSD2ResultResponse>> callback2);

    /**
     * Keyed by contract id alone; no line id is passed, whereas fetchAccountSummary needs both.
     */
    void fetchUsageLimits(@NonNull String contractId,
                              @NonNull Callback2<BaseModel<GetAgreementResponse>> callback2);

    /**
     * page and pageSize are nullable Strings, so paging can be omitted by passing null, and
     * numbers must be given as text, for example "2" and "20".
     */
    void searchProducts(@NonNull String filter,
                             @Nullable String page,
                             @Nullable String pageSize,
                             @NonNull Callback2<BaseModel<TiedInfo>> callback2);

    /**
     * Takes only the callback; every value in the map is a String, so any numeric or boolean
     * setting must be parsed by the caller.
     */
    void fetchAppSettings(@NonNull Callback2<BaseModel<Map<String, String>>> callback2);

    /**
     * Takes a request object instead of ids, and returns the same BaseModel<Bill> shape as
     * fetchNotifications, applyDiscount, deactivate and fetchBill.
     */
    void fetchRechargeHistory(@NonNull OtpVerificationRequest request,
                             @NonNull Callback2<BaseModel<Bill>> callback2);

    /**
     * Neither parameter is annotated, and the signature matches submitForm exactly, so only the
     * name separates the two.
     */
    void submitRequest(LineTrafficGdpInput body,
                       Callback2<BaseModel<LineTrafficResponse>> callback);

    /**
     * Keyed by msisdn alone, with no contract id.
     */
    void fetchNotifications(@NonNull String msisdn, @NonNull Callback2<BaseModel<Bill>> callback);

    /**
     * The last three Strings are adjacent and required, so swapping serviceCode, sellCode or
     * seller would still compile; only their position keeps them apart.
     */
    void submitPayment(@NonNull String contractId,
                             boolean generateToken,
                             @NonNull String serviceCode,
                             @NonNull String sellCode,
                             @NonNull String seller,
                             @NonNull Callback2<BaseModel<ChangeOrderCheckEligibilityResponse>> callback2);

    /**
     * channel may be null. The result is a bare List of CategoryDetail with no BaseModel, so
     * callers must handle both a null list and an empty one.
     */
    void fetchTariffs(
            @NonNull String contractId,
            @NonNull String lineCode,
            @NonNull UsageCategory trafficCode,
            @Nullable String channel,
            @NonNull Callback2<List<CategoryDetail>> callback2);

    /**
     * Returns the same MnpProduct list type as fetchAddonList, which starts from an
     * MnpCheckElegibilityRequest instead.
     */
    void fetchInvoices(@NonNull MnpStartRequest request,
                          @NonNull Callback2<BaseModel<List<MnpProduct>>> callback2);

    /**
     * Both ids are required, and the single Installment comes back inside BaseModel.
     */
    void fetchLineDetails(@NonNull String contractId, @NonNull String lineId,
                      @NonNull Callback2<BaseModel<Installment>> callback2);

    /**
     * Returns a bare list. Because onSuccess data is nullable, callers must handle null as well as
     * an empty list.
     */
    void fetchAddresses(@NonNull String contractId, @NonNull String lineId,
                             @NonNull Callback2<List<DebitsCredits>> callback2);

    void fetchPrices(List<String> productCodes,
                              @NonNull Callback2<BaseModel<UnregisterAccountResponse>> callback2);

    /**
     * With Callback2<Void>, onSuccess data can only be null, so success is signalled by the
     * callback firing and nothing more.
     */
    void deleteAccount(@NonNull String contractId,
                         @NonNull String msisdn,
                         @NonNull Callback2<Void> callback2);

    /**
     * productCode and courseId are adjacent Strings placed before the body, so argument order must
     * match the declaration exactly.
     */
    void changeTariff(@NonNull String contractId,
                               @NonNull String msisdn,
                               @NonNull String productCode,
                               @NonNull String courseId,
                               @NonNull CatalogOfferDetailRequest body,
                               @NonNull Callback2<BaseModel<OfferDetail>> callback2);

    /**
     * The callback carries no annotation; the ServiceStatus result reaches the caller only through
     * it.
     */
    void fetchOptions(@NonNull String contractId,
                                @NonNull String msisdn,
                                Callback2<BaseModel<ServiceStatus>> callback2);

    /**
     * There is no Callback2 parameter, so neither success nor failure of this call is reported
     * back through this interface.
     */
    void logout(@NonNull BasketDeleteRequest callback);

    /**
     * Takes a LineDateQuery body and no ids, so the whole input is carried by that object.
     */
    void checkEligibility(@NonNull LineDateQuery body,
                          @NonNull Callback2<BaseModel<PostAgreementResponse>> callback2);

    /**
     * admin is a boxed Boolean that may be null, which gives three states (true, false, not
     * given). channel is required.
     */
    void fetchPromotions(@Nullable Boolean admin, @NonNull String channel,
                         @NonNull Callback2<BaseModel<List<Continent>>> callback2);

    /**
     * The body is required but the callback is not annotated. It yields the same bare
     * DebitsCreditsRecharge list that fetchConsumption returns from contract id and msisdn.
     */
    void fetchCatalog(@NonNull GdpMovementsInput body,
                       Callback2<List<DebitsCreditsRecharge>> callback);

    /**
     * Input and result types match fetchDeliveryOptions exactly. fetchUserAccount takes the same
     * GdpMovementsInput but returns RechargeHistory.
     */
    void fetchDeviceStatus(GdpMovementsInput body,
                                   Callback2<BaseModel<GDPDebitsCredits>> callback);

    /**
     * Keyed by msisdn only, with the MgmStatusResponse wrapped in BaseModel.
     */
    void fetchDocumentList(@NonNull String msisdn,
                           @NonNull Callback2<BaseModel<MgmStatusResponse>> callback2);

    /**
     * customParameters and additionalProducts may both be null when there is nothing to add, while
     * sendNotice always carries a value. The result is a bare ChangeOrderCreateResponse, the same
     * type fetchBillDetails returns.
     */
    void activateOrder(@NonNull String contractId,
                      @NonNull String msisdn,
                      @NonNull String productId,
                      @Nullable List<ChangeOrderParameters> customParameters,
                      @Nullable List<String> additionalProducts,
                      boolean sendNotice,
                      @NonNull String channel,
                      @NonNull Callback2<ChangeOrderCreateResponse> callback2);

    /**
     * The callback is unannotated, and the result matches fetchCatalog's bare list.
     */
    void fetchConsumption(@NonNull String contractId,
                          @NonNull String msisdn,
                          Callback2<List<DebitsCreditsRecharge>> callback);

    /**
     * This is the only method here that takes a java.io.File, passed alongside the upload request;
     * the outcome is a String inside BaseModel.
     */
    void uploadDocument(@NonNull MnpDocumentUploadRequest request,
                           @NonNull File file,
                           @NonNull Callback2<BaseModel<String>> callback2);

    /**
     * startDate and endDate are plain Strings, so the types enforce neither a date format nor that
     * start comes before end. The result is a bare BillInfo list.
     */
    void fetchRecharges(@NonNull String contractId,
                          @NonNull String msisdn,
                          @NonNull String startDate,
                          @NonNull String endDate,
                          @NonNull Callback2<List<BillInfo>> callback2);

    /**
     * The boxed Boolean inside BaseModel can also be null, so handlers must cover true, false and
     * absent.
     */
    void checkStatus(@NonNull String contractId,
                           @NonNull String line,
                           Callback2<BaseModel<Boolean>> callback2);

    /**
     * Yields a String inside BaseModel, the same shape as uploadDocument, generateToken and
     * several other calls.
     */
    void fetchReceipt(@NonNull String contractId,
                               @NonNull String lineCode,
                               Callback2<BaseModel<String>> callback2);

    /**
     * bonusAmount is a primitive double, so fractional values such as 2.5 pass as they are.
     * promoChannel is typed TargetAudience here, while redeemPromo takes it as a String.
     */
    void applyDiscount(@NonNull String contractId,
                                     @NonNull String msisdn,
                                     @NonNull String productId,
                                     @NonNull TargetAudience promoChannel,
                                     @NonNull double bonusAmount,
                                     Callback2<BaseModel<Bill>> callback2);

    /**
     * Returns the same LandingOutput wrapper as fetchRoaming, which takes LandingInput instead of
     * LandingInputV2.
     */
    void fetchUsageReport(LandingInputV2 body,
                          Callback2<BaseModel<LandingOutput>> callback);

    /**
     * productCode comes before msisdn here, unlike most methods that put msisdn second. All three
     * are Strings, so a swapped call still compiles.
     */
    void cancelOrder(@NonNull String contractId,
                          @NonNull String productCode,
                          @NonNull String msisdn,
                          @NonNull Callback2<Void> callback2);

    /**
     * The payload is declared as ArrayList rather than List, so callers receive the concrete type
     * and can use ArrayList-only methods.
     */
    void fetchMessages(@NonNull TokenCheckRequest request,
                           @NonNull Callback2<BaseModel<ArrayList<String>>> callback2);

    /**
     * The body is required, the callback is unannotated, and the result is a LineServiceResponse
     * list inside BaseModel.
     */
    void fetchOffers(@NonNull LineServiceRequest body,
                       Callback2<BaseModel<List<LineServiceResponse>>> callback);

    /**
     * Needs no input, and the UserIpResponse arrives unwrapped.
     */
    void fetchSession(@NonNull Callback2<UserIpResponse> callback2);

    /**
     * contractId may be null while msisdn is required, so the signature allows a call with only a
     * number. asynchronous always carries a value.
     */
    void fetchServices(@Nullable String contractId,
                            @NonNull String msisdn,
                            boolean asynchronous,
                            @NonNull Callback2<BaseModel<List<PricesResponseChTopUp>>> callback2);

    /**
     * The list is required and holds raw Strings. fetchLines returns the same BaseModel list of
     * RestartableProduct, starting from a contract id.
     */
    void fetchBalances(@NonNull List<String> body,
                   Callback2<BaseModel<List<RestartableProduct>>> callback);

    /**
     * Shares the CustomerCdfListInfo input with fetchFarcMdp and fetchTariffDetail, each of which
     * returns a different response type.
     */
    void fetchSimDetails(@NonNull CustomerCdfListInfo body,
                                  Callback2<BaseModel<BillingAlertResponse>> callback);

    /**
     * Uses the same body and result types as activateLine, which additionally takes a productCode
     * between msisdn and the body.
     */
    void updateContact(@NonNull String contractId,
                   @NonNull String msisdn,
                   @NonNull LineActivationRequest body,
                   @NonNull Callback2<BaseModel<SubmissionPSD2Response>> callback);

    /**
     * The first parameter is a BasketAddRequest and the second is the result callback; the outcome
     * is a String inside BaseModel.
     */
    void generateToken(@NonNull BasketAddRequest callback,
                           @NonNull Callback2<BaseModel<String>> callback2);

    /**
     * The Void result means only the fact of success or failure is reported.
     */
    void removeDevice(@NonNull String contractId,
                          @NonNull Callback2<Void> callback);

    /**
     * Its parameter and result types match submitRequest.
     */
    void submitForm(LineTrafficGdpInput body,
                       Callback2<BaseModel<LineTrafficResponse>> callback);

    /**
     * Takes no ids. It delivers the same bare GetPayPalTokenResult that fetchPayPalToken returns
     * from contract and line ids.
     */
    void fetchUserProfile(@NonNull Callback2<GetPayPalTokenResult> callback2);

    /**
     * PortfolioCategories arrives unwrapped here, but fetchPaymentMethods delivers it inside
     * BaseModel.
     */
    void fetchLinkedLines(@NonNull String contractId,
                                 @NonNull String lineId, @NonNull Callback2<PortfolioCategories> callback2);

    /**
     * request has no annotation, so the signature does not forbid null for it, while the callback
     * is required.
     */
    void fetchPlan(LineThresholdRequest request,
                                  @NonNull Callback2<BaseModel<LineThreshold>> callback2);

    /**
     * traffic and daysOfValidation are optional; passing null for both leaves the contract id as
     * the only input. The result is a bare TiedPhone list.
     */
    void fetchDeals(@NonNull String contractId,
                                  @Nullable String traffic,
                                  @Nullable String daysOfValidation,
                                  @NonNull Callback2<List<TiedPhone>> callback2);

    /**
     * Three required Strings precede the callback, and swapping serviceCode with allProductCode
     * would still compile.
     */
    void fetchPaymentHistory(@NonNull String contractId,
                                     @NonNull String serviceCode,
                                     @NonNull String allProductCode,
                                     @NonNull Callback2<BaseModel<List<Block>>> callback2);

    /**
     * Its parameter and result types match sendPreferences, so only the name tells them apart.
     */
    void updatePreferences(@NonNull String contractId,
                               @NonNull String line,
                               @NonNull SubmitAutoRechargeWithinOrderRequest request,
                               @NonNull Callback2<Void> callback2);

    /**
     * Neither parameter is annotated; fetchUsageReport is the LandingInputV2 counterpart with the
     * same result type.
     */
    void fetchRoaming(LandingInput body,
                           Callback2<BaseModel<LandingOutput>> callback);

    /**
     * Returns the same MnpProduct list type as fetchInvoices, but from an eligibility request.
     */
    void fetchAddonList(@NonNull MnpCheckElegibilityRequest request,
                           @NonNull Callback2<BaseModel<List<MnpProduct>>> callback2);

    /**
     * The body is required and the callback is not. fetchOfferLimits yields the same
     * FarcMdpResponse, keyed by contract id and line instead.
     */
    void fetchFarcMdp(@NonNull CustomerCdfListInfo body,
                Callback2<BaseModel<FarcMdpResponse>> callback2);

    /**
     * packageId is the second key, and the result is a bare TiedPayment list.
     */
    void fetchHistory(@NonNull String contractId,
                                @NonNull String packageId,
                                @NonNull Callback2<List<TiedPayment>> callback2);

    /**
     * Five Strings come in a row, and sellCode and seller may be null while orderCode may not;
     * position is the only guard against mixing them up.
     */
    void changeOrder(@NonNull String contractId,
                                   @NonNull String msisdn,
                                   @NonNull String orderCode,
                                   @Nullable String sellCode,
                                   @Nullable String seller,
                                   boolean sendNotice,
                                   @NonNull Callback2<BaseModel<ChangeOrderOffer>> callback2);

    /**
     * numberOfTransactions always has a value, while periodOfTransactions is an unannotated
     * String. fetchOrders has the same shape but returns BillingPayResultPSD2Response.
     */
    void fetchTransactions(@NonNull String contractId,
                                @NonNull PSD2BillsRequest request,
                                boolean numberOfTransactions, String periodOfTransactions,
                                @NonNull Callback2<BaseModel<BillingPayCancelPSD2Response>> callback2);

    /**
     * All four Strings are required, with bill third.
     */
    void fetchBillDetails(@NonNull String contractId,
                              @NonNull String line,
                              @NonNull String bill,
                              @NonNull Callback2<ChangeOrderCreateResponse> callback2);

    /**
     * phone is a third String key. FromAbroadData arrives bare here, whereas updateNotifications
     * wraps it in BaseModel.
     */
    void fetchCredit(@NonNull String contractId,
                               @NonNull String line,
                               @NonNull String phone,
                               @NonNull Callback2<FromAbroadData> callback2);

    /**
     * The ContractAgreementsOrdered result comes back inside BaseModel.
     */
    void fetchContract(@NonNull String contractId,
                                  @NonNull String line,
                                  @NonNull Callback2<BaseModel<ContractAgreementsOrdered>> callback2);

    /**
     * Takes only the callback and returns a bare BillToProof list.
     */
    void fetchAllContracts(@NonNull Callback2<List<BillToProof>> callback2);

    /**
     * customerPhone is a boxed Boolean marked non-null. The annotation is not enforced at runtime,
     * so only tooling would flag a null.
     */
    void updateNotifications(@NonNull String contractId,
                             @NonNull String line,
                             @NonNull String campaign,
                             @NonNull Boolean customerPhone,
                             @NonNull Callback2<BaseModel<FromAbroadData>> callback2);

    /**
     * Keyed by contract id only, and PSD2ConfigResponse arrives unwrapped.
     */
    void fetchAccount(@NonNull String contractId, @NonNull Callback2<PSD2ConfigResponse> callback2);

    /**
     * Six required Strings run in a row with no type to tell them apart. fetchHashedTripletta
     * returns the same response type from five.
     */
    void requestRecovery(@NonNull String phoneNumber,
                              @NonNull String email,
                              @NonNull String birthday,
                              @NonNull String fiscalCode,
                              @NonNull String usernameInstead,
                              @NonNull String market,
                              @NonNull Callback2<HashedTriplettaResponse> callback2);

    /**
     * Takes the same PSD2RequestBody as fetchDeviceDetails; this call yields
     * TopUpResultPSD2Response, that one TopUpCancelPSD2Response.
     */
    void fetchProfileUpdate(@NonNull String contractId,
                   @NonNull String msisdn,
                   @NonNull PSD2RequestBody request,
                   @NonNull Callback2<BaseModel<TopUpResultPSD2Response>> callback);

    /**
     * Its parameter and result types match updatePreferences.
     */
    void sendPreferences(@NonNull String contractId,
                          @NonNull String line,
                          @NonNull SubmitAutoRechargeWithinOrderRequest request,
                         @NonNull Callback2<Void> callback2);

    /**
     * The callback is unannotated, and the outcome is a String inside BaseModel.
     */
    void fetchTokenFor(@NonNull String contractId,
                               @NonNull PaymentProofRequest body,
                               Callback2<BaseModel<String>> callback);

    /**
     * Returns the same BasketPaymentResponse type as submitBasketPaymentMethod, which starts from
     * a BasketPaymentMethodRequest.
     */
    void fetchPhoneInfo(@NonNull PaymentMethodRequest body,
                           Callback2<BaseModel<BasketPaymentResponse>> callback);

    /**
     * number and anonymous are nullable Booleans, so each has an unset state as well as true and
     * false. cashBudget is an optional String.
     */
    void updateService(@NonNull String contractId,
                           @NonNull String msisdn,
                           @NonNull String productCode,
                           @Nullable Boolean number,
                           @Nullable Boolean anonymous,
                           @Nullable String cashBudget,
                           @NonNull Callback2<BaseModel<ChangeOrderSubcategoriesResponse>> callback2);

    /**
     * Five required Strings are passed. days is text, so a value like "30" is given as a String.
     */
    void fetchPaymentMethods(@NonNull String contractId,
                             @NonNull String msisdn,
                             @NonNull String phone,
                             @NonNull String productCode,
                             @NonNull String days,
                             @NonNull Callback2<BaseModel<PortfolioCategories>> callback2);

    /**
     * iccid and pukInvalid may be null, extraSim and childLine are primitives that always carry a
     * value, and family and multi are required.
     */
    void updateSimSettings(@NonNull String contractId,
                                 @NonNull String msisdn,
                                 @NonNull String serviceProductCode,
                                 boolean extraSim,
                                 @NonNull String family,
                                 @Nullable String iccid,
                                 @NonNull String multi,
                                 @Nullable String pukInvalid,
                                 boolean childLine,
                                         @NonNull Callback2<BaseModel<ChangeOrderCheckResponse>> callback2);

    /**
     * Keyed by msisdn only.
     */
    void fetchSubscriptionInfo(@NonNull String msisdn, @NonNull Callback2<BaseModel<DebitsCreditsBalanceResponse>> callback);

    /**
     * Matches fetchTransactions in shape; here the extra pair is operationType and providerCode.
     */
    void fetchOrders(@NonNull String contractId,
                              @NonNull PSD2BillsRequest body,
                              boolean operationType, String providerCode,
                              @NonNull Callback2<BaseModel<BillingPayResultPSD2Response>> callback2);

    /**
     * Takes no inputs and returns an Operator list inside BaseModel.
     */
    void fetchAllLines(@NonNull Callback2<BaseModel<List<Operator>>> callback);

    /**
     * status always has a value. ApiErrorWrapper is also the result type of fetchCostEstimate,
     * fetchBillPreview, fetchFeeSchedule and fetchCreditLimit.
     */
    void fetchCharges(@NonNull String contractId,
                                  @NonNull String line,
                                  boolean status,
                                  @NonNull Callback2<ApiErrorWrapper> callback2);

    /**
     * ticketId is the third required String, and the outcome is text inside BaseModel.
     */
    void fetchTicket(@NonNull String contractId,
                           @NonNull String msisdn,
                           @NonNull String ticketId,
                           @NonNull Callback2<BaseModel<String>> callback2);

    /**
     * Yields the same BillDetails result as submitPaypalBillPayment, from a different request body
     * type.
     */
    void fetchAddressCheck(@NonNull String contractId,
                               @NonNull BillingPaySubmissionRequestCDC body,
                               @NonNull Callback2<BaseModel<BillDetails>> callback2);

    /**
     * BillingSummary arrives unwrapped here, while fetchQuote wraps BillingSummaryResponse in
     * BaseModel.
     */
    void fetchAvailability(@NonNull String contractId, @NonNull String line, @NonNull Callback2<BillingSummary> callback2);

    /**
     * Returns OfferDetails unwrapped. It is a different type from the OfferDetail that
     * changeTariff and submitRating return.
     */
    void fetchInvoice(@NonNull String contractId, @NonNull Callback2<OfferDetails> callback2);

    /**
     * Returns a bare CheckOrderPendingResponse.
     */
    void fetchCustomerSegment(@NonNull String contractId,
                                   @NonNull String line,
                                   @NonNull Callback2<CheckOrderPendingResponse> callback2);

    /**
     * ott is a third required key, and the result is a CyberaItem list inside BaseModel.
     */
    void fetchRechargeOptions(@NonNull String contractId,
                                     @NonNull String line,
                                     @NonNull String ott,
                                     @NonNull Callback2<BaseModel<List<CyberaItem>>> callback2);

    /**
     * page and totalScore are boxed and nullable, so both may be left unset; a score such as 4.5f
     * is accepted as is.
     */
    void submitRating(@NonNull String contractId,
                          @NonNull String msisdn,
                          @NonNull String ticketId,
                          @NonNull String comment,
                          @Nullable Integer page,
                          @Nullable Float totalScore,
                          @NonNull Callback2<BaseModel<OfferDetail>> callback2);

    /**
     * The order differs from the other methods: a primitive boolean comes first, then the request,
     * and the result callback is last under the name callback1.
     */
    void sendSms(boolean callback,
                       @NonNull BasketSubmitRequest callback2,
                       Callback2<BaseModel<BasketSubmitResponse>> callback1);

    /**
     * The PaymentMethod body sits between contractId and msisdn rather than after them.
     */
    void sendMessage(@NonNull String contractId,
                      @NonNull PaymentMethod body,
                      @NonNull String msisdn,
                      @NonNull Callback2<BaseModel<String>> callback2);

    /**
     * Takes an MnpRequestOtp body, and the MnpGenericResponse arrives inside BaseModel.
     */
    void fetchDocument(@NonNull MnpRequestOtp body, @NonNull Callback2<BaseModel<MnpGenericResponse>> callback2);

    /**
     * The body follows contract and line, and the result is an ApiErrorWrapper as in fetchCharges.
     */
    void fetchCostEstimate(@NonNull String contractId,
                            @NonNull String line,
                            @NonNull ChangeOrderRemoveRequest body,
                            @NonNull Callback2<ApiErrorWrapper> callback2);

    /**
     * The callback is unannotated, and the result type matches fetchBalances.
     */
    void fetchLines(@NonNull String contractId, Callback2<BaseModel<List<RestartableProduct>>> callback);

    /**
     * Returns a bare StoreDetail.
     */
    void fetchSchedule(@NonNull String contractId,
                       @NonNull String msisdn,
                       @NonNull Callback2<StoreDetail> callback2);

    void barcodeGenerate(@Query("msisdn") @NonNull String msisdn, @Query("amount") @NonNull String amount,
                         Callback2<BaseModel<BarcodeResponse>> callback);

    void basketDocumentTied(@Query("contractId") @NonNull String contractId, @Query("lineId") @NonNull String lineId,
                            @NonNull String document, Callback2<BaseModel<String>> callback);

    /**
     * Takes no inputs and returns a bare SplashImageResponse.
     */
    void fetchSettings(@NonNull Callback2<SplashImageResponse> callback2);

    /**
     * Returns a SubscriptionItem list inside BaseModel.
     */
    void fetchVouchers(@NonNull SubscriptionHistoryRequest body,
                       @NonNull Callback2<BaseModel<List<SubscriptionItem>>> callback);

    /**
     * fromDate, toDate and the callback are unannotated, and as Strings the dates follow no
     * enforced format.
     */
    void fetchAlerts(@NonNull String contractId,
                     @NonNull String line,
                     String fromDate,
                     String toDate,
                     Callback2<BaseModel<List<AccountPayment>>> callback2);

    /**
     * The MnpSubmitResponse arrives inside BaseModel.
     */
    void fetchFile(@NonNull MnpSubmitRequest body, @NonNull Callback2<BaseModel<MnpSubmitResponse>> callback2);

    /**
     * ActivationResponse arrives bare.
     */
    void submitFeedback(@NonNull WindStoreSubmitRequest body, @NonNull Callback2<ActivationResponse> callback2);

    /**
     * Shares the SubmissionPSD2Response result with updateContact, activateLine, fetchPlanChange
     * and applyOffer.
     */
    void fetchSubscriptions(@NonNull String contractId,
                             @NonNull String line,
                             @NonNull ValidateCreditCardAliasSubmissionRequest request,
                         @NonNull Callback2<BaseModel<SubmissionPSD2Response>> callback2);

    /**
     * Returns a bare Traffic object.
     */
    void fetchBundle(@NonNull String contractId,
                         @NonNull String msisdn,
                         @NonNull Callback2<Traffic> callback2);

    /**
     * token always has a value. The result type matches updateSubscription, whose boolean is named
     * status.
     */
    void changePlan(@NonNull String contractId,
                              @NonNull String msisdn,
                              boolean token,
                              @NonNull Callback2<BaseModel<PSD2ResultResponse>> callback2);

    /**
     * productId and targetProductId are adjacent Strings of the same type, so their order must be
     * kept.
     */
    void deactivate(@Query("contractId") @NonNull String contractId, @Query("productId") @NonNull String productId,
                    @Query("targetProductId") @NonNull String targetProductId, Callback2<BaseModel<Bill>> callback);

    /**
     * ContractAgreement is sent here as the body; fetchServiceLimits returns a bare
     * ContractAgreement.
     */
    void submitContractAgreement(@NonNull String contractId,
                                 @NonNull String lineId,
                                 @NonNull ContractAgreement agreement,
                                 @NonNull Callback2<BaseModel<String>> callback2);

    /**
     * billNumber is required, and the callback is unannotated.
     */
    void fetchBill(@NonNull String contractId,
                   @NonNull String lineId,
                   @NonNull String billNumber,
                   Callback2<BaseModel<Bill>> callback2);

    /**
     * Keyed by contract id alone, with a PasswordResetRequest-typed result inside BaseModel.
     */
    void fetchOfferResult(@NonNull String contractId, @NonNull Callback2<BaseModel<PasswordResetRequest>> callback2);

    /**
     * The callback is unannotated; fetchPhoneInfo returns the same result type.
     */
    void submitBasketPaymentMethod(@NonNull BasketPaymentMethodRequest request,
                                   Callback2<BaseModel<BasketPaymentResponse>> callback);

    /**
     * Yields the same BillDetails result as fetchAddressCheck, from a different body type.
     */
    void submitPaypalBillPayment(@NonNull String contractId,
                                 @NonNull BillingPaySubmissionRequestPaypalPSD2 body,
                                 @NonNull Callback2<BaseModel<BillDetails>> callback2);

    /**
     * The String inside BaseModel is the only output of this call.
     */
    void createBasket(@NonNull BasketCreateRequest request, @NonNull Callback2<BaseModel<String>> callback2);

    /**
     * Returns a bare VasResponse keyed by contract id.
     */
    void fetchVas(@NonNull String contractId, @NonNull Callback2<VasResponse> callback2);

    /**
     * Eight required String parameters, first through eighth, cannot be told apart by type, and
     * the callback is unannotated.
     */
    void submitCustomerData(@NonNull String first,
                            @NonNull String second,
                            @NonNull String third,
                            @NonNull String fourth,
                            @NonNull String fifth,
                            @NonNull String sixth,
                            @NonNull String seventh,
                            @NonNull String eighth,
                            Callback2<BaseModel<String>> callback2);

    /**
     * The Parameters object comes before lineId, and enabled is a non-null boxed Boolean. Success
     * carries no data.
     */
    void updateCybera(@NonNull String contractId,
                         @NonNull Parameters parameters,
                         @NonNull String lineId,
                         @NonNull Boolean enabled,
                         @NonNull Callback2<Void> callback2);

    /**
     * Returns a bare GetPayPalTokenResult, as fetchUserProfile does.
     */
    void fetchPayPalToken(@NonNull String contractId, @NonNull String lineId,
                          @NonNull Callback2<GetPayPalTokenResult> callback2);

    /**
     * Five required Strings, first through fifth; requestRecovery takes six and yields the same
     * response type.
     */
    void fetchHashedTripletta(@NonNull String first,
                              @NonNull String second,
                              @NonNull String third,
                              @NonNull String fourth,
                              @NonNull String fifth,
                              @NonNull Callback2<HashedTriplettaResponse> callback2);

    /**
     * request is unannotated while the callback is required.
     */
    void fetchLovParameters(LovParametersRequest request, @NonNull Callback2<BaseModel<LovParameters>> callback2);

    /**
     * serviceCode is the third key. The Boolean result may be true, false or null.
     */
    void checkLineStatus(@NonNull String contractId,
                         @NonNull String lineId,
                         @NonNull String serviceCode,
                         @NonNull Callback2<BaseModel<Boolean>> callback2);

    /**
     * contractId may be null while lineId is required, and the result is a bare TicketEntry list.
     */
    void fetchTickets(@Nullable String contractId, @NonNull String lineId,
                      @NonNull Callback2<List<TicketEntry>> callback2);

    /**
     * productCodes is marked non-null here, unlike the list in fetchPrices.
     */
    void fetchTiedTopUpPrices(@NonNull String contractId, @NonNull List<String> productCodes,
                              @NonNull Callback2<BaseModel<TiedTopUpPricesResponse>> callback2);

    /**
     * productCode sits between msisdn and the body; updateContact takes the same body without it.
     */
    void activateLine(@NonNull String contractId,
                      @NonNull String msisdn,
                      @NonNull String productCode,
                      @NonNull LineActivationRequest body,
                      @NonNull Callback2<BaseModel<SubmissionPSD2Response>> callback2);

    /**
     * Returns an OptionRemoveCheckResponse inside BaseModel.
     */
    void fetchServiceDetail(@NonNull OptionRemoveCheckRequest body,
                               @NonNull Callback2<BaseModel<OptionRemoveCheckResponse>> callback2);

    /**
     * The response is wrapped here, unlike the bare BillingSummary from fetchAvailability.
     */
    void fetchQuote(@NonNull BillingSummaryRequest body,
                            @NonNull Callback2<BaseModel<BillingSummaryResponse>> callback2);

    /**
     * Returns a bare CheckResponse.
     */
    void fetchDiscounts(@NonNull String contractId,
                            @NonNull String msisdn,
                            @NonNull Callback2<CheckResponse> callback2);

    /**
     * productCode comes before the body, and the result is the same wrapped SubmissionPSD2Response
     * as activateLine.
     */
    void fetchPlanChange(@NonNull String contractId,
                               @NonNull String msisdn,
                               @NonNull String productCode,
                               @NonNull ElmeLinPSD2SubmissionRequest body,
                               @NonNull Callback2<BaseModel<SubmissionPSD2Response>> callback2);

    /**
     * status is a String here, not a boolean, and enable is a required boxed Boolean.
     */
    void updateLineStatus(@NonNull String contractId,
                               @NonNull String line,
                               @NonNull String status,
                               @NonNull Boolean enable,
                               @NonNull Callback2<BaseModel<FromAbroadDetailData>> callback2);

    /**
     * Neither parameter is annotated, and the number travels inside MsisdnWrapper.
     */
    void checkNumber(MsisdnWrapper msisdn, Callback2<BaseModel<Boolean>> callback2);

    /**
     * Ten inputs come before the callback. deliveryAddress and b always carry a value,
     * streetNumber, idInvoice and operationType may be null, and the rest are required; several
     * adjacent Strings make order critical.
     */
    void updateAddress(@NonNull String contractId,
                           @NonNull String line,
                           @NonNull String addressCode,
                           boolean deliveryAddress, @NonNull String streetName,
                           @Nullable String streetNumber, @NonNull String postcode,
                           @Nullable String idInvoice, @Nullable String operationType, boolean b, @NonNull Callback2<BaseModel<ChangeOrderCheckResponse>> callback2);

    /**
     * Takes the same CustomerCdfListInfo body as fetchSimDetails and shares the BillsResponse
     * result with fetchCardDetails.
     */
    void fetchTariffDetail(@NonNull String contractId, @NonNull CustomerCdfListInfo body, Callback2<BaseModel<BillsResponse>> callback);

    /**
     * Takes no inputs and returns a VersioningError inside BaseModel.
     */
    void fetchUserInfo(@NonNull Callback2<BaseModel<VersioningError>> callback2);

    /**
     * Keyed by contract and line instead of a body, with the same result as fetchTariffDetail.
     */
    void fetchCardDetails(@NonNull String contractId, @NonNull String line, Callback2<BaseModel<BillsResponse>> callback);

    /**
     * Returns a bare TopUpArchiveItem list.
     */
    void fetchCallHistory(@NonNull String contractId,
                                @NonNull String msisdn,
                                @NonNull Callback2<List<TopUpArchiveItem>> callback2);

    /**
     * Neither parameter is annotated. The map's values are Object, so callers must check and cast
     * each one, unlike fetchAppSettings, whose values are all Strings.
     */
    void fetchConfig(String serviceProductCode, Callback2<BaseModel<Map<String, Object>>> callback);

    /**
     * contractId is optional and lineId is required; the result is a bare StoreEntry list.
     */
    void fetchRechargeTypes(@Nullable String contractId,
                                @NonNull String lineId,
                                @NonNull Callback2<List<StoreEntry>> callback2);

    /**
     * The ScratchCardSubmissionPSD2Response arrives inside BaseModel.
     */
    void fetchRefillStatus(@NonNull String contractId,
                              @NonNull TopUpScratchCardRequest body,
                              @NonNull Callback2<BaseModel<ScratchCardSubmissionPSD2Response>> callback2);

    /**
     * Returns the same BaseModel list of Line as fetchServiceList.
     */
    void fetchDataUsage(@NonNull String contractId, @NonNull Callback2<BaseModel<List<Line>>> callback);

    /**
     * TiedPaymentMethod arrives bare here, while fetchPricing wraps it in BaseModel.
     */
    void fetchLinkedAccount(@NonNull String contractId,
                                      @NonNull String line,
                                      @NonNull Callback2<TiedPaymentMethod> callback2);

    void lineOption(@Query("contractId") @NonNull String contractId, @Query("lineId") @NonNull String lineId,
                    Callback2<BaseModel<List<LineOptionResponse>>> callback);

    /**
     * Returns the same result type as fetchFarcMdp, with an unannotated callback.
     */
    void fetchOfferLimits(@NonNull String contractId, @NonNull String line, Callback2<BaseModel<FarcMdpResponse>> callback2);

    /**
     * Takes the same body as fetchProfileUpdate, but the result is the cancel response type.
     */
    void fetchDeviceDetails(@NonNull String contractId,
                                @NonNull String msisdn,
                                @NonNull PSD2RequestBody body,
                                @NonNull Callback2<BaseModel<TopUpCancelPSD2Response>> callback2);

    /**
     * Returns a bare ContractAgreement, the type that submitContractAgreement sends.
     */
    void fetchServiceLimits(@NonNull String contractId,
                                      @NonNull String msisdn,
                                      @NonNull Callback2<ContractAgreement> callback2);

    /**
     * filter and error carry no annotation, so the signature does not forbid null for them.
     */
    void fetchBillPreview(@NonNull String contractId, @NonNull String line, String filter, String error, @NonNull Callback2<ApiErrorWrapper> callback);

    /**
     * Unlike the other methods, the callback comes first, followed by three unannotated Strings.
     */
    void fetchLoginInfo(@NonNull Callback2<WindayCalendarResponse> callback, String all, String method, String idx);

    /**
     * Takes no inputs and returns a bare Continent list, while fetchPromotions wraps its list in
     * BaseModel.
     */
    void fetchAllOffers(@NonNull Callback2<List<Continent>> callback2);

    /**
     * Takes an Invite body and returns a bare Membership; fetchDetailedUsage also yields
     * Membership.
     */
    void fetchAppointments(@NonNull String contractId,
                                  @NonNull String msisdn,
                                  @NonNull Invite body,
                                  @NonNull Callback2<Membership> callback2);

    /**
     * The MnpCheckoutResponse arrives inside BaseModel.
     */
    void fetchCertificate(@NonNull MnpCheckoutRequest body, @NonNull Callback2<BaseModel<MnpCheckoutResponse>> callback2);

    /**
     * Returns a Bill list inside BaseModel, keyed by contract and line.
     */
    void fetchPackages(@NonNull String contractId,
                                @NonNull String line,
                                @NonNull Callback2<BaseModel<List<Bill>>> callback2);

    /**
     * Takes the same input type as fetchCatalog, fetchDeviceStatus and fetchDeliveryOptions, but
     * returns RechargeHistory.
     */
    void fetchUserAccount(GdpMovementsInput body,
                                   Callback2<BaseModel<RechargeHistory>> callback);

    /**
     * Takes the same body as changeTariff, with orderCode as the fourth key, and returns
     * ChangeOrderOffer like changeOrder.
     */
    void fetchChangeOffer(@NonNull String contractId,
                            @NonNull String msisdn,
                            @NonNull String productCode,
                            @NonNull String orderCode,
                            @NonNull CatalogOfferDetailRequest body,
                            @NonNull Callback2<BaseModel<ChangeOrderOffer>> callback2);

    /**
     * promoAmount is a String, so an amount such as "5" is passed as text; applyDiscount takes a
     * double instead.
     */
    void redeemPromo(@NonNull String contractId,
                                   @NonNull String msisdn,
                                   @NonNull String promoCode,
                                   @NonNull String promoAmount,
                                   @NonNull String promoChannel,
                                   @NonNull Callback2<RemoveChildResponse> callback2);

    /**
     * Returns Void, so only success or failure is reported.
     */
    void deleteSession(@NonNull String contractId,
                                      @NonNull Callback2<Void> callback);

    /**
     * id2 sits between contractId and lineCode. FromItalyData arrives bare here but wrapped from
     * updateLineName.
     */
    void fetchUserPreferences(@NonNull String contractId,
                                @NonNull String id2,
                                @NonNull String lineCode,
                                @NonNull Callback2<FromItalyData> callback2);

    /**
     * altro may be null, and road is a required boxed Boolean.
     */
    void updateLineName(@NonNull String contractId,
                            @NonNull String msisdn,
                            @NonNull String billName,
                            @Nullable String altro,
                            @NonNull Boolean road,
                            @NonNull Callback2<BaseModel<FromItalyData>> callback2);

    /**
     * Takes no inputs and returns an InAppReviewStatus inside BaseModel.
     */
    void fetchLatestVersion(@NonNull Callback2<BaseModel<InAppReviewStatus>> callback);

    /**
     * The body follows the contract id alone, with no line key.
     */
    void applyOffer(@NonNull String contractId,
                                        @NonNull AddCreditCardAliasSubmissionRequest body,
                                        @NonNull Callback2<BaseModel<SubmissionPSD2Response>> callback2);

    /**
     * Its parameter and result types match fetchDeviceStatus.
     */
    void fetchDeliveryOptions(GdpMovementsInput body,
                              Callback2<BaseModel<GDPDebitsCredits>> callback);

    /**
     * Takes a UserCredentials body and returns an ApiErrorWrapper.
     */
    void fetchCreditLimit(@NonNull UserCredentials body, @NonNull Callback2<ApiErrorWrapper> callback2);

    /**
     * Returns a RegisteredPaymentMethods inside BaseModel.
     */
    void fetchAddonOptions(@NonNull String contractId,
                        @NonNull String line,
                        @NonNull RegisteredPaymentMethodsRequest body,
                        @NonNull Callback2<BaseModel<RegisteredPaymentMethods>> callback2);

    /**
     * Returns a TrafficSummary inside BaseModel.
     */
    void fetchBalanceDetails(@NonNull String contractId,
                              @NonNull LineTrafficSummaryInput body,
                              @NonNull Callback2<BaseModel<TrafficSummary>> callback2);

    /**
     * transactionId is the third key. The result is a bare FromAbroadDetailData, which
     * updateLineStatus wraps in BaseModel.
     */
    void fetchPaymentStatus(@NonNull String contractId,
                          @NonNull String line,
                          @NonNull String transactionId,
                          @NonNull Callback2<FromAbroadDetailData> callback2);

    /**
     * Follows activateOrder without additionalProducts and returns a String inside BaseModel;
     * customParameters may be null.
     */
    void updateOrder(@NonNull String contractId,
                                   @NonNull String msisdn,
                                   @NonNull String serviceProductCode,
                                   @Nullable List<ChangeOrderParameters> customParameters,
                                   boolean sendNotice,
                                   @NonNull String channel,
                                   @NonNull Callback2<BaseModel<String>> callback2);

    /**
     * fidelity is an unannotated PaymentType, and the Contract arrives inside BaseModel.
     */
    void fetchSimCard(@NonNull String contractId,
                          @NonNull String msisdn,
                          PaymentType fidelity,
                          @NonNull Callback2<BaseModel<Contract>> callback2);

    /**
     * Returns a bare VasDeactivationResponse.
     */
    void fetchUserEmail(@NonNull String contractId,
                          @NonNull String line,
                          @NonNull Callback2<VasDeactivationResponse> callback2);

    /**
     * This is the only method keyed by a customerId.
     */
    void fetchMobileNumber(@NonNull String customerId,
                           @NonNull Callback2<BaseModel<PaymentFlags>> callback2);

    /**
     * The RemoveOrder list may be null, and consent always carries a value. The result is a bare
     * ChangeOrderRemoveResponse.
     */
    void removeOrder(@NonNull String contractId,
                                     @NonNull String msisdn,
                                     @NonNull String productCode,
                                     @Nullable List<RemoveOrder> body,
                                     boolean consent,
                                     @NonNull String channel,
                                     @NonNull Callback2<ChangeOrderRemoveResponse> callback2);

    /**
     * Returns a bare VerifyCampaignResponse.
     */
    void fetchTopUpHistory(@NonNull String contractId,
                          @NonNull String line,
                          @NonNull ListParametersTag body,
                          @NonNull Callback2<VerifyCampaignResponse> callback2);

    /**
     * All three address Strings are required here, whereas updateAddress lets streetNumber be
     * null.
     */
    void fetchBillingAddress(@NonNull String contractId,
                        @NonNull String line,
                        @NonNull String streetName,
                        @NonNull String streetNumber,
                        @NonNull String postCode,
                        @NonNull Callback2<BaseModel<String>> callback2);

    /**
     * operationType may be null, and the ValidatePendingItem list arrives inside BaseModel.
     */
    void fetchProductList(@NonNull String contractId,
                          @NonNull String line,
                          @Nullable String operationType,
                          @NonNull Callback2<BaseModel<List<ValidatePendingItem>>> callback2);

    /**
     * Returns a TopUpConfirmModify inside BaseModel.
     */
    void fetchEligibility(@NonNull String contractId,
                             @NonNull String msisdn,
                             @NonNull Callback2<BaseModel<TopUpConfirmModify>> callback2);

    /**
     * addressCode is the third key, and the call returns Void.
     */
    void removeAddress(@NonNull String contractId,
                                @NonNull String line,
                                @NonNull String addressCode,
                                @NonNull Callback2<Void> callback);

    /**
     * consenso always has a value. document, date and version are required while type and
     * timestamp may be null, and the date fields follow no enforced format.
     */
    void submitConsent(@NonNull String contractId,
                          @NonNull String msisdn,
                          boolean consenso,
                          @NonNull String document,
                          @NonNull String date,
                          @NonNull String version,
                          @Nullable String type,
                          @Nullable String timestamp,
                          Callback2<BaseModel<String>> callback2);

    /**
     * Returns a bare Ticket.
     */
    void fetchPaymentOptions(@NonNull String contractId,
                              @NonNull String line,
                              @NonNull Callback2<Ticket> callback2);

    /**
     * id is the second key, and the result is a bare Membership.
     */
    void fetchDetailedUsage(@NonNull String contractId,
                           @NonNull String id,
                           @NonNull Callback2<Membership> callback2);

    /**
     * Same shape as removeAddress without addressCode, with a Void result.
     */
    void deleteDevice(@NonNull String contractId,
                            @NonNull String line,
                            @NonNull Callback2<Void> callback);

    /**
     * Takes an AliasRequest body and returns Void.
     */
    void confirmOrder(@NonNull String contractId,
                               @NonNull String line,
                               @NonNull AliasRequest body,
                               @NonNull Callback2<Void> callback2);

    /**
     * contractId is a primitive boolean here, and only the callback is annotated. With
     * BaseModel<Void>, the wrapper's payload can only be null.
     */
    void sendConfirmation(Line body,
                                    boolean contractId, String lineId,
                                    String channel, String type,
                                    @NonNull Callback2<BaseModel<Void>> callback2);

    /**
     * Returns a ValidateResultResponse inside BaseModel.
     */
    void fetchOrderStatus(@NonNull String contractId,
                        @NonNull ValidateResultRequest body, @NonNull Callback2<BaseModel<ValidateResultResponse>> callback2);

    /**
     * file is a required list of Strings and page is a required String. The result is a bare
     * AddChildResponse.
     */
    void searchStores(@NonNull String contractId,
                              @NonNull String msisdn,
                              @NonNull List<String> file,
                              @NonNull String page,
                              @NonNull Callback2<AddChildResponse> callback2);

    /**
     * sendMnp is a primitive boolean while sendSms is a String.
     */
    void submitChangeRequest(@NonNull String contractId,
                          @NonNull String msisdn,
                          boolean sendMnp,
                          @NonNull String sendSms,
                          @NonNull String productCode,
                          @NonNull Callback2<BaseModel<ChangeOrderCreateSoftmigrationResponse>> callback2);

    /**
     * No parameter here is annotated.
     */
    void fetchPricing(String contractId,
                              String line,
                              Callback2<BaseModel<TiedPaymentMethod>> callback);

    /**
     * The third parameter, named msisdn, has type Address.
     */
    void fetchFeeSchedule(@NonNull String contractId,
                           @NonNull String line,
                           @NonNull Address msisdn,
                           @NonNull Callback2<ApiErrorWrapper> callback2);

    /**
     * mailAddress is a required list and may hold several entries.
     */
    void updateContacts(@NonNull String contractId,
                              @NonNull String msisdn,
                              @NonNull String operationType,
                              @NonNull List<String> mailAddress,
                              @NonNull Callback2<Void> callback2);

    /**
     * Returns the same result type as fetchDataUsage.
     */
    void fetchServiceList(@NonNull String contractId,
                       @NonNull Callback2<BaseModel<List<Line>>> callback2);

    /**
     * The body is a SubmitAutoRechargeRequest, not the WithinOrder type used by updatePreferences;
     * the result is Void.
     */
    void saveBillingAddress(@NonNull String contractId,
                @NonNull String msisdn,
                @NonNull SubmitAutoRechargeRequest autoRechargegdp,
                @NonNull Callback2<Void> callback);

    /**
     * All three keys are required, and the result is a bare SharedDataInfo.
     */
    void fetchActivationStatus(@NonNull String contractId,
                          @NonNull String serviceCode,
                          @NonNull String lineCode,
                          @NonNull Callback2<SharedDataInfo> callback2);

    /**
     * Outcome of a call made through a repository that adapts it: the body, or the error.
     */
    interface Callback<T> {
        /**
         * response may be null even on success, while request is marked non-null.
         */
        void onSuccess(@Nullable T response, @NonNull Request request);

        /**
         * request may be null here, so handlers must not assume it is available, for example when
         * building a retry.
         */
        void onError(@NonNull ServerError error, @Nullable Request request);
    }

    // Receives the outcome of a service call.
    abstract class Callback2<T> {
        /**
         * The ServerError is non-null. The Request is unannotated, so handlers should check it
         * before use.
         */
        public abstract void onFailure(@NonNull final ServerError error, final Request request);
        /**
         * data is nullable even on success; for Callback2<Void> it is always null.
         */
        public abstract void onSuccess(@Nullable final T data, final Request request);

        /**
         * Does nothing by default, so subclasses override it only when they need response headers;
         * headers may be null.
         */
        public void onHeaders(@Nullable final Headers headers){

        }

        /**
         * Also does nothing by default and adds the status code, such as 200 or 404, alongside the
         * headers. Overriding one header hook leaves the other untouched.
         */
        public void onHeadersWithCode(@Nullable final Headers headers, final int code){

        }
    }
}
