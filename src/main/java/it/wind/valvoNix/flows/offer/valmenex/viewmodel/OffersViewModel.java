/*
 * Backs the offers screens. getMainCategories merges a backend category catalog with push-campaign
 * news into one map of category to ordered subcategories and their offers. The views use that map
 * to navigate, to check for unread news and to build analytics events. Offer checks, offer
 * details, change orders, invites, tokens and permission requests are passed to mWindManager or
 * mAndroidManager and come back as LiveData, and checkInOffer and offerDetailForNews each keep a
 * one-entry cache. Shared state includes the autorefill card data, the tied-offer fields filled by
 * setOfferTiedInfo and reset by clearTied, and bestOffer, which
 * getChangeOrderCategoryFromBestOffer must load before the best-offer methods do anything.
 */
package it.wind.valvoNix.flows.offer.valmenex.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.repository.SingleLiveEvent;
import firebase.FirebaseErrorCampaign;
import firebase.Resource2;
import firebase.Failure;
import firebase.Success;
import it.wind.valvoNix.windmanager.data.WindResponse;
import app.topup4.CardNetwork;
import app.model7.Option;
import app.model5.Customer;

import it.midetra.pushcampsdk.domain.News;
import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.Constants;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.main.viewmodel.UnfoldedViewModel;
import it.wind.valvoNix.flows.offer.valmenex.arch.OffersCoordinator;
import it.wind.valvoNix.flows.offer.valmenex.arch.data.ValmeNexParam;
import it.wind.valvoNix.flows.offer.valmenex.models.AutorefillData;
import app.choose.ChooseValueItem;
import it.wind.valvoNix.flows.offer.valmenex.models.Offer;
import it.wind.valvoNix.flows.offer.valmenex.models.OfferKt;
import it.wind.valvoNix.flows.offer.valmenex.view.OpenNewsOrigin;
import it.wind.valvoNix.flows.offer.valmenex.view.bottomsheets.RegexType;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.pushcamp.PushCampHelper;
import it.wind.valvoNix.managers.ValvoNixManager;
import app.payment.TiedPaymentMethod;
import it.dalvara.windmanager.model.offers.ChangeOrderOffer;
import it.dalvara.windmanager.model.offers.AlwaysOnTopupActivationRequest;
import it.dalvara.windmanager.model.offers.SalesChannel;
import app.model3.Category;
import app.model3.ChangeOrderCheckEligibilityResponse;
import app.model3.ChangeOrderCreateSoftmigrationResponse;
import app.model3.VerifyCampaignResponse;
import app.model3.ChangeOrderOutOrder;
import app.model3.ChangeOrderCheckResponse;
import org.jetbrains.annotations.NotNull;
import app.model3.ChangeOrderSubcategory;
import app.api.model.BaseModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
/**
 * Extends UnfoldedViewModel, which supplies mWindManager, mRootCoordinator, goToWithParam and
 * getUnfoldedLiveData. These are used here but not declared in this class.
 */
public class OffersViewModel extends UnfoldedViewModel {

    /**
     * Taken once from the root coordinator in the constructor. Every goTo and show method below
     * routes through it.
     */
    private OffersCoordinator mOffersCoordinator;
    private AndroidManager mAndroidManager;
    /**
     * Null until the first inviteHistory() call, which creates the mapped LiveData once and keeps
     * it, so every caller shares one mapping.
     */
    private LiveData<invite.Membership> mInviteHistoryLiveData;
    private static final String PHONE_NUMBER = "800000000";
    private AnalyticsManager mAnalyticsManager;
    private static final String LOG_TAG = "OffersViewModel";
    /**
     * Id given to the synthetic category built by getChangeOrderCategoryFromBestOffer. It is
     * public so other code can tell that category apart from catalog ones.
     */
    public static final String ID_BEST_OFFER = "BEST_OFFER";

    /**
     * Key for the per-line push news: PushCampHelper.getOffers, getBestOffer and
     * removeNewsByMsisdn all receive this value.
     */
    private String mMsisdn = "";

    // User autoRefillData
    private ChangeOrderOffer offer = null;
    /**
     * Set through hasCreditCard(boolean). When true, hasValidCreditCardInfo accepts positive
     * amounts without checking card fields or expiry.
     */
    private boolean mHasCreditCard = false;
    /**
     * Set through setmHasError. It only matters in hasValidCreditCardInfo, and only when the
     * stored-card tier has not already returned true.
     */
    private boolean mHasError = false;
    /**
     * Single holder for the autorefill form: card, amounts, expiry month and year, network code
     * and network map. Read by activateAlwaysOn, checkIfNetworkIsValid and hasValidCreditCardInfo.
     */
    private AutorefillData autorefillData = new AutorefillData();

    //Keep references to Multioffers associated news
    private Map<String, News> mMultiOffersAssociatedNews = new HashMap<>();
    //Argument for Tied flow
    private String mRopzTied;
    /**
     * This field and the tied fields below are written together by setOfferTiedInfo and reset
     * together by clearTied.
     */
    private Double amountTiedOffer;
    private String campaignCodeTied;
    /**
     * The offer waiting for an answer from the choose-value dialog. It is set by
     * showChooseValueDialog and cleared when the first non-null answer is applied.
     */
    private Offer mOfferToChooseValue;
    private ChangeOrderCheckResponse mOfferTiedChangeOrderCheckResponse;
    /**
     * Set separately through setOfferTiedPayment, but clearTied also resets it.
     * hasTiedPaymentMethod reports whether it is non-null.
     */
    private TiedPaymentMethod tiedPayment;
    /**
     * Loaded by getChangeOrderCategoryFromBestOffer for the current msisdn. trackShowBestOffer,
     * trackShowBestOfferTap and goToBestOffer do nothing while it is null.
     */
    private News bestOffer;
    private Object newsReceiptDataTied;
    private String offerNameTied;
    /**
     * This field and the three selected title and id fields below are copied from the category and
     * subcategory passed to setOfferTiedInfo, or null when those are null.
     */
    private String selectedCategoryId;
    private String selectedSubcategoryId;
    private String selectedCategoryTitle;
    private String selectedSubcategoryTitle;
    /**
     * Worked out in setOfferTiedInfo at the time it is called, from the offer and from whether the
     * current line isTre.
     */
    private String actionTrackingValue;
    private String actionParamTrackingValue;

    /**
     * Signalled by combineData when the catalog arrives as a Failure or the push news source
     * reports null.
     */
    private SingleLiveEvent<Void> apisErrorOccurred = new SingleLiveEvent<>();
    /**
     * One-entry cache for checkInOffer: the offer that was checked and the response it got. Read
     * through getCachedCheckForOffer and emptied by clearCachedData.
     */
    private Pair<ChangeOrderOffer, Resource2<ChangeOrderCheckResponse>>
            checkForOffer;
    /**
     * One-entry cache for offerDetailForNews, keyed on the news id held in the pair's first
     * element.
     */
    private Pair<News, Resource2<ChangeOrderOffer>>
            offerDetailForNews;
    /**
     * Updated by goToOfferDetail before navigation, so observers of getSelectedCategory already
     * hold the new category when goToOffersDetail runs.
     */
    private MutableLiveData<Category> selectedCategory = new MutableLiveData<>();
    /**
     * Decides whether the web view tracking methods send the ORPHAN or the OFFERS event type.
     */
    public boolean orphan = false;

    /**
     * mMsisdn stays "" when there is no current line or its getId() is empty. It is read once here
     * and is not updated if the line changes later.
     */
    public OffersViewModel(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
        mAndroidManager = androidManager;
        // The coordinator is looked up once, so all later navigation goes to the child coordinator
        // found at construction.
        mOffersCoordinator = mRootCoordinator.getChildCoordinator(OffersCoordinator.class);
        if (mWindManager.getCurrentLine().getValue() != null && !TextUtils.isEmpty(mWindManager.getCurrentLine().getValue().getId())) {
            mMsisdn = mWindManager.getCurrentLine().getValue().getId();
        }
    }

    /**
     * Each call returns mWindManager.catalog(); getMainCategories calls it only once, when it
     * builds the mediator.
     */
    private LiveData<Resource2<List<Category>>> loadCatalog() {
        return mWindManager.catalog();
    }

