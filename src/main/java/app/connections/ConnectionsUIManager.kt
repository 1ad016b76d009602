/*
 * Draws the connections card from ConnectionsUIData. drawConnectionsCard clears the parent and
 * gets rows of CardItems from ConnectionsMatrixBuilder through createMatrix. For each row it adds
 * a horizontal LinearLayout and builds and binds one holder per item through
 * ConnectionsItemFactory. Every item in a row gets the row's tallest height and an equal share of
 * the width. Gray separators go between items and between rows, but never after the last one.
 */
package app.connections

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import app.connections.matrix.ConnectionsMatrixBuilder
import app.connections.matrix.ConnectionsUIData
import app.log.AppLog
import app.ui.model.CardItem
import app.ui.model.Orientation2
import app.ui.model.heightDp
import it.wind.valvoNix.R

class ConnectionsUIManager(val observer: ConnectionsIdHolder) {

    companion object{
        const val TAG = "ConnectionsUIManager"
    }

    /**
     * Returns before building a view when isLastItem is true, so a row of 3 items gets 2 vertical
     * separators and 2 rows get 1 horizontal one.
     */
    fun addSeparator(layout: LinearLayout, context: Context, isLastItem: Boolean, orientation: Orientation2) {

        AppLog.logWarning(TAG, "addSeparatorMaybe: ${orientation.name}" + " isLastItem $isLastItem")
        if (isLastItem) {
            return
        }

        val view = View(context)
        view.background = AppCompatResources.getDrawable(context, R.color.gray_separator)
        // The size follows the orientation: a vertical separator is 1 wide and fills the height,
        // and a horizontal one is 1 high and fills the width.
        view.layoutParams = LinearLayout.LayoutParams(layoutWidth(orientation), layoutHeight(orientation))

        layout.addView(view)
    }

    fun createMatrix(data: ConnectionsUIData):  ArrayList<List<CardItem>>{
        val matrixBuilder = ConnectionsMatrixBuilder(data)
        val matrices = matrixBuilder.getMatrix()
        AppLog.logWarning(TAG, "createMatrix: n " +  "${matrices.size}"+" row")
        return matrices
    }

    fun drawConnectionsCard(logosContext: Context?, data: ConnectionsUIData?,
                    parent: LinearLayout, connectionsListener: DetectorActionListener) {

        // Clearing comes before the null checks, so a missing context or missing data leaves the
        // parent empty instead of showing old cards.
        clearLayout(parent)
        if (logosContext == null){
            return
        }
        if (data == null){
            return
        }

        val connectionsItemFactory = ConnectionsItemFactory(connectionsListener, observer)
        val matrices = createMatrix(data)

        var rowCount = 0
        matrices.forEach { rowItems ->
            val rowLayout = LinearLayout(logosContext)
            rowLayout.orientation = LinearLayout.HORIZONTAL

            // The row is attached before its items, so the horizontal separator added after the
            // row lands directly under it.
            parent.addView(rowLayout)

            AppLog.logWarning(TAG, "drawConnectionsCard: add row $rowCount")
            val maxRowHeight = maxRowHeightDp(rowItems, logosContext)
            rowItems.forEachIndexed{ itemCount, rowItem ->
                val connectionsViewHolder = connectionsItemFactory.createItemHolder(rowItem, rowLayout)

                connectionsViewHolder.bind(rowItem)
                val rowView: View = connectionsViewHolder.rootView

                // Zero width with weight 1 splits the row evenly, so three items each take a third
                // of the width at the row's tallest height.
                rowView.layoutParams = LinearLayout.LayoutParams(0, maxRowHeight, 1.0f)


                AppLog.logWarning(TAG, "drawConnectionsCard: add item in row $rowCount")
                rowLayout.addView(rowView)

                addSeparator(rowLayout, logosContext, isLastItem(itemCount, rowItems), Orientation2.VERTICAL)
            }

            addSeparator(parent, logosContext, isLastItem(rowCount, matrices), Orientation2.HORIZONTAL)
            rowCount++
        }
    }

    /**
     * Takes the largest heightDp over the row's card types, so shorter cards are stretched to
     * match the tallest.
     */
    fun maxRowHeightDp(rowItems: List<CardItem>, logosContext: Context): Int {
        val heights: MutableList<Int> = rowItems.map {
            return@map heightDp(it.type, logosContext)
        }.toMutableList()

        val maxHeight = heights.max()
        AppLog.logWarning(TAG, "maxRowHeightDp: $maxHeight")
        return maxHeight
    }

    fun layoutHeight(orientation: Orientation2): Int {
        return when (orientation) {
            Orientation2.VERTICAL -> LinearLayout.LayoutParams.MATCH_PARENT
            Orientation2.HORIZONTAL -> 1
        }
    }

    fun layoutWidth(orientation: Orientation2): Int {
        return when (orientation) {
            Orientation2.VERTICAL -> 1
            Orientation2.HORIZONTAL -> LinearLayout.LayoutParams.MATCH_PARENT
        }
    }

    fun itemWeight(rowItems: List<CardItem>): Float {
        val weight = 1.0f / rowItems.size
        AppLog.logWarning(TAG, "getWeight: $weight")
        return weight
    }

    fun clearLayout (cardsLayout: LinearLayout){
        cardsLayout.removeAllViews()
    }

    /**
     * True only for the final index: with 3 items, only index 2.
     */
    fun isLastItem(index: Int, items:List<Any?>): Boolean {
        return index == items.size - 1
    }

}
