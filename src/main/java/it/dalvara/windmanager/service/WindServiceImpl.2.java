package it.dalvara.windmanager.service;

import app.api.model.BaseModel;
import app.basket.BasketAddRequest;
import app.brand.SessionState;
import app.errors2.ResponseErrorHandler;
import app.model2.ContractAgreementsOrdered;
import app.model3.ChangeOrderCreateResponse;
import app.model3.PortfolioCategories;
import app.payment.TiedContractLine;
import app.payment.TiedInfo;
import app.payment.TiedInfoRequest;
import app.payment.TiedPhone;
import app.plan.Logger;
import app.roaming.FromAbroadData;
import app.topup4.LineActivationRequest;
import app.topup4.PayPalTokenResult;
import app.topup4.PricesResponseChTopUp;
import app.topup4.SubmissionPSD2Response;
import app.topup4.SubmitAutoRechargeWithinOrderRequest;
import app.topup4.TopUpArchiveItem;

import billing.BillInfo;
import billing.BillInfoResponse;
import billing.BillToProof;
import billing.BillingPayCancelPSD2Response;
import billing.DebitsCredits;
import billing.GdpDebitsCreditsItem;
import billing.PSD2BillsRequest;
import billing.RechargeHistoryItem;
import billing.TiedPayment;
import billing.TiedPayments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import localization.Bill;

import nullability.NotNull;

import app.model7.RestartProductRequest;
import app.model7.RestartableProduct;
import app.model7.TargetAudience;

import preferences.SessionStore;

import recharge.DebitsCreditsRecharge;
import recharge.ProductList;

import it.dalvara.windmanager.model.offers.ChangeOrderOffer;
import it.dalvara.windmanager.service.api.WindAPI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each method enqueues one asynchronous call and returns at once; the outcome reaches the caller
 * only through the callback, together with the request that produced it. api and errorHandler are
 * used without null checks, so both must be assigned before any method is called.
 */
public class WindServiceImpl implements WindService {

    public WindAPI api;
    public String sessionToken;
    public ResponseErrorHandler errorHandler;
    public SessionStore session;

