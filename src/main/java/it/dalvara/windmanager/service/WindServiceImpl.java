/*
 * Implements WindService by turning each service method into one or two asynchronous Retrofit
 * calls on WindAPI and reporting the outcome through a WindService.Callback2. In most methods a
 * 2xx reply goes to onSuccess with the body and the OkHttp request, while a non-2xx reply or a
 * transport failure goes to the shared ResponseErrorHandler. Some methods also require a non-null
 * body or a given status value, and a few report failures as a null success instead.
 * fetchConsumption and fetchCatalog each start two requests at once, keep each partial list in
 * instance fields, and merge the lists under a synchronized publish step once both have arrived;
 * they then clear the fields so the listener hears at most one result. Many methods read the stack
 * type from the SessionState singleton and send its enum name with the request, and static helpers
 * at the end give the anonymous callbacks access to instance state.
 */
package it.dalvara.windmanager.service;

import android.util.Log;
import android.webkit.MimeTypeMap;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.basket.BasketDeleteRequest;
import app.basket.BasketDeleteResponse;
import app.category.Installment;
import app.errors2.ResponseErrorHandler;
import app.model2.CheckPendingContractsAgreementsResult;
import app.model2.UnregisterAccountRequest;
import app.model2.UnregisterAccountResponse;
import app.model2.UserProfile2;
import app.model3.ChangeOrderCreateRequest;
import app.model3.ChangeOrderCreateResponse;
import app.model7.CatalogOfferDetailRequest;
import app.model7.OfferDetail;
import app.payment.TiedInfo;
import app.payment.TiedInfoRequest;
import app.plan.Logger;
import app.login.AutoLoginCallback;
import app.brand.SessionState;
import app.topup4.PSD2ResultResponse;
import app.topup4.TopUpArchiveItem;
import billing.CategoryDetail;
import billing.DebitsCredits;
import billing.GDPDebitsCredits;
import billing.GDPDebitsCreditsItem;
import billing.GdpMovementsInput;
import billing.RechargeHistory;
import billing.RechargeHistoryItem;
import billing.UsageCategory;
import it.dalvara.windmanager.model.offers.ChangeOrderParameters;
import it.dalvara.windmanager.service.api.WindAPI;
import billing.Bill;
import mgm.status.MgmStatusResponse;
import mnp.MnpDocumentUploadRequest;
import mnp.OtpVerificationRequest;
import org.jetbrains.annotations.NotNull;
import app.api.model.BaseModel;
import recharge.DebitsCreditsRecharge;
import recharge.TransactionType;
import java.io.File;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.basket.BasketAddRequest;
import app.model2.ContractAgreementsOrdered;
import app.model3.PortfolioCategories;
import app.payment.TiedContractLine;
import app.payment.TiedPhone;
import app.roaming.FromAbroadData;
import app.topup4.LineActivationRequest;
import app.topup4.GetPayPalTokenResult;
import app.topup4.PricesResponseChTopUp;
import app.topup4.SubmissionPSD2Response;
import app.topup4.SubmitAutoRechargeWithinOrderRequest;
import billing.BillInfo;
import billing.BillInfoResponse;
import billing.BillToProof;
import billing.BillingPayCancelPSD2Response;
import billing.PSD2BillsRequest;
import billing.TiedPayment;
import billing.TiedPayments;
import app.model7.RestartProductRequest;
import app.model7.RestartableProduct;
import app.model7.TargetAudience;
import recharge.ProductList;
import it.dalvara.windmanager.model.offers.ChangeOrderOffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import okhttp3.Request;
import app.model5.ApiErrorWrapper;
import app.model5.BillingSummary;
import app.model5.EditQuanedexTrafficDetail;
import balance.DebitsCreditsBalanceResponse;
import app.basket.BasketPaymentResponse;
import app.basket.BasketSubmitRequest;
import app.basket.BasketSubmitResponse;
import billing.BillDetails;
import billing.BillingPayResultPSD2Response;
import billing.BillingPaySubmissionRequestCDC;
import app.model3.CatalogOrderPayload;
import app.model3.ChangeOrderCheckResponse;
import app.model3.ChangeOrderSubcategoriesResponse;
import app.model3.HashedTriplettaResponse;
import app.model3.Operator;
import mnp.MnpGenericResponse;
import mnp.MnpRequestOtp;
import billing2.PaymentMethodRequest;
import app.model2.LineTokenRequest;
import app.store.model.StoreDetail;
import app.topup4.CheckOrderPendingResponse;
import app.topup4.PSD2RequestBody;
import app.topup4.TopUpResultPSD2Response;
import android.text.TextUtils;
import billing2.AccountPayment;
import app.basket.BasketCreateRequest;
import app.basket.BasketPaymentMethodRequest;
import billing.BillingPaySubmissionRequestPaypalPSD2;
import billing.Traffic;
import cybera.model.Parameters;
import cybera.model.CyberaRequest;
import app.model2.ContractAgreement;
import app.model2.LineTokenV2Request;
import log.LogMessageRequest;
import app.model3.CampaignDopRecontactAutorechargeBackOfficeRequest;
import app.model3.OptionRemoveCheckRequest;
import app.model3.OptionRemoveCheckResponse;
import payment.BarcodeResponse;
import session.SessionStorage;
import app.sim.token.SecondSimEncryptedTokenRequest;
import app.model7.SplashImageResponse;
import it.wind.valvoNix.windmanager.model.store.ActivationResponse;
import it.wind.valvoNix.windmanager.model.store.WindStoreSubmitRequest;
import subscription.SubscriptionHistoryRequest;
import subscription.SubscriptionItem;
import app.model5.BillingSummaryRequest;
import app.model5.BillingSummaryResponse;
import app.ticket.TicketEntry;
import app.topup4.ValidateCreditCardAliasSubmissionRequest;
import app.category.VasResponse;
import app.model2.Line;
import app.model2.VersioningError;
import app.model5.UserCredentials;
import app.payment.TiedPaymentMethod;
import app.review.InAppReviewStatus;
import app.roaming.FromAbroadDetailData;
import app.roaming.FromItalyData;
import app.store.model.StoreEntry;
import app.topup4.AddCreditCardAliasSubmissionRequest;
import app.topup4.CheckResponse;
import app.topup4.ElmeLinPSD2SubmissionRequest;
import app.topup4.ScratchCardSubmissionPSD2Response;
import app.topup4.TopUpCancelPSD2Response;
import app.topup4.TopUpScratchCardRequest;
import analytics.UsageLabels.ResultCode;
import invite.Invite;
import invite.Membership;
import app.model7.WindayCalendarResponse;
import shareddata.RemoveChildResponse;
import app.category.VasDeactivationResponse;
import app.model2.AliasRequest;
import app.model2.Contract;
import app.model2.EnrichedRequest;
import app.model2.PaymentType;
import app.blocks.BlockRequest;
import billing.PaymentProofGiveRequest;
import billing.PaymentProofGiveResponse;
import billing.LineTrafficSummaryInput;
import billing.TrafficSummary;
import app.brand.Brand;
import app.brand.BrandManager;
import it.dalvara.windmanager.model.lineinfo.RemoveOrder;
import app.model3.ChangeOrderCreateSoftmigrationRequest;
import app.model3.ChangeOrderCreateSoftmigrationResponse;
import app.model3.ChangeOrderRemoveRequest;
import app.model3.ChangeOrderRemoveResponse;
import app.model3.ListParametersTag;
import app.model3.VerifyCampaignResponse;
import app.model5.Address;
import app.model5.EditQuanedex;
import app.landline2.LandLineEncryptedTokenRequest;
import shareddata.AddChildResponse;
import shareddata.AddSharedDataChildrenRequest;
import app.ticket.Ticket;
import app.topup4.RegisteredPaymentMethods;
import app.topup4.RegisteredPaymentMethodsRequest;
import app.topup4.ValidatePendingItem;
import app.topup4.ValidateResultRequest;
import app.topup4.ValidateResultResponse;
import app.topup4.TopUpConfirmModify;
import app.model2.FavoriteLineRequest;
import app.model2.UserIpResponse;
import app.model3.ChangeOrderCheckEligibilityResponse;
import app.model3.TokenCheckRequest;
import app.line.LineServiceRequest;
import app.line.LineServiceResponse;
import app.blocks.Block;
import app.category.ServiceStatus;
import app.roaming.Continent;
import app.model5.LineThreshold;
import app.model5.LineThresholdRequest;
import app.landing3.LandingInput;
import app.landing3.LandingInputV2;
import app.landing3.LandingOutput;
import app.topup4.SubmitAutoRechargeRequest;
import recharge.RechargeType;
import mnp.MnpProduct;
import mnp.MnpStartRequest;
import billing.LineTrafficGdpInput;
import billing.LineTrafficResponse;
import billing2.BillingAlertResponse;
import billing2.CustomerCdfListInfo;
import shareddata.SharedDataInfo;
import response.GetAgreementResponse;
import response.LineDateQuery;
import response.PostAgreementResponse;
import java.io.IOException;
import java.util.Map;
import okio.BufferedSink;
import app.model2.PaymentMethod;
import app.category.MsisdnWrapper;
import app.line.LineOptionResponse;
import app.model3.OfferDetails;
import app.model5.LovParameters;
import app.model5.LovParametersRequest;
import app.model5.PaymentFlags;
import app.topup4.PSD2ConfigResponse;
import app.topup4.TiedTopUpPricesRequest;
import app.topup4.TiedTopUpPricesResponse;
import billing2.BillsResponse;
import billing2.FarcMdpResponse;
import billing2.PaymentProofRequest;
import cybera.model.CyberaItem;
import mnp.MnpCheckElegibilityRequest;
import mnp.MnpCheckoutRequest;
import mnp.MnpCheckoutResponse;
import mnp.MnpSubmitRequest;
import mnp.MnpSubmitResponse;
import app.model7.PasswordResetRequest;
import retrofit2.http.Query;






/**
 * Holds the WindAPI proxy, the error handler and the session objects passed at construction. It
 * also has two sets of mutable fields that carry partial results of the merged history flows from
 * one network callback to the next. Only the merge and error-delivery methods of those two flows
 * are synchronized. The setters, reset methods and the other request methods take no lock.
 */
public class WindServiceImpl implements WindService {

    public static final String LOG_TAG = "WindServiceImpl";
    public static final String CHANNEL_MOBILE = "MOBILE";

    public @NonNull AutoLoginCallback session;
    public @NonNull WindAPI api;
    /**
     * Used by the error branches of the request methods, which reach it either directly or through
     * the static getErrorHandler(this). That accessor returns this same field, so both forms
     * behave alike.
     */
    public @NonNull ResponseErrorHandler errorHandler;

    public String sessionToken;

    /**
     * Callback for the fetchCatalog merge. It is set when that flow starts and set back to null
     * once a merged list or an error has been delivered, and that null is what makes late
     * responses of the run harmless.
     */
    public WindService.Callback2<List<DebitsCreditsRecharge>> debitsListener;

    /**
     * Debit/credit list from the contractsCreditDebitsCredits half of fetchConsumption. It is null
     * until that response arrives and again after resetCreditCaches.
     */
    public List<DebitsCredits> billingItems;

    /**
     * GDP debit/credit items from the debitsCreditsGDP half of fetchCatalog. They are null until
     * that response arrives and again after resetGdpCaches.
     */
    public List<GDPDebitsCreditsItem> contractItems;
    /**
     * Callback for the fetchConsumption merge. publishItems and deliverItemsResult report to it
     * only while it is non-null, and they clear it right after reporting.
     */
    public WindService.Callback2<List<DebitsCreditsRecharge>> creditHistoryListener;
    /**
     * Top-up archive list from the contractsCreditRechargeHistory half of fetchConsumption. It is
     * null until that response arrives and again after resetCreditCaches.
     */
    public List<TopUpArchiveItem> creditRechargeList;
    /**
     * Recharge history items from the topupHistory half of fetchCatalog. They are null until that
     * response arrives and again after resetGdpCaches.
     */
    public List<RechargeHistoryItem> cachedRecords;

    /**
     * Only stores the four arguments, and nothing is sent until a service method is called. The
     * token argument ends up in sessionToken.
     */
    public WindServiceImpl(final @NonNull WindAPI api,
                           final @NonNull ResponseErrorHandler errorHandler,
                           final @NonNull AutoLoginCallback session,
                           final @NonNull String token) {

        this.api = api;
        this.session = session;
        this.errorHandler = errorHandler;
        this.sessionToken = token;
    }

    /**
     * Creates a body from the string with RequestBody.create and passes it through
     * wrapRequestBody. The result therefore carries the same bytes as the plain body and inherits
     * the wrapper's handling of length.
     */
    public static RequestBody toFormDataBody(String s) {
        return wrapRequestBody(RequestBody.create(MediaType.parse("form-data"), s));
    }

