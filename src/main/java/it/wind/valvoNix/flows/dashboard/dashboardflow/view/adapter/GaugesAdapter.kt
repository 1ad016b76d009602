/*
 * Shows a scrolling list of circular gauges, one for each pair of traffic group and summary value,
 * with the remaining amount, the total, the unit and an optional hours/minutes readout. Callers
 * pass the list and four display flags through setItems and then call update; RecyclerView then
 * calls onBindViewHolder, which hands each pair to bind. bind converts the raw amounts into a
 * keyed map of formatted values, picks the unlimited or limited layout, adds the hours/minutes
 * overlay, fills and colours the gauge, and then applies the zero-credit and suspended overrides.
 * Later steps overwrite the visibility and colours set by earlier ones, so the order of the steps
 * in bind decides what the user sees.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.model7.InsightSummaryValue
import app.model2.MeasureUnit
import billing.TrafficGroup
import app.contract2.ServiceType
import it.wind.valvoNix.R
import it.wind.valvoNix.flows.dashboard.dashboardflow.model.FixLineSummaryValue
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget.GaugeListener
import it.wind.valvoNix.helpers.extensions.Extensions
import it.wind.valvoNix.helpers.extensions.Utils
import it.wind.valvoNix.helpers.ui.AnimationHelper

import pl.pawelkleczkowski.customgauge.CustomGauge

/**
 * Adapter for insights list
 */
