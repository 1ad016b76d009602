/*
 * Shows a security report screen: a list of chart cards built from analytics data for a chosen
 * time period, plus a bottom sheet for changing that period. onAttachInit creates the view model.
 * onViewCreated then binds the views, hands the one mCardsItems list instance to a new
 * SecurityReportsAdapter, and calls observeReport. observeReport observes
 * viewModel.getAnalyticsCluster(selectedPeriod); each emission clears mCardsItems, adds pie, line,
 * error or no-data cards, calls mAdapter.update() and passes per-section statuses to the view
 * model's tracking calls through performAction. The filter sheet changes selectedPeriod and the
 * checked flags in periodOptions on selection, and re-observes the report when it is dismissed.
 */
package app.security.injection

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Period
import app.analytics.Privacy
import app.base.BaseFragment2
import app.di2.DaggerManager
import app.launch.BusinessMessage
import app.launch.TitledMessage
import app.main.injection.CheckboxBottomSheet
import app.model4.ChartCardType
import app.model4.LineChartRowModel
import app.model4.PieChartRowModel
import app.model4.SecurityReportCardModel
import app.security.viewmodel2.SecurityViewModel
import app.security.viewmodel3.SecurityViewModelFactory
import app.util.getBusinessMessage
import app.util.isResponseError
import app.util.isServiceError
import it.wind.valvoNix.R
import java.util.Date
import java.util.Locale
import java.text.SimpleDateFormat
import javax.inject.Inject
import security.cards.SecurityReportsAdapter

class SecurityReportsFragment : BaseFragment2() {
    /**
     * Filled by injectDependencies2 and read only in onAttachInit to build the view model.
     */
    @Inject
    lateinit var securityViewModelFactory: SecurityViewModelFactory

    /**
     * Assigned in onAttachInit; observeReport, buildPieSlices and performAction all read it, so
     * they must not run before that, or the lateinit access throws.
     */
    private lateinit var viewModel: SecurityViewModel

    /**
     * Created in setupViews; observeReport calls update on it after each change to mCardsItems.
     */
    private lateinit var mAdapter: SecurityReportsAdapter
    private lateinit var mRecyclerView: RecyclerView

    private lateinit var mTitle: TextView
    private lateinit var mSubtitle: TextView

    private lateinit var mTimeFilterLabel: TextView
    private lateinit var mTimeFilterContainer: ConstraintLayout
    private lateinit var mTimeFilterValueTextView: TextView

    /**
     * Recreated empty in onViewCreated before setupViews passes it to the adapter, then cleared
     * and refilled on every emission of the report LiveData.
     */
    private lateinit var mCardsItems: ArrayList<SecurityReportCardModel>

    /**
     * Starts as MONTH, which matches the only entry in periodOptions whose last flag is true.
     */
    private var selectedPeriod: Period = Period.MONTH

    /**
     * Each pair ties a Period to the option shown in the filter sheet. The fifth TitledMessage
     * argument, read back as priority (1 to 4), is the value selectPeriod matches against. The
     * last argument is the checked flag. The list is mutable because selectPeriod replaces every
     * entry.
     */
    private val periodOptions = mutableListOf(
        Pair(Period.DAY, TitledMessage("SECURITY_DATE_FILTER_TODAY", R.string.SECURITY_DATE_FILTER_TODAY, null, null, 1, false)),
        Pair(Period.YESTERDAY, TitledMessage("SECURITY_DATE_FILTER_YESTERDAY", R.string.SECURITY_DATE_FILTER_YESTERDAY, null, null, 2, false)),
        Pair(Period.WEEK, TitledMessage("SECURITY_DATE_FILTER_WEEK", R.string.SECURITY_DATE_FILTER_WEEK, null, null, 3, false)),
        Pair(Period.MONTH, TitledMessage("SECURITY_DATE_FILTER_MONTH", R.string.SECURITY_DATE_FILTER_MONTH, null, null, 4, true))
    )

    /**
     * Chooses which view model tracking call performAction makes.
     */
    enum class ReportAction {
        LOAD_DATA,
        CHANGE_TIME_RANGE_CTA,
        RETRY_CTA
    }

    /**
     * The value strings are what trackReportView receives for each section and for the whole
     * report.
     */
    enum class ResultStatus(val value: String) {
        OK("ok"),
        ERROR("error"),
        EMPTY("empty"),
    }