    /**
     * Null until getMainCategories first runs. hasCategoryNews, hasSubCategoryNews, setReadNews,
     * goToBestOffer and openLocalLinkNews read its value, so they need that call to have happened
     * first.
     */
    private MediatorLiveData<Map<Category, LinkedHashMap<ChangeOrderSubcategory, List<Offer>>>>
            mMainCategories;

    /**
     * Once set it is never reset. Every later emission that reaches the errorPushcamp check below
     * signals apisErrorOccurred again.
     */
    private boolean errorPushcamp = false;

    /**
     * Runs on every emission of either mediator source. isPushcamp says which source fired; the
     * other input is that source's current value, which is null if it has not emitted yet.
     * Example: the catalog emits a Success while the news is still null, so no branch returns and
     * the merge is skipped because the news is null. When the news list then arrives, isPushcamp
     * is true, the list is non-null and the merged map is set.
     */
    private void combineData(Resource2<List<Category>> loadCatalog, List<News> pushCampsNews, boolean isPushcamp) {
            LoggerHelper.windLog(LOG_TAG, "loadCatalog=" + loadCatalog + " pushCampsNews=" + pushCampsNews + " isPushcamp=" + isPushcamp);
        // A catalog emission that is a Failure stops here after signalling, so mMainCategories keeps
        // its previous value.
        if (!isPushcamp && loadCatalog instanceof Failure) {
            LoggerHelper.windLog(LOG_TAG, "set errore catalog");
            apisErrorOccurred.clearValue();
            return;
        }

        // A null news list from the push source sets errorPushcamp. The error is signalled now
        // only if the catalog has already arrived as a Success; otherwise the later catalog emission
        // signals it at the errorPushcamp check below. In either arrival order the error is
        // signalled once both sources have reported.
        if (isPushcamp && pushCampsNews == null) {
            errorPushcamp = true;
            FirebaseErrorCampaign error = new FirebaseErrorCampaign("", "", app.brand.SessionState.Companion.getInstance().getCustomerStack(), "", "/getCommercialAndInbound");
            trackFirebaseCampaignError(error);
            LoggerHelper.windLog(LOG_TAG, "set errore pushcamp");
            if (loadCatalog instanceof Success) {
                apisErrorOccurred.clearValue();
            }
            return;
        }
        // Reached by any emission that was not stopped above, including a later non-null news
        // list, so a single push error is signalled again on each such emission.
        if (errorPushcamp) {
            apisErrorOccurred.clearValue();
        }

        // Merging needs both inputs: nothing is set until the news list is non-null and the
        // catalog is present and not a Failure.
        if (loadCatalog != null && !(loadCatalog instanceof Failure) && pushCampsNews != null) {
            // The catalog data and the news list are combined by OffersUtils.mergeCategories into
            // the map the screens observe.
            Map<Category, LinkedHashMap<ChangeOrderSubcategory, List<Offer>>> categories = OffersUtils.mergeCategories(loadCatalog.getData(), pushCampsNews);

            // The old entries are dropped before the new ones are added, so
            // getNewsFromMultiOffersAssociated and trackMultiOfferCardView only see news from the
            // latest merge.
            mMultiOffersAssociatedNews.clear();
            mMultiOffersAssociatedNews.putAll(OffersUtils.newsAssociatedToMultiOffer(pushCampsNews));

            // setValue must run on the main thread; MediatorLiveData calls its source callbacks
            // there.
            mMainCategories.setValue(categories);
        }
    }

    /**
     * Builds the mediator on the first call and returns the same instance afterwards, so each
     * source is registered only once. The msisdn used for the news source is the one known at that
     * first call.
     */
    public MediatorLiveData<Map<Category, LinkedHashMap<ChangeOrderSubcategory, List<Offer>>>> getMainCategories() {
        if (mMainCategories != null) {
            return mMainCategories;
        }

        LiveData<Resource2<List<Category>>> catalogLiveData = loadCatalog();
        // News for the line's msisdn; if the msisdn is empty, the helper is called with "".
        LiveData<List<News>> offersLiveData = PushCampHelper.getOffers(getMsisdn());

        //initialize mediator
        mMainCategories = new MediatorLiveData<>();
        // Each source callback reads the other source's current value, so the merge can run
        // whichever source emits last.
        mMainCategories.addSource(catalogLiveData, loadCatalog -> combineData(loadCatalog, offersLiveData.getValue(), false));
        mMainCategories.addSource(offersLiveData, pushCampsNews -> combineData(catalogLiveData.getValue(), pushCampsNews, true));

        return mMainCategories;
    }

    /**
     * Shorthand with no subcategory and no news id; goToOffersDetail then receives two nulls.
     */
    public void goToOfferDetail(@NonNull Category category) {
        goToOfferDetail(category, null);
    }

    public void goToOfferDetail(@NonNull Category category, @Nullable String subcategoryId) {
        goToOfferDetail(category, subcategoryId, null);
    }

    /**
     * The category is set and tracked before navigating, so an OFFERS_CATEGORY_SELECT event is
     * sent on every detail navigation made through these overloads.
     */
    public void goToOfferDetail(@NonNull Category category, @Nullable String subcategoryId, @Nullable String newsId) {
        selectedCategory.setValue(category);
        trackCategorySelect(category);
        mOffersCoordinator.goToOffersDetail(subcategoryId, newsId);
    }

    /**
     * Passes the three arguments to the coordinator unchanged; this method does not check them.
     */
    public void goToOfferLandLine(@NonNull String param1, String param2, String param3) {
        mOffersCoordinator.goToOfferLandLine(param1, param2, param3);
    }

    public void goToSecondSim(@NonNull String param1, String param2, String param3) {
        mOffersCoordinator.goToSecondSim(param1, param2, param3);
    }

    /**
     * Navigation only; the tied state must already be set through setOfferTiedInfo and
     * setOfferTiedPayment for the tied getters to return data.
     */
    public void goToTied() {
        mOffersCoordinator.goToTied();
    }

    /**
     * Returns getId() of each line; the list is empty when no lines are loaded.
     */
    @NotNull
    public ArrayList<String> presentationLinesStrings() {

        // A new list is built on each call, so callers may change it without touching the lines
        // LiveData.
        ArrayList<String> lineStrings = new ArrayList<>();
        List<app.model2.Line> lines = mWindManager.getLines().getValue();
        if (lines != null) {
            for (app.model2.Line line : lines) {
                lineStrings.add(line.getId());
            }
        }
        return lineStrings;
    }

    public void hideProgress() {
        // LOG_TAG is passed as the caller tag together with the progress flag.
        mWindManager.setShowProgress(false, LOG_TAG);
    }

    public void showProgress() {
        mWindManager.setShowProgress(true, LOG_TAG);
    }

    /**
     * Starts the request; the result is read through getActivationTiedPaymentMethod.
     */
    public void fetchActivationTiedPaymentMethod() {
        mWindManager.fetchActivationTiedPaymentMethod();
    }

    @NotNull
    public MutableLiveData<Resource2<TiedPaymentMethod>> getActivationTiedPaymentMethod() {
        return mWindManager.getActivationTiedPaymentMethod();
    }

    /**
     * Plain holder for the change-order offer. This class does not read it apart from getOffer.
     */
    public void setOffer(ChangeOrderOffer offer) {
        this.offer = offer;
    }

    public ChangeOrderOffer getOffer() {
        return offer;
    }

    /**
     * Carries the result of the request sent by activateAlwaysOn; cleanAlwaysTopupResponse asks
     * the manager to clear it.
     */
    public LiveData<Resource2<String>> getAlwaysTopupResponse() {
        return mWindManager.getAlwaysOnTopupResponse();
    }

    public AutorefillData getAutorefillData() {
        return autorefillData;
    }

    /**
     * Reads the "TRE_ALWAYS_ON" translation entry for the context's language, cast unchecked to a
     * list of string maps. If it is missing, Constants.AlwaysOn.getDefaultNetworkMap() is used, so
     * the map checkIfNetworkIsValid reads is replaced on each call.
     */
    public void setNetworkMap(Context context) {
        String language = LocaleHelper.getLanguage(context);
        List<Map<String, String>> list = (List<Map<String, String>>) localization.Translations.Companion.getInstance().getValue4(language, "TRE_ALWAYS_ON");
        if (list == null) {
            list = Constants.AlwaysOn.getDefaultNetworkMap();
        }
        autorefillData.setNetworkMap(list);
    }

