/*
 * Carries a titled line chart with an icon, points as two floats plus a label, and RGB colour ints
 * for line, circle, graph and highlight.
 */
package app.model4

data class LineChartRowModel(
    val title: String,
    val iconResId: Int,
    val points: List<Triple<Float, Float, String>>,
    val rgbLineColor: Int,
    val rgbCircleColor: Int,
    val rgbGraphColor: Int,
    val rgbHighLightColor: Int
)
