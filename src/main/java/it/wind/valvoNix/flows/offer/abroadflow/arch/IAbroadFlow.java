package it.wind.valvoNix.flows.offer.abroadflow.arch;

/**
 * AbroadFlow's interface
 */
public interface IAbroadFlow {
}
