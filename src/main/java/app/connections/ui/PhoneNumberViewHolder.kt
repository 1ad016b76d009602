/*
 * Binds the line card. The label and change-line texts come from business messages, and the
 * change-line link shows only when the ToggleState is enabled. The phone number is never read from
 * the model: it arrives through the LiveData passed in, which is observed with the view tree's
 * lifecycle owner once the view is attached.
 */
package app.connections.ui

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.connections.DetectorActionListener
import app.ui.model.CardItem
import app.ui.model.ToggleState
import app.util.getBusinessMessage
import app.util.setVisibleOrGone
import it.wind.valvoNix.R

class PhoneNumberViewHolder(
    itemView: View,
    connectionsListener: DetectorActionListener,
    onIdChangeLiveData: LiveData<String>
) : ConnectionsViewHolder(itemView, connectionsListener) {

    private val labelText: TextView = rootView.findViewById(R.id.label)
    private val phoneNumberText: TextView = rootView.findViewById(R.id.phone_number)
    private val changeLineText: TextView = rootView.findViewById(R.id.change_line)

    private val idLiveData = onIdChangeLiveData

    override fun bind(itemModel: CardItem) {
        labelText.text = rootView.context.getBusinessMessage(
            "HOME_LINE",
            R.string.dashboard_connections_line_title
        )
        changeLineText.text = rootView.context.getBusinessMessage(
            "HOME_CTA_CHANGE_LINE",
            R.string.dashboard_connections_change_line
        )
        // This unchecked cast throws ClassCastException unless the model is a ToggleState.
        val phoneNumberModel = itemModel.model as ToggleState
        changeLineText.setVisibleOrGone(phoneNumberModel.enabled)
        changeLineText.setOnClickListener { connectionsListener.onViewReady() }
        // A lifecycle owner is found only from an attached view tree, so observation starts now or
        // waits for the first attach. If no owner is found, nothing is observed.
        if (ViewCompat.isAttachedToWindow(rootView)) {
            val lifecycleOwner = rootView.findViewTreeLifecycleOwner()
            lifecycleOwner?.let {
                // All observers this owner holds on the LiveData are removed first, so repeated
                // binds do not stack observers that would each call setPhoneNumber.
                idLiveData.removeObservers(lifecycleOwner)
                idLiveData.observe(lifecycleOwner, Observer {
                    if (it != null && rootView.isAttachedToWindow) setPhoneNumber(it)
                })
            }
        } else {
            rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    // The listener removes itself, so each pending bind starts observing at most
                    // once.
                    rootView.removeOnAttachStateChangeListener(this)
                    val lifecycleOwner = rootView.findViewTreeLifecycleOwner()
                    lifecycleOwner?.let {
                        idLiveData.removeObservers(lifecycleOwner)
                        idLiveData.observe(lifecycleOwner, Observer {
                            if (it != null && rootView.isAttachedToWindow) setPhoneNumber(it)
                        })
                    }
                }

                override fun onViewDetachedFromWindow(view: View) {}
            })
        }
    }

    fun setPhoneNumber(phoneNumber: String) {
        phoneNumberText.text = phoneNumber
    }
}
