package it.wind.valvoNix.flows.settings.aboutflow.arch;

/**
 * Using marker-interface approach to check if it is from same flow
 */

public interface IAboutFlow {
}
