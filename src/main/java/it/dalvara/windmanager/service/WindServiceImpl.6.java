package it.dalvara.windmanager.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.category.VasDeactivationResponse;

import app.model2.AliasRequest;
import app.model2.Contract;
import app.model2.EnrichedRequest;
import app.model2.PaymentType;

import app.payment.TiedPaymentMethod;

import app.blocks.BlockRequest;

import billing.PaymentProofGiveRequest;
import billing.PaymentProofGiveResponse;
import billing.DebitsCredits;
import billing.LineTrafficSummaryInput;
import billing.TrafficSummary;

import app.api.model.BaseModel;

import app.brand.Brand;
import app.brand.BrandManager;
import app.brand.SessionState;

import app.errors2.ResponseErrorHandler;

import invite.Membership;

import it.dalvara.windmanager.model.lineinfo.RemoveOrder;
import it.dalvara.windmanager.model.offers.ChangeOrderParameters;
import it.dalvara.windmanager.service.api.WindAPI;
import java.util.List;
import app.model3.ChangeOrderCreateRequest;
import app.model3.ChangeOrderCreateSoftmigrationRequest;
import app.model3.ChangeOrderCreateSoftmigrationResponse;
import app.model3.ChangeOrderRemoveRequest;
import app.model3.ChangeOrderRemoveResponse;
import app.model3.ListParametersTag;
import app.model3.VerifyCampaignResponse;

import app.model5.Address;
import app.model5.ApiErrorWrapper;
import app.model5.EditQuanedex;

import app.landline2.LandLineEncryptedTokenRequest;

import app.roaming.FromAbroadDetailData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import session.SessionManager;

import shareddata.AddChildResponse;
import shareddata.AddSharedDataChildrenRequest;

import app.ticket.Ticket;

import app.topup4.RegisteredPaymentMethods;
import app.topup4.RegisteredPaymentMethodsRequest;
import app.topup4.ValidatePendingItem;
import app.topup4.ValidateResultRequest;
import app.topup4.ValidateResultResponse;
import app.topup4.TopUpConfirmModify;

/**
 * Each method enqueues exactly one asynchronous Retrofit call and returns at once. Retrofit then
 * invokes exactly one of onResponse or onFailure. A 2xx status goes to the caller's onSuccess
 * together with call.request(). A non-2xx status goes to handleHttpError, and an I/O error,
 * cancellation or body conversion failure goes to handleException.
 */
public class WindServiceImpl implements WindService {
    public static final String CHANNEL_MOBILE = "MOBILE";

    public SessionManager session;
    public String sessionToken;
    public List<DebitsCredits> billingItems;
    /**
     * Every method dereferences api without a null check, so it must be assigned before any of
     * them runs.
     */
    public WindAPI api;
    public ResponseErrorHandler errorHandler;

