/*
 * Shows one notification row that can be dragged left to reveal a delete action behind it.
 * handleTouch feeds every touch event to a GestureDetector. Its scroll callbacks move the row
 * through moveMainLayout while swiping is set between DOWN and UP. An UP that follows a MOVE, or a
 * cancel, snaps the row open or back. startX keeps the row's resting x from the first touch, so
 * bind can return a recycled row to rest. A confirmed single tap reports dismissal, and the delete
 * action reports a notification click.
 */
package notificationcenter2

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cards.CardAdapter
import app.util.formatDate
import app.util.showView
import it.midetra.adam.wrapper.domain.models.AdamNotification
import it.wind.valvoNix.R

class SwipeableNotificationViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) :
    BaseViewHolder(layoutInflater, parent, R.layout.notification_center_swipeable_notification) {
    /**
     * Set only on the first ACTION_DOWN and never cleared. While it is null, snapping, moving and
     * restoring do nothing.
     */
    private var startX: Float? = null
    private val notificationLayout: View = itemView.findViewById(R.id.notification_layout)
    private val deleteAction: View = itemView.findViewById(R.id.delete_action)
    private val date: TextView = itemView.findViewById(R.id.date)
    private val title: TextView = itemView.findViewById(R.id.notification_title)
    private val message: TextView = itemView.findViewById(R.id.notification_message)
    private var swiping: Boolean = false
    /**
     * Starts as CANCEL, so the first UP cannot count as the end of a drag.
     */
    private var lastAction = ACTION_CANCEL
    private var gestureDetector: GestureDetector? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun bind(item: Any?, position: Int, context: Context?, listener: CardAdapter.CardListener?) {

        if (item is AdamNotification) {
            restorePosition()
            val notification = item
            if (notification.title.isNotEmpty()) {
                title.showView()
                title.text = notification.title
            } else {
                title.visibility = View.GONE
            }

            date.text = notification.date.formatDate(DATE_FORMAT)
            message.text = notification.text

            deleteAction.setOnClickListener {
                listener?.onNotificationClicked(item)
            }

            // A new detector is built on each bind so that its tap lambda reports the item
            // currently bound.
            gestureDetector = null
            gestureDetector =
                GestureDetector(
                    itemView.context,
                    SwipeGestureListener(::moveMainLayout) {
                        listener?.onNotificationDismissed(item)
                    }
                )

            notificationLayout.setOnTouchListener { view, event ->
                handleTouch(event)
            }

        }
    }

    private fun snapToOpenOrClosed() {
        startX?.let {
            // Example: with startX 40 and a delete action 100 wide, the offset is 20, so the open
            // position is 40 - 100 - 20 = -80; otherwise the row returns to 40.
            val offset = it / 2

            // Open past the delete action when dragged beyond its middle, otherwise go back
            val notificationFinalX =
                if (notificationLayout.x + notificationLayout.width < deleteAction.x + deleteAction.width / 2) {
                    it - deleteAction.width - offset
                } else {
                    it
                }

            notificationLayout
                .animate()
                .x(notificationFinalX)
                .setDuration(150L)
                .start()
        }
    }

    @Synchronized
    private fun moveMainLayout(x: Float) {
        if (!swiping)
            return

        startX?.let { startX ->
            val currentX = notificationLayout.x
            // The row may go at most half its width left of rest; with startX 0 and width 600 it
            // is clamped to the range -300..0.
            val maxleftX = startX - notificationLayout.width / 2

            // x is the total distance since the gesture's down event, not a per-event delta, and
            // it is added to the row's current x.
            val movX = currentX + x
            val movFiltX = if (movX > startX) startX else if (movX < maxleftX) maxleftX else movX

            notificationLayout.animate().x(movFiltX).setDuration(0).start()
        }
    }

    @Synchronized
    fun handleTouch(event: MotionEvent): Boolean {
        val prevSwiping = swiping
        val prevAction = lastAction
        lastAction = event.action
        when (event.action) {
            ACTION_DOWN -> {
                if (startX == null)
                    startX = notificationLayout.x
                swiping = true
            }
            ACTION_MOVE -> {
                // nothing
            }
            ACTION_UP -> {
                // The row snaps only when the finger lifts after a move; a tap with no MOVE leaves
                // it where it is.
                if (prevSwiping && prevAction == ACTION_MOVE) {
                    snapToOpenOrClosed()
                }
                swiping = false
            }
            else -> {
                // ACTION_CANCEL and any other action, including pointer actions, snap the row and
                // end swiping.
                snapToOpenOrClosed()
                swiping = false
            }
        }
        gestureDetector?.onTouchEvent(event)
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false
    }

    /**
     * Jumps the row back to its recorded rest x with no animation time, so a recycled holder does
     * not show a previous row's open state.
     */
    private fun restorePosition() {
        startX?.let {
            notificationLayout
                .animate()
                .x(it)
                .setDuration(0)
                .start()
        }
    }

    companion object {
        const val DATE_FORMAT = "dd/MM/yy"
    }
}
