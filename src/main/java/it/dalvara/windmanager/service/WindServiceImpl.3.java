package it.dalvara.windmanager.service;

import app.model5.ApiErrorWrapper;
import app.model5.BillingSummary;
import app.model5.EditQuanedexTrafficDetail;
import balance.DebitsCreditsBalanceResponse;
import app.basket.BasketPaymentResponse;
import app.basket.BasketSubmitRequest;
import app.basket.BasketSubmitResponse;
import billing.BillDetails;
import billing.BillingPayResult;
import billing.BillingPaySubmissionRequestCDC;
import billing.PSD2BillsRequest;
import billing.ScreenState;
import app.model3.CatalogOrderPayload;
import app.model3.ChangeOrderCheckResponse;
import app.model3.ChangeOrderSubcategoriesResponse;
import app.model3.HashedTriplettaResponse;
import app.model3.Operator;
import app.model3.PortfolioCategories;
import app.errors2.ResponseErrorHandler;
import mnp.MnpGenericResponse;
import mnp.MnpRequestOtp;
import app.api.model.BaseModel;
import nullability.NotNullParam;
import billing2.PaymentMethodRequest;
import app.model2.LineTokenRequest;
import app.roaming.FromAbroadData;
import session.SessionData;
import app.brand.SessionState;
import app.store.model.StoreDetail;
import app.topup4.CheckOrderPendingResponse;
import app.topup4.Psd2RequestBody;
import app.topup4.SubmitAutoRechargeWithinOrderRequest;
import app.topup4.TopUpResultPsd2Response;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.dalvara.windmanager.service.api.WindAPI;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.model7.OfferDetail;
import app.model7.RestartableProduct;

// Network request methods that call the wind API and pass the result to a callback.
public class WindServiceImpl implements WindService {
    /**
     * Must be assigned before any method here runs. Every method dereferences it with no null
     * check, so an unset api throws NullPointerException on the calling thread and the callback is
     * never invoked.
     */
    public WindAPI api;
    public String sessionToken;
    public ResponseErrorHandler errorHandler;
    public List<ScreenState> billingItems;
    public SessionData session;

