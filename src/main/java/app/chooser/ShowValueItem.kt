/*
 * A label/description pair that is Serializable, so a list of them can travel in a Bundle; the
 * getters expose the private fields read-only.
 */
package app.chooser

import java.io.Serializable

data class ShowValueItem(private val labelToShow: String, private val descriptionToShow: String?) : Serializable {
	val labelText: String
		get() = labelToShow
	val descriptionText: String?
		get() = descriptionToShow
}
