/*
 * Declares IQuanedexFlow, an interface with no methods, constants or supertypes.
 */
package it.wind.valvoNix.flows.profile.econtoflow.arch;

public interface IQuanedexFlow {
}
