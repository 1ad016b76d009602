package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.contract2.ServiceType;
import billing.TrafficGroup;

/**
 * Navigation requested from the dashboard overlay and the kebab menu: the screen that opened them
 * carries each request out.
 */
public interface OverlayListener {

    void showOptionInsight();

    void showShareDataDetail(@NonNull String familyCode);

    void goToOffers();

    void goToOffers(@NonNull TrafficGroup trafficGroup, @Nullable ServiceType trafficType);

    void goToTopUp();
}
