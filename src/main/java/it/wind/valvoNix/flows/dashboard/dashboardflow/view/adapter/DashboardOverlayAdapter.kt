/*
 * Drives the dashboard overlay list: a RecyclerView adapter that shows an ordered list of (row
 * kind, traffic summary) pairs as item rows, empty separators and several kinds of header row.
 * Callers pass the list to setItems and then call update, because setItems alone does not notify
 * the view. Each item row turns its summary into display values through
 * Utils.convertToProperFormat. It then shows either a full gauge with an unlimited label, or a
 * percentage gauge with available and total text. Rows whose percentage truncates to zero turn red
 * and report low traffic through lowTrafficInterface, and every item row forwards taps to
 * clickListener.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import app.model2.MeasureUnit
import app.contract2.ServiceType

import app.model7.DataSubType
import app.model7.InsightSummaryValue

import it.wind.valvoNix.R
import it.wind.valvoNix.databinding.DashboardOverlayRecyclerItemBinding
import it.wind.valvoNix.databinding.DashboardOverlayRecyclerItemSeparatorHeaderBinding
import it.wind.valvoNix.databinding.DashboardOverlaySpecialHeaderBinding
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.DashboardOverlay
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OverlayFlag
import it.wind.valvoNix.helpers.data.LocaleHelper
import it.wind.valvoNix.helpers.data.StringsHelper
import it.wind.valvoNix.helpers.extensions.Extensions
import it.wind.valvoNix.helpers.extensions.Utils
import it.wind.valvoNix.helpers.ui.AnimationHelper

/**
 * isAvailableInZeroCredit is only passed on to Extensions.getTrafficTypeColor when each item's
 * gauge colour is picked.
 */
