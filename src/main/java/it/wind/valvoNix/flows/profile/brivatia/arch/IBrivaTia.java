/*
 * Declares IBrivaTia, an interface with no methods, constants or supertypes.
 */
package it.wind.valvoNix.flows.profile.brivatia.arch;

public interface IBrivaTia {
}
