/*
 * Binds a list of bill cards using the view holders of AccountCardAdapter2. Each item's
 * cardAccountType ordinal picks the layout, and every holder then fills itself through
 * BaseCardViewHolder.bind. The constructor values reach bind by position, so callback arrives as
 * settings, showWarning as loggedIn and isPostPaid as showOtherLines.
 */
package app.account.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.AccountCardAdapter2.BaseCardViewHolder
import app.account.ui.AccountCardAdapter2.FarcCardViewHolder
import app.account.ui.AccountCardAdapter2.FarcPostCardViewHolder
import app.account.ui.AccountCardAdapter2.FarcPostPaidViewHolder
import app.quanedex.CardAccountItem
import app.quanedex.CardType
import app.model2.Line
import it.wind.valvoNix.R

class AccountCardAdapter(var context: Context?,
                         private var items: ArrayList<CardAccountItem>?,
                         var callback: Line? = null,
                         private val showWarning: Boolean,
                         private val cdfLine: ArrayList<Pair<String, String>>,
                         private val listener: AccountCardAdapter2.CardActionListener?,
                         private val accountNumber: String,
                         private val isPostPaid: Boolean) :
		RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	// region Lifecycle
	override fun getItemViewType(i: Int): Int {
		// A null item or a null card type yields -1, which onCreateViewHolder sends to its else
		// branch and so to FarcCardViewHolder.
		return if (items?.get(i)?.cardAccountType != null)
			items!![i].cardAccountType.ordinal
		else -1
	}

	override fun getItemCount(): Int {
		return items?.size ?: 0
	}

	override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)

		// Only the three post-paid bill types get their own layouts, and any other ordinal, -1
		// included, becomes a FarcCardViewHolder. Every holder made here therefore extends
		// BaseCardViewHolder, and the cast in onBindViewHolder holds.
		return when (i) {
			CardType.POST_NOT_PAID_BILL_CARD.ordinal,
			CardType.POST_VERIFYING_BILL_CARD.ordinal -> {
				FarcPostCardViewHolder(inflater.inflate(R.layout.account_card_farc_post_warning, parent, false))
			}
			CardType.POST_PAID_BILL_CARD.ordinal -> {
				FarcPostPaidViewHolder(inflater.inflate(R.layout.account_card_farc_post_paid, parent, false))
			}
			else -> {
				FarcCardViewHolder(inflater.inflate(R.layout.account_card_farc, parent, false))
			}
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
		(holder as BaseCardViewHolder).bind(
				items?.get(i)?.elementItem,
				callback,
				i,
				context,
				showWarning,
				cdfLine,
				listener,
				this,
				isPostPaid)
	}

	fun setItems(items: ArrayList<CardAccountItem>) {
		this.items = items

		// Rebinds every row, since no per-item change is computed.
		notifyDataSetChanged()
	}
	// endregion

	// region Public methods
	fun update() {
		notifyDataSetChanged()
	}
	// endregion
}
