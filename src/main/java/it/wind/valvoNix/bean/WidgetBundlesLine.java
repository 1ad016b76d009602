/*
 * Collects, for one line, a credit balance string, a success flag, a Response, a tariff plan and
 * an ADSL tariff plan, and two lists of LineSummaryRopz entries for options and promos. Setters
 * return void and getters hand back the stored objects directly.
 */
package it.wind.valvoNix.bean;

import java.util.ArrayList;
import java.util.List;

public class WidgetBundlesLine {
private String credit_balance_value;
/**
 * isSuccessful is a Boolean wrapper and stays null until set.
 */
private Boolean isSuccessful;
private LineSummaryTariffPlan	line_tariffplan	;
private LineSummaryTariffPlanAdsl line_tariffplan_adsl;
private Response response;
/**
 * Both lists start as empty ArrayLists, so a fresh instance never returns null from
 * getLine_options or getLine_promos unless a setter stores null.
 */
private List<LineSummaryRopz>	line_options = new ArrayList<LineSummaryRopz>();		
private List<LineSummaryRopz>	line_promos = new ArrayList<LineSummaryRopz>();

public WidgetBundlesLine() {
	super();
	this.line_options = new ArrayList<LineSummaryRopz>();
	this.line_promos = new ArrayList<LineSummaryRopz>();
}
public Boolean getIsSuccessful() {
	return isSuccessful;
}

public void setIsSuccessful(Boolean isSuccessful) {
	this.isSuccessful = isSuccessful;
}

public Response getResponse() {
	return response;
}

public void setResponse(Response response) {
	this.response = response;
}

/**
 * Returns the live list, not a copy, so adding to it changes this object's contents.
 */
public List<LineSummaryRopz> getLine_options() {
	return line_options;
}

public void setLine_options(List<LineSummaryRopz> line_options) {
	this.line_options = line_options;
}

public List<LineSummaryRopz> getLine_promos() {
	return line_promos;
}

public void setLine_promos(List<LineSummaryRopz> line_promos) {
	this.line_promos = line_promos;
}
public LineSummaryTariffPlan getLine_tariffplan() {
	return line_tariffplan;
}

public void setLine_tariffplan(LineSummaryTariffPlan line_tariffplan) {
	this.line_tariffplan = line_tariffplan;
}

public LineSummaryTariffPlanAdsl getLine_tariffplan_adsl() {
	return line_tariffplan_adsl;
}

public void setLine_tariffplan_adsl(LineSummaryTariffPlanAdsl line_tariffplan_adsl) {
	this.line_tariffplan_adsl = line_tariffplan_adsl;
}

public String getCredit_balance_value() {
	return credit_balance_value;
}

public void setCredit_balance_value(String credit_balance_value) {
	this.credit_balance_value = credit_balance_value;
}
}
