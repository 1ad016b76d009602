package app.util

import android.content.Context
import app.contract2.ServiceType
import app.model2.Line
import app.model7.InsightSummaryValue
import app.model7.InsightsSummary
import billing.TrafficGroup
import it.wind.valvoNix.R
import it.wind.valvoNix.helpers.extensions.Extensions
import it.wind.valvoNix.helpers.extensions.Utils

/** Traffic kinds of the time-based data allowances (counted in seconds). */
private val SECONDS_DATA_TYPES = setOf(ServiceType.DATA_TIME, ServiceType.DATA_TIME_ITZ, ServiceType.DATA_TIME_ROAMING)

/**
 * Every allowance of the summary with its zone, in the dashboard's order: zone by zone, and within
 * a zone data, voice, SMS, then the rest.
 */
fun InsightsSummary.collectOffers(): List<Pair<TrafficGroup, InsightSummaryValue>> = Extensions.sortSummaryList(this)

/** True when the line has a time-based data allowance. */
fun Line.hasSecondsDataService(): Boolean =
    insightsSummary?.collectOffers().orEmpty().any { it.second.type in SECONDS_DATA_TYPES }

/** Name of a zone as the dashboard tabs write it. */
fun TrafficGroup.getTabLabel(context: Context): String = Extensions.getMappingString(this, context)

/** Name of a traffic kind (minutes, SMS, gigabytes); empty for the kinds the dashboard does not label. */
fun getServiceTypeLabel(type: ServiceType, context: Context): String = Utils.retrieveTrafficTypeLabel(type, context)

/** "kind - zone" label of an allowance, as the dashboard settings list it. */
fun formatTabLabel(item: Pair<TrafficGroup, InsightSummaryValue>, context: Context): String =
    String.format(
        context.getString(R.string.dash_settings_pattern),
        item.second.type?.let { getServiceTypeLabel(it, context) } ?: "",
        item.first.getTabLabel(context)
    )

/**
 * Label of an allowance for lines with time-based data: the time-based allowances are named by
 * their unit (seconds), the others as [formatTabLabel] names them.
 */
fun getDataLabel(item: Pair<TrafficGroup, InsightSummaryValue>, context: Context): String =
    if (item.second.type in SECONDS_DATA_TYPES) {
        String.format(
            context.getString(R.string.dash_settings_pattern),
            context.getString(R.string.dati_a_tempo_unit_of_measure_seconds),
            item.first.getTabLabel(context)
        )
    } else {
        formatTabLabel(item, context)
    }
