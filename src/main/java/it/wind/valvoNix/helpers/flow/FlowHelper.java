/*
 * Turns hook strings from a web view into navigation. handleHook matches the string against the
 * hook constants and then fires a dial or maps intent, selects a menu route on WindManager, or
 * switches flow on RootCoordinator; some of these run after a 500 ms delay. Instances come from
 * getInstance, which shares one instance for as long as the same pair of manager references is
 * passed. handleHook returns false for each recognised hook, including the store hook that
 * triggers nothing, and true for anything else.
 */
package it.wind.valvoNix.helpers.flow;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.NonNull;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.flows.offer.abroadflow.arch.data.AbroadFlowParam;
import it.wind.valvoNix.flows.offer.valmenex.arch.OffersCoordinator;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.windmanager.WindManager;

/**
 * Singleton that maps web view hook strings to app navigation. It holds the activity taken at
 * its construction and uses it for every later intent and UI-thread post.
 */
public class FlowHelper {

    // -----------------------------------------------------------------------------------------------------------------
    // Singleton
    // -----------------------------------------------------------------------------------------------------------------

    private static FlowHelper instance;

    // -----------------------------------------------------------------------------------------------------------------
    // Local Members
    // -----------------------------------------------------------------------------------------------------------------

    private WindManager mWindManager;

    /**
     * Used for the flow switches that carry a FlowParam or need a child coordinator: news, abroad
     * and invite-a-friend.
     */
    private RootCoordinator mRootCoordinator;

    /**
     * Also supplies the locale and the string resources used to build the intent URIs.
     */
    private ArchBaseActivity mActivity;

    // -----------------------------------------------------------------------------------------------------------------
    // WebView hooks
    // -----------------------------------------------------------------------------------------------------------------

    public static final String WEB_VIEW_HOOK_NEWS = "novita://";
    /**
     * handleHook compares hooks other than phone and route by whole-string equality. Such a hook
     * with anything after "://" matches none of these constants.
     */
    private static final String WEB_VIEW_HOOK_PROFILE = "dati://";
    private static final String WEB_VIEW_HOOK_LINE_INFO = "infoline://";
    private static final String WEB_VIEW_HOOK_MOVEMENTS = "consumi://";
    private static final String WEB_VIEW_HOOK_TOP_UP = "ricarica://";
    private static final String WEB_VIEW_HOOK_ADD_MIN = "addminuti://";
    private static final String WEB_VIEW_HOOK_ADD_GIGA = "addgiga://";
    private static final String WEB_VIEW_HOOK_INTERNET_MOBILE = "internetmobile://";
    private static final String WEB_VIEW_HOOK_STORE = "store://";
    private static final String WEB_VIEW_HOOK_BILLS = "fatture://";
    private static final String WEB_VIEW_HOOK_ABROAD_ABROAD = "esteroestero://";
    private static final String WEB_VIEW_HOOK_ABROAD_ITALY = "esteroitalia://";
    private static final String WEB_VIEW_HOOK_ABROAD = "estero://";
    private static final String WEB_VIEW_HOOK_OFFERS_FROM_ABROAD = "offertedaestero://";
    private static final String WEB_VIEW_HOOK_OFFERS_FROM_ITALY = "offertedaitalia://";
    private static final String WEB_VIEW_HOOK_OFFERS_ABROAD = "offertaestero://";
    private static final String WEB_VIEW_HOOK_OFFERS = "offerte://";
    private static final String WEB_VIEW_HOOK_TARIFF_PLAN = "pianitariffari://";
    private static final String WEB_VIEW_HOOK_CHANGE_OFFER = "cambioofferta://";
    private static final String WEB_VIEW_HOOK_MY_TICKET = "myticket://";
    private static final String WEB_VIEW_HOOK_PITA = "portaamici://";
    private static final String WEB_VIEW_HOOK_PHONE = "tel";
    private static final String WEB_VIEW_HOOK_ADD_SMS = "addsms://";
    /**
     * Also matched by prefix; this is checked after the phone hook and before every equality
     * check.
     */
    private static final String WEB_VIEW_HOOK_ROUTE = "route";

    // -----------------------------------------------------------------------------------------------------------------
    // Constructor
    // -----------------------------------------------------------------------------------------------------------------

