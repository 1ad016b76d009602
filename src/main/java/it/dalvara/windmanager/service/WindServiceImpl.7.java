package it.dalvara.windmanager.service;

import app.model2.FavoriteLineRequest;
import app.model2.Line;
import app.model2.UserIpResponse;
import app.model3.ChangeOrderCheckEligibilityResponse;
import app.model3.TokenCheckRequest;
import app.api.model.BaseModel;
import app.brand.SessionState;
import app.errors2.ResponseErrorHandler;
import session.Session;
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
import app.topup4.TopUpArchiveItem;
import recharge.DebitsCreditsRecharge;
import recharge.RechargeType;
import mnp.MnpProduct;
import mnp.MnpStartRequest;
import billing.DebitsCredits;
import billing.GdpDebitsCredits;
import billing.GdpDebitsCreditsItem;
import billing.GdpMovementsInput;
import billing.LineTrafficGdpInput;
import billing.LineTrafficResponse;
import billing.RechargeHistoryItem;
import billing2.BillingAlertResponse;
import billing2.CustomerCdfListInfo;
import firebase.ResultCode;
import shareddata.SharedDataInfo;
import response.GetAgreementResponse;
import response.LineDateQuery;
import response.PostAgreementResponse;
import it.dalvara.windmanager.service.api.WindAPI;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.BufferedSink;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every call is asynchronous through Retrofit's enqueue, and on Android Retrofit runs the
 * callbacks on the main thread by default. Each response leads either to callback.onSuccess or to
 * the error handler. Network errors, and exceptions while converting the response body, arrive in
 * onFailure.
 */
public class WindServiceImpl implements WindService {

    public static final String LOG_TAG = "WindServiceImpl";

    /**
     * These fields are public and are also replaced through the static setters below, so any
     * holder of the instance can swap them without going through this class.
     */
    public List<DebitsCredits> billingItems;
    public List<TopUpArchiveItem> topUpArchive;
    public List<GdpDebitsCreditsItem> contractItems;
    public List<RechargeHistoryItem> cachedRecords;
    public WindAPI api;
    public Session session;
    public ResponseErrorHandler errorHandler;
    public String sessionToken;

