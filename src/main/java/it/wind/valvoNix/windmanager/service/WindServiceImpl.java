/*
 * Turns each WindService request into a Retrofit call on WindAPI, enqueues it, and routes the
 * asynchronous reply to the caller's listener. Most methods follow one pattern. A transport
 * failure goes to ServerErrorHandler.handleResponseFailure. A 2xx reply goes to
 * listener.onSuccess; some methods also require a non-null body or a true success flag in its
 * data. Any other reply goes to handleResponseError. Several payment methods run in two steps: the
 * transactionId from a submit reply feeds a second confirmation request, whose result reaches the
 * same listener. A few methods answer some or all failure paths with onSuccess(null) instead of
 * the error handler, so their listeners must accept null.
 */
package it.wind.valvoNix.windmanager.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.windmanager.adapter.WindAdapter;
import it.wind.valvoNix.windmanager.errorhandler.ServerErrorHandler;
import it.wind.valvoNix.windmanager.model.abroad.Continent;
import app.roaming.FromAbroadData;
import app.roaming.FromAbroadDetailData;
import app.roaming.FromItalyData;
import app.model7.OfferDetail;
import app.model7.SplashImageResponse;
import app.model7.WindayCalendarResponse;
import shareddata.AddSharedDataChildrenRequest;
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
import app.model2.FavoriteLine;
import it.wind.valvoNix.windmanager.model.main.ProfileApp;
import billing.Bill;
import billing.BillInfo;
import billing.BillInfoResponse;
import billing.BillToProof;
import billing.BillingPayPaymentSubmissionConfirmationRequest;
import it.wind.valvoNix.windmanager.model.movements.BillingPaySubmissionResponse;
import billing.CategoryDetail;
import billing.UsageCategory;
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
import app.model5.EditQuanedex;
import app.model5.EditQuanedexTrafficDetail;
import app.model5.UserCredentials;
import it.wind.valvoNix.windmanager.model.profile.UserPaymentMethodsRequest;
import it.wind.valvoNix.windmanager.model.store.ActivationResponse;
import app.store.model.StoreDetail;
import app.store.model.StoreEntry;
import it.wind.valvoNix.windmanager.model.store.WindStoreSubmitRequest;
import app.topup4.TopUpOption;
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
import it.wind.valvoNix.windmanager.service.api.WindAPI;
import it.wind.valvoNix.windmanager.service.rawmodel.JsonSession;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WindServiceImpl implements WindService {

    /**
     * Channel code passed as the first argument of payPalGetToken. getTopUpPrices and
     * getTopUpRegisteredPaymentMethods write the same literal inline instead of using this
     * constant, so changing the constant alone leaves those two requests unchanged.
     */
    private static final String DEFAULT_CHANNEL = "MOBILE";

    /**
     * Receives transport failures through handleResponseFailure and rejected replies through
     * handleResponseError. Each call also gets the listener the reply was meant for, so error
     * reporting goes through the same listener object as success.
     */
    @NonNull
    private ServerErrorHandler mErrorHandler;

    /**
     * Retrofit interface that builds every Call used here. Each public method starts one call on
     * it and enqueues the result. The two-step payment flows start a second call from inside the
     * first call's onResponse.
     */
    @NonNull
    private WindAPI mWindAPI;

    @NonNull
    private WindAdapter mWindAdapter;

    /**
     * All three collaborators are stored as given and never replaced afterwards in this class.
     * Nothing here checks them for null, so a null API or handler would only show up when a
     * request or callback first uses it.
     */
    public WindServiceImpl(@NonNull WindAPI windAPI, @NonNull ServerErrorHandler errorHandler, @NonNull WindAdapter adapter) {
        this.mWindAPI = windAPI;
        this.mWindAdapter = adapter;
        this.mErrorHandler = errorHandler;
    }

    /**
     * Second step of submitBillingAccountSmeTopUpPayment, which calls it with the transactionId
     * taken from the first reply. Unlike the public methods, it never calls the error handler. A
     * transport failure reaches the listener as onSuccess(null), and every HTTP reply hands its
     * body straight to onSuccess.
     */
    private void submitBillingAccountSmeTopUpPaymentConfirmation(@NonNull String transactionId, @NonNull final WindService.WindServiceListener<PayPalBillingPayStepOneSubmissionResponse> listener) {
        TopUpPaymentSubmissionConfirmationRequest request = new TopUpPaymentSubmissionConfirmationRequest(transactionId, "");
        mWindAPI.topUpBillingAccountSmeSubmitConfirmation(request).enqueue(new Callback<PayPalBillingPayStepOneSubmissionResponse>() {
            @Override
            public void onFailure(@NonNull Call<PayPalBillingPayStepOneSubmissionResponse> call, @NonNull Throwable t) {
                // A transport failure during confirmation reaches the caller as a null result, not
                // through the error handler, even though the first step already succeeded.
                listener.onSuccess(null);
            }

            @Override
            public void onResponse(@NonNull Call<PayPalBillingPayStepOneSubmissionResponse> call, @NonNull Response<PayPalBillingPayStepOneSubmissionResponse> response) {
                // Retrofit's body() is the parsed payload only for a 2xx reply and is null
                // otherwise. So this test decides only whether the listener gets the payload or
                // null; errorBody is never read here.
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    listener.onSuccess(response.body());
            }
        });
    }

    /**
     * Second step of submitBillingAccountTopUpPayment. It has the same shape as the SME helper but
     * calls the non-SME confirmation endpoint and builds the request with a null payer id.
     */
    private void submitBillingAccountTopUpPaymentConfirmation(@NonNull String transactionId, @NonNull final WindService.WindServiceListener<PayPalBillingPayStepOneSubmissionResponse> listener) {
        TopUpPaymentSubmissionConfirmationRequest request = new TopUpPaymentSubmissionConfirmationRequest(transactionId, null);
        mWindAPI.topUpBillingAccountSubmitConfirmation(request).enqueue(new Callback<PayPalBillingPayStepOneSubmissionResponse>() {
            @Override
            public void onFailure(@NonNull Call<PayPalBillingPayStepOneSubmissionResponse> call, @NonNull Throwable t) {
                // As in the SME helper, a network error after the submit step has succeeded is
                // reported as onSuccess(null), so the caller cannot tell it apart from an empty
                // confirmation body.
                listener.onSuccess(null);
            }

            @Override
            public void onResponse(@NonNull Call<PayPalBillingPayStepOneSubmissionResponse> call, @NonNull Response<PayPalBillingPayStepOneSubmissionResponse> response) {
                // Both branches deliver body(), so a non-2xx confirmation reaches the listener as
                // null and the error handler is not consulted.
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    listener.onSuccess(response.body());
            }
        });
    }

    /**
     * Second step of submitCreditCardBillingPayPayment. Its listener is typed
     * BillingPaySubmissionResponse, the same type the public method promises, so the caller's
     * listener is passed through unchanged and receives whatever this confirmation yields.
     */
    private void submitCreditCardBillingPayPaymentConfirmation(@NonNull String transactionId, @NonNull final WindService.WindServiceListener<BillingPaySubmissionResponse> listener) {
        BillingPayPaymentSubmissionConfirmationRequest request = new BillingPayPaymentSubmissionConfirmationRequest(transactionId, null);
        mWindAPI.billingPayCreditCardSubmitConfirmation(request).enqueue(new Callback<BillingPaySubmissionResponse>() {
            @Override
            public void onFailure(@NonNull Call<BillingPaySubmissionResponse> call, @NonNull Throwable t) {
                // The error handler is bypassed here. A dropped connection after the card submit
                // succeeded arrives as a null BillingPaySubmissionResponse.
                listener.onSuccess(null);
            }

            @Override
            public void onResponse(@NonNull Call<BillingPaySubmissionResponse> call, @NonNull Response<BillingPaySubmissionResponse> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    listener.onSuccess(response.body());
            }
        });
    }

    /**
     * Second step of submitCreditCardTopUpPayment. The reply is typed as the PayPal step-one
     * response even on this card path, because the public method's listener has that type and is
     * handed straight to this helper.
     */
    private void submitCreditCardTopUpPaymentConfirmation(@NonNull String transactionId, @NonNull final WindService.WindServiceListener<PayPalBillingPayStepOneSubmissionResponse> listener) {
        TopUpPaymentSubmissionConfirmationRequest request = new TopUpPaymentSubmissionConfirmationRequest(transactionId, null);
        mWindAPI.topUpCreditCardSubmitConfirmation(request).enqueue(new Callback<PayPalBillingPayStepOneSubmissionResponse>() {
            @Override
            public void onFailure(@NonNull Call<PayPalBillingPayStepOneSubmissionResponse> call, @NonNull Throwable t) {
                listener.onSuccess(null);
            }

            @Override
            public void onResponse(@NonNull Call<PayPalBillingPayStepOneSubmissionResponse> call, @NonNull Response<PayPalBillingPayStepOneSubmissionResponse> response) {
                // A non-2xx reply yields a null body in Retrofit, so the caller sees null instead
                // of an error callback.
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    listener.onSuccess(response.body());
            }
        });
    }

    /**
     * Sends the CreditCard object as the request body. The reply has no payload: for a Void call
     * Retrofit's body() is null, so on success the listener always receives null.
     */
    @Override
    public void addCreditCard(@NonNull CreditCard creditCard, @NonNull final WindServiceListener<Void> listener) {
        mWindAPI.addCreditCard(creditCard).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if(response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }

    /**
     * Wraps the child id list in an AddSharedDataChildrenRequest used as the body, while
     * customerId and sharedDataId go to the API as separate arguments. An empty list is sent as
     * is, because nothing here checks its size.
     */
    @Override
    public void addSharedDataChildren(@NonNull String customerId, @NonNull String sharedDataId, @NonNull List<String> childIds, @NonNull final WindServiceListener<Void> listener) {
        mWindAPI.sharedDataAddChildren(customerId, sharedDataId, new AddSharedDataChildrenRequest(childIds)).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Plain pass-through. Any 2xx reply is accepted and its body, possibly null, goes to the
     * listener unchecked.
     */
    @Override
    public void changeOrderCategories(@NonNull String msisdn, @NonNull String orderId, @NonNull final WindServiceListener<ChangeOrderCategoriesResponse> listener) {
        mWindAPI.changeOrderCategories(msisdn, orderId).enqueue(new Callback<ChangeOrderCategoriesResponse>() {
            @Override
            public void onFailure(@NonNull Call<ChangeOrderCategoriesResponse> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<ChangeOrderCategoriesResponse> call, @NonNull Response<ChangeOrderCategoriesResponse> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * The strings go to changeOrderCheck as (msisdn, orderId, categoryId), which is not this
     * method's parameter order, so keep this mapping when editing either signature. The reply body
     * is discarded and success is signalled with null. An overload further down takes a
     * triplettaId and a CatalogOrderPayload and returns a ChangeOrderCheckResponse instead.
     */
    @Override
    public void changeOrderCheck(@NonNull String msisdn, @NonNull String categoryId, @NonNull String orderId, @NonNull final WindServiceListener<Void> listener) {
        mWindAPI.changeOrderCheck(msisdn, orderId, categoryId).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if(response.isSuccessful())
                    listener.onSuccess(null);
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Builds one ChangeOrderCreateRequest that repeats categoryId in the body besides passing it
     * as a separate argument. listParam may be null and is forwarded unchanged; toConfirm and
     * channel are copied into the body as given.
     */
    @Override
    public void changeOrderCreate(@NonNull String msisdn, @NonNull String orderId, @NonNull String categoryId, @Nullable List<ChangeOrderParameters> listParam, boolean toConfirm, @NonNull String channel,
                                  @NonNull final WindServiceListener<ChangeOrderCreateResponse> listener) {
        mWindAPI.changeOrderCreate(msisdn, orderId, categoryId, new ChangeOrderCreateRequest(categoryId, listParam, toConfirm, channel)).enqueue(new Callback<ChangeOrderCreateResponse>() {
            @Override
            public void onFailure(@NonNull Call<ChangeOrderCreateResponse> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<ChangeOrderCreateResponse> call, @NonNull Response<ChangeOrderCreateResponse> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Same request as changeOrderCreate, sent to the edit endpoint with the same
     * ChangeOrderCreateRequest body and ChangeOrderCreateResponse reply. A change to that request
     * class therefore affects both create and edit.
     */
    @Override
    public void changeOrderEdit(@NonNull String msisdn, @NonNull String orderId, @NonNull String categoryId, @Nullable List<ChangeOrderParameters> listParam, boolean toConfirm, @NonNull String channel,
                                @NonNull final WindServiceListener<ChangeOrderCreateResponse> listener) {
        mWindAPI.changeOrderEdit(msisdn, orderId, categoryId, new ChangeOrderCreateRequest(categoryId, listParam, toConfirm, channel)).enqueue(new Callback<ChangeOrderCreateResponse>() {
            @Override
            public void onFailure(@NonNull Call<ChangeOrderCreateResponse> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<ChangeOrderCreateResponse> call, @NonNull Response<ChangeOrderCreateResponse> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Removal counterpart of changeOrderCreate. The nullable RemoveOrder list travels inside a
     * ChangeOrderRemoveRequest together with categoryId, toConfirm and channel, while msisdn,
     * orderId and categoryId also go to the API as separate arguments.
     */
    @Override
    public void changeOrderRemove(@NonNull String msisdn, @NonNull String orderId, @NonNull String categoryId, @Nullable List<RemoveOrder> removeOrder, boolean toConfirm, @NonNull String channel,
                                  @NonNull final WindServiceListener<ChangeOrderRemoveResponse> listener) {
        mWindAPI.changeOrderRemove(msisdn, orderId, categoryId, new ChangeOrderRemoveRequest(categoryId, removeOrder, toConfirm, channel)).enqueue(new Callback<ChangeOrderRemoveResponse>() {
            @Override
            public void onFailure(@NonNull Call<ChangeOrderRemoveResponse> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<ChangeOrderRemoveResponse> call, @NonNull Response<ChangeOrderRemoveResponse> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Forwards the parameter named CBS and the boxed eStoreDetail flag unchanged. Only the status
     * is tested, so a 2xx reply with no body gives onSuccess(null).
     */
    @Override
    public void changeOrderSubcategories(@NonNull String msisdn, @NonNull String CBS, @NonNull String categoryId, @NonNull Boolean eStoreDetail, @NonNull final WindServiceListener<ChangeOrderSubcategoriesResponse> listener) {
        mWindAPI.changeOrderSubcategories(msisdn, CBS, categoryId, eStoreDetail).enqueue(new Callback<ChangeOrderSubcategoriesResponse>() {
            @Override
            public void onFailure(@NonNull Call<ChangeOrderSubcategoriesResponse> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<ChangeOrderSubcategoriesResponse> call, @NonNull Response<ChangeOrderSubcategoriesResponse> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Only the HTTP status decides the outcome. A 2xx reply with an empty body still reaches
     * onSuccess, with null.
     */
    @Override
    public void checkContractAgreements(@NonNull String msisdn, @NonNull String contractId, @NonNull final WindServiceListener<CheckPendingContractsAgreementsResult> listener) {
        mWindAPI.checkPendingContractsAgreements(msisdn, contractId).enqueue(new Callback<CheckPendingContractsAgreementsResult>() {
            @Override
            public void onFailure(@NonNull Call<CheckPendingContractsAgreementsResult> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<CheckPendingContractsAgreementsResult> call, @NonNull Response<CheckPendingContractsAgreementsResult> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * The caller builds the ChangeOrderRemoveRequest body and this method sends it unmodified, the
     * same request type changeOrderRemove builds internally. On 2xx the whole ApiErrorWrapper goes
     * to the listener, which must interpret its contents.
     */
    @Override
    public void checkSecurityPack(@NonNull String contractId, @NonNull String sid, @NonNull ChangeOrderRemoveRequest changeOrderRemoveRequest, @NonNull final WindServiceListener<ApiErrorWrapper> listener) {
        mWindAPI.checkSecurityPack(contractId, sid, changeOrderRemoveRequest).enqueue(new Callback<ApiErrorWrapper>() {
            @Override
            public void onFailure(Call<ApiErrorWrapper> call, Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(Call<ApiErrorWrapper> call, Response<ApiErrorWrapper> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Success needs four checks in order: a 2xx status, a body, its data, and data.isSuccess().
     * The null checks come first so getData() is never called on a null body. A 2xx reply whose
     * data flag is false still goes to handleResponseError, which then receives a response with a
     * successful status. submitPayPalAgreementBillingPayPayment calls this with payerId null.
     */
    @Override
    public void confirmPayPalBillingPayPayment(@NonNull String transactionId, String payerId, final @NonNull WindServiceListener<BillingPaySubmissionResponse> listener) {
        BillingPayPaymentSubmissionConfirmationRequest request = new BillingPayPaymentSubmissionConfirmationRequest(transactionId, payerId);
        mWindAPI.billingPayPayPalSubmitConfirmation(request).enqueue(new Callback<BillingPaySubmissionResponse>() {
            @Override
            public void onFailure(@NonNull Call<BillingPaySubmissionResponse> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<BillingPaySubmissionResponse> call, @NonNull Response<BillingPaySubmissionResponse> response) {
                if(response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().isSuccess()) {
                    listener.onSuccess(response.body());
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }

    /**
     * Top-up twin of confirmPayPalBillingPayPayment with the same four-part success test.
     * submitPayPalAgreementTopUpPayment calls it with payerId null once its own submit has
     * succeeded; payerId is copied into the confirmation request as given.
     */
    @Override
    public void confirmPayPalTopUpPayment(@NonNull String transactionId, @Nullable String payerId, final @NonNull WindServiceListener<PayPalBillingPayStepOneSubmissionResponse> listener) {
        TopUpPaymentSubmissionConfirmationRequest request = new TopUpPaymentSubmissionConfirmationRequest(transactionId, payerId);
        mWindAPI.topUpPayPalSubmitConfirmation(request).enqueue(new Callback<PayPalBillingPayStepOneSubmissionResponse>() {
            @Override
            public void onFailure(@NonNull Call<PayPalBillingPayStepOneSubmissionResponse> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<PayPalBillingPayStepOneSubmissionResponse> call, @NonNull Response<PayPalBillingPayStepOneSubmissionResponse> response) {
                if(response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().isSuccess()) {
                    listener.onSuccess(response.body());
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }

    /**
     * The request object is sent unchanged. The Void reply is ignored and success is reported as
     * null.
     */
    @Override
    public void connectToFacebook(@NonNull ConnectFacebookRequest request, @NonNull final WindServiceListener<Void> listener) {
        mWindAPI.customersMeConnectToFacebook(request).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if(response.isSuccessful()) {
                    listener.onSuccess(null);
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }

    /**
     * Success requires a 2xx status with no errorBody. The ApiErrorWrapper body is then passed on
     * as is and may be null. contactEmail may be null and goes into EditQuanedex unchanged.
     */
    @Override
    public void customerBillingQuanedex(@NonNull String msisdn, @NonNull String code, boolean activate, @Nullable String contactEmail, @NonNull final WindServiceListener<ApiErrorWrapper> listener) {
        mWindAPI.customerBillingQuanedex(msisdn, code, new EditQuanedex(activate, contactEmail)).enqueue(new Callback<ApiErrorWrapper>() {
            @Override
            public void onFailure(@NonNull Call<ApiErrorWrapper> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<ApiErrorWrapper> call, @NonNull Response<ApiErrorWrapper> response) {
                if(response.isSuccessful() && response.errorBody() == null) {
                    listener.onSuccess(response.body());
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }

    /**
     * Same success rule as customerBillingQuanedex: 2xx with no errorBody. Only the activate flag is
     * sent.
     */
    @Override
    public void customerBillingQuanedexTrafficDetail(@NonNull String msisdn, @NonNull String code, boolean activate, @NonNull final WindServiceListener<ApiErrorWrapper> listener) {
        mWindAPI.customerBillingQuanedexTrafficDetail(msisdn, code, new EditQuanedexTrafficDetail(activate)).enqueue(new Callback<ApiErrorWrapper>() {
            @Override
            public void onFailure(@NonNull Call<ApiErrorWrapper> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<ApiErrorWrapper> call, @NonNull Response<ApiErrorWrapper> response) {
                if(response.isSuccessful() && response.errorBody() == null)
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * The alias alone identifies the card to remove. On success the Void body, always null, goes
     * to the listener.
     */
    @Override
    public void deleteCreditCard(@NonNull String alias, @NonNull final WindServiceListener<Void> listener) {
        mWindAPI.creditCardRemove(alias).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Sends both customerId and customerIdentifier. Success is reported as null whatever the reply
     * holds.
     */
    @Override
    public void disableAutoRecharge(@NonNull final String customerId, @NonNull String customerIdentifier, @NonNull final WindServiceListener<Void> listener) {
        mWindAPI.autoRechargeDisable(customerId, customerIdentifier).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if(response.isSuccessful())
                    listener.onSuccess(null);
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Counterpart of connectToFacebook with no request body. It uses the same routing: 2xx gives
     * onSuccess(null), anything else goes to the error handler.
     */
    @Override
    public void disconnectToFacebook(@NonNull final WindServiceListener<Void> listener) {
        mWindAPI.customersMeDisconnectFromFacebook().enqueue(new Callback<Void>() {
            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if(response.isSuccessful()) {
                    listener.onSuccess(null);
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }


    /**
     * The API replies with a BillInfoResponse, but the listener receives only its getTraffic()
     * list; the rest of the response is dropped. recordType and isItemized are plain strings
     * forwarded as is. A 2xx reply without a body counts as an error.
     */
    @Override
    public void getBillInfo(@NonNull String customerId, @NonNull String contractId, @NonNull String recordType, @NonNull String isItemized, @NonNull final WindServiceListener<List<BillInfo>> listener) {
        mWindAPI.contractsBillInfo(customerId, contractId, recordType, isItemized).enqueue(new Callback<BillInfoResponse>() {
            @Override
            public void onFailure(@NonNull Call<BillInfoResponse> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<BillInfoResponse> call, @NonNull Response<BillInfoResponse> response) {
                if(response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body().getTraffic());
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }


    /**
     * Requires a non-null body. A 2xx reply with no body is therefore passed to
     * handleResponseError even though its status was successful.
     */
    @Override
    public void getBillingSummary(@NonNull String customerId, @NonNull String contractId, @NonNull final WindServiceListener<BillingSummary> listener) {
        mWindAPI.billingSummary(customerId, contractId).enqueue(new Callback<BillingSummary>() {
            @Override
            public void onFailure(@NonNull Call<BillingSummary> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<BillingSummary> call, @NonNull Response<BillingSummary> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }


    /**
     * Only a missing body fails the null test. An empty list is a valid body and reaches onSuccess
     * as an empty list.
     */
    @Override
    public void getBills(@NonNull String customerId, @NonNull String contractId, @NonNull final WindServiceListener<List<Bill>> listener) {
        mWindAPI.contractsBills(customerId, contractId).enqueue(new Callback<List<Bill>>() {
            @Override
            public void onFailure(@NonNull Call<List<Bill>> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<List<Bill>> call, @NonNull Response<List<Bill>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }

    /**
     * The listener comes before the body here, the reverse of every other method in this class.
     * Errors are never reported: a transport failure and a non-2xx reply both yield
     * onSuccess(null), so null is the only failure signal the caller gets.
     */
    @Override
    public void getCalendar(@NonNull final WindService.WindServiceListener<WindayCalendarResponse> listener, String body) {
        mWindAPI.getCalendar(body).enqueue(new Callback<WindayCalendarResponse>() {
            @Override
            public void onFailure(@NonNull Call<WindayCalendarResponse> call, @NonNull Throwable t) {
                listener.onSuccess(null);
            }

            @Override
            public void onResponse(@NonNull Call<WindayCalendarResponse> call, @NonNull Response<WindayCalendarResponse> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    listener.onSuccess(null);
            }
        });
    }


    /**
     * Only the status is tested, so a 2xx reply without a body delivers null continents to the
     * listener.
     */
    @Override
    public void getContinents(@NonNull final WindService.WindServiceListener<List<Continent>> listener) {
        mWindAPI.continents().enqueue(new Callback<List<Continent>>() {
            @Override
            public void onFailure(@NonNull Call<List<Continent>> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<List<Continent>> call, @NonNull Response<List<Continent>> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Accepts any 2xx. The ContractAgreement may be null when the body is empty, and
     * updateContractAgreements later posts an agreement of this same type back.
     */
    @Override
    public void getContractAgreements(@NonNull String customerId, @NonNull String contractId, @NonNull final WindServiceListener<ContractAgreement> listener) {
        mWindAPI.contractsAgreements(customerId, contractId).enqueue(new Callback<ContractAgreement>() {
            @Override
            public void onFailure(@NonNull Call<ContractAgreement> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<ContractAgreement> call, @NonNull Response<ContractAgreement> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Fetches the contract through contractsLineUnfolded and requires a body. A 2xx reply with an
     * empty body is treated as an error.
     */
    @Override
    public void getContract(@NonNull String customerId, @NonNull String contractId, @NonNull final WindServiceListener<Contract> listener) {
        mWindAPI.contractsLineUnfolded(customerId, contractId).enqueue(new Callback<Contract>() {
            @Override
            public void onFailure(@NonNull Call<Contract> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<Contract> call, @NonNull Response<Contract> response) {
                if (response.isSuccessful() && response.body () != null) {
                    listener.onSuccess(response.body());
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }

    /**
     * Despite the method name, it loads the full ProfileApp through loadProfileApp and hands that
     * object over, not a contract list. A missing body counts as an error.
     */
    @Override
    public void getContracts(@NonNull final WindServiceListener<ProfileApp> listener) {
        mWindAPI.loadProfileApp().enqueue(new Callback<ProfileApp>() {
            @Override
            public void onFailure(@NonNull Call<ProfileApp> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<ProfileApp> call, @NonNull Response<ProfileApp> response) {
                if(response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }

    /**
     * Loads the current customer and requires a body, so the listener never receives a null
     * Customer through onSuccess.
     */
    @Override
    public void getCustomer(@NonNull final WindServiceListener<Customer> listener) {
        mWindAPI.customerMe().enqueue(new Callback<Customer>() {
            @Override
            public void onFailure(@NonNull Call<Customer> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<Customer> call, @NonNull Response<Customer> response) {
                if(response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }

    /**
     * A non-null list is required. An empty list is valid and is delivered as is.
     */
    @Override
    public void getDebitsAndCredits(@NonNull String customerId, @NonNull String contractId, @NonNull final WindServiceListener<List<DebitsCredits>> listener) {
        mWindAPI.contractsCreditDebitsCredits(customerId, contractId).enqueue(new Callback<List<DebitsCredits>>() {
            @Override
            public void onFailure(@NonNull Call<List<DebitsCredits>> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<List<DebitsCredits>> call, @NonNull Response<List<DebitsCredits>> response) {
                if(response.isSuccessful() && response.body()!= null) {
                    listener.onSuccess(response.body());
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }

    /**
     * Never uses the error handler. A transport failure gives null, and every HTTP reply passes
     * its body; for a non-2xx reply Retrofit makes that body null. So the listener reads null as
     * "no result" without knowing the cause.
     */
    @Override
    public void getHashedTripletta(@NonNull String contractId, @NonNull String code, @NonNull String body, @NonNull final WindService.WindServiceListener<HashedTriplettaResponse> listener) {
        mWindAPI.getHashedTripletta(contractId, code, body).enqueue(new Callback<HashedTriplettaResponse>() {
            @Override
            public void onFailure(@NonNull Call<HashedTriplettaResponse> call, @NonNull Throwable t) {
                listener.onSuccess(null);
            }

            @Override
            public void onResponse(@NonNull Call<HashedTriplettaResponse> call, @NonNull Response<HashedTriplettaResponse> response) {
                listener.onSuccess(response.body());
            }
        });
    }

    /**
     * Reads membership with the two-argument friends overload; invite uses the three-argument one,
     * which also sends a body. A body is required for success.
     */
    @Override
    public void getInviteHistory(@NonNull String customerId, @NonNull String contractId, @NonNull final WindServiceListener<Membership> listener) {
        mWindAPI.friends(customerId, contractId).enqueue(new Callback<Membership>() {
            @Override
            public void onFailure(@NonNull Call<Membership> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<Membership> call, @NonNull Response<Membership> response) {
                if(response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }

    /**
     * Forwards the ticket id and language unchanged. Only the status is tested, so an empty 2xx
     * body reaches the listener as null.
     */
    @Override
    public void getMobileTicketingDetail(@NonNull String ticketId, @NonNull String language, @NonNull final WindServiceListener<MyTicketEntryDetail> listener) {
        mWindAPI.mobileTicketingDetail(ticketId, language).enqueue(new Callback<MyTicketEntryDetail>() {
            @Override
            public void onFailure(@NonNull Call<MyTicketEntryDetail> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<MyTicketEntryDetail> call, @NonNull Response<MyTicketEntryDetail> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * customerId may be null and is handed to WindAPI unchanged. A 2xx reply with no body gives
     * onSuccess(null).
     */
    @Override
    public void getMobileTicketingList(@Nullable String customerId, @NonNull String language, @NonNull final WindServiceListener<List<MyTicketEntry>> listener) {
        mWindAPI.mobileTicketingList(customerId, language).enqueue(new Callback<List<MyTicketEntry>>() {
            @Override
            public void onFailure(@NonNull Call<List<MyTicketEntry>> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<List<MyTicketEntry>> call, @NonNull Response<List<MyTicketEntry>> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Chooses between two offers overloads. TextUtils.isEmpty is true for both null and "", so
     * either value selects the three-argument call, and any other value selects the four-argument
     * one that also sends the campaign code. For example, campaignCode "" calls offers(msisdn,
     * lineMsisdn, triplettaId).
     */
    @Override
    public void getOfferDetail(@NonNull String msisdn, @NonNull String lineMsisdn, @NonNull String triplettaId, @NonNull String campaignCode, @NonNull final WindServiceListener<OfferDetail> listener) {
        if (!TextUtils.isEmpty(campaignCode)) {
            mWindAPI.offers(msisdn, lineMsisdn, triplettaId, campaignCode).enqueue(new Callback<OfferDetail>() {
                @Override
                public void onFailure(@NonNull Call<OfferDetail> call, @NonNull Throwable t) {
                    mErrorHandler.handleResponseFailure(t, listener);
                }

                @Override
                public void onResponse(@NonNull Call<OfferDetail> call, @NonNull Response<OfferDetail> response) {
                    if (response.isSuccessful() && response.body() != null)
                        listener.onSuccess(response.body());
                    else
                        mErrorHandler.handleResponseError(response, listener);
                }
            });
        } else {
            // This callback duplicates the one in the campaign branch, including the non-null body
            // requirement. Keep the two in step when changing either.
            mWindAPI.offers(msisdn, lineMsisdn, triplettaId).enqueue(new Callback<OfferDetail>() {
                @Override
                public void onFailure(@NonNull Call<OfferDetail> call, @NonNull Throwable t) {
                    mErrorHandler.handleResponseFailure(t, listener);
                }

                @Override
                public void onResponse(@NonNull Call<OfferDetail> call, @NonNull Response<OfferDetail> response) {
                    if (response.isSuccessful() && response.body() != null)
                        listener.onSuccess(response.body());
                    else
                        mErrorHandler.handleResponseError(response, listener);
                }
            });
        }
    }

    /**
     * Sends contractId and body as separate arguments. A CheckResponse body is required, so an
     * empty 2xx reply goes to the error handler.
     */
    @Override
    public void getOrderAutoRecharge(@NonNull String contractId, @NonNull String body, @NonNull final WindService.WindServiceListener<CheckResponse> listener) {
        mWindAPI.autoRechargeCheck(contractId, body).enqueue(new Callback<CheckResponse>() {
            @Override
            public void onFailure(@NonNull Call<CheckResponse> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<CheckResponse> call, @NonNull Response<CheckResponse> response) {
                if(response.isSuccessful() && response.body() != null)
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * A body is required for success. Any status outside 2xx, or a missing body, is handed to
     * handleResponseError.
     */
    @Override
    public void getOrderPendingAutoRecharge(@NonNull String msisdn, @NonNull String tripletta, @NonNull final WindService.WindServiceListener<CheckOrderPendingResponse> listener) {
        mWindAPI.autoRechargeCheckOrderPending(msisdn, tripletta).enqueue(new Callback<CheckOrderPendingResponse>() {
            @Override
            public void onFailure(@NonNull Call<CheckOrderPendingResponse> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<CheckOrderPendingResponse> call, @NonNull Response<CheckOrderPendingResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }

    /**
     * Sends DEFAULT_CHANNEL ahead of the msisdn and tripletta. A GetPayPalTokenResult body must be
     * present for the listener to get onSuccess.
     */
    @Override
    public void getPayPalToken(@NonNull String msisdn, @NonNull String tripletta, @NonNull final WindService.WindServiceListener<GetPayPalTokenResult> listener) {
        mWindAPI.payPalGetToken(DEFAULT_CHANNEL, msisdn, tripletta).enqueue(new Callback<GetPayPalTokenResult>() {
            @Override
            public void onFailure(@NonNull Call<GetPayPalTokenResult> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<GetPayPalTokenResult> call, @NonNull Response<GetPayPalTokenResult> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }

    /**
     * Auto-recharge price list. The reply type is shared with getTopUpPrices, but this endpoint
     * also takes the msisdn and tripletta. A non-null list is required.
     */
    @Override
    public void getPrices(@NonNull String msisdn, @NonNull String tripletta, @NonNull final WindService.WindServiceListener<List<PricesResponseChTopUp>> listener) {
        mWindAPI.autoRechargePrices(msisdn, tripletta).enqueue(new Callback<List<PricesResponseChTopUp>>() {
            @Override
            public void onFailure(@NonNull Call<List<PricesResponseChTopUp>> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<List<PricesResponseChTopUp>> call, @NonNull Response<List<PricesResponseChTopUp>> response) {
                if(response.isSuccessful() && response.body() != null)
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Forwards the nation string unchanged. Only the status decides success, so the FromAbroadData
     * passed on may be null.
     */
    @Override
    public void getRatesFromAbroad(@NonNull String msisdn, @NonNull String tripletta, @NonNull String nation, @NonNull final WindService.WindServiceListener<FromAbroadData> listener) {
        mWindAPI.ratesFromAbroad(msisdn, tripletta, nation).enqueue(new Callback<FromAbroadData>() {
            @Override
            public void onFailure(@NonNull Call<FromAbroadData> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<FromAbroadData> call, @NonNull Response<FromAbroadData> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Detail lookup keyed by ratesFromAbroadResource. Like getRatesFromAbroad, it accepts any 2xx
     * without checking the body.
     */
    @Override
    public void getRatesFromAbroadDetail(@NonNull String msisdn, @NonNull String tripletta, @NonNull String ratesFromAbroadResource, @NonNull final WindServiceListener<FromAbroadDetailData> listener) {
        mWindAPI.ratesFromAbroadDetail(msisdn, tripletta, ratesFromAbroadResource).enqueue(new Callback<FromAbroadDetailData>() {
            @Override
            public void onFailure(@NonNull Call<FromAbroadDetailData> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<FromAbroadDetailData> call, @NonNull Response<FromAbroadDetailData> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Argument order is msisdn, body, destination, matching WindAPI.ratesFromItaly. Any 2xx passes
     * its body through, even if null.
     */
    @Override
    public void getRatesFromItaly(@NonNull String msisdn, @NonNull String body, @NonNull String destination, @NonNull final WindService.WindServiceListener<FromItalyData> listener) {
        mWindAPI.ratesFromItaly(msisdn, body, destination).enqueue(new Callback<FromItalyData>() {
            @Override
            public void onFailure(@NonNull Call<FromItalyData> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<FromItalyData> call, @NonNull Response<FromItalyData> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Auto-recharge variant of the registered payment methods lookup.
     * getTopUpRegisteredPaymentMethods calls a different endpoint that also takes a channel. Both
     * require a non-null body.
     */
    @Override
    public void getRegisteredPaymentMethods(@NonNull String msisdn, @NonNull String customerId, @NonNull final WindService.WindServiceListener<RegisteredPaymentMethods> listener) {
        mWindAPI.autoRechargeRegisteredPaymentMethods(msisdn, customerId).enqueue(new Callback<RegisteredPaymentMethods>() {
            @Override
            public void onFailure(@NonNull Call<RegisteredPaymentMethods> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<RegisteredPaymentMethods> call, @NonNull Response<RegisteredPaymentMethods> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }

    /**
     * Only the HTTP status is tested. The SharedDataInfo handed on may be null on an empty 2xx
     * reply.
     */
    @Override
    public void getSharedDataInfo(@NonNull String customerId, @NonNull String code, @NonNull final WindServiceListener<SharedDataInfo> listener) {
        mWindAPI.sharedDataInfo(customerId, code).enqueue(new Callback<SharedDataInfo>() {
            @Override
            public void onFailure(@NonNull Call<SharedDataInfo> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<SharedDataInfo> call, @NonNull Response<SharedDataInfo> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Like getCalendar, it never calls the error handler. A transport failure and a non-2xx reply
     * both give onSuccess(null), so null means no splash data.
     */
    @Override
    public void getSplashImage(@NonNull final WindService.WindServiceListener<SplashImageResponse> listener) {
        mWindAPI.getSplashImage().enqueue(new Callback<SplashImageResponse>() {
            @Override
            public void onFailure(@NonNull Call<SplashImageResponse> call, @NonNull Throwable t) {
                listener.onSuccess(null);
            }

            @Override
            public void onResponse(@NonNull Call<SplashImageResponse> call, @NonNull Response<SplashImageResponse> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    listener.onSuccess(null);
            }
        });
    }

    /**
     * Uses the no-argument tiedInfo overload, unlike getTiedPhones, which passes customerId and
     * contractId. The whole list is delivered, and may be null on an empty 2xx.
     */
    @Override
    public void getTiedInfo(@NonNull final WindService.WindServiceListener<List<TiedInfo>> listener) {
        mWindAPI.tiedInfo().enqueue(new Callback<List<TiedInfo>>() {
            @Override
            public void onFailure(@NonNull Call<List<TiedInfo>> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<List<TiedInfo>> call, @NonNull Response<List<TiedInfo>> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Plain pass-through on any 2xx status. The TiedPaymentMethod may be null.
     */
    @Override
    public void getTiedPaymentMethod(@NonNull String customerId, @NonNull String contractId, @NonNull final WindService.WindServiceListener<TiedPaymentMethod> listener) {
        mWindAPI.tiedPaymentMethod(customerId, contractId).enqueue(new Callback<TiedPaymentMethod>() {
            @Override
            public void onFailure(@NonNull Call<TiedPaymentMethod> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<TiedPaymentMethod> call, @NonNull Response<TiedPaymentMethod> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Only the status is checked, so a 2xx reply without a body delivers a null list rather than
     * an error.
     */
    @Override
    public void getTiedPayments(@NonNull String customerId, @NonNull String contractId, @NonNull final WindService.WindServiceListener<List<TiedPayment>> listener) {
        mWindAPI.tiedPayments(customerId, contractId).enqueue(new Callback<List<TiedPayment>>() {
            @Override
            public void onFailure(@NonNull Call<List<TiedPayment>> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<List<TiedPayment>> call, @NonNull Response<List<TiedPayment>> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Calls the two-argument tiedInfo and keeps only the phone list of the first TiedInfo.
     * Transport failures still go to the error handler.
     */
    @Override
    public void getTiedPhones(@NonNull String customerId, @NonNull String contractId, @NonNull final WindService.WindServiceListener<List<TiedPhone>> listener) {
        mWindAPI.tiedInfo(customerId, contractId).enqueue(new Callback<List<TiedInfo>>() {
            @Override
            public void onFailure(@NonNull Call<List<TiedInfo>> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<List<TiedInfo>> call, @NonNull Response<List<TiedInfo>> response) {
                // Every other reply becomes onSuccess(null). For example, a 2xx reply with body []
                // gives null, a 404 gives null instead of an error callback, and a body of two
                // entries gives entry 0's tied phone list while entry 1 is ignored.
                if (response.isSuccessful() && response.body() != null && response.body().size() > 0)
                    listener.onSuccess(response.body().get(0).getTiedPhoneList());
                else
                    listener.onSuccess(null);
            }
        });
    }

    /**
     * Recharge history for the contract. A non-null list is required, and an empty list is a valid
     * success.
     */
    @Override
    public void getTopUpHistory(@NonNull String customerId, @NonNull String contractId, @NonNull final WindServiceListener<List<TopUpArchiveItem>> listener) {
        mWindAPI.contractsCreditRechargeHistory(customerId, contractId).enqueue(new Callback<List<TopUpArchiveItem>>() {
            @Override
            public void onFailure(@NonNull Call<List<TopUpArchiveItem>> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<List<TopUpArchiveItem>> call, @NonNull Response<List<TopUpArchiveItem>> response) {
                if(response.isSuccessful() && response.body() != null)
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    @Override
    public void getTopUpPrices(@NonNull final WindService.WindServiceListener<List<PricesResponseChTopUp>> listener) {
        // The literal "MOBILE" matches DEFAULT_CHANNEL but does not use it, so the two would drift
        // apart if only the constant changed. A non-null list body is required.
        mWindAPI.topUpPrices("MOBILE").enqueue(new Callback<List<PricesResponseChTopUp>>() {
            @Override
            public void onFailure(@NonNull Call<List<PricesResponseChTopUp>> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<List<PricesResponseChTopUp>> call, @NonNull Response<List<PricesResponseChTopUp>> response) {
                if(response.isSuccessful() && response.body() != null)
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    @Override
    public void getTopUpRegisteredPaymentMethods(@NonNull String msisdn, @NonNull String customerId, @NonNull final WindServiceListener<RegisteredPaymentMethods> listener) {
        // Channel literal first, then msisdn and customerId. It sends the same "MOBILE" value as
        // DEFAULT_CHANNEL without referring to the constant.
        mWindAPI.topUpRegisteredPaymentMethods("MOBILE", msisdn, customerId).enqueue(new Callback<RegisteredPaymentMethods>() {
            @Override
            public void onFailure(@NonNull Call<RegisteredPaymentMethods> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<RegisteredPaymentMethods> call, @NonNull Response<RegisteredPaymentMethods> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }


    @Override
    public void getTrafficDetails(@NonNull String customerId, @NonNull String contractId, @NonNull UsageCategory categoryType, @Nullable String date, @NonNull final WindServiceListener<List<CategoryDetail>> listener) {
        // The category is sent as categoryType.toString(), so changing UsageCategory's toString
        // changes the request value. date may be null and is passed through unchanged.
        mWindAPI.contractsTrafficDetails(customerId, contractId, categoryType.toString(), date).enqueue(new Callback<List<CategoryDetail>>() {
            @Override
            public void onFailure(@NonNull Call<List<CategoryDetail>> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<List<CategoryDetail>> call, @NonNull Response<List<CategoryDetail>> response) {
                // A missing body is treated as an error; an empty list of CategoryDetail is a
                // valid success.
                if(response.isSuccessful() && response.body() != null)
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Requires a Traffic body. A 2xx reply with no body goes to handleResponseError.
     */
    @Override
    public void getTrafficSummary(@NonNull String customerId, @NonNull String contractId, @NonNull final WindServiceListener<Traffic> listener) {
        mWindAPI.contractsTrafficSummary(customerId, contractId).enqueue(new Callback<Traffic>() {
            @Override
            public void onFailure(@NonNull Call<Traffic> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<Traffic> call, @NonNull Response<Traffic> response) {
                if(response.isSuccessful() && response.body() != null)
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * lineType is forwarded as is. A VasHistoryResponse body must be present for success.
     */
    @Override
    public void getVasHistory(@NonNull String msisdn, @NonNull String tripletta, @NonNull String lineType, @NonNull final WindService.WindServiceListener<VasHistoryResponse> listener) {
        mWindAPI.getVasHistory(msisdn, tripletta, lineType).enqueue(new Callback<VasHistoryResponse>() {
            @Override
            public void onFailure(@NonNull Call<VasHistoryResponse> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<VasHistoryResponse> call, @NonNull Response<VasHistoryResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }

    /**
     * The single codiceSfida argument is the only request data. A non-null VasResponse body is
     * required.
     */
    @Override
    public void getVasServices(@NonNull String codiceSfida, @NonNull final WindService.WindServiceListener<VasResponse> listener) {
        mWindAPI.getVasServices(codiceSfida).enqueue(new Callback<VasResponse>() {
            @Override
            public void onFailure(@NonNull Call<VasResponse> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<VasResponse> call, @NonNull Response<VasResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }

    /**
     * Accepts any 2xx, so the Versioning passed to the listener may be null on an empty body.
     */
    @Override
    public void getVersioning(@NonNull final WindServiceListener<Versioning> listener) {
        mWindAPI.windVersioning().enqueue(new Callback<Versioning>() {
            @Override
            public void onFailure(@NonNull Call<Versioning> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(Call<Versioning> call, Response<Versioning> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Store detail keyed by msisdn and pdv. Only the status is tested, so the body may be null.
     */
    @Override
    public void getWindStoreDetail(@NonNull String msisdn, @NonNull String pdv, @NonNull final WindService.WindServiceListener<StoreDetail> listener) {
        mWindAPI.windStoreDetail(msisdn, pdv).enqueue(new Callback<StoreDetail>() {
            @Override
            public void onFailure(@NonNull Call<StoreDetail> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<StoreDetail> call, @NonNull Response<StoreDetail> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * customerId may be null and is forwarded unchanged with the store name filter. A 2xx reply's
     * list may be null.
     */
    @Override
    public void getWindStoreList(@Nullable String customerId, @NonNull String nomePdv, @NonNull final WindService.WindServiceListener<List<StoreEntry>> listener) {
        mWindAPI.windStoreList(customerId, nomePdv).enqueue(new Callback<List<StoreEntry>>() {
            @Override
            public void onFailure(@NonNull Call<List<StoreEntry>> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<List<StoreEntry>> call, @NonNull Response<List<StoreEntry>> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Sends the Invite as the body through the three-argument friends overload and expects the
     * updated Membership back. A missing body counts as an error, as in getInviteHistory.
     */
    @Override
    public void invite(@NonNull String contractId, @NonNull String code, @NonNull Invite invite, @NonNull final WindServiceListener<Membership> listener) {
        mWindAPI.friends(contractId, code, invite).enqueue(new Callback<Membership>() {
            @Override
            public void onFailure(@NonNull Call<Membership> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<Membership> call, @NonNull Response<Membership> response) {
                if(response.isSuccessful() && response.body() != null)
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    @Override
    public void msisdnEnriched(@NonNull String contractId, @NonNull String code, @NonNull String body, @NonNull final WindService.WindServiceListener<JsonSession> listener) {
        // Passes contractId, code and body to msisdnEnriched unchanged. On a 2xx reply the
        // JsonSession body, which may be null, goes to onSuccess.
        mWindAPI.msisdnEnriched(contractId, code, body).enqueue(new Callback<JsonSession>() {
            @Override
            public void onResponse(Call<JsonSession> call, Response<JsonSession> response) {
                if (response.isSuccessful())
                    listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<JsonSession> call, Throwable t) {

            }
        });
    }

    /**
     * Wraps contractId and code in a PaymentProofGiveRequest. The PaymentProofGiveResponse must be
     * non-null to count as success, but it is then dropped and null is passed, because the
     * listener is typed Void.
     */
    @Override
    public void paymentProofGive(@NonNull String contractId, @NonNull String code, @NonNull final WindServiceListener<Void> listener) {
        mWindAPI.paymentProofGive(new PaymentProofGiveRequest(contractId, code)).enqueue(new Callback<PaymentProofGiveResponse>() {
            @Override
            public void onFailure(@NonNull Call<PaymentProofGiveResponse> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<PaymentProofGiveResponse> call, @NonNull Response<PaymentProofGiveResponse> response) {
                if(response.isSuccessful() && response.body() != null)
                    listener.onSuccess(null);
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Takes no arguments. A non-null list of bills is required, and an empty list is a valid
     * success.
     */
    @Override
    public void paymentProofRetrieve(@NonNull final WindServiceListener<List<BillToProof>> listener) {
        mWindAPI.paymentProofRetrieve().enqueue(new Callback<List<BillToProof>>() {
            @Override
            public void onFailure(@NonNull Call<List<BillToProof>> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<List<BillToProof>> call, @NonNull Response<List<BillToProof>> response) {
                if(response.isSuccessful() && response.body() != null)
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Removes one child per call, unlike addSharedDataChildren, which sends a list. The Void body,
     * always null, is forwarded on success.
     */
    @Override
    public void removeSharedDataChild(@NonNull String customerId, @NonNull String sharedDataId, @NonNull String childId, @NonNull final WindServiceListener<Void> listener) {
        mWindAPI.shareDataRemoveChild(customerId, sharedDataId, childId).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Step one of a PayPal bill payment. lineStack goes into the request's bill code and msisdn
     * into its msisdn. Success needs a body and its data, but unlike
     * confirmPayPalBillingPayPayment, the data's isSuccess flag is not checked. No confirmation is
     * started here; the step-one response is returned to the caller.
     */
    @Override
    public void requestPayPalBillingPayToken(boolean myPhoneNumber, boolean rememberThisAccount, @NonNull String msisdn, @NonNull String lineStack, @NonNull final WindService.WindServiceListener<PayPalBillingPayStepOneSubmissionResponse> listener) {
        PayPalBillingPaySubmissionRequest request = new PayPalBillingPaySubmissionRequest();
        request.setMyPhoneNumber(myPhoneNumber);
        request.setMsisdn(msisdn);
        request.setRememberThisAccount(rememberThisAccount);
        request.setBillCode(lineStack);

        mWindAPI.billingPayPayPalRequestToken(request).enqueue(new Callback<PayPalBillingPayStepOneSubmissionResponse>() {
            @Override
            public void onFailure(@NonNull Call<PayPalBillingPayStepOneSubmissionResponse> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<PayPalBillingPayStepOneSubmissionResponse> call, @NonNull Response<PayPalBillingPayStepOneSubmissionResponse> response) {
                // A 2xx body whose data reports failure still reaches onSuccess here, so the
                // caller must read data.isSuccess() itself.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    listener.onSuccess(response.body());
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }

    /**
     * Top-up counterpart of requestPayPalBillingPayToken. Only amount.getValue() is sent as the
     * amount code. The same looser success test applies: body and data present, success flag not
     * checked.
     */
    @Override
    public void requestPayPalTopUpToken(boolean myPhoneNumber, boolean rememberThisAccount, @NonNull TopUpOption amount, @NonNull String msisdn, @NonNull final WindService.WindServiceListener<PayPalBillingPayStepOneSubmissionResponse> listener) {
        PayPalTopUpSubmissionRequest request = new PayPalTopUpSubmissionRequest();
        request.setMyPhoneNumber(myPhoneNumber);
        request.setAmountCode(amount.getValue());
        request.setMsisdn(msisdn);
        request.setRememberThisAccount(rememberThisAccount);

        mWindAPI.topUpPayPalRequestToken(request).enqueue(new Callback<PayPalBillingPayStepOneSubmissionResponse>() {
            @Override
            public void onFailure(@NonNull Call<PayPalBillingPayStepOneSubmissionResponse> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<PayPalBillingPayStepOneSubmissionResponse> call, @NonNull Response<PayPalBillingPayStepOneSubmissionResponse> response) {
                // The data's isSuccess flag is not tested, so a step-one reply the server marks
                // unsuccessful still goes to onSuccess.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    listener.onSuccess(response.body());
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }

    @Override
    public void setFavoriteLine(@NonNull final String customerId, @NonNull String body, @NonNull final WindServiceListener<Void> listener) {
        // The body string is wrapped in a FavoriteLine that forms the whole request. On success
        // the listener receives null.
        mWindAPI.favoriteLine(new FavoriteLine(body)).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if(response.isSuccessful()) {
                    listener.onSuccess(null);
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }

    @Override
    public void setLineAlias(@NonNull String msisdn, @NonNull String pdv, @NonNull AliasRequest aliasRequest, @NonNull final WindServiceListener<Void> listener) {
        // Posts the AliasRequest for the line identified by msisdn and pdv. The Void body, null,
        // reaches the listener on success.
        mWindAPI.postLineAlias(msisdn, pdv, aliasRequest).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * The first argument, body, goes to autoRechargeSubmit ahead of customerIdentifier and the
     * request object. Success is reported as null.
     */
    @Override
    public void submitAutoRecharge(@NonNull String body, @NonNull final String customerIdentifier, @NonNull SubmitAutoRechargeRequest autoRechargeSubmitRequest, @NonNull final WindService.WindServiceListener<Void> listener) {
        mWindAPI.autoRechargeSubmit(body, customerIdentifier, autoRechargeSubmitRequest).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if(response.isSuccessful()) {
                    listener.onSuccess(null);
                }else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Within-order variant of submitAutoRecharge. It sends customerId instead of body, plus the
     * within-order request object, with the same success and error routing.
     */
    @Override
    public void submitAutoRechargeWithinOrder(@NonNull String customerId, @NonNull final String customerIdentifier, @NonNull SubmitAutoRechargeWithinOrderRequest autoRechargeSubmitWithinOrderRequest, @NonNull final WindService.WindServiceListener<Void> listener) {
        mWindAPI.autoRechargeWithinOrderSubmit(customerId, customerIdentifier, autoRechargeSubmitWithinOrderRequest).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if(response.isSuccessful()) {
                    listener.onSuccess(null);
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }

    @Override
    public void submitBillingAccountSmeTopUpPayment(@NonNull String customerId, boolean myPhoneNumber, @NonNull TopUpOption amount, @NonNull String cf, @NonNull final String phone, @NonNull final WindServiceListener<PayPalBillingPayStepOneSubmissionResponse> listener) {
        // The request constructor takes (cf, phone, myPhoneNumber, amountCode, customerId), which
        // is not the order of this method's parameters. Keep the arguments in this order when
        // editing. Only the amount's code is sent, not the whole TopUpOption.
        BillingAccountTopUpSubmissionRequest request = new BillingAccountTopUpSubmissionRequest(cf, phone, myPhoneNumber, amount.getValue(), customerId, null);

        // Step one submits the top-up. Only a reply that passes all four checks moves on to the
        // confirmation helper; everything else is reported through handleResponseError.
        mWindAPI.topUpBillingAccountSmePaymentSubmit(request).enqueue(new Callback<PayPalBillingPayStepOneSubmissionResponse>() {
            @Override
            public void onFailure(@NonNull Call<PayPalBillingPayStepOneSubmissionResponse> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<PayPalBillingPayStepOneSubmissionResponse> call, @NonNull Response<PayPalBillingPayStepOneSubmissionResponse> response) {
                if(response.isSuccessful() && response.body () != null && response.body().getData() != null && response.body().getData().isSuccess()) {
                    // The transactionId is passed to the confirmation helper unchecked. From here
                    // on the outcome comes from that helper, which never uses the error handler.
                    String token = response.body().getData().getTransactionId();
                    submitBillingAccountSmeTopUpPaymentConfirmation(token, listener);
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }

    /**
     * Same two-step flow and constructor argument order as the SME variant, but submit and
     * confirmation both go to the non-SME endpoints.
     */
    @Override
    public void submitBillingAccountTopUpPayment(@NonNull String customerId, boolean myPhoneNumber, @NonNull TopUpOption amount, @NonNull String cf, @NonNull final String phone,  @NonNull final WindServiceListener<PayPalBillingPayStepOneSubmissionResponse> listener) {
        BillingAccountTopUpSubmissionRequest request = new BillingAccountTopUpSubmissionRequest(cf, phone, myPhoneNumber, amount.getValue(), customerId, null);

        mWindAPI.topUpBillingAccountPaymentSubmit(request).enqueue(new Callback<PayPalBillingPayStepOneSubmissionResponse>() {
            @Override
            public void onFailure(@NonNull Call<PayPalBillingPayStepOneSubmissionResponse> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<PayPalBillingPayStepOneSubmissionResponse> call, @NonNull Response<PayPalBillingPayStepOneSubmissionResponse> response) {
                // Step one must pass the status, body, data and success checks before the
                // transactionId is forwarded. A failed check ends the flow with
                // handleResponseError, and no confirmation is sent.
                if(response.isSuccessful() && response.body () != null && response.body().getData() != null && response.body().getData().isSuccess()) {
                    String token = response.body().getData().getTransactionId();
                    submitBillingAccountTopUpPaymentConfirmation(token, listener);
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }

    /**
     * Two-step card bill payment: submit, then submitCreditCardBillingPayPaymentConfirmation with
     * the returned transactionId. The register flag is sent as true only when registerThisAccount
     * is true and the card has no alias. For example, register true with alias null or "" sends
     * true, while register true with alias "x1" sends false.
     */
    @Override
    public void submitCreditCardBillingPayPayment(@NonNull CreditCard creditCard, boolean myPhoneNumber, boolean rememberThisAccount, boolean registerThisAccount, @NonNull String customerId, @NonNull String cf, @NonNull String lineStack, @NonNull final WindServiceListener<BillingPaySubmissionResponse> listener) {
        // The constructor takes (myPhoneNumber, creditCard, customerId, cf, rememberThisAccount,
        // lineStack, register), an order different from this method's parameters. Keep it aligned
        // when editing.
        CreditCardBillingPaySubmissionRequest request = new CreditCardBillingPaySubmissionRequest(myPhoneNumber, creditCard, customerId, cf, rememberThisAccount, lineStack, registerThisAccount && TextUtils.isEmpty(creditCard.getAlias()));

        mWindAPI.billingPayCreditCardSubmit(request).enqueue(new Callback<BillingPaySubmissionResponse>() {
            @Override
            public void onFailure(@NonNull Call<BillingPaySubmissionResponse> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<BillingPaySubmissionResponse> call, @NonNull Response<BillingPaySubmissionResponse> response) {
                if(response.isSuccessful() && response.body () != null && response.body().getData() != null && response.body().getData().isSuccess()) {
                    // Only the transactionId from the submit reply is carried into the
                    // confirmation request; the rest of step one's body is not passed to the
                    // listener.
                    String token = response.body().getData().getTransactionId();
                    submitCreditCardBillingPayPaymentConfirmation(token, listener);
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }

    /**
     * Two-step card top-up. The first constructor argument is true exactly when the card has an
     * alias, and the register flag is registerThisAccount ANDed with "no alias", so the two are
     * never both true. For example, alias "x1" with register true sends (true, ..., false), while
     * alias null with register true sends (false, ..., true).
     */
    @Override
    public void submitCreditCardTopUpPayment(@NonNull CreditCard creditCard, boolean myPhoneNumber, boolean rememberThisAccount, boolean registerThisAccount, @NonNull TopUpOption amount, @NonNull String customerId, @NonNull String cf, @NonNull final WindServiceListener<PayPalBillingPayStepOneSubmissionResponse> listener) {
        CreditCardTopUpSubmissionRequest request = new CreditCardTopUpSubmissionRequest(!TextUtils.isEmpty(creditCard.getAlias()), creditCard, cf, customerId, myPhoneNumber, amount.getValue(), registerThisAccount && TextUtils.isEmpty(creditCard.getAlias()), null);

        mWindAPI.topUpCreditCardSubmit(request).enqueue(new Callback<PayPalBillingPayStepOneSubmissionResponse>() {
            @Override
            public void onFailure(@NonNull Call<PayPalBillingPayStepOneSubmissionResponse> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<PayPalBillingPayStepOneSubmissionResponse> call, @NonNull Response<PayPalBillingPayStepOneSubmissionResponse> response) {
                if(response.isSuccessful() && response.body () != null && response.body().getData() != null && response.body().getData().isSuccess()) {
                    // On a fully successful submit, the confirmation helper takes over and its
                    // null-on-failure behaviour decides what the listener sees.
                    String token = response.body().getData().getTransactionId();
                    submitCreditCardTopUpPaymentConfirmation(token, listener);
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }

    /**
     * Agreement-based bill payment. The request's msisdn is filled from customerId, its bill code
     * from cf, and lineStack goes to setLineStack. By contrast, requestPayPalBillingPayToken puts
     * lineStack into the bill code. A successful submit is followed by
     * confirmPayPalBillingPayPayment with payerId null.
     */
    @Override
    public void submitPayPalAgreementBillingPayPayment(@NonNull String payPalAgreementId, boolean myPhoneNumber, boolean rememberThisAccount, @NonNull String customerId, @NonNull String lineStack, @NonNull String cf, @NonNull final WindServiceListener<BillingPaySubmissionResponse> listener) {
        PayPalBillingPaySubmissionRequest request = new PayPalBillingPaySubmissionRequest();
        request.setMyPhoneNumber(myPhoneNumber);
        request.setMsisdn(customerId);
        request.setRememberThisAccount(rememberThisAccount);
        request.setLineStack(lineStack);
        request.setAgreement(payPalAgreementId);
        request.setBillCode(cf);

        mWindAPI.billingPayPayPalAgreementPaymentSubmit(request).enqueue(new Callback<BillingPaySubmissionResponse>() {
            @Override
            public void onFailure(@NonNull Call<BillingPaySubmissionResponse> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
                confirmPayPalBillingPayPayment("", null, listener);
            }

            @Override
            public void onResponse(@NonNull Call<BillingPaySubmissionResponse> call, @NonNull Response<BillingPaySubmissionResponse> response) {
                if(response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().isSuccess()) {
                    // The submit reply's transactionId starts the confirmation, whose own
                    // four-part test decides whether the listener gets onSuccess or the error
                    // handler.
                    String transactionId = response.body().getData().getTransactionId();
                    confirmPayPalBillingPayPayment(transactionId, null, listener);
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                    confirmPayPalBillingPayPayment("", null, listener);
                }
            }
        });

    }

    /**
     * Agreement-based top-up. As in the bill variant, customerId fills the request's msisdn, and
     * lineStack and the agreement id are set explicitly. A fully successful submit continues with
     * confirmPayPalTopUpPayment and payerId null.
     */
    @Override
    public void submitPayPalAgreementTopUpPayment(@NonNull String payPalAgreementId, boolean myPhoneNumber, boolean rememberThisAccount, @NonNull TopUpOption amount, @NonNull String customerId, @NonNull String lineStack, @NonNull final WindServiceListener<PayPalBillingPayStepOneSubmissionResponse> listener) {
        PayPalTopUpSubmissionRequest request = new PayPalTopUpSubmissionRequest();
        request.setMyPhoneNumber(myPhoneNumber);
        // Only the amount code is copied from TopUpOption. The other fields of TopUpOption are not sent.
        request.setAmountCode(amount.getValue());
        request.setMsisdn(customerId);
        request.setRememberThisAccount(rememberThisAccount);
        request.setLineStack(lineStack);
        request.setAgreement(payPalAgreementId);

        mWindAPI.topUpPayPalAgreementPaymentSubmit(request).enqueue(new Callback<PayPalBillingPayStepOneSubmissionResponse>() {
            @Override
            public void onFailure(@NonNull Call<PayPalBillingPayStepOneSubmissionResponse> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<PayPalBillingPayStepOneSubmissionResponse> call, @NonNull Response<PayPalBillingPayStepOneSubmissionResponse> response) {
                if(response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().isSuccess()) {
                    // The transactionId feeds confirmPayPalTopUpPayment, so the final callback
                    // comes from that method's success test, not from this submit reply.
                    String transactionId = response.body().getData().getTransactionId();
                    confirmPayPalTopUpPayment(transactionId, null, listener);
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }

    @Override
    public void submitScratchCardTopUpPayment(@NonNull String scratchCardCode, @NonNull String customerId, @NonNull final WindService.WindServiceListener<PayPalBillingPayStepOneSubmissionResponse> listener) {
        // The constructor takes customerId first and the scratch card code second, the reverse of
        // this method's parameter order.
        TopUpScratchCardSubmission triplettaScratchCardRequest = new TopUpScratchCardSubmission(customerId, scratchCardCode);

        mWindAPI.topUpScratchCardSubmit(triplettaScratchCardRequest).enqueue(new Callback<PayPalBillingPayStepOneSubmissionResponse>() {
            @Override
            public void onFailure(@NonNull Call<PayPalBillingPayStepOneSubmissionResponse> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<PayPalBillingPayStepOneSubmissionResponse> call, @NonNull Response<PayPalBillingPayStepOneSubmissionResponse> response) {
                // Transport failures use the error handler, but every HTTP reply goes to onSuccess
                // whatever its status or data flag. The listener must inspect the body, null for
                // non-2xx replies, and its data's success flag to tell the outcomes apart.
                if(response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().isSuccess()) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onSuccess(response.body());
                }
            }
        });


    }

    /**
     * Sends the caller's WindStoreSubmitRequest unchanged. Any 2xx passes its ActivationResponse
     * on, which may be null.
     */
    @Override
    public void submitWindStore(@NonNull WindStoreSubmitRequest windStoreSubmitRequest, @NonNull final WindServiceListener<ActivationResponse> listener) {
        mWindAPI.windStoreSubmit(windStoreSubmitRequest).enqueue(new Callback<ActivationResponse>() {
            @Override
            public void onFailure(@NonNull Call<ActivationResponse> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<ActivationResponse> call, @NonNull Response<ActivationResponse> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    @Override
    public void updateBillingAddress(@NonNull String customerId, @NonNull final String triplettaId, @NonNull Address change, @NonNull final WindServiceListener<Void> listener) {
        // Sends the Address change for the customer and tripletta. A 2xx reply is reported as
        // onSuccess(null).
        mWindAPI.updateBillingAddress(customerId, triplettaId, change).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if(response.isSuccessful()) {
                    listener.onSuccess(null);
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }

    /**
     * Posts the ContractAgreement under code and body. It accepts the same type
     * getContractAgreements returns, so a fetched agreement can be edited and sent back.
     */
    @Override
    public void updateContractAgreements(@NonNull String code, @NonNull final String body, @NonNull ContractAgreement agreement, @NonNull final WindServiceListener<Void> listener) {
        mWindAPI.postContractsAgreements(code, body, agreement).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * A 2xx reply's ApiErrorWrapper goes to onSuccess without an errorBody check, unlike the
     * Quanedex calls.
     */
    @Override
    public void updateUserCredentials(@NonNull UserCredentials userCredentials, @NonNull final WindServiceListener<ApiErrorWrapper> listener) {
        mWindAPI.customersMeEditUserCredentials(userCredentials).enqueue(new Callback<ApiErrorWrapper>() {
            @Override
            public void onFailure(@NonNull Call<ApiErrorWrapper> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(Call<ApiErrorWrapper> call, Response<ApiErrorWrapper> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    @Override
    public void updateUserEditPaymentMethod(@NonNull UserPaymentMethodsRequest editPaymentMethod, @NonNull final WindServiceListener<Void> listener) {
        // Sends the payment method edit unchanged. The Void reply is ignored and success is
        // reported as null.
        mWindAPI.customersMeEditPaymentMethod(editPaymentMethod).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if(response.isSuccessful())
                    listener.onSuccess(null);
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Deactivates the service identified by id on the given tripletta. Only the status is checked,
     * so the VasDeactivationResponse may be null.
     */
    @Override
    public void vasDeactivation(@NonNull String id, @NonNull String triplettaId, @NonNull final WindService.WindServiceListener<VasDeactivationResponse> listener) {
        mWindAPI.vasDeactivation(id, triplettaId).enqueue(new Callback<VasDeactivationResponse>() {
            @Override
            public void onFailure(@NonNull Call<VasDeactivationResponse> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<VasDeactivationResponse> call, @NonNull Response<VasDeactivationResponse> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    @Override
    public void verifyCampaign(@NonNull String contractId, @NonNull String code, @NonNull ListParametersTag listParametersTag, @NonNull final WindService.WindServiceListener<VerifyCampaignResponse> listener) {
        // Sends the ListParametersTag as the body. Any 2xx reply hands its VerifyCampaignResponse,
        // possibly null, to the listener.
        mWindAPI.verifyCampaign(contractId, code, listParametersTag).enqueue(new Callback<VerifyCampaignResponse>() {
            @Override
            public void onFailure(@NonNull Call<VerifyCampaignResponse> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<VerifyCampaignResponse> call, @NonNull Response<VerifyCampaignResponse> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Overload of the earlier changeOrderCheck. This one wraps parameterId, toConfirm and channel
     * in a CatalogOrderPayload body and returns the ChangeOrderCheckResponse instead of discarding
     * it. Java picks between the two by argument count and types.
     */
    @Override
    public void changeOrderCheck(@NonNull String triplettaId, @NonNull String procedureId, @NonNull String parameterId, boolean toConfirm, @NonNull String channel, @NonNull final WindServiceListener<ChangeOrderCheckResponse> listener) {
        mWindAPI.changeOrderCheck(triplettaId, procedureId, new CatalogOrderPayload(parameterId, toConfirm, channel)).enqueue(new Callback<ChangeOrderCheckResponse>() {
            @Override
            public void onFailure(@NonNull Call<ChangeOrderCheckResponse> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<ChangeOrderCheckResponse> call, @NonNull Response<ChangeOrderCheckResponse> response) {
                if(response.isSuccessful())
                    listener.onSuccess(response.body());
                else
                    mErrorHandler.handleResponseError(response, listener);
            }
        });
    }

    /**
     * Overload of getOfferDetail for the change-order flow. It always calls the five-argument
     * offers, passing the nullable campaignCode and channel unchanged rather than choosing an
     * overload by emptiness. It requires a non-null ChangeOrderOffer body.
     */
    @Override
    public void getOfferDetail(@NonNull String msisdn, @NonNull String id, @NonNull String childId, @Nullable String campaignCode, @Nullable String channel, @NonNull final WindServiceListener<ChangeOrderOffer> listener) {
        mWindAPI.offers(msisdn, id, childId, campaignCode, channel).enqueue(new Callback<ChangeOrderOffer>() {
            @Override
            public void onFailure(@NonNull Call<ChangeOrderOffer> call, @NonNull Throwable t) {
                mErrorHandler.handleResponseFailure(t, listener);
            }

            @Override
            public void onResponse(@NonNull Call<ChangeOrderOffer> call, @NonNull Response<ChangeOrderOffer> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    mErrorHandler.handleResponseError(response, listener);
                }
            }
        });
    }
}
