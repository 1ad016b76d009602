/*
 * Binds an informational card from an InfoCardFactory model. The title and message text go through
 * setRemoteText, the icon comes from InfoCardIcons.iconFor, and the message is styled as a link
 * only when the card carries an action other than NONE.
 */
package app.connections.ui

import android.graphics.Paint
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import app.connections.DetectorActionListener
import app.ui.model.CardItem
import app.ui.model.InfoCardFactory
import app.ui.model.InfoCardIcons
import app.ui.model.TrackingDetailType
import app.util.setRemoteText
import it.wind.valvoNix.R

class MessageViewHolder(
    view: View,
    connectionsListener: DetectorActionListener
) : ConnectionsViewHolder(view, connectionsListener) {

    private val titleText: TextView = view.findViewById(R.id.title_tv)
    private val messageText: TextView = view.findViewById(R.id.message_tv)
    private val iconImage: ImageView = view.findViewById(R.id.icon_iv)

    override fun bind(itemModel: CardItem) {
        // A model of any other type leaves the views as they are.
        val infoCard = itemModel.model as? InfoCardFactory ?: return
        titleText.setRemoteText(rootView.context, infoCard.title)
        messageText.setRemoteText(rootView.context, infoCard.message.text)
        val action = infoCard.message.action
        // Both branches set the click listener, colour, typeface and paint flags. This way a
        // recycled holder never keeps the link styling or tap handler of a previous card.
        if (action != TrackingDetailType.NONE) {
            rootView.setOnClickListener { handleAction(action) }
            messageText.setTextColor(rootView.context.getColor(R.color.purple))
            messageText.setTypeface(null, Typeface.BOLD)
            messageText.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        } else {
            rootView.setOnClickListener(null)
            messageText.setTextColor(rootView.context.getColor(R.color.black))
            messageText.setTypeface(null, Typeface.NORMAL)
            messageText.paintFlags = Paint.ANTI_ALIAS_FLAG
        }
        iconImage.setImageDrawable(
            AppCompatResources.getDrawable(
                rootView.context,
                InfoCardIcons.iconFor(infoCard)
            )
        )
    }

    /**
     * Only TRACKING_DETAIL has a handler, which calls onContinue. Any other action value is
     * ignored.
     */
    fun handleAction(action: TrackingDetailType) = when (action) {
        TrackingDetailType.TRACKING_DETAIL -> connectionsListener.onContinue()
        else -> Unit
    }
}