class DashboardOverlayAdapter(
    var context: Context,
    private val isAvailableInZeroCredit: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setItems is called; while null, getItemCount reports zero and onBindViewHolder
     * returns without binding. The first element of each pair picks the row layout; the second is
     * read only for ITEM rows.
     */
    private var overlayItems: List<Pair<DashboardOverlayItemType, InsightSummaryValue?>>? = null
    /**
     * Passed unchanged to Extensions.getTrafficTypeColor for every item row.
     */
    var flags: List<OverlayFlag>? = null
    /**
     * Must be assigned before any HEADER_SPECIAL row binds, or reading it throws
     * UninitializedPropertyAccessException; it is parsed as HTML and only its plain text is shown.
     */
    lateinit var labelSpecial: String
    var selectedInsightType: DashboardOverlay.InsightType = DashboardOverlay.InsightType.NATIONAL_INTERNATIONAL
    /**
     * Needed as soon as any item row binds, because each one installs a click handler that calls
     * goToSecondLevel.
     */
    lateinit var clickListener: OverlayClickListener
    /**
     * Needed only when an item row with a zero percentage binds, because changeFragmentUI then
     * calls one of its low-traffic callbacks.
     */
    lateinit var lowTrafficInterface: LowTrafficInterface
    /**
     * Text colours are taken from the first item row ever bound, before any red is applied. Later
     * binds use them to undo the red alert on recycled rows that have traffic left again.
     */
    private var defaultAvailableColors: ColorStateList? = null
    private var defaultTotalColors: ColorStateList? = null

    companion object {
        /**
         * Gauge range: unlimited items animate from MIN_PROGRESS to MAX_PROGRESS, and limited
         * items animate from MIN_PROGRESS to their percentage.
         */
        const val MAX_PROGRESS = 100
        const val MIN_PROGRESS = 0
    }

    /**
     * These view type numbers must match getItemViewType; an unknown type, including the -1
     * returned when there is no list, falls back to an item row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> ItemViewHolder(DashboardOverlayRecyclerItemBinding.inflate(inflater, parent, false))
            1 -> SeparatorViewHolder(
                inflater.inflate(R.layout.dashboard_overlay_recycler_item_separator, parent, false)
            )
            // All five plain header kinds share one layout and differ only in the text their bind
            // method sets.
            2, 3, 4, 6, 7 -> HeaderViewHolder(
                DashboardOverlayRecyclerItemSeparatorHeaderBinding.inflate(inflater, parent, false)
            )
            5 -> SpecialHeaderViewHolder(DashboardOverlaySpecialHeaderBinding.inflate(inflater, parent, false))
            else -> ItemViewHolder(DashboardOverlayRecyclerItemBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * Dispatches on the stored row kind rather than on the holder class, so each bind method casts
     * the holder; this holds only while getItemViewType and onCreateViewHolder stay in step.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val current = overlayItems?.get(position) ?: return
        when (current.first) {
            DashboardOverlayItemType.ITEM -> bindItem(holder, current)
            DashboardOverlayItemType.SEPARATOR -> bindSeparator(holder)
            DashboardOverlayItemType.HEADER_NATIONAL -> bindNationalHeader(holder)
            DashboardOverlayItemType.HEADER_INTERNATIONAL -> bindInternationalHeader(holder)
            DashboardOverlayItemType.HEADER_ROAMING -> bindRoamingHeader(holder)
            DashboardOverlayItemType.HEADER_SPECIAL -> bindSpecialHeader(holder)
            DashboardOverlayItemType.HEADER_ROAMING_CH -> bindRoamingChHeader(holder)
            DashboardOverlayItemType.HEADER_INTERNATIONAL_CH -> bindInternationalChHeader(holder)
        }
    }

    /**
     * The item's unit comes from getUnitOfMeasure, while its traffic type may be rewritten from
     * OTHER to DATA for values measured in bytes.
     */
    private fun bindItem(holder: RecyclerView.ViewHolder, m: Pair<DashboardOverlayItemType, InsightSummaryValue?>) {
        val binding = (holder as ItemViewHolder).binding as DashboardOverlayRecyclerItemBinding
        // Only the first call records the defaults, so they come from a row that has not yet been
        // turned red.
        if (defaultAvailableColors == null) defaultAvailableColors = binding.labelAvailable.textColors
        if (defaultTotalColors == null) defaultTotalColors = binding.labelTotal.textColors
        val p2 = m.second
        val total = m.second?.total?.toDouble() ?: 0.0
        val available = m.second?.available?.toDouble() ?: 0.0
        val unitOfMeasure = if (p2 != null) p2.getUnitOfMeasure() else null
        // traffic of type OTHER measured in bytes is shown as data traffic
        val trafficType = if (p2?.trafficType == ServiceType.OTHER && p2?.unitOfMeasure == MeasureUnit.BYTE) {
            ServiceType.DATA
        } else {
            p2?.trafficType!!
        }
        val item = p2!!
        // Keys read back from the result are "total" and "available" as Double,
        // "unitOfMeasureLong" as String, plus "availableUnitOfMeasure" and "totalUnitOfMeasure";
        // the casts below throw ClassCastException if other types are stored.
        val params: HashMap<String, Any> = Utils.convertToProperFormat(
            context,
            total,
            available,
            unitOfMeasure,
            trafficType,
            item.typeSubTypology,
            item.trafficType == ServiceType.DATA && item.unitOfMeasure == MeasureUnit.SECONDS,
            false
        )
        val casatreType = item.typeSubTypology.safeParseCasaTreTypeEnum()
        // Truncates toward zero: 250 left of 1000 gives 25, but 4 left of 1000 gives 0 and is
        // treated as exhausted.
        val percent = item.available.getPercent(item.total)
        val color = Extensions.getTrafficTypeColor(item, percent, flags, isAvailableInZeroCredit)
        // Unlimited items ignore the percentage: the gauge is always filled, and which labels show
        // depends on whether the app uses its default language.
        if (item.isUnlimited()) {
            val isDefault = LocaleHelper.isDefaultLanguage(context)
            binding.labelLimited.visibility = View.GONE
            binding.widgetCircularProgressBar.let {
                it.visibility = View.VISIBLE
                it.setPointStartColor(context.resources.getColor(color))
                it.setPointEndColor(context.resources.getColor(color))
            }
            AnimationHelper.animateProgression(binding.widgetCircularProgressBar, MIN_PROGRESS, MAX_PROGRESS)
            manageLabeUnlimitedVisibility(isDefault, binding)
            setUnlimitedLabelsValue(isDefault, binding, params, casatreType)
        } else {
            // A zero percentage covers both nothing left and less than one percent left.
            if (percent != 0) {
                binding.widgetCircularProgressBar.let {
                    it.visibility = View.VISIBLE
                    it.setPointStartColor(context.resources.getColor(color))
                    it.setPointEndColor(context.resources.getColor(color))
                }
                AnimationHelper.animateProgression(binding.widgetCircularProgressBar, MIN_PROGRESS, percent)
                // Restores the normal colours in case this recycled view was last bound as an
                // exhausted item.
                defaultAvailableColors?.let { binding.labelAvailable.setTextColor(it) }
                defaultTotalColors?.let { binding.labelTotal.setTextColor(it) }
            } else {
                // nothing left: hide the gauge and show the values in red
                binding.widgetCircularProgressBar.visibility = View.GONE
                binding.labelAvailable.setTextColor(context.resources.getColor(R.color.red_alert))
                binding.labelTotal.setTextColor(context.resources.getColor(R.color.red_alert))
                // Runs on every bind of an exhausted item, so the callback fires again each time
                // the row is rebound.
                changeFragmentUI(item)
            }
            manageLabelLimitedVisibility(binding)
            binding.labelAvailable.text = setValueAvailableString(params)
            binding.labelTotal.text = setValueTotalString(params, casatreType)
            // The extra description row shows for any recognised sub-type, while
            // setValueTotalString appends the day label only for DatiDay.
            binding.casatreDayDescription.visibility =
                if (casatreType == DataSubType.NONE) View.GONE else View.VISIBLE
        }
        // Set on each bind, replacing the listener left by the previous binding of this recycled
        // view.
        binding.root.setOnClickListener { clickListener.goToSecondLevel() }
    }

    /**
     * The four data-like traffic types share dataLow; any type not listed, such as TIME or OTHER,
     * triggers no callback.
     */
    private fun changeFragmentUI(p2: InsightSummaryValue) {
        when (p2.trafficType) {
            ServiceType.DATA,
            ServiceType.ISOLATED_DATA_TRAFFIC,
            ServiceType.DATA_TRAFFIC,
            ServiceType.SHARED_DATA_TRAFFIC -> lowTrafficInterface.dataLow()
            ServiceType.VOICE -> lowTrafficInterface.minutesLow()
            ServiceType.SMS -> lowTrafficInterface.smsLow()
            else -> {
            }
        }
    }

    /**
     * The HTML-parsed labelSpecial is flattened to a String, so any styling it carried is dropped.
     */
    private fun bindSpecialHeader(holder: RecyclerView.ViewHolder) {
        val binding = (holder as SpecialHeaderViewHolder).binding as DashboardOverlaySpecialHeaderBinding
        binding.valueText = StringsHelper.fromHtml(labelSpecial).toString()
    }

    private fun bindNationalHeader(holder: RecyclerView.ViewHolder) {
        ((holder as HeaderViewHolder).binding as DashboardOverlayRecyclerItemSeparatorHeaderBinding).valueText =
            context.resources.getString(R.string.dashboard_overlay_bottom_bar_national_label)
    }

    private fun bindInternationalHeader(holder: RecyclerView.ViewHolder) {
        ((holder as HeaderViewHolder).binding as DashboardOverlayRecyclerItemSeparatorHeaderBinding).valueText =
            context.resources.getString(R.string.dashboard_overlay_bottom_bar_international_label)
    }

    private fun bindInternationalChHeader(holder: RecyclerView.ViewHolder) {
        ((holder as HeaderViewHolder).binding as DashboardOverlayRecyclerItemSeparatorHeaderBinding).valueText =
            context.resources.getString(R.string.dashboard_overlay_bottom_bar_international_ch_label)
    }

    private fun bindRoamingHeader(holder: RecyclerView.ViewHolder) {
        ((holder as HeaderViewHolder).binding as DashboardOverlayRecyclerItemSeparatorHeaderBinding).valueText =
            context.resources.getString(R.string.dashboard_overlay_bottom_bar_roaming_label)
    }

    private fun bindRoamingChHeader(holder: RecyclerView.ViewHolder) {
        ((holder as HeaderViewHolder).binding as DashboardOverlayRecyclerItemSeparatorHeaderBinding).valueText =
            context.resources.getString(R.string.dashboard_overlay_bottom_bar_roaming_ch_label)
    }

    /**
     * Separator rows carry no data, so binding leaves the inflated layout as it is.
     */
    private fun bindSeparator(holder: RecyclerView.ViewHolder) {
    }

    /**
     * The two language layouts put the values in opposite slots. With the default language the
     * long unit goes in the available label and the unlimited text in the total label; otherwise
     * the order is swapped. The night label shows only for DatiNight.
     */
    private fun setUnlimitedLabelsValue(
        isDefault: Boolean,
        binding: DashboardOverlayRecyclerItemBinding,
        params: HashMap<String, Any>,
        casatreType: DataSubType
    ) {
        if (isDefault) {
            binding.labelUnlimitedAvailableIta.text = params["unitOfMeasureLong"] as String
            binding.labelUnlimitedTotalIta.text =
                context.resources.getString(R.string.dashboard_overlay_recycler_unlimited_label)
            if (casatreType == DataSubType.DatiNight) {
                binding.labelUnlimitedAvailableCasatreLabelIta.text =
                    context.resources.getString(R.string.dashboard_overlay_casatre_night)
                binding.labelUnlimitedAvailableCasatreLabelIta.visibility = View.VISIBLE
                binding.casatreDayDescriptionUnlIta.visibility = View.VISIBLE
            } else {
                binding.labelUnlimitedAvailableCasatreLabelIta.visibility = View.GONE
                binding.casatreDayDescriptionUnlIta.visibility = View.GONE
            }
        } else {
            binding.labelUnlimitedAvailableEng.text =
                context.resources.getString(R.string.dashboard_overlay_recycler_unlimited_label)
            binding.labelUnlimitedTotalEng.text = params["unitOfMeasureLong"] as String
            if (casatreType == DataSubType.DatiNight) {
                binding.labelUnlimitedTotalCasatreLabelEng.text =
                    context.resources.getString(R.string.dashboard_overlay_casatre_night)
                binding.labelUnlimitedTotalCasatreLabelEng.visibility = View.VISIBLE
                binding.casatreDayDescriptionUnlEng.visibility = View.VISIBLE
            } else {
                binding.labelUnlimitedTotalCasatreLabelEng.visibility = View.GONE
                binding.casatreDayDescriptionUnlEng.visibility = View.GONE
            }
        }
    }

    private fun manageLabelLimitedVisibility(binding: DashboardOverlayRecyclerItemBinding) {
        binding.labelUnlimitedEng.visibility = View.GONE
        binding.labelUnlimitedIta.visibility = View.GONE
        binding.labelLimited.visibility = View.VISIBLE
    }

    private fun manageLabeUnlimitedVisibility(isDefault: Boolean, binding: DashboardOverlayRecyclerItemBinding) {
        if (isDefault) {
            binding.labelUnlimitedIta.visibility = View.VISIBLE
            binding.labelUnlimitedEng.visibility = View.GONE
        } else {
            binding.labelUnlimitedIta.visibility = View.GONE
            binding.labelUnlimitedEng.visibility = View.VISIBLE
        }
    }

    /**
     * The string resource is formatted with two arguments in order: the total from
     * getTotalLabelFormatted, then params["unitOfMeasureLong"].
     */
    private fun setValueTotalString(params: HashMap<String, Any>, casatreType: DataSubType): String {
        val total = String.format(
            context.resources.getString(R.string.dashboard_overlay_recycler_limited_total_label),
            getTotalLabelFormatted(params),
            params["unitOfMeasureLong"]
        )
        // Only DatiDay gets a suffix here; DatiNight is labelled only in the unlimited layout.
        return if (casatreType == DataSubType.DatiDay) {
            total + " " + context.resources.getString(R.string.dashboard_overlay_casatre_day)
        } else {
            total
        }
    }

    private fun getTotalLabelFormatted(params: HashMap<String, Any>): String {
        return Utils.getValue(params["total"] as Double)
    }

    /**
     * When the units match, the unit argument is an empty string, so only the number appears and
     * the total label carries the unit.
     */
    private fun setValueAvailableString(params: HashMap<String, Any>): String {
        // the unit of measure of the available amount is shown only when it differs from the total one
        val sameUnitOfMeasure = params["availableUnitOfMeasure"] == params["totalUnitOfMeasure"]
        return String.format(
            context.resources.getString(R.string.dashboard_overlay_recycler_limited_available_label),
            getResidueLabelFormatted(params, sameUnitOfMeasure),
            if (sameUnitOfMeasure) "" else params["availableUnitOfMeasure"]
        )
    }

    /**
     * Matching units format the Double with Utils.getValue; differing units use Utils.getIntValue
     * on the same value.
     */
    private fun getResidueLabelFormatted(params: HashMap<String, Any>, sameUnitOfMeasure: Boolean): String {
        val available = params["available"] as Double
        return if (sameUnitOfMeasure) Utils.getValue(available) else Utils.getIntValue(available)
    }

    /**
     * Zero before setItems is called and after setItems(null).
     */
    override fun getItemCount(): Int {
        return overlayItems?.size ?: 0
    }

    /**
     * Yields -1 only when there is no list, and onCreateViewHolder maps that to an item row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (overlayItems?.get(position)?.first) {
            DashboardOverlayItemType.ITEM -> 0
            DashboardOverlayItemType.SEPARATOR -> 1
            DashboardOverlayItemType.HEADER_NATIONAL -> 2
            DashboardOverlayItemType.HEADER_INTERNATIONAL -> 3
            DashboardOverlayItemType.HEADER_ROAMING -> 4
            DashboardOverlayItemType.HEADER_SPECIAL -> 5
            DashboardOverlayItemType.HEADER_INTERNATIONAL_CH -> 6
            DashboardOverlayItemType.HEADER_ROAMING_CH -> 7
            else -> -1
        }
    }

    /**
     * Rebinds every visible row through notifyDataSetChanged; call it after setItems.
     */
    fun update() {
        notifyDataSetChanged()
    }

    /**
     * Stores the list reference without notifying the view.
     */
    fun setItems(items: List<Pair<DashboardOverlayItemType, InsightSummaryValue?>>?) {
        overlayItems = items
    }

    /**
     * getItemViewType maps each constant explicitly to a number, so reordering these constants
     * does not change the view types.
     */
    enum class DashboardOverlayItemType {
        ITEM,
        SEPARATOR,
        HEADER_NATIONAL,
        HEADER_INTERNATIONAL,
        HEADER_ROAMING,
        HEADER_SPECIAL,
        HEADER_INTERNATIONAL_CH,
        HEADER_ROAMING_CH
    }

    /**
     * The holder types keep their binding as a general ViewDataBinding, so the bind methods cast
     * it back to the generated class.
     */
    class ItemViewHolder(viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewDataBinding.root) {
        val binding: ViewDataBinding = viewDataBinding
    }

    class SpecialHeaderViewHolder(viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewDataBinding.root) {
        val binding: ViewDataBinding = viewDataBinding
    }

    /**
     * Holds no binding because separator rows are never filled.
     */
    class SeparatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class HeaderViewHolder(viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewDataBinding.root) {
        val binding: ViewDataBinding = viewDataBinding
    }
}

