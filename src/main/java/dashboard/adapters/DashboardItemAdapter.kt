/*
 * Feeds a RecyclerView with dashboard cards, picking a card holder from each item's type value and
 * binding the item's rawData into it. Lists of three or more items are repeated REPEAT_MULTIPLIER
 * times, and every adapter position is folded back into the real list with a modulo. Callers can
 * start at toVirtualPosition so there is room to scroll both ways. Each card's tap is routed to
 * one callback on clickListener.
 */
package dashboard.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dashboard2.DashboardCardHolder
import app.dashboard2.EmptyCardHolder
import app.dashboard2.NetflixCardHolder
import app.dashboard2.OfferCardHolder
import app.dashboard2.ShareCardHolder
import app.dashboard2.TrackingCardHolder

class DashboardItemAdapter(
    val context: Context,
    val list: List<FixDashBoardItem>,
    val clickListener: OptionActionCallbacks
) : RecyclerView.Adapter<DashboardCardHolder>() {

    /**
     * Uses the same modulo as getRealPosition, so repeated copies of an item report the same view
     * type.
     */
    override fun getItemViewType(position: Int): Int = list[position % getRealItemCount()].type.value

    override fun onBindViewHolder(holder: DashboardCardHolder, pos: Int) =
        holder.bind(list[getRealPosition(pos)].rawData)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): DashboardCardHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View type values are matched against DashboardActionType values, and any value not
        // listed falls through to an EmptyCardHolder.
        return when (viewType) {
            DashboardActionType.BUNDLE.value -> {
                OfferCardHolder(
                    inflater,
                    parent
                ) { clickListener.onDetails() }
            }

            DashboardActionType.SHARE_CTA.value -> {
                ShareCardHolder(
                    inflater,
                    parent
                ) { clickListener.onRetry() }
            }

            DashboardActionType.TRACKING.value -> {
                TrackingCardHolder(
                    inflater,
                    parent
                ){ clickListener.onCancel() }
            }

            DashboardActionType.NETFLIX.value -> {
                NetflixCardHolder(
                    inflater,
                    parent
                ) { clickListener.onActivate() }
            }


            else -> EmptyCardHolder(inflater, parent)
        }
    }

    fun getRealItemCount(): Int = list.size

    /**
     * Maps a virtual position back to a list index. For example, with 4 items, position 397 gives
     * 397 % 4 = 1.
     */
    fun getRealPosition(position: Int) = position % getRealItemCount()

    // Lists of three or more items are repeated so they can be scrolled endlessly
    override fun getItemCount(): Int =
        getRealItemCount().let { if (it < 3) it else it * REPEAT_MULTIPLIER }
    /**
     * With 4 items and realIndex 0 this gives 0 + 4 * 99 = 396, near the middle of the 800 virtual
     * rows, and 396 % 4 = 0 keeps the real index. Lists under three items are not repeated, so it
     * returns 0.
     */
    fun toVirtualPosition(realIndex: Int = 0) = (getRealItemCount().let { if (it < 3) 0 else realIndex + it * OFFSET_MULTIPLIER })

    companion object {
        const val REPEAT_MULTIPLIER = 200
        // 200 / 2 - 1 = 99 copies, which keeps the start offset just below the midpoint.
        const val OFFSET_MULTIPLIER = REPEAT_MULTIPLIER / 2 - 1
    }
}
