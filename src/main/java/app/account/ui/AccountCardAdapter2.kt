package app.account.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.compat.Pair2
import app.quanedex.CardAccountItem
import app.quanedex.TiedPaymentWrapper
import app.model2.Line
import comparison.ComparisonUtils

class AccountCardAdapter2 {

	// region Inner classes
	abstract class BaseCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

		/**
		 * The adapter comes in as dataSource so a holder can ask it to redraw. The item arrives
		 * untyped and may be null.
		 */
		abstract fun bind(item: Any?,
				 cfy: Line?,
				 position: Int,
				 context: Context?,
				 showWarning: Boolean,
				 cdfLines: ArrayList<Pair2<String, String>>,
				 listener: CardActionListener?,
				 dataSource: RecyclerView.Adapter<*>,
				 isPostPaid: Boolean)

		class StringOrderComparator<T> : Comparator<String> {
			override fun compare(s1: String, s2: String): Int {
				return ComparisonUtils.compareStrings(s1, s2)
			}
		}
	}

	// Orders movements by period start, newest first
	class MovementComparator<T> : Comparator<TiedPaymentWrapper> {
		override fun compare(o1: TiedPaymentWrapper, o2: TiedPaymentWrapper): Int {
			// o2 is passed before o1 to reverse the order. String order matches date order only
			// because periodStartValue is yyyy-MM-dd, as MovementAdapter parses it.
			return ComparisonUtils.compareStrings(o2.payment.periodStartValue, o1.payment.periodStartValue)
		}
	}

	interface CardActionListener {
		fun onItemClicked(position: Int, item: Any)

		fun getWarningLinkUrl(): String

		fun onPromoImageClicked()

		fun supportActionPressed(tav: CardAccountItem?)

		fun serviceNoticeActionPressed(tav: CardAccountItem?)

		fun intlPriorityWarningActionPressed()

		fun supportChannelsActionPressed()
	}

	// endregion
}
