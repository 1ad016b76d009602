/*
 * Carries a titled pie chart's slices as value, colour and label triples, plus a legend format.
 */
package app.model4

data class PieChartRowModel(
    val title: String,
    val valuesColorsLabels: List<Triple<Float, Int, String>>,
    val legendValueFormat: String
)