    /**
     * Enqueues basketDelete with the caller's request and returns as soon as the call is queued.
     * The method takes no callback, so callers receive nothing about how the request ended.
     */
    @Override
    public void logout(@NonNull BasketDeleteRequest request) {
        api.basketDelete(request).enqueue(new retrofit2.Callback<BaseModel<BasketDeleteResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<BasketDeleteResponse>> call, Response<BaseModel<BasketDeleteResponse>> response) {

            }

            @Override
            public void onFailure(Call<BaseModel<BasketDeleteResponse>> call, Throwable t) {

            }
        });
    }

    /**
     * Loads the profile for userIdentifier through loadProfileApp. Success needs both a 2xx status
     * and a non-null body, so a 204 with no content goes to handleHttpError rather than reaching
     * onSuccess with null.
     */
    @Override
    public void fetchContractInfo(@NonNull String userIdentifier,
                                     @NonNull final Callback2<BaseModel<UserProfile2>> cb) {

        api.loadProfileApp(userIdentifier).enqueue(new retrofit2.Callback<BaseModel<UserProfile2>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<UserProfile2>> call,
                                   @NonNull Response<BaseModel<UserProfile2>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // onSuccess receives the originating OkHttp Request as its second argument
                    // alongside the BaseModel body.
                    cb.onSuccess(response.body(), call.request());
                } else {
                    // handleHttpError is given the whole Response, which carries the status code
                    // and error body, together with the caller's callback and the request that
                    // produced it.
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<UserProfile2>> call, @NonNull Throwable t) {

                // onFailure covers cases with no usable HTTP response, such as a timeout or a
                // refused connection. Retrofit also ends up here when the body cannot be converted
                // to the declared type.
                getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }


    /**
     * Calls checkPendingContractsAgreements for the customer and line. Unlike fetchContractInfo,
     * only the status is checked, so a 2xx reply with no body reaches onSuccess with null. The
     * result type is not wrapped in BaseModel.
     */
    @Override
    public void fetchAccountSummary(@NonNull String customerId,
                               @NonNull String lineId,
                                    @NonNull final Callback2<CheckPendingContractsAgreementsResult> cb) {

        api.checkPendingContractsAgreements(customerId, lineId).enqueue(new retrofit2.Callback<CheckPendingContractsAgreementsResult>() {
            @Override
            public void onResponse(@NonNull Call<CheckPendingContractsAgreementsResult> call,
                                   @NonNull Response<CheckPendingContractsAgreementsResult> response) {

                if (response.isSuccessful()) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<CheckPendingContractsAgreementsResult> call,
                                  @NonNull Throwable t) {

                getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }

    /**
     * Sends autoRechargeDisable for the customer and line. The call is typed Void, so a 2xx reply
     * ends as onSuccess(null, request), and any other code, for example 500, goes to
     * handleHttpError.
     */
    @Override
    public void deleteAccount(@NonNull String customerId,
                                  @NonNull String lineId,
                                  @NonNull final Callback2<Void> cb) {

        api.autoRechargeDisable(customerId, lineId).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call,
                                   @NonNull Response<Void> response) {

                if (response.isSuccessful()) {
                    // null is passed explicitly because a Void call has no body to forward.
                    cb.onSuccess(null, call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {

                getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }

    /**
     * Posts the CatalogOfferDetailRequest to catalogOfferDetail with id, channel, role and type as
     * the other arguments, in that order. Success needs a 2xx status and a non-null BaseModel
     * body. Anything else goes to the error handler.
     */
    @Override
    public void changeTariff(@NonNull String id,
                             @NonNull String channel,
                             @NonNull String role,
                             @NonNull String type,
                             @NonNull CatalogOfferDetailRequest catalogOfferDetailRequest,
                             @NonNull final Callback2<BaseModel<OfferDetail>> cb){

        api.catalogOfferDetail(id, channel, role, type, catalogOfferDetailRequest).enqueue(new retrofit2.Callback<BaseModel<OfferDetail>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<OfferDetail>> call, @NonNull Response<BaseModel<OfferDetail>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    cb.onSuccess(response.body(), call.request());
                } else {

                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<OfferDetail>> call, @NonNull Throwable t) {

                getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }

    /**
     * Builds a ChangeOrderCreateRequest from offerId, the two optional lists, the exclude flag and
     * the scenario check code, and sends it with changeOrderEdit. offerId travels both as a call
     * argument and inside the body. Either list may be null and is handed to the request
     * constructor as it is. A 2xx reply reaches onSuccess even when its body is empty.
     */
    @Override
    public void activateOrder(@NonNull String customerId,
                                          @NonNull String lineId,
                                          @NonNull String offerId,
                                          @Nullable List<ChangeOrderParameters> parameters,
                                          @Nullable List<String> parametersToRemove,
                                          boolean excludeUnchangeableParams,
                                          @NonNull String scenarioCheckCode,
                                          @NonNull final Callback2<ChangeOrderCreateResponse> cb){

        api.changeOrderEdit(customerId, lineId, offerId, new ChangeOrderCreateRequest(offerId, parameters, excludeUnchangeableParams, scenarioCheckCode, parametersToRemove)).enqueue(new retrofit2.Callback<ChangeOrderCreateResponse>() {
            @Override
            public void onResponse(@NonNull Call<ChangeOrderCreateResponse> call, @NonNull Response<ChangeOrderCreateResponse> response) {
                if (response.isSuccessful()) {

                    cb.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ChangeOrderCreateResponse> call, @NonNull Throwable t) {

                getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }

    /**
     * Fetches retrieveInstallment for the customer and line and hands the BaseModel on unchanged.
     * Only the HTTP status decides between success and the error handler.
     */
    @Override
    public void fetchLineDetails(@NonNull String customerId, @NonNull String lineId, final Callback2<BaseModel<Installment>> cb) {
        api.retrieveInstallment(customerId, lineId).enqueue(new retrofit2.Callback<BaseModel<Installment>>() {
            @Override
            public void onResponse(Call<BaseModel<Installment>> call, Response<BaseModel<Installment>> response) {
                if (response.isSuccessful()){
                    cb.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Installment>> call, Throwable t) {

                getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }


    /**
     * Reads the current stack type from the SessionState singleton and sends its enum name() with
     * id, transactionId and the remember flag to elmeLinPSD2Result. getStackType() is dereferenced
     * without a null check, so the session must already hold a stack type. Otherwise a
     * NullPointerException is thrown here, before anything is enqueued.
     */
    @Override
    public void updateSubscription(@NonNull String id,
                           @NonNull String transactionId,
                           boolean rememberPayPalAccount,
                           @NonNull final Callback2<BaseModel<PSD2ResultResponse>> cb) {

        String stackType = SessionState.Companion.getInstance().getStackType().name();
        api.elmeLinPSD2Result(stackType, id, transactionId, rememberPayPalAccount).enqueue(new retrofit2.Callback<BaseModel<PSD2ResultResponse>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<PSD2ResultResponse>> call, @NonNull Response<BaseModel<PSD2ResultResponse>> response) {
                if (response.isSuccessful()) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<PSD2ResultResponse>> call, @NonNull Throwable t) {

                getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });

    }

    /**
     * Wraps lineId, customerId and productFlag in a TiedInfoRequest and posts it to tiedInfo.
     * lineId is the first constructor argument, not customerId. Any 2xx reply hands the full
     * BaseModel to onSuccess, whereas fetchDeals uses the same endpoint but unwraps only the phone
     * list.
     */
    @Override
    public void searchProducts(@NonNull String customerId,
                               @Nullable String lineId,
                               @Nullable String productFlag,
                               @NonNull final Callback2<BaseModel<TiedInfo>> cb){
        api.tiedInfo(new TiedInfoRequest(lineId, customerId, productFlag)).enqueue(new retrofit2.Callback<BaseModel<TiedInfo>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<TiedInfo>> call, @NonNull Response<BaseModel<TiedInfo>> response) {
                if (response.isSuccessful()) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<TiedInfo>> call, @NonNull Throwable t) {

                getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }


    /**
     * Calls contractsCreditDebitsCredits, the endpoint fetchConsumption uses for its debit/credit
     * half, but returns the raw list directly with no merge. A 2xx reply without a body is treated
     * as an error, so onSuccess receives a non-null list, possibly empty.
     */
    @Override
    public void fetchAddresses(@NonNull String customerId, @NonNull String lineId, @NonNull final Callback2<List<DebitsCredits>> cb){

        api.contractsCreditDebitsCredits(customerId, lineId).enqueue(new retrofit2.Callback<List<DebitsCredits>>() {
            @Override
            public void onResponse(@NonNull Call<List<DebitsCredits>> call, @NonNull Response<List<DebitsCredits>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<DebitsCredits>> call, @NonNull Throwable t) {

                getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }

    /**
     * Wraps accountIdList in an UnregisterAccountRequest and posts it to unregisterAccount. The
     * list is not checked here, so a null or empty list is handed to the request object unchanged.
     */
    @Override
    public void fetchPrices(List<String> accountIdList, @NonNull final Callback2<BaseModel<UnregisterAccountResponse>> cb){

        UnregisterAccountRequest unregisterAccountRequest = new UnregisterAccountRequest(accountIdList);
        api.unregisterAccount(unregisterAccountRequest).enqueue(new retrofit2.Callback<BaseModel<UnregisterAccountResponse>>() {

            @Override
            public void onResponse(@NotNull Call<BaseModel<UnregisterAccountResponse>> call, @NotNull Response<BaseModel<UnregisterAccountResponse>> response) {

                if (response.isSuccessful()) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseModel<UnregisterAccountResponse>> call, @NotNull Throwable t) {

                getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }

    /**
     * Sends a single customer-id request whose reply is read as BaseModel<Bill>. The status code
     * alone chooses between onSuccess and handleHttpError.
     */
    @Override
    public void fetchNotifications(@NonNull String customerId, @NonNull final Callback2<BaseModel<Bill>> cb) {
        api.deactivateNetflix(customerId).enqueue(new retrofit2.Callback<BaseModel<Bill>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<Bill>> call, @NonNull Response<BaseModel<Bill>> response) {

                if (response.isSuccessful()) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<Bill>> call, @NonNull Throwable t) {

                getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }

    /**
     * Requests contractsTrafficDetails for the identifier and destination number. The
     * UsageCategory is sent as its toString() text, and the nullable paginationKey is passed on
     * unchanged. A 2xx reply with no body is routed to the error handler.
     */
    @Override
    public void fetchTariffs(@NonNull String userIdentifier,
                            @NonNull String destinationNumber,
                            @NonNull UsageCategory filter,
                                @Nullable String paginationKey,
                                @NonNull final Callback2<List<CategoryDetail>> cb){
        api.contractsTrafficDetails(userIdentifier, destinationNumber, filter.toString(), paginationKey).enqueue(new retrofit2.Callback<List<CategoryDetail>>() {
            @Override
            public void onResponse(@NonNull Call<List<CategoryDetail>> call, @NonNull Response<List<CategoryDetail>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<CategoryDetail>> call, @NonNull Throwable t) {

                getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }

    // Clears the listener and the partial results of a credit history request.
    public final void resetCreditCaches() {
        // Not synchronized itself. It runs inside the synchronized publishItems and
        // deliverItemsResult, and from fetchConsumption before the new requests are enqueued.
        creditHistoryListener = null;
        billingItems = null;
        creditRechargeList = null;
    }

    // Clears the listener and the partial results of a GDP movements request.
    public final void resetGdpCaches() {
        // Called from fetchCatalog before its requests start, and from the synchronized
        // publishDebitCredits and deliverDebitsResult after a result has been reported.
        debitsListener = null;
        contractItems = null;
        cachedRecords = null;
    }

    // Converts a debit/credit entry; an unparsable amount counts as zero.
    public final DebitsCreditsRecharge mapDebitsCredits(DebitsCredits debitsCredits) {
        if (debitsCredits == null) {
            return null;
        }
        // Example: an actual price of "12.50" gives 12.5. "12,50" or a null price makes
        // parseDouble throw, the catch below swallows it, and the entry keeps 0.0.
        double amount = 0.0;
        try {
            amount = Double.parseDouble(debitsCredits.getActualPrice());
        } catch (Throwable e) {}
        // The second constructor argument is always null here and the entry is tagged DEBITCREDIT.
        // Description, actual date, type and discounted amount are copied unchanged.
        return new DebitsCreditsRecharge(TransactionType.DEBITCREDIT, null, debitsCredits.getDescription(),
                amount, debitsCredits.getActualDate(), debitsCredits.getType(), debitsCredits.getDiscountedAmount());
    }

    // Converts a GDP debit/credit entry, negating its amounts.
    public final DebitsCreditsRecharge mapGdpDebitsCredits(GDPDebitsCreditsItem debitsCredits) {
        if (debitsCredits == null) {
            return null;
        }
        double amount = 0.0;
        try {
            // Example: an amount of "5.00" with a discount of 2.0 yields -5.0, and the item's
            // discountedAmount is rewritten to -2.0. The passed item is modified in place, so
            // mapping the same object twice flips the discount back to 2.0.
            amount = Double.parseDouble(debitsCredits.getAmount()) * -1.0;
            if (debitsCredits.getDiscountedAmount() != null) {
                // This runs only after the amount parses. If parsing throws, amount stays 0.0 and
                // discountedAmount keeps its original sign.
                debitsCredits.setDiscountedAmount(debitsCredits.getDiscountedAmount() * -1.0);
            }
        } catch (Throwable e) {}
        // Unlike mapDebitsCredits, the date comes from getApplicationDate and the type slot is
        // null.
        return new DebitsCreditsRecharge(TransactionType.DEBITCREDIT, null, debitsCredits.getDescription(),
                amount, debitsCredits.getApplicationDate(), null, debitsCredits.getDiscountedAmount());
    }

    /**
     * Starts the credit-history merge: it clears leftovers, stores cb as creditHistoryListener and
     * issues two requests with the same identifier and amount. The first success only stores its
     * list, because publishItems waits until both lists are non-null, and the second success
     * triggers the merge. If either request fails, deliverItemsResult reports and clears the
     * fields. A later success from the other request then stores its list but finds no listener
     * and no partner list, so nothing more is delivered.
     */
    @Override
    public void fetchConsumption(@NonNull String identifier,
                               @NonNull String amount,
                               final Callback2<List<DebitsCreditsRecharge>> cb){
        // Clearing first matters. A list left by an unfinished earlier run would otherwise satisfy
        // publishItems' both-present check as soon as one new response arrived, mixing data from
        // two runs.
        resetCreditCaches();

        creditHistoryListener = cb;

        // The two requests run in parallel and may finish in either order. Each stores its own
        // list and then calls publishItems, so merging runs once per arrival.
        api.contractsCreditRechargeHistory(identifier, amount).enqueue(new retrofit2.Callback<List<TopUpArchiveItem>>() {
            @Override
            public void onResponse(@NonNull Call<List<TopUpArchiveItem>> call, @NonNull Response<List<TopUpArchiveItem>> response) {
                // Both a 2xx code and a body are needed. A 204 reply is passed to
                // deliverItemsResult as an HTTP-level error, which ends the whole merged run.
                if (response.isSuccessful() && response.body() != null) {
                    // The static setter writes creditRechargeList, the archive half that
                    // publishItems reads.
                    setTopUpArchive(WindServiceImpl.this, response.body());
                    publishItems();
                } else {
                    // HTTP errors and transport failures from either request go through
                    // deliverItemsResult, with whichever of response or throwable applies; the other is
                    // null.
                    deliverItemsResult(response, null, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<TopUpArchiveItem>> call, @NonNull Throwable t) {
                // A transport failure of the top-up request also ends the merged run, even if the
                // debit/credit request succeeds afterwards.
                deliverItemsResult(null, t, call.request());
            }
        });

        // Second request of the pair; its list is stored in billingItems before publishItems is
        // tried.
        api.contractsCreditDebitsCredits(identifier, amount).enqueue(new retrofit2.Callback<List<DebitsCredits>>() {
            @Override
            public void onResponse(@NonNull Call<List<DebitsCredits>> call, @NonNull Response<List<DebitsCredits>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    setBillingItems(WindServiceImpl.this, response.body());
                    publishItems();
                } else {
                    deliverItemsResult(response, null, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<DebitsCredits>> call, @NonNull Throwable t) {
                deliverItemsResult(null, t, call.request());
            }
        });
    }

    /**
     * Runs the same two-part pattern as fetchConsumption, but over topupHistory and
     * debitsCreditsGDP, with debitsListener, cachedRecords and contractItems as its state and
     * publishDebitCredits as the merge. The two flows use disjoint fields. A credit-history run
     * and a GDP run can therefore be in progress at once without touching each other's lists or
     * listeners.
     */
    @Override
    public void fetchCatalog(@NonNull GdpMovementsInput body,
                             final Callback2<List<DebitsCreditsRecharge>> cb) {

        // Resetting before the new listener is set keeps a list from an unfinished earlier GDP run
        // from pairing with the first response of this run.
        resetGdpCaches();
        debitsListener = cb;
        Logger.shared.debug("Start DebitCredits", "dea");
        // Both requests use the same body and run in parallel. Each stores its items and calls
        // publishDebitCredits, so merging runs once per arrival, in no fixed order.
        api.topupHistory(body).enqueue(new retrofit2.Callback<BaseModel<RechargeHistory>>() {
            @Override
            public void onResponse(Call<BaseModel<RechargeHistory>> call, Response<BaseModel<RechargeHistory>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getDataValue() != null
                        && response.body().getDataValue().getItems() != null) {
                    Logger logger = Logger.shared;
                    logger.debug("Recharge response", "dea");
                    // A null body, or a body without data or items, is routed to
                    // deliverDebitsResult.
                    setCachedRecords(WindServiceImpl.this, response.body().getDataValue().getItems());
                    // getCachedRecords reads back the list just stored, so the debug line reports
                    // its size, for example "Recharge Items 12".
                    logger.debug("Recharge Items " + getCachedRecords(WindServiceImpl.this).size(), "dea");

                    publishDebitCredits();
                } else {
                    Logger.shared.debug("Error recharge", "dea");
                    // An error from either half ends the run. After deliverDebitsResult resets the
                    // fields, the other half's later success stores its list but can no longer
                    // complete the pair.
                    deliverDebitsResult(response, null, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<RechargeHistory>> call, Throwable t) {
                deliverDebitsResult(null, t, call.request());
            }
        });

        api.debitsCreditsGDP(body).enqueue(new retrofit2.Callback<BaseModel<GDPDebitsCredits>>() {
            @Override
            public void onResponse(Call<BaseModel<GDPDebitsCredits>> call, Response<BaseModel<GDPDebitsCredits>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getDataValue() != null
                        && response.body().getDataValue().getItems() != null) {
                    // As with the other request, a body without data or items is routed to
                    // deliverDebitsResult.
                    setContractItems(WindServiceImpl.this, response.body().getDataValue().getItems());

                    // Whichever half arrives second triggers the merge. Arrival order does not
                    // matter because publishDebitCredits checks both fields under its lock, and
                    // the first caller to see both delivers and clears them.
                    publishDebitCredits();
                } else {
                    deliverDebitsResult(response, null, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<GDPDebitsCredits>> call, Throwable t) {
                deliverDebitsResult(null, t, call.request());
            }
        });
    }

    /**
     * Posts the OtpVerificationRequest to validateOtpForMnp, and the reply is typed as
     * BaseModel<Bill>. Both error paths write to the Android log before delegating. String.valueOf
     * turns a null exception message into the text "null", so the log call receives a string in
     * every case.
     */
    @Override
    public void fetchRechargeHistory(@NonNull OtpVerificationRequest request,
                              @NonNull final Callback2<BaseModel<Bill>> cb) {
        api.validateOtpForMnp(request).enqueue(new retrofit2.Callback<BaseModel<Bill>>() {
            @Override
            public void onResponse(Call<BaseModel<Bill>> call, Response<BaseModel<Bill>> response) {
                if (response.isSuccessful()) {
                    cb.onSuccess(response.body(), call.request());
                }
                else {
                    // This Log.e uses its own tag text, not LOG_TAG.
                    Log.e("ValidateOTP - Error", "ERROR");
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Bill>> call, Throwable t) {
                Log.e("ValidateOTP - Failure", String.valueOf(t.getMessage()));
                getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());

            }
        });
    }

    /**
     * Fetches mgmStatus for the customer. Any 2xx reply, with or without a body, is passed to
     * onSuccess.
     */
    @Override
    public void fetchDocumentList(@NonNull String customerId, @NonNull final Callback2<BaseModel<MgmStatusResponse>> cb) {

        api.mgmStatus(customerId).enqueue(new retrofit2.Callback<BaseModel<MgmStatusResponse>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<MgmStatusResponse>> call, @NonNull Response<BaseModel<MgmStatusResponse>> response) {

                if (response.isSuccessful()) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<MgmStatusResponse>> call, @NonNull Throwable t) {

                getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }

    /**
     * Builds a multipart form by hand rather than sending the MnpDocumentUploadRequest as a body.
     * The file part comes first, named "file" and typed by its extension, followed by the
     * request's fields as text parts. The finished MultipartBody is sent through uploadDocument,
     * and on any 2xx status the reply's BaseModel<String> goes to onSuccess.
     */
    @Override
    public void uploadDocument(@NonNull MnpDocumentUploadRequest mnpDocumentUploadRequest,
                        @NonNull File file,
                        @NonNull final Callback2<BaseModel<String>> cb) {

        // getFileExtensionFromUrl takes the text after the last dot. For example, "scan.pdf" gives
        // "pdf", which the map turns into "application/pdf".
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        // Lowercased because MimeTypeMap lookups are by lowercase extension, so "SCAN.PDF"
        // resolves the same as "scan.pdf". An unknown extension yields null, which falls back to
        // a generic binary type.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        if (mimeType == null) {
            mimeType = "application/octet-stream";
        }

        MediaType.parse("text/plain");
        // The six fields added here are always included, unlike the three optional parts below,
        // which are skipped when null. Parts appear in the form in the order of these builder
        // calls.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(file, MediaType.get(mimeType)))
                .addFormDataPart("brand", mnpDocumentUploadRequest.getBrand())
                .addFormDataPart("basketId", mnpDocumentUploadRequest.getBasketId())
                .addFormDataPart("accountId", mnpDocumentUploadRequest.getAccountId())
                .addFormDataPart("msisdn",mnpDocumentUploadRequest.getMsisdn())
                .addFormDataPart("orderId", mnpDocumentUploadRequest.getOrderId())
                .addFormDataPart("agreementsId", mnpDocumentUploadRequest.getAgreementsId());

        if (mnpDocumentUploadRequest.getAccountType() != null) {
            builder.addFormDataPart("accountType", mnpDocumentUploadRequest.getAccountType());
        }

        if (mnpDocumentUploadRequest.getDocumentType() != null) {
            builder.addFormDataPart("documentType", mnpDocumentUploadRequest.getDocumentType());
        }

        if (mnpDocumentUploadRequest.getDocumentId() != null) {
            builder.addFormDataPart("documentId", mnpDocumentUploadRequest.getDocumentId());
        }

        MultipartBody requestBody = builder.build();

        MultipartBody.Part
                .createFormData("file", file.getName(), RequestBody.create(file,
                        MediaType.parse(mimeType)));

        api.uploadDocument(requestBody).enqueue(new retrofit2.Callback<BaseModel<String>>() {
            @Override
            public void onResponse(Call<BaseModel<String>> call, Response<BaseModel<String>> response) {

                if (response.isSuccessful()) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<String>> call, Throwable t) {

                getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });

    }

    /**
     * Asks contractsBillInfo for one bill, identified by bill code and issue date, and passes only
     * the traffic list from the BillInfoResponse to the callback. The body must be non-null before
     * getTraffic() is called, so an empty 2xx reply is reported through the error handler. From
     * here on several methods use the errorHandler field directly, the same object getErrorHandler
     * returns.
     */
    @Override
    public void fetchRecharges(@NonNull String contractId, @NonNull String lineId, @NonNull String billCode, @NonNull String issueDate, @NonNull Callback2<List<BillInfo>> callback) {
        api.contractsBillInfo(contractId, lineId, billCode, issueDate).enqueue(new retrofit2.Callback<BillInfoResponse>() {
            @Override
            public void onResponse(@NotNull Call<BillInfoResponse> call, @NotNull Response<BillInfoResponse> response) {
                if(response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body().getTraffic(), call.request());
                } else {
                    errorHandler.handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NotNull Call<BillInfoResponse> call, @NotNull Throwable t) {
                errorHandler.handleException(t, callback, call.request());

            }
        });
    }

    /**
     * Calls customerCheckFraud for contract and line and passes the BaseModel<Boolean> through.
     * Only the HTTP status is checked, so whatever Boolean the model carries is left for the
     * caller to read.
     */
    @Override
    public void checkStatus(@NonNull String contractId, @NonNull String lineId, Callback2<BaseModel<Boolean>> callback) {
        api.customerCheckFraud(contractId, lineId).enqueue(new retrofit2.Callback<BaseModel<Boolean>>() {
            @Override
            public void onResponse(Call<BaseModel<Boolean>> call, Response<BaseModel<Boolean>> response) {
                if (response.isSuccessful()){
                    callback.onSuccess(response.body(), call.request());
                } else {
                    errorHandler.handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Boolean>> call, Throwable t) {
                errorHandler.handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Sends the stack type's enum name with brand and lineId to debitsResidualCredit. As in
     * updateSubscription, an unset stack type throws before the call is created.
     */
    @Override
    public void fetchReceipt(@NonNull String brand, @NonNull String lineId, Callback2<BaseModel<String>> callback) {
        SessionState sessionState = SessionState.Companion.getInstance();
        String sessionType = sessionState.getStackType().name();
        api.debitsResidualCredit(sessionType, brand, lineId).enqueue(new retrofit2.Callback<BaseModel<String>>() {
            @Override
            public void onResponse(Call<BaseModel<String>> call, Response<BaseModel<String>> response) {
                if (response.isSuccessful()){
                    callback.onSuccess(response.body(), call.request());
                } else {
                    errorHandler.handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<String>> call, Throwable t) {
                errorHandler.handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Builds a RestartProductRequest from the product, the target product, the TargetAudience and
     * the price, boxed with Double.valueOf (9.99 becomes a Double holding 9.99). The request is
     * posted to restartProduct under contractId.
     */
    @Override
    public void applyDiscount(@NonNull String contractId, @NonNull String productId, @NonNull String targetProductId, @NonNull TargetAudience method, @NonNull double price, Callback2<BaseModel<Bill>> callback) {
        RestartProductRequest restartProductRequest = new RestartProductRequest(productId, targetProductId, method, Double.valueOf(price));
        api.restartProduct(contractId, restartProductRequest).enqueue(new retrofit2.Callback<BaseModel<Bill>>() {
            @Override
            public void onResponse(Call<BaseModel<Bill>> call, Response<BaseModel<Bill>> response) {
                if (response.isSuccessful()){
                    callback.onSuccess(response.body(), call.request());
                } else {
                    errorHandler.handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Bill>> call, Throwable t) {
                errorHandler.handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Calls retrieveFarcBillDetail with the three bill identifiers. On success it does not call
     * onSuccess; it hands the response headers and the numeric status code, for example 200, to
     * onHeadersWithCode. Errors take the usual error-handler path.
     */
    @Override
    public void cancelOrder(@NonNull String cdf, @NonNull String billNumber, @NonNull String billStack, @NonNull Callback2<Void> callback) {
        api.retrieveFarcBillDetail(cdf, billNumber, billStack).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()){
                    callback.onHeadersWithCode(response.headers(), response.code());
                } else {
                    errorHandler.handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                errorHandler.handleException(t, callback, call.request());
            }
        });
    }

    // Once both sources are loaded, merges them newest first and hands the result to the listener
    public final synchronized void publishItems() {
        // Both lists must be non-null, and with only one loaded the call returns without effect
        // until the second arrival repeats the check. An empty list counts as loaded, so two empty
        // replies produce an empty merged list that is still delivered.
        if (billingItems != null && creditRechargeList != null) {
            List<DebitsCreditsRecharge> combined = new ArrayList<>();
            // Debit/credit entries are added first, then top-ups. A null entry in either list
            // converts to null and is skipped.
            for (DebitsCredits item : billingItems) {
                DebitsCreditsRecharge converted = mapDebitsCredits(item);
                if (converted != null) {
                    combined.add(converted);
                }
            }
            for (TopUpArchiveItem item : creditRechargeList) {
                DebitsCreditsRecharge converted = toRechargeRecordFromArchive(item);
                if (converted != null) {
                    combined.add(converted);
                }
            }

            // Collections.sort is stable, so entries with equal dates keep insertion order until
            // the reverse below flips them. Example: a debit A and a top-up B with the same date
            // end up as B before A.
            Collections.sort(combined, new Comparator<DebitsCreditsRecharge>() {
                @Override
                public int compare(DebitsCreditsRecharge lhs, DebitsCreditsRecharge rhs) {
                    return compareArchiveRecordsByDate(lhs, rhs);
                }
            });
            Collections.reverse(combined);

            // The listener check guards against a run already ended by an error. The request
            // argument is null because the merged list comes from two calls, and resetting right
            // after delivery keeps a stray response from publishing again.
            if (creditHistoryListener != null) {
                creditHistoryListener.onSuccess(combined, null);
                resetCreditCaches();
            }
        }
    }

    /**
     * Chooses the endpoint by login state. When isLogged is true it calls topUpPricesLogged with
     * customerId and channel; otherwise it calls topUpPricesNotLogged with channel alone, and
     * customerId is not sent. Both calls return the same type, so one callback object serves
     * either.
     */
    @Override
    public void fetchServices(@NonNull String customerId, @NonNull String channel, boolean isLogged, @NonNull Callback2<BaseModel<List<PricesResponseChTopUp>>> callback) {
        Call<BaseModel<List<PricesResponseChTopUp>>> request;
        if (isLogged) {
            request = api.topUpPricesLogged(customerId, channel);
        } else {
            request = api.topUpPricesNotLogged(channel);
        }
        request.enqueue(new retrofit2.Callback<BaseModel<List<PricesResponseChTopUp>>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<List<PricesResponseChTopUp>>> call, @NonNull Response<BaseModel<List<PricesResponseChTopUp>>> response) {
                if (response.isSuccessful()){
                    callback.onSuccess(response.body(), call.request());
                } else {
                    errorHandler.handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<List<PricesResponseChTopUp>>> call, @NonNull Throwable t) {
                errorHandler.handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Wraps the product code list in a ProductList and posts it to getCustomPrices. The reply is a
     * BaseModel holding RestartableProduct entries, the same type fetchLines returns.
     */
    @Override
    public void fetchBalances(@NonNull List<String> products, Callback2<BaseModel<List<RestartableProduct>>> callback) {
        ProductList productList = new ProductList(products);
        api.getCustomPrices(productList).enqueue(new retrofit2.Callback<BaseModel<List<RestartableProduct>>>() {
            @Override
            public void onResponse(Call<BaseModel<List<RestartableProduct>>> call, Response<BaseModel<List<RestartableProduct>>> response) {
                if (response.isSuccessful()){
                    callback.onSuccess(response.body(), call.request());
                } else {
                    errorHandler.handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<List<RestartableProduct>>> call, Throwable t) {
                errorHandler.handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Reports a failure of either fetchConsumption request to creditHistoryListener. Callers pass
     * exactly one non-null argument: a response for an HTTP-level error, a throwable for a
     * transport failure. The listener check makes the first error win, because once it resets the
     * fields a second error from the other request finds a null listener and is ignored. It is
     * synchronized with publishItems, so an error and a merge cannot interleave.
     */
    public final synchronized void deliverItemsResult(final Response response, final Throwable throwable, final Request request) {
        if (creditHistoryListener != null) {
            if (response != null) {
                // The caller of fetchConsumption hears about the failure as if it came from a
                // single call, with the request of whichever half failed.
                errorHandler.handleHttpError(response, this.creditHistoryListener, request);
                // Resetting also drops the other half's list if it had already arrived, so no
                // partial merge is published later.
                resetCreditCaches();
            } else if (throwable != null) {
                errorHandler.handleException(throwable, this.creditHistoryListener, request);
                resetCreditCaches();
            }
        }
    }

    /**
     * Posts the LineActivationRequest to topUpModifyPaymentMethods with the stack type name,
     * customer and line. getStackType().name() is called unguarded, so the stack type must be set.
     */
    @Override
    public void updateContact(@NonNull String customerId, @NonNull String lineId, @NonNull LineActivationRequest request, @NonNull Callback2<BaseModel<SubmissionPSD2Response>> callback) {
        String sessionType = SessionState.Companion.getInstance().getStackType().name();
        api.topUpModifyPaymentMethods(sessionType, customerId, lineId, request).enqueue(new retrofit2.Callback<BaseModel<SubmissionPSD2Response>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<SubmissionPSD2Response>> call, @NonNull Response<BaseModel<SubmissionPSD2Response>> response) {
                if (response.isSuccessful()){
                    callback.onSuccess(response.body(), call.request());
                } else {
                    errorHandler.handleHttpError(response, callback, call.request());
                }

            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<SubmissionPSD2Response>> call, @NonNull Throwable t) {
                errorHandler.handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Posts the BasketAddRequest to basketAddItem and hands back the BaseModel<String> on any 2xx
     * status.
     */
    @Override
    public void generateToken(@NonNull BasketAddRequest request, @NonNull Callback2<BaseModel<String>> callback) {
        api.basketAddItem(request).enqueue(new retrofit2.Callback<BaseModel<String>>() {
            @Override
            public void onResponse(Call<BaseModel<String>> call, Response<BaseModel<String>> response) {
                if (response.isSuccessful()){
                    callback.onSuccess(response.body(), call.request());
                } else {
                    errorHandler.handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<String>> call, Throwable t) {
                errorHandler.handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Sends the stored payment alias to the api's alias-removal call. The call is typed Void, so
     * response.body() handed to onSuccess is null.
     */
    @Override
    public void removeDevice(@NonNull String paypalAlias, @NonNull Callback2<Void> callback) {
        api.paypalRemove(paypalAlias).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (response.isSuccessful()){
                    callback.onSuccess(response.body(), call.request());
                } else {
                    errorHandler.handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                errorHandler.handleException(t, callback, call.request());
            }
        });
    }

    /**
     * The GDP counterpart of deliverItemsResult, with the same first-error-wins rule, but over
     * debitsListener and resetGdpCaches. An error here leaves a pending credit-history run
     * untouched.
     */
    public final synchronized void deliverDebitsResult(final Response response, final Throwable throwable, final Request request) {
        if (debitsListener != null) {
            if (response != null) {
                // The request identifies whichever of topupHistory or debitsCreditsGDP failed.
                errorHandler.handleHttpError(response, this.debitsListener, request);
                resetGdpCaches();
            } else if (throwable != null) {
                errorHandler.handleException(throwable, this.debitsListener, request);
                resetGdpCaches();
            }
        }
    }

    // Once both sources are loaded, merges them newest first and hands the result to the listener
    public final synchronized void publishDebitCredits() {
        // As in publishItems, the call does nothing until contractItems and cachedRecords are both
        // non-null.
        if (contractItems != null && cachedRecords != null) {
            Logger.INSTANCE.debug("process debit credits", "dea");
            List<DebitsCreditsRecharge> combined = new ArrayList<>();
            // GDP items pass through mapGdpDebitsCredits, which negates them, so a debit of "5.00"
            // enters the list as -5.0. Recharges keep the amount toRechargeRecord copies.
            for (GDPDebitsCreditsItem item : contractItems) {
                DebitsCreditsRecharge converted = mapGdpDebitsCredits(item) ;
                if (converted != null) {
                    combined.add(converted);
                }
            }

            for (RechargeHistoryItem item : cachedRecords) {
                DebitsCreditsRecharge converted = toRechargeRecord(item);
                if (converted != null) {
                    combined.add(converted);
                }
            }
            // compareRecordsByDate compares the same parsed date as compareArchiveRecordsByDate.
            // The ascending result is reversed below.
            Collections.sort(combined, new Comparator<DebitsCreditsRecharge>() {
                @Override
                public int compare(DebitsCreditsRecharge lhs, DebitsCreditsRecharge rhs) {
                    return compareRecordsByDate(lhs, rhs);
                }
            });
            Collections.reverse(combined);

            if (debitsListener != null) {
                Logger.INSTANCE.debug("listner is not null", "dea");
                debitsListener.onSuccess(combined, null);
                resetGdpCaches();
            }
        }
    }

    /**
     * Takes no ids. It calls the V2 token endpoint and returns the token result only when the body
     * is present, so an empty 2xx reply is treated as an error.
     */
    @Override
    public void fetchUserProfile(@NonNull Callback2<GetPayPalTokenResult> callback) {
        api.payPalGetTokenV2().enqueue(new retrofit2.Callback<GetPayPalTokenResult>() {
            @Override
            public void onResponse(@NonNull Call<GetPayPalTokenResult> call, @NonNull Response<GetPayPalTokenResult> response) {
                if(response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    errorHandler.handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetPayPalTokenResult> call, @NonNull Throwable t) {
                errorHandler.handleException(t, callback, call.request());

            }
        });
    }


    /**
     * Calls changeOrderCategories for contract and line. The PortfolioCategories arrive unwrapped,
     * and a 2xx reply without a body reaches onSuccess as null.
     */
    @Override
    public void fetchLinkedLines(@NonNull String contractId, @NonNull String lineId, @NonNull Callback2<PortfolioCategories> callback) {
        api.changeOrderCategories(contractId, lineId).enqueue(new retrofit2.Callback<PortfolioCategories>() {
            @Override
            public void onResponse(@NonNull Call<PortfolioCategories> call, @NonNull Response<PortfolioCategories> response) {
                if (response.isSuccessful()){
                    callback.onSuccess(response.body(), call.request());
                } else {
                    errorHandler.handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<PortfolioCategories> call, @NonNull Throwable t) {
                errorHandler.handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Uses tiedInfo like searchProducts but returns only the tied phone list. Any reply that is
     * not a 2xx with a body and a data value is reported as onSuccess(null); a 404, for example,
     * gives the caller a null list. Only transport failures reach the error handler.
     */
    @Override
    public void fetchDeals(@NonNull String lineId, @Nullable String contractId, @Nullable String lineStatus, @NonNull Callback2<List<TiedPhone>> callback) {
        api.tiedInfo(new TiedInfoRequest(lineId, contractId, lineStatus)).enqueue(new retrofit2.Callback<BaseModel<TiedInfo>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<TiedInfo>> call, @NonNull Response<BaseModel<TiedInfo>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getDataValue() != null) {
                    callback.onSuccess(response.body().getDataValue().getTiedPhoneList(), call.request());
                } else {
                    // A non-2xx code, an empty body and a missing data value all end here. The
                    // caller cannot tell them apart from a reply whose phone list is null.
                    callback.onSuccess(null, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<TiedInfo>> call, @NonNull Throwable t) {
                errorHandler.handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Posts the SubmitAutoRechargeWithinOrderRequest to autoRechargeWithinOrderSubmitV2, while
     * sendPreferences sends the same argument to the non-V2 endpoint. Success is reported with a
     * null body.
     */
    @Override
    public void updatePreferences(@NonNull String contractId, @NonNull String lineId, @NonNull SubmitAutoRechargeWithinOrderRequest activationInfo, @NonNull Callback2<Void> callback) {
        api.autoRechargeWithinOrderSubmitV2(contractId, lineId, activationInfo).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (response.isSuccessful()){
                    callback.onSuccess(null, call.request());
                } else {
                    errorHandler.handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                errorHandler.handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Wraps contract and line in a TiedContractLine, posts it to tiedPayments and returns
     * listPayments() from the response data. A 2xx reply without a body or data goes to
     * handleHttpError, so onSuccess runs only after getDataValue() has been checked for null.
     */
    @Override
    public void fetchHistory(@NonNull String contractId, @NonNull String lineId, @NonNull Callback2<List<TiedPayment>> callback) {
        api.tiedPayments(new TiedContractLine(contractId, lineId)).enqueue(new retrofit2.Callback<BaseModel<TiedPayments>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<TiedPayments>> call, @NonNull Response<BaseModel<TiedPayments>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getDataValue() != null) {
                    callback.onSuccess(response.body().getDataValue().listPayments(), call.request());
                } else {
                    errorHandler.handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<TiedPayments>> call, @NonNull Throwable t) {
                errorHandler.handleException(t, callback, call.request());
            }
        });
    }


    /**
     * Requests offers for the offer code and contract, with lineId first passed through
     * SessionState's filterLineId. The optional popzCode and flagCampaign and the softMigration
     * flag are sent along, and success needs a non-null body.
     */
    @Override
    public void changeOrder(@NonNull String offerCode, @NonNull String contractId, @NonNull String lineId, @Nullable String popzCode, @Nullable String flagCampaign, boolean softMigration, @NonNull Callback2<BaseModel<ChangeOrderOffer>> callback) {
        api.offers(offerCode, contractId, SessionState.Companion.getInstance().filterLineId(lineId), popzCode, flagCampaign, softMigration).enqueue(new retrofit2.Callback<BaseModel<ChangeOrderOffer>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<ChangeOrderOffer>> call, @NonNull Response<BaseModel<ChangeOrderOffer>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    errorHandler.handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<ChangeOrderOffer>> call, @NonNull Throwable t) {
                errorHandler.handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Builds the response callback first, then enqueues billingPayPSD2Cancel with pmt, the stack
     * type name, customerId and the PSD2BillsRequest, in that order. The stack type is read
     * unguarded, whereas fetchOrders falls back to an empty string.
     */
    @Override
    public void fetchTransactions(@NonNull String customerId, @NonNull PSD2BillsRequest request, boolean flagFarc, String pmt, @NonNull Callback2<BaseModel<BillingPayCancelPSD2Response>> callback) {
        SessionState sessionState = SessionState.Companion.getInstance();
        String sessionType = sessionState.getStackType().name();
        retrofit2.Callback<BaseModel<BillingPayCancelPSD2Response>> responseCallback = new retrofit2.Callback<BaseModel<BillingPayCancelPSD2Response>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<BillingPayCancelPSD2Response>> call, @NonNull Response<BaseModel<BillingPayCancelPSD2Response>> response) {
                if (response.isSuccessful()){
                    callback.onSuccess(response.body(), call.request());
                } else {
                    errorHandler.handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<BillingPayCancelPSD2Response>> call, @NonNull Throwable t) {
                errorHandler.handleException(t, callback, call.request());
            }
        };
        // The request leaves only at this enqueue. Until then the callback object is merely built.
        api.billingPayPSD2Cancel(pmt, sessionType, customerId, request).enqueue(responseCallback);
    }

    /**
     * Calls changeOrderCheck with contract, line and adminNumber. The reply is a
     * ChangeOrderCreateResponse without BaseModel, and a bodiless 2xx reply reaches onSuccess as
     * null.
     */
    @Override
    public void fetchBillDetails(@NonNull String contractId, @NonNull String lineId, @NonNull String adminNumber, @NonNull Callback2<ChangeOrderCreateResponse> callback) {
        api.changeOrderCheck(contractId, lineId, adminNumber).enqueue(new retrofit2.Callback<ChangeOrderCreateResponse>() {
            @Override
            public void onResponse(@NonNull Call<ChangeOrderCreateResponse> call, @NonNull Response<ChangeOrderCreateResponse> response) {
                if (response.isSuccessful()){
                    callback.onSuccess(response.body(), call.request());
                } else {
                    errorHandler.handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ChangeOrderCreateResponse> call, @NonNull Throwable t) {
                errorHandler.handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Calls the three-argument ratesFromAbroad, which returns FromAbroadData unwrapped.
     * updateNotifications calls the four-argument form with isNewOffer, which wraps the data in
     * BaseModel.
     */
    @Override
    public void fetchCredit(@NonNull String contractId, @NonNull String lineId, @NonNull String countryId, @NonNull Callback2<FromAbroadData> callback) {
        api.ratesFromAbroad(contractId, lineId, countryId).enqueue(new retrofit2.Callback<FromAbroadData>() {
            @Override
            public void onResponse(@NonNull Call<FromAbroadData> call, @NonNull Response<FromAbroadData> response) {
                if (response.isSuccessful()){
                    callback.onSuccess(response.body(), call.request());
                } else {
                    errorHandler.handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<FromAbroadData> call, @NonNull Throwable t) {
                errorHandler.handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Reads contractsAgreements, whose agreements come inside BaseModel. fetchServiceLimits reads
     * contractsAgreementsV1, which returns a single ContractAgreement unwrapped.
     */
    @Override
    public void fetchContract(@NonNull String contractId, @NonNull String lineId, @NonNull Callback2<BaseModel<ContractAgreementsOrdered>> callback) {
        api.contractsAgreements(contractId, lineId).enqueue(new retrofit2.Callback<BaseModel<ContractAgreementsOrdered>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<ContractAgreementsOrdered>> call, @NonNull Response<BaseModel<ContractAgreementsOrdered>> response) {
                if (response.isSuccessful()){
                    callback.onSuccess(response.body(), call.request());
                } else {
                    errorHandler.handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<ContractAgreementsOrdered>> call, @NonNull Throwable t) {
                errorHandler.handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Calls paymentProofRetrieve, which takes no arguments and returns a plain list. An empty 2xx
     * body is treated as an error.
     */
    @Override
    public void fetchAllContracts(@NonNull Callback2<List<BillToProof>> callback) {
        api.paymentProofRetrieve().enqueue(new retrofit2.Callback<List<BillToProof>>() {
            @Override
            public void onResponse(@NotNull Call<List<BillToProof>> call, @NotNull Response<List<BillToProof>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    errorHandler.handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NotNull Call<List<BillToProof>> call, @NotNull Throwable t) {
                errorHandler.handleException(t, callback, call.request());
            }
        });
    }

    /**
     * The four-argument ratesFromAbroad adds the isNewOffer flag. Unlike fetchCredit, the body
     * must be non-null for success.
     */
    @Override
    public void updateNotifications(@NonNull String contractId,
                                    @NonNull String lineId,
                                    @NonNull String countryId,
                                    @NonNull Boolean isNewOffer,
                                    @NonNull final WindService.Callback2<BaseModel<FromAbroadData>> callback) {
        api.ratesFromAbroad(
                contractId,
                lineId,
                countryId,
                isNewOffer
        ).enqueue(new retrofit2.Callback<BaseModel<FromAbroadData>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<FromAbroadData>> call, @NonNull Response<BaseModel<FromAbroadData>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<FromAbroadData>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Builds a LineTokenRequest with customerId first, then contractId, lineId, lineType, userType
     * and stack, and posts it to getHashedTripletta. fetchHashedTripletta uses a different request
     * class whose constructor starts with lineId, so argument lists cannot be moved between the
     * two.
     */
    @Override
    public void requestRecovery(@NonNull String contractId, @NonNull String lineId, @NonNull String lineType, @NonNull String userType, @NonNull String customerId, @NonNull String stack,
                                final @NonNull WindService.Callback2<HashedTriplettaResponse> callback) {
        LineTokenRequest params = new LineTokenRequest(customerId, contractId, lineId, lineType, userType, stack);

        api.getHashedTripletta(params).enqueue(new retrofit2.Callback<HashedTriplettaResponse>() {
            @Override
            public void onResponse(@NotNull Call<HashedTriplettaResponse> call, @NotNull Response<HashedTriplettaResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NotNull Call<HashedTriplettaResponse> call, @NotNull Throwable throwable) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    /**
     * Sends paymentMethod, the stack type, customerId and the PSD2RequestBody to topUpResult. The
     * body is judged by status alone.
     */
    @Override
    public void fetchProfileUpdate(@NonNull String paymentMethod,
                                   @NonNull String customerId,
                                   @NonNull PSD2RequestBody psd2RequestBody,
                                   @NonNull final WindService.Callback2<BaseModel<TopUpResultPSD2Response>> callback) {
        SessionState.Companion companion = SessionState.Companion;
        // Unlike updateSubscription, an unset stack type becomes an empty string here, so the
        // request is still sent instead of throwing.
        String stackType = companion.getInstance().getStackType() != null ? companion.getInstance().getStackType().name() : "";

        api.topUpResult(
                paymentMethod,
                stackType,
                customerId,
                psd2RequestBody
        ).enqueue(new retrofit2.Callback<BaseModel<TopUpResultPSD2Response>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<TopUpResultPSD2Response>> call, @NonNull Response<BaseModel<TopUpResultPSD2Response>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<TopUpResultPSD2Response>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Non-V2 within-order auto-recharge submit. The call is typed Void, so success is reported as
     * onSuccess(null, request).
     */
    @Override
    public void sendPreferences(@NonNull String contractId,
                                @NonNull String lineId,
                                @NonNull SubmitAutoRechargeWithinOrderRequest activationInfo,
                                @NonNull final WindService.Callback2<Void> callback) {
        api.autoRechargeWithinOrderSubmit(
                contractId,
                lineId,
                activationInfo
        ).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if(response.isSuccessful()){
                    callback.onSuccess(null, call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable throwable) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    /**
     * Sends the PaymentMethodRequest with the stack type name to updatePaymentMethod. The reply
     * type matches the one submitBasketPaymentMethod receives from basketPaymentMethod.
     */
    @Override
    public void fetchPhoneInfo(@NonNull PaymentMethodRequest basketPaymentMethodRequest,
                               final WindService.Callback2<BaseModel<BasketPaymentResponse>> callback) {
        String stackType = SessionState.Companion.getInstance().getStackType().name();
        api.updatePaymentMethod(stackType, basketPaymentMethodRequest).enqueue(new retrofit2.Callback<BaseModel<BasketPaymentResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<BasketPaymentResponse>> call, Response<BaseModel<BasketPaymentResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<BasketPaymentResponse>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Queries changeOrderSubcategories for a category. flagCampaign and isTied are boxed Booleans
     * and addOnType a String, each nullable and passed through unchanged.
     */
    @Override
    public void updateService(@NonNull String contractId,
                              @NonNull String lineId,
                              @NonNull String categoryId,
                              @Nullable Boolean flagCampaign,
                              @Nullable Boolean isTied,
                              @Nullable String addOnType,
                              @NonNull final WindService.Callback2<BaseModel<ChangeOrderSubcategoriesResponse>> callback) {
        api.changeOrderSubcategories(
                contractId,
                lineId,
                categoryId,
                flagCampaign,
                isTied,
                addOnType
        ).enqueue(new retrofit2.Callback<BaseModel<ChangeOrderSubcategoriesResponse>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<ChangeOrderSubcategoriesResponse>> call, @NonNull Response<BaseModel<ChangeOrderSubcategoriesResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<ChangeOrderSubcategoriesResponse>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Calls catalog with customer id and type, contract, line and line type in that order. It
     * returns the BaseModel<PortfolioCategories>, whereas fetchLinkedLines gets the same type
     * unwrapped from changeOrderCategories.
     */
    @Override
    public void fetchPaymentMethods(@NonNull String customerId,
                                    @NonNull String customerType,
                                    @NonNull String contractId,
                                    @NonNull String lineId,
                                    @NonNull String lineType,
                                    @NonNull final WindService.Callback2<BaseModel<PortfolioCategories>> callback) {
        api.catalog(
                customerId,
                customerType,
                contractId,
                lineId,
                lineType
        ).enqueue(new retrofit2.Callback<BaseModel<PortfolioCategories>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<PortfolioCategories>> call, @NonNull Response<BaseModel<PortfolioCategories>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<PortfolioCategories>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Sends offerCheck with contract, line, channel, paymentType and flagCampaign as arguments.
     * offerCode, restart, campaignCode and verifyCompatibility are packed into a
     * CatalogOrderPayload whose last field is null. updateAddress calls offerCheckNew and fills
     * that last field with parentId.
     */
    @Override
    public void updateSimSettings(@NonNull String contractId,
                                  @NonNull String lineId,
                                  @NonNull String offerCode,
                                  boolean restart,
                                  @NonNull String campaignCode,
                                  @Nullable String channel,
                                  @NonNull String paymentType,
                                  @Nullable String flagCampaign,
                                  boolean verifyCompatibility,
                                  @NonNull final WindService.Callback2<BaseModel<ChangeOrderCheckResponse>> callback) {
        api.offerCheck(contractId,
                lineId,
                channel,
                paymentType,
                flagCampaign,
                new CatalogOrderPayload(offerCode, restart, campaignCode, verifyCompatibility, null)).enqueue(new retrofit2.Callback<BaseModel<ChangeOrderCheckResponse>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<ChangeOrderCheckResponse>> call, @NonNull Response<BaseModel<ChangeOrderCheckResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<ChangeOrderCheckResponse>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Fetches debitsCreditsBalance for lineId alone and passes the BaseModel through on any 2xx
     * status.
     */
    @Override
    public void fetchSubscriptionInfo(@NonNull String lineId,
                                      @NonNull final WindService.Callback2<BaseModel<DebitsCreditsBalanceResponse>> callback) {
        api.debitsCreditsBalance(lineId).enqueue(new retrofit2.Callback<BaseModel<DebitsCreditsBalanceResponse>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<DebitsCreditsBalanceResponse>> call, @NonNull Response<BaseModel<DebitsCreditsBalanceResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<DebitsCreditsBalanceResponse>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Sends pmt, the stack type, customerId and the PSD2BillsRequest to billingPayPSD2Result. It
     * follows the same argument order as fetchTransactions.
     */
    @Override
    public void fetchOrders(@NonNull String customerId,
                            @NonNull PSD2BillsRequest request,
                            boolean flagFarc,
                            String pmt,
                            final @NonNull WindService.Callback2<BaseModel<BillingPayResultPSD2Response>> callback) {
        SessionState.Companion companion = SessionState.Companion;
        // Same empty-string fallback as fetchProfileUpdate, so an unset stack type does not stop
        // the request.
        String stackType = companion.getInstance().getStackType() != null ? companion.getInstance().getStackType().name() : "";

        api.billingPayPSD2Result(pmt, stackType, customerId, request).enqueue(new retrofit2.Callback<BaseModel<BillingPayResultPSD2Response>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<BillingPayResultPSD2Response>> call, @NonNull Response<BaseModel<BillingPayResultPSD2Response>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<BillingPayResultPSD2Response>> call, @NonNull Throwable throwable) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    /**
     * Requests mnpOperators, which takes no arguments. A missing body is treated as an error, so
     * onSuccess sees a non-null model.
     */
    @Override
    public void fetchAllLines(@NonNull final WindService.Callback2<BaseModel<List<Operator>>> callback) {
        api.mnpOperators().enqueue(new retrofit2.Callback<BaseModel<List<Operator>>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<List<Operator>>> call, @NonNull Response<BaseModel<List<Operator>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<List<Operator>>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Sends the active flag, wrapped in an EditQuanedexTrafficDetail, as the request body for the
     * contract and line.
     */
    @Override
    public void fetchCharges(@NonNull String contractId,
                             @NonNull String lineId,
                             boolean active,
                             @NonNull final WindService.Callback2<ApiErrorWrapper> callback) {
    api.customerBillingQuanedexTrafficDetail(
            contractId,
            lineId,
            new EditQuanedexTrafficDetail(active)
    ).enqueue(new retrofit2.Callback<ApiErrorWrapper>() {
            @Override
            public void onResponse(@NonNull Call<ApiErrorWrapper> call, @NonNull Response<ApiErrorWrapper> response) {
                if (response.isSuccessful() && response.errorBody() == null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiErrorWrapper> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Sends validateCdcCancel with customer, line and transactionId, and passes the
     * BaseModel<String> through on any 2xx status.
     */
    @Override
    public void fetchTicket(@NonNull String customerId,
                            @NonNull String lineId,
                            @NonNull String transactionId,
                            @NonNull final WindService.Callback2<BaseModel<String>> callback) {
        api.validateCdcCancel(customerId, lineId, transactionId).enqueue(new retrofit2.Callback<BaseModel<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<String>> call, @NonNull Response<BaseModel<String>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<String>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Posts the CDC bill payment request to paymentBillCDC with the stack type name. An unset
     * stack type throws before the call is created.
     */
    @Override
    public void fetchAddressCheck(@NonNull String customerId,
                                  @NonNull BillingPaySubmissionRequestCDC bodyRequest,
                                  final @NonNull WindService.Callback2<BaseModel<BillDetails>> callback) {
        String stackType = SessionState.Companion.getInstance().getStackType().name();
        api.paymentBillCDC(stackType, customerId, bodyRequest).enqueue(new retrofit2.Callback<BaseModel<BillDetails>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<BillDetails>> call, @NonNull Response<BaseModel<BillDetails>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<BillDetails>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Calls billingSummary, whose BillingSummary comes unwrapped and must be non-null for success.
     */
    @Override
    public void fetchAvailability(@NonNull String contractId,
                                  @NonNull String lineId,
                                  @NonNull final WindService.Callback2<BillingSummary> callback) {
        api.billingSummary(contractId, lineId).enqueue(new retrofit2.Callback<BillingSummary>() {
            @Override
            public void onResponse(@NonNull Call<BillingSummary> call, @NonNull Response<BillingSummary> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BillingSummary> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Calls autoRechargeCheckOrderPending for contract and line, and requires a body before
     * reporting success.
     */
    @Override
    public void fetchCustomerSegment(@NonNull String contractId,
                                     @NonNull String lineId,
                                     final @NonNull WindService.Callback2<CheckOrderPendingResponse> callback) {
        api.autoRechargeCheckOrderPending(contractId, lineId).enqueue(new retrofit2.Callback<CheckOrderPendingResponse>() {

            @Override
            public void onResponse(@NonNull Call<CheckOrderPendingResponse> call, @NonNull Response<CheckOrderPendingResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<CheckOrderPendingResponse> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Chooses between two offers overloads by popzCode. When it has text, the six-argument form
     * also sends popzCode, code and discountPrice. When it is null or "", the three-argument form
     * sends only offer, contract and filtered line, and code and discountPrice are not sent. Both
     * branches use identical callbacks that require a non-null body.
     */
    @Override
    public void submitRating(@NonNull String offerCode, @NonNull String contractId, @NonNull String lineId, @NonNull String popzCode, @Nullable Integer code, @Nullable Float discountPrice, @NonNull
            final WindService.Callback2<BaseModel<OfferDetail>> callback) {
        if(!TextUtils.isEmpty(popzCode)){
            api.offers(offerCode, contractId,
                    SessionState.Companion.getInstance().filterLineId(lineId), popzCode, code, discountPrice).enqueue(new retrofit2.Callback<BaseModel<OfferDetail>>() {
                @Override
                public void onResponse(@NonNull Call<BaseModel<OfferDetail>> call, @NonNull Response<BaseModel<OfferDetail>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        callback.onSuccess(response.body(), call.request());
                    } else {
                        WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<BaseModel<OfferDetail>> call, @NonNull Throwable t) {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
                }
            });
        } else {
            api.offers(offerCode, contractId, SessionState.Companion.getInstance().filterLineId(lineId)).enqueue(new retrofit2.Callback<BaseModel<OfferDetail>>() {
                @Override
                public void onResponse(@NonNull Call<BaseModel<OfferDetail>> call, @NonNull Response<BaseModel<OfferDetail>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        callback.onSuccess(response.body(), call.request());
                    } else {
                        WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<BaseModel<OfferDetail>> call, @NonNull Throwable t) {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
                }
            });
        }
    }

    /**
     * Uses basketSubmitPci when isPciFlow is true and basketSubmit otherwise, then enqueues the
     * chosen call with one shared callback. Both take the same BasketSubmitRequest and return the
     * same type.
     */
    @Override
    public void sendSms(boolean isPciFlow, @NonNull BasketSubmitRequest request,
                        final WindService.Callback2<BaseModel<BasketSubmitResponse>> callback) {
        (isPciFlow ? api.basketSubmitPci(request) : api.basketSubmit(request)).enqueue(new retrofit2.Callback<BaseModel<BasketSubmitResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<BasketSubmitResponse>> call, Response<BaseModel<BasketSubmitResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<BasketSubmitResponse>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Posts the MnpRequestOtp to requestOtpForMnp. fetchRechargeHistory sends the matching
     * OtpVerificationRequest to validateOtpForMnp.
     */
    @Override
    public void fetchDocument(@NonNull MnpRequestOtp mnpRequestOtp,
                              @NonNull final WindService.Callback2<BaseModel<MnpGenericResponse>> callback) {
        api.requestOtpForMnp(mnpRequestOtp).enqueue(new retrofit2.Callback<BaseModel<MnpGenericResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<MnpGenericResponse>> call, Response<BaseModel<MnpGenericResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<MnpGenericResponse>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Lists offersToRestart for the contract. The entries share the RestartableProduct type that
     * fetchBalances also returns.
     */
    @Override
    public void fetchLines(final @NonNull String contractId, final WindService.Callback2<BaseModel<List<RestartableProduct>>> callback) {
        api.offersToRestart(contractId).enqueue(new retrofit2.Callback<BaseModel<List<RestartableProduct>>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<List<RestartableProduct>>> call, @NonNull Response<BaseModel<List<RestartableProduct>>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<List<RestartableProduct>>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Reads one entry from windStoreDetail by service and language. fetchRechargeTypes lists
     * entries from windStoreList with the same two arguments.
     */
    @Override
    public void fetchSchedule(@NonNull String serviceId,
                              @NonNull String languageId,
                              @NonNull final WindService.Callback2<StoreDetail> callback) {
        api.windStoreDetail(serviceId, languageId).enqueue(new retrofit2.Callback<StoreDetail>() {
            @Override
            public void onResponse(@NonNull Call<StoreDetail> call, @NonNull Response<StoreDetail> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<StoreDetail> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    public Callback2<List<Installment>> installmentsCallback;
    public List<TopUpArchiveItem> topUpArchiveItems;
    public List<GDPDebitsCreditsItem> gdpDebitsCreditsItems;
    public SessionStorage sessionStorage;

    /**
     * Sends lineId and amount, both strings, to barcodeGenerate and passes the
     * BaseModel<BarcodeResponse> through.
     */
    @Override
    public void barcodeGenerate(@NonNull String lineId, @NonNull String amount, Callback2<BaseModel<BarcodeResponse>> callback) {

        api.barcodeGenerate(lineId, amount).enqueue(new retrofit2.Callback<BaseModel<BarcodeResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<BarcodeResponse>> call, Response<BaseModel<BarcodeResponse>> response) {

                if (response.isSuccessful())
                {
                    callback.onSuccess(response.body(), call.request());
                }
                else
                {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<BarcodeResponse>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    @Override
    public void basketDocumentTied(String contractId, String lineId, @NonNull String basketId, Callback2<BaseModel<String>> callback) {

        api.basketDocumentTied(contractId, lineId, basketId).enqueue(new retrofit2.Callback<BaseModel<String>>() {
            @Override
            public void onResponse(Call<BaseModel<String>> call, Response<BaseModel<String>> response) {
                if (response.isSuccessful())
                {
                    callback.onSuccess(response.body(), call.request());
                }
                else
                {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<String>> call, Throwable t) {

                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Fetches the splash image and reports every outcome through onSuccess. A non-2xx reply gives
     * onSuccess(null, request) and a transport failure gives onSuccess(null, null), so callers
     * must handle both a null result and a null request.
     */
    @Override
    public void fetchSettings(@NonNull Callback2<SplashImageResponse> callback) {

        api.getSplashImage().enqueue(new retrofit2.Callback<SplashImageResponse>() {
            @Override
            public void onResponse(@NonNull Call<SplashImageResponse> call, @NonNull Response<SplashImageResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    callback.onSuccess(null, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<SplashImageResponse> call, @NonNull Throwable t) {
                callback.onSuccess(null, null);
            }
        });
    }

    /**
     * Posts the SubscriptionHistoryRequest to the history endpoint. The reply is a BaseModel list
     * of SubscriptionItem.
     */
    @Override
    public void fetchVouchers(@NonNull SubscriptionHistoryRequest historyRequest, @NonNull Callback2<BaseModel<List<SubscriptionItem>>> callback) {

        api.veryProtettiHistory(historyRequest).enqueue(new retrofit2.Callback<BaseModel<List<SubscriptionItem>>>() {
            @Override
            public void onResponse(Call<BaseModel<List<SubscriptionItem>>> call, Response<BaseModel<List<SubscriptionItem>>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<List<SubscriptionItem>>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Calls retrievePaymentTied with customer, bill number and a date range. startDate and endDate
     * carry no annotation and are passed as given, null included.
     */
    @Override
    public void fetchAlerts(@NonNull String customerId, @NonNull String billNumber, String startDate, String endDate, Callback2<BaseModel<List<AccountPayment>>> callback) {

        api.retrievePaymentTied(customerId, billNumber, startDate, endDate).enqueue(new retrofit2.Callback<BaseModel<List<AccountPayment>>>() {
            @Override
            public void onResponse(Call<BaseModel<List<AccountPayment>>> call, Response<BaseModel<List<AccountPayment>>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<List<AccountPayment>>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Posts the WindStoreSubmitRequest to windStoreSubmit.
     */
    @Override
    public void submitFeedback(@NonNull WindStoreSubmitRequest storeSubmitRequest, @NonNull Callback2<ActivationResponse> callback) {

        api.windStoreSubmit(storeSubmitRequest).enqueue(new retrofit2.Callback<ActivationResponse>() {
            @Override
            public void onResponse(@NonNull Call<ActivationResponse> call, @NonNull Response<ActivationResponse> response) {

                // The callback receives the ActivationResponse directly, not wrapped in BaseModel, so
                // callers read its fields without an envelope.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ActivationResponse> call, @NonNull Throwable throwable) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    /**
     * Posts the ValidateCreditCardAliasSubmissionRequest to validateCreditCardAlias under
     * customerId, and passes the BaseModel reply through.
     */
    @Override
    public void fetchSubscriptions(@NonNull String customerId, @NonNull String lineId, @NonNull ValidateCreditCardAliasSubmissionRequest request, @NonNull Callback2<BaseModel<SubmissionPSD2Response>> callback) {

        api.validateCreditCardAlias(customerId, request).enqueue(new retrofit2.Callback<BaseModel<SubmissionPSD2Response>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<SubmissionPSD2Response>> call, @NonNull Response<BaseModel<SubmissionPSD2Response>> response) {

                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<SubmissionPSD2Response>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Reads contractsTrafficSummary for contract and line. The Traffic object is not wrapped in
     * BaseModel.
     */
    @Override
    public void fetchBundle(@NonNull String contractId, @NonNull String lineId, @NonNull Callback2<Traffic> callback) {

        api.contractsTrafficSummary(contractId, lineId).enqueue(new retrofit2.Callback<Traffic>() {
            @Override
            public void onResponse(@NonNull Call<Traffic> call, @NonNull Response<Traffic> response) {

                // A 2xx reply with an empty body is routed to the error handler as if it were an
                // HTTP error, so onSuccess here always receives a non-null Traffic.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Traffic> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Sends addCreditCardAliasPSD2Result with the stack type name, customer, transactionId and the
     * changeEmail flag. applyOffer calls the matching Submit endpoint.
     */
    @Override
    public void changePlan(@NonNull String customerId, @NonNull String transactionId, boolean changeEmail, @NonNull Callback2<BaseModel<PSD2ResultResponse>> callback) {

        String stackToken = SessionState.Companion.getInstance().getStackType().name();

        api.addCreditCardAliasPSD2Result(stackToken, customerId, transactionId, changeEmail).enqueue(new retrofit2.Callback<BaseModel<PSD2ResultResponse>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<PSD2ResultResponse>> call, @NonNull Response<BaseModel<PSD2ResultResponse>> response) {

                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<PSD2ResultResponse>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Posts one ContractAgreement to postContractsAgreements for contract and line. Any 2xx reply
     * hands the BaseModel<String> to onSuccess.
     */
    @Override
    public void submitContractAgreement(@NonNull String contractId, @NonNull String lineId, @NonNull ContractAgreement contractAgreement, @NonNull Callback2<BaseModel<String>> callback) {

        api.postContractsAgreements(contractId, lineId, contractAgreement).enqueue(new retrofit2.Callback<BaseModel<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<String>> call, @NonNull Response<BaseModel<String>> response) {

                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }


            @Override
            public void onFailure(@NonNull Call<BaseModel<String>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Wraps message in a LogMessageRequest and posts it to logMessage under contract and line. The
     * reply type is BaseModel<Bill>.
     */
    @Override
    public void fetchBill(@NonNull String contractId, @NonNull String lineId, @NonNull String message, Callback2<BaseModel<Bill>> callback) {

        LogMessageRequest request = new LogMessageRequest(message);
        api.logMessage(contractId, lineId, request).enqueue(new retrofit2.Callback<BaseModel<Bill>>() {
            @Override
            public void onResponse(Call<BaseModel<Bill>> call, Response<BaseModel<Bill>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Bill>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Posts the BasketPaymentMethodRequest to basketPaymentMethod. No stack type is sent, unlike
     * fetchPhoneInfo.
     */
    @Override
    public void submitBasketPaymentMethod(@NonNull BasketPaymentMethodRequest request, Callback2<BaseModel<BasketPaymentResponse>> callback) {

        api.basketPaymentMethod(request).enqueue(new retrofit2.Callback<BaseModel<BasketPaymentResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<BasketPaymentResponse>> call, Response<BaseModel<BasketPaymentResponse>> response) {

                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<BasketPaymentResponse>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Posts the bill payment request with the stack type name to its payment endpoint. An unset
     * stack type throws before sending.
     */
    @Override
    public void submitPaypalBillPayment(@NonNull String customerId, @NonNull BillingPaySubmissionRequestPaypalPSD2 bodyRequest, @NonNull Callback2<BaseModel<BillDetails>> callback) {

        String stackToken = SessionState.Companion.getInstance().getStackType().name();

        api.paymentBillPaypal(stackToken, customerId, bodyRequest).enqueue(new retrofit2.Callback<BaseModel<BillDetails>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<BillDetails>> call, @NonNull Response<BaseModel<BillDetails>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<BillDetails>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Posts the BasketCreateRequest to basketCreateCustomerItem and passes the BaseModel<String>
     * reply through on any 2xx status.
     */
    @Override
    public void createBasket(@NonNull BasketCreateRequest request, @NonNull Callback2<BaseModel<String>> callback) {

        api.basketCreateCustomerItem(request).enqueue(new retrofit2.Callback<BaseModel<String>>() {
            @Override
            public void onResponse(Call<BaseModel<String>> call, Response<BaseModel<String>> response) {

                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<String> > call, Throwable throwable) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    /**
     * Calls getVasServices for the line. A missing body is reported as an error, so onSuccess
     * receives a non-null VasResponse.
     */
    @Override
    public void fetchVas(@NonNull String lineId, @NonNull Callback2<VasResponse> callback) {

        api.getVasServices(lineId).enqueue(new retrofit2.Callback<VasResponse>() {
            @Override
            public void onResponse(@NonNull Call<VasResponse> call, @NonNull Response<VasResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<VasResponse> call, @NonNull Throwable throwable) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    /**
     * Packs the eight values into a SecondSimEncryptedTokenRequest in parameter order and posts it
     * to secondSimEncryptedToken. The string reply comes inside BaseModel.
     */
    @Override
    public void submitCustomerData(@NonNull String contractCode, @NonNull String linedId, @NonNull String campaignCode, @NonNull String leadCode, @NonNull String collateralCode, @NonNull String optionCode, @NonNull String customerName, @NonNull String customerSurname, Callback2<BaseModel<String>> callback) {

        SecondSimEncryptedTokenRequest request = new SecondSimEncryptedTokenRequest(contractCode, linedId, campaignCode, leadCode, collateralCode, optionCode, customerName, customerSurname);
        api.secondSimEncryptedToken(request).enqueue(new retrofit2.Callback<BaseModel<String>>() {
            @Override
            public void onResponse(Call<BaseModel<String>> call, Response<BaseModel<String>> response) {

                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<String>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Builds a CyberaRequest from value, parameters, contractId and the unboxed unlimited flag. A
     * null Boolean would throw NullPointerException during unboxing, before any call is made. The
     * request goes to handleTrafficCostCybera, a Void call.
     */
    @Override
    public void updateCybera(@NonNull String value, @NonNull Parameters parameters, @NonNull String contractId, @NonNull Boolean unlimited, @NonNull Callback2<Void> callback) {

        CyberaRequest request = new CyberaRequest(value, parameters, contractId, unlimited.booleanValue());
        api.handleTrafficCostCybera(request).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(@NotNull Call<Void> call, @NotNull Response<Void> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NotNull Call<Void> call, @NotNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Passes the literal channel "MOBILE", the same text as CHANNEL_MOBILE, with contract and line
     * to the token endpoint.
     */
    @Override
    public void fetchPayPalToken(@NonNull String contractId, @NonNull String lineId, @NonNull Callback2<GetPayPalTokenResult> callback) {

        api.payPalGetToken("MOBILE", contractId, lineId).enqueue(new retrofit2.Callback<GetPayPalTokenResult>() {
            @Override
            public void onResponse(@NonNull Call<GetPayPalTokenResult> call, @NonNull Response<GetPayPalTokenResult> response) {

                // An empty 2xx body goes to the error handler, so onSuccess only ever sees a
                // non-null GetPayPalTokenResult.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetPayPalTokenResult> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Builds a LineTokenV2Request with lineId before contractId and loginType upper-cased, for
     * example "app" becomes "APP", and posts it to getChatbotHashedTripletta.
     */
    @Override
    public void fetchHashedTripletta(@NonNull String contractId, @NonNull String lineId, @NonNull String lineType, @NonNull String userType, @NonNull String loginType, @NonNull Callback2<HashedTriplettaResponse> callback) {

        LineTokenV2Request request = new LineTokenV2Request(lineId, contractId, lineType, userType, loginType.toUpperCase());
        api.getChatbotHashedTripletta(request).enqueue(new retrofit2.Callback<HashedTriplettaResponse>() {
            @Override
            public void onResponse(Call<HashedTriplettaResponse> call, Response<HashedTriplettaResponse> response) {

                if (response.isSuccessful())
                    callback.onSuccess(response.body(), call.request());
                else
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
            }

            @Override
            public void onFailure(Call<HashedTriplettaResponse> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Packs campaign, type and msisdn into a CampaignDopRecontactAutorechargeBackOfficeRequest and
     * posts it. The Boolean answer comes back inside BaseModel.
     */
    @Override
    public void checkLineStatus(@NonNull String campaign, @NonNull String type, @NonNull String msisdn, @NonNull Callback2<BaseModel<Boolean>> callback) {

        CampaignDopRecontactAutorechargeBackOfficeRequest request = new CampaignDopRecontactAutorechargeBackOfficeRequest(campaign, type, msisdn);
        api.campaignDopRecontactAutorechargeBackOffice(request).enqueue(new retrofit2.Callback<BaseModel<Boolean>>() {
            @Override
            public void onResponse(Call<BaseModel<Boolean>> call, Response<BaseModel<Boolean>> response) {
                if (response.isSuccessful())
                    callback.onSuccess(response.body(), call.request());
                else
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
            }

            @Override
            public void onFailure(Call<BaseModel<Boolean>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Lists mobileTicketingList entries for a language. serviceId is nullable and passed on
     * unchanged.
     */
    @Override
    public void fetchTickets(@Nullable String serviceId, @NonNull String languageId, @NonNull Callback2<List<TicketEntry>> callback) {

        api.mobileTicketingList(serviceId, languageId).enqueue(new retrofit2.Callback<List<TicketEntry>>() {
            @Override
            public void onResponse(@NonNull Call<List<TicketEntry>> call, @NonNull Response<List<TicketEntry>> response) {

                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<TicketEntry>> call, @NonNull Throwable throwable) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    /**
     * Sends paymentMethod, the stack type, customerId and the LineActivationRequest to
     * topUpSubmit. The stack type falls back to an empty string when unset.
     */
    @Override
    public void activateLine(@NonNull String customerId, @NonNull String channel, @NonNull String paymentMethod, @NonNull LineActivationRequest request, @NonNull Callback2<BaseModel<SubmissionPSD2Response>> callback) {

        String sessionStackType = SessionState.Companion.getInstance().getStackType() != null ? SessionState.Companion.getInstance().getStackType().name() : "";
        api.topUpSubmit(paymentMethod, sessionStackType, customerId, request).enqueue(new retrofit2.Callback<BaseModel<SubmissionPSD2Response>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<SubmissionPSD2Response>> call, @NonNull Response<BaseModel<SubmissionPSD2Response>> response) {

                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<SubmissionPSD2Response>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Posts the OptionRemoveCheckRequest to optionRemoveCheck with the stack type name, which must
     * already be set.
     */
    @Override
    public void fetchServiceDetail(@NonNull OptionRemoveCheckRequest request, @NonNull Callback2<BaseModel<OptionRemoveCheckResponse>> callback) {

        String stackToken = SessionState.Companion.getInstance().getStackType().name();

        api.optionRemoveCheck(stackToken, request).enqueue(new retrofit2.Callback<BaseModel<OptionRemoveCheckResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<OptionRemoveCheckResponse>> call, Response<BaseModel<OptionRemoveCheckResponse>> response) {

                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<OptionRemoveCheckResponse>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Posts the BillingSummaryRequest to chPaymentBillingSummary. fetchAvailability reads a
     * different, unwrapped billing summary by contract and line.
     */
    @Override
    public void fetchQuote(@NonNull BillingSummaryRequest billingSummaryRequest, @NonNull Callback2<BaseModel<BillingSummaryResponse>> callback) {

        api.chPaymentBillingSummary(billingSummaryRequest).enqueue(new retrofit2.Callback<BaseModel<BillingSummaryResponse>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<BillingSummaryResponse>> call, @NonNull Response<BaseModel<BillingSummaryResponse>> response) {

                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<BillingSummaryResponse>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Calls autoRechargeCheck and requires a non-null CheckResponse for success.
     */
    @Override
    public void fetchDiscounts(@NonNull String contractId,
                                  @NonNull String lineId,
                                  @NonNull final Callback2<CheckResponse> serviceCallback) {
        api.autoRechargeCheck(contractId, lineId).enqueue(new retrofit2.Callback<CheckResponse>() {
            @Override
            public void onResponse(@NonNull Call<CheckResponse> call,
                                   @NonNull Response<CheckResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    serviceCallback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, serviceCallback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<CheckResponse> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, serviceCallback, call.request());
            }
        });
    }

    /**
     * Sends elmeLinPSD2Submit with the stack type name, customer, contract, line and the
     * submission body. updateSubscription calls the Result counterpart.
     */
    @Override
    public void fetchPlanChange(@NonNull String customerId,
                                    @NonNull String contractId,
                                    @NonNull String lineId,
                                    @NonNull ElmeLinPSD2SubmissionRequest bodyRequest,
                                    @NonNull final Callback2<BaseModel<SubmissionPSD2Response>> serviceCallback) {
        String stackType = SessionState.Companion.getInstance().getStackType().name();
        api.elmeLinPSD2Submit(stackType, customerId, contractId, lineId, bodyRequest).enqueue(new retrofit2.Callback<BaseModel<SubmissionPSD2Response>>() {

            @Override
            public void onResponse(@NonNull Call<BaseModel<SubmissionPSD2Response>> call, @NonNull Response<BaseModel<SubmissionPSD2Response>> response) {
                if (response.isSuccessful()) {
                    serviceCallback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, serviceCallback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<SubmissionPSD2Response>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, serviceCallback, call.request());
            }
        });
    }

    /**
     * Calls the four-argument ratesFromAbroadDetail with isNewOffer, which returns BaseModel and
     * requires a body. fetchPaymentStatus uses the three-argument form, which returns the detail
     * unwrapped and accepts an empty body.
     */
    @Override
    public void updateLineStatus(@NonNull String contractId, @NonNull String lineId,
                                 @NonNull String countryId,
                                 @NonNull Boolean isNewOffer,
                                 @NonNull final Callback2<BaseModel<FromAbroadDetailData>> serviceCallback) {
        api.ratesFromAbroadDetail(contractId, lineId, countryId, isNewOffer).enqueue(new retrofit2.Callback<BaseModel<FromAbroadDetailData>>() {

            @Override
            public void onResponse(@NonNull Call<BaseModel<FromAbroadDetailData>> call, @NonNull Response<BaseModel<FromAbroadDetailData>> response) {

                if (response.isSuccessful() && response.body() != null) {
                    serviceCallback.onSuccess(response.body(), call.request());

                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, serviceCallback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<FromAbroadDetailData>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, serviceCallback, call.request());
            }
        });
    }


    /**
     * Same as updateSimSettings, but calls offerCheckNew and places parentId, which may be null,
     * as the payload's last field.
     */
    @Override
    public void updateAddress(@NonNull String contractId,
                              @NonNull String lineId,
                              @NonNull String offerCode,
                              boolean restart,
                              @NonNull String campaignCode,
                              @Nullable String channel,
                              @NonNull String paymentType,
                              @Nullable String flagCampaign,
                              @Nullable String parentId, boolean verifyCompatibility,
                              @NonNull final Callback2<BaseModel<ChangeOrderCheckResponse>> serviceCallback) {
        api.offerCheckNew(
                contractId,
                lineId,
                channel,
                paymentType,
                flagCampaign,
                new CatalogOrderPayload(
                        offerCode,
                        restart,
                        campaignCode,
                        verifyCompatibility,
                        parentId
                )
        ).enqueue(new retrofit2.Callback<BaseModel<ChangeOrderCheckResponse>>() {
            @Override

            public void onResponse(@NonNull Call<BaseModel<ChangeOrderCheckResponse>> call, @NonNull Response<BaseModel<ChangeOrderCheckResponse>> response) {
                if (response.isSuccessful()) {
                    serviceCallback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, serviceCallback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<ChangeOrderCheckResponse>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, serviceCallback, call.request());
            }
        });
    }

    /**
     * Calls windVersioning and accepts only a 2xx body whose status value is ResultCode.OK. A 200
     * carrying any other status, such as WARNING, is passed to handleHttpError together with that
     * successful response.
     */
    @Override

    public void fetchUserInfo(@NonNull final Callback2<BaseModel<VersioningError>> serviceCallback) {
        api.windVersioning().enqueue(new retrofit2.Callback<BaseModel<VersioningError>>() {
            @Override
            public void onResponse(Call<BaseModel<VersioningError>> call, Response<BaseModel<VersioningError>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getStatusValue()== ResultCode.OK){
                    serviceCallback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, serviceCallback, call.request());
                }
            }
            @Override
            public void onFailure(@NonNull Call<BaseModel<VersioningError>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, serviceCallback, call.request());
            }
        });
    }


    /**
     * Fetches contractsCreditRechargeHistory on its own (the endpoint fetchConsumption merges) and
     * returns the raw list. An empty body is treated as an error.
     */
    @Override
    public void fetchCallHistory(@NonNull String contractId,
                                 @NonNull String lineId,
                                 @NonNull final Callback2<List<TopUpArchiveItem>> serviceCallback) {
        api.contractsCreditRechargeHistory(
                contractId,
                lineId
        ).enqueue(new retrofit2.Callback<List<TopUpArchiveItem>>() {

            @Override
            public void onResponse(@NonNull Call<List<TopUpArchiveItem>> call,
                                   @NonNull Response<List<TopUpArchiveItem>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    serviceCallback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, serviceCallback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<TopUpArchiveItem>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, serviceCallback, call.request());
            }
        });

    }

    /**
     * Lists windStoreList entries for a language. serviceId may be null and is passed as given.
     */
    @Override
    public void fetchRechargeTypes(@Nullable String serviceId,
                                   @NonNull String languageId,
                                   @NonNull final Callback2<List<StoreEntry>> serviceCallback) {
        api.windStoreList(serviceId,languageId).enqueue(new retrofit2.Callback<List<StoreEntry>>() {

            @Override
            public void onResponse(@NonNull Call<List<StoreEntry>> call,
                                   @NonNull Response<List<StoreEntry>> response) {
                if (response.isSuccessful()) {
                    serviceCallback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, serviceCallback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<StoreEntry>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, serviceCallback, call.request());
            }
        });

    }

    /**
     * Posts the TopUpScratchCardRequest to scratchCardTopUpSubmit. The stack type starts as an
     * empty string and is replaced only when the session has one.
     */
    @Override
    public void fetchRefillStatus(@NonNull String customerId,
                                  @NonNull TopUpScratchCardRequest request,
                                  @NonNull final Callback2<BaseModel<ScratchCardSubmissionPSD2Response>> serviceCallback) {
        String stackType = "";

        if (SessionState.Companion.getInstance().getStackType() != null) {
            stackType = SessionState.Companion.getInstance().getStackType().name();
        }

        api.scratchCardTopUpSubmit(stackType, customerId, request).enqueue(new retrofit2.Callback<BaseModel<ScratchCardSubmissionPSD2Response>>() {

            @Override
            public void onResponse(@NonNull Call<BaseModel<ScratchCardSubmissionPSD2Response>> call, @NonNull Response<BaseModel<ScratchCardSubmissionPSD2Response>> response) {
                if (response.isSuccessful()) {
                    serviceCallback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, serviceCallback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<ScratchCardSubmissionPSD2Response>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, serviceCallback, call.request());
            }
        });
    }

    /**
     * fetchServiceList makes the matching call for card aliases with the same reply type.
     */
    @Override
    public void fetchDataUsage(@NonNull String creditCardAlias,
                               @NonNull final Callback2<BaseModel<List<Line>>> serviceCallback) {

        // Queries checkElmeLinLinesForPayPal with the card alias. The lines come wrapped in
        // BaseModel, and a missing body still counts as success.
        api.checkElmeLinLinesForPayPal(creditCardAlias).enqueue(new retrofit2.Callback<BaseModel<List<Line>>>() {

            @Override
            public void onResponse(Call<BaseModel<List<Line>>> call, Response<BaseModel<List<Line>>> response) {
                if (response.isSuccessful()) {
                    serviceCallback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, serviceCallback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<List<Line>>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, serviceCallback, call.request());
            }

        });

    }

    /**
     * Calls tiedPaymentMethod and returns the TiedPaymentMethod unwrapped. fetchPricing gets the
     * same type inside BaseModel from activationTiedPaymentMethod.
     */
    @Override
    public void fetchLinkedAccount(@NonNull String contractId,
                                   @NonNull String lineId,
                                   @NonNull final Callback2<TiedPaymentMethod> serviceCallback) {

        api.tiedPaymentMethod(contractId, lineId).enqueue(new retrofit2.Callback<TiedPaymentMethod>() {
            @Override
            public void onResponse(@NonNull Call<TiedPaymentMethod> call,
                                   @NonNull Response<TiedPaymentMethod> response) {
                if (response.isSuccessful()) {
                    serviceCallback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, serviceCallback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<TiedPaymentMethod> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, serviceCallback, call.request());
            }
        });
    }

    /**
     * Sends paymentMethod, the stack type, customerId and the cancel body to topUpCancel. An unset
     * stack type is sent as an empty string.
     */
    @Override
    public void fetchDeviceDetails(@NonNull String paymentMethod,
                                   @NonNull String customerId,
                                   @NonNull PSD2RequestBody cancelRequest,
                                   @NonNull final Callback2<BaseModel<TopUpCancelPSD2Response>> serviceCallback) {
        String stackType = "";

        if (SessionState.Companion.getInstance().getStackType() != null) {
            stackType = SessionState.Companion.getInstance().getStackType().name();
        }

        api.topUpCancel(paymentMethod, stackType, customerId, cancelRequest).enqueue(new retrofit2.Callback<BaseModel<TopUpCancelPSD2Response>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<TopUpCancelPSD2Response>> call, @NonNull Response<BaseModel<TopUpCancelPSD2Response>> response) {
                if (response.isSuccessful()) {
                    serviceCallback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, serviceCallback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<TopUpCancelPSD2Response>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, serviceCallback, call.request());
            }
        });
    }

    /**
     * Reads contractsAgreementsV1, which yields a single ContractAgreement without BaseModel. Any
     * 2xx reply, even one without a body, counts as success.
     */
    @Override
    public void fetchServiceLimits(@NonNull String contractId,
                                   @NonNull String lineId,
                                   @NonNull final Callback2<ContractAgreement> serviceCallback) {
        api.contractsAgreementsV1(contractId, lineId).enqueue(new retrofit2.Callback<ContractAgreement>() {
            @Override
            public void onResponse(@NonNull Call<ContractAgreement> call,
                                   @NonNull Response<ContractAgreement> response) {
                if (response.isSuccessful()) {
                    serviceCallback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, serviceCallback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ContractAgreement> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, serviceCallback, call.request());
            }
        });
    }

    /**
     * Takes the callback first and brand, env and month after it, and passes those three to
     * getCalendar. A transport failure also ends in onSuccess(null, null), so this method does not
     * use the error handler.
     */
    @Override
    public void fetchLoginInfo(@NonNull final Callback2<WindayCalendarResponse> serviceCallback, String brand, String env, String month) {
        api.getCalendar(brand,env,month).enqueue(new retrofit2.Callback<WindayCalendarResponse>() {
            @Override
            public void onResponse(@NonNull Call<WindayCalendarResponse> call, @NonNull Response<WindayCalendarResponse> response) {
                if (response.isSuccessful()) {
                    serviceCallback.onSuccess(response.body(), call.request());
                } else {
                    // errors are reported as an empty result
                    serviceCallback.onSuccess(null, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<WindayCalendarResponse> call, @NonNull Throwable t) {

                serviceCallback.onSuccess(null, null);
            }
        });
    }

    /**
     * Posts the Invite to the three-argument friends endpoint, while fetchDetailedUsage calls the
     * two-argument form without one. Both require a non-null Membership.
     */
    @Override
    public void fetchAppointments(@NonNull String contractId,
                                  @NonNull String lineId,
                                  @NonNull Invite invite,
                                  @NonNull final Callback2<Membership> serviceCallback) {
        api.friends(contractId, lineId, invite).enqueue(new retrofit2.Callback<Membership>() {

            @Override
            public void onResponse(@NonNull Call<Membership> call, @NonNull Response<Membership> response) {
                if (response.isSuccessful() && response.body() != null) {
                    serviceCallback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, serviceCallback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Membership> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, serviceCallback, call.request());
            }
        });
    }

    /**
     * Lists contractsBills for contract and line, and treats a missing body as an error.
     */
    @Override
    public void fetchPackages(@NonNull String contractId,
                              @NonNull String lineId,
                              @NonNull final Callback2<BaseModel<List<Bill>>> serviceCallback) {
        api.contractsBills(contractId,lineId).enqueue(new retrofit2.Callback<BaseModel<List<Bill>>>() {

            @Override
            public void onResponse(@NonNull Call<BaseModel<List<Bill>>> call,
                                   @NonNull Response<BaseModel<List<Bill>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    serviceCallback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, serviceCallback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<List<Bill>>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, serviceCallback, call.request());
            }
        });
    }


    /**
     * Posts the CatalogOfferDetailRequest to changeOrderCatalogOfferDetail with customerId, brand,
     * stack and language. Unlike changeTariff, the reply is a ChangeOrderOffer.
     */
    @Override
    public void fetchChangeOffer(@NonNull String customerId,
                                 @NonNull String brand,
                                 @NonNull String stack,
                                 @NonNull String language,
                                 @NonNull CatalogOfferDetailRequest catalogOfferDetailRequest,
                                 @NonNull final Callback2<BaseModel<ChangeOrderOffer>> serviceCallback) {
        api.changeOrderCatalogOfferDetail(customerId,brand,stack,language,catalogOfferDetailRequest).enqueue(new retrofit2.Callback<BaseModel<ChangeOrderOffer>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<ChangeOrderOffer>> call, @NonNull Response<BaseModel<ChangeOrderOffer>> response) {
                if (response.isSuccessful()&& response.body() != null) {
                    serviceCallback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, serviceCallback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<ChangeOrderOffer>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, serviceCallback, call.request());
            }
        });
    }

    /**
     * Calls shareDataRemoveChild, whose fourth argument is childLineId and third is familyCode.
     * That is the reverse of this method's parameter order, so the call swaps them. pinfCode
     * carries no annotation and may be null.
     */
    @Override
    public void redeemPromo(@NonNull String contractId,
                            @NonNull String lineId,
                            @NonNull String childLineId,
                            @NonNull String familyCode,
                            String pinfCode,
                            @NonNull final Callback2<RemoveChildResponse> serviceCallback) {
        api.shareDataRemoveChild(contractId,lineId,familyCode,childLineId,pinfCode).enqueue(new retrofit2.Callback<RemoveChildResponse>() {
            @Override
            public void onResponse(@NonNull Call<RemoveChildResponse> call, @NonNull Response<RemoveChildResponse> response) {
                if (response.isSuccessful()) {
                    serviceCallback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, serviceCallback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<RemoveChildResponse> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, serviceCallback, call.request());
            }
        });
    }

    /**
     * Removes the stored card alias through creditCardRemove. The Void body means onSuccess
     * receives null.
     */
    @Override
    public void deleteSession(@NonNull String creditCardAlias,
                              @NonNull final Callback2<Void> serviceCallback) {
        api.creditCardRemove(creditCardAlias).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (response.isSuccessful()) {
                    serviceCallback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, serviceCallback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, serviceCallback, call.request());
            }
        });
    }

    /**
     * Calls the three-argument ratesFromItaly, which returns FromItalyData unwrapped.
     * updateLineName uses the five-argument form.
     */
    @Override
    public void fetchUserPreferences(@NonNull String contractId,
                                     @NonNull String lineId,
                                     @NonNull String countryId,
                                     @NonNull final Callback2<FromItalyData> serviceCallback) {
        api.ratesFromItaly(contractId,lineId,countryId).enqueue(new retrofit2.Callback<FromItalyData>() {
            @Override
            public void onResponse(@NonNull Call<FromItalyData> call, @NonNull Response<FromItalyData> response) {
                if (response.isSuccessful()) {
                    serviceCallback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, serviceCallback, call.request());
                }
            }
            @Override
            public void onFailure(@NonNull Call<FromItalyData> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, serviceCallback, call.request());
            }
        });
    }
    /**
     * Calls the five-argument ratesFromItaly with an optional tokenValue and the isNewOffer flag.
     * The reply comes in BaseModel, and only the status is checked.
     */
    @Override
    public void updateLineName(@NonNull String contractId, @NonNull String lineId,
                               @NonNull String countryId,
                               @Nullable String tokenValue,
                               @NonNull Boolean isNewOffer,
                               @NonNull final Callback2<BaseModel<FromItalyData>> serviceCallback) {
        api.ratesFromItaly(contractId, lineId, countryId, tokenValue, isNewOffer).enqueue(new retrofit2.Callback<BaseModel<FromItalyData>>() {

            @Override
            public void onResponse(@NonNull Call<BaseModel<FromItalyData>> call, @NonNull Response<BaseModel<FromItalyData>> response) {
                if (response.isSuccessful()) {
                    serviceCallback.onSuccess(response.body(), call.request());

                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, serviceCallback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<FromItalyData>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, serviceCallback, call.request());
            }
        });
    }


    /**
     * Reads retrieveInAppReviewStatus, which takes no arguments, and passes the BaseModel through
     * on any 2xx status.
     */
    @Override
    public void fetchLatestVersion(@NonNull final Callback2<BaseModel<InAppReviewStatus>> serviceCallback) {
        api.retrieveInAppReviewStatus().enqueue(new retrofit2.Callback<BaseModel<InAppReviewStatus>>() {
            @Override
            public void onResponse(Call<BaseModel<InAppReviewStatus>> call, Response<BaseModel<InAppReviewStatus>> response) {
                if (response.isSuccessful()) {
                    serviceCallback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, serviceCallback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<InAppReviewStatus>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, serviceCallback, call.request());
            }
        });
    }

    /**
     * Posts the AddCreditCardAliasSubmissionRequest to addCreditCardAliasPSD2Submit under
     * customerId. changePlan calls the Result counterpart.
     */
    @Override
    public void applyOffer(@NonNull String customerId,
                           @NonNull AddCreditCardAliasSubmissionRequest bodyRequest,
                           @NonNull final Callback2<BaseModel<SubmissionPSD2Response>> serviceCallback) {
        // Same precondition as submitElmeLinPsd2: the session must hold a stack type before this
        // runs, because name() is called on it directly.
        String stackType = SessionState.Companion.getInstance().getStackType().name();
        api.addCreditCardAliasPSD2Submit(stackType, customerId, bodyRequest).enqueue(new retrofit2.Callback<BaseModel<SubmissionPSD2Response>>() {

            @Override
            public void onResponse(@NonNull Call<BaseModel<SubmissionPSD2Response>> call, @NonNull Response<BaseModel<SubmissionPSD2Response>> response) {
                if (response.isSuccessful()) {
                    serviceCallback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, serviceCallback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<SubmissionPSD2Response>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, serviceCallback, call.request());
            }
        });
    }

    /**
     * Posts the UserCredentials to customersMeEditUserCredentials. The reply is an ApiErrorWrapper
     * and, unlike fetchCharges, only the status is checked.
     */
    @Override
    public void fetchCreditLimit(@NonNull UserCredentials userCredentials,
                                 @NonNull final Callback2<ApiErrorWrapper> serviceCallback) {
        api.customersMeEditUserCredentials(userCredentials).enqueue(new retrofit2.Callback<ApiErrorWrapper>() {

            @Override
            public void onResponse(Call<ApiErrorWrapper> call, Response<ApiErrorWrapper> response) {
                if (response.isSuccessful()){
                    serviceCallback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, serviceCallback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiErrorWrapper> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, serviceCallback, call.request());
            }
        });
    }

    /**
     * Sends the stack type name, brand and customerId with the RegisteredPaymentMethodsRequest to
     * registeredPaymentMethods. The stack type must be set.
     */
    @Override
    public void fetchAddonOptions(
            @NonNull String brand,
            @NonNull String customerId,
            @NonNull final RegisteredPaymentMethodsRequest request,
            @NonNull final Callback2<BaseModel<RegisteredPaymentMethods>> cb) {
        String stackType = SessionState.Companion.getInstance().getStackType().name();
        api.registeredPaymentMethods(stackType, brand, customerId, request).enqueue(new retrofit2.Callback<BaseModel<RegisteredPaymentMethods>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<RegisteredPaymentMethods>> call, @NonNull Response<BaseModel<RegisteredPaymentMethods>> response) {
                if (response.isSuccessful()) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<RegisteredPaymentMethods>> call, @NonNull Throwable throwable) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(throwable, cb, call.request());
            }
        });
    }

    /**
     * Posts the LineTrafficSummaryInput to retrieveTrafficSummary under customerId, and passes the
     * BaseModel<TrafficSummary> through.
     */
    @Override
    public void fetchBalanceDetails(@NonNull String customerId, @NonNull LineTrafficSummaryInput trafficGdpInput, @NonNull final Callback2<BaseModel<TrafficSummary>> cb) {
        api.retrieveTrafficSummary(customerId, trafficGdpInput).enqueue(new retrofit2.Callback<BaseModel<TrafficSummary>>() {

            @Override
            public void onResponse(Call<BaseModel<TrafficSummary>> call, Response<BaseModel<TrafficSummary>> response) {
                if (response.isSuccessful()) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<TrafficSummary>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }

    /**
     * Calls the three-argument ratesFromAbroadDetail, which returns the detail unwrapped. A
     * bodiless 2xx reply reaches onSuccess as null.
     */
    @Override
    public void fetchPaymentStatus(@NonNull String contractId, @NonNull String lineId, @NonNull String countryId, @NonNull final Callback2<FromAbroadDetailData> cb) {
        api.ratesFromAbroadDetail(contractId, lineId, countryId).enqueue(new retrofit2.Callback<FromAbroadDetailData>() {
            @Override
            public void onResponse(@NonNull Call<FromAbroadDetailData> call, @NonNull Response<FromAbroadDetailData> response) {
                if (response.isSuccessful()) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<FromAbroadDetailData> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }

    /**
     * Builds a ChangeOrderCreateRequest with restart and campaignCode in the slots that
     * activateOrder fills with its exclude flag and scenario code, and null as the last field. It
     * posts the request to changeOrderCreate; the reply is a plain BaseModel<String>.
     */
    @Override
    public void updateOrder(@NonNull String contractId, @NonNull String lineId, @NonNull String offerCode, @Nullable List<ChangeOrderParameters> parameters, boolean restart, @NonNull String campaignCode, @NonNull final Callback2<BaseModel<String>> cb) {
        api.changeOrderCreate(contractId, lineId, offerCode, new ChangeOrderCreateRequest(offerCode, parameters, restart, campaignCode, null))
                .enqueue(new retrofit2.Callback<BaseModel<String>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseModel<String>> call, @NonNull Response<BaseModel<String>> response) {
                        if (response.isSuccessful()) {
                            cb.onSuccess(response.body(), call.request());
                        } else {
                            WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseModel<String>> call, @NonNull Throwable t) {
                        WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
                    }
                });
    }

    /**
     * Computes paymentType.toString() first, so paymentType must be non-null even when the value
     * ends up unused. When BrandManager reports Brand.DEA, the type argument is null; for any
     * other brand it is that string. lineId goes through filterLineId, and a body is required.
     */
    @Override
    public void fetchSimCard(@NonNull String contractId, @NonNull String lineId, final PaymentType paymentType, @NonNull final Callback2<BaseModel<Contract>> cb) {
        final String paymentTypeValue = paymentType.toString();
        // == compares the Brand enum constants by identity.
        final String typeParam = (BrandManager.Companion.getInstance().getBrand() == Brand.DEA) ? null : paymentTypeValue;
        api.contractsLineUnfoldedV2(contractId, SessionState.Companion.getInstance().filterLineId(lineId), typeParam).enqueue(new retrofit2.Callback<BaseModel<Contract>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<Contract>> call, @NonNull Response<BaseModel<Contract>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<Contract>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }

    /**
     * Sends vasDeactivation for a line and service code. fetchVas lists the services for a line.
     */
    @Override
    public void fetchUserEmail(@NonNull String lineId, @NonNull String serviceId, @NonNull final Callback2<VasDeactivationResponse> cb) {
        api.vasDeactivation(lineId, serviceId).enqueue(new retrofit2.Callback<VasDeactivationResponse>() {
            @Override
            public void onResponse(@NonNull Call<VasDeactivationResponse> call, @NonNull Response<VasDeactivationResponse> response) {
                if (response.isSuccessful()) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<VasDeactivationResponse> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }

    /**
     * Wraps offerCode, the optional RemoveOrder list, restart and campaignCode in a
     * ChangeOrderRemoveRequest and posts it to changeOrderRemove. fetchCostEstimate sends a
     * ready-made request of the same class to checkSecurityPack.
     */
    @Override
    public void removeOrder(@NonNull String contractId, @NonNull String lineId, @NonNull String offerCode, @Nullable List<RemoveOrder> parameters, boolean restart, @NonNull String campaignCode, @NonNull final Callback2<ChangeOrderRemoveResponse> cb) {
        api.changeOrderRemove(contractId, lineId, offerCode, new ChangeOrderRemoveRequest(offerCode, parameters, restart, campaignCode))
                .enqueue(new retrofit2.Callback<ChangeOrderRemoveResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ChangeOrderRemoveResponse> call, @NonNull Response<ChangeOrderRemoveResponse> response) {
                        if (response.isSuccessful()) {
                            cb.onSuccess(response.body(), call.request());
                        } else {
                            WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ChangeOrderRemoveResponse> call, @NonNull Throwable t) {
                        WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
                    }
                });
    }

    /**
     * Posts the ListParametersTag to verifyCampaign for contract and line. The
     * VerifyCampaignResponse comes unwrapped.
     */
    @Override
    public void fetchTopUpHistory(@NonNull String contractId, @NonNull String lineId, @NonNull ListParametersTag request, @NonNull Callback2<VerifyCampaignResponse> callback) {
        api.verifyCampaign(contractId, lineId, request).enqueue(new retrofit2.Callback<VerifyCampaignResponse>() {
            @Override
            public void onResponse(@NonNull Call<VerifyCampaignResponse> call, @NonNull Response<VerifyCampaignResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<VerifyCampaignResponse> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Packs token, timestamp, contractId, lineType and lineInfo into an EnrichedRequest in that
     * order, and posts it to msisdnEnriched.
     */
    @Override
    public void fetchBillingAddress(@NonNull String token, @NonNull String timestamp, @NonNull String contractId, @NonNull String lineType, @NonNull String lineInfo, @NonNull final Callback2<BaseModel<String>> cb) {

        api.msisdnEnriched(new EnrichedRequest(token, timestamp, contractId, lineType, lineInfo)).enqueue(new retrofit2.Callback<BaseModel<String>>() {
            @Override
            public void onResponse(Call<BaseModel<String>> call, Response<BaseModel<String>> response) {
                if(response.isSuccessful()){
                    cb.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<String>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }

    /**
     * Queries validateCdCPending with an optional cdf, and returns the pending items list in
     * BaseModel.
     */
    @Override
    public void fetchProductList(@NonNull String customerId, @NonNull String lineId, @Nullable String cdf, @NonNull Callback2<BaseModel<List<ValidatePendingItem>>> callback) {
        api.validateCdCPending(customerId, lineId, cdf)
                .enqueue(new retrofit2.Callback<BaseModel<List<ValidatePendingItem>>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseModel<List<ValidatePendingItem>>> call, @NonNull Response<BaseModel<List<ValidatePendingItem>>> response) {
                        if (response.isSuccessful()) {
                            callback.onSuccess(response.body(), call.request());
                        } else
                            WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseModel<List<ValidatePendingItem>>> call, @NonNull Throwable t) {
                        WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
                    }
                });
    }

    /**
     * Sends the stack type name, customer and transactionId to topUpMofifyPaymentMethodsConfirm.
     * updateContact posts to topUpModifyPaymentMethods.
     */
    @Override
    public void fetchEligibility(@NonNull String customerId, @NonNull String transactionId, @NonNull final Callback2<BaseModel<TopUpConfirmModify>> cb) {
        String stackType = SessionState.Companion.getInstance().getStackType().name();
        api.topUpMofifyPaymentMethodsConfirm(stackType, customerId, transactionId).enqueue(new retrofit2.Callback<BaseModel<TopUpConfirmModify>>() {
            @Override
            public void onResponse(Call<BaseModel<TopUpConfirmModify>> call, Response<BaseModel<TopUpConfirmModify>> response) {
                if (response.isSuccessful()) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<TopUpConfirmModify>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }

    /**
     * Packs productCode, contractId and action into a BlockRequest and posts it to
     * handleTrafficCostBarring, a Void call. fetchPaymentHistory lists Block entries through
     * trafficCostBarring.
     */
    @Override
    public void removeAddress(@NonNull String productCode, @NonNull String contractId, @NonNull String action, @NonNull final Callback2<Void> cb) {
        BlockRequest body = new BlockRequest(productCode, contractId, action);
        api.handleTrafficCostBarring(body).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(@NotNull Call<Void> call, @NotNull Response<Void> response) {
                if (response.isSuccessful()) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NotNull Call<Void> call, @NotNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }

    /**
     * Packs the eight values, including the mobile flag and two optional campaign texts, into a
     * LandLineEncryptedTokenRequest and posts it to landlineEncryptedToken.
     */
    @Override
    public void submitConsent(@NonNull String linedId, @NonNull String customerType, boolean mobile, @NonNull String leadCode, @NonNull String campaignCode, @NonNull String collateralCode, @Nullable String campaignTitle, @Nullable String campaignDescription, final Callback2<BaseModel<String>> cb) {
        LandLineEncryptedTokenRequest body = new LandLineEncryptedTokenRequest(linedId, customerType, mobile, leadCode, campaignCode, collateralCode, campaignTitle, campaignDescription);
        api.landlineEncryptedToken(body).enqueue(new retrofit2.Callback<BaseModel<String>>() {
            @Override
            public void onResponse(Call<BaseModel<String>> call, Response<BaseModel<String>> response) {
                if (response.isSuccessful()) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<String>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }

    /**
     * Reads one mobileTicketingDetail entry by service and language. fetchTickets lists them.
     */
    @Override
    public void fetchPaymentOptions(@NonNull String serviceId, @NonNull String languageId, @NonNull final Callback2<Ticket> cb) {
        api.mobileTicketingDetail(serviceId, languageId).enqueue(new retrofit2.Callback<Ticket>() {
            @Override
            public void onResponse(@NonNull Call<Ticket> call, @NonNull Response<Ticket> response) {
                if (response.isSuccessful()) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Ticket> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }

    /**
     * Calls the two-argument friends endpoint and requires a non-null Membership.
     */
    @Override
    public void fetchDetailedUsage(@NonNull final String contractId, @NonNull final String lineId, @NonNull final Callback2<Membership> cb) {
        api.friends(contractId, lineId).enqueue(new retrofit2.Callback<Membership>() {
            @Override
            public void onResponse(@NonNull Call<Membership> call, @NonNull Response<Membership> response) {
                if (response.isSuccessful() && response.body() != null) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Membership> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());

            }
        });
    }

    /**
     * Posts a PaymentProofGiveRequest of bill code and proof date to paymentProofGive. Success
     * needs a body, but the PaymentProofGiveResponse is then dropped and onSuccess gets null,
     * matching the Void callback.
     */
    @Override
    public void deleteDevice(@NonNull String billCode, @NonNull String dateProof, @NonNull final Callback2<Void> cb) {
        api.paymentProofGive(new PaymentProofGiveRequest(billCode, dateProof)).enqueue(new retrofit2.Callback<PaymentProofGiveResponse>() {
            @Override
            public void onResponse(@NotNull Call<PaymentProofGiveResponse> call, @NotNull Response<PaymentProofGiveResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    cb.onSuccess(null, call.request());
                } else {

                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NotNull Call<PaymentProofGiveResponse> call, @NotNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());

            }
        });
    }

    /**
     * Posts the AliasRequest to postLineAlias for contract and line. Success carries a null body.
     */
    @Override
    public void confirmOrder(@NonNull String contractId, @NonNull String lineId, @NonNull AliasRequest body, @NonNull final Callback2<Void> cb) {
        api.postLineAlias(contractId, lineId, body).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (response.isSuccessful()) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }

    /**
     * Takes the customer id and billing account id from the Line and builds an EditQuanedex with
     * active, email, nome and cognome. The request goes to customerBillingQuanedex under that
     * customer id.
     */
    @Override
    public void sendConfirmation(@NonNull app.model2.Line line, boolean active, String email,String nome,String cognome, @NonNull final Callback2<BaseModel<Void>> cb) {
        api.customerBillingQuanedex(line.getCustomerId(), new EditQuanedex(active, email,nome,cognome, line.getIdBillingAccount())).enqueue(new retrofit2.Callback<BaseModel<Void>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<Void>> call, @NonNull Response<BaseModel<Void>> response) {
                if (response.isSuccessful() && response.errorBody() == null) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<Void>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }

    /**
     * Posts the ValidateResultRequest to validateCdcResult under customerId.
     */
    @Override
    public void fetchOrderStatus(@NonNull String customerId, @NonNull ValidateResultRequest validateResultRequest, @NonNull final Callback2<BaseModel<ValidateResultResponse>> cb) {
        api.validateCdcResult(customerId, validateResultRequest).enqueue(new retrofit2.Callback<BaseModel<ValidateResultResponse>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<ValidateResultResponse>> call, @NonNull Response<BaseModel<ValidateResultResponse>> response) {
                if (response.isSuccessful()) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<ValidateResultResponse>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }

    /**
     * Wraps the child line ids in an AddSharedDataChildrenRequest and posts it to
     * sharedDataAddChildren with contract, line and familyCode. redeemPromo removes one child
     * through shareDataRemoveChild.
     */
    @Override
    public void searchStores(@NonNull String contractId, @NonNull String lineId, @NonNull List<String> childrenLineIds, @NonNull String familyCode, @NonNull Callback2<AddChildResponse> cb) {
        api.sharedDataAddChildren(contractId, lineId, familyCode, new AddSharedDataChildrenRequest(childrenLineIds)).enqueue(new retrofit2.Callback<AddChildResponse>() {
            @Override
            public void onResponse(@NonNull Call<AddChildResponse> call, @NonNull Response<AddChildResponse> response) {
                if (response.isSuccessful()) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<AddChildResponse> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }

    /**
     * Posts offerCode and codicePopz, wrapped in a ChangeOrderCreateSoftmigrationRequest, to
     * changeOrderCreateSoftmigration. The softMigration flag is passed as a separate argument.
     */
    @Override
    public void submitChangeRequest(@NonNull String contractId, @NonNull String lineId, boolean softMigration, @NonNull String offerCode, @NonNull String codicePopz, @NonNull final Callback2<BaseModel<ChangeOrderCreateSoftmigrationResponse>> cb) {
        api.changeOrderCreateSoftmigration(contractId, lineId, softMigration, new ChangeOrderCreateSoftmigrationRequest(offerCode, codicePopz)).enqueue(new retrofit2.Callback<BaseModel<ChangeOrderCreateSoftmigrationResponse>>() {
            @Override
            public void onResponse(@NotNull Call<BaseModel<ChangeOrderCreateSoftmigrationResponse>> call, @NotNull Response<BaseModel<ChangeOrderCreateSoftmigrationResponse>> response) {
                if (response.isSuccessful()) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseModel<ChangeOrderCreateSoftmigrationResponse>> call, @NotNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });

    }

    /**
     * Calls activationTiedPaymentMethod. Neither id is annotated, and both are passed on
     * unchanged.
     */
    @Override
    public void fetchPricing(String contractId, String lineId, final Callback2<BaseModel<TiedPaymentMethod>> cb) {

        api.activationTiedPaymentMethod(contractId, lineId).enqueue(new retrofit2.Callback<BaseModel<TiedPaymentMethod>>() {
            @Override
            public void onResponse(Call<BaseModel<TiedPaymentMethod>> call, Response<BaseModel<TiedPaymentMethod>> response) {
                if (response.isSuccessful()) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<TiedPaymentMethod>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });

    }

    /**
     * Sends the Address to updateBillingAddress. As in fetchCharges, a reply counts as success
     * only with a 2xx status and no error body.
     */
    @Override
    public void fetchFeeSchedule(@NonNull String contractId, @NonNull String lineId, @NonNull Address billingAddress, @NonNull final Callback2<ApiErrorWrapper> cb) {

        api.updateBillingAddress(contractId, lineId, billingAddress).enqueue(new retrofit2.Callback<ApiErrorWrapper>() {
            @Override
            public void onResponse(@NonNull Call<ApiErrorWrapper> call, @NonNull Response<ApiErrorWrapper> response) {
                if (response.isSuccessful() && response.errorBody() == null) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiErrorWrapper> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }
    public List<TopUpArchiveItem> topUpArchive;

    /**
     * Builds a FavoriteLineRequest from lineId, the session's stack label, auth, dbId and the
     * lines list, in that order, and posts it to favoriteLine. Success carries null.
     */
    @Override
    public void updateContacts(@NonNull String lineId, @NonNull String dbId, @NonNull String auth, @NonNull List<String> lines, @NonNull Callback2<Void> callback) {
        FavoriteLineRequest request = new FavoriteLineRequest(lineId, SessionState.Companion.getInstance().getStackLabel(), auth, dbId, lines);
        api.favoriteLine(request).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(null, call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable throwable) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    /**
     * Calls checkElmeLinLinesForCreditCard with the card alias and passes the line list through.
     * fetchDataUsage is its counterpart.
     */
    @Override
    public void fetchServiceList(@NonNull String creditCardAlias, @NonNull Callback2<BaseModel<List<Line>>> callback) {
        api.checkElmeLinLinesForCreditCard(creditCardAlias)
                .enqueue(new retrofit2.Callback<BaseModel<List<Line>>>() {
                    @Override
                    public void onResponse(Call<BaseModel<List<Line>>> call, Response<BaseModel<List<Line>>> response) {
                        if (response.isSuccessful()) {
                            callback.onSuccess(response.body(), call.request());
                        } else {
                            WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseModel<List<Line>>> call, Throwable throwable) {
                        WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
                    }
                });
    }

    /**
     * Posts the SubmitAutoRechargeRequest to autoRechargeSubmitV2. Success carries null.
     */
    @Override
    public void saveBillingAddress(@NonNull String contractId, @NonNull String lineId, @NonNull SubmitAutoRechargeRequest activationInfo, @NonNull Callback2<Void> callback) {
        api.autoRechargeSubmitV2(contractId, lineId, activationInfo)
                .enqueue(new retrofit2.Callback<Void>() {
                    @Override
                    public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                        if (response.isSuccessful()) {
                            callback.onSuccess(null, call.request());
                        } else {
                            WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Void> call, @NonNull Throwable throwable) {
                        WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
                    }
                });
    }

    /**
     * Reads sharedDataInfo for contract, line and familyCode. The SharedDataInfo comes unwrapped.
     */
    @Override
    public void fetchActivationStatus(@NonNull String contractId, @NonNull String lineId, @NonNull String familyCode, @NonNull Callback2<SharedDataInfo> callback) {
        api.sharedDataInfo(contractId, lineId, familyCode)
                .enqueue(new retrofit2.Callback<SharedDataInfo>() {
                    @Override
                    public void onResponse(@NonNull Call<SharedDataInfo> call, @NonNull Response<SharedDataInfo> response) {
                        if (response.isSuccessful()) {
                            callback.onSuccess(response.body(), call.request());
                        } else {
                            WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<SharedDataInfo> call, @NonNull Throwable t) {
                        WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
                    }
                });
    }

    /**
     * Static forwarder that takes the instance explicitly. It only calls deliverDebitsResult and adds
     * no handling of its own.
     */
    public static void notifyRecordsError(WindServiceImpl impl, Response response, Throwable throwable, Request request) {
        impl.deliverDebitsResult(response, throwable, request);
    }

    /**
     * Static forwarder to deliverItemsResult, with the arguments passed through unchanged.
     */
    public static void notifyTopUpArchiveError(WindServiceImpl impl, Response response, Throwable throwable, Request request) {
        impl.deliverItemsResult(response, throwable, request);
    }

    /**
     * Static entry point that runs publishItems on the given instance. The merge still does
     * nothing until both lists are present.
     */
    public static void notifyTopUpArchiveLoaded(WindServiceImpl impl) {
        impl.publishItems();
    }

    /**
     * Returns a negative, zero or positive value following the natural order of the two
     * parseDateTime() results. publishDebitCredits sorts ascending with it and then reverses.
     */
    public static int compareRecordsByDate(DebitsCreditsRecharge first, DebitsCreditsRecharge second) {
        return first.parseDateTime().compareTo(second.parseDateTime());
    }

    /**
     * Same comparison as compareRecordsByDate, kept as the entry point publishItems uses.
     */
    public static int compareArchiveRecordsByDate(DebitsCreditsRecharge first, DebitsCreditsRecharge second) {
        return first.parseDateTime().compareTo(second.parseDateTime());
    }

    /**
     * Wraps the body without its content length, so that it is sent chunked.
     */
    public static RequestBody wrapRequestBody(RequestBody body) {
        // Only contentType and writeTo are overridden, both forwarding to the wrapped body, so the
        // media type and bytes are unchanged. Other RequestBody methods keep OkHttp's defaults.
        return new RequestBody() {
            @Override
            @Nullable
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                body.writeTo(sink);
            }
        };
    }

    /**
     * Returns the fetchCatalog recharge list, which is null outside an active run. The raw List
     * type gives callers no element type check.
     */
    public static List getCachedRecords(WindServiceImpl impl) {
        return impl.cachedRecords;
    }

    /**
     * Static accessor used by the anonymous callbacks. It reads the field at callback time, so a
     * replaced errorHandler affects the error paths of requests already in flight.
     */
    public static ResponseErrorHandler getErrorHandler(WindServiceImpl impl) {
        return impl.errorHandler;
    }

    /**
     * Raw List setter. The elements must be GDPDebitsCreditsItem, since publishDebitCredits
     * iterates the field with that type and a wrong element would fail there with
     * ClassCastException.
     */
    public static void setContractItems(WindServiceImpl impl, List items) {
        impl.contractItems = items;
    }

    /**
     * Raw setter for the RechargeHistoryItem list read by publishDebitCredits. Storing any
     * non-null list, even an empty one, marks that half as loaded.
     */
    public static void setCachedRecords(WindServiceImpl impl, List records) {
        impl.cachedRecords = records;
    }

    /**
     * Raw setter for the DebitsCredits list read by publishItems. A non-null value marks that half
     * as loaded.
     */
    public static void setBillingItems(WindServiceImpl impl, List items) {
        impl.billingItems = items;
    }

    /**
     * Writes creditRechargeList, the TopUpArchiveItem list that publishItems reads. The separate
     * topUpArchive field is not touched.
     */
    public static void setTopUpArchive(WindServiceImpl impl, List items) {
        impl.creditRechargeList = items;
    }

    /**
     * Static entry point that runs publishDebitCredits on the given instance.
     */
    public static void notifyRecordsLoaded(WindServiceImpl impl) {
        impl.publishDebitCredits();
    }

    /**
     * Builds a RECHARGE record from a history item. lineId fills the slot that mapDebitsCredits
     * fills with the description, and the amount is copied without the sign flip applied to GDP
     * items. A null item yields null, which the merge skips.
     */
    public final DebitsCreditsRecharge toRechargeRecord(RechargeHistoryItem rechargeHistoryItem) {
        if (rechargeHistoryItem != null) {
            return new DebitsCreditsRecharge(TransactionType.RECHARGE, null,
                 rechargeHistoryItem.getLineId(), rechargeHistoryItem.getAmount(),
                rechargeHistoryItem.getDate(), rechargeHistoryItem.getType(), null);
        }
        return null;
    }

    /**
     * Same shape for archive items: the phone number takes the description slot, getAmountValue
     * the amount and getDateTimeString the date. That date text is what the merge's comparator
     * later parses.
     */
    public final DebitsCreditsRecharge toRechargeRecordFromArchive(TopUpArchiveItem topUpArchive) {
        if (topUpArchive != null) {
            return new DebitsCreditsRecharge(TransactionType.RECHARGE, null,
                 topUpArchive.getPhoneNumber(), topUpArchive.getAmountValue(),
                topUpArchive.getDateTimeString(), topUpArchive.getTopUpType(), null);
        }
        return null;
    }

    /**
     * Posts the LandingInputV2 to fetchLandingPageV2. fetchRoaming posts the older LandingInput to
     * fetchLandingPage with the same reply type.
     */
    @Override
    public void fetchUsageReport(LandingInputV2 landingInput, Callback2<BaseModel<LandingOutput>> callback) {
        api.fetchLandingPageV2(landingInput)
                .enqueue(new retrofit2.Callback<BaseModel<LandingOutput>>() {
                    @Override
                    public void onResponse(Call<BaseModel<LandingOutput>> call, Response<BaseModel<LandingOutput>> response) {
                        if (response.isSuccessful()) {
                            callback.onSuccess(response.body(), call.request());
                        } else {
                            WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseModel<LandingOutput>> call, Throwable t) {
                        WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
                    }
                });
    }

    /**
     * Posts the TokenCheckRequest to tokenCheck. The reply is an ArrayList of strings inside
     * BaseModel.
     */
    @Override
    public void fetchMessages(@NonNull TokenCheckRequest tokenCheckRequest, @NonNull Callback2<BaseModel<ArrayList<String>>> callback) {
        api.tokenCheck(tokenCheckRequest)
                .enqueue(new retrofit2.Callback<BaseModel<ArrayList<String>>>() {
                    @Override
                    public void onResponse(Call<BaseModel<ArrayList<String>>> call, Response<BaseModel<ArrayList<String>>> response) {
                        if (response.isSuccessful()) {
                            callback.onSuccess(response.body(), call.request());
                        } else {
                            WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseModel<ArrayList<String>>> call, Throwable t) {
                        WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
                    }
                });
    }

    /**
     * Sends the stack type name and the LineServiceRequest to lineServices. The stack type is read
     * inline and must be set.
     */
    @Override
    public void fetchOffers(@NonNull LineServiceRequest request, Callback2<BaseModel<List<LineServiceResponse>>> callback) {
        api.lineServices(SessionState.Companion.getInstance().getStackType().name(), request).enqueue(new retrofit2.Callback<BaseModel<List<LineServiceResponse>>>() {
            @Override
            public void onResponse(Call<BaseModel<List<LineServiceResponse>>> call, Response<BaseModel<List<LineServiceResponse>>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<List<LineServiceResponse>>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Requests getUserIp and, like fetchSettings, reports every outcome as success. A 2xx reply
     * gives the body, other codes give null with the request, and a transport failure gives null
     * with a null request.
     */
    @Override
    public void fetchSession(@NonNull Callback2<UserIpResponse> callback) {
        api.getUserIp().enqueue(new retrofit2.Callback<UserIpResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserIpResponse> call, @NonNull Response<UserIpResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    callback.onSuccess(null, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserIpResponse> call, @NonNull Throwable throwable) {
                callback.onSuccess(null, null);
            }
        });
    }

    /**
     * Reads the agreement for lineId through the GET agreement endpoint. checkEligibility posts a
     * LineDateQuery to its POST counterpart.
     */
    @Override
    public void fetchUsageLimits(@NonNull String lineId, @NonNull Callback2<BaseModel<GetAgreementResponse>> callback) {
        api.gigaGreenGetAgreement(lineId).enqueue(new retrofit2.Callback<BaseModel<GetAgreementResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<GetAgreementResponse>> call, Response<BaseModel<GetAgreementResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<GetAgreementResponse>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Calls retrieveErrorCodes and returns the string-to-string map inside BaseModel.
     */
    @Override
    public void fetchAppSettings(Callback2<BaseModel<Map<String, String>>> callback) {
        api.retrieveErrorCodes().enqueue(new retrofit2.Callback<BaseModel<Map<String, String>>>() {
            @Override
            public void onResponse(Call<BaseModel<Map<String, String>>> call, Response<BaseModel<Map<String, String>>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Map<String, String>>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Posts the LineTrafficGdpInput to getTrafficSummaryGDP and accepts a body whose status is OK
     * or WARNING. A 200 with any other status is sent to handleHttpError. submitForm runs the same
     * code under another interface method.
     */
    @Override
    public void submitRequest(LineTrafficGdpInput lineTrafficGdpInput, Callback2<BaseModel<LineTrafficResponse>> callback) {
        api.getTrafficSummaryGDP(lineTrafficGdpInput).enqueue(new retrofit2.Callback<BaseModel<LineTrafficResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<LineTrafficResponse>> call, Response<BaseModel<LineTrafficResponse>> response) {
                // A 200 whose status is WARNING counts as success here, while fetchUserInfo would
                // reject it.
                if (response.isSuccessful() && response.body() != null &&
                        (response.body().getStatusValue() == ResultCode.OK || response.body().getStatusValue() == ResultCode.WARNING)) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<LineTrafficResponse>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Calls changeOrderCheckEligibility with lineId, the softMigration flag, actionParam,
     * campaignId and collateralId, in that order.
     */
    @Override
    public void submitPayment(@NonNull String lineId, boolean softMigration, @NonNull String actionParam, @NonNull String campaignId, @NonNull String collateralId, @NonNull Callback2<BaseModel<ChangeOrderCheckEligibilityResponse>> callback) {
        api.changeOrderCheckEligibility(lineId, softMigration, actionParam, campaignId, collateralId).enqueue(new retrofit2.Callback<BaseModel<ChangeOrderCheckEligibilityResponse>>() {
            @Override
            public void onResponse(@NotNull Call<BaseModel<ChangeOrderCheckEligibilityResponse>> call, @NotNull Response<BaseModel<ChangeOrderCheckEligibilityResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseModel<ChangeOrderCheckEligibilityResponse>> call, @NotNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Posts the MnpStartRequest to mnpGetNewOffer. fetchAddonList receives the same MnpProduct
     * list type from mnpCheckElegibility.
     */
    @Override
    public void fetchInvoices(@NonNull MnpStartRequest request, Callback2<BaseModel<List<MnpProduct>>> callback) {
        api.mnpGetNewOffer(request).enqueue(new retrofit2.Callback<BaseModel<List<MnpProduct>>>() {
            @Override
            public void onResponse(Call<BaseModel<List<MnpProduct>>> call, Response<BaseModel<List<MnpProduct>>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<List<MnpProduct>>> call, Throwable throwable) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    /**
     * Calls fetchServiceStatus for the line and service code, and requires a body.
     */
    @Override
    public void fetchOptions(@NonNull String lineId, @NonNull String serviceCode, Callback2<BaseModel<ServiceStatus>> callback) {
        api.fetchServiceStatus(lineId, serviceCode).enqueue(new retrofit2.Callback<BaseModel<ServiceStatus>>() {
            @Override
            public void onResponse(Call<BaseModel<ServiceStatus>> call, Response<BaseModel<ServiceStatus>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<ServiceStatus>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Posts the LineDateQuery to the POST agreement endpoint. The reply is a PostAgreementResponse
     * inside BaseModel.
     */
    @Override
    public void checkEligibility(@NonNull LineDateQuery postAgreementRequest, @NonNull Callback2<BaseModel<PostAgreementResponse>> callback) {
        api.gigaGreenPostAgreement(postAgreementRequest).enqueue(new retrofit2.Callback<BaseModel<PostAgreementResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<PostAgreementResponse>> call, Response<BaseModel<PostAgreementResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<PostAgreementResponse>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Calls the two-argument continents with a nullable isNewOffer. fetchAllOffers calls the
     * no-argument form, which returns the list unwrapped.
     */
    @Override
    public void fetchPromotions(@Nullable Boolean isNewOffer, @NonNull String lineId, @NonNull Callback2<BaseModel<List<Continent>>> callback) {
        api.continents(isNewOffer, lineId).enqueue(new retrofit2.Callback<BaseModel<List<Continent>>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<List<Continent>>> call, @NonNull Response<BaseModel<List<Continent>>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<List<Continent>>> call, @NonNull Throwable throwable) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    /**
     * Posts the GdpMovementsInput to debitsCreditsGDP once, without the merge that fetchCatalog
     * builds around the same endpoint, and returns the raw BaseModel.
     */
    @Override
    public void fetchDeviceStatus(GdpMovementsInput gdpDebitsCreditsInput, Callback2<BaseModel<GDPDebitsCredits>> callback) {
        api.debitsCreditsGDP(gdpDebitsCreditsInput).enqueue(new retrofit2.Callback<BaseModel<GDPDebitsCredits>>() {
            @Override
            public void onResponse(Call<BaseModel<GDPDebitsCredits>> call, Response<BaseModel<GDPDebitsCredits>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<GDPDebitsCredits>> call, Throwable throwable) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    /**
     * Posts the CustomerCdfListInfo to billingEvents and passes the
     * BaseModel<BillingAlertResponse> through.
     */
    @Override
    public void fetchSimDetails(@NonNull CustomerCdfListInfo customerCdfListInfo, Callback2<BaseModel<BillingAlertResponse>> callback) {
        api.billingEvents(customerCdfListInfo).enqueue(new retrofit2.Callback<BaseModel<BillingAlertResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<BillingAlertResponse>> call, Response<BaseModel<BillingAlertResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<BillingAlertResponse>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Same request and OK-or-WARNING rule as submitRequest.
     */
    @Override
    public void submitForm(LineTrafficGdpInput lineTrafficGdpInput,
                                               Callback2<BaseModel<LineTrafficResponse>> callback) {
        api.getTrafficSummaryGDP(lineTrafficGdpInput).enqueue(new retrofit2.Callback<BaseModel<LineTrafficResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<LineTrafficResponse>> call, Response<BaseModel<LineTrafficResponse>> response) {
                if (response.isSuccessful() && response.body() != null &&
                        (response.body().getStatusValue() == ResultCode.OK || response.body().getStatusValue() == ResultCode.WARNING)) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<LineTrafficResponse>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Posts the LineThresholdRequest to getLineThreshold and requires a body.
     */
    @Override
    public void fetchPlan(LineThresholdRequest request, @NonNull Callback2<BaseModel<LineThreshold>> callback) {
        api.getLineThreshold(request).enqueue(new retrofit2.Callback<BaseModel<LineThreshold>>() {
            @Override
            public void onResponse(Call<BaseModel<LineThreshold>> call, Response<BaseModel<LineThreshold>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<LineThreshold>> call, Throwable throwable) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    /**
     * Lists trafficCostBarring blocks for contract, line and billing account, passed in that
     * order.
     */
    @Override
    public void fetchPaymentHistory(@NonNull String contractId, @NonNull String lineId, @NonNull String billingAccountId,
                                              @NonNull Callback2<BaseModel<List<Block>>> callback) {
        api.trafficCostBarring(contractId, lineId, billingAccountId).enqueue(new retrofit2.Callback<BaseModel<List<Block>>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<List<Block>>> call, @NonNull Response<BaseModel<List<Block>>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<List<Block>>> call, @NonNull Throwable throwable) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    /**
     * Posts the LandingInput to fetchLandingPage.
     */
    @Override
    public void fetchRoaming(LandingInput landingInput, Callback2<BaseModel<LandingOutput>> callback) {
        api.fetchLandingPage(landingInput).enqueue(new retrofit2.Callback<BaseModel<LandingOutput>>() {
            @Override
            public void onResponse(Call<BaseModel<LandingOutput>> call, Response<BaseModel<LandingOutput>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<LandingOutput>> call, Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Posts the MnpCheckElegibilityRequest to mnpCheckElegibility. The local call is shadowed by
     * the callback's call parameter, so call.request() inside refers to the call Retrofit hands
     * back.
     */
    @Override
    public void fetchAddonList(@NonNull MnpCheckElegibilityRequest request, final Callback2<BaseModel<List<MnpProduct>>> callback) {
        Call<BaseModel<List<MnpProduct>>> call = api.mnpCheckElegibility(request);
        call.enqueue(new retrofit2.Callback<BaseModel<List<MnpProduct>>>() {
            @Override
            public void onResponse(Call<BaseModel<List<MnpProduct>>> call, Response<BaseModel<List<MnpProduct>>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());

                }
            }

            @Override
            public void onFailure(Call<BaseModel<List<MnpProduct>>> call, Throwable throwable) {
                getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    /**
     * Posts the CustomerCdfListInfo to retrieveFarcMdpHistory. fetchOfferLimits reads
     * retrieveFarcMdp by customer and cdf with the same reply type.
     */
    @Override
    public void fetchFarcMdp(@NonNull CustomerCdfListInfo customerCdfListInfo, final Callback2<BaseModel<FarcMdpResponse>> callback) {
        Call<BaseModel<FarcMdpResponse>> call = api.retrieveFarcMdpHistory(customerCdfListInfo);
        call.enqueue(new retrofit2.Callback<BaseModel<FarcMdpResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<FarcMdpResponse>> call, Response<BaseModel<FarcMdpResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<FarcMdpResponse>> call, Throwable t) {
                getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Requests getPSD2Config for env. The PSD2ConfigResponse comes unwrapped and must be non-null
     * for success.
     */
    @Override
    public void fetchAccount(@NotNull String env, @NonNull final Callback2<PSD2ConfigResponse> callback) {
        Call<PSD2ConfigResponse> call = api.getPSD2Config(env);
        call.enqueue(new retrofit2.Callback<PSD2ConfigResponse>() {
            @Override
            public void onResponse(@NonNull Call<PSD2ConfigResponse> call, @NonNull Response<PSD2ConfigResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<PSD2ConfigResponse> call, @NonNull Throwable throwable) {
                getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    /**
     * Posts the PaymentProofRequest to paymentProof under customerId and returns the
     * BaseModel<String>.
     */
    @Override
    public void fetchTokenFor(@NonNull String customerId, @NonNull PaymentProofRequest paymentProofRequest, final Callback2<BaseModel<String>> callback) {
        Call<BaseModel<String>> call = api.paymentProof(customerId, paymentProofRequest);
        call.enqueue(new retrofit2.Callback<BaseModel<String>>() {
            @Override
            public void onResponse(Call<BaseModel<String>> call, Response<BaseModel<String>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<String>> call, Throwable t) {
                getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Calls mnpStatusCheck for the line. The reply is an unwrapped OfferDetails.
     */
    @Override
    public void fetchInvoice(@NonNull String lineId, @NonNull final Callback2<OfferDetails> callback) {
        Call<OfferDetails> call = api.mnpStatusCheck(lineId);
        call.enqueue(new retrofit2.Callback<OfferDetails>() {
            @Override
            public void onResponse(@NonNull Call<OfferDetails> call, @NonNull Response<OfferDetails> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<OfferDetails> call, @NonNull Throwable t) {
                getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * The three ids are passed positionally to trafficCostCybera, so their order here has to
     * follow that method's parameter order.
     */
    @Override
    public void fetchRechargeOptions(@NonNull String contractId, @NonNull String lineId, @NonNull String billingAccountId, @NonNull final Callback2<BaseModel<List<CyberaItem>>> callback) {
        Call<BaseModel<List<CyberaItem>>> call = api.trafficCostCybera(contractId, lineId, billingAccountId);
        call.enqueue(new retrofit2.Callback<BaseModel<List<CyberaItem>>>() {
            @Override
            public void onResponse(@NotNull Call<BaseModel<List<CyberaItem>>> call, @NotNull Response<BaseModel<List<CyberaItem>>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseModel<List<CyberaItem>>> call, @NotNull Throwable t) {
                getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Sends contractId, the PaymentMethod's toString() text and status to updatePaymentFlags.
     * fetchMobileNumber calls getPaymentFlags for a contract.
     */
    @Override
    public void sendMessage(@NonNull String contractId, @NonNull PaymentMethod pmt, @NonNull String status, @NonNull final Callback2<BaseModel<String>> callback) {
        Call<BaseModel<String>> call = api.updatePaymentFlags(contractId, pmt.toString(), status);
        call.enqueue(new retrofit2.Callback<BaseModel<String>>() {
            @Override
            public void onResponse(Call<BaseModel<String>> call, Response<BaseModel<String>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<String>> call, Throwable t) {
                getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Posts the given ChangeOrderRemoveRequest to checkSecurityPack. Unlike fetchCharges, the
     * ApiErrorWrapper reply is judged by status alone.
     */
    @Override
    public void fetchCostEstimate(@NonNull String contractId, @NonNull String lineId, @NonNull ChangeOrderRemoveRequest request, @NonNull final Callback2<ApiErrorWrapper> callback) {
        Call<ApiErrorWrapper> call = api.checkSecurityPack(contractId, lineId, request);
        call.enqueue(new retrofit2.Callback<ApiErrorWrapper>() {
            @Override
            public void onResponse(Call<ApiErrorWrapper> call, Response<ApiErrorWrapper> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<ApiErrorWrapper> call, Throwable t) {
                getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Posts the MnpSubmitRequest to mnpSubmit and passes the BaseModel<MnpSubmitResponse> through.
     */
    @Override
    public void fetchFile(@NonNull MnpSubmitRequest request, final Callback2<BaseModel<MnpSubmitResponse>> callback) {
        Call<BaseModel<MnpSubmitResponse>> call = api.mnpSubmit(request);
        call.enqueue(new retrofit2.Callback<BaseModel<MnpSubmitResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<MnpSubmitResponse>> call, Response<BaseModel<MnpSubmitResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<MnpSubmitResponse>> call, Throwable throwable) {
                getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    @Override
    public void deactivate(@Query("contractId") @NonNull String contractId, @Query("productId") @NonNull String productId, @Query("targetProductId") @NonNull String targetProductId, final Callback2<BaseModel<Bill>> callback) {
        Call<BaseModel<Bill>> call = api.deactivate(contractId, productId, targetProductId);
        call.enqueue(new retrofit2.Callback<BaseModel<Bill>>() {
            @Override
            public void onResponse(Call<BaseModel<Bill>> call, Response<BaseModel<Bill>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Bill>> call, Throwable t) {
                getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Sends the msisdn to the reset endpoint. The reply is read as
     * BaseModel<PasswordResetRequest>.
     */
    @Override
    public void fetchOfferResult(@NonNull String msisdn, @NonNull final Callback2<BaseModel<PasswordResetRequest>> callback) {
        Call<BaseModel<PasswordResetRequest>> call = api.getNetflixResetPwd(msisdn);

        call.enqueue(new retrofit2.Callback<BaseModel<PasswordResetRequest>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<PasswordResetRequest>> call, @NonNull Response<BaseModel<PasswordResetRequest>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<PasswordResetRequest>> call, @NonNull Throwable t) {
                getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Posts the LovParametersRequest to getLovParameters and requires a body.
     */
    @Override
    public void fetchLovParameters(LovParametersRequest request, @NonNull final Callback2<BaseModel<LovParameters>> callback) {
        Call<BaseModel<LovParameters>> call = api.getLovParameters(request);
        call.enqueue(new retrofit2.Callback<BaseModel<LovParameters>>() {
            @Override
            public void onResponse(Call<BaseModel<LovParameters>> call, Response<BaseModel<LovParameters>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<LovParameters>> call, Throwable throwable) {
                getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    /**
     * Wraps ropzCode and the token list in a TiedTopUpPricesRequest and posts it to
     * topUpTiedPrices.
     */
    @Override
    public void fetchTiedTopUpPrices(@NonNull String ropzCode, @NonNull List<String> tokenValue, @NonNull final Callback2<BaseModel<TiedTopUpPricesResponse>> callback) {
        Call<BaseModel<TiedTopUpPricesResponse>> call = api.topUpTiedPrices(new TiedTopUpPricesRequest(ropzCode, tokenValue));
        call.enqueue(new retrofit2.Callback<BaseModel<TiedTopUpPricesResponse>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<TiedTopUpPricesResponse>> call, @NonNull Response<BaseModel<TiedTopUpPricesResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<TiedTopUpPricesResponse>> call, @NonNull Throwable throwable) {
                getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    /**
     * Extracts the msisdn from the wrapper and sends only that string to the service check
     * endpoint. The Boolean comes back inside BaseModel.
     */
    @Override
    public void checkNumber(MsisdnWrapper msisdnWrapper, final Callback2<BaseModel<Boolean>> callback) {
        Call<BaseModel<Boolean>> call = api.getCheckNetflixService(msisdnWrapper.getMsisdn());

        call.enqueue(new retrofit2.Callback<BaseModel<Boolean>>() {
            @Override
            public void onResponse(Call<BaseModel<Boolean>> call, Response<BaseModel<Boolean>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Boolean>> call, Throwable t) {
                getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Posts the CustomerCdfListInfo to retrieveFattureV2 under customerId. fetchCardDetails uses
     * retrieveFatture with a single cdf.
     */
    @Override
    public void fetchTariffDetail(@NonNull String customerId, @NonNull CustomerCdfListInfo customerCdfListInfo, final Callback2<BaseModel<BillsResponse>> callback) {
        Call<BaseModel<BillsResponse>> call = api.retrieveFattureV2(customerId, customerCdfListInfo);
        call.enqueue(new retrofit2.Callback<BaseModel<BillsResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<BillsResponse>> call, Response<BaseModel<BillsResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<BillsResponse>> call, Throwable t) {
                getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Calls retrieveFatture with customerId, cdf and null as the third argument. The reply has the
     * same BillsResponse type as fetchTariffDetail.
     */
    @Override
    public void fetchCardDetails(@NonNull String customerId, @NonNull String cdf, final Callback2<BaseModel<BillsResponse>> callback) {

        Call<BaseModel<BillsResponse>> call = api.retrieveFatture(customerId, cdf, null);
        call.enqueue(new retrofit2.Callback<BaseModel<BillsResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<BillsResponse>> call, Response<BaseModel<BillsResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<BillsResponse>> call, Throwable t) {
                getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Requests getBusinessiMessages for the language. A 2xx reply hands the map inside BaseModel
     * to onSuccess.
     */
    @Override
    public void fetchConfig(String language, final Callback2<BaseModel<Map<String, Object>>> callback) {
        Call<BaseModel<Map<String, Object>>> call = api.getBusinessiMessages(language);
        call.enqueue(new retrofit2.Callback<BaseModel<Map<String, Object>>>() {
            @Override
            public void onResponse(Call<BaseModel<Map<String, Object>>> call, Response<BaseModel<Map<String, Object>>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Map<String, Object>>> call, Throwable t) {
                // Do nothing
            }
        });
    }

    /**
     * Sends the stack type name, contract and line to lineOptions. The stack type is read inline,
     * so it must be set.
     */
    @Override
    public void lineOption(@NonNull String contractId, @NonNull String lineId, final Callback2<BaseModel<List<LineOptionResponse>>> callback) {
        Call<BaseModel<List<LineOptionResponse>>> call = api.lineOptions(SessionState.Companion.getInstance().getStackType().name(), contractId, lineId);
        call.enqueue(new retrofit2.Callback<BaseModel<List<LineOptionResponse>>>() {
            @Override
            public void onResponse(Call<BaseModel<List<LineOptionResponse>>> call, Response<BaseModel<List<LineOptionResponse>>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<List<LineOptionResponse>>> call, Throwable t) {
                getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });

    }

    /**
     * Reads retrieveFarcMdp for customer and cdf, and passes the BaseModel<FarcMdpResponse>
     * through.
     */
    @Override
    public void fetchOfferLimits(@NonNull String customerId, @NonNull String cdf, final Callback2<BaseModel<FarcMdpResponse>> callback) {
        Call<BaseModel<FarcMdpResponse>> call = api.retrieveFarcMdp(customerId, cdf);
        call.enqueue(new retrofit2.Callback<BaseModel<FarcMdpResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<FarcMdpResponse>> call, Response<BaseModel<FarcMdpResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<FarcMdpResponse>> call, Throwable t) {
                getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Sends pec and cid, both unannotated and passed on unchanged, to customerBillingChangePecCid.
     * Success needs a 2xx status and no error body.
     */
    @Override
    public void fetchBillPreview(@NonNull String contractId, @NonNull String lineId, String pec, String cid, @NonNull final Callback2<ApiErrorWrapper> callback) {
        Call<ApiErrorWrapper> call = api.customerBillingChangePecCid(contractId, lineId, pec, cid);
        call.enqueue(new retrofit2.Callback<ApiErrorWrapper>() {
            @Override
            public void onResponse(@NonNull Call<ApiErrorWrapper> call, @NonNull Response<ApiErrorWrapper> response) {
                if (response.isSuccessful() && response.errorBody() == null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiErrorWrapper> call, @NonNull Throwable throwable) {
                getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    /**
     * No-argument continents call. The list is not wrapped, and a bodiless 2xx reply reaches
     * onSuccess as null.
     */
    @Override
    public void fetchAllOffers(@NonNull Callback2<List<Continent>> callback) {
        Call<List<Continent>> call = api.continents();
        call.enqueue(new retrofit2.Callback<List<Continent>>() {
            @Override
            public void onResponse(@NonNull Call<List<Continent>> call, @NonNull Response<List<Continent>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Continent>> call, @NonNull Throwable throwable) {
                getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    /**
     * Posts the MnpCheckoutRequest to mnpCheckout.
     */
    @Override
    public void fetchCertificate(@NonNull MnpCheckoutRequest request, final Callback2<BaseModel<MnpCheckoutResponse>> callback) {
        Call<BaseModel<MnpCheckoutResponse>> call = api.mnpCheckout(request);
        call.enqueue(new retrofit2.Callback<BaseModel<MnpCheckoutResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<MnpCheckoutResponse>> call, Response<BaseModel<MnpCheckoutResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<MnpCheckoutResponse>> call, Throwable throwable) {
                getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    /**
     * Posts the GdpMovementsInput to topupHistory once (the call fetchCatalog merges) and returns
     * the raw RechargeHistory without checking its items.
     */
    @Override
    public void fetchUserAccount(GdpMovementsInput gdpMovementsInput, final Callback2<BaseModel<RechargeHistory>> callback) {
        Call<BaseModel<RechargeHistory>> call = api.topupHistory(gdpMovementsInput);
        call.enqueue(new retrofit2.Callback<BaseModel<RechargeHistory>>() {
            @Override
            public void onResponse(Call<BaseModel<RechargeHistory>> call, Response<BaseModel<RechargeHistory>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<RechargeHistory>> call, Throwable throwable) {
                getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });

    }


    /**
     * Takes the same input type as fetchUserAccount but calls debitsCreditsGDPV2, which returns
     * GDPDebitsCredits instead of RechargeHistory.
     */
    @Override
    public void fetchDeliveryOptions(GdpMovementsInput gdpDebitsCreditsInput, final Callback2<BaseModel<GDPDebitsCredits>> callback) {
        Call<BaseModel<GDPDebitsCredits>> call = api.debitsCreditsGDPV2(gdpDebitsCreditsInput);
        call.enqueue(new retrofit2.Callback<BaseModel<GDPDebitsCredits>>() {
            @Override
            public void onResponse(Call<BaseModel<GDPDebitsCredits>> call, Response<BaseModel<GDPDebitsCredits>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<GDPDebitsCredits>> call, Throwable throwable) {
                getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    /**
     * Calls getPaymentFlags for contractId and requires a body, so onSuccess receives a non-null
     * model.
     */
    @Override
    public void fetchMobileNumber(String contractId, @NonNull final Callback2<BaseModel<PaymentFlags>> callback) {
        Call<BaseModel<PaymentFlags>> call = api.getPaymentFlags(contractId);
        call.enqueue(new retrofit2.Callback<BaseModel<PaymentFlags>>() {
            @Override
            public void onResponse(Call<BaseModel<PaymentFlags>> call, Response<BaseModel<PaymentFlags>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<PaymentFlags>> call, Throwable throwable) {
                getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }
}
