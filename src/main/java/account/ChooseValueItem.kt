package account

/**
 * Only isSelected is mutable, so selection can change without copying the item.
 */
data class ChooseValueItem(
    val concreteItem: Any,
    val labelToShow: String,
    val imageToShow: Int, var isSelected: Boolean = false, val descriptionToShow: String? = null,
    val isSelectable:Boolean = true
)
