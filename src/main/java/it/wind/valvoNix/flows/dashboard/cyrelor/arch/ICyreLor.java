/*
 * Empty interface with no members; implementing it only adds a type that instanceof checks can
 * test.
 */
package it.wind.valvoNix.flows.dashboard.cyrelor.arch;

public interface ICyreLor {
}
