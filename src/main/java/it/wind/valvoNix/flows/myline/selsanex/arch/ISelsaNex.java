package it.wind.valvoNix.flows.myline.selsanex.arch;

/**
 * Empty marker interface that declares nothing for implementing classes to provide.
 */
public interface ISelsaNex {
}
