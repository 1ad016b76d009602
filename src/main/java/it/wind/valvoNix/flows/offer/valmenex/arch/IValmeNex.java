package it.wind.valvoNix.flows.offer.valmenex.arch;

/**
 * ValmeNex's interface
 */
public interface IValmeNex {
}
