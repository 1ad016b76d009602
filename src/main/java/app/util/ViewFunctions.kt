@file:JvmName("ViewFunctionsKt")

package app.util

import android.content.Context
import android.view.View
import android.widget.TextView
import remoteconfig.CodeMapping

/*
 * Function forms of the view helpers, for callers that pass the view as the first argument
 * (the View extension forms are in Extensions.kt).
 */

fun showView(view: View) {
    view.visibility = View.VISIBLE
}

fun hideView(view: View) {
    view.visibility = View.GONE
}

fun setInvisible(view: View) {
    view.visibility = View.INVISIBLE
}

fun setVisibleOrGone(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

/** Sets the remote translation of the mapping (its local text when the remote one is missing). */
fun setRemoteText(view: TextView, context: Context, mapping: CodeMapping) {
    view.text = getHtmlBusinessMessageByWrapper(context, mapping)
}
