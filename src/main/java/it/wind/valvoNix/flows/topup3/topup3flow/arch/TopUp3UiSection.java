package it.wind.valvoNix.flows.topup3.topup3flow.arch;

/**
 * The section the top-up 3 flow opens on: the top-up itself, the automatic top-up or the history.
 */
public enum TopUp3UiSection {
    TOPUP,
    ELMELIN,
    HISTORY
}
