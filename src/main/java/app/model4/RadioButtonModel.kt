/*
 * Gives one radio button's title and Spanned HTML description.
 */
package app.model4

import android.text.Spanned

data class RadioButtonModel(val title:String, val htmlDescription: Spanned)
