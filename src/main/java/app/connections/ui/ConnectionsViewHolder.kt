package app.connections.ui

import android.view.View
import app.connections.DetectorActionListener
import app.ui.model.CardItem

/**
 * Base for the connections cards: subclasses read item.payload in bind and send clicks to
 * connectionsListener.
 */
abstract class ConnectionsViewHolder(
    protected val view: View,
    protected val connectionsListener: DetectorActionListener,
) {
    /**
     * use this to perform further actions on the view
     */
    val rootView: View
        get() = view

    /**
     * Bind to the viewHolder the data contained in the given 'item'
     */
    abstract fun bind(item: CardItem)
}
