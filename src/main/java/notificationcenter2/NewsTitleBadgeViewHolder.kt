/*
 * Binds a section header that pairs a title with a numeric badge, both taken from a
 * title-and-count item.
 */
package notificationcenter2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.cards.CardAdapter
import it.wind.valvoNix.R
import notificationcenter.TitleCountNotificationCenterItem

class NewsTitleBadgeViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) :
    BaseViewHolder(layoutInflater, parent, R.layout.notification_center_news_title_badge) {
    val sectionTitle: TextView = itemView.findViewById(R.id.section_title_bold)
    val badge: TextView = itemView.findViewById(R.id.notifications_badge)

    override fun bind(item: Any?, position: Int, context: Context?, listener: CardAdapter.CardListener?) {
        if (item is TitleCountNotificationCenterItem) {
            sectionTitle.text = item.titleText
            // The count is always shown as its decimal string, including zero, unlike the count
            // header, which hides it at one or less.
            badge.text = item.notificationCount.toString()
        } else {
            // Any other item type throws, which exposes a mismatch between item and view type at
            // bind time.
            throw IllegalArgumentException("Invalid NotificationItem type")
        }
    }
}
