@file:JvmName("ViewFunctionsKt")

package app.util

import android.view.View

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
