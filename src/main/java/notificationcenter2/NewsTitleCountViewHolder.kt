/*
 * Binds a section header with a title and a count, reading the same title-and-count item type as
 * the badge header but with a different layout.
 */
package notificationcenter2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.cards.CardAdapter
import app.util.setVisibleOrGone
import it.wind.valvoNix.R
import notificationcenter.TitleCountNotificationCenterItem

class NewsTitleCountViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) :
    BaseViewHolder(layoutInflater, parent, R.layout.notification_center_news_title) {
    val sectionTitle: TextView = itemView.findViewById(R.id.section_title_bold)
    val devicesConnected: TextView = itemView.findViewById(R.id.devices_connected_devices)
    override fun bind(item: Any?, position: Int, context: Context?, listener: CardAdapter.CardListener?) {
        if (item is TitleCountNotificationCenterItem) {
            sectionTitle.text = item.titleText
            devicesConnected.text = item.notificationCount.toString()
            // The count is visible only above one: with 0 or 1 the text is still set but the view
            // is gone, while 2 shows "2".
            devicesConnected.setVisibleOrGone(item.notificationCount > 1)
        } else {
            throw IllegalArgumentException("Invalid NotificationItem type")
        }
    }
}
