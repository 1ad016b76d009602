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
import app.session.Session;
import app.brand.SessionState;
import app.topup4.Psd2ResultResponse;
import app.topup4.TopUpArchiveItem;
import billing.CategoryDetail;
import billing.DebitsCredits;
import billing.GdpDebitsCredits;
import billing.GdpDebitsCreditsItem;
import billing.GdpMovementsInput;
import billing.RechargeHistory;
import billing.RechargeHistoryItem;
import billing.UsageCategory;
import it.dalvara.windmanager.model.offers.ChangeOrderParameters;
import it.dalvara.windmanager.service.api.WindAPI;
import localization.Bill;
import mgm.status.MgmStatusResponse;
import mnp.MnpDocumentUploadRequest;
import mnp.OtpVerificationRequest;
import nullability.NotNull;
import app.api.model.BaseModel;
import recharge.DebitsCreditsRecharge;
import recharge.RechargeKind;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements WindService over WindAPI with Retrofit's async enqueue. Most methods send one request
 * and hand each outcome either to the caller's Callback2 or to the error handler. fetchConsumption
 * and fetchCatalog each send two requests and keep partial results in the fields below, so this
 * instance holds one such request of each kind at a time.
 */
public class WindServiceImpl implements WindService {

    public static final String LOG_TAG = "WindServiceImpl";
    public static final String CHANNEL_MOBILE = "MOBILE";

    public @NonNull Session session;
    public @NonNull WindAPI api;
    public @NonNull ResponseErrorHandler errorHandler;
    public String sessionToken;

    /**
     * debitsListener, contractItems and cachedRecords belong to fetchCatalog and are cleared
     * together by resetGdpCaches.
     */
    public WindService.Callback2<List<DebitsCreditsRecharge>> debitsListener;
    public List<DebitsCredits> billingItems;
    public List<GdpDebitsCreditsItem> contractItems;
    /**
     * creditHistoryListener, billingItems and creditRechargeList belong to fetchConsumption and
     * are cleared together by resetCreditCaches.
     */
    public WindService.Callback2<List<DebitsCreditsRecharge>> creditHistoryListener;
    public List<TopUpArchiveItem> creditRechargeList;
    public List<RechargeHistoryItem> cachedRecords;

    public WindServiceImpl(final @NonNull WindAPI api,
                           final @NonNull ResponseErrorHandler errorHandler,
                           final @NonNull Session session,
                           final @NonNull String token) {

        this.api = api;
        this.session = session;
        this.errorHandler = errorHandler;
        this.sessionToken = token;
    }

    /**
     * MediaType.parse returns null for a string without a slash, such as "form-data", so the inner
     * body is created with no content type of its own.
     */
    public static RequestBody toFormDataBody(String s) {
        return wrapBody(RequestBody.create(MediaType.parse("form-data"), s));
    }

