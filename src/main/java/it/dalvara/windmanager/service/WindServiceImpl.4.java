package it.dalvara.windmanager.service;

import billing2.AccountPayment;
import app.api.model.BaseModel;
import app.basket.BasketCreateRequest;
import app.basket.BasketPaymentMethodRequest;
import app.basket.BasketPaymentResponse;
import localization.Bill;
import billing.BillDetails;
import billing.BillingPaySubmissionRequestPaypalPSD2;
import billing.DebitsCredits;
import billing.GdpDebitsCreditsItem;
import billing.TrafficInfo;
import cybera.model.CyberaParameters;
import cybera.model.CyberaRequest;
import app.brand.SessionState;
import app.model2.ContractAgreement;
import app.model2.LineTokenV2Request;
import app.errors2.ResponseErrorHandler;
import app.category.Installment;
import log.LogMessageRequest;
import nullability.NotNull;
import app.model3.CampaignDopRecontactAutorechargeBackOfficeRequest;
import app.model3.HashedTriplettaResponse;
import app.model3.OptionRemoveCheckRequest;
import app.model3.OptionRemoveCheckResponse;
import payment.BarcodeResponse;
import session.SessionStorage;
import app.sim.token.SecondSimEncryptedTokenRequest;
import app.model7.SplashImageResponse;
import app.store.model.ContractSummary;
import store.StoreSubmitRequest;
import subscription.SubscriptionHistoryRequest;
import subscription.SubscriptionItem;
import app.model5.BillingSummaryRequest;
import app.model5.BillingSummaryResponse;
import app.ticket.TicketEntry;
import app.topup4.LineActivationRequest;
import app.topup4.PayPalTokenResult;
import app.topup4.Psd2ResultResponse;
import app.topup4.SubmissionPSD2Response;
import app.topup4.TopUpArchiveItem;
import app.topup4.ValidateCreditCardAliasSubmissionRequest;
import app.category.VasResponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.dalvara.windmanager.service.api.WindAPI;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each method enqueues one asynchronous Retrofit call and returns at once. The callback is told
 * exactly once: onSuccess with the body and the originating request on a 2xx reply, otherwise the
 * error handler with the response or the throwable. fetchSettings is the one exception to this
 * routing.
 */
public class WindServiceImpl implements WindService {

    public Callback2<List<Installment>> installmentsCallback;
    public List<DebitsCredits> billingItems;
    public List<TopUpArchiveItem> topUpArchiveItems;
    public List<GdpDebitsCreditsItem> gdpDebitsCreditsItems;
    /**
     * Every method dereferences api immediately, so it must be assigned before any call, or the
     * method throws before anything is enqueued.
     */
    public WindAPI api;
    public SessionStorage sessionStorage;
    public ResponseErrorHandler errorHandler;
    public String sessionToken;

