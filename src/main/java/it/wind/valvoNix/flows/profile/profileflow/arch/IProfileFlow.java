/*
 * Declares IProfileFlow, an interface with no methods, constants or supertypes.
 */
package it.wind.valvoNix.flows.profile.profileflow.arch;

public interface IProfileFlow {
}
