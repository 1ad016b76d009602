/*
 * A choosable row: wrapped value, label, optional description and selection flag.
 */
package app.chooser

import java.io.Serializable

data class ChooseValueItem constructor(
    val concreteItem: Any,
    val labelToShow: String,
    val descriptionToShow: String?,
    var isSelected: Boolean = false
) : Serializable
