package it.wind.valvoNix.windmanager;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.jetbrains.annotations.NotNull;
import it.wind.valvoNix.helpers.scheduler.BackgroundExecutor;
import it.wind.valvoNix.windmanager.cache.CacheOrchestrator;
import it.wind.valvoNix.windmanager.data.ServerErrorResponse;
import it.wind.valvoNix.windmanager.data.WindError;
import it.wind.valvoNix.windmanager.data.WindResponse;
import it.wind.valvoNix.windmanager.data.WindServiceResponse;
import it.wind.valvoNix.windmanager.errorhandler.WindErrorHandler;
import it.wind.valvoNix.windmanager.model.dashboard.SplashImageResponse;
import it.wind.valvoNix.windmanager.model.dashboard.WindayCalendarResponse;
import it.wind.valvoNix.windmanager.model.lineinfo.VasHistoryResponse;
import it.wind.valvoNix.windmanager.model.lineinfo.VasResponse;
import it.wind.valvoNix.windmanager.model.main.Credential;
import it.wind.valvoNix.windmanager.model.main.Line;
import it.wind.valvoNix.windmanager.model.main.LoginType;
import it.wind.valvoNix.windmanager.model.main.ProfileApp;
import it.wind.valvoNix.windmanager.model.main.Session;
import it.wind.valvoNix.windmanager.model.movements.CategoryDetail;
import it.wind.valvoNix.windmanager.model.movements.CategoryType;
import it.wind.valvoNix.windmanager.model.movements.Traffic;
import it.wind.valvoNix.windmanager.model.news.Invite;
import it.wind.valvoNix.windmanager.model.news.Membership;
import it.wind.valvoNix.windmanager.model.store.StoreDetail;
import it.wind.valvoNix.windmanager.model.store.StoreEntry;
import it.wind.valvoNix.windmanager.model.topup.PricesResponse;
import it.wind.valvoNix.windmanager.model.topup.RegisteredPaymentMethods;
import it.wind.valvoNix.windmanager.model.topup.TopUpArchiveItem;
import it.wind.valvoNix.windmanager.model.versioning.Versioning;
import it.wind.valvoNix.windmanager.repository.WindRepository;
import it.wind.valvoNix.windmanager.service.AuthenticationService;
import it.wind.valvoNix.windmanager.service.WindService;
import java.util.List;

/**
 * Facade over the service, repository, cache and error handler. Most request methods follow one
 * pattern: reset the shared holder in mWindLiveData to null, return early if there is no current
 * line, show progress, then hide progress in both callbacks and post the result. Holders are
 * shared across calls, so two overlapping requests of the same kind write into the same LiveData.
 * Every write uses setValue, so these methods and the listener callbacks must run on the main
 * thread.
 */
public class WindManagerImpl implements WindManager {
    BackgroundExecutor mExecutor = new BackgroundExecutor();
    WindRepository mRepository;

    WindErrorHandler mErrorHandler;
    CacheOrchestrator mCache;

    private WindService mService;
    private AuthenticationService mAuthenticationService;
    /**
     * Starts true. It becomes false only after a login that returns a non-null session, and
     * becomes true again in logout().
     */
    private boolean mUserLoggedOut = true;
    private LiveData<List<Line>> mLinesLiveData;
    private MutableLiveData<Boolean> networkMonitoringStarted;
    private boolean loadCache;

    WindLiveData mWindLiveData = new WindLiveData();


