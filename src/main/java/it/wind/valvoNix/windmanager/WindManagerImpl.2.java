package it.wind.valvoNix.windmanager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.helpers.scheduler.BackgroundExecutor;
import it.wind.valvoNix.windmanager.data.ServerErrorResponse;
import it.wind.valvoNix.windmanager.data.WindResponse;
import it.wind.valvoNix.windmanager.data.WindServiceResponse;
import it.wind.valvoNix.windmanager.errorhandler.WindErrorHandler;
import it.wind.valvoNix.windmanager.model.abroad.Continent;
import it.wind.valvoNix.windmanager.model.dashboard.OfferDetail;
import it.wind.valvoNix.windmanager.model.dashboard.Option;
import it.wind.valvoNix.windmanager.model.dashboard.WindayCalendarResponse;
import it.wind.valvoNix.windmanager.model.main.ApiError;
import it.wind.valvoNix.windmanager.model.main.CheckPendingContractsAgreementsResult;
import it.wind.valvoNix.windmanager.model.main.Contract;
import it.wind.valvoNix.windmanager.model.main.ContractAgreement;
import it.wind.valvoNix.windmanager.model.main.Credential;
import it.wind.valvoNix.windmanager.model.main.EnrichedResponse;
import it.wind.valvoNix.windmanager.model.main.Line;
import it.wind.valvoNix.windmanager.model.main.PaymentType;
import it.wind.valvoNix.windmanager.model.main.Session;
import it.wind.valvoNix.windmanager.model.main.config.AppConfig;
import it.wind.valvoNix.windmanager.model.movements.Bill;
import it.wind.valvoNix.windmanager.model.movements.BillInfo;
import it.wind.valvoNix.windmanager.model.movements.BillToProof;
import it.wind.valvoNix.windmanager.model.movements.BillingPaySubmissionResponse;
import it.wind.valvoNix.windmanager.model.movements.DebitsCredits;
import it.wind.valvoNix.windmanager.model.myticket.MyTicketEntry;
import it.wind.valvoNix.windmanager.model.myticket.MyTicketEntryDetail;
import it.wind.valvoNix.windmanager.model.myticket.MyTicketFavorite;
import it.wind.valvoNix.windmanager.model.offers.ChangeOrderCategoriesResponse;
import it.wind.valvoNix.windmanager.model.offers.ChangeOrderCategory;
import it.wind.valvoNix.windmanager.model.offers.ChangeOrderSubcategoriesResponse;
import it.wind.valvoNix.windmanager.model.offers.ChangeOrderSubcategory;
import it.wind.valvoNix.windmanager.model.profile.BillingSummary;
import it.wind.valvoNix.windmanager.model.profile.Customer;
import it.wind.valvoNix.windmanager.repository.WindRepository;
import it.wind.valvoNix.windmanager.service.AuthenticationService;
import it.wind.valvoNix.windmanager.service.WindService;
import java.util.ArrayList;
import java.util.List;

/**
 * Most getters return a shared LiveData from mWindLiveData, so every call to a fetch method
 * overwrites the one holder that all its observers watch. setValue is called directly here and in
 * the service callbacks, so these methods and the listener callbacks must run on the main thread.
 */
public class WindManagerImpl implements WindManager {
    BackgroundExecutor mExecutor = new BackgroundExecutor();
    WindLiveData mWindLiveData = new WindLiveData();
    private WindService mService;
    WindRepository mRepository;
    WindErrorHandler mErrorHandler;
    private AuthenticationService mAuthenticationService;
    private LiveData<List<Line>> mLinesLiveData;

