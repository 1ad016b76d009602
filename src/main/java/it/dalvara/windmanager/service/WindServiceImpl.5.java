package it.dalvara.windmanager.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.model.BaseModel;
import app.brand.SessionState;
import app.errors2.ResponseErrorHandler;
import app.model2.ContractAgreement;
import app.model2.Line;
import app.model2.VersioningError;
import app.model3.CatalogOrderPayload;
import app.model3.ChangeOrderCheckResponse;
import app.model5.ApiErrorWrapper;
import app.model5.UserCredentials;
import app.payment.TiedPaymentMethod;
import app.review.InAppReviewStatus;
import app.roaming.FromAbroadDetailData;
import app.roaming.FromItalyData;
import app.store.model.StoreEntry;
import app.topup4.AddCreditCardAliasSubmissionRequest;
import app.topup4.AutoRechargeCheckResponse;
import app.topup4.ElmeLinPSD2SubmissionRequest;
import app.topup4.Psd2RequestBody;
import app.topup4.ScratchCardSubmissionPsd2Response;
import app.topup4.SubmissionPSD2Response;
import app.topup4.TopUpArchiveItem;
import app.topup4.TopUpCancelPsd2Response;
import app.topup4.TopUpScratchCardRequest;
import billing.Bill;
import billing.DebitsCredits;
import billing.RechargeHistoryItem;
import firebase.ResultCode;
import invite.Invite;
import invite.Membership;
import it.dalvara.windmanager.model.offers.ChangeOrderOffer;
import it.dalvara.windmanager.service.api.WindAPI;
import java.util.List;
import offers.CalendarResponse;
import app.model7.CatalogOfferDetailRequest;
import session.Session;
import shareddata.RemoveChildResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * Service methods issuing remote calls for payments, top-ups, lines, contracts
 * and offers; each outcome is passed to the given callback, errors go through
 * the response error handler.
 */
public class WindServiceImpl implements WindService {

    public static final String LOG_TAG = "WindServiceImpl";
    public static final String CHANNEL_MOBILE = "MOBILE";

    /**
     * Every method dereferences api, and every callback uses the error handler obtained from this
     * instance. Both must be in place before any request is issued.
     */
    public WindAPI api;
    public ResponseErrorHandler errorHandler;
    public Session session;
    public String sessionToken;
    public List<DebitsCredits> billingItems;
    public List<RechargeHistoryItem> cachedRecords;

    @Override
    public void checkAutoRecharge(@NonNull String contractId,
                                  @NonNull String lineId,
                                  @NonNull final ServiceCallback<AutoRechargeCheckResponse> serviceCallback) {
        // enqueue returns at once, and the outcome arrives later through this callback. Retrofit
        // calls onResponse for any HTTP status, 4xx and 5xx included. It calls onFailure only when
        // no response could be obtained or read. Each path ends in exactly one call, either to
        // onSuccess or to the error handler.
        api.autoRechargeCheck(contractId, lineId).enqueue(new Callback<AutoRechargeCheckResponse>() {
            @Override
            public void onResponse(@NonNull Call<AutoRechargeCheckResponse> call,
                                   @NonNull Response<AutoRechargeCheckResponse> response) {
                // A 2xx reply without a body is routed to the error handler, so onSuccess here
                // never receives null.
                if (response.isSuccessful() && response.body() != null) {
                    serviceCallback.onSuccess(response.body(), call.request());
                } else {
                    // WindServiceImpl.this is needed because inside the anonymous Callback a plain
                    // this refers to the callback, not to the service.
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, serviceCallback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<AutoRechargeCheckResponse> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, serviceCallback, call.request());
            }
        });
    }