open class GaugesAdapter(var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds a constant with the class name; nothing in this class reads it.
     */
    object Tag {
        const val CLASS_NAME = "GaugesAdapter"
    }

    /**
     * Records the text sizes of two labels from the layout when the view is inflated. bind changes
     * those sizes (24 for fix-line options, 12 in dati a tempo mode), so recycled views use these
     * values to get back their original size. textSize is in pixels, which is why the restores use
     * COMPLEX_UNIT_PX.
     */
    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val unlimitedTextSize = view.findViewById<TextView>(R.id.gauge_unlimited_label).textSize
        val totalTextSize = view.findViewById<TextView>(R.id.gauge_total_label).textSize
    }

    /**
     * Pairs are (traffic group, summary value); null is treated as an empty list by getItemCount
     * and the position lookups.
     */
    var mItems: List<Pair<TrafficGroup, InsightSummaryValue>>? = null

    // List listener
    var listener: GaugeListener? = null

    // Whether all offers are suspended or not
    private var allOfferSuspended: Boolean = false

    /**
     * Set only through setItems; on its own it is not enough to show the hours/minutes overlay
     * (see bind).
     */
    private var isDatiATempo: Boolean = false

    /**
     * Written by setItems as well; together with isAvailableInZeroCredit it chooses between grey
     * and black text in bind.
     */
    var isZeroCredit = false

    /**
     * Also passed to Extensions.getTrafficTypeColor, so it can change the gauge colour as well as
     * the text colour.
     */
    var isAvailableInZeroCredit = false

    /**
     * Binds one gauge; a null pair returns before anything is touched, and the holder must be an
     * ItemViewHolder or the cast throws. The order is: limited or unlimited layout, dati a tempo
     * overlay, gauge fill, zero-credit colours, suspended override. Each step can undo part of the
     * one before it.
     */
    open fun bind(holder: RecyclerView.ViewHolder, m: Pair<TrafficGroup, InsightSummaryValue>?, firstItem: Boolean) {
        // Needed because onBindViewHolder passes null when mItems is null.
        m ?: return
        val gaugeViewHolder = holder as ItemViewHolder
        val gauge_view = gaugeViewHolder.itemView
        // The overlay applies only when the flag is set, the offer is DATA and the group is the
        // NATIONAL instance (checked by identity), so other rows in the same list keep the normal
        // layout.
        var offer = m.second

        // Check if is "Dati a tempo"
        val datiATempo = isDatiATempo && offer.trafficType == ServiceType.DATA && m.first === TrafficGroup.NATIONAL

        // Get converted list of values
        var dataMap = Utils.convertToProperFormat(context, offer.total.toDouble(), offer.available.toDouble(), Extensions.getUnitOfMeasure(offer), if (offer.trafficType === ServiceType.OTHER && offer.unitOfMeasure === MeasureUnit.BYTE) ServiceType.DATA else offer.trafficType!!, offer.typeSubTypology,
            datiATempo, false)
        // Compares the two unit entries of the converted map. When they match, the unit is shown
        // once in the traffic-type label rather than after the total.
        var sameUnitOfMeasure = dataMap["availableUnitOfMeasure"] == dataMap["totalUnitOfMeasure"]
        // Int percentage of available over total; getPercent below can replace it with 0 or 100.
        val percentage = offer.available.getPercent(offer.total)
        // The colour depends on the offer, the percentage and the zero-credit availability flag;
        // fillView uses it for the gauge arc and the traffic-type label.
        val trafficTypeColor = Extensions.getTrafficTypeColor(offer, percentage, null, isAvailableInZeroCredit)

        // Unlimited rows show one label in place of the available/total pair.
        if (offer.isUnlimited()) {
            // Make it visible and set the available label
            val optionName: String
            // Fix-line values show their option name in a fixed 24 size; every other value gets
            // the size captured in the holder back, undoing that 24 on a recycled view.
            if (offer is FixLineSummaryValue) {
                optionName = offer.optionName
                (gauge_view.findViewById(R.id.gauge_unlimited_label) as TextView).textSize = 24f
            } else {
                // An empty name makes fillViewForUnlimited fall back to the formatted unlimited
                // title through ifBlank.
                optionName = ""
                (gauge_view.findViewById(R.id.gauge_unlimited_label) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, gaugeViewHolder.unlimitedTextSize)
            }
            // Clears the limited labels and writes the single unlimited label.
            fillViewForUnlimited(percentage, gauge_view, dataMap, optionName)
        } else {
            (gauge_view.findViewById(R.id.gauge_total_label) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, gaugeViewHolder.totalTextSize)
            // The total label size is restored first because manageDatiATempo sets it to 12 on
            // rows that used the overlay before.
            fillViewForLimited(gauge_view, dataMap, sameUnitOfMeasure)
        }
        // Runs after the limited/unlimited fill so that its visibility and label texts take
        // effect.
        if (datiATempo) {
            // Replaces the available value with an hours/minutes readout and rewrites the total
            // label.
            manageDatiATempo(gauge_view, dataMap)
        }
        // Animates only when firstItem is true, which onBindViewHolder sets just for position 0.
        fillView(gauge_view, offer, percentage, trafficTypeColor, firstItem)
        // The click sends no position or item, so every gauge fires the same callback; nothing
        // happens while listener is null.
        gauge_view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener?.onClickOnGauge()
            }

        })
        // When credit is zero and the offer is not usable at zero credit, every label and both
        // gauge colours turn grey, overriding the colours set by fillView.
        if(isZeroCredit && !isAvailableInZeroCredit) {
            // Uses the same grey for every label and for both ends of the gauge.
            var trafficTextLight = context.resources.getColor(R.color.gray_dashboard)
            gauge_view.findViewById<TextView>(R.id.gauge_traffic_type_label).setTextColor(trafficTextLight)
            gauge_view.findViewById<TextView>(R.id.gauge_available_label).setTextColor(trafficTextLight)
            gauge_view.findViewById<TextView>(R.id.gauge_unlimited_label).setTextColor(trafficTextLight)
            gauge_view.findViewById<TextView>(R.id.gauge_total_label).setTextColor(trafficTextLight)
            gauge_view.findViewById<TextView>(R.id.hours_label).setTextColor(trafficTextLight)
            gauge_view.findViewById<TextView>(R.id.mins_label).setTextColor(trafficTextLight)
            gauge_view.findViewById<TextView>(R.id.hours).setTextColor(trafficTextLight)
            gauge_view.findViewById<TextView>(R.id.mins).setTextColor(trafficTextLight)
            gauge_view.findViewById<CustomGauge>(R.id.gauge).pointStartColor = trafficTextLight
            gauge_view.findViewById<CustomGauge>(R.id.gauge).pointEndColor = trafficTextLight
        }else {
            // This branch leaves gauge_traffic_type_label alone, so it keeps the traffic colour
            // from fillView; the other labels are set back to black, undoing any grey left on a
            // recycled view.
            var trafficTextLight = context.resources.getColor(R.color.black)
            gauge_view.findViewById<TextView>(R.id.gauge_available_label).setTextColor(trafficTextLight)
            gauge_view.findViewById<TextView>(R.id.gauge_unlimited_label).setTextColor(trafficTextLight)
            gauge_view.findViewById<TextView>(R.id.gauge_total_label).setTextColor(trafficTextLight)
            gauge_view.findViewById<TextView>(R.id.hours_label).setTextColor(trafficTextLight)
            gauge_view.findViewById<TextView>(R.id.mins_label).setTextColor(trafficTextLight)
            gauge_view.findViewById<TextView>(R.id.hours).setTextColor(trafficTextLight)
            gauge_view.findViewById<TextView>(R.id.mins).setTextColor(trafficTextLight)
        }
        // Runs last, so the suspended message and its red colour override both the layout and the
        // text colours set above.
        if(allOfferSuspended) {
            fillViewForSuspendedOffer(gauge_view)
        }
    }


    /**
     * Uses the unlimited layout (only the single label visible) and puts the suspended text in red
     * there; getPercent has already emptied the gauge.
     */
    private fun fillViewForSuspendedOffer(dataView: View) {
        setVisibilityForUnlimitedOrSuspended(dataView)
        (dataView.findViewById(R.id.gauge_unlimited_label) as TextView).text = context.resources.getString(R.string.offer_suspended_text)
        (dataView.findViewById(R.id.gauge_unlimited_label) as TextView).setTextColor(ContextCompat.getColor(context, R.color.red_alert))
    }

    /**
     * Fill view for unlimited
     */
    private fun fillViewForUnlimited(percentage: Int,
                                     dataView: View, dataMap: HashMap<String, Any>, optionName: String) {
        // Hides the overlay, traffic-type, total and available labels and shows only the unlimited
        // label.
        setVisibilityForUnlimitedOrSuspended(dataView)
        (dataView.findViewById(R.id.gauge_unlimited_label) as TextView).text = optionName.ifBlank { String.format(context.resources.getString(R.string.dashboard_unlimited_title_single_line_formatter), dataMap["unitOfMeasureLong"]) }
    }

    /**
     * Fill view for limited
     */
    private fun fillViewForLimited(dataView: View, dataMap: HashMap<String, Any>, sameUnitOfMeasure: Boolean) {
        // Shows the available, total and traffic-type labels. With the same units the total has no
        // unit and the type label shows unitOfMeasureLong. With different units the total carries
        // unitOfMeasureLong and the type label shows availableUnitOfMeasureLong.
        setVisibilityForLimited(dataView)
        (dataView.findViewById(R.id.gauge_available_label) as TextView).text = getResidueLabelFormatted(dataMap, true)
        (dataView.findViewById(R.id.gauge_total_label) as TextView).text = String.format(context.resources.getString(R.string.dashboard_remaining_traffic_formatter),
            getTotalLabelFormatted(dataMap), if (sameUnitOfMeasure) "" else dataMap["unitOfMeasureLong"])
        (dataView.findViewById(R.id.gauge_traffic_type_label) as TextView).text = (if (sameUnitOfMeasure) dataMap["unitOfMeasureLong"] else dataMap["availableUnitOfMeasureLong"]) as CharSequence?
    }

    /**
     * Expects the map to hold "available" as a Double. The only caller passes true, so
     * Utils.getValue is always used and Utils.getIntValue is never reached.
     */
    private fun getResidueLabelFormatted(dataMap: HashMap<String, Any>, withDecimals: Boolean): String? {
        val available = dataMap["available"] as Double
        return if (withDecimals) {
            Utils.getValue(available)
        } else {
            Utils.getIntValue(available)
        }
    }

    /**
     * Expects "total" in the map as a Double; it is formatted the same way as the available value.
     */
    private fun getTotalLabelFormatted(dataMap: HashMap<String, Any>): String {
        return Utils.getValue(dataMap["total"] as Double)
    }

    /**
     * Set visibility for unlimited/suspended offers
     */
    private fun setVisibilityForUnlimitedOrSuspended(dataView: View) {
        (dataView.findViewById(R.id.dati_a_tempo_gauge_text) as ConstraintLayout).visibility = View.GONE
        (dataView.findViewById(R.id.gauge_traffic_type_label) as TextView).visibility = View.GONE
        (dataView.findViewById(R.id.gauge_total_label) as TextView).visibility = View.GONE
        (dataView.findViewById(R.id.gauge_available_label) as TextView).visibility = View.GONE
        (dataView.findViewById(R.id.gauge_unlimited_label) as TextView).visibility = View.VISIBLE

    }

    /**
     * Fill static view
     */
    private fun fillView(dataView: View, offer: InsightSummaryValue, percentage: Int, trafficTypColor: Int, animate: Boolean) {
        // Fills the gauge with the value from getPercent and hides the arc colour at zero so an
        // empty gauge shows no coloured point.
        val percentageValue = getPercent(percentage, offer)

        (dataView.findViewById(R.id.gauge) as CustomGauge).value = percentageValue
        // At 0, for example when all offers are suspended, both arc colours become transparent.
        if (percentageValue == 0) {
            (dataView.findViewById(R.id.gauge) as CustomGauge).pointStartColor = context.resources.getColor(R.color.transparent)
            (dataView.findViewById(R.id.gauge) as CustomGauge).pointEndColor = context.resources.getColor(R.color.transparent)
        } else {
            (dataView.findViewById(R.id.gauge) as CustomGauge).pointStartColor = context.resources.getColor(trafficTypColor)
            (dataView.findViewById(R.id.gauge) as CustomGauge).pointEndColor = context.resources.getColor(trafficTypColor)
        }
        (dataView.findViewById(R.id.gauge_traffic_type_label) as TextView).setTextColor(context.resources.getColor(trafficTypColor))

        // Starts the animation from 0 up to the final value on top of the value already set on the
        // gauge.
        if (animate) {
            AnimationHelper.animateProgression((dataView.findViewById(R.id.gauge) as CustomGauge), 0, percentageValue)
        }
    }

    /**
     * Get the value of percent (0 if all offers are suspended)
     */
    private fun getPercent(percentual: Int, insightSummaryValue: InsightSummaryValue): Int {
        // Priority is suspended, then unlimited, then the real percentage. For example, 40 percent
        // on a limited offer stays 40, an unlimited offer shows 100 (full ring) and any offer
        // shows 0 while everything is suspended.
        return if (allOfferSuspended)
            0
        else
            if (insightSummaryValue.isUnlimited()) 100 else percentual
    }

    /**
     * Change the position of content to correctly manage visibility of dati a tempo label
     */
    private fun manageDatiATempo(dataView: View, dataMap: HashMap<String, Any>) {
        // Reads the hours and minutes that Utils put into the map as Int values. Hours are shown
        // only if they are above 0, and minutes are hidden only when hours are shown and minutes
        // are 0. For example, 2h 0m shows "2" hours alone, 0h 45m shows "45" minutes alone, and 0h
        // 0m shows "0" minutes.
        setVisibilityForDatiATempo(dataView)

        // These map keys are the ones filled in when convertToProperFormat was called with
        // datiATempo set to true.
        val hours = dataMap["availableDatiaTempoOre"] as Int
        val mins = dataMap["availableDatiaTempoMinuti"] as Int

        // Each branch sets the visibility of every field it touches, so a recycled row cannot keep
        // a field from an earlier bind.
        if (hours > 0) {
            (dataView.findViewById(R.id.dati_a_tempo_gauge_text) as ConstraintLayout).findViewById<TextView>(R.id.hours).visibility = View.VISIBLE
            (dataView.findViewById(R.id.dati_a_tempo_gauge_text) as ConstraintLayout).findViewById<TextView>(R.id.hours_label).visibility = View.VISIBLE
            (dataView.findViewById(R.id.dati_a_tempo_gauge_text) as ConstraintLayout).findViewById<TextView>(R.id.hours).text = hours.toString()
            // Minutes are shown next to the hours only when they are above 0.
            if (mins > 0) {
                (dataView.findViewById(R.id.dati_a_tempo_gauge_text) as ConstraintLayout).findViewById<TextView>(R.id.mins).visibility = View.VISIBLE
                (dataView.findViewById(R.id.dati_a_tempo_gauge_text) as ConstraintLayout).findViewById<TextView>(R.id.mins_label).visibility = View.VISIBLE
                (dataView.findViewById(R.id.dati_a_tempo_gauge_text) as ConstraintLayout).findViewById<TextView>(R.id.mins).text = mins.toString()
            } else {
                (dataView.findViewById(R.id.dati_a_tempo_gauge_text) as ConstraintLayout).findViewById<TextView>(R.id.mins).visibility = View.GONE
                (dataView.findViewById(R.id.dati_a_tempo_gauge_text) as ConstraintLayout).findViewById<TextView>(R.id.mins_label).visibility = View.GONE
            }
        } else {
            (dataView.findViewById(R.id.dati_a_tempo_gauge_text) as ConstraintLayout).findViewById<TextView>(R.id.hours).visibility = View.GONE
            (dataView.findViewById(R.id.dati_a_tempo_gauge_text) as ConstraintLayout).findViewById<TextView>(R.id.hours_label).visibility = View.GONE
            (dataView.findViewById(R.id.dati_a_tempo_gauge_text) as ConstraintLayout).findViewById<TextView>(R.id.mins).visibility = View.VISIBLE
            (dataView.findViewById(R.id.dati_a_tempo_gauge_text) as ConstraintLayout).findViewById<TextView>(R.id.mins_label).visibility = View.VISIBLE
            (dataView.findViewById(R.id.dati_a_tempo_gauge_text) as ConstraintLayout).findViewById<TextView>(R.id.mins).text = mins.toString()
        }

        (dataView.findViewById(R.id.gauge_total_label) as TextView).text = String.format(context.resources.getString(R.string.dashboard_remaining_traffic_formatter),
            getTotalLabelFormatted(dataMap), dataMap["unitOfMeasureLong"])
        (dataView.findViewById(R.id.gauge_total_label) as TextView).textSize = 12f
        (dataView.findViewById(R.id.gauge_traffic_type_label) as TextView).text = ""
    }

    /**
     * Set visibility for datiATempo moditication mode
     */
    private fun setVisibilityForDatiATempo(dataView: View) {
        (dataView.findViewById(R.id.gauge_available_label) as TextView).visibility = View.GONE
        (dataView.findViewById(R.id.gauge_unlimited_label) as TextView).visibility = View.GONE
        (dataView.findViewById(R.id.gauge_total_label) as TextView).visibility = View.VISIBLE
        (dataView.findViewById(R.id.dati_a_tempo_gauge_text) as ConstraintLayout).visibility = View.VISIBLE
    }

    /**
     * Set visibility for limited offers mode
     */
    private fun setVisibilityForLimited(dataView: View) {
        (dataView.findViewById(R.id.dati_a_tempo_gauge_text) as ConstraintLayout).visibility = View.GONE
        (dataView.findViewById(R.id.gauge_traffic_type_label) as TextView).visibility = View.VISIBLE
        (dataView.findViewById(R.id.gauge_total_label) as TextView).visibility = View.VISIBLE
        (dataView.findViewById(R.id.gauge_available_label) as TextView).visibility = View.VISIBLE
        (dataView.findViewById(R.id.gauge_unlimited_label) as TextView).visibility = View.GONE
    }


    /**
     * Get insight at position
     */
    fun getItemAtPosition(position: Int): Pair<TrafficGroup, InsightSummaryValue>? {
        return if (position > -1 && position < (if (mItems != null) mItems!!.size else 0)) mItems!![position] else null
    }

    /**
     * Get traffic group at position
     */
    fun getTrafficGroupAtPosition(position: Int): TrafficGroup {
        return if (position > -1 && position < (if (mItems != null) mItems!!.size else 0)) mItems!![position].first else TrafficGroup.NONE
    }

    /**
     * Create view holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates without attaching to the parent; RecyclerView attaches item views itself.
        return ItemViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.gauge_recycler_item, parent, false))
    }

    /**
     * Return elements count
     */
    override fun getItemCount(): Int {
        // A null list counts as zero items, so no bind happens.
        return if (mItems != null) mItems!!.size else 0
    }

    /**
     * Update values
     */
    fun setItems(items: List<Pair<TrafficGroup, InsightSummaryValue>>?, allOfferSuspended: Boolean, isDatiATempo: Boolean, isZeroCredit: Boolean, isAvailableInZeroCredit: Boolean) {
        // Only stores the list and flags; nothing is redrawn until update is called.
        mItems = items
        this.allOfferSuspended = allOfferSuspended
        this.isDatiATempo = isDatiATempo
        this.isZeroCredit = isZeroCredit
        this.isAvailableInZeroCredit = isAvailableInZeroCredit
    }

    /**
     * Update elements
     */
    fun update() {
        // Rebinds every visible row, so new flag values take effect on every gauge and not only on
        // changed items.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Passes position == 0 as firstItem, so only the top gauge animates its fill.
        bind(holder, if (mItems != null) mItems!![position] else null, position == 0)
    }
}