    /**
     * A 2xx with an empty body goes to the HTTP error handler rather than onSuccess. The callback
     * therefore receives only a non-null BillInfoResponse, although the bill info list taken from
     * it may itself be null.
     */
    @Override
    public void fetchRecharges(@NonNull String contractId, @NonNull String lineId, @NonNull String billCode, @NonNull String issueDate, @NonNull ServiceCallback<List<BillInfo>> callback) {
        api.contractsBillInfo(contractId, lineId, billCode, issueDate).enqueue(new Callback<BillInfoResponse>() {
            @Override
            public void onResponse(@NotNull Call<BillInfoResponse> call, @NotNull Response<BillInfoResponse> response) {
                if(response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body().getBillInfo(), call.request());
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
     * Any 2xx is passed on as is, so onSuccess can receive a null body. The same holds for every
     * method here that checks only isSuccessful.
     */
    @Override
    public void checkStatus(@NonNull String contractId, @NonNull String lineId, ServiceCallback<BaseModel<Boolean>> callback) {
        api.customerCheckFraud(contractId, lineId).enqueue(new Callback<BaseModel<Boolean>>() {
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
     * The session type is read from the shared SessionState when the call is made, not when the
     * result arrives.
     */
    @Override
    public void fetchReceipt(@NonNull String brand, @NonNull String lineId, ServiceCallback<BaseModel<String>> callback) {
        SessionState sessionState = SessionState.Companion.getInstanceLazy();
        // The enum constant's name is sent as the value, so renaming a constant changes what the
        // server receives.
        String sessionType = sessionState.getSessionType().name();
        api.debitsResidualCredit(sessionType, brand, lineId).enqueue(new Callback<BaseModel<String>>() {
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
     * The primitive price is boxed for the request, so the request never holds a null price.
     */
    @Override
    public void applyDiscount(@NonNull String contractId, @NonNull String productId, @NonNull String targetProductId, @NonNull TargetAudience method, @NonNull double price, ServiceCallback<BaseModel<Bill>> callback) {
        RestartProductRequest restartProductRequest = new RestartProductRequest(productId, targetProductId, method, Double.valueOf(price));
        api.restartProduct(contractId, restartProductRequest).enqueue(new Callback<BaseModel<Bill>>() {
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
     * On success the body is ignored (the call is typed Void). The caller gets the response
     * headers and status code through onHeadersWithCode instead of onSuccess.
     */
    @Override
    public void cancelOrder(@NonNull String cdf, @NonNull String billNumber, @NonNull String billStack, @NonNull ServiceCallback<Void> callback) {
        api.retrieveFarcBillDetail(cdf, billNumber, billStack).enqueue(new Callback<Void>() {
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

    /**
     * Both lists stay null until their source has loaded. publishItems merges only when both are
     * non-null, so the order in which the two loads finish does not matter.
     */
    public List<DebitsCredits> billingItems;
    public List<TopUpArchiveItem> creditRechargeList;
    public ServiceCallback<List<DebitsCreditsRecharge>> creditHistoryListener;

    // Once both sources are loaded, merges them newest first and hands the result to the listener
    public final synchronized void publishItems() {
        if (billingItems != null && creditRechargeList != null) {
            List<DebitsCreditsRecharge> combined = new ArrayList<>();
            for (DebitsCredits item : billingItems) {
                // A converter that returns null drops that item, so the merged list can be shorter
                // than the two sources together, or empty.
                DebitsCreditsRecharge converted = toDebitCreditItem(item);
                if (converted != null) {
                    combined.add(converted);
                }
            }
            for (TopUpArchiveItem item : creditRechargeList) {
                DebitsCreditsRecharge converted = toRechargeRecordFromQ(item);
                if (converted != null) {
                    combined.add(converted);
                }
            }

            Collections.sort(combined, new Comparator<DebitsCreditsRecharge>() {
                @Override
                public int compare(DebitsCreditsRecharge lhs, DebitsCreditsRecharge rhs) {
                    return compareByKeyAscending(lhs, rhs);
                }
            });
            // Collections.sort is stable, so items with equal keys keep their insertion order and
            // the reverse then flips it. Billing items A and a recharge item B with the same key
            // sort to [A, B] and come out as [B, A]. Recharge items therefore come first among
            // ties.
            Collections.reverse(combined);

            // Without a listener the merged list is dropped but both cached lists are kept. A
            // later call made after a listener is set can still publish them.
            if (creditHistoryListener != null) {
                // The merged list comes from two calls rather than one, so no request is passed.
                creditHistoryListener.onSuccess(combined, null);
                resetCreditCaches();
            }
        }
    }

    /**
     * The logged-in endpoint is the only one that uses customerId. When isLogged is false the
     * customer id is not sent at all.
     */
    @Override
    public void fetchServices(@NonNull String customerId, @NonNull String channel, boolean isLogged, @NonNull ServiceCallback<BaseModel<List<PricesResponseChTopUp>>> callback) {
        Call<BaseModel<List<PricesResponseChTopUp>>> request;
        if (isLogged) {
            request = api.topUpPricesLogged(customerId, channel);
        } else {
            request = api.topUpPricesNotLogged(channel);
        }
        request.enqueue(new Callback<BaseModel<List<PricesResponseChTopUp>>>() {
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

    @Override
    public void fetchBalances(@NonNull List<String> products, ServiceCallback<BaseModel<List<RestartableProduct>>> callback) {
        ProductList productList = new ProductList(products);
        api.getCustomPrices(productList).enqueue(new Callback<BaseModel<List<RestartableProduct>>>() {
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
     * Shares the instance lock with publishItems, so an error delivery and a merge never
     * interleave. A response wins over a throwable when both are given. When both are null, or no
     * listener is set, nothing is reported and the cached lists stay as they are.
     */
    public final synchronized void deliverItemsResult(final Response response, final Throwable throwable, final Request request) {
        if (creditHistoryListener != null) {
            if (response != null) {
                errorHandler.handleHttpError(response, this.creditHistoryListener, request);
                // The caches are reset only after the listener has been told about the error.
                resetCreditCaches();
            } else if (throwable != null) {
                errorHandler.handleException(throwable, this.creditHistoryListener, request);
                resetCreditCaches();
            }
        }
    }

    /**
     * As in fetchReceipt, the session type name is taken at call time and sent alongside the
     * payment method change.
     */
    @Override
    public void updateContact(@NonNull String customerId, @NonNull String lineId, @NonNull LineActivationRequest request, @NonNull ServiceCallback<BaseModel<SubmissionPSD2Response>> callback) {
        String sessionType = SessionState.Companion.getInstanceLazy().getSessionType().name();
        api.topUpModifyPaymentMethods(sessionType, customerId, lineId, request).enqueue(new Callback<BaseModel<SubmissionPSD2Response>>() {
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

    @Override
    public void generateToken(@NonNull BasketAddRequest request, @NonNull ServiceCallback<BaseModel<String>> callback) {
        api.basketAddItem(request).enqueue(new Callback<BaseModel<String>>() {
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
     * Retrofit yields a null body for a Void call, so onSuccess always receives null here.
     */
    @Override
    public void removeDevice(@NonNull String paypalAlias, @NonNull ServiceCallback<Void> callback) {
        api.paypalRemove(paypalAlias).enqueue(new Callback<Void>() {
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
     * Same two-source scheme as billingItems and creditRechargeList, guarded by the same instance
     * lock. Here the two lists are contractItems and cachedRecords.
     */
    public List<GdpDebitsCreditsItem> contractItems;
    public List<RechargeHistoryItem> cachedRecords;
    public ServiceCallback<List<DebitsCreditsRecharge>> debitsListener;

    /**
     * Mirrors deliverItemsResult for the debits listener. The response takes precedence over the
     * throwable. Nothing happens without a listener, and the caches are kept.
     */
    public final synchronized void deliverDebitsResult(final Response response, final Throwable throwable, final Request request) {
        if (debitsListener != null) {
            if (response != null) {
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
        if (contractItems != null && cachedRecords != null) {
            Logger.INSTANCE.debug("process debit credits", "dea");
            List<DebitsCreditsRecharge> combined = new ArrayList<>();
            for (GdpDebitsCreditsItem item : contractItems) {
                // Items the converter maps to null are left out of the merged list.
                DebitsCreditsRecharge converted = toNegatedDebitCreditItem(item) ;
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
            Collections.sort(combined, new Comparator<DebitsCreditsRecharge>() {
                @Override
                public int compare(DebitsCreditsRecharge lhs, DebitsCreditsRecharge rhs) {
                    return compareByKeyAscendingCopy(lhs, rhs);
                }
            });
            // Stable sort then reverse: among equal keys, the cachedRecords items end up ahead of
            // the contractItems items.
            Collections.reverse(combined);

            if (debitsListener != null) {
                Logger.INSTANCE.debug("listner is not null", "dea");
                // No single request produced this list, so null is passed in its place.
                debitsListener.onSuccess(combined, null);
                resetGdpCaches();
            }
        }
    }

    /**
     * A 2xx without a body is treated as an HTTP error, so onSuccess always gets a token result
     * object.
     */
    @Override
    public void fetchUserProfile(@NonNull ServiceCallback<PayPalTokenResult> callback) {
        api.payPalGetTokenV2().enqueue(new Callback<PayPalTokenResult>() {
            @Override
            public void onResponse(@NonNull Call<PayPalTokenResult> call, @NonNull Response<PayPalTokenResult> response) {
                if(response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    errorHandler.handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<PayPalTokenResult> call, @NonNull Throwable t) {
                errorHandler.handleException(t, callback, call.request());

            }
        });
    }


    /**
     * Any 2xx is forwarded, so the categories passed to onSuccess may be null.
     */
    @Override
    public void fetchLinkedLines(@NonNull String contractId, @NonNull String lineId, @NonNull ServiceCallback<PortfolioCategories> callback) {
        api.changeOrderCategories(contractId, lineId).enqueue(new Callback<PortfolioCategories>() {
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
     * Any HTTP error, or a 2xx without a body or data, is reported as a success with a null list.
     * Only transport failures reach the error handler, so callers must handle a null result.
     */
    @Override
    public void fetchDeals(@NonNull String lineId, @Nullable String contractId, @Nullable String lineStatus, @NonNull ServiceCallback<List<TiedPhone>> callback) {
        api.tiedInfo(new TiedInfoRequest(lineId, contractId, lineStatus)).enqueue(new Callback<BaseModel<TiedInfo>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<TiedInfo>> call, @NonNull Response<BaseModel<TiedInfo>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getDataValue() != null) {
                    callback.onSuccess(response.body().getDataValue().getPhoneBundlesValue(), call.request());
                } else {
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
     * The Void body is not read; success is signalled with an explicit null.
     */
    @Override
    public void updatePreferences(@NonNull String contractId, @NonNull String lineId, @NonNull SubmitAutoRechargeWithinOrderRequest activationInfo, @NonNull ServiceCallback<Void> callback) {
        api.autoRechargeWithinOrderSubmitV2(contractId, lineId, activationInfo).enqueue(new Callback<Void>() {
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
     * A 2xx whose body or data is missing is sent to the HTTP error handler even though the
     * response itself succeeded.
     */
    @Override
    public void fetchHistory(@NonNull String contractId, @NonNull String lineId, @NonNull ServiceCallback<List<TiedPayment>> callback) {
        api.tiedPayments(new TiedContractLine(contractId, lineId)).enqueue(new Callback<BaseModel<TiedPayments>>() {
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
     * The line id goes through filterLineId before it is sent, so the server receives the filtered
     * value, not the raw one. popzCode and flagCampaign may be null and are passed through as they
     * are.
     */
    @Override
    public void changeOrder(@NonNull String offerCode, @NonNull String contractId, @NonNull String lineId, @Nullable String popzCode, @Nullable String flagCampaign, boolean softMigration, @NonNull ServiceCallback<BaseModel<ChangeOrderOffer>> callback) {
        api.offers(offerCode, contractId, SessionState.Companion.getInstanceLazy().filterLineId(lineId), popzCode, flagCampaign, softMigration).enqueue(new Callback<BaseModel<ChangeOrderOffer>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<ChangeOrderOffer>> call, @NonNull Response<BaseModel<ChangeOrderOffer>> response) {
                // An empty 2xx body goes to the HTTP error handler, so onSuccess always receives a
                // non-null offer wrapper.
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
     * pmt is not checked here and is passed on as the first argument, which may be null.
     */
    @Override
    public void fetchTransactions(@NonNull String customerId, @NonNull PSD2BillsRequest request, boolean flagFarc, String pmt, @NonNull ServiceCallback<BaseModel<BillingPayCancelPSD2Response>> callback) {
        SessionState sessionState = SessionState.Companion.getInstanceLazy();
        String sessionType = sessionState.getSessionType().name();
        // The callback is built before the call so that the same handler object is handed to
        // enqueue. Results still arrive only asynchronously.
        Callback<BaseModel<BillingPayCancelPSD2Response>> responseCallback = new Callback<BaseModel<BillingPayCancelPSD2Response>>() {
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
        api.billingPayPSD2Cancel(pmt, sessionType, customerId, request).enqueue(responseCallback);
    }

    /**
     * Any 2xx is forwarded unchecked, so the check response handed to onSuccess may be null.
     */
    @Override
    public void fetchBillDetails(@NonNull String contractId, @NonNull String lineId, @NonNull String adminNumber, @NonNull ServiceCallback<ChangeOrderCreateResponse> callback) {
        api.changeOrderCheck(contractId, lineId, adminNumber).enqueue(new Callback<ChangeOrderCreateResponse>() {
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
     * countryId is sent as given, with no validation. A 2xx with no body reaches onSuccess as
     * null.
     */
    @Override
    public void fetchCredit(@NonNull String contractId, @NonNull String lineId, @NonNull String countryId, @NonNull ServiceCallback<FromAbroadData> callback) {
        api.ratesFromAbroad(contractId, lineId, countryId).enqueue(new Callback<FromAbroadData>() {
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

    @Override
    public void fetchContract(@NonNull String contractId, @NonNull String lineId, @NonNull ServiceCallback<BaseModel<ContractAgreementsOrdered>> callback) {
        api.contractsAgreements(contractId, lineId).enqueue(new Callback<BaseModel<ContractAgreementsOrdered>>() {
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
     * An empty body on a 2xx is treated as an HTTP error, so onSuccess never sees a null list. An
     * empty list still counts as success.
     */
    @Override
    public void fetchAllContracts(@NonNull ServiceCallback<List<BillToProof>> callback) {
        api.paymentProofRetrieve().enqueue(new Callback<List<BillToProof>>() {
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
}
