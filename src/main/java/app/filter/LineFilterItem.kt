package app.filter

/**
 * One line chip of a filter: [item] is the (line id, billing account) pair it stands for,
 * [labelText] the text it shows and [isChecked] whether it is the chosen one.
 */
data class LineFilterItem(
    val item: Pair<String, String>,
    val labelText: String,
    var isChecked: Boolean = false
)