/**
 * Integer percentage truncated toward zero. With a total of 0 the Double division gives NaN for a
 * zero receiver, which toInt turns into 0, and Infinity for a positive receiver, which becomes
 * Int.MAX_VALUE.
 */
fun Long.getPercent(total: Long): Int =
  ((this.toDouble() / total.toDouble()) * 100).toInt()

/**
 * Fixed unit per traffic type: the four data kinds count bytes, SMS a number, VOICE seconds and
 * TIME minutes; only OTHER uses the item's own unit, falling back to NONE when it is null.
 */
fun InsightSummaryValue.getUnitOfMeasure(): MeasureUnit {
  return when (trafficType) {
    ServiceType.SHARED_DATA_TRAFFIC -> MeasureUnit.BYTE
    ServiceType.ISOLATED_DATA_TRAFFIC -> MeasureUnit.BYTE
    ServiceType.DATA -> MeasureUnit.BYTE
    ServiceType.DATA_TRAFFIC -> MeasureUnit.BYTE
    ServiceType.SMS -> MeasureUnit.NUMBER
    ServiceType.VOICE -> MeasureUnit.SECONDS
    ServiceType.TIME -> MeasureUnit.MINUTES
    ServiceType.OTHER -> unitOfMeasure ?: MeasureUnit.NONE
    else -> MeasureUnit.NONE
  }
}

/**
 * Null or unmatched names map to DataSubType.NONE instead of throwing.
 */
fun String?.safeParseCasaTreTypeEnum(): DataSubType = try {
  // valueOf needs the exact constant name, case included, and throws on any other text.
  this
  ?.let { DataSubType.valueOf(it) }
           ?: DataSubType.NONE
} catch (ex: Exception) {
  DataSubType.NONE
}
