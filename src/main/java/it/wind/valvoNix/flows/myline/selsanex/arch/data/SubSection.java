package it.wind.valvoNix.flows.myline.selsanex.arch.data;

/**
 * SelsaNexParam assigns only SUBACCOUNT_CREDIT. Its getter returns null before that.
 */
enum SubSection {
    USAGES,
    BILLS,
    TRE_CREDIT,
    SUBACCOUNT_CREDIT
}
