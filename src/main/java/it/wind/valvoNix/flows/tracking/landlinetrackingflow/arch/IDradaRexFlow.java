/*
 * Declares an empty interface that carries no members.
 */
package it.wind.valvoNix.flows.tracking.landlinetrackingflow.arch;

public interface IDradaRexFlow {

}
