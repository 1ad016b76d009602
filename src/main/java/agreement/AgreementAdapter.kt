/*
 * Shows a list of Accord items as rows with a text and a checkbox, and forwards each checkbox
 * toggle to an OnAgreementCheckedListener, keyed by that Accord's key. onCreateViewHolder inflates
 * the row layout. onBindViewHolder passes the Accord at that position and the adapter's current
 * listener to the holder, which looks up its views and wires the checkbox. The listener field can
 * be reassigned after construction, and rows bound afterwards use the new value.
 */
package agreement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.wind.valvoNix.R
import tutorial.Accord

class AgreementAdapter(var accordList: List<Accord>, listener: OnAgreementCheckedListener) :
    RecyclerView.Adapter<AgreementAdapter.AgreementViewHolder>() {

    var listener: OnAgreementCheckedListener? = listener

    override fun onBindViewHolder(holder: AgreementViewHolder, position: Int) {
        holder.bind(agreement = accordList[position], listener = listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgreementViewHolder {
        val inflater = LayoutInflater.from(parent.context).inflate(R.layout.item_agreement,
            parent, false)
        return AgreementViewHolder(inflater)
    }

    override fun getItemCount(): Int = accordList.size

    class AgreementViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        lateinit var mAgreementText: TextView
        lateinit var mAgreementCheckbox: CheckBox

        fun bind(agreement: Accord, listener: OnAgreementCheckedListener?) {
            mAgreementText = itemView.findViewById(R.id.agreement_text) as TextView
            mAgreementCheckbox = itemView.findViewById(R.id.agreement_checkbox) as CheckBox

            with(agreement) {
                mAgreementText.text = this.text
                // An Accord whose editabile flag is false gets a disabled checkbox, so the user
                // cannot toggle it.
                mAgreementCheckbox.isEnabled = editabile
                // The old change listener is cleared before isChecked is restored, so a recycled
                // row's previous callback does not fire with the old key.
                mAgreementCheckbox.setOnCheckedChangeListener(null)
                mAgreementCheckbox.isChecked = accepted
                mAgreementCheckbox.setOnCheckedChangeListener { button, isChecked ->
                    notifyListener(listener, key, button, isChecked)
                }
            }
        }

        private companion object {
            fun notifyListener(listener: OnAgreementCheckedListener?, key: String?, button: CompoundButton,
                               isChecked: Boolean) {
                // A change is dropped when there is no listener or the Accord has no key.
                if (listener == null || key == null)
                    return

                listener.onAgreementChecked(key, isChecked)
            }
        }
    }

    interface OnAgreementCheckedListener {
        fun onAgreementChecked(key: String, checked: Boolean)
    }
}
