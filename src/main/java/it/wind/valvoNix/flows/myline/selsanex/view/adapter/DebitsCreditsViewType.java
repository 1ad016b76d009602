package it.wind.valvoNix.flows.myline.selsanex.view.adapter;

/**
 * Kind of a row of the debits and credits list: the tied-payments header and its rows, the
 * header of the other debits and credits and their rows, the see-all row and the row that
 * switches between the two lists.
 */
public enum DebitsCreditsViewType {
    HEADER_TIED,
    TIED_ITEM,
    HEADER,
    ITEM,
    SEE_ALL,
    OTHER_DEBITS
}
