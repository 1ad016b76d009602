/*
 * Describes a dialog by title, Spanned HTML description and its radio buttons.
 */
package app.model4

import android.text.Spanned

data class RadioButtonDialogModel(val title: String, val htmlDescription: Spanned, val radioButtons: List<RadioButtonModel>)
