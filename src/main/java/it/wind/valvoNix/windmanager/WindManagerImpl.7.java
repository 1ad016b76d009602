package it.wind.valvoNix.windmanager;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import app.repository.SingleLiveEvent;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.scheduler.BackgroundExecutor;
import it.wind.valvoNix.windmanager.data.ServerErrorResponse;
import it.wind.valvoNix.windmanager.data.WindResponse;
import it.wind.valvoNix.windmanager.data.WindServiceResponse;
import it.wind.valvoNix.windmanager.errorhandler.WindErrorHandler;
import it.wind.valvoNix.windmanager.model.main.AliasRequest;
import it.wind.valvoNix.windmanager.model.main.Credential;
import it.wind.valvoNix.windmanager.model.main.Line;
import it.wind.valvoNix.windmanager.model.movements.BillingPaySubmissionResponse;
import it.wind.valvoNix.windmanager.model.myticket.MyTicketFavorite;
import it.wind.valvoNix.windmanager.model.topup.ActivationInfo;
import it.wind.valvoNix.windmanager.model.topup.Amount;
import it.wind.valvoNix.windmanager.model.topup.ElmeLinOrder;
import it.wind.valvoNix.windmanager.model.topup.CreditCard;
import it.wind.valvoNix.windmanager.model.topup.SubmitAutoRechargeRequest;
import it.wind.valvoNix.windmanager.model.topup.SubmitAutoRechargeWithinOrderRequest;
import it.wind.valvoNix.windmanager.model.topup.TopUpSubmissionResponse;
import it.wind.valvoNix.windmanager.repository.WindRepository;
import it.wind.valvoNix.windmanager.service.WindService;

/**
 * This class wraps WindService and WindRepository behind LiveData. Each network call clears its
 * result LiveData, raises the progress counter, and lowers it again in both callbacks. Because
 * setValue is used throughout, the public setters and the service callbacks must run on the main
 * thread.
 */
public class WindManagerImpl implements WindManager {

	@NonNull
	WindRepository mRepository;
	@NonNull
	WindErrorHandler mErrorHandler;
	@Nullable
	private WindService mService;
	@NonNull
	BackgroundExecutor mExecutor = new BackgroundExecutor();
	/**
	 * This starts as true until setUserLoggedOut changes it.
	 */
	private boolean mUserLoggedOut = true;

	//LiveData
	@NonNull
	WindLiveData mWindLiveData = new WindLiveData();

