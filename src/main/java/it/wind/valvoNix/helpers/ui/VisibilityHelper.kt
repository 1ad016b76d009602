package it.wind.valvoNix.helpers.ui

import android.view.View

/**
 * Sets one visibility (View.VISIBLE, View.INVISIBLE or View.GONE) on several views at once, e.g. a
 * label together with its value.
 */
class VisibilityHelper {

    companion object {

        fun setVisibility(visibility: Int, vararg views: View?) {
            for (view in views) {
                view?.visibility = visibility
            }
        }
    }
}
