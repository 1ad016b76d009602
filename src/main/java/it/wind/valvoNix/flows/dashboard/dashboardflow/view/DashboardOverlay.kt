/*
 * Shows a line's allowance rows one view at a time (national and international, roaming, other) in
 * a RecyclerView adapter, and passes navigation requests to an OverlayListener. newInstance stores
 * the line, flags and listener straight into fields. onCreate injects the view model factory and
 * gets the view model. onViewCreated builds the adapter, wires the bottom bar, hides buttons of
 * empty zones and opens the national view. Each show(type) clears the low-traffic choice, rebuilds
 * the rows through itemsOf and tracks the view. The adapter reports used-up allowances through
 * LowTrafficInterface, and onBannerClick uses the first report to choose offers or a top-up.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.contract2.ServiceType
import app.model2.Line
import app.model7.InsightSummaryValue
import billing.TrafficGroup
import it.wind.valvoNix.R
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.databinding.DashboardOverlayLayoutBinding
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter.DashboardOverlayAdapter
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter.DashboardOverlayAdapter.DashboardOverlayItemType
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter.LowTrafficInterface
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter.OverlayClickListener
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.DashboardViewModel
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory
import it.wind.valvoNix.helpers.extensions.Extensions
import javax.inject.Inject

/**
 * Second level of the dashboard: every allowance of the line, zone by zone. The bottom bar switches
 * between the national and international view, roaming and the other kinds of traffic, opens the
 * detail of the options or the offers. When an allowance is used up, a banner offers to add more of
 * that traffic; with no credit it offers a top-up.
 */
class DashboardOverlay : DialogFragment(), OverlayClickListener, LowTrafficInterface {

    /**
     * The views the bottom bar switches between; the current one is held in the adapter's
     * selectedInsightType, which the roaming button reads to decide where to toggle.
     */
    enum class InsightType {
        NATIONAL_INTERNATIONAL,
        ROAMING,
        OTHER
    }

    /**
     * Filled by the dashboard flow component in onCreate before the view model is created, which
     * the !! there relies on.
     */
    @Inject
    @JvmField
    var mViewModelFactory: DashboardViewModelFactory? = null

    private lateinit var viewModel: DashboardViewModel
    private lateinit var binding: DashboardOverlayLayoutBinding
    private lateinit var adapter: DashboardOverlayAdapter

    /**
     * These four fields are set only by newInstance and are not kept in the arguments, so after
     * recreation flags is empty and listener is null, and every listener?. call does nothing.
     */
    private var line: Line? = null
    private var flags: List<OverlayFlag> = emptyList()
    private var listener: OverlayListener? = null
    /**
     * The first traffic type reported as used up in the current view; null means the banner, when
     * shown, leads to a top-up.
     */
    private var lowTraffic: ServiceType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is built: a full-screen light theme without a
        // title bar.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar)
        DaggerManager.getInstance().dashboardFlowComponent.inject(this)
        viewModel = ViewModelProvider(this, mViewModelFactory!!)[DashboardViewModel::class.java]
        // Opened again after the process was restored: the line is read from the manager and the
        // screen under the overlay is not known, so the bottom bar only closes it.
        if (line == null) line = viewModel.currentLine
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DashboardOverlayLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        adapter = DashboardOverlayAdapter(context, Extensions.isAvailableInZeroCredit(line?.options))
        adapter.flags = flags
        adapter.labelSpecial = context.getString(R.string.dashboard_overlay_bottom_bar_other_label)
        adapter.clickListener = this
        adapter.lowTrafficInterface = this
        binding.insightSummaryList.layoutManager = LinearLayoutManager(context)
        binding.insightSummaryList.adapter = adapter

        // Uses the alias unless it is blank, so an alias of spaces falls back to the line id; a
        // null line gives an empty title.
        binding.title.text = line?.let { if (it.alias.isNotBlank()) it.alias else it.id } ?: ""

        binding.closeButton.setOnClickListener {
            viewModel.trackDashboardOverlayCloseDash()
            dismiss()
        }
        binding.roamingNationalButton.setText(context.getString(R.string.dashboard_overlay_bottom_bar_roaming_label))
        binding.roamingNationalButton.root.setOnClickListener {
            // The same button toggles: from roaming it goes to the national view, and from the
            // national or other view it goes to roaming.
            show(if (adapter.selectedInsightType == InsightType.ROAMING) InsightType.NATIONAL_INTERNATIONAL else InsightType.ROAMING)
        }
        binding.otherButton.setText(context.getString(R.string.dashboard_overlay_bottom_bar_other_label))
        binding.otherButton.root.setOnClickListener { show(InsightType.OTHER) }
        binding.infoButton.setText(context.getString(R.string.dashboard_overlay_bottom_bar_info_label))
        binding.infoButton.root.setOnClickListener {
            viewModel.trackDashboardOverlayInfoDash()
            // The overlay is closed before the listener navigates, so the next screen does not
            // open underneath it.
            dismiss()
            listener?.showOptionInsight()
        }
        binding.addButton.setText(context.getString(R.string.dashboard_overlay_bottom_bar_add_label))
        binding.addButton.root.setOnClickListener {
            viewModel.trackDashboardOverlayAddOff()
            dismiss()
            listener?.goToOffers()
        }
        binding.banner.setOnClickListener { onBannerClick() }