    @Override
    public void submitElmeLinPsd2(@NonNull String customerId,
                                    @NonNull String contractId,
                                    @NonNull String lineId,
                                    @NonNull ElmeLinPSD2SubmissionRequest bodyRequest,
                                    @NonNull final ServiceCallback<BaseModel<SubmissionPSD2Response>> serviceCallback) {
        // The stack type is read without a null check, so the session must already hold one when
        // this is called. fetchRefillStatus and fetchDeviceDetails fall back to an empty value
        // instead.
        String stackType = SessionState.Companion.getInstance().getStackType().name();
        api.elmeLinPSD2Submit(stackType, customerId, contractId, lineId, bodyRequest).enqueue(new Callback<BaseModel<SubmissionPSD2Response>>() {

            @Override
            public void onResponse(@NonNull Call<BaseModel<SubmissionPSD2Response>> call, @NonNull Response<BaseModel<SubmissionPSD2Response>> response) {
                // Only the status code is checked. A 2xx reply without a body reaches onSuccess
                // with a null result, so the callback must handle null.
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

    @Override
    public void updateLineStatus(@NonNull String contractId, @NonNull String lineId,
                                 @NonNull String countryId,
                                 @NonNull Boolean isNewOffer,
                                 @NonNull final ServiceCallback<BaseModel<FromAbroadDetailData>> serviceCallback) {
        // Requests the from-abroad rate detail for the given country. Only a 2xx reply with a
        // non-null body counts as success; anything else goes to handleHttpError.
        api.ratesFromAbroadDetail(contractId, lineId, countryId, isNewOffer).enqueue(new Callback<BaseModel<FromAbroadDetailData>>() {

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
                              @NonNull final ServiceCallback<BaseModel<ChangeOrderCheckResponse>> serviceCallback) {
        // channel, paymentType and flagCampaign travel as separate arguments, while the remaining
        // values form the payload. The payload takes verifyCompatibility before parentId, which
        // differs from the parameter order here. channel, flagCampaign and parentId may be null
        // and are forwarded unchanged.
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
        ).enqueue(new Callback<BaseModel<ChangeOrderCheckResponse>>() {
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

    @Override

    public void fetchUserInfo(@NonNull final ServiceCallback<BaseModel<VersioningError>> serviceCallback) {
        api.windVersioning().enqueue(new Callback<BaseModel<VersioningError>>() {
            @Override
            public void onResponse(Call<BaseModel<VersioningError>> call, Response<BaseModel<VersioningError>> response) {
                // Success needs both a 2xx status and a body whose status value equals
                // ResultCode.OK. A 2xx reply carrying any other status value goes to
                // handleHttpError, the same path as an HTTP error.
                if (response.isSuccessful()&& response.body().getStatusValue()== ResultCode.OK){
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


    @Override
    public void fetchCallHistory(@NonNull String contractId,
                                 @NonNull String lineId,
                                 @NonNull final ServiceCallback<List<TopUpArchiveItem>> serviceCallback) {
        // Requests the credit recharge history of the line. An absent body on a 2xx reply is
        // treated as an error, so callers always receive a list object on success.
        api.contractsCreditRechargeHistory(
                contractId,
                lineId
        ).enqueue(new Callback<List<TopUpArchiveItem>>() {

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
     * serviceId may be null and is forwarded unchanged to windStoreList, together with the
     * language.
     */
    @Override
    public void fetchRechargeTypes(@Nullable String serviceId,
                                   @NonNull String languageId,
                                   @NonNull final ServiceCallback<List<StoreEntry>> serviceCallback) {
        api.windStoreList(serviceId,languageId).enqueue(new Callback<List<StoreEntry>>() {

            @Override
            public void onResponse(@NonNull Call<List<StoreEntry>> call,
                                   @NonNull Response<List<StoreEntry>> response) {
                // No body check here, so a 2xx reply without content reaches onSuccess as null
                // rather than as an empty list.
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

    @Override
    public void fetchRefillStatus(@NonNull String customerId,
                                  @NonNull TopUpScratchCardRequest request,
                                  @NonNull final ServiceCallback<BaseModel<ScratchCardSubmissionPsd2Response>> serviceCallback) {
        // Starts empty and is replaced only when the session holds a stack type. This way the
        // request is still sent before a stack type is known.
        String stackType = "";

        if (SessionState.Companion.getInstance().getStackType() != null) {
            stackType = SessionState.Companion.getInstance().getStackType().name();
        }

        api.scratchCardTopUpSubmit(stackType, customerId, request).enqueue(new Callback<BaseModel<ScratchCardSubmissionPsd2Response>>() {

            @Override
            public void onResponse(@NonNull Call<BaseModel<ScratchCardSubmissionPsd2Response>> call, @NonNull Response<BaseModel<ScratchCardSubmissionPsd2Response>> response) {
                // A 2xx status alone counts as success. The wrapped scratch-card result may still
                // be null if the reply had no body.
                if (response.isSuccessful()) {
                    serviceCallback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, serviceCallback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<ScratchCardSubmissionPsd2Response>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, serviceCallback, call.request());
            }
        });
    }

    @Override
    public void fetchDataUsage(@NonNull String creditCardAlias,
                               @NonNull final ServiceCallback<BaseModel<List<Line>>> serviceCallback) {

        // Queries checkElmeLinLinesForPayPal with the card alias. The lines come wrapped in
        // BaseModel, and a missing body still counts as success.
        api.checkElmeLinLinesForPayPal(creditCardAlias).enqueue(new Callback<BaseModel<List<Line>>>() {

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

    @Override
    public void fetchLinkedAccount(@NonNull String contractId,
                                   @NonNull String lineId,
                                   @NonNull final ServiceCallback<TiedPaymentMethod> serviceCallback) {

        // Fetches the payment method tied to the line. A 2xx reply passes its body to onSuccess
        // even when it is null.
        api.tiedPaymentMethod(contractId, lineId).enqueue(new Callback<TiedPaymentMethod>() {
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

    @Override
    public void fetchDeviceDetails(@NonNull String paymentMethod,
                                   @NonNull String customerId,
                                   @NonNull Psd2RequestBody cancelRequest,
                                   @NonNull final ServiceCallback<BaseModel<TopUpCancelPsd2Response>> serviceCallback) {
        // Same fallback as in fetchRefillStatus. The stack type is taken from the session when
        // present, otherwise the empty default is sent.
        String stackType = "";

        if (SessionState.Companion.getInstance().getStackType() != null) {
            stackType = SessionState.Companion.getInstance().getStackType().name();
        }

        api.topUpCancel(paymentMethod, stackType, customerId, cancelRequest).enqueue(new Callback<BaseModel<TopUpCancelPsd2Response>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<TopUpCancelPsd2Response>> call, @NonNull Response<BaseModel<TopUpCancelPsd2Response>> response) {
                // Same rule as the other PSD2 submissions: status decides, and a missing body
                // reaches onSuccess as null.
                if (response.isSuccessful()) {
                    serviceCallback.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, serviceCallback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<TopUpCancelPsd2Response>> call, @NonNull Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, serviceCallback, call.request());
            }
        });
    }

    @Override
    public void fetchServiceLimits(@NonNull String contractId,
                                   @NonNull String lineId,
                                   @NonNull final ServiceCallback<ContractAgreement> serviceCallback) {
        // Fetches the contract agreements for the line through the V1 endpoint. As elsewhere, a
        // null body on 2xx is not rejected.
        api.contractsAgreementsV1(contractId, lineId).enqueue(new Callback<ContractAgreement>() {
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
     * Unlike every other method here, this one never reaches the error handler. Any HTTP error or
     * network failure becomes a null result, so callers cannot tell a missing calendar from a
     * failed call.
     */
    @Override
    public void fetchLoginInfo(@NonNull final ServiceCallback<CalendarResponse> serviceCallback, String brand, String env, String month) {
        api.getCalendar(brand,env,month).enqueue(new Callback<CalendarResponse>() {
            @Override
            public void onResponse(@NonNull Call<CalendarResponse> call, @NonNull Response<CalendarResponse> response) {
                if (response.isSuccessful()) {
                    serviceCallback.onSuccess(response.body(), call.request());
                } else {
                    // errors are reported as an empty result
                    serviceCallback.onSuccess(null, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<CalendarResponse> call, @NonNull Throwable t) {

                // A network failure is also delivered through onSuccess, with both the result and
                // the request null. This callback must therefore accept a null request as well as
                // a null body.
                serviceCallback.onSuccess(null, null);
            }
        });
    }

    @Override
    public void fetchAppointments(@NonNull String contractId,
                                  @NonNull String lineId,
                                  @NonNull Invite invite,
                                  @NonNull final ServiceCallback<Membership> serviceCallback) {
        // Sends the invite for the line. Only a 2xx reply with a non-null Membership is reported
        // as success.
        api.friends(contractId, lineId, invite).enqueue(new Callback<Membership>() {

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

    @Override
    public void fetchPackages(@NonNull String contractId,
                              @NonNull String lineId,
                              @NonNull final ServiceCallback<BaseModel<List<Bill>>> serviceCallback) {
        // Fetches the bills of the line, wrapped in BaseModel. A 2xx reply without a body is
        // handed to handleHttpError.
        api.contractsBills(contractId,lineId).enqueue(new Callback<BaseModel<List<Bill>>>() {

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


    @Override
    public void fetchChangeOffer(@NonNull String customerId,
                                 @NonNull String brand,
                                 @NonNull String stack,
                                 @NonNull String language,
                                 @NonNull CatalogOfferDetailRequest catalogOfferDetailRequest,
                                 @NonNull final ServiceCallback<BaseModel<ChangeOrderOffer>> serviceCallback) {
        // brand, stack and language come from the caller here rather than from SessionState. The
        // caller is therefore responsible for keeping them consistent with the session.
        api.changeOrderCatalogOfferDetail(customerId,brand,stack,language,catalogOfferDetailRequest).enqueue(new Callback<BaseModel<ChangeOrderOffer>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<ChangeOrderOffer>> call, @NonNull Response<BaseModel<ChangeOrderOffer>> response) {
                // Only a 2xx reply with a body counts as success. An empty 2xx reply is reported
                // through handleHttpError.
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

    @Override
    public void redeemPromo(@NonNull String contractId,
                            @NonNull String lineId,
                            @NonNull String childLineId,
                            @NonNull String familyCode,
                            String pinfCode,
                            @NonNull final ServiceCallback<RemoveChildResponse> serviceCallback) {
        // The API takes familyCode before childLineId, the reverse of this method's parameter
        // order, so keep the two aligned when editing either side. pinfCode carries no nullness
        // annotation and is forwarded as given.
        api.shareDataRemoveChild(contractId,lineId,familyCode,childLineId,pinfCode).enqueue(new Callback<RemoveChildResponse>() {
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

    @Override
    public void deleteSession(@NonNull String creditCardAlias,
                              @NonNull final ServiceCallback<Void> serviceCallback) {
        // With a Void response type the body is always null. Success is therefore signalled by the
        // onSuccess call itself, not by its value.
        api.creditCardRemove(creditCardAlias).enqueue(new Callback<Void>() {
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

    @Override
    public void fetchUserPreferences(@NonNull String contractId,
                                     @NonNull String lineId,
                                     @NonNull String countryId,
                                     @NonNull final ServiceCallback<FromItalyData> serviceCallback) {
        // Uses the three-argument ratesFromItaly, whose result is the bare FromItalyData with no
        // BaseModel wrapper.
        api.ratesFromItaly(contractId,lineId,countryId).enqueue(new Callback<FromItalyData>() {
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
    @Override
    public void updateLineName(@NonNull String contractId, @NonNull String lineId,
                               @NonNull String countryId,
                               @Nullable String tokenValue,
                               @NonNull Boolean isNewOffer,
                               @NonNull final ServiceCallback<BaseModel<FromItalyData>> serviceCallback) {
        // This overload of ratesFromItaly also takes the token and the offer flag and returns a
        // BaseModel wrapper. The three-argument form in fetchUserPreferences returns the bare
        // FromItalyData. tokenValue may be null and is passed through unchanged.
        api.ratesFromItaly(contractId, lineId, countryId, tokenValue, isNewOffer).enqueue(new Callback<BaseModel<FromItalyData>>() {

            @Override
            public void onResponse(@NonNull Call<BaseModel<FromItalyData>> call, @NonNull Response<BaseModel<FromItalyData>> response) {
                // Only the status is checked, so a 2xx reply with no body yields onSuccess with
                // null.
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


    @Override
    public void fetchLatestVersion(@NonNull final ServiceCallback<BaseModel<InAppReviewStatus>> serviceCallback) {
        // Reads the in-app review status. A 2xx reply with no body reaches onSuccess as null.
        api.retrieveInAppReviewStatus().enqueue(new Callback<BaseModel<InAppReviewStatus>>() {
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

    @Override
    public void applyOffer(@NonNull String customerId,
                           @NonNull AddCreditCardAliasSubmissionRequest bodyRequest,
                           @NonNull final ServiceCallback<BaseModel<SubmissionPSD2Response>> serviceCallback) {
        // Same precondition as submitElmeLinPsd2: the session must hold a stack type before this
        // runs, because name() is called on it directly.
        String stackType = SessionState.Companion.getInstance().getStackType().name();
        api.addCreditCardAliasPSD2Submit(stackType, customerId, bodyRequest).enqueue(new Callback<BaseModel<SubmissionPSD2Response>>() {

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

    @Override
    public void fetchCreditLimit(@NonNull UserCredentials userCredentials,
                                 @NonNull final ServiceCallback<ApiErrorWrapper> serviceCallback) {
        // Sends the edited credentials. On 2xx the ApiErrorWrapper body goes to onSuccess
        // unchanged, so any error detail it carries is left for the caller to inspect.
        api.customersMeEditUserCredentials(userCredentials).enqueue(new Callback<ApiErrorWrapper>() {

            @Override
            public void onResponse(Call<ApiErrorWrapper> call, Response<ApiErrorWrapper> response) {
                // Unlike most calls here, a null body on success is not rejected. The callback may
                // receive null even though the request succeeded.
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
}
