/*
 * Contract for the top-level coordinator, which switches between flows identified by Route and can
 * pass a FlowParam along. It also exposes the active child coordinator, the current route and
 * screen, the back route and the navigation callback. Most routes carry no parameters. MOVEMENTS,
 * TOP_UP3 and PAYMENT_PORTAL override the accessors and keep the last FlowParam set on them.
 */
package it.wind.valvoNix.arch.rootcoordinator;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.NavigationCallback;
import it.wind.valvoNix.arch.coordinator.Coordinator;
import it.wind.valvoNix.flows.myline.selsanex.arch.data.SelsaNexParam;
import app.model8.Destination;

public interface RootCoordinator {

    boolean isADeeplinkFromOtherActivity(Destination incomingRoute);

    void init();

    void switchFlowByItem(@NonNull Route flowToStart);

    void switchFlowByItemWithFlowParam(@NonNull Route flowToStart, @NonNull FlowParam param);


    @NonNull
    Coordinator getChildCoordinator();

    @NonNull
    <T extends Coordinator> T getChildCoordinator(@NonNull Class<T> flowCoordinator);

    @NonNull
    <T> T getCoordinator(@NonNull Class<T> flowClass);

    Object getCurrentScreen();

    Route getBackRoute();

    boolean isNotInAMainActivityRoute(Route currentRoute);

    boolean isCurrentRoute(Route route);

    Route getCurrentRoute();

    NavigationCallback getNavigationCallback();

    /**
     * Enum constants are singletons, so a parameter stored on a constant is shared by every caller
     * of that route. It stays until it is overwritten, and a later read of the same constant sees
     * it even from another flow switch.
     */
    public enum Route {
        NONE,
        CHAT_LIST,
        ARCHIVED_CHAT_LIST,
        CHAT_BOT,
        ACCOUNT,
        INSTALLMENT,
        ABROAD,
        DASHBOARD,
        LANDING,
        FORGOT_PSW,
        LINE_INFO,
        MOVEMENTS {
            // Holds the FlowParam last passed to setParams and is null until the first call. The
            // SelsaNexParam type argument is not checked at runtime, because setParams accepts a
            // raw FlowParam.
            private FlowParam<SelsaNexParam> mFlowParams;

            @Override
            public FlowParam getParams() {
                return mFlowParams;
            }

            @Override
            public void setParams(FlowParam flowParams) {
                super.setParams(flowParams);
                mFlowParams = flowParams;
            }
        },
        MY_TICKET,
        US_SHOP,
        NEWS,
        NEWS_DETAILS,
        OFFERS,
        ON_BOARDING,
        SPLASH,
        PROFILE,
        PERSONAL_DATA,
        PAYMENT_DATA,
        QUANEDEX,
        PAYMENT_METHOD,
        ACCORDS,
        SIGN_UP,
        TOP_UP,
        TOP_UP3 {
            // Same pattern as MOVEMENTS, but declared with a Boolean parameter type; the
            // assignment from the raw FlowParam is just as unchecked.
            private FlowParam<Boolean> mFlowParams;

            @Override
            public FlowParam getParams() {
                return mFlowParams;
            }

            @Override
            public void setParams(FlowParam flowParams) {
                super.setParams(flowParams);
                mFlowParams = flowParams;
            }
        },
        INTERSTITIAL,
        BILLS,
        LOGOUT,
        WINDAY,
        NETWORK_QUALITY,
        LANDLINE_TRACKING,
        SETTINGS,
        PAYMENT_PORTAL {
            private FlowParam<SelsaNexParam> mFlowParams;

            @Override
            public FlowParam getParams() {
                return mFlowParams;
            }

            @Override
            public void setParams(FlowParam flowParams) {
                super.setParams(flowParams);
                mFlowParams = flowParams;
            }
        },
        CREDIT_SUBACCOUNT,
        OUR_NETWORK,
        MY_HUB_DETAILS,
        ABOUT,
        CHANGE_LANGUAGE,
        SECURITY,
        HYBRID,
        DETECTOR,
        UPLOAD_DOCUMENT,
        CARD_UPLOAD_DOCUMENT,
        NETFLIX;


        /**
         * Default for routes without a body: nothing is stored, so getParams returns null and
         * setParams discards its argument.
         */
        public FlowParam getParams() {
            return null;
        }

        public void setParams(FlowParam params) {
        }
    }
}
