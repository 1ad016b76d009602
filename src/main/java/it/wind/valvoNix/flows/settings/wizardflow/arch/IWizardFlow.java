/*
 * Declares an empty interface with no methods to implement.
 */
package it.wind.valvoNix.flows.settings.wizardflow.arch;

public interface IWizardFlow {

}
