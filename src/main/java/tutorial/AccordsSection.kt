/*
 * Titled group of accords; the list defaults to an empty ArrayList.
 */
package tutorial

data class AccordsSection(
    var accordsSectionTitle: String = "",
    var accordList: List<Accord> = ArrayList(),
)
