package it.wind.valvoNix.flows.dashboard.interstitialflow.arch;

/**
 * Marker interface used by the interstitial flow
 */
public interface IInterstitialFlow {
}