    @Override
    public void barcodeGenerate(@NonNull String lineId, @NonNull String amount, Callback2<BaseModel<BarcodeResponse>> callback) {

        api.barcodeGenerate(lineId, amount).enqueue(new Callback<BaseModel<BarcodeResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<BarcodeResponse>> call, Response<BaseModel<BarcodeResponse>> response) {

                // isSuccessful() covers HTTP 200 to 299. The body can still be null, for example
                // on a 204 reply, and that null is passed to onSuccess unchanged.
                if (response.isSuccessful())
                {
                    callback.onSuccess(response.body(), call.request());
                }
                else
                {
                    // Non-2xx replies go to this instance's error handler together with the
                    // caller's callback and the original request, so the handler decides how the
                    // caller is told.
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<BarcodeResponse>> call, Throwable t) {
                // onFailure covers errors where no usable HTTP response exists, such as network or
                // conversion failures. They reach the caller through handleException, not through
                // onSuccess.
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    @Override
    public void basketDocumentTied(String contractId, String lineId, @NonNull String basketId, Callback2<BaseModel<String>> callback) {

        api.basketDocumentTied(contractId, lineId, basketId).enqueue(new Callback<BaseModel<String>>() {
            @Override
            public void onResponse(Call<BaseModel<String>> call, Response<BaseModel<String>> response) {
                // Only a 2xx status counts as success; the String payload inside BaseModel is
                // passed through without inspection.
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
     * Unlike every other method in this class, this one never reaches the error handler. Every
     * outcome, network errors included, ends in a single onSuccess call.
     */
    @Override
    public void fetchSettings(@NonNull Callback2<SplashImageResponse> callback) {

        api.getSplashImage().enqueue(new Callback<SplashImageResponse>() {
            @Override
            public void onResponse(@NonNull Call<SplashImageResponse> call, @NonNull Response<SplashImageResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    // An HTTP error is not reported as a failure here. The callback gets onSuccess
                    // with a null body, so callers must treat null as "no splash settings" and
                    // should not wait for an error path.
                    callback.onSuccess(null, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<SplashImageResponse> call, @NonNull Throwable t) {
                // A transport failure also ends in onSuccess, with both body and request null.
                // Code reading the request in this callback has to allow for null.
                callback.onSuccess(null, null);
            }
        });
    }

    @Override
    public void fetchVouchers(@NonNull SubscriptionHistoryRequest historyRequest, @NonNull Callback2<BaseModel<List<SubscriptionItem>>> callback) {

        api.veryProtettiHistory(historyRequest).enqueue(new Callback<BaseModel<List<SubscriptionItem>>>() {
            @Override
            public void onResponse(Call<BaseModel<List<SubscriptionItem>>> call, Response<BaseModel<List<SubscriptionItem>>> response) {
                // The history request is sent unchanged; any filtering by date or type has to be
                // set on it by the caller.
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

    @Override
    public void fetchAlerts(@NonNull String customerId, @NonNull String billNumber, String startDate, String endDate, Callback2<BaseModel<List<AccountPayment>>> callback) {

        api.retrievePaymentTied(customerId, billNumber, startDate, endDate).enqueue(new Callback<BaseModel<List<AccountPayment>>>() {
            @Override
            public void onResponse(Call<BaseModel<List<AccountPayment>>> call, Response<BaseModel<List<AccountPayment>>> response) {
                // startDate and endDate carry no annotation and are passed to the API as given,
                // possibly null; customerId and billNumber are expected non-null.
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

    @Override
    public void submitFeedback(@NonNull StoreSubmitRequest storeSubmitRequest, @NonNull Callback2<ContractSummary> callback) {

        api.windStoreSubmit(storeSubmitRequest).enqueue(new Callback<ContractSummary>() {
            @Override
            public void onResponse(@NonNull Call<ContractSummary> call, @NonNull Response<ContractSummary> response) {

                // The callback receives the ContractSummary directly, not wrapped in BaseModel, so
                // callers read its fields without an envelope.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ContractSummary> call, @NonNull Throwable throwable) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    @Override
    public void fetchSubscriptions(@NonNull String customerId, @NonNull String lineId, @NonNull ValidateCreditCardAliasSubmissionRequest request, @NonNull Callback2<BaseModel<SubmissionPSD2Response>> callback) {

        api.validateCreditCardAlias(customerId, request).enqueue(new Callback<BaseModel<SubmissionPSD2Response>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<SubmissionPSD2Response>> call, @NonNull Response<BaseModel<SubmissionPSD2Response>> response) {

                // Success here only means the alias validation request was accepted over HTTP. Any
                // PSD2 outcome carried in the body is left to the caller to inspect.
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

    @Override
    public void fetchBundle(@NonNull String contractId, @NonNull String lineId, @NonNull Callback2<TrafficInfo> callback) {

        api.contractsTrafficSummary(contractId, lineId).enqueue(new Callback<TrafficInfo>() {
            @Override
            public void onResponse(@NonNull Call<TrafficInfo> call, @NonNull Response<TrafficInfo> response) {

                // A 2xx reply with an empty body is routed to the error handler as if it were an
                // HTTP error, so onSuccess here always receives a non-null TrafficInfo.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<TrafficInfo> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    @Override
    public void changeContact(@NonNull String customerId, @NonNull String transactionId, boolean changeEmail, @NonNull Callback2<BaseModel<Psd2ResultResponse>> callback) {

        // name() is called directly on the stack type, so it must already be set on the session. A
        // null stack type throws here before any request is enqueued, and the callback is never
        // told.
        String stackToken = SessionState.Companion.getInstance().getStackType().name();

        api.addCreditCardAliasPSD2Result(stackToken, customerId, transactionId, changeEmail).enqueue(new Callback<BaseModel<Psd2ResultResponse>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<Psd2ResultResponse>> call, @NonNull Response<BaseModel<Psd2ResultResponse>> response) {

                // changeEmail is forwarded as a plain boolean, so it can never be null on the
                // wire.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<Psd2ResultResponse>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    @Override
    public void sendVerificationCode(@NonNull String contractId, @NonNull String lineId, @NonNull ContractAgreement contractAgreement, @NonNull Callback2<BaseModel<String>> callback) {

        api.postContractsAgreements(contractId, lineId, contractAgreement).enqueue(new Callback<BaseModel<String>>() {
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
    public void fetchContractStatus(@NonNull String contractId, @NonNull String lineId, @NonNull String message, Callback2<BaseModel<Bill>> callback) {

        // The free-text message is wrapped in a LogMessageRequest body, and the reply is read as a
        // BaseModel<Bill>.
        LogMessageRequest request = new LogMessageRequest(message);
        api.logMessage(contractId, lineId, request).enqueue(new Callback<BaseModel<Bill>>() {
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

    @Override
    public void fetchOtp(@NonNull BasketPaymentMethodRequest request, Callback2<BaseModel<BasketPaymentResponse>> callback) {

        api.basketPaymentMethod(request).enqueue(new Callback<BaseModel<BasketPaymentResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<BasketPaymentResponse>> call, Response<BaseModel<BasketPaymentResponse>> response) {

                // A null BasketPaymentResponse body on a 2xx reply still reaches onSuccess, since
                // this branch does not check the body.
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

    @Override
    public void fetchSimStatus(@NonNull String customerId, @NonNull BillingPaySubmissionRequestPaypalPSD2 bodyRequest, @NonNull Callback2<BaseModel<BillDetails>> callback) {

        // Same precondition as changeContact: the session stack type must be non-null, or this
        // line throws and no callback fires.
        String stackToken = SessionState.Companion.getInstance().getStackType().name();

        api.paymentBillPaypal(stackToken, customerId, bodyRequest).enqueue(new Callback<BaseModel<BillDetails>>() {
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

    @Override
    public void validateCode(@NonNull BasketCreateRequest request, @NonNull Callback2<BaseModel<String>> callback) {

        api.basketCreateCustomerItem(request).enqueue(new Callback<BaseModel<String>>() {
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

    @Override
    public void fetchMsisdnInfo(@NonNull String lineId, @NonNull Callback2<VasResponse> callback) {

        api.getVasServices(lineId).enqueue(new Callback<VasResponse>() {
            @Override
            public void onResponse(@NonNull Call<VasResponse> call, @NonNull Response<VasResponse> response) {
                // As in fetchBundle, an empty 2xx body goes to handleHttpError, so onSuccess only
                // ever gets a non-null VasResponse.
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

    @Override
    public void registerDevice(@NonNull String contractCode, @NonNull String linedId, @NonNull String campaignCode, @NonNull String leadCode, @NonNull String collateralCode, @NonNull String optionCode, @NonNull String customerName, @NonNull String customerSurname, Callback2<BaseModel<String>> callback) {

        // The eight strings go into the request in the same order as the method parameters, so
        // adding or reordering one has to be done in both places.
        SecondSimEncryptedTokenRequest request = new SecondSimEncryptedTokenRequest(contractCode, linedId, campaignCode, leadCode, collateralCode, optionCode, customerName, customerSurname);
        api.secondSimEncryptedToken(request).enqueue(new Callback<BaseModel<String>>() {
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

    @Override
    public void sendNotification(@NonNull String value, @NonNull CyberaParameters parameters, @NonNull String contractId, @NonNull Boolean unlimited, @NonNull Callback2<Void> callback) {

        // unlimited is unboxed with booleanValue(), so a null Boolean throws a
        // NullPointerException before the request is built and the callback never fires.
        CyberaRequest request = new CyberaRequest(value, parameters, contractId, unlimited.booleanValue());
        api.handleTrafficCostCybera(request).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NotNull Call<Void> call, @NotNull Response<Void> response) {
                if (response.isSuccessful()) {
                    // The body type is Void, so the value passed to onSuccess is always null; only
                    // the fact that the call completed with a 2xx status matters.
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

    @Override
    public void fetchLineInfo(@NonNull String contractId, @NonNull String lineId, @NonNull Callback2<PayPalTokenResult> callback) {

        // The first argument is always the literal "MOBILE"; only contractId and lineId vary
        // between calls.
        api.payPalGetToken("MOBILE", contractId, lineId).enqueue(new Callback<PayPalTokenResult>() {
            @Override
            public void onResponse(@NonNull Call<PayPalTokenResult> call, @NonNull Response<PayPalTokenResult> response) {

                // An empty 2xx body goes to the error handler, so onSuccess only ever sees a
                // non-null PayPalTokenResult.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<PayPalTokenResult> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    @Override
    public void requestOtp(@NonNull String contractId, @NonNull String lineId, @NonNull String lineType, @NonNull String userType, @NonNull String loginType, @NonNull Callback2<HashedTriplettaResponse> callback) {

        // Arguments are passed as lineId then contractId, the reverse of this method's parameter
        // order. loginType is upper-cased before sending, so "pin" goes out as "PIN".
        LineTokenV2Request request = new LineTokenV2Request(lineId, contractId, lineType, userType, loginType.toUpperCase());
        api.getChatbotHashedTripletta(request).enqueue(new Callback<HashedTriplettaResponse>() {
            @Override
            public void onResponse(Call<HashedTriplettaResponse> call, Response<HashedTriplettaResponse> response) {

                // A null HashedTriplettaResponse on a 2xx reply is passed to onSuccess; only
                // fetchBundle, fetchMsisdnInfo and fetchLineInfo reject empty bodies.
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

    @Override
    public void validateLogin(@NonNull String campaign, @NonNull String type, @NonNull String msisdn, @NonNull Callback2<BaseModel<Boolean>> callback) {

        CampaignDopRecontactAutorechargeBackOfficeRequest request = new CampaignDopRecontactAutorechargeBackOfficeRequest(campaign, type, msisdn);
        api.campaignDopRecontactAutorechargeBackOffice(request).enqueue(new Callback<BaseModel<Boolean>>() {
            @Override
            public void onResponse(Call<BaseModel<Boolean>> call, Response<BaseModel<Boolean>> response) {
                // The Boolean inside BaseModel may be absent even on success; callers should not
                // unbox it without a null check.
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

    @Override
    public void fetchMerchants(@Nullable String serviceId, @NonNull String languageId, @NonNull Callback2<List<TicketEntry>> callback) {

        api.mobileTicketingList(serviceId, "EN").enqueue(new Callback<List<TicketEntry>>() {
            @Override
            public void onResponse(@NonNull Call<List<TicketEntry>> call, @NonNull Response<List<TicketEntry>> response) {

                // The list may be null on a 2xx reply and is handed over as is; an empty list and
                // a missing list are not told apart here.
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

    @Override
    public void changePlan(@NonNull String customerId, @NonNull String channel, @NonNull String paymentMethod, @NonNull LineActivationRequest request, @NonNull Callback2<BaseModel<SubmissionPSD2Response>> callback) {

        // When the session has no stack type, the empty string is sent instead of throwing, so the
        // request still goes out.
        String sessionStackType = SessionState.Companion.getInstance().getStackType() != null ? SessionState.Companion.getInstance().getStackType().name() : "";
        api.topUpSubmit(paymentMethod, sessionStackType, customerId, request).enqueue(new Callback<BaseModel<SubmissionPSD2Response>>() {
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

    @Override
    public void fetchServiceDetail(@NonNull OptionRemoveCheckRequest request, @NonNull Callback2<BaseModel<OptionRemoveCheckResponse>> callback) {

        // The session stack type must be non-null here; name() is called on it without a check,
        // unlike changePlan.
        String stackToken = SessionState.Companion.getInstance().getStackType().name();

        api.optionRemoveCheck(stackToken, request).enqueue(new Callback<BaseModel<OptionRemoveCheckResponse>>() {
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

    @Override
    public void fetchQuote(@NonNull BillingSummaryRequest billingSummaryRequest, @NonNull Callback2<BaseModel<BillingSummaryResponse>> callback) {

        api.chPaymentBillingSummary(billingSummaryRequest).enqueue(new Callback<BaseModel<BillingSummaryResponse>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<BillingSummaryResponse>> call, @NonNull Response<BaseModel<BillingSummaryResponse>> response) {

                // The billing summary request is forwarded unchanged, and the reply is not checked
                // beyond its HTTP status.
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
}