    private FlowHelper(@NonNull WindManager windManager, @NonNull RootCoordinator rootCoordinator) {
        this.mWindManager = windManager;
        this.mRootCoordinator = rootCoordinator;
        // The activity is read through getChildCoordinator().getNavigator() only here. A later
        // getInstance call with the same managers reuses this instance and so keeps this activity.
        this.mActivity = this.mRootCoordinator.getChildCoordinator().getNavigator().getActivity();
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Instantiate
    // -----------------------------------------------------------------------------------------------------------------

    @NonNull
    public static FlowHelper getInstance(@NonNull WindManager windManager, @NonNull RootCoordinator rootCoordinator) {
        // A new instance is built when the managers passed in differ from the held ones; otherwise
        // the existing instance is returned.
        if ( FlowHelper.instance == null || FlowHelper.instance.mWindManager != windManager
                || FlowHelper.instance.mRootCoordinator != rootCoordinator ) {
            // The check uses reference comparison (!=), so distinct manager objects always replace
            // the shared instance, even if they are otherwise alike.
            FlowHelper.instance = new FlowHelper(windManager, rootCoordinator);
        }
        return FlowHelper.instance;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Intent
    // -----------------------------------------------------------------------------------------------------------------

    private void callPhoneNumber(@NonNull String phoneNumber) {
        this.sendIntentDial(phoneNumber);
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Flow Methods
    // -----------------------------------------------------------------------------------------------------------------

    public boolean handleHook(@NonNull String hook, FlowParam flowParam) {
        // Telephone
        if ( hook.startsWith(WEB_VIEW_HOOK_PHONE) && hook.split("//").length > 1 ) {
            String phoneNumber = hook.split("//")[1].replace("/", "");
            this.callPhoneNumber(phoneNumber);
            return false;
        }
        // Route
        else if ( hook.startsWith(WEB_VIEW_HOOK_ROUTE) && hook.split("//").length > 1 ) {
            String params = hook.split("//")[1];
            String address = params.split("\\|")[0];
            String city = params.split("\\|")[1];
            this.navigateTo(address, city);
            return false;
        }
        // Top Up
        else if ( hook.equals(WEB_VIEW_HOOK_TOP_UP) ) {
            this.goToTopUp();
            return false;
        }
        // Line Info
        else if ( hook.equals(WEB_VIEW_HOOK_LINE_INFO) ) {
            this.goToLineInfo();
            return false;
        }
        // Movements
        else if ( hook.equals(WEB_VIEW_HOOK_MOVEMENTS) ) {
            this.goToMovements();
            return false;
        }
        // Personal Data
        else if ( hook.equals(WEB_VIEW_HOOK_PROFILE) ) {
            this.goToProfile();
            return false;
        }
        // My ticket
        else if ( hook.equals(WEB_VIEW_HOOK_MY_TICKET) ) {
            this.goToMyTicket();
            return false;
        }
        // News
        else if ( hook.equals(WEB_VIEW_HOOK_NEWS) ) {
            // Handler() with no Looper argument binds to the calling thread's Looper, so this
            // branch needs a thread that has one. After 500 ms the navigation is moved onto the
            // activity's UI thread. flowParam is read only on this branch.
            new Handler().postDelayed(() -> this.mActivity.runOnUiThread(() ->
                    this.goToNews(flowParam)), 500);
            return false;
        }
        // Bring a friend
        else if ( hook.equals(WEB_VIEW_HOOK_PITA) ) {
            this.goToPita();
            return false;
        }
        // Store
        else if ( hook.equals(WEB_VIEW_HOOK_STORE) ) {
            // Recognised but does nothing: it returns false without navigating.
            return false;
        }
        // Bills
        else if ( hook.equals(WEB_VIEW_HOOK_BILLS) ) {
            this.goToBills();
            return false;
        }
        // Abroad from Abroad (mode 1)
        else if ( hook.equals(WEB_VIEW_HOOK_ABROAD_ABROAD) ) {
            // Uses the same delayed, UI-thread dispatch as the news hook. The two branches below
            // do the same with mode 0, so they lead to identical navigation.
            new Handler().postDelayed(() -> this.mActivity.runOnUiThread(() ->
                    this.goToAbroad(1)), 500);
            return false;
        }
        // Abroad from Italy (mode 0)
        else if ( hook.equals(WEB_VIEW_HOOK_ABROAD_ITALY) ) {
            new Handler().postDelayed(() -> this.mActivity.runOnUiThread(() ->
                    this.goToAbroad(0)), 500);
            return false;
        }
        // Abroad (mode 0)
        else if ( hook.equals(WEB_VIEW_HOOK_ABROAD) ) {
            new Handler().postDelayed(() -> this.mActivity.runOnUiThread(() ->
                    this.goToAbroad(0)), 500);
            return false;
        }
        // Offers
        else if ( hook.equals(WEB_VIEW_HOOK_OFFERS) ) {
            this.goToOffers();
            return false;
        }
        return true;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Coordinator Methods
    // -----------------------------------------------------------------------------------------------------------------

    private void goToTopUp() {
        // These simple routes go through WindManager.setCurrentMenuItem. Only invite-a-friend,
        // news and abroad switch flow on the root coordinator directly.
        this.mWindManager.setCurrentMenuItem(RootCoordinator.Route.TOP_UP);
    }

    private void goToLineInfo() {
        this.mWindManager.setCurrentMenuItem(RootCoordinator.Route.LINE_INFO);
    }

    private void goToMovements() {
        this.mWindManager.setCurrentMenuItem(RootCoordinator.Route.MOVEMENTS);
    }

    private void goToPita() {
        // The invite-a-friend screens run in the offers flow: the flow is started, then its
        // coordinator shows the invite entry screen over the offers list.
        this.mRootCoordinator.switchFlowByItem(RootCoordinator.Route.OFFERS);
        this.mRootCoordinator.getChildCoordinator(OffersCoordinator.class).goToInviteFriendMain();
    }

    private void goToOffers() {
        this.mWindManager.setCurrentMenuItem(RootCoordinator.Route.OFFERS);
    }

    private void goToProfile() {
        this.mWindManager.setCurrentMenuItem(RootCoordinator.Route.PERSONAL_DATA);
    }

    private void goToBills() {
        this.mWindManager.setCurrentMenuItem(RootCoordinator.Route.BILLS);
    }

    private void goToMyTicket() {
        this.mWindManager.setCurrentMenuItem(RootCoordinator.Route.MY_TICKET);
    }

    private void goToNews(FlowParam flowParam) {
        // flowParam is passed through exactly as handleHook received it, null included.
        this.mRootCoordinator.switchFlowByItemWithFlowParam(RootCoordinator.Route.NEWS, flowParam);
    }

    private void goToAbroad(int mode) {
        // Wraps the mode in an AbroadFlowParam inside a NavigationFlowParam; handleHook only ever
        // passes 0 or 1.
        this.mRootCoordinator.switchFlowByItemWithFlowParam(
                RootCoordinator.Route.ABROAD,
                new NavigationFlowParam<>(new AbroadFlowParam(mode))
        );
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Intent Methods
    // -----------------------------------------------------------------------------------------------------------------

    private void sendIntentDial(@NonNull String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
        // number is put into the generic_phone_uri_formatter string using the activity's current
        // locale before Uri.parse.
        Intent intent = new Intent(
                Intent.ACTION_DIAL,
                Uri.parse(
                        String.format(
                                LocaleHelper.getCurrentLocale(this.mActivity),
                                this.mActivity.getString(R.string.generic_phone_uri_formatter),
                                phoneNumber
                        )
                )
        );
        this.mActivity.startActivity(intent);
    }

    private void sendIntentMaps(@NonNull String address, @NonNull String location) {
        // Fills address, then location, into the generic_maps_uri_formatter string under the
        // activity's current locale, and opens the result with ACTION_VIEW.
        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                        String.format(
                                LocaleHelper.getCurrentLocale(this.mActivity),
                                this.mActivity.getString(R.string.generic_maps_uri_formatter),
                                address,
                                location
                        )
                )
        );
        this.mActivity.startActivity(intent);
    }

    private void navigateTo(@NonNull String address, @NonNull String location) {
        // Only forwards the call; the city from the route hook arrives here as location.
        this.sendIntentMaps(address, location);
    }

}
