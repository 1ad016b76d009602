/*
 * Holds a row's description text, optional icon resource and optional badge.
 */
package app.model4

class DescriptionRowModel(description: String, iconResId: Int?, badge: ReportAction?) {
    val description = description
    val iconResId = iconResId
    val badge = badge

}
