package it.dalvara.windmanager.service;

import androidx.annotation.NonNull;

import app.api.model.BaseModel;
import app.model2.PaymentMethod;
import app.brand.SessionState;
import app.category.MsisdnWrapper;
import app.errors2.ResponseErrorHandler;
import app.line.LineOptionResponse;
import app.model3.ChangeOrderRemoveRequest;
import app.model3.OfferDetails;
import app.model5.ApiErrorWrapper;
import app.model5.LovParameters;
import app.model5.LovParametersRequest;
import app.model5.PaymentFlags;
import app.roaming.Continent;
import session.Session;
import app.topup4.Psd2ConfigResponse;
import app.topup4.TiedTopUpPricesRequest;
import app.topup4.TiedTopUpPricesResponse;
import billing.DebitsCredits;
import billing.GdpDebitsCredits;
import billing.GdpMovementsInput;
import billing.RechargeHistory;
import billing2.BillsResponse;
import billing2.CustomerCdfListInfo;
import billing2.FarcMdpResponse;
import billing2.PaymentProofRequest;
import cybera.model.CyberaItem;
import localization.Bill;
import mnp.MnpCheckElegibilityRequest;
import mnp.MnpCheckoutRequest;
import mnp.MnpCheckoutResponse;
import mnp.MnpProduct;
import mnp.MnpSubmitRequest;
import mnp.MnpSubmitResponse;
import app.model7.PasswordResetRequest;
import it.dalvara.windmanager.service.api.WindAPI;
import java.util.List;
import java.util.Map;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Query;

/**
 * Thin asynchronous wrapper over WindAPI. Every method builds a fresh Retrofit Call, so one
 * instance can run many requests at once without them sharing state. The outcome of each call goes
 * to exactly one route: a 2xx response goes to callback.onSuccess, a non-2xx response goes to the
 * error handler's handleHttpError, and a transport or conversion failure goes to handleException.
 * The originating request travels with each outcome so the receiver can tell calls apart. No
 * method blocks the caller.
 */
public class WindServiceImpl implements WindService {

    public Session session;
    /**
     * Must be set before any method is called. Every method dereferences it synchronously, so a
     * null here throws on the caller's thread before any request is made.
     */
    public WindAPI api;
    public List<DebitsCredits> billingItems;

    public ResponseErrorHandler errorHandler;

    public String sessionToken;

