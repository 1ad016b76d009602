package it.wind.valvoNix.flows.myline.selsanex.view.adapter;

/**
 * Taps of the debits and credits list that its screen handles: see all the movements, switch to
 * the tied payments, switch back to the other debits and credits.
 */
public interface OtherImportsListener {

    void showMore();

    void onTiedImportsShow();

    void onOtherImportsShow();
}