	@Override
	@NonNull
	public LiveData<WindResponse<Void>> setAlias(@NonNull String alias) {
		// The shared result is cleared first, so an observer attached to the returned LiveData
		// does not get an earlier call's outcome. If there is no current line, the method returns
		// with the value left null and no progress shown.
		mWindLiveData.mLineAlias.setValue(null);
		final Line line = getCurrentLine().getValue();
		if (line == null) {
			return mWindLiveData.mLineAlias;
		}
		// The progress raised here is lowered in both callbacks. Any new exit path must also call
		// setShowProgress(false, ...) to keep the counter balanced.
		setShowProgress(true, "setAlias");
		// The line is read once before the request, so the alias is set on the line that was
		// current at call time, even if it changes before the reply.
		mService.setLineAlias(line.getContractId(), line.getId(), new AliasRequest(alias), new WindService.WindServiceListener<Void>() {
			@Override
			public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
				setShowProgress(false, "setAlias - OnFailure");
				mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mLineAlias);
			}

			@Override
			public void onSuccess(@Nullable Void data) {
				setShowProgress(false, "setAlias - OnSuccess");
				mWindLiveData.mLineAlias.setValue(new WindServiceResponse<Void>(null));
			}
		});
		return mWindLiveData.mLineAlias;
	}

	@Override
	public void setCredential(@NonNull final Credential credential) {
		// Repository writes run on the background executor and are not awaited. A read right after
		// this call may still see the old value.
		mExecutor.execute(() -> mRepository.setCredential(credential));
	}

	@Override
	public void setCurrentLine(@NonNull Line line) {
		setCurrentLine(line, false, true);
	}

	@Override
	public void setCurrentMenuItem(@NonNull RootCoordinator.Route currentMenuItem) {
		// LiveData notifies on every setValue, so the same route is not set again. That avoids a
		// repeat dispatch to observers.
		if (mWindLiveData.mCurrentMenuItem.getValue() != currentMenuItem) {
			mWindLiveData.mCurrentMenuItem.setValue(currentMenuItem);
		}
	}

	@Override
	public void setCurrentTitle(@NonNull String currenTitle) {
		mWindLiveData.mCurrentTitle.setValue(currenTitle);
	}

	@Override
	public void setQuaneDexDetailTrafficStatusChanged() {
		// Setting null is used only as a change signal, so observers are notified even though no
		// value is carried.
		mWindLiveData.mUpdateQuanedexDetailTrafficResult.setValue(null);
	}

	@Override
	public void setQuaneDexStatusChanger() {
		// This is a null change signal for the e-conto status observers.
		mWindLiveData.mUpdateQuanedexResult.setValue(null);
	}

	@Override
	public void setExternalUri(Uri data) {
		mWindLiveData.mUri.setValue(data);
	}

	@Override
	public void setFavoriteBillingAccount(@NonNull final String billingAccount) {
		mExecutor.execute(() -> mRepository.setFavoriteBillingAccount(billingAccount));
	}

	@Override
	public void setFavoriteCreditCard(@NonNull final String id) {
		mExecutor.execute(() -> mRepository.setFavoriteCreditCard(id));
	}

	@Override
	public void setFavoriteLine(@NonNull Line line) {
		setShowProgress(true, "setFavoriteLine");
		// The previous favourite is read before the optimistic save below so that the failure
		// callback can write it back.
		final String lastFavoriteLine = getFavoriteLine();
		// The new favourite is stored locally before the server answers. On failure it is rolled
		// back to lastFavoriteLine.
		mExecutor.execute(() -> mRepository.saveFavoriteLine(line.getId()));
		mService.setFavoriteLine(line.getContractId(), line.getId(), new WindService.WindServiceListener<Void>() {
			@Override
			public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
				setShowProgress(false, "setFavoriteLine - OnFailure");
				mExecutor.execute(() -> mRepository.saveFavoriteLine(lastFavoriteLine));
				// The error goes to mLineAlias, so only observers of that LiveData receive a
				// failure from this call.
				mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mLineAlias);
			}

			@Override
			public void onSuccess(@Nullable Void data) {
				setShowProgress(false, "setFavoriteLine - OnSuccess");
			}
		});
	}

	@Override
	public void setFbDialogShown(boolean fbDialogShown) {
		mExecutor.execute(() -> mRepository.setFbDialogShown(fbDialogShown));
	}

	@Override
	public void setFirstStartOccurred() {
		mExecutor.execute(() -> mRepository.setFirstStartOccurred());
	}

	@Override
	public void setGracePeriod(@NonNull Boolean isOnGPeriod) {
		mWindLiveData.mGracePeriod.setValue(isOnGPeriod);
	}

	@Override
	public void setInterstitialAlreadyShown(boolean value){
		// Unlike the other repository writes, this one runs on the calling thread rather than the
		// executor.
		mRepository.setInterstitialAlreadyShown(value);
	}

	@Override
	public void setIsLineATied(Boolean isTiedLine) {
		mWindLiveData.isTiedLine.setValue(isTiedLine);
	}

	@Override
	public void setMyTicketFavorite(@NonNull final MyTicketFavorite myTicketFavorite) {
		mExecutor.execute(() -> mRepository.setMyTicketFavorite(myTicketFavorite));
	}

	@Override
	public void setPaymentTokenPopUp(@Nullable Boolean isPaymentTokenPopUp) {
		mWindLiveData.mPaymentTokenPopUp.setValue(isPaymentTokenPopUp);
	}

	@Override
	public void setPushIntent(Intent pushIntent) {
		mWindLiveData.mPushIntent.setValue(pushIntent);
	}

	@Override
	public void setRateAppShown(boolean rateAppShown) {
		mExecutor.execute(() -> mRepository.setRateAppShown(rateAppShown));
	}

	@Override
	public void setShowProgress(boolean isShow, @Nullable final String from) {
		// Progress is a reference count, so overlapping requests keep the indicator up until the
		// last one ends. A null value counts as 0, and a hide at 0 stays at 0. For example, show,
		// show, hide, hide, hide gives 1, 2, 1, 0, 0.
		final int oldCounter = mWindLiveData.mProgress.getValue() == null ? 0 : mWindLiveData.mProgress.getValue();
		mWindLiveData.mProgress.setValue((oldCounter == 0) ? (isShow ? 1 : 0) : (isShow ? oldCounter + 1 : oldCounter - 1));

		LoggerHelper.windLog("WindManagerImpl", "ShowProgress strStatus value:\t" + oldCounter + " -> " + mWindLiveData.mProgress.getValue() + "\t from: " + from);
	}

	@Override
	public void setSpecialTopUpPopUpLocked(@NonNull final String appVersion) {
		Log.d("WindManagerImpl", "setSpecialTopUpPopUpLocked: appVersion = " + appVersion);
		mExecutor.execute(() -> mRepository.setSpecialTopUpPopUpAppVersionLocked(appVersion));
	}

	public void setUserLoggedOut(boolean userLoggedOut) {
		mUserLoggedOut = userLoggedOut;
	}

	@Override
	public void setVirtual(boolean isVirtual){
		// This also writes on the calling thread, not through mExecutor.
		mRepository.setVirtual(isVirtual);
	}

	@Override
	public Void setWindayClose(boolean windayClosed) {
		// Observers receive null first and then the flag, so they must tolerate a null value.
		mWindLiveData.mWinDayClose.setValue(null);
		mWindLiveData.mWinDayClose.setValue(windayClosed);
		return null;
	}

	@Override
	public void setWindayGiftVisibility(@Nullable Integer windayGiftVisibility) {
		mWindLiveData.mWinDayGiftVisibility.setValue(windayGiftVisibility);
	}

	@Override
	public void setWindayVisibility(@Nullable Integer windayVisibility) {
		mWindLiveData.mWinDayShow.setValue(windayVisibility);
	}

	@NonNull
	@Override
	public SingleLiveEvent<Void> showNetworkMonitoringGeolocationDialog() {
		return mWindLiveData.showNetworkMonitoringGeolocationDialog;
	}

	@Override
	@NonNull
	public LiveData<WindResponse<Void>> submitAutoRecharge(@NonNull ActivationInfo paymentInfo, boolean isFirstPay) {
		// mSubmit is shared with submitAutoRechargeWithinOrder, so it is reset first. Without a
		// current line, the caller gets it back still null.
		mWindLiveData.mSubmit.setValue(null);
		Line line = getCurrentLine().getValue();
		if (line == null) return mWindLiveData.mSubmit;
		setShowProgress(true, "submitAutoRecharge");
		mService.submitAutoRecharge(line.getContractId(), line.getId(), new SubmitAutoRechargeRequest(paymentInfo, isFirstPay), new WindService.WindServiceListener<Void>() {
			@Override
			public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
				setShowProgress(false, "submitAutoRecharge - failure");
				mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mSubmit);
			}

			@Override
			public void onSuccess(@Nullable Void data) {
				setShowProgress(false, "submitAutoRecharge - success");
				// On success the response always wraps data, which for Void is null. Observers
				// therefore tell success from "not yet" by the wrapper, not by its content.
				mWindLiveData.mSubmit.setValue(new WindServiceResponse<Void>(data));
			}
		});
		return mWindLiveData.mSubmit;
	}

	@Override
	@NonNull
	public LiveData<WindResponse<Void>> submitAutoRechargeWithinOrder(@NonNull ActivationInfo paymentInfo, @NonNull ElmeLinOrder elmeLinOrder, boolean isFirstPay) {
		// This shares mSubmit with submitAutoRecharge, so only one of the two results can be held
		// at a time.
		mWindLiveData.mSubmit.setValue(null);
		Line line = getCurrentLine().getValue();
		if (line == null) return mWindLiveData.mSubmit;
		setShowProgress(true, "submitAutoRechargeWithinOrder");
		mService.submitAutoRechargeWithinOrder(line.getContractId(), line.getId(), new SubmitAutoRechargeWithinOrderRequest(paymentInfo, isFirstPay, elmeLinOrder), new WindService.WindServiceListener<Void>() {
			@Override
			public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
				setShowProgress(false, "submitAutoRechargeWithinOrder - failure");
				mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mSubmit);
			}

			@Override
			public void onSuccess(@Nullable Void data) {
				setShowProgress(false, "submitAutoRechargeWithinOrder - success");
				mWindLiveData.mSubmit.setValue(new WindServiceResponse<Void>(data));
			}
		});
		return mWindLiveData.mSubmit;
	}

	@Override
	@NonNull
	public LiveData<WindResponse<TopUpSubmissionResponse>> submitBillingAccountSmeTopUpPayment(@NonNull String rechargeType, boolean threeDSecure, @NonNull Amount amount, @NonNull String redirectUrl, @NonNull String billingAccount) {
		// mSubmitTopUp is shared by every top-up submission. It is cleared here so the observer
		// waits for this call's result only.
		mWindLiveData.mSubmitTopUp.setValue(null);
		setShowProgress(true, "submitBillingAccountSmeTopUpPayment");
		mService.submitBillingAccountSmeTopUpPayment(rechargeType, threeDSecure, amount, redirectUrl, billingAccount, new WindService.WindServiceListener<TopUpSubmissionResponse>() {
			@Override
			public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
				setShowProgress(false, "submitBillingAccountSmeTopUpPayment - failure");
				mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mSubmitTopUp);
			}

			@Override
			public void onSuccess(@Nullable TopUpSubmissionResponse data) {
				setShowProgress(false, "submitBillingAccountSmeTopUpPayment - success");
				// A successful call that returns no body leaves mSubmitTopUp at null, and
				// observers receive nothing further.
				if (data != null) {
					mWindLiveData.mSubmitTopUp.setValue(new WindServiceResponse<>(data));
				}
			}
		});
		return mWindLiveData.mSubmitTopUp;
	}

	@Override
	@NonNull
	public LiveData<WindResponse<TopUpSubmissionResponse>> submitBillingAccountTopUpPayment(@NonNull String rechargeType, boolean threeDSecure, @NonNull Amount amount, @NonNull String redirectUrl, @NonNull String saleType) {
		mWindLiveData.mSubmitTopUp.setValue(null);
		setShowProgress(true, "submitBillingAccountTopUpPayment");
		mService.submitBillingAccountTopUpPayment(rechargeType, threeDSecure, amount, redirectUrl, saleType, new WindService.WindServiceListener<TopUpSubmissionResponse>() {
			@Override
			public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
				setShowProgress(false, "submitBillingAccountTopUpPayment - failure");
				mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mSubmitTopUp);
			}

			@Override
			public void onSuccess(@Nullable TopUpSubmissionResponse data) {
				setShowProgress(false, "submitBillingAccountTopUpPayment - success");
				if (data != null) {
					mWindLiveData.mSubmitTopUp.setValue(new WindServiceResponse<>(data));
				}
			}
		});
		return mWindLiveData.mSubmitTopUp;
	}

	@Override
	@NonNull
	public LiveData<WindResponse<BillingPaySubmissionResponse>> submitCreditCardBillingPayPayment(@NonNull CreditCard creditCard, boolean makeDefault, boolean threeDSecure, @NonNull String rechargeType) {
		// The billing payment needs the current line's id and integration stack. Without a line,
		// nothing is sent and the value stays null.
		mWindLiveData.mSubmitBillingPay.setValue(null);
		Line line = getCurrentLine().getValue();

		if (line == null) return mWindLiveData.mSubmitBillingPay;
		setShowProgress(true, "submitCreditCardBillingPayPayment");
		mService.submitCreditCardBillingPayPayment(creditCard, makeDefault,true,threeDSecure, line.getId(), line.getStrIntegrationStack(),rechargeType, new WindService.WindServiceListener<BillingPaySubmissionResponse>() {
			@Override
			public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
				setShowProgress(false, "submitCreditCardBillingPayPayment - failure");
				mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mSubmitBillingPay);
			}

			@Override
			public void onSuccess(@Nullable BillingPaySubmissionResponse data) {
				setShowProgress(false, "submitCreditCardBillingPayPayment - success");
				// If the body is null, no response is posted, although progress has already been
				// lowered.
				if (data != null) {
					mWindLiveData.mSubmitBillingPay.setValue(new WindServiceResponse<>(data));
				}
			}
		});
		return mWindLiveData.mSubmitBillingPay;
	}

	@Override
	@NonNull
	public LiveData<WindResponse<TopUpSubmissionResponse>> submitCreditCardTopUpPayment(@NonNull CreditCard creditCard, boolean makeDefault, boolean saveCard, boolean threeDSecure, @NonNull Amount amount, @NonNull String redirectUrl, @NonNull String saleType) {
		// This call reports failures through the three-argument processServerError overload. The
		// other submissions use the two-argument form.
		mWindLiveData.mSubmitTopUp.setValue(null);
		setShowProgress(true, "submitCreditCardTopUpPayment");
		mService.submitCreditCardTopUpPayment(creditCard, makeDefault, saveCard, threeDSecure, amount, redirectUrl, saleType, new WindService.WindServiceListener<TopUpSubmissionResponse>() {
			@Override
			public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
				setShowProgress(false, "submitCreditCardTopUpPayment - failure");
				mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mSubmitTopUp, false);
			}

			@Override
			public void onSuccess(@Nullable TopUpSubmissionResponse data) {
				setShowProgress(false, "submitCreditCardTopUpPayment - success");
				if (data != null) {
					mWindLiveData.mSubmitTopUp.setValue(new WindServiceResponse<>(data));
				}
			}
		});
		return mWindLiveData.mSubmitTopUp;
	}

    @Override
    @NonNull
    public LiveData<WindResponse<BillingPaySubmissionResponse>> submitPayPalAgreementBillingPayPayment(@NonNull String billingAgreementId, boolean makeDefault, @NonNull String rechargeType) {
        mWindLiveData.mSubmitBillingPay.setValue(null);
        // As with the card billing payment, the current line supplies the id and integration
        // stack, and a missing line ends the call early.
        Line line = getCurrentLine().getValue();
        if (line == null) return mWindLiveData.mSubmitBillingPay;
        setShowProgress(true, "submitPayPalAgreementBillingPayPayment");
        mService.submitPayPalAgreementBillingPayPayment(billingAgreementId, true, makeDefault,line.getId(),line.getStrIntegrationStack(),rechargeType, new WindService.WindServiceListener<BillingPaySubmissionResponse>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
                setShowProgress(false, "submitPayPalAgreementBillingPayPayment - failure");
                mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mSubmitBillingPay);
            }

            @Override
            public void onSuccess(@Nullable BillingPaySubmissionResponse data) {
                setShowProgress(false, "submitPayPalAgreementBillingPayPayment - success");
                if (data != null) {
                    mWindLiveData.mSubmitBillingPay.setValue(new WindServiceResponse<>(data));
                }
            }
        });
        return mWindLiveData.mSubmitBillingPay;
    }

	@Override
	@NonNull
	public LiveData<WindResponse<TopUpSubmissionResponse>> submitPayPalAgreementTopUpPayment(@NonNull String billingAgreementId, boolean saveAgreement, boolean makeDefault, @NonNull Amount amount, @NonNull String redirectUrl, @NonNull String saleType) {
		mWindLiveData.mSubmitTopUp.setValue(null);
		setShowProgress(true, "submitPayPalAgreementTopUpPayment");
		mService.submitPayPalAgreementTopUpPayment(billingAgreementId, saveAgreement, makeDefault, amount, redirectUrl, saleType, new WindService.WindServiceListener<TopUpSubmissionResponse>() {
			@Override
			public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
				setShowProgress(false, "submitPayPalAgreementTopUpPayment - failure");
				mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mSubmitTopUp);
			}

			@Override
			public void onSuccess(@Nullable TopUpSubmissionResponse data) {
				setShowProgress(false, "submitPayPalAgreementTopUpPayment - success");
				if (data != null) {
					mWindLiveData.mSubmitTopUp.setValue(new WindServiceResponse<>(data));
				}
			}
		});
		return mWindLiveData.mSubmitTopUp;
	}

	@Override
	@NonNull
	public LiveData<WindResponse<TopUpSubmissionResponse>> submitPayPalAgreementTopUpPaymentWithout(@NonNull String billingAgreementId, boolean saveAgreement, boolean makeDefault, @NonNull Amount amount, @NonNull String redirectUrl, @NonNull String saleType) {
		mWindLiveData.mSubmitTopUp.setValue(null);
		setShowProgress(true, "submitPayPalAgreementTopUpPayment");
		mService.submitPayPalAgreementTopUpPayment(billingAgreementId, saveAgreement, makeDefault, amount, redirectUrl, saleType, new WindService.WindServiceListener<TopUpSubmissionResponse>() {
			@Override
			public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
			}

			@Override
			public void onSuccess(@Nullable TopUpSubmissionResponse data) {
			}
		});
		return mWindLiveData.mSubmitTopUp;
	}

	@Override
	@NonNull
	public LiveData<WindResponse<TopUpSubmissionResponse>> submitScratchCardTopUpPayment(@NonNull String scratchCardNumber, @NonNull String saleType) {
		// Scratch-card submission posts its result even when data is null. The other top-up calls
		// skip a null body.
		mWindLiveData.mSubmitTopUp.setValue(null);
		setShowProgress(true, "submitScratchCardTopUpPayment");
		mService.submitScratchCardTopUpPayment(scratchCardNumber, saleType, new WindService.WindServiceListener<TopUpSubmissionResponse>() {
			@Override
			public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
				setShowProgress(false, "submitScratchCardTopUpPayment - failure");
				mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mSubmitTopUp);
			}

			@Override
			public void onSuccess(@Nullable TopUpSubmissionResponse data) {
				setShowProgress(false, "submitScratchCardTopUpPayment - success");
				// The wrapper may hold a null TopUpSubmissionResponse here, so observers must
				// check its content.
				mWindLiveData.mSubmitTopUp.setValue(new WindServiceResponse<>(data));
			}
		});
		return mWindLiveData.mSubmitTopUp;
	}
}
