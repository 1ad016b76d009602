/*
 * Holds a row's text, icon value and tab type, with the subtitle defaulting to empty.
 */
package app.quanedex

class GenericRowModel @JvmOverloads constructor(
    val description: String,
    val icon: Int,
    val genericRowModelType: UsageDetailTab,
    val subtitle: String? = ""
)
