/*
 * Offer kinds carried by DataInsightWrapped; NONE is the default.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter;

enum OfferType {
    CASATRE, GIGABANK, PAYUNIT, NONE
}
