/*
 * Lists tied payments as rows of date, description and amount, optionally with a status dot and
 * label. hideStatus is fixed per adapter: the bill cards pass true for the movements inside an
 * expanded bill, and the movements card passes false.
 */
package app.account.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.quanedex.TiedPaymentWrapper
import app.textkeys.DateTimeHelper
import app.textkeys.LocaleHelper
import app.util.AppUtils
import app.util.dpToPx
import billing2.PaymentStatus
import it.wind.valvoNix.R

class MovementAdapter(
	var context: Context?,
	private var movementItems: List<TiedPaymentWrapper>,
	private val hideStatus: Boolean)
	: RecyclerView.Adapter<MovementAdapter.MovementViewHolder>() {

	// region Lifecycle
	override fun getItemViewType(i: Int): Int {
		// The layout id doubles as the only view type, so onCreateViewHolder inflates viewType
		// directly.
		return R.layout.widget_debits_credits_item
	}

	override fun getItemCount(): Int {
		return movementItems.size
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovementViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		return MovementViewHolder(inflater.inflate(viewType, parent, false))
	}

	override fun onBindViewHolder(holder: MovementViewHolder, i: Int) {
		bindItem(holder, movementItems[i])
	}

	/**
	 * A null item leaves the row as it was.
	 */
	private fun bindItem(holder: MovementViewHolder, item: TiedPaymentWrapper?) {

		if (item != null) {
			val payment = item.tiedPayment
			holder.textView.text = payment.description
			// The amount is formatted to two decimals and placed in the amount pattern using the
			// app's locale.
			holder.amountView.text = (String.format(LocaleHelper.getLocale(context!!),
				context!!.resources.getString(R.string.account_documents_amount_format),
				AppUtils.formatTwoDecimals(payment.amount)))

			if (hideStatus) {
				holder.topFieldsGroup.visibility = View.GONE
			} else {
				holder.topFieldsGroup.visibility = View.VISIBLE
				// farcBillStatus must be non-null whenever status is shown, or this throws.
				bindStatus(item.farcBillStatus!!, holder, context!!)
				// With the status row visible, 16 dp converted by dpToPx pads the outer edges of
				// the date, status icon, text and amount.
				holder.dateView.setPadding(dpToPx(16, context!!), 0, 0, 0)
				holder.statusImageView.setPadding(0, 0, dpToPx(16, context!!), 0)
				holder.textView.setPadding(dpToPx(16, context!!), 0, 0, 0)
				holder.amountView.setPadding(0, 0, dpToPx(16, context!!), 0)
			}

			// Reads periodStart as yyyy-MM-dd and shows it as dd/MM/yyyy.
			holder.dateView.text = DateTimeHelper.convertDateFormat(
				payment.periodStart,
				"yyyy-MM-dd",
				"dd/MM/yyyy")
		}
	}

	private fun bindStatus(status: PaymentStatus, holder: MovementViewHolder, context: Context) {
		// mutate gives this row its own drawable state, so tinting it does not change the
		// green_dot drawable shown by other rows.
		var drawable = AppCompatResources.getDrawable(context, R.drawable.green_dot)

		drawable = DrawableCompat.wrap(drawable!!.mutate())

		// NONE gets a white dot and no text. HIDDEN shares the gray verifying look with VERIFYING,
		// TO_PAY is red and PAID green.
		when (status) {
			PaymentStatus.NONE -> {
				DrawableCompat.setTint(
					drawable,
					ContextCompat.getColor(context, R.color.white))
				holder.statusTextView.text = ""
			}
			PaymentStatus.TO_PAY -> {
				DrawableCompat.setTint(
					drawable,
					ContextCompat.getColor(context, R.color.red_alert))
				holder.statusTextView.text = context.getString(R.string.account_documents_filter_to_pay)
			}
			PaymentStatus.HIDDEN,
			PaymentStatus.VERIFYING -> {
				DrawableCompat.setTint(
					drawable,
					ContextCompat.getColor(context, R.color.gray_dashboard))
				holder.statusTextView.text = context.getString(R.string.account_movement_status_verifying)
			}
			PaymentStatus.PAID -> {
				DrawableCompat.setTint(
					drawable,
					ContextCompat.getColor(context, R.color.green_done))
				holder.statusTextView.text = context.getString(R.string.account_movement_status_paid)
			}
		}

		holder.statusImageView.setImageDrawable(drawable)
	}
	// endregion

	// region Public methods

	fun setItems(items: List<TiedPaymentWrapper>) {
		this.movementItems = items
		notifyDataSetChanged()
	}

	/**
	 * Rebinds every row after changes made inside the current list.
	 */
	fun update() {
		notifyDataSetChanged()
	}
	// endregion

	// region Inner classes
	class MovementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		var dateView: TextView = itemView.findViewById(R.id.debit_date)
		var textView: TextView = itemView.findViewById(R.id.debit_text)
		var amountView: TextView = itemView.findViewById(R.id.debit_amount)
		var statusTextView: TextView = itemView.findViewById(R.id.debit_status_text)
		var statusImageView: ImageView = itemView.findViewById(R.id.debit_status_image)
		var topFieldsGroup: Group = itemView.findViewById(R.id.top_fields_group)
	}
	// endregion
}
