/*
 * Marker with no members; NetworkQualityNavigator.startFlow checks whether the current activity
 * implements it.
 */
package it.wind.valvoNix.flows.settings.networkqualityflow.arch;

public interface INetworkQualityFlow {

}
