/*
 * Declares an empty interface; implementers take on no methods.
 */
package it.wind.valvoNix.flows.topup.elnovia.arch;

public interface IElnoVia {

}
