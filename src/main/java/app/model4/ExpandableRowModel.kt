/*
 * Tracks whether a SettingsSection row is expanded and selected; selected defaults to false.
 */
package app.model4

class ExpandableRowModel(var expanded: Boolean, val rowModelType: SettingsSection, var selected: Boolean? = false)
