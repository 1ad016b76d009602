package account

/**
 * Only isSelected is mutable, so selection can change without copying the item.
 */
data class ChooseValueItem(
    val concreteItem: Any,
    val labelToShow: String,
    val imageToShow: Int, var isSelected: Boolean = false, val descriptionToShow: String? = null,
    val isSelectable:Boolean = true
) {
    /** An item shown without an image, as the filter pickers build them. */
    constructor(concreteItem: Any, labelToShow: String, isSelected: Boolean) : this(concreteItem, labelToShow, 0, isSelected)
}