    @Override
    @NonNull
    public void fetchRealSimMsisdnOverAuth(boolean showProgress) {
        // The value is cleared before fetching so observers never see an old MSISDN. On failure
        // only the progress flag is cleared and the value stays null. The success branch does not
        // clear the progress flag itself; showProgress is passed on with the response.
        mWindLiveData.mRealSimMsisdnOverAuth.setValue(null);
        if (showProgress) {
            setShowProgress(true, "fetchRealMsisdn");
        }
        mAuthenticationService.fetchEnriched(new WindService.WindServiceListener<EnrichedResponse>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                if (showProgress) {
                    setShowProgress(false, "fetchRealMsisdn");
                }
            }

            @Override
            public void onSuccess(@Nullable EnrichedResponse enrichedResponse) {
                fetchRealSimMsisdnOverAuthMS(mWindLiveData.mRealSimMsisdnOverAuth, enrichedResponse, showProgress);
            }
        });
    }

    @Override
    @NonNull
    public LiveData<List<Option>> getActivatedOptions() {
        return mWindLiveData.activatedOptions;
    }

    @Override
    @NonNull
    public LiveData<AppConfig> getAppConfig() {
        return mRepository.getAppConfig();
    }

    @Override
    @NonNull
    public LiveData<WindResponse<List<BillInfo>>> getBillInfo(@NonNull String serviceIDBillingAccountRef, @NonNull String specificationId) {
        // The value is cleared before the line check. With no current line, observers get null and
        // no request is sent.
        mWindLiveData.mBillInfoList.setValue(null);
        // The line is read once, at call time. A request already sent keeps that line's contract
        // and line ids even if the current line changes before the reply.
        final Line line = getCurrentLine().getValue();
        if(line == null) {
            return mWindLiveData.mBillInfoList;
        }
        // Each show/hide pair uses the same tag prefix, with the outcome added on hide, so
        // unbalanced calls can be traced.
        setShowProgress(true, "getBillInfo");
        mService.getBillInfo(line.getContractId(), line.getId(), serviceIDBillingAccountRef, specificationId, new WindService.WindServiceListener<List<BillInfo>>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                setShowProgress(false, "getBillInfo - failure");
                mErrorHandler.processServerError(error,
                        mWindLiveData.mBillInfoList);
            }

            @Override
            public void onSuccess(@Nullable List<BillInfo> billInfos) {
                setShowProgress(false, "getBillInfo - success");
                // A null body on success clears the progress but publishes nothing, so the holder
                // stays null.
                if (billInfos != null) {
                    mWindLiveData.mBillInfoList.setValue(new WindServiceResponse<>(billInfos));
                }
            }
        });

        return mWindLiveData.mBillInfoList;
    }


    @Override
    @NonNull
    public LiveData<WindResponse<List<BillToProof>>> getBillToProofList() {
        mWindLiveData.mBillToProof.setValue(null);
        setShowProgress(true, "getBillToProofList");
        mService.paymentProofRetrieve(new WindService.WindServiceListener<List<BillToProof>>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                setShowProgress(false, "getBillToProofList - failure");
                mErrorHandler.processServerError(error,
                        mWindLiveData.mBillToProof);
            }

            @Override
            public void onSuccess(@Nullable List<BillToProof> billToProofList) {
                setShowProgress(false, "getBillToProofList - success");
                if (billToProofList != null) {
                    mWindLiveData.mBillToProof.setValue(new WindServiceResponse<>(billToProofList));
                }
            }
        });
        return mWindLiveData.mBillToProof;
    }

    @Override
    @NonNull
    public LiveData<WindResponse<BillingPaySubmissionResponse>> getBillingPaySubmissionResponse() {
        // Calling this getter clears any previous submission result before returning the holder.
        mWindLiveData.mSubmitBillingPay.setValue(null);
        return mWindLiveData.mSubmitBillingPay;
    }

    @Override
    @NonNull
    public LiveData<WindResponse<BillingSummary>> getBillingSummary() {
        return mWindLiveData.mBillingSummary;
    }

    @Override
    @NonNull
    public LiveData<WindResponse<List<Bill>>> getBills() {
        // Calling this getter clears any earlier bills value before returning the holder.
        mWindLiveData.mBills.setValue(null);
        return mWindLiveData.mBills;
    }

    @Override
    public void getCalendar(String path) {
        setShowProgress(true, "getCalendar");
        mWindLiveData.mWindayCalendarResponse.setValue(null);
        mService.getCalendar(new WindService.WindServiceListener<WindayCalendarResponse>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                setShowProgress(false, "getCalendar - failure");
                // A failed calendar request is not passed to the error handler; observers get a
                // wrapped empty calendar, so they always receive a non-null response after a load.
                mWindLiveData.mWindayCalendarResponse.setValue(new WindServiceResponse<>(new WindayCalendarResponse(new ArrayList<>())));
            }

            @Override
            public void onSuccess(@Nullable WindayCalendarResponse calendarResponse) {
                setShowProgress(false, "getCalendar - success");
                // The calendar response is wrapped even when it is null.
                mWindLiveData.mWindayCalendarResponse.setValue(new WindServiceResponse<>(calendarResponse));
            }
        }, path);
    }

    @Override
    @NonNull
    public LiveData<WindResponse<CheckPendingContractsAgreementsResult>> getCheckContractAgreements() {
        return mWindLiveData.mCheckContractAgreements;
    }

    @Override
    @NonNull
    public LiveData<WindResponse<List<Continent>>> getContinents() {
        // Continents are fetched only while the holder is empty. Any non-null value already
        // stored, whatever it holds, is returned without a new request. The holder is never reset
        // to null here, unlike most other fetches.
        if (mWindLiveData.mContinents.getValue() != null) {
            return mWindLiveData.mContinents;
        }

        setShowProgress(true, "getContinents");
        // A null list on success clears the progress but stores nothing, so the next call fetches
        // again.
        mService.getContinents(new WindService.WindServiceListener<List<Continent>>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                setShowProgress(false, "getContinents - failure");
                mErrorHandler.processServerError(error,
                        mWindLiveData.mContinents);
            }

            @Override
            public void onSuccess(@Nullable List<Continent> continents) {
                setShowProgress(false, "getContinents - success");
                if (continents != null) {
                    mWindLiveData.mContinents.setValue(new WindServiceResponse<>(continents));
                }
            }
        });
        return mWindLiveData.mContinents;
    }

    @Override
    @NonNull
    public LiveData<Credential> getCredential() {
        return mRepository.getCurrentCredentialsUpdates();
    }

    @Override
    @NonNull
    public LiveData<WindResponse<List<DebitsCredits>>> getCreditsAndDebits() {
        return mWindLiveData.mCreditAndDebit;
    }

    @Override
    @NonNull
    public LiveData<WindResponse<ContractAgreement>> getCurrentAgreements() {
        return mWindLiveData.mContractAgreements;
    }

    @Override
    @Nullable
    public AppConfig getCurrentAppConfig() {
        return mRepository.getCurrentAppConfig();
    }

    @Override
    @NonNull
    public LiveData<WindResponse<Contract>> getCurrentContractWithLineUnfolded() {
        return mWindLiveData.mContractUnfolded;
    }

    @Override
    @NonNull
    public LiveData<Line> getCurrentLine() {
        return mWindLiveData.mCurrentLine;
    }

    @Override
    @NonNull
    public LiveData<RootCoordinator.Route> getCurrentMenuItem() {
        return mWindLiveData.mCurrentMenuItem;
    }

    @Nullable
    @Override
    public Session getCurrentSession() {
        return mRepository.getCurrentSession();
    }

    @Override
    @NonNull
    public LiveData<String> getCurrentTitle() {
        return mWindLiveData.mCurrentTitle;
    }

    @Override
    @NonNull
    public LiveData<WindResponse<Customer>> getCustomer() {
        return mWindLiveData.mCustomer;
    }

    @Override
    @NonNull
    public LiveData<WindResponse<OfferDetail>> getDetailForOffer(@NonNull String productID, @NonNull String productType) {
        // The value is cleared first, so a missing current line leaves observers with null and
        // sends no request.
        mWindLiveData.mOfferDetail.setValue(null);

        final Line line = getCurrentLine().getValue();
        if(line == null) {
            return mWindLiveData.mOfferDetail;
        }
        setShowProgress(true, "getDetailForOffer");
        mService.getOfferDetail(productID,
                line.getContractId(),
                line.getId(),
                productType,
                new WindService.WindServiceListener<OfferDetail>() {
                    @Override
                    public void onFailure(@NonNull ServerErrorResponse error) {
                        setShowProgress(false, "getDetailForOffer - failure");
                        mErrorHandler.processServerError(error, mWindLiveData.mOfferDetail);
                    }

                    @Override
                    public void onSuccess(@Nullable OfferDetail offerDetail) {
                        setShowProgress(false, "getDetailForOffer - success");
                        if (offerDetail != null) {
                            mWindLiveData.mOfferDetail.setValue(new WindServiceResponse<>(offerDetail));
                        }
                    }
                });
        return mWindLiveData.mOfferDetail;
    }

    @Override
    public LiveData<WindResponse<ApiError>> getQuaneDexDetailTrafficStatusChanged() {
        return mWindLiveData.mUpdateQuanedexDetailTrafficResult;
    }

    @Override
    public LiveData<WindResponse<ApiError>> getQuaneDexStatusChanger() {
        return mWindLiveData.mUpdateQuanedexResult;
    }

    @Override
    @NonNull
    public LiveData<Uri> getExternalUri() {
        return mWindLiveData.mUri;
    }

    @Override
    @NonNull
    public String getFavoriteBillingAccountCode() {
        return mRepository.getFavoriteBillingAccountCode();
    }

    @Override
    @NonNull
    public String getFavoriteCreditCardAlias() {
        return mRepository.getFavoriteCreditCardAlias();
    }

    @Override
    @NonNull
    public String getFavoriteHashedTripletta() {
        return mRepository.getFavoriteHashedTripletta();
    }

    /**
     * Never returns null: both a missing session and a session with no favorite line id give an
     * empty string.
     */
    @Override
    @NonNull
    public String getFavoriteLine() {
        final Session session = mRepository.getCurrentSession();
        String id = session != null ? session.getFavoriteLineId() : null;
        if (id == null) {
            id = "";
        }
        return id;
    }

    @Override
    @NonNull
    public LiveData<String> getHashedTripletta(@Nullable String tripletta) {
        if (tripletta == null || TextUtils.isEmpty(tripletta)) {
            // With no tripletta given, the stored favorite is read on the background executor, so
            // postValue is required instead of setValue. An empty stored favorite posts nothing,
            // and observers keep whatever value the holder already had.
            mExecutor.execute(() -> {
                String fav = mRepository.getFavoriteHashedTripletta();
                if (!TextUtils.isEmpty(fav)) {
                    mWindLiveData.mHashedTripletta.postValue(fav);
                }
            });
            return mWindLiveData.mHashedTripletta;
        } else {
            // With no current line, the holder is returned unchanged and no request is made.
            final Line line = getCurrentLine().getValue();
            if(line == null) {
                return mWindLiveData.mHashedTripletta;
            }

            String type = "";

            // The order of checks decides the type: SME wins over fixed, and fixed wins over
            // prepaid or postpaid. A line matching none of them is sent with an empty type.
            if (line.isSme()) {
                type = "PreNoTax";
            } else if (line.isFix()) {
                type = "Fisso";
            } else {
                if (line.isPre()) {
                    type = "Pre";
                } else if (line.isPost()) {
                    type = "Post";
                }
            }
            // This request shows no progress indicator, unlike the other fetches in this class.
            mService.getHashedTripletta(line.getContractId(), tripletta, type, new WindService.WindServiceListener<String>() {
                @Override
                public void onFailure(@NonNull ServerErrorResponse error) {
                    mErrorHandler.processServerError(error, mWindLiveData.mHashedTripletta);
                }

                @Override
                public void onSuccess(@Nullable String triplettaString) {
                    // Salvo la tripletta preferita
                    mRepository.saveFavoriteHashedTripletta(triplettaString);
                    mWindLiveData.mHashedTripletta.setValue(triplettaString);
                }
            });
        }
        return mWindLiveData.mHashedTripletta;
    }

    @Override
    public boolean getInterstitialAlreadyShown() {
        return mRepository.interstitialAlreadyShown();
    }


    @Override
    @NonNull
    public LiveData<PaymentType> getLineType() {
        return mWindLiveData.mCurrentLineType;
    }

    @NonNull
    @Override
    public LiveData<List<Line>> getLines() {
        return mLinesLiveData;
    }

    @Override
    @NonNull
    public LiveData<WindResponse<MyTicketEntryDetail>> getMobileTicketingDetail(@NonNull String orderid, @NonNull String invoice) {
        // The value is cleared before the request, so an earlier ticket detail is not shown while
        // this one loads.
        mWindLiveData.mMyTicketEntryDetail.setValue(null);
        setShowProgress(true, "getMobileTicketingDetail");
        mService.getMobileTicketingDetail(orderid, invoice, new WindService.WindServiceListener<MyTicketEntryDetail>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                setShowProgress(false, "getMobileTicketingDetail - failure");
                mErrorHandler.processServerError(error, mWindLiveData.mMyTicketEntryDetail);
            }

            @Override
            public void onSuccess(@Nullable MyTicketEntryDetail myTicketEntryDetail) {
                setShowProgress(false, "getMobileTicketingDetail - success");
                if (myTicketEntryDetail != null) {
                    mWindLiveData.mMyTicketEntryDetail.setValue(new WindServiceResponse<>(myTicketEntryDetail));
                }
            }
        });
        return mWindLiveData.mMyTicketEntryDetail;
    }

    @Override
    @NonNull
    public LiveData<WindResponse<List<MyTicketEntry>>> getMobileTicketingList(@Nullable String startDate, @NonNull String endDate) {
        // A null startDate is passed through to the service as is.
        mWindLiveData.mMyTicketEntryList.setValue(null);
        setShowProgress(true, "getMobileTicketingList");
        mService.getMobileTicketingList(startDate, endDate, new WindService.WindServiceListener<List<MyTicketEntry>>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse error) {
                setShowProgress(false, "getMobileTicketingList - failure");
                mErrorHandler.processServerError(error, mWindLiveData.mMyTicketEntryList);
            }

            @Override
            public void onSuccess(@Nullable List<MyTicketEntry> myTicketEntryList) {
                setShowProgress(false, "getMobileTicketingList - success");
                if (myTicketEntryList != null) {
                    mWindLiveData.mMyTicketEntryList.setValue(new WindServiceResponse<>(myTicketEntryList));
                }
            }
        });
        return mWindLiveData.mMyTicketEntryList;
    }

    @Override
    @NonNull
    public LiveData<MyTicketFavorite> getMyTicketFavorite(@NonNull Integer id) {
        return mRepository.getMyTicketFavorite(id);
    }

    @Override
    @NonNull
    public LiveData<List<MyTicketFavorite>> getMyTicketFavorites() {
        return mRepository.getMyTicketFavorites();
    }

    @Override
    @NonNull
    public LiveData<WindResponse<List<ChangeOrderCategory>>> getOffersCategories() {
        // Unlike the subcategories fetch, the value is not cleared first, so the previous
        // categories stay visible while the new request runs.
        final Line line = getCurrentLine().getValue();
        if(line == null) {
            return mWindLiveData.mOfferCategoryListLiveData;
        }

        setShowProgress(true, "getOffersCategories");
        mService.changeOrderCategories(line.getContractId(), line.getId(), new WindService.WindServiceListener<ChangeOrderCategoriesResponse>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse errorResponse) {
                setShowProgress(false, "getOffersCategories - failure");
                mErrorHandler.processServerError(errorResponse,
                        mWindLiveData.mOfferCategoryListLiveData);
            }

            @Override
            public void onSuccess(@Nullable ChangeOrderCategoriesResponse response) {
                setShowProgress(false, "getOffersCategories - success");
                if (response != null) {
                    // An API error carried inside a successful response goes to processApiError
                    // instead of being published as categories.
                    if (response.getApiError() != null) {
                        mErrorHandler.processApiError(response.getApiError(),
                                mWindLiveData.mOfferCategoryListLiveData);
                    } else {
                        mWindLiveData.mOfferCategoryListLiveData.setValue(new WindServiceResponse<>(response.getCategories()));
                    }
                }
            }
        });
        return mWindLiveData.mOfferCategoryListLiveData;
    }

    @Override
    @NonNull
    public LiveData<WindResponse<List<ChangeOrderSubcategory>>> getOffersSubcategories(@NonNull String categoryId, @NonNull Boolean backLink) {
        // The value is cleared before the line check, so with no current line observers get null
        // and no request is sent.
        mWindLiveData.mOfferSubcategoryListLiveData.setValue(null);
        final Line line = getCurrentLine().getValue();
        if(line == null) {
            return mWindLiveData.mOfferSubcategoryListLiveData;
        }

        setShowProgress(true, "getOffersSubcategories");
        mService.changeOrderSubcategories(line.getContractId(), line.getId(), categoryId, backLink, new WindService.WindServiceListener<ChangeOrderSubcategoriesResponse>() {
            @Override
            public void onFailure(@NonNull ServerErrorResponse errorResponse) {
                setShowProgress(false, "getOffersSubcategories - failure");
                mErrorHandler.processServerError(errorResponse,
                        mWindLiveData.mOfferSubcategoryListLiveData, false);
                // The processServerError call above is followed by this empty list, so an empty
                // list, not an error, is the last value observers see after a failed subcategory
                // request.
                mWindLiveData.mOfferSubcategoryListLiveData.setValue(new WindServiceResponse<>(new ArrayList<ChangeOrderSubcategory>()));
            }

            @Override
            public void onSuccess(@Nullable ChangeOrderSubcategoriesResponse response) {
                setShowProgress(false, "getOffersSubcategories - success");

                if (response != null) {
                    if (response.getApiError() != null) {
                        // An API error inside a successful subcategory response is not reported;
                        // observers get an empty list, the same as after a network failure.
                        mWindLiveData.mOfferSubcategoryListLiveData.setValue(new WindServiceResponse<>(new ArrayList<ChangeOrderSubcategory>()));
                    } else {
                        mWindLiveData.mOfferSubcategoryListLiveData.setValue(new WindServiceResponse<>(response.getSubcategories()));
                    }
                }
            }
        });

        return mWindLiveData.mOfferSubcategoryListLiveData;
    }

}
