/*
 * Traffic gauge data with a traffic group, insight summary, title and optional button, always
 * typed TRAFFIC_GAUGE.
 */
package app.contract2

import billing.TrafficGroup
import app.model7.InsightSummaryValue

data class TrafficGauge(
    var trafficGroup: TrafficGroup,
    var insightSummaryValue: InsightSummaryValue,
    var gaugeTitle: String,
    var button: CtaButton?
) : GaugeBase(GaugeType.TRAFFIC_GAUGE)