    /**
     * The value string is the range passed to the tracking calls; for example MONTH sends "30" and
     * TODAY sends "0".
     */
    enum class TimeRange(val value: String) {
        TODAY("0"),
        YESTERDAY("1"),
        WEEK("7"),
        MONTH("30");

        companion object {
            /**
             * Maps each of the four periods one to one, so tracking always reports the range that
             * matches selectedPeriod.
             */
            fun fromPeriod(type: Period) = when (type) {
                Period.DAY -> TODAY
                Period.YESTERDAY -> YESTERDAY
                Period.WEEK -> WEEK
                Period.MONTH -> MONTH
            }
        }
    }

    //region ======= Override methods =========================================================
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.security_reports_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order matters: the list must exist before setupViews hands it to the adapter, the
        // views must be bound before setupViews writes to them, and observeReport comes last so
        // that emissions find the adapter ready.
        super.onViewCreated(view, savedInstanceState)
        mCardsItems = arrayListOf()
        bindViews(view)
        setupViews()
        observeReport()
    }

    override fun onAttachInit() {
        super.onAttachInit()
        // Scoped to this fragment through ViewModelProvider(this, ...), so repeated calls return
        // the same instance for this fragment.
        viewModel = ViewModelProvider(this, securityViewModelFactory)[SecurityViewModel::class.java]
    }
    //endregion

    //region ======= Initialization methods ====================================================
    private fun bindViews(view: View) {
        mRecyclerView = view.findViewById(R.id.security_reports_recyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        mTitle = view.findViewById(R.id.security_reports_title_textView)
        mSubtitle = view.findViewById(R.id.security_reports_subtitle_textView)

        mTimeFilterLabel = view.findViewById(R.id.security_reports_time_filter_label)
        mTimeFilterContainer = view.findViewById(R.id.security_reports_time_filter_container)
        mTimeFilterValueTextView = view.findViewById(R.id.security_reports_time_filter_value_textView)
    }

    /**
     * Fills the fixed texts, shows the current period label at once, and wires the adapter's
     * reload callback.
     */
    private fun setupViews() {
        mTitle.text = requireContext().getBusinessMessage("SECURITY_REPORT_MAIN_TITLE", R.string.SECURITY_REPORT_MAIN_TITLE)
        mSubtitle.text = requireContext().getBusinessMessage("SECURITY_REPORT_MAIN_SUBTITLE", R.string.SECURITY_REPORT_MAIN_SUBTITLE)
        mTimeFilterLabel.text = requireContext().getBusinessMessage("SECURITY_REPORT_MAIN_FILTER_TEXT", R.string.SECURITY_REPORT_MAIN_FILTER_TEXT)

        mTimeFilterContainer.setOnClickListener { onFilterClicked(it) }
        updateTimeFilterValue()

        mAdapter = SecurityReportsAdapter(requireContext(), mCardsItems, object : SecurityReportsAdapter.OnReloadListener {
            // Logs a retry with the current range, then subscribes again so a fresh result can
            // refill the cards.
            override fun onReload() {
                performAction(ReportAction.RETRY_CTA, timeRange = TimeRange.fromPeriod(selectedPeriod))
                observeReport()
            }
        })

        mRecyclerView.adapter = mAdapter
    }
    //endregion

    //region ======= ViewModel =================================================================
    private fun observeReport() {
        // Fetches the LiveData for the period in effect at call time; later period changes take
        // effect only on the next call.
        val liveData = viewModel.getAnalyticsCluster(selectedPeriod)
        // Drops this view's earlier observers on the same LiveData, so calling observeReport again
        // (from reload or sheet dismiss) does not stack duplicate callbacks.
        liveData.removeObservers(viewLifecycleOwner)
        liveData.observe(viewLifecycleOwner) { response ->
            mCardsItems.clear()

            // Each status starts EMPTY and becomes OK only when its card is added, so a section
            // without data is reported as empty.
            var generalStatus = ResultStatus.EMPTY
            var webContentStatus = ResultStatus.EMPTY
            var privacyStatus = ResultStatus.EMPTY
            var secureBrowsingStatus = ResultStatus.EMPTY
            var reportStatus: ResultStatus

            when {
                // In this branch, cards are built only when response.data is non-null. If data is
                // null, the list stays cleared, the adapter is not updated and nothing is tracked.
                response.isResponseError() -> {
                    response.data?.let { analytics ->
                        analytics.overallStats?.let { stats ->
                            val webContent = stats.webContent ?: 0L
                            // With navigation active, the privacy total counts as 0. Its pie slice
                            // and line card are also left out (see buildPieSlices and the check
                            // further down).
                            val privacy = if (viewModel.isNavigationActive()) 0L else stats.privacy ?: 0L
                            val secureBrowsing = stats.secureBrowsing ?: 0L

                            // The pie card is added only when the sum is positive. For example 3,
                            // 0 and 0 adds it; three zeros leave generalStatus EMPTY.
                            if ((webContent + privacy + secureBrowsing) > 0) {
                                generalStatus = ResultStatus.OK
                                addGeneralStatisticsCard(webContent, privacy, secureBrowsing)
                            }
                        }

                        // The line cards are added in the order safe browsing, web content,
                        // privacy, after the pie card, and that is their order in the list.
                        analytics.events?.let { stats ->
                            stats.secureBrowsing?.let { safeBrowsing ->
                                if (safeBrowsing.isNotEmpty()) {
                                    secureBrowsingStatus = ResultStatus.OK
                                    addSafeBrowsingCard(safeBrowsing.filterNotNull())
                                }
                            }

                            stats.webContent?.let { webContent ->
                                if (webContent.isNotEmpty()) {
                                    webContentStatus = ResultStatus.OK
                                    addWebContentCard(webContent.filterNotNull())
                                }
                            }

                            if (!viewModel.isNavigationActive()) {
                                stats.privacy?.let { privacy ->
                                    if (privacy.isNotEmpty()) {
                                        privacyStatus = ResultStatus.OK
                                        addPrivacyCard(privacy.filterNotNull())
                                    }
                                }
                            }
                        }

                        // Adds the placeholder only when none of the steps above added a card.
                        addNoDataCard()
                        mAdapter.update()

                        // The whole report counts as OK whenever data was present, even if only
                        // the no-data card is shown.
                        reportStatus = ResultStatus.OK
                        performAction(
                            ReportAction.LOAD_DATA,
                            generalStatus,
                            webContentStatus,
                            privacyStatus,
                            secureBrowsingStatus,
                            reportStatus,
                            TimeRange.fromPeriod(selectedPeriod)
                        )
                    }
                }
                // A service error yields a single error card and marks every status ERROR. If
                // neither condition holds, the cleared list is left without an adapter update.
                response.isServiceError() -> {
                    addErrorCard()
                    mAdapter.update()

                    generalStatus = ResultStatus.ERROR
                    secureBrowsingStatus = ResultStatus.ERROR
                    webContentStatus = ResultStatus.ERROR
                    privacyStatus = ResultStatus.ERROR
                    reportStatus = ResultStatus.ERROR
                    performAction(
                        ReportAction.LOAD_DATA,
                        generalStatus,
                        webContentStatus,
                        privacyStatus,
                        secureBrowsingStatus,
                        reportStatus,
                        TimeRange.fromPeriod(selectedPeriod)
                    )
                }
            }
        }
    }
    //endregion

    //region ======= Logic methods =============================================================
    private fun addGeneralStatisticsCard(webContent: Long, privacy: Long, secureBrowsing: Long) {
        // The legend format "%.0f" prints the slice values as whole numbers.
        mCardsItems.add(SecurityReportCardModel(
            ChartCardType.PIE_CHART,
            PieChartRowModel(
                title = requireContext().getBusinessMessage("SECURITY_GENERAL_STATISTICS", R.string.SECURITY_GENERAL_STATISTICS),
                valuesColorsLabels = buildPieSlices(webContent, privacy, secureBrowsing),
                legendValueFormat = "%.0f"
            )
        ))
    }

    /**
     * The three line cards differ only in title, icon and color resources; each turns its list
     * into points with toChartPoints.
     */
    private fun addSafeBrowsingCard(secureBrowsingList: List<Privacy>) {
        mCardsItems.add(SecurityReportCardModel(
            ChartCardType.LINE_CHART,
            LineChartRowModel(
                title = requireContext().getBusinessMessage("SECURITY_SAFEBROWSING", R.string.SECURITY_SAFEBROWSING),
                iconResId = R.drawable.ic_navigazione_protetta,
                points = secureBrowsingList.toChartPoints(),
                rgbLineColor = ContextCompat.getColor(requireContext(), R.color.security_line_graph_safe_browsing_line_color),
                rgbCircleColor = ContextCompat.getColor(requireContext(), R.color.security_line_graph_safe_browsing_circle_color),
                rgbGraphColor = ContextCompat.getColor(requireContext(), R.color.security_line_graph_safe_browsing_graph_color),
                rgbHighLightColor = ContextCompat.getColor(requireContext(), R.color.security_line_graph_safe_browsing_highlight_color),
            )
        ))
    }

    private fun addWebContentCard(webContentList: List<Privacy>) {
        mCardsItems.add(SecurityReportCardModel(
            ChartCardType.LINE_CHART,
            LineChartRowModel(
                title = requireContext().getBusinessMessage("SECURITY_WEB_CONTENT", R.string.SECURITY_WEB_CONTENT),
                iconResId = R.drawable.ic_filtro_contenuti,
                points = webContentList.toChartPoints(),
                rgbLineColor = ContextCompat.getColor(requireContext(), R.color.security_line_graph_web_content_line_color),
                rgbCircleColor = ContextCompat.getColor(requireContext(), R.color.security_line_graph_web_content_circle_color),
                rgbGraphColor = ContextCompat.getColor(requireContext(), R.color.security_line_graph_web_content_graph_color),
                rgbHighLightColor = ContextCompat.getColor(requireContext(), R.color.security_line_graph_web_content_highlight_color),
            )
        ))
    }

    private fun addPrivacyCard(privacyList: List<Privacy>) {
        mCardsItems.add(SecurityReportCardModel(
            ChartCardType.LINE_CHART,
            LineChartRowModel(
                title = requireContext().getBusinessMessage("SECURITY_PRIVACY", R.string.SECURITY_PRIVACY),
                iconResId = R.drawable.ic_protezione_privacy,
                points = privacyList.toChartPoints(),
                rgbLineColor = ContextCompat.getColor(requireContext(), R.color.security_line_graph_privacy_line_color),
                rgbCircleColor = ContextCompat.getColor(requireContext(), R.color.security_line_graph_privacy_circle_color),
                rgbGraphColor = ContextCompat.getColor(requireContext(), R.color.security_line_graph_privacy_graph_color),
                rgbHighLightColor = ContextCompat.getColor(requireContext(), R.color.security_line_graph_privacy_highlight_color),
            )
        ))
    }

    private fun addErrorCard() {
        // Error and no-data cards carry no row model; their type alone selects what the adapter
        // shows.
        mCardsItems.add(SecurityReportCardModel(ChartCardType.ERROR_CARD, null))
    }

    private fun addNoDataCard() {
        if (mCardsItems.isEmpty()) {
            mCardsItems.add(SecurityReportCardModel(ChartCardType.NO_ENOUGH_DATA, null))
        }
    }

    /**
     * Parses each item's date with the default locale and time zone and drops items whose date or
     * count is null. The rest are sorted by date, and each x value is its index (0, 1, 2, and so
     * on), so points are evenly spaced whatever the gaps between dates. The label depends on
     * selectedPeriod: for DAY or YESTERDAY a time like 9:05, for WEEK or MONTH a day/month like
     * 3/7. SimpleDateFormat.parse throws ParseException for text that does not match the input
     * pattern.
     */
    private fun List<Privacy>.toChartPoints(): List<Triple<Float, Float, String>> {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val fullFormat = SimpleDateFormat("d/M", Locale.getDefault())
        val timeFormat = SimpleDateFormat("H:mm", Locale.getDefault())

        return this
            .mapNotNull { item ->
                val date = item.date?.let { inputFormat.parse(it) }
                item.count?.let { count ->
                    if (date != null) Pair(count, date) else null
                }
            }
            .sortedWith(DateOrderComparator())
            .mapIndexed { index, (count, date) ->
                Triple(
                    index.toFloat(),
                    count.toFloat(),
                    when (selectedPeriod) {
                        Period.DAY,
                        Period.YESTERDAY -> timeFormat
                        Period.WEEK,
                        Period.MONTH -> fullFormat
                    }.format(date)
                )
            }
    }

    /**
     * Each triple is value, color and label, in the order web content, privacy (left out while
     * navigation is active), safe browsing. Zero values still become slices.
     */
    private fun buildPieSlices(webContent: Long, privacy: Long, secureBrowsing: Long): List<Triple<Float, Int, String>> {
        val slices = ArrayList<Triple<Float, Int, String>>()
        slices.add(Triple(webContent.toFloat(), Color.rgb(148, 215, 255), requireContext().getBusinessMessage("SECURITY_WEB_CONTENT", R.string.SECURITY_WEB_CONTENT)))
        if(!viewModel.isNavigationActive()) {
            slices.add(Triple(privacy.toFloat(), Color.rgb(132, 225, 182), requireContext().getBusinessMessage("SECURITY_PRIVACY", R.string.SECURITY_PRIVACY)))
        }
        slices.add(Triple(secureBrowsing.toFloat(), Color.rgb(251, 176, 58), requireContext().getBusinessMessage("SECURITY_SAFEBROWSING", R.string.SECURITY_SAFEBROWSING)))

        return slices
    }

    private fun onFilterClicked(view: View) {
        // The sheet gets a new list built from the current periodOptions, so its checked flags
        // show the last selection.
        showFilterDialog(
            BusinessMessage(R.string.SECURITY_REPORT_MAIN_FILTER_TEXT, "SECURITY_REPORT_MAIN_FILTER_TEXT", true),
            ArrayList(periodOptions.map { it.second })
        )
    }

    private fun showFilterDialog(businessMessage: BusinessMessage, options: ArrayList<TitledMessage>) {
        // A selection updates the period and logs the change at once; the report is only observed
        // again when the sheet is dismissed.
        val bottomSheet = CheckboxBottomSheet.newInstance(businessMessage, null, options, object: CheckboxBottomSheet.Listener{
            override fun onCheckedChange(value: Int, extra: Any?) {
                selectPeriod(value)
                performAction(ReportAction.CHANGE_TIME_RANGE_CTA, timeRange = TimeRange.fromPeriod(selectedPeriod))
            }

            override fun onDismiss(value: Int, extra: Any?) {
                observeReport()
            }
        }, true)
        // Shown on the activity's fragment manager, tagged with the sheet's class name.
        bottomSheet.show(requireActivity().supportFragmentManager, CheckboxBottomSheet::class.java.name)
    }

    private fun selectPeriod(value: Int) {
        // Compares the sheet's value with each option's priority. For example, value 3 selects
        // WEEK and refreshes the label. Every entry is rebuilt with checked set to priority ==
        // value, so exactly one is checked for values 1 to 4. Any other value leaves
        // selectedPeriod unchanged but unchecks all entries.
        periodOptions.forEachIndexed { index, (period, message) ->
            if (message.priority == value) {
                selectedPeriod = period
                updateTimeFilterValue()
            }
            periodOptions[index] = Pair(
                period,
                TitledMessage(message.titleBusinessMessagesKey, message.code, message.text, message.icon, message.priority, message.priority == value)
            )
        }
    }

    /**
     * Looks up the option for selectedPeriod and resolves its text through getBusinessMessage; it
     * yields empty text if no option matches.
     */
    private fun getSelectedPeriodLabel(): String =
        periodOptions.firstOrNull { it.first == selectedPeriod }
            ?.second
            ?.let { requireContext().getBusinessMessage(it.titleBusinessMessagesKey, it.code) }
            .orEmpty()

    private fun updateTimeFilterValue() {
        mTimeFilterValueTextView.text = getSelectedPeriodLabel()
    }

    /**
     * The statuses are nullable with null defaults, so the two CTA calls can pass only timeRange.
     * LOAD_DATA is tracked only when all five statuses are non-null.
     */
    private fun performAction(
        action: ReportAction,
        generalStatus: ResultStatus? = null,
        privacyStatus: ResultStatus? = null,
        webContentStatus: ResultStatus? = null,
        secureBrowsingStatus: ResultStatus? = null,
        reportStatus: ResultStatus? = null,
        timeRange: TimeRange
    ) {
        when (action) {
        ReportAction.LOAD_DATA -> {
            if (generalStatus != null && privacyStatus != null && webContentStatus != null && secureBrowsingStatus != null && reportStatus != null) {
                viewModel.trackReportView(generalStatus.value, privacyStatus.value, webContentStatus.value, secureBrowsingStatus.value, reportStatus.value, timeRange.value)
            }
        }
        ReportAction.CHANGE_TIME_RANGE_CTA -> viewModel.trackReportModify(timeRange.value)
        ReportAction.RETRY_CTA -> viewModel.trackReportRetry(timeRange.value)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    //endregion

    //region ======= DI methods ================================================================
    override fun injectDependencies2() {
        // Fills securityViewModelFactory, which onAttachInit needs.
        DaggerManager.getInstance().getSimComponent().injectFlow(this)
    }
    //endregion

    // region ======= Comparator ===============================================================
    class DateOrderComparator<T> : Comparator<Pair<T, Date>> {
        override fun compare(o1: Pair<T, Date>, o2: Pair<T, Date>): Int =
            compareValues(o1.second, o2.second)
    }
    // endregion
}
