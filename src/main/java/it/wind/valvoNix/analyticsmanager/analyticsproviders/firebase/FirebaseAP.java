/*
 * Turns AnalyticsEvent, FirebaseError and FirebaseErrorCampaign objects into Firebase Analytics
 * bundles and logs them. For events, trackEvent uses getCategoryForEvent to choose between two
 * branches. A non-null category leads to a category, action and label event. A null category leads
 * to a screen event, which is dropped when there is no screen string. In both branches,
 * getScreenAnalyticsString builds the text by joining the screen name and the event's optional
 * attributes with " - ". The Context passed to the constructor is kept and used to resolve
 * category strings and screen names from resources.
 */
package it.wind.valvoNix.analyticsmanager.analyticsproviders.firebase;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

import firebase.FirebaseErrorCampaign;
import firebase.FirebaseError;

import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.analyticsproviders.AnalyticsProvider;
import it.wind.valvoNix.analyticsmanager.analyticsproviders.AnalyticsProviderDefaults;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter;

public class FirebaseAP implements AnalyticsProvider {

    /**
     * Public name that getProviderName returns for this provider.
     */
    public static final String FIREBASE_PROVIDER_NAME = "FIREBASE_ANALYTICS";


    private static final String TAG = FirebaseAP.class.getSimpleName();

    //Firebase dictionary KEY
    private static final String APP_VERSION = "appVersion";
    private static final String OS_VERSION = "osVersion";

    private static final String EVENT = "event";
    private static final String CATEGORY_DICTIONARY_KEY = "category";
    private static final String ACTION_DICTIONARY_KEY = "action";
    private static final String TYPE_DICTIONARY_KEY = "typeName";
    private static final String LABEL_DICTIONARY_KEY = "label";
    private static final String SCREEN_NAME_DICTIONARY_KEY = "screenName";

    /**
     * Used for string resources in getCategoryForEvent and for the screen-name lookup in
     * getScreenAnalyticsString.
     */
    private Context mContext;
    private FirebaseAnalytics mFirebaseAnalytics;

