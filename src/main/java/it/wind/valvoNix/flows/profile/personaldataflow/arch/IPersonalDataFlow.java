/*
 * Declares IPersonalDataFlow, an interface with no methods, constants or supertypes.
 */
package it.wind.valvoNix.flows.profile.personaldataflow.arch;

public interface IPersonalDataFlow {
}
