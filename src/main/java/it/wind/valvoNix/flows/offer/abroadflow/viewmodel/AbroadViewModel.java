/*
 * Backs the abroad-rates screens. It asks ValvoNixManager for continent lists and for rates from
 * abroad and from Italy, and hands navigation to the AbroadCoordinator taken from the root
 * coordinator. Each data request takes the other offers and the new offer. From them isNewOffer
 * derives the OB flag and getTokenValue derives the WBASIC/WEASY token. The detail request's
 * LiveData is kept in a field so getProviderInfo can later search its operators. Tracking methods
 * build AnalyticsEvent objects for AnalyticsManager, and progress toggles go to the manager tagged
 * with LOG_TAG.
 */
package it.wind.valvoNix.flows.offer.abroadflow.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import app.roaming.FromAbroadDetailData;
import app.roaming.FromAbroadData;
import it.wind.valvoNix.windmanager.model.abroad.Continent;
import app.roaming.Country;
import app.roaming.FromItalyData;
import app.roaming.TelecomOperator;
import app.model7.Option;
import app.model2.Line;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.main.viewmodel.UnfoldedViewModel;
import it.wind.valvoNix.flows.offer.abroadflow.arch.AbroadCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AbroadViewModel extends UnfoldedViewModel {

    /**
     * Tag sent with every progress toggle so the manager can tell which caller asked for it.
     */
    private static final String LOG_TAG = "AbroadViewModel";

    /**
     * WBASIC and WEASY are matched case-insensitively by getTokenValue, and the match is returned
     * in the casing stored on the offer.
     */
    private static final String WBASIC_TOKEN_VALUE = "WBASIC";
    private static final String WEASY_TOKEN_VALUE = "WEASY";

    /**
     * Matched with contains in isNewOffer, so unlike WBASIC/WEASY it must match exactly, case
     * included.
     */
    private static final String OB_OFFER_TOKEN_VALUE = "OB_OFFER";

    private AnalyticsManager mAnalyticsManager;

    /**
     * Looked up once in the constructor as a child of the root coordinator; every navigation
     * method goes through it.
     */
    private AbroadCoordinator mCoordinator;

    // First WBASIC/WEASY token, looking at the new offer before the other offers
    private String getTokenValue(List<Option> othersOffers, Option newOffer) {

        // Example: new offer tokens ["PROMO", "weasy"] return "weasy" as stored, not upper-cased,
        // and the other offers are never read.
        if (newOffer != null && newOffer.getTokenValue() != null) {
            for (String tokenValue : newOffer.getTokenValue()) {
                if (tokenValue.equalsIgnoreCase(WBASIC_TOKEN_VALUE) || tokenValue.equalsIgnoreCase(WEASY_TOKEN_VALUE)) {
                    return tokenValue;
                }
            }
        }

        if (othersOffers != null) {
            for (Option offer : othersOffers) {
                // Offers without tokens are skipped; the list itself may be null, but each element
                // is dereferenced.
                if (offer.getTokenValue() == null) {
                    continue;
                }
                for (String tokenValue : offer.getTokenValue()) {
                    if (tokenValue.equalsIgnoreCase(WBASIC_TOKEN_VALUE) || tokenValue.equalsIgnoreCase(WEASY_TOKEN_VALUE)) {
                        return tokenValue;
                    }
                }
            }
        }

        // Empty string when no offer carries either token; it is passed on to getRatesFromItalyOB
        // unchanged.
        return "";
    }

    /**
     * Holds the LiveData from the most recent getFromAbroadDetailData call; getProviderInfo reads
     * its current value.
     */
    private LiveData<Resource2<FromAbroadDetailData>> ratesFromAbroadDetail;

    public AbroadViewModel(@NonNull
                                       ValvoNixManager windManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
        // mWindManager and mRootCoordinator are not declared in this class, so they are fields
        // inherited from UnfoldedViewModel.
        mCoordinator = rootCoordinator.getChildCoordinator(AbroadCoordinator.class);
    }

    private void goToFromAbroad(@NonNull Country country) {
        mCoordinator.goToFromAbroad(country);
    }

    private void goToFromItalyFix(@NonNull Country country) {
        mCoordinator.goToFromItalyFix(country);
    }

    private void goToFromItalyMobile(@NonNull Country country) {
        mCoordinator.goToFromItaly(country);
    }

    @NonNull
    public LiveData<List<Continent>> getContinents(Context context, List<Option> othersOffers, Option newOffer) {
        // The OB flag from the offers selects which continent data the manager returns.
        LiveData<Resource2<List<Continent>>> result = mWindManager.getContinentsOB(isNewOffer(othersOffers, newOffer));
        return Transformations.map(result, resource -> {
            List<Continent> continents;
            // Only a Success with non-null data is sorted. Sorting is in place on the manager's
            // list, by the natural order of Continent and then of each continent's Country list.
            if (resource instanceof Success && (continents = resource.getData()) != null) {
                Collections.sort(continents);
                for (Continent continent : continents) {
                    Collections.sort(continent.getCountries());
                }
                return continents;
            } else if (resource instanceof Failure) {
                // A Failure posts the error with the given context and then falls through. Any
                // other state also yields a new empty list, so observers never receive null.
                postError(context, resource);
            }
            return new ArrayList<Continent>();
        });
    }

    @NonNull
    public LiveData<Line> getCurrentLine() {
        return mWindManager.getCurrentLine();
    }

    @NonNull
    public LiveData<Resource2<FromAbroadData>> getFromAbroadData(@NonNull String countryCode, List<Option> othersOffers, Option newOffer) {
        return mWindManager.getRatesFromAbroadOB(countryCode, isNewOffer(othersOffers, newOffer));
    }

    @NonNull
    public LiveData<Resource2<FromAbroadDetailData>> getFromAbroadDetailData(@NonNull String countryCode, List<Option> othersOffers, Option newOffer) {
        // Replaces the stored LiveData; observers of an earlier one keep it, but getProviderInfo
        // only sees this latest one.
        ratesFromAbroadDetail = mWindManager.getRatesFromAbroadDetailOB(countryCode, isNewOffer(othersOffers, newOffer));
        return ratesFromAbroadDetail;
    }

    @NonNull
    public LiveData<Resource2<FromItalyData>> getFromItalyData(@NonNull String countryCode, List<Option> othersOffers, Option newOffer) {
        // Both the WBASIC/WEASY token and the OB flag are derived from the same two offer
        // arguments.
        return mWindManager.getRatesFromItalyOB(countryCode, getTokenValue(othersOffers, newOffer), isNewOffer(othersOffers, newOffer));
    }

    @NonNull
    public LiveData<Resource2<FromItalyData>> getFromItalyFixData(@NonNull String countryCode, List<Option> othersOffers, Option newOffer) {
        // Sends the same request as getFromItalyData; nothing in the call tells fixed from mobile.
        return mWindManager.getRatesFromItalyOB(countryCode, getTokenValue(othersOffers, newOffer), isNewOffer(othersOffers, newOffer));
    }

    @Nullable
    public TelecomOperator getProviderInfo(@NonNull String providerId) {
        // The field is only assigned by getFromAbroadDetailData, so that call must come first. The
        // result is null while the LiveData has no value or its resource has no data.
        FromAbroadDetailData data = ratesFromAbroadDetail.getValue() != null ? ratesFromAbroadDetail.getValue().getData() : null;
        if (data != null) {
            for (TelecomOperator info : data.getTelecomOperators()) {
                // Returns the first operator whose id equals providerId, or null after the loop if
                // none does.
                if (info.getId().equals(providerId)) return info;
            }
        }
        return null;
    }

    public void goToDetail(boolean isMobile, int indexTab, @NonNull Country item) {

        // When the session's customer stack is "TRE", every country opens the from-abroad screen,
        // ignoring isMobile and indexTab.
        if (!app.brand.SessionState.Companion.getInstance().getCustomerStack().equals("TRE")) {

            if (isMobile) {
                // For other stacks, mobile tab 0 opens from-Italy mobile and any other tab opens
                // from-abroad, while non-mobile always opens from-Italy fixed.
                if (indexTab == 0) {
                    goToFromItalyMobile(item);
                } else {
                    goToFromAbroad(item);
                }
            } else {
                goToFromItalyFix(item);
            }

        } else {
            goToFromAbroad(item);
        }

    }

    public void goToExternalUrl(@NonNull String url) {
        mCoordinator.goToFromAbroadWebView(url);
    }

    public void goToFromAbroadDetail(@NonNull Country country) {
        mCoordinator.goToFromAbroadDetail(country);
    }

    public void goToFromAbroadDetailDialog(@NonNull String description) {
        mCoordinator.goToFromAbroadDetailDialog(description);
    }

    public void goToFromAbroadDialog(@NonNull Country country) {
        // The event's name parameter is the country's name, tracked before the dialog opens.
        trackFromAbroadDialog(country.getName());
        mCoordinator.goToFromAbroadDialog(country);
    }

    public void hideProgress() {
        mWindManager.setShowProgress(false, LOG_TAG);
    }

    public void openEasyEuropeWithUrl(@NonNull String url, @NonNull String name) {
        // The click is tracked with the given name before the URL opens in the web view.
        tackEasyEuropeClicked(name);
        goToExternalUrl(url);
    }

    public void showProgress() {
        mWindManager.setShowProgress(true, LOG_TAG);
    }

    public void trackClickOnContinent(@NonNull AnalyticsEvent.AnalyticsEventType eventType) {
        // Defaults to the Italy carousel event; only FOREIGN_FOREIGN maps to the foreign carousel
        // event.
        AnalyticsEvent.AnalyticsEventType type = AnalyticsEvent.AnalyticsEventType.FOREIGN_ITALY_CAROUSEL;
        if (eventType == AnalyticsEvent.AnalyticsEventType.FOREIGN_FOREIGN) {
            type = AnalyticsEvent.AnalyticsEventType.FOREIGN_FOREIGN_CAROUSEL;
        }

        AnalyticsEvent event = new AnalyticsEvent.Builder(type)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackCountryProvidersScreen(@NonNull String code) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.FOREIGN_OPERATORS)
                .addNameParam(code)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    private void tackEasyEuropeClicked(@NonNull String title) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.FOREIGN_EASY_EUROPE_BUTTON)
                .addNameParam(title)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    private void trackFromAbroadDialog(String countryCode) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.FOREIGN_ZONE_TARIFF_PLAN)
                .addNameParam(countryCode)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    private void trackFromItalyScreen(@NonNull String countryCode) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.FOREIGN_ITALY_COUNTRY_DETAIL)
                .addNameParam(countryCode)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackFromForeignCountryScreen(@NonNull String countryCode) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.FOREIGN_FOREIGN_COUNTRY_DETAIL)
                .addNameParam(countryCode)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * The mobile and fixed from-Italy screens both log the same FOREIGN_ITALY_COUNTRY_DETAIL
     * event.
     */
    public void trackFromItalyMobileScreen(String countryCode) {
        trackFromItalyScreen(countryCode);
    }

    public void trackItalyFixScreen(@NonNull String countryCode) {
        trackFromItalyScreen(countryCode);
    }

    public void trackMainScreen(@NonNull AnalyticsEvent.AnalyticsEventType eventType) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(eventType)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackProviderDetailScreen(@NonNull String providerName) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.FOREIGN_OPERATORS_DETAILS)
                .addNameParam(providerName)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    // True when the new offer or any of the other offers carries the OB_OFFER token
    private Boolean isNewOffer(List<Option> offers, Option newOffer) {
        // Returns a boxed Boolean. The first offer with OB_OFFER returns true at once; for
        // example, new offer ["ob_offer"] fails the case-sensitive check, so the other offers are
        // scanned.
        boolean result = false;
        if (newOffer != null && newOffer.getTokenValue() != null &&
                newOffer.getTokenValue().contains(OB_OFFER_TOKEN_VALUE)) {
            return true;
        } else {
            if (offers != null) {
                for (Option offer : offers) {
                    if (offer.getTokenValue() != null &&
                            offer.getTokenValue().contains(OB_OFFER_TOKEN_VALUE)) {
                        return true;
                    }
                }
            }
        }
        return result;
    }
}
