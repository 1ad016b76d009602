package it.wind.valvoNix.windmanager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import it.wind.valvoNix.windmanager.cache.CacheOrchestrator;
import it.wind.valvoNix.windmanager.data.ServerErrorResponse;
import it.wind.valvoNix.windmanager.data.WindResponse;
import it.wind.valvoNix.windmanager.data.WindServiceResponse;
import it.wind.valvoNix.windmanager.errorhandler.WindErrorHandler;
import it.wind.valvoNix.windmanager.model.forgotpsw.RecoverCredentialsInfo;
import it.wind.valvoNix.windmanager.model.lineinfo.RemoveOrder;
import it.wind.valvoNix.windmanager.model.main.Contract;
import it.wind.valvoNix.windmanager.model.main.Line;
import it.wind.valvoNix.windmanager.model.movements.Bill;
import it.wind.valvoNix.windmanager.model.movements.DebitsCredits;
import it.wind.valvoNix.windmanager.model.offers.ChangeOrderCheckResponse;
import it.wind.valvoNix.windmanager.model.offers.ChangeOrderCreateResponse;
import it.wind.valvoNix.windmanager.model.offers.ChangeOrderRemoveResponse;
import it.wind.valvoNix.windmanager.model.profile.BillingSummary;
import it.wind.valvoNix.windmanager.model.topup.GetPayPalTokenResult;
import it.wind.valvoNix.windmanager.repository.WindRepository;
import it.wind.valvoNix.windmanager.service.AuthenticationService;
import it.wind.valvoNix.windmanager.service.WindService;
import it.wind.valvoNix.windmanager.service.rawmodel.JsonSession;
import java.util.ArrayList;
import java.util.List;

/**
 * Links WindService and AuthenticationService calls to the LiveData streams in mWindLiveData. Each
 * request clears its stream, shows progress, then hides progress and posts either a
 * WindServiceResponse or an error routed through mErrorHandler. LiveData.setValue must run on the
 * main thread, so these methods and every listener callback must run there too.
 */
public class WindManagerImpl implements WindManager {

    CacheOrchestrator mCache;

    private WindService mService;
    private AuthenticationService mAuthenticationService;

    /**
     * Some streams are shared. offerChange and offerRemove both write
     * mChangeOrderResponseLiveData, and all four recover steps write mRecoverCredentialsInfo. A
     * late reply from one call reaches observers of the other, so requests on the same stream
     * should not overlap.
     */
    WindLiveData mWindLiveData = new WindLiveData();

    WindRepository mRepository;
    WindErrorHandler mErrorHandler;

    /**
     * Edits order orderId on the current line. The returned stream holds null until the request
     * finishes. Without a current line it stays null, and no request or progress starts.
     */
    @Override
    @NonNull
    public LiveData<WindResponse<Void>> offerChange(@NonNull String orderId, @Nullable String value, boolean isItl) {
        // Cleared first so observers do not act on the previous call's result while this one runs.
        mWindLiveData.mChangeOrderResponseLiveData.setValue(null);
        Line currentline = getCurrentLine().getValue();
        if (currentline == null)
            return mWindLiveData.mChangeOrderResponseLiveData;
        setShowProgress(true, "offerCheck");
        List<String> mandInfo = new ArrayList<>();

        mService.changeOrderEdit(currentline.getContractId(), currentline.getId(), orderId, null, isItl ,"", new WindService.WindServiceListener<ChangeOrderCreateResponse>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "offerCheck - failure");
                mErrorHandler.processServerError(response, mWindLiveData.mChangeOrderResponseLiveData);

            }

