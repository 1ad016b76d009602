package it.wind.valvoNix.flows.myline.selsanex.view.adapter;

/**
 * Which list the debits and credits screen shows: the debits and credits (DEFAULT) or the tied
 * payments (TIED).
 */
public enum DebitsCreditsActiveView {
    DEFAULT,
    TIED
}
