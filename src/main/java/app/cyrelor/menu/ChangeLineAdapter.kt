/*
 * Binds a nullable list of LineNews to RecyclerView rows, one row per entry, each showing a line
 * number or name, an unread-news count, a favorite star and a suspended or ceased icon. Taps on a
 * row or on its star go to FavoriteToggleListener, and the Boolean passed tells which was tapped.
 * The star is lit only when the entry's line matches favoriteLine on both lineIdValue and
 * contractId. updateItems replaces the list and redraws every row, but favoriteLine is a plain
 * var, so a change to it shows only once rows are bound again.
 */
package app.cyrelor.menu

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.Line
import app.model2.LineNews
import app.util.getTrimmedLine
import app.util.hideView
import app.util.isDisabledOrClosed
import app.util.setInvisible
import app.util.setVisibleOrGone
import app.util.showView
import it.wind.valvoNix.R

/**
 * A null items list is reported as zero rows, so onBindViewHolder is not reached while it is null.
 */
class ChangeLineAdapter(
    var items: List<LineNews>?,
    var favoriteLine: Line?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read when a tap happens, not when a row is bound, so a listener set after binding still gets
     * taps; while it is null, taps do nothing.
     */
    var listener: FavoriteToggleListener? = null

    fun updateItems(items: List<LineNews>) {
        this.items = items
        // Rebinds every row with no per-item change information.
        notifyDataSetChanged()
    }

    interface FavoriteToggleListener {
        /**
         * The adapter passes true from a star tap and false from a row tap; the flag does not say
         * whether the line is the favorite now.
         */
        fun onFavoriteToggle(line: Line, isFavorite: Boolean)
    }

    /**
     * Looks up the row's views once per inflated row; each cast throws if the layout has no view
     * of that id and type.
     */
    class ChangeLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val newsCountText = itemView.findViewById<View>(R.id.widget_change_line_item_news_count_text_view) as TextView
        val numberText = itemView.findViewById<View>(R.id.widget_change_line_item_number_text_view) as TextView
        val suspendedIcon = itemView.findViewById<View>(R.id.suspeded_line_icon) as ImageView
        val favoriteIcon = itemView.findViewById<View>(R.id.widget_change_line_item_favorite) as ImageView
        val lineLayout = itemView.findViewById<View>(R.id.widget_change_line_item_change_line_item_constrain_layout) as View
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Copied into a local so the null check below smart-casts it for the id comparisons.
        val favoriteLine = this.favoriteLine
        val items = this.items!!

        // A position past the list leaves the holder showing whatever it was last bound to; an
        // entry without a line clears the row.
        if (position >= items.size) {
            return
        }

        val lineNews = items[position]
        // Holders are recycled, so an entry without a line must clear the text, listeners, star
        // and icons left by a previous binding.
        val line = lineNews.line ?: run {
            val emptyHolder = holder as ChangeLineViewHolder
            emptyHolder.numberText.text = ""
            emptyHolder.lineLayout.setOnClickListener(null)
            emptyHolder.favoriteIcon.setOnClickListener(null)
            emptyHolder.favoriteIcon.setImageResource(R.drawable.ic_favorite_off)
            setInvisible(emptyHolder.suspendedIcon)
            hideView(emptyHolder.newsCountText)
            return
        }

        val newsCount = lineNews.newsCount
        val newsWindOffertaCount = lineNews.newsOfferCount

        // Safe to cast only because onCreateViewHolder creates no other holder type.
        val changeLineViewHolder = holder as ChangeLineViewHolder

        // The line's unread news, as the menu's news badge counts them; none shows no count.
        changeLineViewHolder.newsCountText.text = newsCount.toString()
        setVisibleOrGone(changeLineViewHolder.newsCountText, newsCount > 0)

        // Each bind replaces the listener, so the captured line is always the one this row shows
        // now.
        changeLineViewHolder.lineLayout.setOnClickListener {
            listener?.onFavoriteToggle(line, false)
        }

        val lineNumber = line.lineIdValue

        // The number stays as the label unless the name below replaces it.
        changeLineViewHolder.numberText.text = lineNumber

        var name = line.getTrimmedLine()

        // Bounds of the name without leading and trailing whitespace
        var startIndex = 0
        // For an empty name endIndex is -1, the loop never runs and the name counts as empty.
        var endIndex = name.length - 1
        var startFound = false

        // Any char up to ' ', control chars included, counts as whitespace. Example: "  Casa "
        // (length 7) moves startIndex from 0 to 2, then endIndex from 6 to 5, leaving "Casa".
        while (startIndex <= endIndex) {

            val index = if (!startFound) startIndex else endIndex
            val match = name[index] <= ' '

            if (!startFound) {
                if (!match) startFound = true else startIndex++
            } else {
                if (!match) break else endIndex--
            }
        }
        val emptyName = TextUtils.isEmpty(name.subSequence(startIndex, endIndex+1).toString())
        if (!emptyName && !name.startsWith(line.lineIdValue, ignoreCase = true)) {
            changeLineViewHolder.numberText.text = name
        }

        // A line with the same number under another contract is not shown as the favorite.
        changeLineViewHolder.favoriteIcon.setImageResource(
            if (favoriteLine != null && favoriteLine.lineIdValue ==
                line.lineIdValue && favoriteLine.contractId == line.contractId) {
                R.drawable.ic_favorite_on
            } else {
                R.drawable.ic_favorite_off
            }
        )

        // Passes true, which sets star taps apart from the row tap bound above.
        changeLineViewHolder.favoriteIcon.setOnClickListener {
            listener?.onFavoriteToggle(line, true)
        }

        val maintenance = isDisabledOrClosed(line)

        // Disabled or closed lines show the icon; ceased ones get ic_ceased and the rest ic_alert.
        if (maintenance) {
            showView(changeLineViewHolder.suspendedIcon)
            changeLineViewHolder.suspendedIcon.setImageResource(if(line.isCeased) R.drawable.ic_ceased else R.drawable.ic_alert)
        } else {
            setInvisible(changeLineViewHolder.suspendedIcon)
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(viewGroup.context)

        val changeLineItemView = inflater.inflate(
                R.layout.widget_change_line_item, viewGroup, false)

        return ChangeLineViewHolder(changeLineItemView)
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return if (items == null) 0 else items!!.size
    }
}