            @Override
            public void onSuccess(@Nullable ChangeOrderCreateResponse result) {
                setShowProgress(false, "offerCheck - success" );

                // A null body hides progress but posts nothing, so the stream stays null for good.
                if (result==null)
                    return;
                // An API error inside a successful reply is reported as an error, not as a
                // success.
                if(result.getApiError() != null){
                    mErrorHandler.processApiError(result.getApiError(), mWindLiveData.mChangeOrderResponseLiveData);
                } else {
                    // Success has no payload; the non-null wrapper alone signals completion.
                    mWindLiveData.mChangeOrderResponseLiveData.setValue(new WindServiceResponse<Void>(null));
                }

            }
        });
        return mWindLiveData.mChangeOrderResponseLiveData;
    }

    /**
     * Unlike offerChange, this posts the check result itself. Server and API errors here pass
     * false as the handler's third argument.
     */
    @Override
    @NonNull
    public LiveData<WindResponse<ChangeOrderCheckResponse>> offerCheck(@NonNull String offerId, boolean isItl) {
        mWindLiveData.mChangeOrderCheckResponseLiveData.setValue(null);
        Line currentline = getCurrentLine().getValue();
        if(currentline==null)
            return mWindLiveData.mChangeOrderCheckResponseLiveData;
        setShowProgress(true, "offerCheck");
        mService.changeOrderCheck(currentline.getContractId(), currentline.getId(), offerId, isItl,"", new WindService.WindServiceListener<ChangeOrderCheckResponse>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "offerCheck - failure");
                mErrorHandler.processServerError(response,mWindLiveData.mChangeOrderCheckResponseLiveData, false);

            }

            @Override
            public void onSuccess(@Nullable ChangeOrderCheckResponse result) {
                setShowProgress(false, "offerCheck - success" );

                if (result==null)
                    return;
                if(result.getApiError() != null){
                    mErrorHandler.processApiError(result.getApiError(), mWindLiveData.mChangeOrderCheckResponseLiveData, false);
                } else {
                    mWindLiveData.mChangeOrderCheckResponseLiveData.setValue(new WindServiceResponse<>(result));
                }

            }
        });
        return mWindLiveData.mChangeOrderCheckResponseLiveData;
    }

    /**
     * Uses the four-argument changeOrderCheck with a Void result. Success has no body to inspect
     * for an API error, so it always posts an empty response.
     */
    @Override
    @NonNull
    public LiveData<WindResponse<Void>> offerJuniorCheck(@Nullable String offerId) {
        mWindLiveData.mChangeOrderCheckJuniorResponseLiveData.setValue(null);
        Line currentline = getCurrentLine().getValue();
        if(currentline==null)
            return mWindLiveData.mChangeOrderCheckJuniorResponseLiveData;
        setShowProgress(true, "changeOrderCheck");
        mService.changeOrderCheck(currentline.getContractId(), currentline.getId(), offerId, new WindService.WindServiceListener<Void>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "changeOrderCheck - failure");
                mErrorHandler.processServerError(response,mWindLiveData.mChangeOrderCheckJuniorResponseLiveData);

            }

            @Override
            public void onSuccess(@Nullable Void result) {
                setShowProgress(false, "changeOrderCheck - success" );
                mWindLiveData.mChangeOrderCheckJuniorResponseLiveData.setValue(new WindServiceResponse<Void>(null));
            }
        });
        return mWindLiveData.mChangeOrderCheckJuniorResponseLiveData;
    }

    /**
     * Writes the same stream as offerChange, so observers of either see this result.
     */
    @Override
    @NonNull
    public LiveData<WindResponse<Void>> offerRemove(@NonNull String orderId, @Nullable String value, @Nullable String isbn) {
        mWindLiveData.mChangeOrderResponseLiveData.setValue(null);
        Line currentline = getCurrentLine().getValue();
        if(currentline==null)
            return mWindLiveData.mChangeOrderResponseLiveData;
        setShowProgress(true, "offerCheck");
        List<RemoveOrder> removeOrderList = null;
        // A remove entry is sent only when both value and isbn are non-empty; otherwise the list
        // passed is null. value becomes the entry's id and isbn its value.
        if(!TextUtils.isEmpty(value) && !TextUtils.isEmpty(isbn)){
            removeOrderList = new ArrayList<>();
            RemoveOrder removeOrder = new RemoveOrder();
            removeOrder.setId(value);
            removeOrder.setValue(isbn);
            removeOrderList.add(removeOrder);
        }
        // The boolean false and the empty string are fixed here whatever the caller passes.
        mService.changeOrderRemove(currentline.getContractId(), currentline.getId(), orderId, removeOrderList, false,"", new WindService.WindServiceListener<ChangeOrderRemoveResponse>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "offerRemove - failure");
                mErrorHandler.processServerError(response,mWindLiveData.mChangeOrderResponseLiveData, false);
            }

            @Override
            public void onSuccess(@Nullable ChangeOrderRemoveResponse result) {
                setShowProgress(false, "offerRemove - success" );
                if (result==null)
                    return;
                if(result.getApiError() != null){
                    mErrorHandler.processApiError(result.getApiError(), mWindLiveData.mChangeOrderResponseLiveData, false);
                } else {
                    mWindLiveData.mChangeOrderResponseLiveData.setValue(new WindServiceResponse<Void>(null));
                }
            }
        });
        return mWindLiveData.mChangeOrderResponseLiveData;
    }

    /**
     * Without a current line the token stream stays null and no request starts.
     */
    @Override
    @NonNull
    public LiveData<WindResponse<GetPayPalTokenResult>> payPalToken() {
        mWindLiveData.mGetToken.setValue(null);
        Line currentline = getCurrentLine().getValue();
        if(currentline==null)
            return mWindLiveData.mGetToken;
        setShowProgress(true, "getPayPalToken");
        mService.getPayPalToken(currentline.getContractId(), currentline.getId(), new WindService.WindServiceListener<GetPayPalTokenResult>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "getPayPalToken - failure");
                mErrorHandler.processServerError(response, mWindLiveData.mGetToken);
            }

            @Override
            public void onSuccess(@Nullable GetPayPalTokenResult result) {
                setShowProgress(false, "getPayPalToken - success" );
                // A null token leaves the stream null, so observers get no answer.
                if (result == null )
                    return;
                mWindLiveData.mGetToken.setValue(new WindServiceResponse<>(result));
            }
        });
        return mWindLiveData.mGetToken;
    }

    /**
     * Starts no request; it only exposes a stream that is filled elsewhere.
     */
    @NonNull
    @Override
    public LiveData<Boolean> paymentTokenPopUp() {
        return mWindLiveData.mPaymentTokenPopUp;
    }

    /**
     * Uses the given ids directly and needs no current line. The outcome is reported only through
     * mBillProffResponse.
     */
    @Override
    public void proofBill(@NonNull String proofId, @NonNull String billId) {
        mWindLiveData.mBillProffResponse.setValue(null);
        setShowProgress(true, "proofBill");
        mService.paymentProofGive(proofId, billId, new WindService.WindServiceListener<Void>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "proofBill - failure");
                mErrorHandler.processServerError(response, mWindLiveData.mBillProffResponse);
            }

            @Override
            public void onSuccess(@Nullable Void result) {
                setShowProgress(false, "proofBill - success");
                mWindLiveData.mBillProffResponse.setValue(new WindServiceResponse<Void>(null));
            }
        });

    }

    @Override
    public boolean rateAppShown() {
        return mRepository.rateAppShown();
    }

    /**
     * Starts no request; it only exposes a stream that is filled elsewhere.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<JsonSession>> realSimMsisdnOverAuth() {
        return  mWindLiveData.mRealSimMsisdnOverAuth;
    }

    /**
     * First customer-id recovery step. The result goes to the stream shared by all recover steps.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<RecoverCredentialsInfo>> recoverCustomerIdStep1(@NonNull RecoverCredentialsInfo info) {
        mWindLiveData.mRecoverCredentialsInfo.setValue(null);
        setShowProgress(true, "recoverCustomerIdStep1");
        mAuthenticationService.recoverCustomerIdStep1(info, new WindService.WindServiceListener<RecoverCredentialsInfo>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                // Progress is hidden after the stream is set, the reverse of the offer methods.
                // Observers reacting to the result can still see progress on.
                mErrorHandler.processServerError(response, mWindLiveData.mRecoverCredentialsInfo);
                setShowProgress(false, "recoverCustomerIdStep1 - failure");
            }

            @Override
            public void onSuccess(@Nullable RecoverCredentialsInfo result) {
                // A null result posts nothing, so the stream stays null.
                if (result != null) {
                    if(result.getError() != null){
                        // The third handler argument is false only when the API error code is 2;
                        // every other code passes true.
                        mErrorHandler.processApiError(result.getError(), mWindLiveData.mRecoverCredentialsInfo, result.getError().getErrorCode()!=2);
                    } else {
                        mWindLiveData.mRecoverCredentialsInfo.setValue(new WindServiceResponse<RecoverCredentialsInfo>(result));
                    }
                }
                setShowProgress(false, "recoverCustomerIdStep1 - success");
            }
        });
        return mWindLiveData.mRecoverCredentialsInfo;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<RecoverCredentialsInfo>> recoverCustomerIdStep2(@NonNull RecoverCredentialsInfo info) {
        mWindLiveData.mRecoverCredentialsInfo.setValue(null);
        setShowProgress(true, "recoverCustomerIdStep2");
        mAuthenticationService.recoverCustomerIdStep2(info, new WindService.WindServiceListener<RecoverCredentialsInfo>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                mErrorHandler.processServerError(response, mWindLiveData.mRecoverCredentialsInfo);
                setShowProgress(false, "recoverCustomerIdStep2 - failure");
            }

            @Override
            public void onSuccess(@Nullable RecoverCredentialsInfo result) {
                if (result != null) {
                    if(result.getError() != null){
                        mErrorHandler.processApiError(result.getError(), mWindLiveData.mRecoverCredentialsInfo);
                    } else {
                        mWindLiveData.mRecoverCredentialsInfo.setValue(new WindServiceResponse<RecoverCredentialsInfo>(result));
                    }
                }
                setShowProgress(false, "recoverCustomerIdStep2 - success");

            }
        });
        return mWindLiveData.mRecoverCredentialsInfo;
    }

    /**
     * Both the server and API error paths pass false as the third handler argument, unlike the
     * other recover steps.
     */
    @NonNull
    @Override
    public LiveData<WindResponse<RecoverCredentialsInfo>> recoverMobileStep1(@NonNull RecoverCredentialsInfo info) {
        mWindLiveData.mRecoverCredentialsInfo.setValue(null);
        setShowProgress(true, "recoverMobileStep1");
        mAuthenticationService.recoverMobileStep1(info, new WindService.WindServiceListener<RecoverCredentialsInfo>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                mErrorHandler.processServerError(response, mWindLiveData.mRecoverCredentialsInfo, false);
                setShowProgress(false, "recoverMobileStep1 - failure");
            }

            @Override
            public void onSuccess(@Nullable RecoverCredentialsInfo result) {
                if (result != null) {
                    if(result.getError() != null){
                        mErrorHandler.processApiError(result.getError(), mWindLiveData.mRecoverCredentialsInfo, false);
                    } else {
                        mWindLiveData.mRecoverCredentialsInfo.setValue(new WindServiceResponse<RecoverCredentialsInfo>(result));
                    }
                }
                setShowProgress(false, "recoverMobileStep1 - success");
            }
        });
        return mWindLiveData.mRecoverCredentialsInfo;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<RecoverCredentialsInfo>> recoverMobileStep2(@NonNull RecoverCredentialsInfo info) {
        mWindLiveData.mRecoverCredentialsInfo.setValue(null);
        setShowProgress(true, "recoverMobileStep2");
        mAuthenticationService.recoverMobileStep2(info, new WindService.WindServiceListener<RecoverCredentialsInfo>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                mErrorHandler.processServerError(response, mWindLiveData.mRecoverCredentialsInfo);
                setShowProgress(false, "recoverMobileStep2 - failure");
            }

            @Override
            public void onSuccess(@Nullable RecoverCredentialsInfo result) {
                if (result != null) {
                    if(result.getError() != null){
                        mErrorHandler.processApiError(result.getError(), mWindLiveData.mRecoverCredentialsInfo);
                    } else {
                        mWindLiveData.mRecoverCredentialsInfo.setValue(new WindServiceResponse<RecoverCredentialsInfo>(result));
                    }
                }
                setShowProgress(false, "recoverMobileStep2 - success");
            }
        });
        return mWindLiveData.mRecoverCredentialsInfo;
    }

    /**
     * Results arrive only through mBills; there is no return value. Without a current line the
     * stream is left null.
     */
    @Override
    public void refreshBill() {
        mWindLiveData.mBills.setValue(null);
        Line currentline = getCurrentLine().getValue();
        if(currentline==null)
            return;
        // The show tag differs from the hide tags used in the callbacks below.
        setShowProgress(true, "refreshTraffic");
        mService.getBills(currentline.getContractId(), currentline.getId(), new WindService.WindServiceListener<List<Bill>>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "refreshBill - failure");
                mErrorHandler.processServerError(response, mWindLiveData.mBills);
            }

            @Override
            public void onSuccess(@Nullable List<Bill> result) {
                setShowProgress(false, "refreshBill - success");
                if (result == null)
                    return;
                mWindLiveData.mBills.setValue(new WindServiceResponse<List<Bill>>( result));
            }
        });
    }

    /**
     * Unlike the other refreshes, the summary stream is not cleared first. The previous summary
     * stays visible until a new one arrives, and stays unchanged when there is no current line.
     */
    @Override
    public void refreshBillingSummary() {
        Line currentline = getCurrentLine().getValue();
        if(currentline==null)
            return;
        setShowProgress(true, "refreshBillingSummary");
        mService.getBillingSummary(currentline.getContractId(), currentline.getId(), new WindService.WindServiceListener<BillingSummary>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "refreshBillingSummary - failure");
                mErrorHandler.processServerError(response, mWindLiveData.mBillingSummary);
            }

            @Override
            public void onSuccess(@Nullable BillingSummary result) {
                setShowProgress(false, "refreshBillingSummary - success");
                if (result == null)
                    return;
                mWindLiveData.mBillingSummary.setValue(new WindServiceResponse<BillingSummary>(result));
            }
        });
    }

    /**
     * Loads the contract of the given line. loadImmediately clears the stream first; otherwise the
     * old contract stays visible until replaced. checkFrequence false always goes to the network.
     */
    @Override
    public void refreshContractWithLineUnfolded(@NonNull Line line, boolean loadImmediately, boolean checkFrequence) {
        if (loadImmediately)
            mWindLiveData.mContractUnfolded.setValue(null);
        // The cache key is the line id plus "_Unfolded", so line id "123" uses "123_Unfolded". The
        // network is used when nothing is cached under that key or when checkFrequence is false.
        if (mCache.retrieveValue(line.getId() + "_Unfolded")==null || !checkFrequence) {
            setShowProgress(true, "getContractWithLineUnfolded");
            mService.getContract(line.getContractId(), line.getId(), new WindService.WindServiceListener<Contract>() {
                @Override
                public void onFailure(@NonNull ServerErrorResponse response) {
                    setShowProgress(false, "getContractWithLineUnfolded - failure");
                    mErrorHandler.processServerError(response, mWindLiveData.mContractUnfolded);
                }

                @Override
                public void onSuccess(@Nullable Contract result) {
                    setShowProgress(false, "getContractWithLineUnfolded - success");
                    if (result == null)
                        return;
                    mWindLiveData.mContractUnfolded.setValue(new WindServiceResponse<Contract>(result));
                    // Stored only after a non-null contract arrives, with 300000 as the entry
                    // lifetime. Failures leave any earlier entry untouched.
                    mCache.storeValue(line.getId() + "_Unfolded", result, 300000L );
                }

            });
        } else {
            // A cache hit is posted at once, with no progress and no network request.
            mWindLiveData.mContractUnfolded.setValue(new WindServiceResponse<Contract>((Contract) mCache.retrieveValue(line.getId() + "_Unfolded")));
        }
    }

    @Override
    public void refreshCreditsAndDebits() {
        // Cleared before the current-line check, so a missing line leaves the stream null.
        mWindLiveData.mCreditAndDebit.setValue(null);
        Line currentline = getCurrentLine().getValue();
        if(currentline==null)
            return;
        setShowProgress(true, "refreshCreditsAndDebits");
        mService.getDebitsAndCredits(currentline.getContractId(), currentline.getId(), new WindService.WindServiceListener<List<DebitsCredits>>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse response) {
                setShowProgress(false, "refreshCreditsAndDebits - failure");
                mErrorHandler.processServerError(response, mWindLiveData.mCreditAndDebit);

            }

            @Override
            public void onSuccess(@Nullable List<DebitsCredits> result) {
                setShowProgress(false, "refreshCreditsAndDebits - success");
                if (result == null)
                    return;
                mWindLiveData.mCreditAndDebit.setValue(new WindServiceResponse<List<DebitsCredits>>(result));
            }
        });
    }

}
