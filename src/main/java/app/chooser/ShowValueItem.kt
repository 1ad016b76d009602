package app.chooser

/**
 * Label and description are read-only, and the description may be null.
 */
data class ShowValueItem(private val labelToShow: String, private val descriptionToShow: String?) {
	val labelText: String
		get() = labelToShow
	val descriptionText: String?
		get() = descriptionToShow
}
