/*
 * Pairs any value with the label shown for it and a mutable selection flag.
 */
package app.choose

data class  ChooseValueItem(
    val concreteItem: Any,
    val labelToShow: String,
    var isSelected: Boolean = false
) {


    override fun toString(): String {
        return "ChooseValueItem(concreteItem=$concreteItem, labelToShow=$labelToShow, isSelected=$isSelected)"
    }
}
