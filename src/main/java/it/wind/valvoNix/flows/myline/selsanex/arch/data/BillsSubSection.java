/*
 * Four bill sub-states; the last records that bills-only and pay-last were both requested.
 */
package it.wind.valvoNix.flows.myline.selsanex.arch.data;

enum BillsSubSection {
    LIST,
    PAY_LAST,
    BILLS_ONLY,
    BILLS_ONLY_PAY_LAST
}
