/*
 * Adapts a list of NotificationCenterItem entries into RecyclerView rows. RecyclerView first asks
 * for an item's view type, which is the ordinal of that item's cardType. It then builds a holder
 * for that type and binds the item's data to it at the same position. The optional listener is
 * passed to every holder on bind. Holders use it to report clicks, dismissals and refresh requests
 * back to the screen.
 */
package app.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.landing3.ActionType
import it.midetra.adam.wrapper.domain.models.AdamNotification
import it.midetra.pushcampsdk.domain.News
import it.midetra.talk.eime.core.domain.channel.Channel
import notificationcenter.NotificationCenterItem
import notificationcenter.ViewType
import notificationcenter2.BaseViewHolder
import notificationcenter2.CardTitleViewHolder
import notificationcenter2.ChannelCardViewHolder
import notificationcenter2.ChatNotificationViewHolder
import notificationcenter2.ExpandableTextViewHolder
import notificationcenter2.InfoCardViewHolder
import notificationcenter2.NewsForYouViewHolder
import notificationcenter2.NewsTitleBadgeViewHolder
import notificationcenter2.NewsTitleCountViewHolder
import notificationcenter2.NoticeCardViewHolder
import notificationcenter2.SwipeableNotificationViewHolder

/**
 * The cards list is read by index on each callback and is not copied here, so the count and view
 * types always follow its current contents.
 */
class CardAdapter(
    var context: Context?,
    private val cards: ArrayList<NotificationCenterItem>,
    private val listener: CardListener?
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * NewsForYouViewHolder receives the whole NotificationCenterItem; every other holder receives
     * only its inner item, so each holder's bind must accept that shape.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is NewsForYouViewHolder) {
            holder.bind(cards[position], position, context, listener)
        } else {
            holder.bind(cards[position].item, position, context, listener)
        }
    }

    override fun getItemCount() = cards.size

    /**
     * The view type is the cardType ordinal; for example, a CARD_CHAT item returns
     * CARD_CHAT.ordinal, which onCreateViewHolder turns into a ChatNotificationViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return cards[position].cardType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each branch compares against a ViewType ordinal, matching getItemViewType; any unlisted
        // type, such as an info card, falls back to InfoCardViewHolder.
        return when {
            viewType == ViewType.CARD_PUSH_NOTIFICATIONS.ordinal -> SwipeableNotificationViewHolder(
                inflater,
                parent
            )
            viewType == ViewType.CARD_WARNING.ordinal -> NoticeCardViewHolder(inflater, parent)
            viewType == ViewType.CARD_NEWS_FOR_YOU.ordinal -> NewsForYouViewHolder(inflater, parent)
            viewType == ViewType.CARD_CHAT.ordinal -> ChatNotificationViewHolder(inflater, parent)
            viewType == ViewType.CARD_CHANNEL.ordinal -> ChannelCardViewHolder(inflater, parent)
            viewType == ViewType.TITLE.ordinal -> CardTitleViewHolder(inflater, parent)
            viewType == ViewType.TITLE_BOX_NUMBER.ordinal -> NewsTitleCountViewHolder(inflater, parent)
            viewType == ViewType.TITLE_BADGE.ordinal -> NewsTitleBadgeViewHolder(inflater, parent)
            viewType == ViewType.EXPANDABLE_TEXT.ordinal -> ExpandableTextViewHolder(inflater, parent)
            else -> InfoCardViewHolder(inflater, parent)
        }
    }

    /**
     * These are the callbacks the holders invoke when the listener is not null.
     */
    interface CardListener {
        fun onNewsClicked(news: News)
        fun onNotificationClicked(notification: AdamNotification)
        fun onWarningClicked()
        fun onActionClicked(actionType: ActionType, text: String)
        fun onChannelClicked(channel: Channel)
        fun onNotificationDismissed(notification: AdamNotification)
        fun onRefreshRequested()
        fun onLinkClicked(link: String)
    }

}