    /**
     * Calls ratesFromAbroad for the given contract, line and country. A 2xx reply with no body
     * goes to handleHttpError, not onSuccess, so this callback only ever gets a non-null body on
     * success.
     */
    @Override
    public void updateNotifications(@NonNull String contractId,
                                    @NonNull String lineId,
                                    @NonNull String countryId,
                                    @NonNull Boolean isNewOffer,
                                    @NonNull final WindService.ApiCallback<BaseModel<FromAbroadData>> callback) {
        // enqueue makes this asynchronous. The method returns before the request completes, and
        // later exactly one of onResponse or onFailure runs for the call.
        api.ratesFromAbroad(
                contractId,
                lineId,
                countryId,
                isNewOffer
        ).enqueue(new retrofit2.Callback<BaseModel<FromAbroadData>>() {
            // onResponse runs for every HTTP reply, including 4xx and 5xx statuses. The success
            // test below decides which branch the callback sees.
            @Override
            public void onResponse(@NonNull Call<BaseModel<FromAbroadData>> call, @NonNull Response<BaseModel<FromAbroadData>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    // WindServiceImpl.this is required because a plain this inside the anonymous
                    // Callback refers to the Callback, not to the service.
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<FromAbroadData>> call, @NonNull Throwable t) {
                // Runs when no usable HTTP reply was obtained, such as a network error or a body
                // that could not be converted. There is no status code here, so the throwable goes
                // to handleException instead of handleHttpError.
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Sends a LineTokenRequest built from the line and customer identifiers to getHashedTripletta.
     */
    @Override
    public void requestRecovery(@NonNull String contractId, @NonNull String lineId, @NonNull String lineType, @NonNull String userType, @NonNull String customerId, @NonNull String stack,
                                final @NonNull WindService.ApiCallback<HashedTriplettaResponse> callback) {
        // The constructor's argument order differs from this method's parameter order: customerId
        // comes first, then contractId. All six are Strings, so reordering them still compiles but
        // sends the values in the wrong fields.
        LineTokenRequest params = new LineTokenRequest(customerId, contractId, lineId, lineType, userType, stack);

        api.getHashedTripletta(params).enqueue(new retrofit2.Callback<HashedTriplettaResponse>() {
            @Override
            public void onResponse(@NotNullParam Call<HashedTriplettaResponse> call, @NotNullParam Response<HashedTriplettaResponse> response) {
                // Only the status is tested here, unlike updateNotifications. A 2xx reply with an
                // empty body therefore reaches onSuccess with null, and callers must accept a null
                // body. Several methods below follow the same rule.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NotNullParam Call<HashedTriplettaResponse> call, @NotNullParam Throwable throwable) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    /**
     * Fetches the PSD2 top-up result for the given payment method and customer, tagged with the
     * session's stack type.
     */
    @Override
    public void fetchProfileUpdate(@NonNull String paymentMethod,
                                   @NonNull String customerId,
                                   @NonNull Psd2RequestBody psd2RequestBody,
                                   @NonNull final WindService.ApiCallback<BaseModel<TopUpResultPsd2Response>> callback) {
        // When SessionState has no stack type, an empty string is sent instead of failing.
        // fetchOrders uses the same fallback.
        SessionState.Companion companion = SessionState.Companion;
        String stackType = companion.getInstance().getStackType() != null ? companion.getInstance().getStackType().name() : "";

        api.topUpResult(
                paymentMethod,
                stackType,
                customerId,
                psd2RequestBody
        ).enqueue(new retrofit2.Callback<BaseModel<TopUpResultPsd2Response>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<TopUpResultPsd2Response>> call, @NonNull Response<BaseModel<TopUpResultPsd2Response>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<TopUpResultPsd2Response>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    @Override
    public void sendPreferences(@NonNull String contractId,
                                @NonNull String lineId,
                                @NonNull SubmitAutoRechargeWithinOrderRequest activationInfo,
                                @NonNull final WindService.ApiCallback<Void> callback) {
        // The activation info is sent as the request body. The reply carries no content, so the
        // callback is typed Void.
        api.autoRechargeWithinOrderSubmit(
                contractId,
                lineId,
                activationInfo
        ).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if(response.isSuccessful()){
                    // Success is reported with a null body because the endpoint returns nothing to
                    // pass on.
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
     * Updates the basket payment method, prefixed with the session's stack type.
     */
    @Override
    public void fetchPhoneInfo(@NonNull PaymentMethodRequest basketPaymentMethodRequest,
                               final WindService.ApiCallback<BaseModel<BasketPaymentResponse>> callback) {
        // Requires SessionState to already hold a stack type. If it has none,
        // getStackType().name() throws before the request is built and the callback never runs.
        // fetchProfileUpdate and fetchOrders send an empty string in that case instead.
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
     * flagCampaign, isTied and addOnType may be null. They are passed to changeOrderSubcategories
     * unchanged, with no defaults filled in here.
     */
    @Override
    public void updateService(@NonNull String contractId,
                              @NonNull String lineId,
                              @NonNull String categoryId,
                              @Nullable Boolean flagCampaign,
                              @Nullable Boolean isTied,
                              @Nullable String addOnType,
                              @NonNull final WindService.ApiCallback<BaseModel<ChangeOrderSubcategoriesResponse>> callback) {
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
     * Requests the catalog for one customer and line. The callback receives PortfolioCategories.
     */
    @Override
    public void fetchPaymentMethods(@NonNull String customerId,
                                    @NonNull String customerType,
                                    @NonNull String contractId,
                                    @NonNull String lineId,
                                    @NonNull String lineType,
                                    @NonNull final WindService.ApiCallback<BaseModel<PortfolioCategories>> callback) {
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
     * Checks whether an offer change is allowed before it is ordered.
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
                                  @NonNull final WindService.ApiCallback<BaseModel<ChangeOrderCheckResponse>> callback) {
        // Only offerCode, restart, campaignCode and verifyCompatibility go into the
        // CatalogOrderPayload. channel, paymentType and flagCampaign are passed to offerCheck as
        // separate arguments. The payload's last field is always null from this method.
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
     * Requests the debits/credits balance for a single line. No contract or customer identifier is
     * sent.
     */
    @Override
    public void fetchSubscriptionInfo(@NonNull String lineId,
                                      @NonNull final WindService.ApiCallback<BaseModel<DebitsCreditsBalanceResponse>> callback) {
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
     * Fetches the PSD2 bill payment result for a customer.
     */
    @Override
    public void fetchOrders(@NonNull String customerId,
                            @NonNull PSD2BillsRequest request,
                            boolean flagFarc,
                            String pmt,
                            final @NonNull WindService.ApiCallback<BaseModel<BillingPayResult>> callback) {
        SessionState.Companion companion = SessionState.Companion;
        String stackType = companion.getInstance().getStackType() != null ? companion.getInstance().getStackType().name() : "";

        // pmt goes first, ahead of stackType and customerId. This follows billingPayPSD2Result's
        // parameter order, not this method's.
        api.billingPayPSD2Result(pmt, stackType, customerId, request).enqueue(new Callback<BaseModel<BillingPayResult>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<BillingPayResult>> call, @NonNull Response<BaseModel<BillingPayResult>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<BillingPayResult>> call, @NonNull Throwable throwable) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    /**
     * Requests the list of operators from mnpOperators. A 2xx reply with an empty body is treated
     * as an error.
     */
    @Override
    public void fetchAllLines(@NonNull final WindService.ApiCallback<BaseModel<List<Operator>>> callback) {
        api.mnpOperators().enqueue(new Callback<BaseModel<List<Operator>>>() {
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
                             @NonNull final WindService.ApiCallback<ApiErrorWrapper> callback) {
    api.customerBillingQuanedexTrafficDetail(
            contractId,
            lineId,
            new EditQuanedexTrafficDetail(active)
    ).enqueue(new Callback<ApiErrorWrapper>() {
            @Override
            public void onResponse(@NonNull Call<ApiErrorWrapper> call, @NonNull Response<ApiErrorWrapper> response) {
                // The body is not tested for null, so onSuccess can receive a null ApiErrorWrapper
                // on a 2xx reply with no content.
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
     * Calls validateCdcCancel for the given transaction. The callback receives the String result
     * wrapped in BaseModel.
     */
    @Override
    public void fetchTicket(@NonNull String customerId,
                            @NonNull String lineId,
                            @NonNull String transactionId,
                            @NonNull final WindService.ApiCallback<BaseModel<String>> callback) {
        api.validateCdcCancel(customerId, lineId, transactionId).enqueue(new Callback<BaseModel<String>>() {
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

    @Override
    public void fetchAddressCheck(@NonNull String customerId,
                                  @NonNull BillingPaySubmissionRequestCDC bodyRequest,
                                  final @NonNull WindService.ApiCallback<BaseModel<BillDetails>> callback) {
        // Like fetchPhoneInfo, this needs a stack type in SessionState. Without one, the call
        // throws here synchronously and never reaches the API or the callback.
        String stackType = SessionState.Companion.getInstance().getStackType().name();
        api.paymentBillCDC(stackType, customerId, bodyRequest).enqueue(new Callback<BaseModel<BillDetails>>() {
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
     * The response is a bare BillingSummary, not wrapped in BaseModel. An empty 2xx body is routed
     * to handleHttpError.
     */
    @Override
    public void fetchAvailability(@NonNull String contractId,
                                  @NonNull String lineId,
                                  @NonNull final WindService.ApiCallback<BillingSummary> callback) {
        api.billingSummary(contractId, lineId).enqueue(new Callback<BillingSummary>() {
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
     * Asks whether an auto-recharge order is still pending for the line. Success always carries a
     * non-null CheckOrderPendingResponse.
     */
    @Override
    public void fetchCustomerSegment(@NonNull String contractId,
                                     @NonNull String lineId,
                                     final @NonNull WindService.ApiCallback<CheckOrderPendingResponse> callback) {
        api.autoRechargeCheckOrderPending(contractId, lineId).enqueue(new Callback<CheckOrderPendingResponse>() {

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
     * Loads offer details. popzCode decides which offers overload is used and which arguments are
     * actually sent.
     */
    @Override
    public void submitRating(@NonNull String offerCode, @NonNull String contractId, @NonNull String lineId, @NonNull String popzCode, @Nullable Integer code, @Nullable Float discountPrice, @NonNull
            final WindService.ApiCallback<BaseModel<OfferDetail>> callback) {
        // TextUtils.isEmpty is true for both null and "", so either value takes the shorter
        // overload in the else branch.
        if(!TextUtils.isEmpty(popzCode)){
            // lineId is passed through filterLineId before sending, in this branch and the other
            // one alike.
            api.offers(offerCode, contractId,
                    SessionState.Companion.getInstance().filterLineId(lineId), popzCode, code, discountPrice).enqueue(new Callback<BaseModel<OfferDetail>>() {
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
            // This overload takes no popzCode, code or discountPrice. Whenever popzCode is empty,
            // any code or discountPrice passed in is dropped.
            api.offers(offerCode, contractId, SessionState.Companion.getInstance().filterLineId(lineId)).enqueue(new Callback<BaseModel<OfferDetail>>() {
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
     * isPciFlow selects basketSubmitPci or basketSubmit. Both return the same response type and
     * share one callback, so results arrive the same way for either flow.
     */
    @Override
    public void sendSms(boolean isPciFlow, @NonNull BasketSubmitRequest request,
                        final WindService.ApiCallback<BaseModel<BasketSubmitResponse>> callback) {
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
     * Requests an OTP for number portability using the given MnpRequestOtp. The body is not
     * checked, so success may carry null.
     */
    @Override
    public void fetchDocument(@NonNull MnpRequestOtp mnpRequestOtp,
                              @NonNull final WindService.ApiCallback<BaseModel<MnpGenericResponse>> callback) {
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
     * Lists restartable products for a contract. Success may deliver a null body, and callers must
     * handle that before reading the list.
     */
    @Override
    public void fetchLines(final @NonNull String contractId, final WindService.ApiCallback<BaseModel<List<RestartableProduct>>> callback) {
        api.offersToRestart(contractId).enqueue(new Callback<BaseModel<List<RestartableProduct>>>() {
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
     * Loads store detail for one service in the given language. The result is a bare StoreDetail,
     * not wrapped in BaseModel, and may be null on a 2xx reply.
     */
    @Override
    public void fetchSchedule(@NonNull String serviceId,
                              @NonNull String languageId,
                              @NonNull final WindService.ApiCallback<StoreDetail> callback) {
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
}