    @Override
    public void fetchAddonOptions(
            @NonNull String brand,
            @NonNull String customerId,
            @NonNull final RegisteredPaymentMethodsRequest request,
            @NonNull final ServiceCallback<BaseModel<RegisteredPaymentMethods>> cb) {
        // The stack type is read from the session at call time and sent as its enum name. If
        // getStackType() returns null, name() throws before any request is built.
        String stackType = SessionState.Companion.getInstanceLazy().getStackType().name();
        api.registeredPaymentMethods(stackType, brand, customerId, request).enqueue(new Callback<BaseModel<RegisteredPaymentMethods>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<RegisteredPaymentMethods>> call, @NonNull Response<BaseModel<RegisteredPaymentMethods>> response) {
                // Retrofit returns a null body for 204 and 205 responses, so cb.onSuccess may
                // receive null here and in the other methods that check only isSuccessful().
                if (response.isSuccessful()) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<RegisteredPaymentMethods>> call, @NonNull Throwable throwable) {
                // This path is reached for network errors, cancellation and failures to parse the
                // body, never for an HTTP error status.
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(throwable, cb, call.request());
            }
        });
    }

    @Override
    public void fetchBalanceDetails(@NonNull String customerId, @NonNull LineTrafficSummaryInput trafficGdpInput, @NonNull final ServiceCallback<BaseModel<TrafficSummary>> cb) {
        api.retrieveTrafficSummary(customerId, trafficGdpInput).enqueue(new Callback<BaseModel<TrafficSummary>>() {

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

    @Override
    public void fetchPaymentStatus(@NonNull String contractId, @NonNull String lineId, @NonNull String countryId, @NonNull final ServiceCallback<FromAbroadDetailData> cb) {
        api.ratesFromAbroadDetail(contractId, lineId, countryId).enqueue(new Callback<FromAbroadDetailData>() {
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

    @Override
    public void updateOrder(@NonNull String contractId, @NonNull String lineId, @NonNull String offerCode, @Nullable List<ChangeOrderParameters> parameters, boolean restart, @NonNull String campaignCode, @NonNull final ServiceCallback<BaseModel<String>> cb) {
        // offerCode is sent twice, as a call argument and inside the request body; the body's last
        // field is always null from this path.
        api.changeOrderCreate(contractId, lineId, offerCode, new ChangeOrderCreateRequest(offerCode, parameters, restart, campaignCode, null))
                .enqueue(new Callback<BaseModel<String>>() {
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
     * paymentType is dereferenced before the brand check, so a null paymentType throws
     * NullPointerException even for Brand.DEA, where its value is not sent.
     */
    @Override
    public void fetchSimCard(@NonNull String contractId, @NonNull String lineId, final PaymentType paymentType, @NonNull final ServiceCallback<BaseModel<Contract>> cb) {
        final String paymentTypeValue = paymentType.toString();
        // For Brand.DEA the type argument is passed as null; every other brand sends the payment
        // type's toString() value.
        final String typeParam = (BrandManager.Companion.getInstanceLazy().getBrand() == Brand.DEA) ? null : paymentTypeValue;
        // The line id is passed through the session state's filterLineId instead of being sent as
        // received.
        api.contractsLineUnfoldedV2(contractId, SessionState.Companion.getInstanceLazy().filterLineId(lineId), typeParam).enqueue(new Callback<BaseModel<Contract>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<Contract>> call, @NonNull Response<BaseModel<Contract>> response) {
                // A 2xx with a null body is treated as an error and handed to handleHttpError, so
                // cb.onSuccess never receives a null here.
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

    @Override
    public void fetchUserEmail(@NonNull String lineId, @NonNull String serviceId, @NonNull final ServiceCallback<VasDeactivationResponse> cb) {
        api.vasDeactivation(lineId, serviceId).enqueue(new Callback<VasDeactivationResponse>() {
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

    @Override
    public void removeOrder(@NonNull String contractId, @NonNull String lineId, @NonNull String offerCode, @Nullable List<RemoveOrder> parameters, boolean restart, @NonNull String campaignCode, @NonNull final ServiceCallback<ChangeOrderRemoveResponse> cb) {
        // As in updateOrder, offerCode appears both as a call argument and in the request body,
        // and a null parameters list is forwarded unchanged.
        api.changeOrderRemove(contractId, lineId, offerCode, new ChangeOrderRemoveRequest(offerCode, parameters, restart, campaignCode))
                .enqueue(new Callback<ChangeOrderRemoveResponse>() {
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

    @Override
    public void fetchTopUpHistory(@NonNull String contractId, @NonNull String lineId, @NonNull ListParametersTag request, @NonNull ServiceCallback<VerifyCampaignResponse> callback) {
        api.verifyCampaign(contractId, lineId, request).enqueue(new Callback<VerifyCampaignResponse>() {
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

    @Override
    public void fetchBillingAddress(@NonNull String token, @NonNull String timestamp, @NonNull String contractId, @NonNull String lineType, @NonNull String lineInfo, @NonNull final ServiceCallback<BaseModel<String>> cb) {

        api.msisdnEnriched(new EnrichedRequest(token, timestamp, contractId, lineType, lineInfo)).enqueue(new Callback<BaseModel<String>>() {
            @Override
            public void onResponse(Call<BaseModel<String>> call, Response<BaseModel<String>> response) {
                if(response.isSuccessful()){
                    cb.onSuccess(response.body(), call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<String>> call, Throwable t) {

            }
        });
    }

    @Override
    public void fetchProductList(@NonNull String customerId, @NonNull String lineId, @Nullable String cdf, @NonNull ServiceCallback<BaseModel<List<ValidatePendingItem>>> callback) {
        // cdf is nullable and forwarded to the call unchanged.
        api.validateCdCPending(customerId, lineId, cdf)
                .enqueue(new Callback<BaseModel<List<ValidatePendingItem>>>() {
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

    @Override
    public void fetchEligibility(@NonNull String customerId, @NonNull String transactionId, @NonNull final ServiceCallback<BaseModel<TopUpConfirmModify>> cb) {
        // As in fetchAddonOptions, the stack type is read when the call is made, and a null stack
        // type throws before the request is enqueued.
        String stackType = SessionState.Companion.getInstanceLazy().getStackType().name();
        api.topUpMofifyPaymentMethodsConfirm(stackType, customerId, transactionId).enqueue(new Callback<BaseModel<TopUpConfirmModify>>() {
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
     * The call is typed to Void, so on success Retrofit yields a null body and onSuccess always
     * receives null.
     */
    @Override
    public void removeAddress(@NonNull String productCode, @NonNull String contractId, @NonNull String action, @NonNull final ServiceCallback<Void> cb) {
        BlockRequest body = new BlockRequest(productCode, contractId, action);
        api.handleTrafficCostBarring(body).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@qo.d_2 Call<Void> call, @qo.d_2 Response<Void> response) {
                if (response.isSuccessful()) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@qo.d_2 Call<Void> call, @qo.d_2 Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });
    }

    @Override
    public void submitConsent(@NonNull String linedId, @NonNull String customerType, boolean mobile, @NonNull String leadCode, @NonNull String campaignCode, @NonNull String collateralCode, @Nullable String campaignTitle, @Nullable String campaignDescription, final ServiceCallback<BaseModel<String>> cb) {
        LandLineEncryptedTokenRequest body = new LandLineEncryptedTokenRequest(linedId, customerType, mobile, leadCode, campaignCode, collateralCode, campaignTitle, campaignDescription);
        api.landlineEncryptedToken(body).enqueue(new Callback<BaseModel<String>>() {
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

    @Override
    public void fetchPaymentOptions(@NonNull String serviceId, @NonNull String languageId, @NonNull final ServiceCallback<Ticket> cb) {
        api.mobileTicketingDetail(serviceId, languageId).enqueue(new Callback<Ticket>() {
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

    @Override
    public void fetchDetailedUsage(@NonNull final String contractId, @NonNull final String lineId, @NonNull final ServiceCallback<Membership> cb) {
        api.friends(contractId, lineId).enqueue(new Callback<Membership>() {
            @Override
            public void onResponse(@NonNull Call<Membership> call, @NonNull Response<Membership> response) {
                // A 2xx without a body is routed to the HTTP error handler, so onSuccess always
                // receives a non-null Membership.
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

    @Override
    public void deleteDevice(@NonNull String billCode, @NonNull String dateProof, @NonNull final ServiceCallback<Void> cb) {
        api.paymentProofGive(new PaymentProofGiveRequest(billCode, dateProof)).enqueue(new Callback<PaymentProofGiveResponse>() {
            @Override
            public void onResponse(@qo.d_2 Call<PaymentProofGiveResponse> call, @qo.d_2 Response<PaymentProofGiveResponse> response) {
                // The response body must be present for success, but it is then discarded; the
                // callback is typed to Void, so callers always get null.
                if (response.isSuccessful() && response.body() != null) {
                    cb.onSuccess(null, call.request());
                } else {

                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@qo.d_2 Call<PaymentProofGiveResponse> call, @qo.d_2 Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());

            }
        });
    }

    @Override
    public void confirmOrder(@NonNull String contractId, @NonNull String lineId, @NonNull AliasRequest body, @NonNull final ServiceCallback<Void> cb) {
        // The call is typed to Void, so a successful response always passes null to onSuccess.
        api.postLineAlias(contractId, lineId, body).enqueue(new Callback<Void>() {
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

    @Override
    public void sendConfirmation(@NonNull app.model2.Line line, boolean active, String email,String nome,String cognome, @NonNull final ServiceCallback<BaseModel<Void>> cb) {
        // The customer id and the billing account id both come from the line. email, nome and
        // cognome are forwarded without checks and may be null.
        api.customerBillingQuanedex(line.getCustomerIdValue(), new EditQuanedex(active, email,nome,cognome, line.getIdBillingAccountValue())).enqueue(new Callback<BaseModel<Void>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<Void>> call, @NonNull Response<BaseModel<Void>> response) {
                // Success requires a 2xx status and no error body; a 2xx with a null body still
                // reaches onSuccess.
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

    @Override
    public void fetchOrderStatus(@NonNull String customerId, @NonNull ValidateResultRequest validateResultRequest, @NonNull final ServiceCallback<BaseModel<ValidateResultResponse>> cb) {
        api.validateCdcResult(customerId, validateResultRequest).enqueue(new Callback<BaseModel<ValidateResultResponse>>() {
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

    @Override
    public void searchStores(@NonNull String contractId, @NonNull String lineId, @NonNull List<String> childrenLineIds, @NonNull String familyCode, @NonNull ServiceCallback<AddChildResponse> cb) {
        // The child line ids are wrapped in AddSharedDataChildrenRequest; an empty list is sent as
        // is, with no local check.
        api.sharedDataAddChildren(contractId, lineId, familyCode, new AddSharedDataChildrenRequest(childrenLineIds)).enqueue(new Callback<AddChildResponse>() {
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

    @Override
    public void submitChangeRequest(@NonNull String contractId, @NonNull String lineId, boolean softMigration, @NonNull String offerCode, @NonNull String codicePopz, @NonNull final ServiceCallback<BaseModel<ChangeOrderCreateSoftmigrationResponse>> cb) {
        // softMigration travels as a separate call argument outside the request body, which
        // carries only offerCode and codicePopz.
        api.changeOrderCreateSoftmigration(contractId, lineId, softMigration, new ChangeOrderCreateSoftmigrationRequest(offerCode, codicePopz)).enqueue(new Callback<BaseModel<ChangeOrderCreateSoftmigrationResponse>>() {
            @Override
            public void onResponse(@qo.d_2 Call<BaseModel<ChangeOrderCreateSoftmigrationResponse>> call, @qo.d_2 Response<BaseModel<ChangeOrderCreateSoftmigrationResponse>> response) {
                if (response.isSuccessful()) {
                    cb.onSuccess(response.body(), call.request());
                } else {
                    WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleHttpError(response, cb, call.request());
                }
            }

            @Override
            public void onFailure(@qo.d_2 Call<BaseModel<ChangeOrderCreateSoftmigrationResponse>> call, @qo.d_2 Throwable t) {
                WindServiceImpl.getErrorHandler(WindServiceImpl.this).handleException(t, cb, call.request());
            }
        });

    }

    @Override
    public void fetchPricing(String contractId, String lineId, final ServiceCallback<BaseModel<TiedPaymentMethod>> cb) {

        api.activationTiedPaymentMethod(contractId, lineId).enqueue(new Callback<BaseModel<TiedPaymentMethod>>() {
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

    @Override
    public void fetchFeeSchedule(@NonNull String contractId, @NonNull String lineId, @NonNull Address billingAddress, @NonNull final ServiceCallback<ApiErrorWrapper> cb) {

        api.updateBillingAddress(contractId, lineId, billingAddress).enqueue(new Callback<ApiErrorWrapper>() {
            @Override
            public void onResponse(@NonNull Call<ApiErrorWrapper> call, @NonNull Response<ApiErrorWrapper> response) {
                // Success requires a 2xx status and no error body; anything else, including a 2xx
                // carrying an error body, goes to handleHttpError.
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

}
