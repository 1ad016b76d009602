/*
 * Declares IVelbeLor, an interface with no methods, constants or supertypes.
 */
package it.wind.valvoNix.flows.profile.velbelor.arch;

public interface IVelbeLor {
}
