/*
 * Immutable holder of one Boolean flag, goToCard, set at construction.
 */
package it.wind.valvoNix.flows.dashboard.cyrelor.model

class WindaySectionFlowParam(val goToCard: Boolean)
