package it.wind.valvoNix.flows.news.zalsavia.arch;

/**
 * Empty marker interface that declares nothing for implementing classes to provide.
 */
public interface IZalsaVia {
}
