/*
 * Mutable row of cards; both add methods append to the caller's own list, not to a copy.
 */
package app.connections.matrix

import app.ui.model.CardItem

class MatrixRow(
    val items: ArrayList<CardItem>
) {
    fun addItem(item: CardItem) {
        items.add(item)
    }

    fun addAllItems(items: ArrayList<CardItem>) {
        this.items.addAll(items)
    }
}
