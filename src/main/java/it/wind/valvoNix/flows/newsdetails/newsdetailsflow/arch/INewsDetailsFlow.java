package it.wind.valvoNix.flows.newsdetails.newsdetailsflow.arch;

/**
 * NewsDetailsNavigator checks for this. Activities implementing it host the news details screen.
 */
public interface INewsDetailsFlow {
}