    /**
     * The endpoint returns no body, so success is reported with a null result.
     */
    @Override
    public void updateContacts(@NonNull String lineId, @NonNull String dbId, @NonNull String auth, @NonNull List<String> lines, @NonNull ServiceCallback<Void> callback) {
        // The stack label is read from the SessionState instance when updateContacts runs. If the
        // stack changes before the response arrives, the request still carries the old label.
        FavoriteLineRequest request = new FavoriteLineRequest(lineId, SessionState.Companion.getInstanceLazy().getStackLabel(), auth, dbId, lines);
        api.favoriteLine(request).enqueue(new Callback<Void>() {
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
     * Only isSuccessful() is checked. Retrofit's body() is null for 204 or 205 responses, so
     * onSuccess can receive null here and in every method built the same way.
     */
    @Override
    public void fetchServiceList(@NonNull String creditCardAlias, @NonNull ServiceCallback<BaseModel<List<Line>>> callback) {
        api.checkElmeLinLinesForCreditCard(creditCardAlias)
                .enqueue(new Callback<BaseModel<List<Line>>>() {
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
     * activationInfo is sent as the request body unchanged. On success there is no body, so
     * onSuccess gets null.
     */
    @Override
    public void saveBillingAddress(@NonNull String contractId, @NonNull String lineId, @NonNull SubmitAutoRechargeRequest activationInfo, @NonNull ServiceCallback<Void> callback) {
        api.autoRechargeSubmitV2(contractId, lineId, activationInfo)
                .enqueue(new Callback<Void>() {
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

    @Override
    public void fetchActivationStatus(@NonNull String contractId, @NonNull String lineId, @NonNull String familyCode, @NonNull ServiceCallback<SharedDataInfo> callback) {
        api.sharedDataInfo(contractId, lineId, familyCode)
                .enqueue(new Callback<SharedDataInfo>() {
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
     * Static forwarder that takes the instance explicitly. It only calls onRecordsError and adds
     * no handling of its own.
     */
    public static void notifyRecordsError(WindServiceImpl impl, Response response, Throwable throwable, Request request) {
        impl.onRecordsError(response, throwable, request);
    }

    /**
     * Static forwarder to onTopUpArchiveError, with the arguments passed through unchanged.
     */
    public static void notifyTopUpArchiveError(WindServiceImpl impl, Response response, Throwable throwable, Request request) {
        impl.onTopUpArchiveError(response, throwable, request);
    }

    public static void notifyTopUpArchiveLoaded(WindServiceImpl impl) {
        impl.onTopUpArchiveLoaded();
    }

    /**
     * Compares the parsed date-times, so an ascending sort puts the earliest record first. A null
     * from parseDateTime on the first argument throws NullPointerException.
     */
    public static int compareRecordsByDate(DebitsCreditsRecharge first, DebitsCreditsRecharge second) {
        return first.parseDateTime().compareTo(second.parseDateTime());
    }

    /**
     * Same ordering as compareRecordsByDate. The two return the same result for the same pair.
     */
    public static int compareArchiveRecordsByDate(DebitsCreditsRecharge first, DebitsCreditsRecharge second) {
        return first.parseDateTime().compareTo(second.parseDateTime());
    }

    /**
     * Wraps the body without its content length, so that it is sent chunked.
     */
    public static RequestBody wrapRequestBody(RequestBody body) {
        // Only contentType and writeTo are delegated. contentLength stays at OkHttp's default of
        // -1, which makes the body chunked. isOneShot stays at its default of false, so a wrapped
        // one-shot body looks repeatable to OkHttp.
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
     * Returns the field itself as a raw List, so callers can change the cache directly and must
     * cast the elements themselves.
     */
    public static List getCachedRecords(WindServiceImpl impl) {
        return impl.cachedRecords;
    }

    /**
     * The handler is read from the field when each response arrives, not when the call is
     * enqueued. Replacing errorHandler while calls are in flight changes which handler they report
     * to. If the field is null at that moment, the callback throws NullPointerException.
     */
    public static ResponseErrorHandler getErrorHandler(WindServiceImpl impl) {
        return impl.errorHandler;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through. The
     * raw List parameter skips the element-type check, so a list of the wrong type only fails with
     * ClassCastException when an element is read.
     */
    public static void setContractItems(WindServiceImpl impl, List items) {
        impl.contractItems = items;
    }

    /**
     * Same as setContractItems: the reference is stored as given, and the raw type defers any type
     * mismatch to the first read.
     */
    public static void setCachedRecords(WindServiceImpl impl, List records) {
        impl.cachedRecords = records;
    }

    /**
     * Same as setContractItems: the reference is stored as given, and the raw type defers any type
     * mismatch to the first read.
     */
    public static void setBillingItems(WindServiceImpl impl, List items) {
        impl.billingItems = items;
    }

    /**
     * Same as setContractItems: the reference is stored as given, and the raw type defers any type
     * mismatch to the first read.
     */
    public static void setTopUpArchive(WindServiceImpl impl, List items) {
        impl.topUpArchive = items;
    }

    public static void notifyRecordsLoaded(WindServiceImpl impl) {
        impl.onRecordsLoaded();
    }

    /**
     * Null input gives null output, so a list mapped with this method can hold nulls. Drop them
     * before sorting with compareRecordsByDate. The record type is always RECHARGE. The item's own
     * getType() goes into the sixth slot, and the second and last arguments are always null.
     */
    public final DebitsCreditsRecharge toRechargeRecord(RechargeHistoryItem rechargeHistoryItem) {
        if (rechargeHistoryItem != null) {
            return new DebitsCreditsRecharge(RechargeType.RECHARGE, null,
                 rechargeHistoryItem.lineId(), rechargeHistoryItem.amount(),
                rechargeHistoryItem.date(), rechargeHistoryItem.getType(), null);
        }
        return null;
    }

    /**
     * Mirrors toRechargeRecord for archive items. Phone, amount value and date-time string fill
     * the line, amount and date slots, and null input gives null output.
     */
    public final DebitsCreditsRecharge toRechargeRecordFromArchive(TopUpArchiveItem topUpArchive) {
        if (topUpArchive != null) {
            return new DebitsCreditsRecharge(RechargeType.RECHARGE, null,
                 topUpArchive.getPhone(), topUpArchive.getAmountValue(),
                topUpArchive.getDateTimeString(), topUpArchive.getTopUpType(), null);
        }
        return null;
    }

    @Override
    public void fetchUsageReport(LandingInputV2 landingInput, ServiceCallback<BaseModel<LandingOutput>> callback) {
        api.fetchLandingPageV2(landingInput)
                .enqueue(new Callback<BaseModel<LandingOutput>>() {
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

    @Override
    public void fetchMessages(@NonNull TokenCheckRequest tokenCheckRequest, @NonNull ServiceCallback<BaseModel<ArrayList<String>>> callback) {
        api.tokenCheck(tokenCheckRequest)
                .enqueue(new Callback<BaseModel<ArrayList<String>>>() {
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

    @Override
    public void fetchOffers(@NonNull LineServiceRequest request, ServiceCallback<BaseModel<List<LineServiceResponse>>> callback) {
        // The value is taken from name(), so renaming that constant changes the text sent with the
        // request.
        api.lineServices(SessionState.Companion.getInstanceLazy().getStackType().name(), request).enqueue(new Callback<BaseModel<List<LineServiceResponse>>>() {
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
     * Never reports failure to its callback. A non-2xx status gives onSuccess with a null body,
     * and a transport failure gives onSuccess with both body and request null. Callers must read a
     * null body as no result and check the request for null before using it.
     */
    @Override
    public void fetchSession(@NonNull ServiceCallback<UserIpResponse> callback) {
        api.getUserIp().enqueue(new Callback<UserIpResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserIpResponse> call, @NonNull Response<UserIpResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    // A non-2xx status goes to onSuccess rather than the error handler, so the
                    // error body is never handed to ResponseErrorHandler here.
                    callback.onSuccess(null, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserIpResponse> call, @NonNull Throwable throwable) {
                // This is the only failure path in the class that passes no request, so anything
                // that logs or inspects the request from this callback receives null.
                callback.onSuccess(null, null);
            }
        });
    }

    @Override
    public void fetchUsageLimits(@NonNull String lineId, @NonNull ServiceCallback<BaseModel<GetAgreementResponse>> callback) {
        api.gigaGreenGetAgreement(lineId).enqueue(new Callback<BaseModel<GetAgreementResponse>>() {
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
     * The result map is passed on as the server sent it, and a 2xx with no body gives onSuccess a
     * null value.
     */
    @Override
    public void fetchAppSettings(ServiceCallback<BaseModel<Map<String, String>>> callback) {
        api.retrieveErrorCodes().enqueue(new Callback<BaseModel<Map<String, String>>>() {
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
     * Success needs three things: a 2xx status, a non-null body, and a body status of OK or
     * WARNING. Any other status value sends the response to handleHttpError even though
     * isSuccessful() is true, so that handler also receives 2xx responses from this method.
     */
    @Override
    public void submitRequest(LineTrafficGdpInput lineTrafficGdpInput, ServiceCallback<BaseModel<LineTrafficResponse>> callback) {
        api.getTrafficSummaryGDP(lineTrafficGdpInput).enqueue(new Callback<BaseModel<LineTrafficResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<LineTrafficResponse>> call, Response<BaseModel<LineTrafficResponse>> response) {
                // WARNING counts as success, so a body passed to onSuccess may still carry a
                // warning status that the caller should inspect.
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
     * All arguments go to changeOrderCheckEligibility unchanged. softMigration is sent as a
     * primitive, so it is never null.
     */
    @Override
    public void submitPayment(@NonNull String lineId, boolean softMigration, @NonNull String actionParam, @NonNull String campaignId, @NonNull String collateralId, @NonNull ServiceCallback<BaseModel<ChangeOrderCheckEligibilityResponse>> callback) {
        api.changeOrderCheckEligibility(lineId, softMigration, actionParam, campaignId, collateralId).enqueue(new Callback<BaseModel<ChangeOrderCheckEligibilityResponse>>() {
            @Override
            public void onResponse(@qo.d_2 Call<BaseModel<ChangeOrderCheckEligibilityResponse>> call, @qo.d_2 Response<BaseModel<ChangeOrderCheckEligibilityResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@qo.d_2 Call<BaseModel<ChangeOrderCheckEligibilityResponse>> call, @qo.d_2 Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    @Override
    public void fetchInvoices(@NonNull MnpStartRequest request, ServiceCallback<BaseModel<List<MnpProduct>>> callback) {
        api.mnpGetNewOffer(request).enqueue(new Callback<BaseModel<List<MnpProduct>>>() {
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
     * A 2xx with no body goes to handleHttpError, so onSuccess here always gets a non-null body.
     * Most other methods here check only isSuccessful() and can pass null.
     */
    @Override
    public void fetchOptions(@NonNull String lineId, @NonNull String serviceCode, ServiceCallback<BaseModel<ServiceStatus>> callback) {
        api.fetchServiceStatus(lineId, serviceCode).enqueue(new Callback<BaseModel<ServiceStatus>>() {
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

    @Override
    public void checkEligibility(@NonNull LineDateQuery postAgreementRequest, @NonNull ServiceCallback<BaseModel<PostAgreementResponse>> callback) {
        api.gigaGreenPostAgreement(postAgreementRequest).enqueue(new Callback<BaseModel<PostAgreementResponse>>() {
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
     * isNewOffer is nullable and is passed to api.continents unchanged, so a null value reaches
     * the API layer as it is.
     */
    @Override
    public void fetchPromotions(@Nullable Boolean isNewOffer, @NonNull String lineId, @NonNull ServiceCallback<BaseModel<List<Continent>>> callback) {
        api.continents(isNewOffer, lineId).enqueue(new Callback<BaseModel<List<Continent>>>() {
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

    @Override
    public void fetchDeviceStatus(GdpMovementsInput gdpDebitsCreditsInput, ServiceCallback<BaseModel<GdpDebitsCredits>> callback) {
        api.debitsCreditsGDP(gdpDebitsCreditsInput).enqueue(new Callback<BaseModel<GdpDebitsCredits>>() {
            @Override
            public void onResponse(Call<BaseModel<GdpDebitsCredits>> call, Response<BaseModel<GdpDebitsCredits>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<GdpDebitsCredits>> call, Throwable throwable) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(throwable, callback, call.request());
            }
        });
    }

    @Override
    public void fetchSimDetails(@NonNull CustomerCdfListInfo customerCdfListInfo, ServiceCallback<BaseModel<BillingAlertResponse>> callback) {
        api.billingEvents(customerCdfListInfo).enqueue(new Callback<BaseModel<BillingAlertResponse>>() {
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
     * Same endpoint and the same acceptance rule as submitRequest. A change to the accepted status
     * values has to be made in both methods to keep them in step.
     */
    @Override
    public void submitForm(LineTrafficGdpInput lineTrafficGdpInput,
                                               ServiceCallback<BaseModel<LineTrafficResponse>> callback) {
        api.getTrafficSummaryGDP(lineTrafficGdpInput).enqueue(new Callback<BaseModel<LineTrafficResponse>>() {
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
     * As in fetchOptions, a 2xx with an empty body is treated as an error, so onSuccess always
     * gets a non-null body.
     */
    @Override
    public void fetchPlan(LineThresholdRequest request, @NonNull ServiceCallback<BaseModel<LineThreshold>> callback) {
        api.getLineThreshold(request).enqueue(new Callback<BaseModel<LineThreshold>>() {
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
     * Returns the server's list as received. A null body on 2xx reaches onSuccess unchanged.
     */
    @Override
    public void fetchPaymentHistory(@NonNull String contractId, @NonNull String lineId, @NonNull String billingAccountId,
                                              @NonNull ServiceCallback<BaseModel<List<Block>>> callback) {
        api.trafficCostBarring(contractId, lineId, billingAccountId).enqueue(new Callback<BaseModel<List<Block>>>() {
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

    @Override
    public void fetchRoaming(LandingInput landingInput, ServiceCallback<BaseModel<LandingOutput>> callback) {
        api.fetchLandingPage(landingInput).enqueue(new Callback<BaseModel<LandingOutput>>() {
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
}