        // Buttons of zones the line has no allowance in are left out.
        val summary = line?.insightsSummary
        // A null summary makes both checks null-or-empty, so the roaming button and its separator
        // are hidden.
        val hasRoaming = !summary?.roaming?.insightSummaryValues.isNullOrEmpty() ||
                !summary?.inSwitzerland?.insightSummaryValues.isNullOrEmpty()
        binding.roamingNationalButton.root.visibility = if (hasRoaming) View.VISIBLE else View.GONE
        binding.roamingSeparator.visibility = binding.roamingNationalButton.root.visibility
        // Scans every zone's values for OTHER traffic, matching what the OTHER view lists.
        val hasOther = Extensions.sortSummaryList(summary).any { it.second.trafficType == ServiceType.OTHER }
        binding.otherButton.root.visibility = if (hasOther) View.VISIBLE else View.GONE
        binding.otherSeparator.visibility = binding.otherButton.root.visibility

        show(InsightType.NATIONAL_INTERNATIONAL)
    }

    private fun show(type: InsightType) {
        adapter.selectedInsightType = type
        // Reset before the rows are rebuilt, so only reports about the new view can pick the
        // banner's target; the banner starts visible only for a zero-credit line.
        lowTraffic = null
        binding.banner.visibility = if (flags.contains(OverlayFlag.ZERO_CREDIT)) View.VISIBLE else View.GONE
        // The label names the view a tap leads to: national while roaming is shown, roaming
        // otherwise.
        binding.roamingNationalButton.setText(getString(
            if (type == InsightType.ROAMING) R.string.dashboard_overlay_bottom_bar_national_label
            else R.string.dashboard_overlay_bottom_bar_roaming_label))
        adapter.setItems(itemsOf(type))
        adapter.update()
        viewModel.trackDashboardOverlay(type)
    }

    /**
     * Rows of one view: each zone gets its header and its allowances; zones without allowances are
     * left out, and zones are divided by a separator.
     */
    private fun itemsOf(type: InsightType): List<Pair<DashboardOverlayItemType, InsightSummaryValue?>> {
        // Pairs of traffic group and allowance, in the order sortSummaryList returns them.
        val zoned = Extensions.sortSummaryList(line?.insightsSummary)
        val sections: List<Pair<DashboardOverlayItemType, List<InsightSummaryValue>>> = when (type) {
            InsightType.NATIONAL_INTERNATIONAL -> listOf(
                DashboardOverlayItemType.HEADER_NATIONAL to valuesOf(zoned, TrafficGroup.NATIONAL),
                DashboardOverlayItemType.HEADER_INTERNATIONAL to valuesOf(zoned, TrafficGroup.INTERNATIONAL),
                DashboardOverlayItemType.HEADER_INTERNATIONAL_CH to valuesOf(zoned, TrafficGroup.INTERNATIONAL_CH))
            InsightType.ROAMING -> listOf(
                DashboardOverlayItemType.HEADER_ROAMING to valuesOf(zoned, TrafficGroup.ROAMING),
                DashboardOverlayItemType.HEADER_ROAMING_CH to valuesOf(zoned, TrafficGroup.ROAMING_CH))
            InsightType.OTHER -> listOf(
                DashboardOverlayItemType.HEADER_SPECIAL to zoned.map { it.second }.filter { it.trafficType == ServiceType.OTHER })
        }
        val items = ArrayList<Pair<DashboardOverlayItemType, InsightSummaryValue?>>()
        // The index counts only non-empty sections, so no separator comes first: national [a, b],
        // international [], CH [c] gives HEADER_NATIONAL, a, b, SEPARATOR,
        // HEADER_INTERNATIONAL_CH, c.
        sections.filter { it.second.isNotEmpty() }.forEachIndexed { index, (header, values) ->
            if (index > 0) items.add(DashboardOverlayItemType.SEPARATOR to null)
            items.add(header to null)
            values.forEach { items.add(DashboardOverlayItemType.ITEM to it) }
        }
        return items
    }

    /**
     * OTHER-typed values are left out here because the OTHER view lists them, so each allowance
     * appears in only one view.
     */
    private fun valuesOf(zoned: List<Pair<TrafficGroup, InsightSummaryValue>>, group: TrafficGroup) =
        zoned.filter { it.first == group && it.second.trafficType != ServiceType.OTHER }.map { it.second }

    /**
     * The overlay closes first; the offers requested are always national, whatever view was on
     * screen, and any type other than voice or SMS leads to data offers.
     */
    private fun onBannerClick() {
        dismiss()
        when (lowTraffic) {
            null -> {
                viewModel.trackDashboardOverlayTopUpBanner()
                listener?.goToTopUp()
            }
            ServiceType.VOICE -> {
                viewModel.trackDashboardOverlayAddMin()
                listener?.goToOffers(TrafficGroup.NATIONAL, ServiceType.VOICE)
            }
            ServiceType.SMS -> {
                viewModel.trackDashboardOverlayAddSms()
                listener?.goToOffers(TrafficGroup.NATIONAL, ServiceType.SMS)
            }
            else -> {
                viewModel.trackDashboardOverlayAddGiga()
                listener?.goToOffers(TrafficGroup.NATIONAL, ServiceType.DATA)
            }
        }
    }

    private fun offerMore(type: ServiceType) {
        // The first report wins: data reported before SMS keeps the banner on data offers, though
        // any report shows the banner.
        if (lowTraffic == null) lowTraffic = type
        binding.banner.visibility = View.VISIBLE
    }

    override fun dataLow() = offerMore(ServiceType.DATA)

    override fun minutesLow() = offerMore(ServiceType.VOICE)

    override fun smsLow() = offerMore(ServiceType.SMS)

    /**
     * A row tap does what the info button does, without its tracking event.
     */
    override fun goToSecondLevel() {
        dismiss()
        listener?.showOptionInsight()
    }

    companion object {
        @JvmStatic
        fun newInstance(line: Line?, flags: List<OverlayFlag>?, listener: OverlayListener?): DashboardOverlay =
            DashboardOverlay().also {
                it.line = line
                // A null flag list becomes empty, so no condition applies.
                it.flags = flags.orEmpty()
                it.listener = listener
            }
    }
}