    @Override
    @NonNull
    public LiveData<WindResponse<List<TopUpArchiveItem>>> getTopUpHistoryForContract() {
        // Clearing first means observers do not take an earlier result, such as one for another
        // line, as the answer to this request. Observers must treat null as "no answer yet".
        mWindLiveData.mTopUpHistory.setValue(null);

        Line currentLine = getCurrentLine().getValue();

        // With no current line, no request is sent and no progress is shown. The returned LiveData
        // stays null, which looks the same to the caller as a request still running.
        if (currentLine == null) {
            return mWindLiveData.mTopUpHistory;
        }

        // Each setShowProgress(true) is matched by a false call in both callbacks. Any new early
        // exit after this point must also call setShowProgress(false).
        setShowProgress(true, "getTopUpHistoryForContract");

        mService.getTopUpHistory(currentLine.getContractId(),
                currentLine.getId(), new WindService.WindServiceListener<List<TopUpArchiveItem>>() {
                    @Override
                    public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
                        setShowProgress(false, "getTopUpHistoryForContract - failure");
                        mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mTopUpHistory);
                    }

                    @Override
                    public void onSuccess(@Nullable List<TopUpArchiveItem> response) {
                        setShowProgress(false, "getTopUpHistoryForContract - success");
                        // A null body hides progress but posts nothing and raises no error, so the
                        // holder stays null.
                        if (response != null) {
                            mWindLiveData.mTopUpHistory.setValue(new WindServiceResponse<>(response));
                        }
                    }
                });

        return mWindLiveData.mTopUpHistory;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<List<PricesResponse>>> getTopUpPrices() {
        mWindLiveData.mPricesResponseLiveData.setValue(null);

        setShowProgress(true, "getTopUpPrices");

        mService.getTopUpPrices(new WindService.WindServiceListener<List<PricesResponse>>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
                setShowProgress(false, "getTopUpPrices - failure");
                mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mPricesResponseLiveData);
            }

            @Override
            public void onSuccess(@Nullable List<PricesResponse> pricesResponse) {
                setShowProgress(false, "getTopUpPrices - success");
                if (pricesResponse != null) {
                    mWindLiveData.mPricesResponseLiveData.setValue(new WindServiceResponse<>(pricesResponse));
                }
            }
        });

        return mWindLiveData.mPricesResponseLiveData;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<RegisteredPaymentMethods>>
    getTopUpRegisteredPaymentMethods() {
        // Starts a refresh and returns the shared holder at once. The value arrives later through
        // that holder.
        refreshTopUpPaymentMethods();
        return mWindLiveData.mRegisteredPaymentMethodsLiveData;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<Traffic>> getTraffic() {
        // Sends no request. It only exposes whatever value other code has already posted.
        return mWindLiveData.mUsages;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<List<CategoryDetail>>> getTrafficCategoryDetail(@NonNull CategoryType categoryType) {
        mWindLiveData.mUsageDetail.setValue(null);

        Line currentLine = getCurrentLine().getValue();

        if (currentLine == null) {
            return mWindLiveData.mUsageDetail;
        }

        setShowProgress(true, "getTrafficCategoryDetail");

        mService.getTrafficDetails(currentLine.getContractId(), currentLine.getId(),
                categoryType, null, new WindService.WindServiceListener<List<CategoryDetail>>() {
                    @Override
                    public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
                        setShowProgress(false, "getTrafficCategoryDetail - failure");
                        mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mUsageDetail, false);
                    }

                    @Override
                    public void onSuccess(@Nullable List<CategoryDetail> response) {
                        setShowProgress(false, "getTrafficCategoryDetail - success");
                        if (response != null) {
                            mWindLiveData.mUsageDetail.setValue(new WindServiceResponse<>(response));
                        }
                    }
                });

        return mWindLiveData.mUsageDetail;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<VasHistoryResponse>> getVasHistory(@NotNull String fromDate, @NotNull String vasType) {
        mWindLiveData.mVasHistory.setValue(null);

        Line currentLine = getCurrentLine().getValue();

        if (currentLine == null) {
            return mWindLiveData.mVasHistory;
        }

        setShowProgress(true, "getVasServices");

        mService.getVasHistory(currentLine.getId(), fromDate, vasType, new WindService.WindServiceListener<VasHistoryResponse>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
                setShowProgress(false, "getVasServices - failure");
                mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mVasHistory);
            }

            @Override
            public void onSuccess(@Nullable VasHistoryResponse response) {
                setShowProgress(false, "getVasServices - success");
                if (response != null) {
                    mWindLiveData.mVasHistory.setValue(new WindServiceResponse<>(response));
                }
            }
        });

        return mWindLiveData.mVasHistory;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<VasResponse>> getVasServices() {
        mWindLiveData.mVasServices.setValue(null);

        Line currentLine = getCurrentLine().getValue();

        if (currentLine == null) {
            return mWindLiveData.mVasServices;
        }

        setShowProgress(true, "getVasServices");

        mService.getVasServices(currentLine.getId(), new WindService.WindServiceListener<VasResponse>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
                setShowProgress(false, "getVasServices - failure");
                mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mVasServices);
            }

            @Override
            public void onSuccess(@Nullable VasResponse response) {
                setShowProgress(false, "getVasServices - success");
                if (response != null) {
                    mWindLiveData.mVasServices.setValue(new WindServiceResponse<>(response));
                }
            }
        });

        return mWindLiveData.mVasServices;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<Versioning>> getVersioning() {
        mWindLiveData.mVersioning.setValue(null);

        mService.getVersioning(new WindService.WindServiceListener<Versioning>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
                setShowProgress(false, "getVersioning - failure");

                mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mVersioning, true);
            }

            @Override
            public void onSuccess(@Nullable Versioning response) {
                // Unlike the sibling calls, a null body is still wrapped and posted here.
                mWindLiveData.mVersioning.setValue(new WindServiceResponse<>(response));
            }
        });

        return mWindLiveData.mVersioning;
    }

    @Override
    public boolean getVirtual() {
        return mRepository.getVirtual();
    }

    @NonNull
    @Override
    public LiveData<WindError> getWindErrorLiveData() {
        return mErrorHandler.getWindErrorLiveData();
    }

    @NonNull
    @Override
    public LiveData<WindResponse<StoreDetail>> getWindStoreDetail(@NonNull String storeCode, @NonNull String storeType) {
        mWindLiveData.mWindStoreDetailLiveData.setValue(null);

        setShowProgress(true, "getWindStoreDetail");

        mService.getWindStoreDetail(storeCode, storeType, new WindService.WindServiceListener<StoreDetail>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
                setShowProgress(false, "getWindStoreDetail - failure");
                mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mWindStoreDetailLiveData);
            }

            @Override
            public void onSuccess(@Nullable StoreDetail response) {
                setShowProgress(false, "getWindStoreDetail - success");
                if (response != null) {
                    mWindLiveData.mWindStoreDetailLiveData.setValue(new WindServiceResponse<>(response));
                }
            }
        });

        return mWindLiveData.mWindStoreDetailLiveData;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<List<StoreEntry>>> getWindStoreList(@NonNull String searchedStoreType, @NonNull String searchedCity) {
        mWindLiveData.mWindStoreList.setValue(null);

        setShowProgress(true, "getWindStoreList");

        mService.getWindStoreList(searchedStoreType, searchedCity, new WindService.WindServiceListener<List<StoreEntry>>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
                setShowProgress(false, "getWindStoreList - failure");
                mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mWindStoreList);
            }

            @Override
            public void onSuccess(@Nullable List<StoreEntry> response) {
                setShowProgress(false, "getWindStoreList - success");
                if (response != null) {
                    mWindLiveData.mWindStoreList.setValue(new WindServiceResponse<>(response));
                }
            }
        });

        return mWindLiveData.mWindStoreList;
    }

    @Override
    public LiveData<WindResponse<WindayCalendarResponse>> getWindayCalendar() {
        return mWindLiveData.mWindayCalendarResponse;
    }

    @Override
    public LiveData<Boolean> getWindayClose() {
        return mWindLiveData.mWinDayClose;
    }

    @NonNull
    @Override
    public LiveData<Integer> getWindayGiftVisibility() {
        return mWindLiveData.mWinDayGiftVisibility;
    }

    @Override
    public void goToOffersDirectly(boolean goToOffers) {
        mRepository.goToOffersDirectly(goToOffers);
    }

    @Override
    public void goToWindayDirectly(boolean goToWinday) {
        mRepository.goToWindayDirectly(goToWinday);
    }

    @NotNull
    @Override
    public LiveData<Boolean> gracePeriod() {
        return mWindLiveData.mGracePeriod;
    }

    @Override
    public boolean hasFixLine() {
        // Reads the cached line list without fetching it. Before the lines are loaded this returns
        // false. One non-mobile line is enough to return true.
        List<Line> value = mLinesLiveData.getValue();

        if (value == null) {
            return false;
        }

        for (Line l : value) {
            if (!l.isMobile()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean hasRememberedCredential() {

        return mRepository.hasRememberedCredential();
    }

    @NonNull
    @Override
    public LiveData<WindResponse<Membership>> invite(@NonNull Invite invite) {
        mWindLiveData.mMembership.setValue(null);

        Line currentLine = getCurrentLine().getValue();

        if (currentLine == null) {
            return mWindLiveData.mMembership;
        }

        setShowProgress(true, "invite");

        mService.invite(currentLine.getContractId(),
                currentLine.getId(), invite, new WindService.WindServiceListener<Membership>() {
                    @Override
                    public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
                        mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mMembership);
                        setShowProgress(false, "invite - failure");
                    }

                    @Override
                    public void onSuccess(@Nullable Membership response) {
                        setShowProgress(false, "invite - success");
                        if (response != null) {
                            // An API error carried inside a successful response goes to the error
                            // handler instead of being posted as a Membership. In that case
                            // mMembership stays null.
                            if (response.getApiError() != null) {
                                mErrorHandler.processApiError(response.getApiError(), mWindLiveData.mSignUpInfo);
                            } else {
                                mWindLiveData.mMembership.setValue(new WindServiceResponse<>(response));
                            }
                        }
                    }
                });

        return mWindLiveData.mMembership;
    }

    @NonNull
    @Override
    public LiveData<WindResponse<Membership>> inviteHistory() {
        mWindLiveData.mMembership.setValue(null);

        Line currentLine = getCurrentLine().getValue();

        if (currentLine == null) {
            return mWindLiveData.mMembership;
        }

        setShowProgress(true, "inviteHistory");

        mService.getInviteHistory(currentLine.getContractId(),
                currentLine.getId(), new WindService.WindServiceListener<Membership>() {
                    @Override
                    public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
                        setShowProgress(false, "inviteHistory - failure");
                        mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mMembership);
                    }

                    @Override
                    public void onSuccess(@Nullable Membership response) {
                        setShowProgress(false, "inviteHistory - success");
                        if (response != null) {
                            mWindLiveData.mMembership.setValue(new WindServiceResponse<>(response));
                        }
                    }
                });

        return mWindLiveData.mMembership;
    }

    @Override
    public boolean isAccordsSectionLocked() {
        Line line = getCurrentLine().getValue();

        // With no current line, the section is reported as not locked.
        if (line == null) {
            return false;
        }

        return mRepository.isAccordsSectionLocked(line.getId());
    }

    @Override
    public boolean isFirstStart() {
        return mRepository.isFirstStar();
    }
    @Override
    public boolean isPitaEnable(){
        // Checks for null before reading the flag, so a missing profile means PITA is disabled.
        return mRepository.getCurrentProfileApp()!=null && mRepository.getCurrentProfileApp().isEnablePITA();
    }


    @Override
    public boolean isSessionValid() {
        Session session = mRepository.getCurrentSession();

        // Only checks that both the token and the JSESSIONID are present. It says nothing about
        // expiry.
        return session != null
                && session.getCurrentToken() != null
                && session.getJSessionId() != null;

    }

    @Override
    public boolean isSpecialTopUpPopUpDisplayable(@NonNull String currentAppVersion) {

        Log.d("WindManagerImpl", "isSpecialTopUpPopUpDisplayable: popupShown in app version = "
                + mRepository.getSpecialTopUpPopUpAppVersionLocked());

        // The popup is displayable whenever the stored version differs from the current one,
        // ignoring case. If nothing is stored (null), equalsIgnoreCase returns false, so the popup
        // is displayable.
        return !currentAppVersion
                .equalsIgnoreCase(mRepository.getSpecialTopUpPopUpAppVersionLocked());
    }

    @Override
    public LiveData<Boolean> isTiedLine() {
        return mWindLiveData.isTiedLine;
    }

    @Override
    public boolean isUserEnriched() {
        Credential credential = mRepository.getCredential();

        // Only an existing credential whose type is exactly ENRICHED counts. A missing credential
        // counts as not enriched.
        return credential != null
                && credential.getCustomerLoginType() == LoginType.ENRICHED;
    }

    @Override
    public boolean isUserLoggedIn() {
        return !mUserLoggedOut;
    }

    @NonNull
    @Override
    public LiveData<ProfileApp> loadProfile() {
        return mRepository.getCurrentProfileAppUpdates();
    }

    @Override
    public void loadProfileApp(boolean loadContract, boolean loadCacheValue, String user) {
        // Kept on the instance, so it outlives this call.
        loadCache = loadCacheValue;
        mWindLiveData.mContracts.setValue(null);

        // The cache key is the user followed by "_Profile", for example "abc" gives "abc_Profile".
        // The cached entry is used only when loadCacheValue is true. It is cast to ProfileApp, so
        // anything else stored under that key throws ClassCastException. A cache hit posts the
        // contracts straight away, with no network call and no progress indicator.
        if (mCache.retrieveValue(user+"_Profile") != null && loadCacheValue) {
            mWindLiveData.mContracts.setValue(new WindServiceResponse<>(((ProfileApp) mCache.retrieveValue(user+"_Profile")).getContracts()));
        } else {
            // Progress is shown only when loadContract is true, but the failure callback always
            // hides it.
            if (loadContract) {
                setShowProgress(true, "loadProfileApp");
            }

            mService.getContracts(new WindService.WindServiceListener<List<Line>>() {
                @Override
                public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
                    setShowProgress(false, "getContracts - failure");

                    mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mContracts);
                }

                @Override
                public void onSuccess(@Nullable List<Line> response) {
                    if (response != null) {
                        mWindLiveData.mContracts.setValue(new WindServiceResponse<>(response));
                    } else {
                        setShowProgress(false, "getContracts - success");
                    }
                }
            });
        }
    }

    @Override
    public void loadSplash() {
        setShowProgress(true, "getSplashImage");

        mWindLiveData.mSplashImageResponse.setValue(null);

        mService.getSplashImage(new WindService.WindServiceListener<SplashImageResponse>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
                setShowProgress(false, "getVerifyCampaign - failure");
                // A failure still posts an empty SplashImageResponse instead of calling the error
                // handler. Observers therefore always get a non-null value and can move past the
                // splash.
                mWindLiveData.mSplashImageResponse.setValue(new WindServiceResponse<>(new SplashImageResponse()));
            }

            @Override
            public void onSuccess(@Nullable SplashImageResponse response) {
                setShowProgress(false, "getVerifyCampaign - success");
                mWindLiveData.mSplashImageResponse.setValue(new WindServiceResponse<>(response));
            }
        });
    }

    @NonNull
    @Override
    public LiveData<WindResponse<Session>> login(@NonNull Credential credential) {
        setShowProgress(true, "login");

        mWindLiveData.mLogin.setValue(null);

        mAuthenticationService.login(credential, new WindService.WindServiceListener<Session>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse serverErrorResponse) {
                setShowProgress(false, "login - failure");
                mErrorHandler.processServerError(serverErrorResponse, mWindLiveData.mLogin);

                // On LINK_EXPIRED the caller's credential object is changed in place and saved
                // again, so the stored credential records that the reset-email link was shown.
                if (serverErrorResponse.getError() instanceof WindError
                        && ((WindError) serverErrorResponse.getError()).getErrorCode() == WindError.WindErrorCode
                        .LINK_EXPIRED) {
                    credential.setResetEmailLinkShown(true);
                    mRepository.saveCredentialToCache(credential, firebaseToken);
                }
            }

            @Override
            public void onSuccess(@Nullable Session session) {
                setShowProgress(false, "login - success");
                if (session != null) {

                    // Order matters here. The logged-in flag, credential and session are stored
                    // before resetAll() and createLiveData(). The session timer and the profile or
                    // splash load start next. mLogin is posted last, so its observers run only
                    // after all of this is in place.
                    mUserLoggedOut = false;

                    // Save credential
                    mRepository.saveCredentialToCache(credential, firebaseToken);
                    // Save session
                    mRepository.saveSessionToCache(session);

                    resetAll();

                    createLiveData();

                    // start session timer
                    startSession();

                    // NOT_ENRICHED users skip contract loading and only load the splash. Every
                    // other login type fetches its lines from the network (the cache is bypassed)
                    // with progress shown.
                    if (credential.getCustomerLoginType() != LoginType.NOT_ENRICHED) {
                        loadProfileApp(true, false, credential.getUser()); //get all the lines associated with this credential
                    } else {
                        loadSplash();
                    }
                    // Post the session message to the live data
                    mWindLiveData.mLogin.setValue(new WindServiceResponse<>(session));
                }
            }
        });

        return mWindLiveData.mLogin;
    }

    @Override
    public void logout() {
        // The repository clear runs on the background executor and is not awaited.
        // clearDataOnLogout() and the logged-out flag take effect on the calling thread right
        // away, so the repository may still hold data briefly after this returns.
        mExecutor.execute(() -> mRepository.clear());

        clearDataOnLogout();
        mUserLoggedOut = true;
    }

    @Override
    public void mustRememberCredential(boolean rememberCredential) {
        mRepository.mustRememberCredential(rememberCredential);
    }

    @NonNull
    @Override
    public LiveData<Boolean> networkMonitoringStarted() {
        return networkMonitoringStarted;
    }

    @Override
    public int networkMonitoringStatus() {
        return mRepository.getNetworkMonitoringStatus();
    }

}