    @Override
    public void logout(@NonNull BasketDeleteRequest request) {
        api.basketDelete(request).enqueue(new Callback<BaseModel<BasketDeleteResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<BasketDeleteResponse>> call, Response<BaseModel<BasketDeleteResponse>> response) {

            }

            @Override
            public void onFailure(Call<BaseModel<BasketDeleteResponse>> call, Throwable t) {

            }
        });
    }

    @Override
    public void fetchContractInfo(@NonNull String userIdentifier,
                                     @NonNull final Callback2<BaseModel<UserProfile2>> cb) {

        api.loadProfileApp(userIdentifier).enqueue(new Callback<BaseModel<UserProfile2>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<UserProfile2>> call,
                                   @NonNull Response<BaseModel<UserProfile2>> response) {
                // Success here needs a non-null body as well as a 2xx code; a 2xx with no body
                // goes to handleHttpError.
                if (response.isSuccessful() && response.body() != null) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<UserProfile2>> call, @NonNull Throwable t) {

                getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }


    @Override
    public void fetchAccountSummary(@NonNull String customerId,
                               @NonNull String lineId,
                                    @NonNull final Callback2<CheckPendingContractsAgreementsResult> cb) {

        api.checkPendingContractsAgreements(customerId, lineId).enqueue(new Callback<CheckPendingContractsAgreementsResult>() {
            @Override
            public void onResponse(@NonNull Call<CheckPendingContractsAgreementsResult> call,
                                   @NonNull Response<CheckPendingContractsAgreementsResult> response) {

                // Any 2xx counts as success, so a response with no body reaches onSuccess with
                // null.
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

    @Override
    public void deleteAccount(@NonNull String customerId,
                                  @NonNull String lineId,
                                  @NonNull final Callback2<Void> cb) {

        api.autoRechargeDisable(customerId, lineId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call,
                                   @NonNull Response<Void> response) {

                // The response type is Void, so success always passes null; only the status code
                // matters.
                if (response.isSuccessful()) {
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

    @Override
    public void changeTariff(@NonNull String id,
                             @NonNull String channel,
                             @NonNull String role,
                             @NonNull String type,
                             @NonNull CatalogOfferDetailRequest catalogOfferDetailRequest,
                             @NonNull final Callback2<BaseModel<OfferDetail>> cb){

        api.catalogOfferDetail(id, channel, role, type, catalogOfferDetailRequest).enqueue(new Callback<BaseModel<OfferDetail>>() {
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

    @Override
    public void activateOrder(@NonNull String customerId,
                                          @NonNull String lineId,
                                          @NonNull String offerId,
                                          @Nullable List<ChangeOrderParameters> parameters,
                                          @Nullable List<String> parametersToRemove,
                                          boolean excludeUnchangeableParams,
                                          @NonNull String scenarioCheckCode,
                                          @NonNull final Callback2<ChangeOrderCreateResponse> cb){

        // offerId is sent both as a call argument and inside the body. ChangeOrderCreateRequest
        // takes parametersToRemove last, after scenarioCheckCode, unlike this method's order. Both
        // nullable lists pass through unchanged.
        api.changeOrderEdit(customerId, lineId, offerId, new ChangeOrderCreateRequest(offerId, parameters, excludeUnchangeableParams, scenarioCheckCode, parametersToRemove)).enqueue(new Callback<ChangeOrderCreateResponse>() {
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

    @Override
    public void fetchLineDetails(@NonNull String customerId, @NonNull String lineId, final Callback2<BaseModel<Installment>> cb) {
        api.retrieveInstallment(customerId, lineId).enqueue(new Callback<BaseModel<Installment>>() {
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


    @Override
    public void updateSubscription(@NonNull String id,
                           @NonNull String transactionId,
                           boolean rememberPayPalAccount,
                           @NonNull final Callback2<BaseModel<Psd2ResultResponse>> cb) {

        // The stack type is read from SessionState on every call, so a change there applies to the
        // next request. It is sent as the enum constant's name().
        String stackType = SessionState.Companion.getInstanceLazy().getStackType().name();
        api.elmeLinPSD2Result(stackType, id, transactionId, rememberPayPalAccount).enqueue(new Callback<BaseModel<Psd2ResultResponse>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<Psd2ResultResponse>> call, @NonNull Response<BaseModel<Psd2ResultResponse>> response) {
                if (response.isSuccessful()) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<Psd2ResultResponse>> call, @NonNull Throwable t) {

                getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });

    }

    @Override
    public void searchProducts(@NonNull String customerId,
                               @Nullable String lineId,
                               @Nullable String productFlag,
                               @NonNull final Callback2<BaseModel<TiedInfo>> cb){
        // lineId and productFlag may be null and go into the request as given.
        api.tiedInfo(new TiedInfoRequest(customerId, lineId, productFlag)).enqueue(new Callback<BaseModel<TiedInfo>>() {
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


    @Override
    public void fetchAddresses(@NonNull String customerId, @NonNull String lineId, @NonNull final Callback2<List<DebitsCredits>> cb){

        api.contractsCreditDebitsCredits(customerId, lineId).enqueue(new Callback<List<DebitsCredits>>() {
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

    @Override
    public void fetchPrices(List<String> accountIdList, @NonNull final Callback2<BaseModel<UnregisterAccountResponse>> cb){

        UnregisterAccountRequest unregisterAccountRequest = new UnregisterAccountRequest(accountIdList);
        api.unregisterAccount(unregisterAccountRequest).enqueue(new Callback<BaseModel<UnregisterAccountResponse>>() {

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

    @Override
    public void fetchNotifications(@NonNull String customerId, @NonNull final Callback2<BaseModel<Bill>> cb) {
        api.deactivateNetflix(customerId).enqueue(new Callback<BaseModel<Bill>>() {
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

    @Override
    public void fetchTariffs(@NonNull String userIdentifier,
                            @NonNull String destinationNumber,
                            @NonNull UsageCategory filter,
                                @Nullable String paginationKey,
                                @NonNull final Callback2<List<CategoryDetail>> cb){
        // The wire value of filter is whatever UsageCategory.toString() returns, so changing that
        // method changes this request.
        api.contractsTrafficDetails(userIdentifier, destinationNumber, filter.toString(), paginationKey).enqueue(new Callback<List<CategoryDetail>>() {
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
        creditHistoryListener = null;
        billingItems = null;
        creditRechargeList = null;
    }

    // Clears the listener and the partial results of a GDP movements request.
    public final void resetGdpCaches() {
        debitsListener = null;
        contractItems = null;
        cachedRecords = null;
    }

    // Converts a debit/credit entry; an unparsable amount counts as zero.
    public final DebitsCreditsRecharge mapDebitsCredits(DebitsCredits debitsCredits) {
        if (debitsCredits == null) {
            return null;
        }
        double amount = 0.0;
        try {
            amount = Double.parseDouble(debitsCredits.getAmount());
        } catch (Throwable e) {}
        return new DebitsCreditsRecharge(RechargeKind.DEBITCREDIT, debitsCredits.getDate(), debitsCredits.getDescription(),
                amount, debitsCredits.getType(), null, debitsCredits.getAmountValue());
    }

    // Converts a GDP debit/credit entry, negating its amounts.
    public final DebitsCreditsRecharge mapGdpDebitsCredits(GdpDebitsCreditsItem debitsCredits) {
        if (debitsCredits == null) {
            return null;
        }
        double amount = 0.0;
        try {
            amount = Double.parseDouble(debitsCredits.getAmount()) * -1.0;
            if (debitsCredits.getAmountValue() != null) {
                // This runs only after the amount parses. If parsing throws, amount stays 0.0 and
                // amountValue keeps its original sign.
                debitsCredits.setAmountValue(debitsCredits.getAmountValue() * -1.0);
            }
        } catch (Throwable e) {}
        return new DebitsCreditsRecharge(RechargeKind.DEBITCREDIT, debitsCredits.getDate(), debitsCredits.getDescription(),
                amount, debitsCredits.getType(), null, debitsCredits.getAmountValue());
    }

    @Override
    public void fetchConsumption(@NonNull String identifier,
                               @NonNull String amount,
                               final Callback2<List<DebitsCreditsRecharge>> cb){
        // Clears the previous listener and partial lists before registering cb, so lists left by
        // an earlier request are not merged into this one. A second call before the first finishes
        // replaces the listener, and late callbacks from the first still write into the same
        // fields.
        resetCreditCaches();

        creditHistoryListener = cb;

        // The two requests run in parallel and may finish in either order. Each stores its own
        // list and then calls mergeCreditResults, so merging runs once per arrival.
        api.contractsCreditRechargeHistory(identifier, amount).enqueue(new Callback<List<TopUpArchiveItem>>() {
            @Override
            public void onResponse(@NonNull Call<List<TopUpArchiveItem>> call, @NonNull Response<List<TopUpArchiveItem>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    setCreditRechargeList(WindServiceImpl.this, response.body());
                    mergeCreditResults(WindServiceImpl.this);
                } else {
                    // HTTP errors and transport failures from either request go through
                    // onCreditError, with whichever of response or throwable applies; the other is
                    // null.
                    onCreditError(WindServiceImpl.this, response, null, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<TopUpArchiveItem>> call, @NonNull Throwable t) {
                onCreditError(WindServiceImpl.this, null, t, call.request());
            }
        });

        api.contractsCreditDebitsCredits(identifier, amount).enqueue(new Callback<List<DebitsCredits>>() {
            @Override
            public void onResponse(@NonNull Call<List<DebitsCredits>> call, @NonNull Response<List<DebitsCredits>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    setBillingItems(WindServiceImpl.this, response.body());
                    mergeCreditResults(WindServiceImpl.this);
                } else {
                    onCreditError(WindServiceImpl.this, response, null, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<DebitsCredits>> call, @NonNull Throwable t) {
                onCreditError(WindServiceImpl.this, null, t, call.request());
            }
        });
    }

    @Override
    public void fetchCatalog(@NonNull GdpMovementsInput body,
                             final Callback2<List<DebitsCreditsRecharge>> cb) {

        // The same reset-then-register order as fetchConsumption applies: stale partial lists are
        // cleared before the new listener is stored, and a later call replaces the listener.
        resetGdpCaches();
        debitsListener = cb;
        Logger.shared.debug("Start DebitCredits", "dea");
        // Both requests use the same body and run in parallel. Each stores its items and calls
        // mergeGdpResults, so merging runs once per arrival, in no fixed order.
        api.topupHistory(body).enqueue(new Callback<BaseModel<RechargeHistory>>() {
            @Override
            public void onResponse(Call<BaseModel<RechargeHistory>> call, Response<BaseModel<RechargeHistory>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Logger logger = Logger.shared;
                    logger.debug("Recharge response", "dea");
                    // Only a null body is routed to onGdpError. getDataValue() and its items are
                    // read here without a null check, so a body without data throws inside this
                    // callback.
                    setTopUps(WindServiceImpl.this, response.body().getDataValue().items());
                    // Reads the stored list back to log how many items were kept.
                    logger.debug("Recharge Items " + getTopUps(WindServiceImpl.this).size(), "dea");

                    mergeGdpResults(WindServiceImpl.this);
                } else {
                    Logger.shared.debug("Error recharge", "dea");
                    onGdpError(WindServiceImpl.this, response, null, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<RechargeHistory>> call, Throwable t) {
                onGdpError(WindServiceImpl.this, null, t, call.request());
            }
        });

        api.debitsCreditsGDP(body).enqueue(new Callback<BaseModel<GdpDebitsCredits>>() {
            @Override
            public void onResponse(Call<BaseModel<GdpDebitsCredits>> call, Response<BaseModel<GdpDebitsCredits>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // As with the other request, only the body is checked; getDataValue() is read
                    // directly.
                    setRechargeHistory(WindServiceImpl.this, response.body().getDataValue().getItemList());

                    mergeGdpResults(WindServiceImpl.this);
                } else {
                    onGdpError(WindServiceImpl.this, response, null, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<GdpDebitsCredits>> call, Throwable t) {
                onGdpError(WindServiceImpl.this, null, t, call.request());
            }
        });
    }

    @Override
    public void fetchRechargeHistory(@NonNull OtpVerificationRequest request,
                              @NonNull final Callback2<BaseModel<Bill>> cb) {
        api.validateOtpForMnp(request).enqueue(new Callback<BaseModel<Bill>>() {
            @Override
            public void onResponse(Call<BaseModel<Bill>> call, Response<BaseModel<Bill>> response) {
                if (response.isSuccessful()) {
                    cb.onSuccess(response.body(), call.request());
                }
                else {
                    Log.e("ValidateOTP - Error", "ERROR");
                    getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Bill>> call, Throwable t) {
                Log.e("ValidateOTP - Failure", t.getMessage());
                getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());

            }
        });
    }

    @Override
    public void fetchDocumentList(@NonNull String customerId, @NonNull final Callback2<BaseModel<MgmStatusResponse>> cb) {

        api.mgmStatus(customerId).enqueue(new Callback<BaseModel<MgmStatusResponse>>() {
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

    @Override
    public void uploadDocument(@NonNull MnpDocumentUploadRequest mnpDocumentUploadRequest,
                        @NonNull File file,
                        @NonNull final Callback2<BaseModel<String>> cb) {

        // getFileExtensionFromUrl returns an empty string when the name has no extension it
        // accepts.
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        // Lowercased because MimeTypeMap lookups are by lowercase extension, so "SCAN.PDF"
        // resolves the same as "scan.pdf". An unknown extension yields null, and MediaType.get
        // then throws before any request is sent.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());

        MediaType.parse("text/plain");
        // The six parts after "file" are added unconditionally, and OkHttp's addFormDataPart
        // rejects a null value. Their getters must therefore return non-null; only the three parts
        // below are optional.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(file, MediaType.get(mimeType)))
                .addFormDataPart("brand", mnpDocumentUploadRequest.getBrandValue())
                .addFormDataPart("basketId", mnpDocumentUploadRequest.getBasketIdValue())
                .addFormDataPart("accountId", mnpDocumentUploadRequest.getAccountIdValue())
                .addFormDataPart("msisdn",mnpDocumentUploadRequest.getMsisdnValue())
                .addFormDataPart("orderId", mnpDocumentUploadRequest.getOrderIdValue())
                .addFormDataPart("agreementsId", mnpDocumentUploadRequest.getAgreementsIdValue());

        // accountType, documentType and documentId are sent only when present; a null value leaves
        // the part out entirely.
        if (mnpDocumentUploadRequest.getAccountTypeValue() != null) {
            builder.addFormDataPart("accountType", mnpDocumentUploadRequest.getAccountTypeValue());
        }

        if (mnpDocumentUploadRequest.getDocumentTypeValue() != null) {
            builder.addFormDataPart("documentType", mnpDocumentUploadRequest.getDocumentTypeValue());
        }

        if (mnpDocumentUploadRequest.getDocumentIdValue() != null) {
            builder.addFormDataPart("documentId", mnpDocumentUploadRequest.getDocumentIdValue());
        }

        MultipartBody requestBody = builder.build();

        MultipartBody.Part
                .createFormData("file", file.getName(), RequestBody.create(file,
                        MediaType.parse(mimeType)));

        // The request sends the whole multipart body built above, including the file part and
        // every form field.
        api.uploadDocument(requestBody).enqueue(new Callback<BaseModel<String>>() {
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



}
