package it.wind.dalvara.helpers.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Vertical layout manager for the short lists shown inside a card of an outer list (movements,
 * bills of a card): the inner list does not scroll on its own, so the outer list takes the
 * gestures and the card grows with its rows.
 */
class RecyclerViewCustomLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {

    override fun canScrollVertically(): Boolean = false
}
