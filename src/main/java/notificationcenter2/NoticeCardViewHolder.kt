/*
 * Renders an expandable notice card with a title, an HTML subtitle, a second HTML description, a
 * status colour strip, a Glide-loaded icon and a call-to-action button. The arrow image appears
 * only when the second description has text, and tapping it flips that description's visibility
 * and the arrow's direction. A button click passes the action type stored at bind time and the
 * item's action URL to the listener. Any item other than a notice item throws.
 */
package notificationcenter2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.cards.CardAdapter
import app.landing3.ActionType
import app.textkeys.TextHelper
import app.util.isVisible
import app.util.parseColorOrDefault
import app.util.setVisibleOrGone
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import it.wind.valvoNix.R
import notificationcenter.NoticeNotificationCenterItem

class NoticeCardViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) :
    BaseViewHolder(layoutInflater, parent, R.layout.fragment_notifications_center_notice_card) {
    val title: TextView = itemView.findViewById(R.id.notice_card_title)
    val description: TextView = itemView.findViewById(R.id.notice_card_description)
    val description2: TextView = itemView.findViewById(R.id.notice_card_description2)
    val showAllImage: ImageView = itemView.findViewById(R.id.notice_card_img_show_all)
    val image: ImageView = itemView.findViewById(R.id.notice_card_img)
    val statusView: View = itemView.findViewById(R.id.view_status)
    /**
     * Assigned on each bind before the click listener is attached, and read when the button is
     * clicked.
     */
    lateinit var type: ActionType
    val button: Button = itemView.findViewById(R.id.notice_card_button)

    init {
        // LinkMovementMethod makes the links inside the HTML text clickable.
        description.movementMethod = LinkMovementMethod()
        description2.movementMethod = LinkMovementMethod()
    }

    override fun bind(item: Any?, position: Int, context: Context?, listener: CardAdapter.CardListener?) {
        if (item is NoticeNotificationCenterItem) {
            title.text = item.titleText
            description.text = TextHelper.fromHtml(item.subtitleText)
            description2.text = TextHelper.fromHtml(item.descriptionText)
            // An empty or malformed colour string falls back to colorAccent, as the CTA background
            // further down does.
            statusView.setBackgroundColor(item.colorString.parseColorOrDefault(R.color.colorAccent))
            // Only the arrow's visibility is set here; description2's own visibility and the arrow
            // image are left as the previous binding set them.
            showAllImage.setVisibleOrGone(description2.text.isNotEmpty())

            // A null context throws at this point because of the !! operator.
            Glide.with(context!!)
                .load(item.iconName)
                .transform(FitCenter())
                .placeholder(R.drawable.ic_my_hub_password_alert_black)
                .error(R.drawable.ic_my_hub_password_alert_black)
                .into(image)

            type = item.ctaTypeValue

            button.text = item.ctaLabelText
            // Unlike the two parseColorOrDefault calls, Color.parseColor throws
            // IllegalArgumentException on an empty or unrecognised colour string.
            button.setTextColor(Color.parseColor(item.ctaTextColorValue))
            ViewCompat.setBackgroundTintList(
                button,
                ColorStateList.valueOf(
                    item.ctaBackground.parseColorOrDefault(
                        R.color.colorAccent
                    )
                )
            )
            // The lambda reads the type field when clicked, so it sees the value from the latest
            // bind.
            button.setOnClickListener { view ->
                listener?.onActionClicked(type, item.ctaActionUrl)
            }

            showAllImage.setOnClickListener {
                toggleDescription()
            }
        } else {
            throw IllegalArgumentException("Invalid NotificationItem type")
        }
    }

    /**
     * Flips description2 between visible and gone, then points the arrow up when the description
     * is now visible and down when it is hidden.
     */
    private fun toggleDescription() {
        description2.setVisibleOrGone(!description2.isVisible())

        if (description2.isVisible())
            showAllImage.setImageResource(R.drawable.group_indicator_arrow_up)
        else
            showAllImage.setImageResource(R.drawable.group_indicator_arrow_down)

    }
}
