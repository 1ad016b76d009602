package it.wind.valvoNix.flows.dashboard.dashboardflow.model

import app.model7.InsightSummaryValue

/**
 * The single gauge of a fixed line: its allowance carries the name of the tariff plan, which the
 * gauge shows in place of the amounts.
 */
class FixLineSummaryValue : InsightSummaryValue() {
    var optionName: String = ""
}