    /**
     * Requires a current line, a card, both amounts and the expiry to be set in autorefillData,
     * because each is dereferenced without a check. The response arrives through
     * getAlwaysTopupResponse.
     */
    public void activateAlwaysOn(String campaignCode) {
        app.model2.Line currentLine = mWindManager.getCurrentLine().getValue();
        AlwaysOnTopupActivationRequest body = new AlwaysOnTopupActivationRequest();
        // The amount goes through toString, Double and back to String, so an amount with value 20
        // is sent as "20.0" and 12.5 stays "12.5". The max amount below is handled the same way.
        body.setAmount(String.valueOf(Double.valueOf(autorefillData.getAutorefillAmount().getValue().toString())));
        body.setAmountKey(autorefillData.getAutorefillAmount().getKey());
        body.setMaxAmount(String.valueOf(Double.valueOf(autorefillData.getAutorefillMaxAmout().getValue().toString())));
        body.setMaxAmountKey(autorefillData.getAutorefillMaxAmout().getKey());
        body.setNetworkCode(autorefillData.getNetworkCode());
        // Month and year are joined with no separator, month first, in the form the selectors hold
        // them.
        body.setExpiryDate(autorefillData.getMonthSelected() + autorefillData.getYearsSelected());
        body.setPan(autorefillData.getMCreditCard().getPan());
        body.setHolderName(autorefillData.getMCreditCard().getHolderName());
        body.setLineId(currentLine.getId());
        body.setCampaignCode(campaignCode);
        mWindManager.alwaysOnTopupActivation(body);
    }