    public FirebaseAP(@NonNull Context context) {
        mContext = context;
        // The Firebase instance is fetched once here, and every log call in this class reuses it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Nullable
    @Override
    public String getScreenNameForEventType(@NonNull Context mContext, @NonNull AnalyticsEvent.AnalyticsEventType eventType) {
        return AnalyticsProviderDefaults.getScreenNameForEventType(this, mContext, eventType);
    }

    /**
     * The result selects the branch in trackEvent. A resource category string or an empty string
     * leads to the category path, and null leads to the screen path.
     */
    private @Nullable
    String getCategoryForEvent(@NonNull AnalyticsEvent.AnalyticsEventType eventType) {
        switch (eventType) {
            case EVENT_STORE:
            case EVENT_TOP_UP:
            case EVENT_AUTO_TOP_UP:
            case EVENT_MY_TICKET:
            case OFFERS_DEACTIVATION_RESPONSE:
                return mContext.getString(R.string.analytics_event_name_category_e_commerce);
            case EVENT_MENU_HOME:
            case EVENT_MENU_NEWS:
            case EVENT_MENU_OFFERS:
            case EVENT_MENU_LINE_INFO:
            case EVENT_MENU_INSIGHTS:
            case EVENT_MENU_FOREIGN:
            case EVENT_MENU_TOP_UP:
            case EVENT_MENU_SETTINGS:
            case EVENT_MENU_PROFILE:
            case EVENT_MENU_STORE:
            case EVENT_MENU_LOGOUT:
            case EVENT_MENU_MY_TICKET:
            case EVENT_MENU_USER_DATA:
            case EVENT_MENU_PAYMENT_DATA:
            case EVENT_MENU_PROFILE_MANAGE_ACCOUNT:
            case EVENT_MENU_PAYMENT_METHODS:
            case EVENT_MENU_BANK_ACCOUNT_MANAGEMENT:
            case EVENT_MENU_PROFILE_MANAGE_PERMISSIONS:
            case EVENT_MENU_WINDAY:
            case EVENT_MENU_LANGUAGE_SETTINGS:
            case EVENT_MENU_CUSTOMER_LOCATION:
            case EVENT_MENU_INFO_PRIVACY:
            case EVENT_MENU_TRACKING:
            case EVENT_MENU_ENABLE_SIM:
            case EVENT_MENU_OUR_SHOP:
            case EVENT_MENU_OUR_NETWORK:
            case EVENT_MENU_ACCOUNT:
                return mContext.getString(R.string.analytics_event_name_category_menu);
            //ritorna stringa vuota: la category viene presa dall'evento stesso, se presente
            case LOGIN_DIGITAL_ACTIVATION:

                // WIDGET ANALYTICS
            case GO_TO_VALVONIX:
            case GO_TO_WINDAY:

            case SPLASH_PAGE:

            case WIDGET_INSTALLATION:
            case WIDGET_LOGIN:
            case WIDGET_FB_LOGIN:
            case WIDGET_NEXT_ACTION:
            case WIDGET_PREV_ACTION:
            case WIDGET_REFRESH_ACTION:
                return "";
        }
        // Any event type not listed above ends up here, and trackEvent logs it as a screen event.
        return null;
    }

    /**
     * Builds the text as screen name plus " - segment" pieces, appended in a fixed order. For
     * example, screen "Top up", user type LOGGED, step STEP_2 and result OK give "Top up - logged
     * - 2 - OK". It returns null when the type has no screen name.
     */
    @Nullable
    private String getScreenAnalyticsString(@NonNull AnalyticsEvent analyticsEvent) {
        String screenName = getScreenNameForEventType(mContext, analyticsEvent.getType());
        if (screenName == null || TextUtils.isEmpty(screenName)) {
            return null;
        }

        String componentDetailsString = "";
        if (analyticsEvent.getUserType() != null) {
            // The user type name is compared case-insensitively. Only LOGGED becomes "logged", and
            // every other value becomes "not logged".
            componentDetailsString = " - " + (analyticsEvent.getUserType()
                    .name()
                    .equalsIgnoreCase("LOGGED") ? "logged" : "not logged");
        }

        if (analyticsEvent.getLineType() != null) {
            componentDetailsString = componentDetailsString + " - " + analyticsEvent.getLineType();
        }

        if (analyticsEvent.getName() != null) {
            // For LINE_INFO_DETAIL events the name is left out of the text.
            if (!analyticsEvent.getType().name().equalsIgnoreCase(AnalyticsEvent.AnalyticsEventType.LINE_INFO_DETAIL.name())) {
                componentDetailsString = componentDetailsString + " - " + analyticsEvent.getName();
            }
        }

        if (analyticsEvent.getStepType() != null) {
            componentDetailsString = componentDetailsString + " - " + convertStep(analyticsEvent.getStepType());
        }

        if (analyticsEvent.getAmount() != null) {

            // The amount is left out for both top-up result types and appended for every other
            // type.
            if (!analyticsEvent.getType().name().equalsIgnoreCase(AnalyticsEvent.AnalyticsEventType.AUTO_TOP_UP_RESULT.name()) &&
                    !analyticsEvent.getType().name().equalsIgnoreCase(AnalyticsEvent.AnalyticsEventType.TOP_UP_RESULT.name())) {
                componentDetailsString = componentDetailsString + " - " + analyticsEvent.getAmount();
            }
        }

        if (analyticsEvent.getPaymentType() != null) {
            componentDetailsString = componentDetailsString + " - " + analyticsEvent.getPaymentType();
        }

        if (analyticsEvent.getResult() != null) {
            componentDetailsString = componentDetailsString + " - " + analyticsEvent.getResult();
        }

        if (analyticsEvent.getDetailsType() != null) {

            componentDetailsString = componentDetailsString + " - " + analyticsEvent.getDetailsType();
        }

        if (analyticsEvent.getRememberedType() != null) {
            // The remembered flag is appended only for these three top-up types. A YES value in
            // any case gives "memorizzata", and anything else gives "non memorizzata".
            if (analyticsEvent.getType().name().equalsIgnoreCase(AnalyticsEvent.AnalyticsEventType.TOP_UP_CDC.name()) ||
                    analyticsEvent.getType().name().equalsIgnoreCase(AnalyticsEvent.AnalyticsEventType.TOP_UP_CTL.name()) ||
                    analyticsEvent.getType().name().equalsIgnoreCase(AnalyticsEvent.AnalyticsEventType.TOP_UP_PAY_PAL.name())) {
                componentDetailsString = componentDetailsString + " - " + (analyticsEvent.getRememberedType()
                        .name()
                        .equalsIgnoreCase("YES") ?
                        "memorizzata" : "non memorizzata");
            }
        }

        // With no segments collected, the result is the bare screen name.
        String finalComponentDetailsString = !TextUtils.isEmpty(componentDetailsString) ? screenName + componentDetailsString : screenName;
        return finalComponentDetailsString;
    }

    /**
     * Maps STEP_1 to STEP_4 onto the digits "1" to "4". Any other step value gives an empty
     * string, which still adds a " - " separator.
     */
    private String convertStep(AnalyticsParameter.StepType stepType) {
        switch (stepType) {
            case STEP_1:
                return "1";
            case STEP_2:
                return "2";
            case STEP_3:
                return "3";
            case STEP_4:
                return "4";
        }
        return "";
    }

    /**
     * Every bundle carries the OS and app version, plus the event field when one is set. The
     * Firebase event name always comes from getMainDictionaryKey.
     */
    @Override
    public void trackEvent(@NonNull AnalyticsEvent analyticsEvent) {
        Bundle params = new Bundle();
        // Gives a value such as "Android_14", built from the device's release string.
        params.putString(OS_VERSION, "Android_" + Build.VERSION.RELEASE);
        params.putString(APP_VERSION, "8.13.0");

        if (analyticsEvent.getEvent() != null) {
            params.putString(EVENT, analyticsEvent.getEvent());
        }
        String start1 = "trackEvent:  App_version_ " + params.getString(APP_VERSION) + " Os_version_ " + params.getString(OS_VERSION) +
                " Event_ " + params.getString(EVENT);
        // getCategoryForEvent is evaluated again further down; each call resolves the same value
        // for the same type.
        if (getCategoryForEvent(analyticsEvent.getType()) != null) {
            //LOG EVENT FOR GROUP CATEGORY DE SIGN EVENT
            String result = "";
            // The result is also added to the action only when it reads OK or KO, ignoring case.
            // Otherwise the action ends with a trailing space. Because getScreenAnalyticsString
            // has already added the result, result OK on screen "Top up" gives the action "Top up
            // - OK OK".
            if (analyticsEvent.getResult() != null && (analyticsEvent.getResult().toString().equalsIgnoreCase("OK") || analyticsEvent.getResult().toString().equalsIgnoreCase("KO"))) {
                result = analyticsEvent.getResult().toString();
            }

            // An empty mapped category means the event's own category is used when it has one. If
            // the event has none, the empty string is stored.
            params.putString(CATEGORY_DICTIONARY_KEY, TextUtils.isEmpty(getCategoryForEvent(analyticsEvent.getType())) && analyticsEvent.getCategory() != null ? analyticsEvent.getCategory() : getCategoryForEvent(analyticsEvent.getType()));
            params.putString(ACTION_DICTIONARY_KEY, getScreenAnalyticsString(analyticsEvent) + " " + result);
            // The details type is stored even when it is null.
            params.putString(TYPE_DICTIONARY_KEY, analyticsEvent.getDetailsType());

            if (analyticsEvent.getLabel() != null) {
                params.putString(LABEL_DICTIONARY_KEY, analyticsEvent.getLabel());
            }

            String start2 = "trackEvent:  Category_ " + params.getString(CATEGORY_DICTIONARY_KEY) + " Action_ " + params.getString(ACTION_DICTIONARY_KEY) +
                    " Label_ " + params.getString(LABEL_DICTIONARY_KEY) + " Type_ " + params.getString(TYPE_DICTIONARY_KEY);
            mFirebaseAnalytics.logEvent(analyticsEvent.getMainDictionaryKey(), params);

        } else {
            //LOG SCREEN EVENT (sono quelli senza category)
            String screenName = getScreenAnalyticsString(analyticsEvent);
            // A screen event with no screen text is not logged at all.
            if (screenName == null || TextUtils.isEmpty(screenName)) {
                //nothing to log for this events
                return;
            }

            params.putString(SCREEN_NAME_DICTIONARY_KEY, screenName);

            String start2 = "trackEvent: ScreenName_ " + params.getString(SCREEN_NAME_DICTIONARY_KEY) + " " + screenName;
            mFirebaseAnalytics.logEvent(analyticsEvent.getMainDictionaryKey(), params);

        }
    }

    private void trackError() {
    }

    /**
     * The bundle copies the request-error fields under fixed keys and is logged under the event
     * name given by getPath.
     */
    @Override
    public void trackError(FirebaseError errorAnalyticsEvent) {
        Bundle error = new Bundle();
        error.putString("app_version", "Android_8.13.0");
        error.putString("stack", errorAnalyticsEvent.getStack());
        error.putString("api_client_ver", errorAnalyticsEvent.getLibVersion());
        error.putString("api_user_agent", errorAnalyticsEvent.getApiUseragent());
        error.putString("HTTPStatus", errorAnalyticsEvent.getHttpStatus());
        error.putString("HTTPError_description", errorAnalyticsEvent.getHttpDescription());
        error.putString("errorCode", errorAnalyticsEvent.getErrorCode());
        error.putString("errorMessage", errorAnalyticsEvent.getErrorMessage());
        error.putString("queryParam", errorAnalyticsEvent.getQueryParam());
        error.putString("bodyParam", errorAnalyticsEvent.getBodyParam());
        error.putString("popupTitle", errorAnalyticsEvent.getPopupTitle());
        error.putString("popupMessage", errorAnalyticsEvent.getPopupMessage());
        error.putString("microservizio", errorAnalyticsEvent.getMicroservices());
        error.putString("mobileOS", "Android");
        mFirebaseAnalytics.logEvent(errorAnalyticsEvent.getPath(), error);
        // When a popup title is present, the same bundle is logged a second time under
        // "Popup_error".
        if (!TextUtils.isEmpty(errorAnalyticsEvent.getPopupTitle())) {
            mFirebaseAnalytics.logEvent("Popup_error", error);
        }
    }

    /**
     * Campaign errors carry only the app version, the raw OS release (without the "Android_"
     * prefix used by trackEvent) and the stack. The bundle is logged under the error's path.
     */
    @Override
    public void trackCampaignError(FirebaseErrorCampaign campaignErrorAnalyticsEvent) {
        Bundle error = new Bundle();
        error.putString("app_version", "Android_8.13.0");
        error.putString("os_version", Build.VERSION.RELEASE);
        error.putString("stack", campaignErrorAnalyticsEvent.getStack());
        mFirebaseAnalytics.logEvent(campaignErrorAnalyticsEvent.getPath(), error);
    }

    @Override
    @NonNull
    public String getProviderName() {
        return FIREBASE_PROVIDER_NAME;
    }
}
