/*
 * Filter choices for the accounting-documents list: all, paid, to pay, and still being verified.
 */
package it.wind.valvoNix.flows.myline.account.model;

public enum AccountingDocumentsFilterType {
    ALL,
    PAID,
    TO_PAY,
    VERIFYING
}