    /**
     * Compares the card's network case-insensitively with each "circuitName" in the network map.
     * AMERICAN_EXPRESS also matches an "AMEX" entry, and CARTA_SI matches a "CARTA_SI" entry. A
     * null or empty map accepts no network.
     */
    public boolean checkIfNetworkIsValid() {
        // The card network's toString() form is what is compared with each circuitName. Example:
        // for AMERICAN_EXPRESS and an entry "Amex", the first test fails and the AMEX test
        // matches.
        String autoRefillNetwork = autorefillData.getMCreditCard().getNetwork().toString();
        if (autorefillData.getNetworkMap() != null && !autorefillData.getNetworkMap().isEmpty()) {
            for (Map<String, String> map : autorefillData.getNetworkMap()) {
                if (autoRefillNetwork.equalsIgnoreCase(map.get("circuitName"))
                        || (autoRefillNetwork.equalsIgnoreCase(CardNetwork.AMERICAN_EXPRESS.toString())
                        && map.get("circuitName").equalsIgnoreCase("AMEX"))
                        || (autoRefillNetwork.equalsIgnoreCase(CardNetwork.CARTA_SI.toString())
                        && map.get("circuitName").equalsIgnoreCase("CARTA_SI"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Three tiers, checked in order. A stored card with both amounts positive is valid even when
     * mHasError is set. Otherwise mHasError makes the data invalid. Otherwise a newly entered card
     * needs non-empty getPan() and getHolderName(), both amounts positive, and both month and year chosen.
     */
    public Boolean hasValidCreditCardInfo() {
        // intValue() truncates, so an amount of 0.5 counts as zero and fails the positive check in
        // both tiers.
        if (hasCreditCard()
                && (autorefillData != null
                && autorefillData.getAutorefillAmount() != null
                && autorefillData.getAutorefillMaxAmout() != null
                && autorefillData.getAutorefillAmount().getValue().intValue() > 0
                && autorefillData.getAutorefillMaxAmout().getValue().intValue() > 0)) {
            return true;
        } else if (mHasError) {
            return false;

        } else if (autorefillData != null
                && autorefillData.getAutorefillAmount() != null
                && autorefillData.getAutorefillMaxAmout() != null
                && !TextUtils.isEmpty(autorefillData.getMCreditCard().getPan())
                && !TextUtils.isEmpty(autorefillData.getMCreditCard().getHolderName())
                && autorefillData.getAutorefillAmount().getValue().intValue() > 0
                && autorefillData.getAutorefillMaxAmout().getValue().intValue() > 0
                && !TextUtils.isEmpty(autorefillData.getMonthSelected())
                && !TextUtils.isEmpty(autorefillData.getYearsSelected()))

            return true;
        else
            return false;
    }

    /**
     * Overload of hasCreditCard that sets the flag; the no-argument overload reads it.
     */
    public void hasCreditCard(boolean hasCreditCard) {
        this.mHasCreditCard = hasCreditCard;
    }

    public boolean hasCreditCard() {
        return mHasCreditCard;
    }

    public void setmHasError(boolean mHasError) {
        this.mHasError = mHasError;
    }

    /**
     * Only clears the manager's stored answer; autorefillData stays as it is.
     */
    public void cleanAlwaysTopupResponse() {
        mWindManager.cleanAlwaysOnTopupResponse();
    }

    //clean cached data
    public void clearCachedData() {
        // Only the checkInOffer cache is dropped; the offerDetailForNews cache is kept.
        checkForOffer = null;
    }

    //Clean ropz, tied CC response and payment info
    public void clearTied() {
        // Resets every field setOfferTiedInfo writes, and tiedPayment as well, so
        // hasTiedPaymentMethod returns false afterwards.
        mRopzTied = null;
        newsReceiptDataTied = null;
        amountTiedOffer = null;
        campaignCodeTied = null;
        mOfferTiedChangeOrderCheckResponse = null;
        tiedPayment = null;
        offerNameTied = null;
        selectedCategoryId = null;
        selectedCategoryTitle = null;
        selectedSubcategoryId = null;
        selectedSubcategoryTitle = null;
        actionTrackingValue = null;
        actionParamTrackingValue = null;
    }

    @NonNull
    public LiveData<Resource2<Boolean>> campaignDopRecontactAutorechargeBackOffice(@NonNull String param1, @NonNull String param2) {
        // Both arguments are passed through unchanged; the outcome comes back as a Boolean
        // resource.
        return mWindManager.campaignDopRecontactAutorechargeBackOffice(param1, param2);
    }

    @NonNull
    public LiveData<Resource2<BaseModel<ChangeOrderCreateSoftmigrationResponse>>> changeOrderSoftmigration(boolean isDoubleChangeOrder, String campaignCode, String newOffer) {
        // Passes the double-change-order flag, the campaign code and the target offer through
        // unchanged.
        return mWindManager.offerChangeSoftmigration(isDoubleChangeOrder, campaignCode, newOffer);
    }

    @NonNull
    public LiveData<Resource2<BaseModel<ChangeOrderCheckEligibilityResponse>>> checkInOfferElegibility(@NonNull News news) {
        // Sends the fixed flag true with the news's ctaManualParam, campaignCode and
        // collateralCode; nothing is cached here, unlike checkInOffer.
        return mWindManager.offerCheckEligibility(true, news.getCtaManualParam(), news.getCampaignCode(), news.getCollateralCode());
    }

    @NonNull
    public LiveData<Resource2<ChangeOrderCheckResponse>> checkInOffer(@NonNull ChangeOrderOffer offer, boolean isSoftmigration) {

        String offerId = offer.getCode();

        // Cache
        if (checkForOffer != null && checkForOffer.getFirst().getCode().equals(offerId)) {
            // Single-entry cache keyed on the offer's getCode(). A hit returns a new LiveData already
            // holding the stored response, with no offerCheck call.
            return new MutableLiveData<>(checkForOffer.getSecond());
        } else {
            // A miss empties the cache before the request, so getCachedCheckForOffer returns null
            // until a cacheable response arrives.
            checkForOffer = null;
        }

        // Soft migration asks for "Y"; otherwise null is sent.
        String signVerificationN = isSoftmigration ? "Y" : null;

        // The sales channel is always APPW3 and the second flag is always false.
        LiveData<Resource2<ChangeOrderCheckResponse>> source = mWindManager.offerCheck(offerId, SalesChannel.APPW3, false, signVerificationN);
        // Transformations.map only observes the source while the returned LiveData has an active
        // observer, so caching happens only when the caller observes the result.
        return Transformations.map(source, input -> {
            // Every Success response is cached.
            if (input instanceof Success) {
                checkForOffer = new Pair<>(offer, input);
            } else if (input instanceof Failure) {
                // A Failure response is cached only when its payload's getApiError() is non-null. If the payload
                // has another type, the cast fails and is swallowed and nothing is cached, but the
                // response still passes through.
                try {
                    // Cache an error response only when it carries check data
                    if (((ChangeOrderCheckResponse) ((Failure) input).getData()).getApiError() != null) {
                        checkForOffer = new Pair<>(offer, input);
                    }
                } catch (Throwable ignored) {

                }
            }

            return input;
        });
    }

    @NonNull
    public LiveData<Resource2<ChangeOrderOffer>> offerDetailForNews(@NonNull News news, String offerId) {

        // The cache key is the news id only, so a later call for the same news with a different
        // offerId gets the cached detail.
        String newsId = news.getId();

        // Cache
        if (offerDetailForNews != null && offerDetailForNews.getFirst().getId().equals(newsId)) {
            // A hit returns a new LiveData that already holds the stored Success, with no call to
            // getDetailForOffer.
            return new MutableLiveData<>(offerDetailForNews.getSecond());
        } else {
            offerDetailForNews = null;
        }

        LiveData<Resource2<ChangeOrderOffer>> source = getDetailForOffer(news, offerId);

        return Transformations.map(source, input -> {
            // Only Success responses are cached here; any other result is requested again on the next
            // call.
            if (input instanceof Success) {
                offerDetailForNews = new Pair<>(news, input);
            }

            return input;
        });
    }

    /**
     * A null news does nothing, unlike goToOrphanFromMultiOffer, which shows the home dialog.
     */
    public void goToOrphanFromBestOffer(News offer) {
        if (offer != null) {
            // Routes through the root coordinator's OFFERS route with the news marked as coming
            // from BEST_OFFER, not through mOffersCoordinator.
            goToWithParam(RootCoordinator.Route.OFFERS, new NavigationFlowParam<>(new ValmeNexParam(offer, OpenNewsOrigin.BEST_OFFER)));
        }
    }

    public void goToOrphanFromMultiOffer(News multiOffer) {
        if (multiOffer != null) {
            goToWithParam(RootCoordinator.Route.OFFERS, new NavigationFlowParam<>(new ValmeNexParam(multiOffer, OpenNewsOrigin.MULTI_OFFER)));
        } else {
            showHomeDialog();
        }
    }

    /**
     * Typed as Object because setOfferTiedInfo accepts any object here; callers must cast it.
     */
    public Object getNewsReceiptDataTied() {
        return this.newsReceiptDataTied;
    }

    //Getters and Setters
    public ChangeOrderCheckResponse getOfferTiedChangeOrderCheckResponse() {
        return this.mOfferTiedChangeOrderCheckResponse;
    }

    /**
     * Returns null, not an empty list, when there is no tied check response or it lists no out
     * orders. Otherwise returns the getCode() of each entry, in order.
     */
    public List<String> getTiedOutOrders() {
        // The out orders come from the response stored by setOfferTiedInfo, not from the
        // checkInOffer cache.
        ChangeOrderCheckResponse checkResponse = getOfferTiedChangeOrderCheckResponse();
        if (checkResponse != null) {
            List<ChangeOrderOutOrder> outOrders = checkResponse.getOutOrders();
            if (!outOrders.isEmpty()) {
                List<String> outOrderIds = new ArrayList<>();
                for (ChangeOrderOutOrder outOrder : outOrders) {
                    outOrderIds.add(outOrder.getCode());
                }
                return outOrderIds;
            }
        }
        return null;
    }

    public Double getAmountTiedOffer() {
        return this.amountTiedOffer;
    }

    public TiedPaymentMethod getTiedPayment() {
        return this.tiedPayment;
    }

    public boolean hasTiedPaymentMethod() {
        // False after clearTied and before setOfferTiedPayment is called with a non-null value.
        return this.tiedPayment != null;
    }

    public String getRopzTied() {
        return this.mRopzTied;
    }

    public String getCampaignCodeTied() {
        return this.campaignCodeTied;
    }

    @Nullable
    public String getMsisdn() {
        return mMsisdn;
    }

    /**
     * Signalled from combineData; observers react to catalog or push news failures through it.
     */
    public SingleLiveEvent<Void> getApisErrorOccurred() {
        return apisErrorOccurred;
    }

    public LiveData<Category> getSelectedCategory() {
        return selectedCategory;
    }

    /**
     * True when any offer in any subcategory of this category holds a News that is unread and has
     * a non-empty master category. Example: one unread News with an empty master category gives
     * false.
     */
    public boolean hasCategoryNews(Category category) {
        Map<Category, LinkedHashMap<ChangeOrderSubcategory, List<Offer>>> categories = mMainCategories.getValue();
        if (categories != null && categories.get(category) != null) {
            for (List<Offer> offers : categories.get(category).values()) {
                for (Offer offer : offers) {
                    if (offer.getRowData() instanceof News) {
                        News news = (News) offer.getRowData();
                        if (!OffersUtils.isNewsRead(news) && !TextUtils.isEmpty(news.getMasterCategory())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Searches every category's subcategory map for this subcategory and, unlike hasCategoryNews,
     * does not check the master category. Needs mMainCategories to hold a value, because
     * getValue() is iterated without a check.
     */
    public boolean hasSubCategoryNews(ChangeOrderSubcategory subcategory) {
        for (LinkedHashMap<ChangeOrderSubcategory, List<Offer>> subcategories : mMainCategories.getValue().values()) {
            List<Offer> offers = subcategories.get(subcategory);
            if (offers != null) {
                for (Offer offer : offers) {
                    if (offer.getRowData() instanceof News && !OffersUtils.isNewsRead((News) offer.getRowData())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Marks every News with this id as read wherever it appears, changing the objects in place. No
     * new value is set on mMainCategories, so observers get no new emission from this call.
     */
    public void setReadNews(String newsId) {
        for (LinkedHashMap<ChangeOrderSubcategory, List<Offer>> subcategories : mMainCategories.getValue().values()) {
            for (List<Offer> offers : subcategories.values()) {
                for (Offer offer : offers) {
                    if (offer.getRowData() instanceof News && ((News) offer.getRowData()).getId().equals(newsId)) {
                        ((News) offer.getRowData()).setRead(true);
                    }
                }
            }
        }
    }

    //Tracking
    private AnalyticsEvent generateGenericEventWithParameters(@NonNull AnalyticsEvent.AnalyticsEventType analyticsEventType, Category category, ChangeOrderSubcategory subcategory, Offer offer) {
        // Same fields as the builder variant, built straight away for callers that add nothing
        // more.
        AnalyticsEvent.Builder genericEvent = generateGenericEventBuilderWithParameters(analyticsEventType, category, subcategory, offer);
        return genericEvent.build();
    }

    /**
     * Category, subcategory and offer fields are added only when the matching argument is
     * non-null. The offer action is worked out from the offer and from whether the current line
     * isTre.
     */
    private AnalyticsEvent.Builder generateGenericEventBuilderWithParameters(@NonNull AnalyticsEvent.AnalyticsEventType analyticsEventType, Category category, ChangeOrderSubcategory subcategory, Offer offer) {
        AnalyticsEvent.Builder analyticsEventBuilder = new AnalyticsEvent.Builder(analyticsEventType);
        if (category != null) {
            analyticsEventBuilder = analyticsEventBuilder
                    .addOffersCategoryId(category.getId())
                    .addOffersCategoryName(category.getTitle());
        }
        if (subcategory != null) {
            analyticsEventBuilder = analyticsEventBuilder
                    .addOffersSubcategoryId(subcategory.getId())
                    .addOffersSubcategoryName(subcategory.getTitle());
        }
        if (offer != null) {
            analyticsEventBuilder = analyticsEventBuilder
                    .addOfferAction(OfferKt.actionTrackingValue(offer, Extensions.isTre(getCurrentLine().getValue())))
                    .addOfferName(offer.getName())
                    .addOfferActionParam(OfferKt.actionParamTrackingValue(offer));
        }
        return analyticsEventBuilder;
    }

    public void trackFirebaseCampaignError(FirebaseErrorCampaign error) {
        // Besides the analytics event, a fixed log message is sent through logMessage.
        mAnalyticsManager.trackFirebaseCampaignError(error);
        logMessage("Error_getCommercialAndInbound");
    }

    public void trackGenericOfferEvent(@NonNull AnalyticsEvent.AnalyticsEventType analyticsEventType, Offer offer, Category category, ChangeOrderSubcategory subcategory) {
        AnalyticsEvent analyticsEvent = generateGenericEventWithParameters(analyticsEventType, category, subcategory, offer);
        mAnalyticsManager.trackEvent(analyticsEvent);
    }

    public void trackTyp(@NonNull AnalyticsEvent.AnalyticsEventType analyticsEventType, @NonNull Offer offer, Category category, ChangeOrderSubcategory subcategory, String reasonKO) {
        AnalyticsEvent.Builder analyticsEventBuilder = generateGenericEventBuilderWithParameters(analyticsEventType, category, subcategory, offer);
        // A null or empty reason adds no reasonKO field.
        if (!TextUtils.isEmpty(reasonKO)) {
            analyticsEventBuilder = analyticsEventBuilder.addReasonKO(reasonKO);
        }
        AnalyticsEvent analyticsEvent = analyticsEventBuilder.build();
        mAnalyticsManager.trackEvent(analyticsEvent);
    }

    public void trackCardView(@NonNull Offer offer, Category category, ChangeOrderSubcategory subcategory) {
        // Fixed OFFER_CARD_VIEW type plus all three context fields.
        AnalyticsEvent analyticsEvent = generateGenericEventWithParameters(AnalyticsEvent.AnalyticsEventType.OFFER_CARD_VIEW, category, subcategory, offer);
        mAnalyticsManager.trackEvent(analyticsEvent);
    }

    public void trackCategorySelect(@NonNull Category category) {
        // Only the category fields are filled; subcategory and offer are passed as null.
        AnalyticsEvent analyticsEvent = generateGenericEventWithParameters(AnalyticsEvent.AnalyticsEventType.OFFERS_CATEGORY_SELECT, category, null, null);
        mAnalyticsManager.trackEvent(analyticsEvent);
    }

    public void trackSubcategorySelect(@NonNull Category category, @NonNull ChangeOrderSubcategory subcategory) {
        AnalyticsEvent analyticsEvent = generateGenericEventWithParameters(AnalyticsEvent.AnalyticsEventType.OFFERS_SUBCATEGORY_SELECT, category, subcategory, null);
        mAnalyticsManager.trackEvent(analyticsEvent);
    }

    /**
     * Only multi-offers are tracked. The two child news are looked up in the map filled by
     * combineData. If either is missing, the null dereference is caught and no event is sent; any
     * other Throwable is caught in the same way.
     */
    public void trackMultiOfferCardView(@NonNull Offer multiOfferVirtual, Category category, ChangeOrderSubcategory subcategory) {

        try {
            if (OfferKt.isMultiOffer(multiOfferVirtual)) {
                News multiOffer = (News) multiOfferVirtual.getRowData();
                String offerId1 = OfferKt.getFirstMultiOfferChild(multiOffer).getNewsId();
                String offerId2 = OfferKt.getSecondMultiOfferChild(multiOffer).getNewsId();
                News offerNews1 = getNewsFromMultiOffersAssociated(offerId1);
                News offerNews2 = getNewsFromMultiOffersAssociated(offerId2);
                AnalyticsEvent.Builder analyticsEventBuilder = generateGenericEventBuilderWithParameters(AnalyticsEvent.AnalyticsEventType.MULTI_OFFER_CARD_VIEW, category, subcategory, multiOfferVirtual)
                        .addTitleOffer1(offerNews1.getTitle())
                        .addActionOffer1(offerNews1.getCtaAction())
                        .addActionParamOffer1(offerNews1.getCtaManualParam())
                        .addTitleOffer2(offerNews2.getTitle())
                        .addActionOffer2(offerNews2.getCtaAction())
                        .addActionParamOffer2(offerNews2.getCtaManualParam());
                mAnalyticsManager.trackEvent(analyticsEventBuilder.build());
            }
        } catch (Throwable t) {

        }
    }

    /**
     * Returns null for ids not present in the latest merge.
     */
    public News getNewsFromMultiOffersAssociated(String offerId) {
        return mMultiOffersAssociatedNews.get(offerId);
    }

    /**
     * When there is no current app config, a null contextual entry is passed to
     * trackContextualEvent.
     */
    public void trackOffersScreen() {
        app.config.WillContextual contextualConfigEntry = null;
        app.config.AppConfig config = mWindManager.getCurrentAppConfig();
        if (config != null) {
            contextualConfigEntry = config.getWillContextual();
        }
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.OFFERS).build();
        mAnalyticsManager.trackContextualEvent(analyticsEvent, contextualConfigEntry);
    }

    public void trackOffersScreenKO() {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.OFFERS_KO).build();
        mAnalyticsManager.trackEvent(analyticsEvent);
    }

    public void trackSubcategoryLanding(@NonNull Category category, @NonNull ChangeOrderSubcategory subcategory) {
        AnalyticsEvent analyticsEvent = generateGenericEventWithParameters(AnalyticsEvent.AnalyticsEventType.OFFERS_SUBCATEGORY_LANDING, category, subcategory, null);
        mAnalyticsManager.trackEvent(analyticsEvent);
    }

    public void trackOpenOfferLandLine(@NonNull AnalyticsEvent.AnalyticsEventType analyticsEventType, @NonNull Offer offer, String encryptedToken, Category category, ChangeOrderSubcategory subcategory, String collateral, String campaignCode) {
        // The encrypted token, campaign code and collateral are added even when null; this method
        // does not filter them.
        AnalyticsEvent.Builder analyticsEventBuilder = generateGenericEventBuilderWithParameters(analyticsEventType, category, subcategory, offer)
                .addLandLineEncryptedToken(encryptedToken)
                .addCampaignCode(campaignCode)
                .addCollateral(collateral);
        mAnalyticsManager.trackEvent(analyticsEventBuilder.build());
    }

    public void trackOpenSecondSim(@NonNull AnalyticsEvent.AnalyticsEventType analyticsEventType, @NonNull Offer offer, String encryptedToken, Category category, ChangeOrderSubcategory subcategory, String collateral) {
        // Same as the landline variant but with the second-SIM token field and no campaign code.
        AnalyticsEvent.Builder analyticsEventBuilder = generateGenericEventBuilderWithParameters(analyticsEventType, category, subcategory, offer)
                .addSecondSimEncryptedToken(encryptedToken)
                .addCollateral(collateral);
        mAnalyticsManager.trackEvent(analyticsEventBuilder.build());
    }

    /**
     * The best offer is turned into an Offer only so the shared builder can fill its action, name
     * and action parameter; no category or subcategory is attached.
     */
    public void trackShowBestOffer() {
        if (bestOffer != null) {
            Offer offer = OffersUtils.mapNewsToOffer(bestOffer);
            AnalyticsEvent analyticsEvent = generateGenericEventBuilderWithParameters(AnalyticsEvent.AnalyticsEventType.SHOW_BEST_OFFER, null, null, offer)
                    .build();
            mAnalyticsManager.trackEvent(analyticsEvent);
        }
    }

    /**
     * Three routes. A "LINK_NEWS" action opens the linked news from the catalog. An offer-section
     * news opens the catalog detail that contains the best offer's own id. In every other case,
     * and whenever no categories or no match are found, it opens the orphan screen.
     */
    public void goToBestOffer() {
        if (bestOffer != null) {
            trackShowBestOfferTap();
            String openLinkAction = "LINK_NEWS";
            // The search key is the best offer's own id, not its CTA parameter.
            String manualParameter = bestOffer.getId();
            String ctaAction = bestOffer.getCtaAction();
            boolean isOfferSection = bestOffer.isOffersSection();

            if (openLinkAction.equals(ctaAction)) {
                String newsIdtoOpen = OfferKt.getNewsIdToOpen(bestOffer);
                openLocalLinkNews(newsIdtoOpen);
            } else if (isOfferSection) {
                Map<Category, LinkedHashMap<ChangeOrderSubcategory, List<Offer>>> categories = mMainCategories.getValue();
                if (categories != null) {
                    Pair<Category, ChangeOrderSubcategory> bestOfferCategoryAndSubCategory = OffersUtils.findCategoryAndSubcategoryForNews(categories, manualParameter);
                    if (bestOfferCategoryAndSubCategory != null) {
                        Category category = bestOfferCategoryAndSubCategory.getFirst();
                        ChangeOrderSubcategory subcategory = bestOfferCategoryAndSubCategory.getSecond();
                        goToOfferDetail(category, subcategory.getId(), manualParameter);
                    } else {
                        goToOrphanFromBestOffer(bestOffer);
                    }
                } else {
                    goToOrphanFromBestOffer(bestOffer);
                }
            } else {
                goToOrphanFromBestOffer(bestOffer);
            }
        }
    }

    /**
     * Looks the news id up in the merged catalog and opens its category detail. When the catalog
     * is not loaded or holds no match, it shows the home dialog with the "ERR-DLINK-01" text.
     */
    private void openLocalLinkNews(String newsIdtoOpen) {
        boolean isFound = false;
        Map<Category, LinkedHashMap<ChangeOrderSubcategory, List<Offer>>> categories = mMainCategories.getValue();
        if (categories != null) {
            Pair<Category, ChangeOrderSubcategory> bestOfferCategoryAndSubCategory = OffersUtils.findCategoryAndSubcategoryForNews(categories, newsIdtoOpen);
            if (bestOfferCategoryAndSubCategory != null) {
                isFound = true;
                Category category = bestOfferCategoryAndSubCategory.getFirst();
                ChangeOrderSubcategory subcategory = bestOfferCategoryAndSubCategory.getSecond();
                goToOfferDetail(category, subcategory.getId(), newsIdtoOpen);
            }
        }
        if (!isFound) {
            // No activity is passed, so there is no generic fallback text and the description may
            // be null or empty.
            showHomeDialog(null, getErrorMapByKey("ERR-DLINK-01", null));
        }
    }

    public void trackShowBestOfferTap() {
        // Like trackShowBestOffer but with the tap event type. goToBestOffer calls it before
        // choosing a route.
        if (bestOffer != null) {
            Offer offer = OffersUtils.mapNewsToOffer(bestOffer);
            AnalyticsEvent analyticsEvent = generateGenericEventBuilderWithParameters(AnalyticsEvent.AnalyticsEventType.SHOW_BEST_OFFER_TAP, null, null, offer)
                    .build();
            mAnalyticsManager.trackEvent(analyticsEvent);
        }
    }

    /**
     * Web view events carry only action, action parameter and token, with no category, subcategory
     * or offer fields.
     */
    private void trackGenericWebViewCta(@NonNull AnalyticsEvent.AnalyticsEventType analyticsEventType, String token, String action, String actionParam) {
        AnalyticsEvent.Builder analyticsEventBuilder = new AnalyticsEvent.Builder(analyticsEventType)
                .addOfferAction(action)
                .addOfferActionParam(actionParam)
                .addToken(token);
        mAnalyticsManager.trackEvent(analyticsEventBuilder.build());
    }

    public void trackClosePopUpWebViewOk(String token, String action, String actionParam) {
        // The orphan flag decides the event variant; the same rule applies to the three methods
        // below.
        AnalyticsEvent.AnalyticsEventType analyticsEventType = orphan ? AnalyticsEvent.AnalyticsEventType.CLOSE_WEBVIEW_POPUP_OK_ORPHAN : AnalyticsEvent.AnalyticsEventType.CLOSE_WEBVIEW_POPUP_OK_OFFERS;
        trackGenericWebViewCta(analyticsEventType, token, action, actionParam);
    }

    public void trackClosePopUpWebUpViewCancel(String token, String action, String actionParam) {
        AnalyticsEvent.AnalyticsEventType analyticsEventType = orphan ? AnalyticsEvent.AnalyticsEventType.CLOSE_WEBVIEW_POPUP_CANCEL_ORPHAN : AnalyticsEvent.AnalyticsEventType.CLOSE_WEBVIEW_POPUP_CANCEL_OFFERS;
        trackGenericWebViewCta(analyticsEventType, token, action, actionParam);
    }

    public void trackCloseWebView(String token, String action, String actionParam) {
        AnalyticsEvent.AnalyticsEventType analyticsEventType = orphan ? AnalyticsEvent.AnalyticsEventType.CLOSE_WEBVIEW_ORPHAN : AnalyticsEvent.AnalyticsEventType.CLOSE_WEBVIEW_OFFERS;
        trackGenericWebViewCta(analyticsEventType, token, action, actionParam);
    }

    public void trackWebViewLoadFinished(String token, String action, String actionParam) {
        AnalyticsEvent.AnalyticsEventType analyticsEventType = orphan ? AnalyticsEvent.AnalyticsEventType.FUNNEL_WEBVIEW_LOAD_FINISHED_ORPHAN : AnalyticsEvent.AnalyticsEventType.FUNNEL_WEBVIEW_LOAD_FINISHED_OFFERS;
        trackGenericWebViewCta(analyticsEventType, token, action, actionParam);
    }

    /**
     * The origin is always added; the context parameter only when it is non-empty.
     */
    public void trackOrphanScreen(Offer offer, String origin, String contextParam) {
        AnalyticsEvent.Builder analyticsEventBuilder = generateGenericEventBuilderWithParameters(AnalyticsEvent.AnalyticsEventType.ORPHAN, null, null, offer)
                .addOrigin(origin);

        if (!TextUtils.isEmpty(contextParam)) {
            analyticsEventBuilder.addContextParam(contextParam);
        }

        AnalyticsEvent analyticsEvent = analyticsEventBuilder.build();
        mAnalyticsManager.trackEvent(analyticsEvent);
    }

    @NotNull
    public SingleLiveEvent<Resource2<String>> generateEncryptedToken(@NonNull String offerId, @NonNull String operationType, @NonNull String lineMsisdn, @Nullable String campaignCode, @Nullable String collateral) {
        return mWindManager.landlineEncryptedToken(offerId, operationType, lineMsisdn, campaignCode, collateral);
    }

    @NotNull
    public SingleLiveEvent<Resource2<String>> secondSimEncryptedToken(@NonNull String offerId, @NonNull String operationType, @NonNull String activeMsisdn, @NonNull String trashedMsisdn) {
        return mWindManager.secondSimEncryptedToken(offerId, operationType, activeMsisdn, trashedMsisdn);
    }

    @NotNull
    public SingleLiveEvent<Resource2<Boolean>> getCheckCustomerIsFraudLiveData() {
        return mWindManager.customerCheckFraud();
    }

    @NonNull
    public LiveData<Resource2<billing.Bill>> checkJunior(String msisdn) {
        // The check answers no bill: only its outcome is read.
        return WindResponse.asResource2(mWindManager.offerJuniorCheck(msisdn));
    }

    @NonNull
    public LiveData<Resource2<String>> setOption3(@NonNull String txid, @NonNull String id, @NonNull String phoneNumber, @NonNull String amountValue) {
        // Passes all four strings to the manager unchanged.
        return mWindManager.setOption3(txid, id, phoneNumber, amountValue);
    }

    @NonNull
    public LiveData<Resource2<invite.Membership>> invite(@NonNull String msisdn, boolean isInvited) {
        // The msisdn and invited flag are wrapped in an invite.Invite and the answer is converted
        // to a Resource2.
        return WindResponse.asResource2(mWindManager.invite(new invite.Invite(msisdn, isInvited)));
    }

    /**
     * The invite history as the invite screens read it: the answer's membership, or null while
     * none has arrived (or on an error). The mapping is made once and shared.
     */
    @NonNull
    public LiveData<invite.Membership> inviteHistory() {
        if (mInviteHistoryLiveData == null) {
            mInviteHistoryLiveData = Transformations.map(mWindManager.inviteHistory(), data -> {
                // A null answer maps to null and is not treated as an error.
                if (data != null) return data.getResponseObject();
                else return null;
            });
        }
        return mInviteHistoryLiveData;
    }

    public void refreshHistory() {
        // The answer reaches the history stream that inviteHistory() maps.
        mWindManager.inviteHistory();
    }

    /**
     * Carries the answers to requests made through requestContactsPermission.
     */
    @NonNull
    public LiveData<List<it.wind.valvoNix.androidmanager.data.WindPermissionResponse>> getPermissionResponse() {
        return mAndroidManager.getPermissionsResponse();
    }

    /**
     * Asks for one permission, READ_CONTACTS, with the explanation text from resources.
     */
    public void requestContactsPermission(@NonNull Context context) {
        final it.wind.valvoNix.androidmanager.data.WindPermissionRequest windPermissionRequest =
                new it.wind.valvoNix.androidmanager.data.WindPermissionRequest(
                        context.getString(R.string.news_contacts_permission),
                        android.Manifest.permission.READ_CONTACTS);
        final List<it.wind.valvoNix.androidmanager.data.WindPermissionRequest> windPermissionRequests = new ArrayList<>();
        windPermissionRequests.add(windPermissionRequest);
        mAndroidManager.setPermissionRequest(windPermissionRequests);
    }

    public void goToInviteFriendMain() {
        mOffersCoordinator.goToInviteFriendMain();
    }

    public void goToInviteFriend() {
        // Opens the invite screen with no number filled in; the overload below passes one.
        mOffersCoordinator.goToInviteFriend(null);
    }

    public void goToInviteFriend(@NonNull invite.PhoneNumber phoneNumber) {
        mOffersCoordinator.goToInviteFriend(phoneNumber);
    }

    public void goToInvitedFriendHistory() {
        mOffersCoordinator.goToInvitedFriendHistory();
    }

    public void goToContacts() {
        mOffersCoordinator.goToInviteFriendContacts();
    }

    public void goToContactDetail(@NonNull invite.Contact contact) {
        // The contact is passed to the coordinator unchanged.
        mOffersCoordinator.goToInviteFriendContactDetail(contact);
    }

    public void showPrivacyInviteFriendDialog() {
        mOffersCoordinator.showInviteFriendPrivacyDialog();
    }

    public void noNumber() {
        // Shown when no number is available for the invite.
        mOffersCoordinator.showInviteFriendNoNumberDialog();
    }

    public void noCheck() {
        mOffersCoordinator.showInviteFriendNoConsentDialog();
    }

    public void waitFriend() {
        mOffersCoordinator.showInviteFriendSentDialog();
    }

    public void trackInviteFriendScreen() {
        // Screen view for the invite-a-friend page, with no extra fields.
        mAnalyticsManager.trackEvent(new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.NEWS_INVITE_FRIEND).build());
    }

    public void trackGoToInviteFriendsButtonClicked() {
        mAnalyticsManager.trackEvent(new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.NEWS_INVITE_FRIEND_INVITE_BUTTON).build());
    }

    public void trackContactListButtonClicked() {
        mAnalyticsManager.trackEvent(new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.NEWS_INVITE_FRIEND_CONTACT_LIST).build());
    }

    public void trackFriendAddResponse(boolean result) {
        // The boolean result is the only extra field on the add event.
        mAnalyticsManager.trackEvent(new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.NEWS_INVITE_FRIEND_ADD).addResultParam(result).build());
    }

    public void trackFriendsInvitationListScreen() {
        mAnalyticsManager.trackEvent(new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.NEWS_INVITE_FRIEND_HISTORY).build());
    }

    /**
     * Requires a current line, because line.getId() is read without a check.
     */
    public LiveData<Resource2<ChangeOrderOffer>> getDetailForOffer(@NotNull News news, String offerId) {
        app.model2.Line line = getCurrentLine().getValue();
        String logMessage = "getDetailForOffer: isWind = " + app.brand.SessionState.Companion.getInstance().isWind() + ", line = " + line.getId();

        String cleanCtaManualParam = news.getCtaManualParam() != null ? news.getCtaManualParam().trim() : null;
        // The trimmed ctaManualParam is split on "_". Example: " ABC_123 " gives param0 "ABC" and
        // param1 "123"; "ABC" alone gives param1 ""; any third part is ignored.
        String[] ctaManualParams = cleanCtaManualParam != null ? cleanCtaManualParam.split("_") : new String[]{};
        String param0 = ctaManualParams.length > 0 ? ctaManualParams[0] : "";
        String param1 = ctaManualParams.length > 1 ? ctaManualParams[1] : "";
        // Used only by the branch that does not use offerId.
        boolean isOfferSoftMigration = "OFFERTA_SOFTMIGRATION".equalsIgnoreCase(news.getCtaAction());

        // This branch chooses the endpoint. The change-order catalog detail takes offerId plus the
        // line's getContractId() and getId(). The other call ignores offerId and passes the soft-migration flag
        // instead.
        if (app.brand.SessionState.Companion.getInstance().isWind()) {
            app.model7.CatalogOfferDetailRequest offerDetailRequest = new app.model7.CatalogOfferDetailRequest(line.getContractId(), line.getId(), param0, param1, null);
            return mWindManager.getChangeOrderCatalogOfferDetail(offerId, offerDetailRequest);
        } else {
            return mWindManager.getDetailForOffer(param0, param1, null, isOfferSoftMigration);
        }
    }

    public void removeNewsByMsisdn(@NonNull News news) {
        // Uses the msisdn captured in the constructor, not the line current at call time.
        PushCampHelper.removeNewsByMsisdn(mMsisdn, news);
    }

    @NonNull
    public LiveData<Resource2<billing.Bill>> changeOrder(@NonNull ChangeOrderOffer offer, @Nullable String appRoutine, @Nullable String ropzToken) {
        // The third argument is always false; appRoutine and ropzToken may be null.
        return mWindManager.offerChange(offer, appRoutine, false, ropzToken);
    }

    public LiveData<Resource2<VerifyCampaignResponse>> verifyCampaign(String param1, @NonNull String param2) {
        // Both parameters are passed through unchanged.
        return mWindManager.verifyCampaign(param1, param2);
    }

    @NonNull
    public LiveData<app.config.AppConfig> getAppConfig() {
        // Observable config; trackOffersScreen reads the current config through
        // getCurrentAppConfig instead.
        return mWindManager.getAppConfig();
    }

    public Pair<ChangeOrderOffer, Resource2<ChangeOrderCheckResponse>>
    getCachedCheckForOffer() {
        // Returns the pair or null, and the response may be a Success or a Failure that carries an
        // apiError.
        return checkForOffer;
    }

    @NonNull
    public LiveData<Resource2<Customer>> getCustomer() {
        return mWindManager.getCustomer();
    }

    /**
     * Falls back to the generic error text from the activity's resources when an activity is given
     * and the key is missing or maps to an empty message.
     */
    public String getErrorMapByKey(String key, ArchBaseActivity activity) {
        Map<String, String> map = mWindManager.getErrorMap();
        // With no activity, a missing key gives null and an empty message gives "", both returned
        // as they are.
        String error = map.get(key);
        if (TextUtils.isEmpty(error) && activity != null) {
            error = activity.getString(R.string.generic_error_message);
        }
        return error;
    }

    /**
     * The manager's current list of activated options.
     */
    public LiveData<List<Option>> getCurrentActivatedOptions() {
        return mWindManager.getActivatedOptions();
    }

    @NonNull
    public LiveData<app.model2.Line> getCurrentLine() {
        // Needed by getDetailForOffer, activateAlwaysOn and the tracking builder, which read its
        // value.
        return mWindManager.getCurrentLine();
    }

    /**
     * Side effect: stores bestOffer for the current msisdn. trackShowBestOffer,
     * trackShowBestOfferTap and goToBestOffer read that value, so this must run before them.
     * Returns null when there is no best offer; otherwise a fresh Category built from ID_BEST_OFFER and
     * the best-offer image.
     */
    public Category getChangeOrderCategoryFromBestOffer() {
        bestOffer = PushCampHelper.getBestOffer(getMsisdn());
        Category cleanOffer = null;
        if (bestOffer != null) {
            // Only the id and image are set; title and the other fields keep the defaults of a new
            // Category.
            cleanOffer = new Category();
            cleanOffer.setId(ID_BEST_OFFER);
            cleanOffer.setImageURL(bestOffer.getBestOfferImage());
        }
        return cleanOffer;
    }

    //Generate calendar arrays
    @NotNull
    public List<String> evaluateYears() {
        // Eleven entries from the current year onward. For a current year Y the list is Y, Y+1, …,
        // Y+10, as decimal strings.
        List<String> yearList = new ArrayList<>();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i <= 10; i++) {
            yearList.add(String.valueOf(currentYear));
            currentYear++;
        }
        return yearList;
    }

    public List<String> evaluateMonths() {
        // Zero-padded months "01" to "12" in a new ArrayList, so callers may change it.
        return new ArrayList<String>(Arrays.asList(new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"}));
    }

    public LiveData<FlowParam<Object>> getIntentParam() {
        return mWindManager.getIntentParam();
    }

    /**
     * Raw FlowParam, stored through the manager and read back through getIntentParam.
     */
    public void setIntentParam(FlowParam param) {
        mWindManager.setIntentParam(param);
    }

    public Boolean getIsOrphan() {
        return orphan;
    }

    /**
     * Resets the shared dialog value to null before showing the dialog, so an answer left from an
     * earlier dialog is not reused. The returned LiveData therefore first maps that null to null.
     */
    public LiveData<String> showChooseValueDialog(@NonNull Offer offer, @NotNull ArrayList<ChooseValueItem> chooseValueItems, @NotNull String dialogTitle, @NotNull String dialogMessage, boolean reverseListDisplay, boolean insertRopz, RegexType regexType) {
        mOfferToChooseValue = offer;
        OffersUtils.getDialogChoosedValue().setValue(null);
        mOffersCoordinator.showChooseValueDialog(chooseValueItems, dialogTitle, dialogMessage, reverseListDisplay, insertRopz, regexType);
        return Transformations.map(OffersUtils.getDialogChoosedValue(), input -> {
            String selectedValue = null;
            ChooseValueItem selectedChooseValueItem = null;

            // A String answer is wrapped as a ChooseValueItem with the same value in both fields
            // and the flag true; a ChooseValueItem answer is used as it is.
            if (input instanceof String) {
                String stringInput = (String) input;
                selectedChooseValueItem = new ChooseValueItem(stringInput, stringInput, true);
            }
            if (input instanceof ChooseValueItem) {
                selectedChooseValueItem = (ChooseValueItem) input;
            }
            if (selectedChooseValueItem != null) {
                // The returned value is the answer's toString(), not the wrapped item.
                selectedValue = input.toString();
                if (mOfferToChooseValue != null) {
                    mOfferToChooseValue.setChooseValueItem(selectedChooseValueItem);
                }
                // Clearing the pending offer means only the first answer is stored on the offer;
                // later answers are still returned as strings.
                mOfferToChooseValue = null;
            }

            return selectedValue;
        });
    }

    public void showUserNotConsumerPopup(@NonNull String orphanNewsId) {
        // The orphan news id is passed to the coordinator for the popup.
        mOffersCoordinator.showUserNotConsumerPopup(orphanNewsId);
    }

    public void showHomeDialog() {
        // The no-argument form shows the home dialog with no message; the overload below passes
        // title and description.
        mOffersCoordinator.showHomeDialog();
    }

    public void showHomeDialog(String title, String description) {
        mOffersCoordinator.showHomeDialogWithMessage(title, description);
    }

    public void showErrorDialog(@NonNull String title, @NonNull String description) {
        // Three error dialog overloads differ only in which fields they pass: title and
        // description, a code as well, or a single message.
        mOffersCoordinator.showErrorDialog(title, description);
    }

    public void showErrorDialog(@NonNull String code, @NonNull String title, @NonNull String description) {
        mOffersCoordinator.showErrorDialog(code, title, description);
    }

    public void showErrorDialog(@NonNull String errorMessage) {
        mOffersCoordinator.showErrorDialog(errorMessage);
    }

    public void showErrorNoBackDialog(@NonNull String errorTitle, @NonNull String description, @NonNull String subcategoryId) {
        // Also passes the subcategory id to the coordinator.
        mOffersCoordinator.showErrorNoBackDialog(errorTitle, description, subcategoryId);
    }

    public void showInfoPopup(@NonNull String url, @NonNull String title, @NonNull String description, @NonNull String code) {
        mOffersCoordinator.showInfoPopup(url, title, description, code);
    }

    public void logMessage(@NonNull String message) {
        // Used by trackFirebaseCampaignError.
        mWindManager.logMessage(message);
    }

    public String getSelectedCategoryId() {
        // This getter and the tied getters below return the values stored by setOfferTiedInfo, or
        // null after clearTied.
        return selectedCategoryId;
    }

    public String getSelectedSubcategoryId() {
        return selectedSubcategoryId;
    }

    public String getSelectedCategoryTitle() {
        return selectedCategoryTitle;
    }

    public String getSelectedSubcategoryTitle() {
        return selectedSubcategoryTitle;
    }

    public String getActionTrackingValue() {
        return actionTrackingValue;
    }

    public String getActionParamTrackingValue() {
        return actionParamTrackingValue;
    }

    public String getOfferNameTied() {
        return offerNameTied;
    }

    public void setOfferTiedInfo(String campaignCodeTied, String offerNameTied, Double amountTiedOffer,
                                 String ropzTied, Object newsReceiptDataTied,
                                 ChangeOrderCheckResponse mOfferTiedChangeOrderCheckResponse,
                                 Offer offer, Category category, ChangeOrderSubcategory subcategory) {
        this.amountTiedOffer = amountTiedOffer;
        this.campaignCodeTied = campaignCodeTied;
        this.mRopzTied = ropzTied;
        this.newsReceiptDataTied = newsReceiptDataTied;
        this.mOfferTiedChangeOrderCheckResponse = mOfferTiedChangeOrderCheckResponse;
        this.offerNameTied = offerNameTied;
        // Null category, subcategory or offer arguments leave the matching fields null.
        this.selectedCategoryId = category != null ? category.getId() : null;
        this.selectedCategoryTitle = category != null ? category.getTitle() : null;
        this.selectedSubcategoryId = subcategory != null ? subcategory.getId() : null;
        this.selectedSubcategoryTitle = subcategory != null ? subcategory.getTitle() : null;
        // Requires a current line value to be readable, because the action is worked out here from
        // whether that line isTre.
        this.actionTrackingValue = offer != null ? OfferKt.actionTrackingValue(offer, Extensions.isTre(getCurrentLine().getValue())) : null;
        this.actionParamTrackingValue = offer != null ? OfferKt.actionParamTrackingValue(offer) : null;
    }

    public void setOfferTiedPayment(TiedPaymentMethod tiedPayment) {
        // Not set by setOfferTiedInfo, so it must be set on its own; clearTied resets it.
        this.tiedPayment = tiedPayment;
    }

    /**
     * A null news is never whitelisted. A news is whitelisted only when neither the app's own rule
     * nor the remote list blocks its CTA action. A null or empty remote list blocks nothing.
     * Example: remote list ["X"] with ctaAction "X" gives false.
     */
    public boolean isWhiteListed(News news) {
        boolean isWhiteListed = false;
        if (news != null) {
            boolean isBlackListedByApp = OfferKt.isBlackListedByApp(news);
            List<String> remoteBlackList = mWindManager.getMultiOfferRemoteBlackList();
            boolean isBlackListedRemote = remoteBlackList != null && !remoteBlackList.isEmpty() ? remoteBlackList.contains(news.getCtaAction()) : false;
            isWhiteListed = !isBlackListedByApp && !isBlackListedRemote;
        }

        return isWhiteListed;
    }

    /**
     * Only a Success response yields a line, taken as the first entry of its getLines(); otherwise returns
     * null.
     */
    public app.model2.Line lineUnfoldedInfo() {
        // Reads the unfolded resource held by the base view model; a Failure, a loading state or a
        // null value gives null.
        Resource2<app.model2.Contract> unfoldedInfoResponse = getUnfoldedLiveData().getValue();
        app.model2.Line line = null;
        if (unfoldedInfoResponse instanceof Success) {
            app.model2.Contract info = unfoldedInfoResponse.getData();
            if (info != null) {
                // Requires a non-empty line list when the contract is present, because get(0) is
                // called without a size check.
                line = info.getLines().get(0);
            }
        }
        return line;
    }

}
