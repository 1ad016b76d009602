/*
 * Feeds a RecyclerView of security report cards, choosing a layout for each card from the ordinal
 * of its ChartCardType: a no-data card, an error card, a line chart, a pie chart, or a separator
 * for any other type. onCreateViewHolder maps the view type to a holder class. onBindViewHolder
 * then dispatches on that holder class to a bind method, which casts the card's elementItem to the
 * matching row model and sets up an MPAndroidChart view. setItems and update sort the shared
 * cardItems list in place by card type ordinal and refresh every row, so on-screen order follows
 * the enum's declaration order. A tap on the error card's reload control is forwarded to the
 * optional OnReloadListener.
 */
package security.cards

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.model4.ChartCardType
import app.model4.LineChartRowModel
import app.model4.PieChartRowModel
import app.model4.SecurityReportCardModel
import app.util.getBusinessMessage
import app.util.getFormattedBusinessMessage
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import it.wind.valvoNix.R

class SecurityReportsAdapter(
    val context: Context,
    private var cardItems: ArrayList<SecurityReportCardModel>,
    private val listener: OnReloadListener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //region - override methods -

    override fun getItemViewType(position: Int): Int {
        // The view type is the enum ordinal that onCreateViewHolder compares against. The -1 here
        // matches none of the four card types there, so it would get a separator.
        return if (cardItems.isNotEmpty()) {
            cardItems[position].cardType.ordinal
        } else {
            -1
        }
    }

    override fun getItemCount(): Int {
        return cardItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any view type other than these four ordinals falls to the separator layout, including
        // any other ChartCardType values.
        when (viewType) {
            ChartCardType.NO_ENOUGH_DATA.ordinal -> {
                val view =
                    layoutInflater.inflate(R.layout.security_reports_no_enough_data_card, parent, false)
                holder = NoDataViewHolder(view)
            }

            ChartCardType.ERROR_CARD.ordinal -> {
                val view =
                    layoutInflater.inflate(R.layout.security_reports_error_card, parent, false)
                holder = ErrorViewHolder(view)
            }

            ChartCardType.LINE_CHART.ordinal -> {
                val view =
                    layoutInflater.inflate(R.layout.security_reports_line_chart_card_layout, parent, false)
                holder = LineChartViewHolder(view)
            }

            ChartCardType.PIE_CHART.ordinal -> {
                val view =
                    layoutInflater.inflate(R.layout.security_reports_pie_chart_card_layout, parent, false)
                holder = PieChartViewHolder(view)
            }

            else -> {
                val view = layoutInflater.inflate(
                    R.layout.movements_recycler_view_separator,
                    parent,
                    false
                )
                holder = SeparatorViewHolder(view)
            }
        }

        return holder
    }

    /**
     * Dispatch is by holder class, not by view type. Separator holders reach the empty branch and
     * get nothing bound. Only chart holders read elementItem from the card at this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is NoDataViewHolder -> {
                bindNoDataCard(holder)
            }

            holder is ErrorViewHolder -> {
                bindErrorCard(holder)
            }

            holder is LineChartViewHolder -> {
                val item = cardItems[position].elementItem
                bindLineChartCard(holder = holder, item = item)
            }

            holder is PieChartViewHolder -> {
                val item = cardItems[position].elementItem
                bindPieChartCard(holder = holder, item = item)
            }

            else -> {
                //DO NOTHING
            }
        }
    }

    //endregion

    //region - Utility methods  -

    private fun configureLineChart(
        lineChart: LineChart,
        points: List<Triple<Float, Float, String>>,
        rgbLineColor: Int,
        rgbCircleColor: Int,
        rgbGraphColor: Int,
        rgbHighLightColor: Int,
        onSelectValue: (position: Float, value: Float) -> Unit,
    ) {

        // Set Styling
        lineChart.setBackgroundColor(Color.WHITE)
        lineChart.setDrawGridBackground(false)
        lineChart.setDrawBorders(false)

        // The callback runs only when an entry is selected. Clearing the selection does nothing,
        // so the detail text from the last selection stays on screen.
        lineChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(entry: Entry, h: Highlight) {
                onSelectValue.invoke(entry.i(), entry.c())
            }

            override fun onNothingSelected() {

            }
        })

        // Set Behaviour
        lineChart.isTouchEnabled = true
        // Touch stays on so values can be selected, while pinch, scale and double-tap zoom are
        // off.
        lineChart.setPinchZoom(false)
        lineChart.setScaleEnabled(false)
        lineChart.isDoubleTapToZoomEnabled = false

        lineChart.h(400)
        lineChart.m(500)

        // Set X Axis
        val xAxis = lineChart.xAxis
        xAxis.h0(false)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.y0(true)

        xAxis.q0(points.size / 3)

        // Set X Axis Data formatter
        val xAxisData = points.mapIndexed { index, triple ->

            if (points.size > 6 && (index == 0 || index == points.lastIndex)) {
                ""
            } else {
                triple.third
            }
        }
        // IndexAxisValueFormatter picks a label by rounding the axis value to an index into this
        // list. A point's label therefore lines up only when its x equals its list position. With
        // more than six points, the first and last labels are blanked: 8 points show labels only
        // for indices 1 to 6, while 6 points show all six.
        xAxis.setValueFormatter(IndexAxisValueFormatter(xAxisData))

        xAxis.setTypeface(ResourcesCompat.getFont(lineChart.context, R.font.montserrat_regular))
        xAxis.i(9f)

        // Set Y Axis
        val leftAxis = lineChart.axisLeft
        leftAxis.p()
        leftAxis.h0(false)
        leftAxis.j0(false)
        leftAxis.g(false)

        val rightAxis = lineChart.axisRight
        rightAxis.g(false)

        // Set Chart's Description
        val description = lineChart.description
        description.g(false)

        // Set Chart's Legend
        val legend = lineChart.legend
        legend.g(false)

        // Set Data
        val data = buildLineChartData(
            points = points,
            rgbLineColor = rgbLineColor,
            rgbCircleColor = rgbCircleColor,
            rgbGraphColor = rgbGraphColor,
            rgbHighLightColor = rgbHighLightColor
        )
        // The data is attached after the axes are configured, and before the code below refers to
        // a point's x on the chart.
        lineChart.data = data

        //Selects the max value
        if (points.isNotEmpty()) {
            // This sorts a copy, leaving points untouched. sortedWith is stable, so among equal
            // maxima the earliest point wins: y values [3, 9, 9, 2] pick the first 9. Its x and 0
            // are then passed to the chart.
            val sortedByDescendingYValue = points.sortedWith { o1, o2 ->
                o2.second.compareTo(o1.second)
            }
            lineChart.C(sortedByDescendingYValue[0].first, 0)
        }
    }


    private fun buildLineChartData(
        points: List<Triple<Float, Float, String>>,
        rgbLineColor: Int,
        rgbCircleColor: Int,
        rgbGraphColor: Int,
        rgbHighLightColor: Int,
    ): LineData {
        // Each point becomes an Entry from its x and y only. The third element, the label, is used
        // by the x-axis formatter and not here.
        val dataSet =
            LineDataSet(points.map { Entry(it.first, it.second) }, "")

        dataSet.r2(true)

        dataSet.h2(rgbCircleColor)
        dataSet.m2(2f)
        dataSet.n2(4f)
        dataSet.a2(2f)

        dataSet.s1(rgbLineColor)
        dataSet.Y1(rgbGraphColor)

        dataSet.M0(true)
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)

        //Font
        dataSet.setValueTypeface(ResourcesCompat.getFont(context, R.font.montserrat_regular))
        dataSet.G(11f)

        //Higlight
        dataSet.V1(16f)
        dataSet.N1(rgbHighLightColor)
        dataSet.U1(true)
        dataSet.T1(false)

        dataSet.a(true)
        dataSet.X(true)

        //Value formatter
        val maxValue = if (points.isNotEmpty()) {
            // The maximum is found the same way as in configureLineChart. It is null for an empty
            // list, and then the formatter below prints nothing.
            val max = points.sortedWith { o1, o2 -> o2.second.compareTo(o1.second) }
            max[0].second
        } else {
            null
        }

        dataSet.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Only values equal to the maximum get a printed label, truncated by toInt, so 9.7
                // shows as "9". If several points tie at the maximum, each of them shows its
                // number. The exact float comparison holds because the values come from the same
                // points.
                return if (points.isNotEmpty() && value == maxValue) {
                    "${value.toInt()}"
                } else {
                    ""
                }
            }
        })

        return LineData(dataSet)
    }

    //region Pie Chart

    private fun configurePieChart(
        pieChart: PieChart,
        valuesColorsLabels: List<Pair<Float, Int>>,
    ) {
        pieChart.description.g(false)

        // Set Hole size
        pieChart.setDrawHoleEnabled(true)
        pieChart.setHoleColor(ContextCompat.getColor(pieChart.context, R.color.white))
        pieChart.setHoleRadius(75f)

        pieChart.setDrawEntryLabels(false)
        pieChart.setDrawCenterText(false)
        pieChart.setDrawRoundedSlices(false)
        // Touch is off, so slices cannot be selected. Entry labels and center text are off as
        // well, because names and values appear in the legend rows that populatePieLegend builds.
        pieChart.setTouchEnabled(false)

        // Set Legend
        val legend = pieChart.legend
        legend.g(false)
        legend.O(false)

        pieChart.isRotationEnabled = false
        pieChart.elevation = 12f

        // Set Data
        val data = buildPieChartData(valuesColorsLabels)

        pieChart.data = data
    }

    private fun buildPieChartData(valuesColorsLabels: List<Pair<Float, Int>>): PieData {
        // Slice values and the second element of each pair are passed in the same list order, so
        // the i-th pair's color goes with the i-th value.
        val pieEntrySere = valuesColorsLabels.map {
            PieEntry(it.first)
        }
        val pieDataSet = PieDataSet(pieEntrySere, "")
        pieDataSet.u1(valuesColorsLabels.map { it.second })
        pieDataSet.Q1(3f)

        pieDataSet.X(false)

        val pieData = PieData(pieDataSet)
        pieData.setValueFormatter(PercentFormatter())

        return pieData
    }

    private fun populatePieLegend(
        legendContainer: LinearLayout,
        valuesColorsLabels: List<Triple<Float, Int, String>>,
        labelValueFormat: String,
    ) {

        val layoutInflater = LayoutInflater.from(context)
        // Holders are recycled, so the rows from an earlier bind are removed first. Without this,
        // each rebind would add another full set of rows.
        legendContainer.removeAllViews()

        valuesColorsLabels.forEachIndexed { index, triple ->
            val legendItemView =
                layoutInflater.inflate(
                    R.layout.security_reports_pie_chart_legend_row_layout,
                    legendContainer,
                    false
                )
            val colorView =
                legendItemView.findViewById<View>(R.id.security_reports_card_pie_legend_color_view)
            val labelTextView =
                legendItemView.findViewById<TextView>(R.id.security_reports_card_pie_legend_title_textView)
            val valueTextView =
                legendItemView.findViewById<TextView>(R.id.security_reports_card_pie_legend_value_textView)
            val dividerView =
                legendItemView.findViewById<View>(R.id.security_reports_card_pie_legend_divider_view)

            colorView.setBackgroundColor(triple.second)
            labelTextView.text = triple.third
            // labelValueFormat is a java.util format string applied to the Float value. For
            // example, "%.0f%%" with 42.0f gives "42%". A pattern such as %d would throw
            // IllegalFormatConversionException, because the argument is a Float.
            valueTextView.text = labelValueFormat.format(triple.first)
            // Every row except the last shows a divider, so a single-entry legend has none.
            dividerView.visibility =
                if (index != valuesColorsLabels.lastIndex) View.VISIBLE else View.GONE

            legendContainer.addView(legendItemView)
        }
    }
    //endregion

    private fun bindNoDataCard(holder: NoDataViewHolder) {
        holder.title.text = getBusinessMessage(context, "SECURITY_REPORT_NO_ENOUGH_DATA_TITLE", R.string.SECURITY_REPORT_NO_ENOUGH_DATA_TITLE )
        holder.description.text = getBusinessMessage(context, "SECURITY_REPORT_NO_ENOUGH_DATA_DESCRIPTION", R.string.SECURITY_REPORT_NO_ENOUGH_DATA_DESCRIPTION )
    }

    private fun bindErrorCard(holder: ErrorViewHolder) {
        // The click listener is replaced on every bind. With a null listener, a tap does nothing.
        holder.reloadButton.setOnClickListener {
            listener?.onReload()
        }

        holder.errorDescription.text = getBusinessMessage(context, "SECURITY_REPORT_IN_ERROR", R.string.SECURITY_REPORT_IN_ERROR )
        holder.reloadDescription.text = getBusinessMessage(context, "SECURITY_REPORT_IN_ERROR_CTA", R.string.SECURITY_REPORT_IN_ERROR_CTA )
    }

    private fun bindLineChartCard(holder: LineChartViewHolder, item: Any?) {
        // The card's elementItem must be a LineChartRowModel. Any other type, or null, makes this
        // cast throw.
        val model = (item as LineChartRowModel)
        holder.title.text = model.title
        holder.icon.setImageResource(model.iconResId)


        configureLineChart(
            lineChart = holder.lineChart,
            points = model.points,
            rgbLineColor = model.rgbLineColor,
            rgbCircleColor = model.rgbCircleColor,
            rgbHighLightColor = model.rgbHighLightColor,
            rgbGraphColor = model.rgbGraphColor,
            onSelectValue = { _, value ->
                holder.selectionDetail.text =
                    getFormattedBusinessMessage(context, "SECURITY_VIRUS_BLOCKED", R.string.SECURITY_VIRUS_BLOCKED ,value.toInt().toString())
            })
    }

    private fun bindPieChartCard(holder: PieChartViewHolder, item: Any?) {
        // As with the line card, elementItem must be a PieChartRowModel or this cast throws.
        val model = (item as PieChartRowModel)
        holder.title.text = model.title
        configurePieChart(
            pieChart = holder.pieChart,
            valuesColorsLabels = model.valuesColorsLabels.map {
                Pair(it.first, it.second)
            })
        populatePieLegend(
            legendContainer = holder.legendContainer,
            valuesColorsLabels = model.valuesColorsLabels,
            labelValueFormat = model.legendValueFormat
        )
    }


    /**
     * This keeps a reference to the caller's list rather than a copy. Because update sorts in
     * place, the caller's list is reordered too.
     */
    fun setItems(items: ArrayList<SecurityReportCardModel>) {
        this.cardItems = items
        update()
    }

    fun update() {
        // sortBy is stable, so cards of the same type keep their relative order. For example,
        // [PIE, LINE, PIE] sorts to LINE first only if LINE has the lower ordinal, and the two PIE
        // cards stay in their original order.
        if (cardItems.size > 1) {
            cardItems.sortBy { it.cardType.ordinal }
        }
        // Every visible row is rebound, which re-runs the chart setup and legend building for each
        // card.
        notifyDataSetChanged()
    }

    //endregion

    //region - ViewHolders -

    class LineChartViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The views are looked up once, when the holder is created. Each bind then reuses these
         * references.
         */
        val title: TextView = view.findViewById(R.id.security_reports_card_title_textView)
        val icon: ImageView = view.findViewById(R.id.security_reports_card_icon_imageView)
        val selectionDetail: TextView =
            view.findViewById(R.id.security_reports_card_selection_detail_textView)
        val lineChart: LineChart = view.findViewById(R.id.security_reports_card_lineChart)
    }

    class PieChartViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.security_reports_card_pie_title_textView)
        val pieChart: PieChart = view.findViewById(R.id.security_reports_card_pieChart)
        val legendContainer: LinearLayout =
            view.findViewById(R.id.security_reports_card_pie_legend_container)
    }

    class NoDataViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var description: TextView = view.findViewById(R.id.description)
        var title: TextView = view.findViewById(it.wind.valvoNix.R.id.title)
    }

    class DescriptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var description: TextView = view.findViewById(R.id.description)
    }

    class ErrorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var errorDescription: TextView = view.findViewById(R.id.error_description)
        var reloadButton: ConstraintLayout = view.findViewById(R.id.reload_api)
        var reloadDescription: TextView = view.findViewById(R.id.reload_description)
    }

    /**
     * Has no views to look up, because separator rows are never bound.
     */
    class SeparatorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    }
    //endregion

    interface OnReloadListener {
        /**
         * Called when the user taps the reload CTA of the error card
         */
        fun onReload()
    }
}
