/*
 * One titled entry with styled description text and a mutable open flag.
 */
package app.quanedex

import android.text.Spanned

data class ChannelMethodItem(var title: String = "", val description: Spanned, var open: Boolean)