    /**
     * Sends the eligibility request and reports the product list. On a 2xx reply the body is
     * passed on as is, so the callback may receive null when the server returns no content.
     */
    @Override
    public void fetchAddonList(@NonNull MnpCheckElegibilityRequest request, final ServiceCallback<BaseModel<List<MnpProduct>>> callback) {
        Call<BaseModel<List<MnpProduct>>> call = api.mnpCheckElegibility(request);
        call.enqueue(new Callback<BaseModel<List<MnpProduct>>>() {
            @Override
            public void onResponse(Call<BaseModel<List<MnpProduct>>> call, Response<BaseModel<List<MnpProduct>>> response) {
                // isSuccessful is true only for codes 200 to 299; every other code takes the else
                // branch.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    // WindServiceImpl.this is needed because inside the anonymous Callback a bare
                    // this is the Callback, not the service. The handler is looked up when the
                    // response arrives, not when the call is built.
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());

                }
            }

            @Override
            public void onFailure(Call<BaseModel<List<MnpProduct>>> call, Throwable throwable) {
                // Reached for I/O errors, cancellation and failures to parse the body, never for
                // HTTP error codes.
                getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    /**
     * Posts the customer CDF list info to retrieveFarcMdpHistory. It yields the same
     * FarcMdpResponse type as fetchOfferLimits, but this variant sends a request body instead of a
     * customer id and cdf.
     */
    @Override
    public void fetchFarcMdpHistory(@NonNull CustomerCdfListInfo customerCdfListInfo, final ServiceCallback<BaseModel<FarcMdpResponse>> callback) {
        Call<BaseModel<FarcMdpResponse>> call = api.retrieveFarcMdpHistory(customerCdfListInfo);
        call.enqueue(new Callback<BaseModel<FarcMdpResponse>>() {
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
     * Fetches the PSD2 configuration for the given environment; the reply is not wrapped in
     * BaseModel.
     */
    @Override
    public void fetchAccount(@qo.d_2 String env, @NonNull final ServiceCallback<Psd2ConfigResponse> callback) {
        Call<Psd2ConfigResponse> call = api.getPSD2Config(env);
        call.enqueue(new Callback<Psd2ConfigResponse>() {
            @Override
            public void onResponse(@NonNull Call<Psd2ConfigResponse> call, @NonNull Response<Psd2ConfigResponse> response) {
                // A 2xx reply with an empty body is sent to handleHttpError, so onSuccess never
                // receives null from this method. In that case the error handler is given a
                // Response whose isSuccessful is true.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Psd2ConfigResponse> call, @NonNull Throwable throwable) {
                getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    /**
     * Posts the payment proof for the customer and hands back the string result wrapped in
     * BaseModel.
     */
    @Override
    public void fetchTokenFor(@NonNull String customerId, @NonNull PaymentProofRequest paymentProofRequest, final ServiceCallback<BaseModel<String>> callback) {
        Call<BaseModel<String>> call = api.paymentProof(customerId, paymentProofRequest);
        call.enqueue(new Callback<BaseModel<String>>() {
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
     * Calls mnpStatusCheck for the line and hands back OfferDetails without a BaseModel wrapper.
     */
    @Override
    public void fetchInvoice(@NonNull String lineId, @NonNull final ServiceCallback<OfferDetails> callback) {
        Call<OfferDetails> call = api.mnpStatusCheck(lineId);
        call.enqueue(new Callback<OfferDetails>() {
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
    public void fetchRechargeOptions(@NonNull String contractId, @NonNull String lineId, @NonNull String billingAccountId, @NonNull final ServiceCallback<BaseModel<List<CyberaItem>>> callback) {
        Call<BaseModel<List<CyberaItem>>> call = api.trafficCostCybera(contractId, lineId, billingAccountId);
        call.enqueue(new Callback<BaseModel<List<CyberaItem>>>() {
            @Override
            public void onResponse(@qo.d_2 Call<BaseModel<List<CyberaItem>>> call, @qo.d_2 Response<BaseModel<List<CyberaItem>>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@qo.d_2 Call<BaseModel<List<CyberaItem>>> call, @qo.d_2 Throwable t) {
                getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    @Override
    public void sendMessage(@NonNull String contractId, @NonNull PaymentMethod pmt, @NonNull String status, @NonNull final ServiceCallback<BaseModel<String>> callback) {
        // The payment method is sent as its toString value, so changing PaymentMethod.toString
        // changes what the server receives. A null pmt throws here, synchronously, before anything
        // is enqueued.
        Call<BaseModel<String>> call = api.updatePaymentFlags(contractId, pmt.toString(), status);
        call.enqueue(new Callback<BaseModel<String>>() {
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
     * Sends the removal request to checkSecurityPack; on 2xx the ApiErrorWrapper body is handed on
     * unwrapped.
     */
    @Override
    public void fetchCostEstimate(@NonNull String contractId, @NonNull String lineId, @NonNull ChangeOrderRemoveRequest request, @NonNull final ServiceCallback<ApiErrorWrapper> callback) {
        Call<ApiErrorWrapper> call = api.checkSecurityPack(contractId, lineId, request);
        call.enqueue(new Callback<ApiErrorWrapper>() {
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
     * Submits the request through mnpSubmit and reports the submit response wrapped in BaseModel.
     */
    @Override
    public void fetchFile(@NonNull MnpSubmitRequest request, final ServiceCallback<BaseModel<MnpSubmitResponse>> callback) {
        Call<BaseModel<MnpSubmitResponse>> call = api.mnpSubmit(request);
        call.enqueue(new Callback<BaseModel<MnpSubmitResponse>>() {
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
    public void deactivate(@Query("contractId") @NonNull String contractId, @Query("productId") @NonNull String productId, @Query("targetProductId") @NonNull String targetProductId, final ServiceCallback<BaseModel<Bill>> callback) {
        Call<BaseModel<Bill>> call = api.deactivate(contractId, productId, targetProductId);
        call.enqueue(new Callback<BaseModel<Bill>>() {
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
     * Requests the password-reset payload for the msisdn and returns it as is, including a null
     * body on an empty 2xx reply.
     */
    @Override
    public void fetchPoints(@NonNull String msisdn, @NonNull final ServiceCallback<BaseModel<PasswordResetRequest>> callback) {
        Call<BaseModel<PasswordResetRequest>> call = api.getNetflixResetPwd(msisdn);

        call.enqueue(new Callback<BaseModel<PasswordResetRequest>>() {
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
     * The request parameter carries no non-null annotation; it goes to getLovParameters exactly as
     * passed.
     */
    @Override
    public void fetchRequestStatus(LovParametersRequest request, @NonNull final ServiceCallback<BaseModel<LovParameters>> callback) {
        Call<BaseModel<LovParameters>> call = api.getLovParameters(request);
        call.enqueue(new Callback<BaseModel<LovParameters>>() {
            @Override
            public void onResponse(Call<BaseModel<LovParameters>> call, Response<BaseModel<LovParameters>> response) {
                // As in fetchAccount, a 2xx reply without a body is sent to handleHttpError rather
                // than to onSuccess.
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

    @Override
    public void fetchServiceOptions(@NonNull String ropzCode, @NonNull List<String> tokenValue, @NonNull final ServiceCallback<BaseModel<TiedTopUpPricesResponse>> callback) {
        // A new TiedTopUpPricesRequest is built on every call from the code and the token list as
        // given.
        Call<BaseModel<TiedTopUpPricesResponse>> call = api.topUpTiedPrices(new TiedTopUpPricesRequest(ropzCode, tokenValue));
        call.enqueue(new Callback<BaseModel<TiedTopUpPricesResponse>>() {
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

    @Override
    public void checkNumber(MsisdnWrapper msisdnWrapper, final ServiceCallback<BaseModel<Boolean>> callback) {
        // msisdnWrapper is dereferenced right away to get the raw msisdn, so a null wrapper throws
        // on the caller's thread before anything is enqueued.
        Call<BaseModel<Boolean>> call = api.getCheckNetflixService(msisdnWrapper.getMsisdnRaw());

        call.enqueue(new Callback<BaseModel<Boolean>>() {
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
     * Posts the CDF list info for the customer to retrieveFattureV2; the result type matches
     * fetchCardDetails.
     */
    @Override
    public void fetchTariffDetail(@NonNull String customerId, @NonNull CustomerCdfListInfo customerCdfListInfo, final ServiceCallback<BaseModel<BillsResponse>> callback) {
        Call<BaseModel<BillsResponse>> call = api.retrieveFattureV2(customerId, customerCdfListInfo);
        call.enqueue(new Callback<BaseModel<BillsResponse>>() {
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

    @Override
    public void fetchCardDetails(@NonNull String customerId, @NonNull String cdf, final ServiceCallback<BaseModel<BillsResponse>> callback) {

        // The third argument to retrieveFatture is always null from this method.
        Call<BaseModel<BillsResponse>> call = api.retrieveFatture(customerId, cdf, null);
        call.enqueue(new Callback<BaseModel<BillsResponse>>() {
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
     * The callback is invoked only on a 2xx response. HTTP errors and transport failures never
     * reach it, so callers get no signal in those cases and must not wait on it.
     */
    @Override
    public void fetchConfig(String language, final ServiceCallback<BaseModel<Map<String, Object>>> callback) {
        Call<BaseModel<Map<String, Object>>> call = api.getBusinessiMessages(language);
        call.enqueue(new Callback<BaseModel<Map<String, Object>>>() {
            @Override
            public void onResponse(Call<BaseModel<Map<String, Object>>> call, Response<BaseModel<Map<String, Object>>> response) {
                if (response.isSuccessful()) {
                    // No null check on the body; an empty 2xx reply reaches onSuccess as null.
                    callback.onSuccess(response.body(), call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Map<String, Object>>> call, Throwable t) {
                // Do nothing
            }
        });
    }

    @Override
    public void lineOption(@NonNull String contractId, @NonNull String lineId, final ServiceCallback<BaseModel<List<LineOptionResponse>>> callback) {
        // The stack type is read from the session singleton when the call is built and sent as the
        // enum constant's name. A later change of stack therefore does not affect a request
        // already enqueued.
        Call<BaseModel<List<LineOptionResponse>>> call = api.lineOptions(SessionState.Companion.getInstanceLazy().getStackType().name(), contractId, lineId);
        call.enqueue(new Callback<BaseModel<List<LineOptionResponse>>>() {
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
     * Fetches FarcMdpResponse by customer id and cdf; fetchFarcMdpHistory is the variant that
     * takes a request body.
     */
    @Override
    public void fetchOfferLimits(@NonNull String customerId, @NonNull String cdf, final ServiceCallback<BaseModel<FarcMdpResponse>> callback) {
        Call<BaseModel<FarcMdpResponse>> call = api.retrieveFarcMdp(customerId, cdf);
        call.enqueue(new Callback<BaseModel<FarcMdpResponse>>() {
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
     * pec and cid carry no non-null annotation and go to customerBillingChangePecCid as given,
     * null included.
     */
    @Override
    public void fetchBillPreview(@NonNull String contractId, @NonNull String lineId, String pec, String cid, @NonNull final ServiceCallback<ApiErrorWrapper> callback) {
        Call<ApiErrorWrapper> call = api.customerBillingChangePecCid(contractId, lineId, pec, cid);
        call.enqueue(new Callback<ApiErrorWrapper>() {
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
     * Fetches the continent list; the callback type has no BaseModel wrapper because the
     * endpoint's Call yields the raw list.
     */
    @Override
    public void fetchAllOffers(@NonNull ServiceCallback<List<Continent>> callback) {
        Call<List<Continent>> call = api.continents();
        call.enqueue(new Callback<List<Continent>>() {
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
     * Sends the checkout request through mnpCheckout and reports the checkout response wrapped in
     * BaseModel.
     */
    @Override
    public void fetchCertificate(@NonNull MnpCheckoutRequest request, final ServiceCallback<BaseModel<MnpCheckoutResponse>> callback) {
        Call<BaseModel<MnpCheckoutResponse>> call = api.mnpCheckout(request);
        call.enqueue(new Callback<BaseModel<MnpCheckoutResponse>>() {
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
     * Reads the recharge history for the given movements input through topupHistory.
     */
    @Override
    public void fetchUserAccount(GdpMovementsInput gdpMovementsInput, final ServiceCallback<BaseModel<RechargeHistory>> callback) {
        Call<BaseModel<RechargeHistory>> call = api.topupHistory(gdpMovementsInput);
        call.enqueue(new Callback<BaseModel<RechargeHistory>>() {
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
     * GdpDebitsCredits instead of RechargeHistory.
     */
    @Override
    public void fetchDeliveryOptions(GdpMovementsInput gdpDebitsCreditsInput, final ServiceCallback<BaseModel<GdpDebitsCredits>> callback) {
        Call<BaseModel<GdpDebitsCredits>> call = api.debitsCreditsGDPV2(gdpDebitsCreditsInput);
        call.enqueue(new Callback<BaseModel<GdpDebitsCredits>>() {
            @Override
            public void onResponse(Call<BaseModel<GdpDebitsCredits>> call, Response<BaseModel<GdpDebitsCredits>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<GdpDebitsCredits>> call, Throwable throwable) {
                getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    @Override
    public void fetchMobileNumber(String contractId, @NonNull final ServiceCallback<BaseModel<PaymentFlags>> callback) {
        // contractId carries no non-null annotation and goes to getPaymentFlags as given.
        Call<BaseModel<PaymentFlags>> call = api.getPaymentFlags(contractId);
        call.enqueue(new Callback<BaseModel<PaymentFlags>>() {
            @Override
            public void onResponse(Call<BaseModel<PaymentFlags>> call, Response<BaseModel<PaymentFlags>> response) {
                // As in fetchAccount, an empty 2xx reply is sent to handleHttpError, so onSuccess
                // here always receives a non-null body.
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
