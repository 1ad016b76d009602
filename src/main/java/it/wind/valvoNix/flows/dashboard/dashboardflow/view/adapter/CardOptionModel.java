/*
 * Empty base type that both card option wrappers extend; it declares no members.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter;

public class CardOptionModel {
}
