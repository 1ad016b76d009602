/*
 * Shows saved payment methods in a RecyclerView and lays out each row by the method's type and
 * status. onBindViewHolder sends each item to bindPaymentMethod. That method first calls
 * resetLayout on the reused holder, then fills the icon and texts by type, then takes exactly one
 * of three status paths: pending authorization, issue, or normal. On the normal path, the
 * last-update check chooses between the edit button and the next-update notice. Edit taps go to
 * the optional listener with the row's model, and setItems replaces the list and redraws every
 * row.
 */
package app.account.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.quanedex.GenericPaymentMethodModel
import app.textkeys.TextHelper
import app.topup4.TimeProvider
import app.util.cardIconForCard
import app.util.getBusinessMessage
import app.util.hideView
import billing2.AuthorizationStatus
import billing2.PaymentMethod
import it.wind.valvoNix.R

/**
 * Text lookups through context? leave a view's text null when there is no context. pendingTitle
 * and pendingMessage need a non-null context for card and bank-account types.
 */
class PaymentMethodsAdapter(val context: Context?, private var list: List<GenericPaymentMethodModel>, private val mTimeProvider: TimeProvider, private val listener: OnPaymentMethodClickListener?) :
    RecyclerView.Adapter<PaymentMethodsAdapter.PaymentMethodViewHolder>() {

    /**
     * Looks up every view of the row once, when the row is created. bindPaymentMethod and
     * resetLayout then change only the contents and visibilities of these views.
     */
    class PaymentMethodViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var container: ConstraintLayout = itemView.findViewById(R.id.payment_method_container)
        var networkIcon: ImageView = itemView.findViewById(R.id.payment_method_network_icon)
        var cardTitle: TextView = itemView.findViewById(R.id.payment_method_card_title)
        var typeText: TextView = itemView.findViewById(R.id.payment_method_type_text)
        var type: TextView = itemView.findViewById(R.id.payment_method_type)
        var text: TextView = itemView.findViewById(R.id.payment_method_text)
        var editButton: TextView = itemView.findViewById(R.id.edit_payment_method)
        var editAlert: Button = itemView.findViewById(R.id.edit_payment_method_alert)
        var expiredIcon: ImageView = itemView.findViewById(R.id.expired_payment_methods_icon)
        var cardContainer: ConstraintLayout = itemView.findViewById(R.id.card_container)
        var updateDisclaimer: TextView = itemView.findViewById(R.id.update_disclaimer)
        var nextUpdateDate: TextView = itemView.findViewById(R.id.next_update_date)
        var separator: View = itemView.findViewById(R.id.separator1)
        var errorVisibilityIcon: ImageView =
            itemView.findViewById(R.id.payment_method_error_description_visibility_imageView)
        var errorDescription: TextView =
            itemView.findViewById(R.id.payment_method_error_description_textView)

        /**
         * Puts a recycled row back to the plain state: no network icon, empty black texts, white
         * card, edit controls, expiry icon (the alert one) and update info hidden, and no click on
         * the edit button. Both edit controls start hidden, so each branch of bindPaymentMethod
         * must show the one it needs.
         */
        fun resetLayout() {
            container.visibility = View.VISIBLE
            networkIcon.visibility = View.VISIBLE
            networkIcon.setImageDrawable(null)
            // Clears the red tint that the postal-bill issue path puts on the icon.
            ImageViewCompat.setImageTintList(networkIcon, null)
            errorVisibilityIcon.visibility = View.GONE
            // Puts the error arrow back to closed, because the issue path's toggle rotates it to
            // 180.
            errorVisibilityIcon.rotation = 0f
            errorDescription.visibility = View.GONE
            cardTitle.visibility = View.VISIBLE
            cardTitle.text = null
            typeText.visibility = View.GONE
            type.visibility = View.VISIBLE
            type.text = null
            // The issue path can turn the type and text views red, so both go back to black here.
            type.setTextColor(Color.BLACK)
            text.visibility = View.VISIBLE
            text.text = null
            text.setTextColor(Color.BLACK)
            editButton.visibility = View.GONE
            editButton.setOnClickListener(null)
            editAlert.visibility = View.GONE
            expiredIcon.visibility = View.GONE
            expiredIcon.setImageResource(R.drawable.ic_alert_red)
            cardContainer.setBackgroundColor(Color.WHITE)
            updateDisclaimer.visibility = View.GONE
            nextUpdateDate.visibility = View.GONE
            separator.visibility = View.GONE
        }
    }

    /**
     * The single callback for both edit controls. It receives the model bound to the tapped row.
     */
    interface OnPaymentMethodClickListener {
        fun onPaymentMethodSelected(item: GenericPaymentMethodModel)
    }

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        bindPaymentMethod(holder, list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)
        return PaymentMethodViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Every row uses this one layout, and onCreateViewHolder inflates the id it is given.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.payment_methods_account_item
    }

    fun bindPaymentMethod(
        holder: PaymentMethodViewHolder,
        paymentMethod: GenericPaymentMethodModel
    ) {
        // Must run before any branch because holders are reused. Without it, a row could keep a
        // tint, a rotated arrow, a background or a listener from the item bound to it earlier.
        holder.resetLayout() //vista di default
        // Any other type keeps the empty icon and texts and the visibilities from resetLayout.
        when (paymentMethod.paymentMethodType) {
            PaymentMethod.CREDIT_CARD -> {
                // cardIconForCard returns the drawable id for the card's network type. The type
                // line shows the last four digits, and the text line shows the formatted expiry
                // date.
                holder.networkIcon.setImageResource(cardIconForCard(paymentMethod.ccNetworkType))
                holder.type.text =
                    context?.getString(
                        R.string.metodo_di_pagamento_carta_dettaglio,
                        paymentMethod.getLastFourDigits()
                    )
                holder.text.text = context?.getString(
                    R.string.metodo_di_pagamento_scadenza_carta,
                    paymentMethod.getExpirationDateFormatted()
                )
                holder.cardTitle.text = context?.getString(R.string.addebito_su_carta)
                // The listener is set here, but editButton stays hidden from resetLayout. Only the
                // normal path with a stale last update makes it visible.
                holder.editButton.setOnClickListener {
                    listener?.onPaymentMethodSelected(
                        paymentMethod
                    )
                }
            }
            PaymentMethod.BANK_ACCOUNT -> {
                holder.networkIcon.setImageResource(R.drawable.icon_cc)
                holder.type.text =
                    context?.getString(R.string.select_saved_pm_tied_iban_title)
                holder.text.text =
                    context?.getString(
                        R.string.metodo_di_pagamento_conto,
                        paymentMethod.getLastFourDigits()
                    )
                holder.cardTitle.text = context?.getString(R.string.addebito_su_conto)
                holder.editButton.setOnClickListener {
                    listener?.onPaymentMethodSelected(
                        paymentMethod
                    )
                }
            }
            PaymentMethod.POSTAL_BILL -> {
                holder.networkIcon.setImageResource(R.drawable.ic_postal_bill)
                holder.type.text =
                    context?.getString(R.string.select_saved_pm_tied_postal_title)
                holder.cardTitle.text = context?.getString(R.string.payment_method)
                // A postal bill row has no second text line, and it is the only type that shows
                // the separator here.
                holder.text.hideView()
                holder.editButton.setOnClickListener {
                    listener?.onPaymentMethodSelected(
                        paymentMethod
                    )
                }
                holder.separator.visibility = View.VISIBLE
            }
            else -> {}
        }

        // check MDP Sospeso
        if (paymentMethod.mdpStatus == AuthorizationStatus.PENDING_AUTHORIZATION) {
            // credito di default da autorizzare
            holder.expiredIcon.visibility = View.VISIBLE
            // Pending is checked first, and its early return skips the issue and update checks. So
            // a pending method with mdpIssue set still shows the pending layout, with no edit
            // control.
            holder.editAlert.visibility = View.GONE
            holder.editButton.visibility = View.GONE
            holder.type.visibility = View.GONE
            holder.networkIcon.visibility = View.GONE
            // Swaps the alert icon for the waiting one. resetLayout puts the alert icon back at
            // the next bind.
            holder.expiredIcon.setImageResource(R.drawable.waiting_icon)
            holder.cardContainer.setBackgroundResource(R.drawable.right_gray_band)
            // The pending title and message replace the texts that the type branch set above.
            holder.cardTitle.text = pendingTitle(paymentMethod)
            holder.text.text = pendingMessage(paymentMethod)
            return
        }

        // check MDP in anomalia
        if (paymentMethod.mdpIssue) {
            // credito di default disattivo
            holder.expiredIcon.visibility = View.VISIBLE
            // On this path editAlert is the only visible edit control. Its click is wired below to
            // the same listener.
            holder.editAlert.visibility = View.VISIBLE
            holder.separator.visibility = View.VISIBLE
            // Shown again because the postal bill branch hid it. For POSTAL_BILL the inner when
            // hides it once more.
            holder.text.visibility = View.VISIBLE
            holder.text.setTextColor(
                ContextCompat.getColor(
                    holder.text.context,
                    R.color.dark_red
                )
            )

            // The error description is filled now but stays hidden until the arrow is tapped,
            // except for UNKNOWN, where it is shown directly.
            holder.errorDescription.setText(
                getBusinessMessage(
                    holder.errorDescription.context,
                    "COLLECTION_DEFAULT_MPD_KO",
                    R.string.COLLECTION_DEFAULT_MPD_KO
                )
            )
            // Each tap flips the description: if it is GONE it becomes visible and the arrow turns
            // to 180, otherwise it is hidden and the arrow goes back to 0. The listener is set
            // even when the arrow itself is hidden.
            holder.errorVisibilityIcon.setOnClickListener {
                if (holder.errorDescription.visibility == View.GONE) {
                    // set opened arrow
                    (it as ImageView).rotation = 180f
                    holder.errorDescription.visibility = View.VISIBLE
                } else {
                    // Set close arrow
                    (it as ImageView).rotation = 0f
                    holder.errorDescription.visibility = View.GONE
                }
            }

            // Sets the type label and whether the arrow is offered. Card and bank account show the
            // arrow; postal bill and UNKNOWN do not.
            when (paymentMethod.paymentMethodType) {
                PaymentMethod.CREDIT_CARD -> {
                    holder.typeText.text = context?.getString(R.string.account_cdc)
                    holder.typeText.visibility = View.VISIBLE

                    holder.errorVisibilityIcon.visibility = View.VISIBLE
                }
                PaymentMethod.BANK_ACCOUNT -> {
                    holder.typeText.text =
                        holder.typeText.context?.getString(R.string.select_saved_pm_tied_iban_title)
                    holder.typeText.visibility = View.VISIBLE
                    // For a bank account, the type line changes from the "tied IBAN" title to the
                    // account-number label.
                    holder.type.text =
                        context?.getString(
                            R.string.metodo_di_pagamento_conto_n
                        )
                    holder.errorVisibilityIcon.visibility = View.VISIBLE
                }
                PaymentMethod.POSTAL_BILL -> {
                    // The postal bill marks the issue by tinting its icon and type text with
                    // red_alert, and it shows no second text line.
                    ImageViewCompat.setImageTintList(holder.networkIcon, ColorStateList.valueOf(ContextCompat.getColor(holder.networkIcon.context, R.color.red_alert)))
                    holder.type.setTextColor(ContextCompat.getColor(holder.type.context, R.color.red_alert))
                    holder.text.visibility = View.GONE
                    holder.errorVisibilityIcon.visibility = View.GONE
                }
                PaymentMethod.UNKNOWN -> {
                    // For UNKNOWN the container is hidden and the error description is shown with
                    // no arrow to toggle it.
                    holder.container.visibility = View.GONE
                    holder.errorVisibilityIcon.visibility = View.GONE
                    holder.errorDescription.visibility = View.VISIBLE
                }
            }

            // assegnazione titolo payment method errore
            holder.cardTitle.text =
                getBusinessMessage(
                    holder.cardTitle.context,
                    "COLLECTION_AUTOMATIC_PAYMENT_METHOD_KO",
                    R.string.COLLECTION_AUTOMATIC_PAYMENT_METHOD_KO
                )
            // The red band background replaces the white one from resetLayout, and the issue title
            // above overrides the title set by type.
            holder.cardContainer.setBackgroundResource(R.drawable.right_red_band)

            // Example: a credit card with an issue shows its expiry text in dark_red, which
            // becomes red_alert when isExpired2 reports it expired for mTimeProvider.
            if (paymentMethod.isExpired2(mTimeProvider)) {
                holder.text.setTextColor(
                    ContextCompat.getColor(
                        holder.text.context,
                        R.color.red_alert
                    )
                )
            }
            // Taps on the alert give the listener the same model as the edit button does.
            holder.editAlert.setOnClickListener {
                listener?.onPaymentMethodSelected(paymentMethod)
            }
            return
        }

        // MDP non sospeso e non in errore es. default
        if (paymentMethod.isLastUpdateStale()) {
            // A stale last update lets the user edit again. The edit button shows with the
            // listener the type branch set, and the next-update info stays hidden. For types
            // outside the first when, no listener was set.
            holder.editButton.visibility = View.VISIBLE
            holder.editAlert.visibility = View.GONE
            holder.updateDisclaimer.visibility = View.GONE
            holder.nextUpdateDate.visibility = View.GONE
        } else {
            // l'utente ha aggiornato il metodo di pagamento da meno di "x giorni"
            holder.editAlert.visibility = View.GONE
            // A recent update blocks editing. The date from getUpdateDeadline is put into the HTML
            // resource string and rendered through TextHelper.fromHtml, which needs a non-null
            // context.
            holder.editButton.visibility = View.GONE
            holder.updateDisclaimer.visibility = View.VISIBLE
            holder.nextUpdateDate.visibility = View.VISIBLE
            val html = context?.getString(R.string.mdp_next_update_available, paymentMethod.getUpdateDeadline())
            holder.nextUpdateDate.text = TextHelper.fromHtml(html!!)
        }

    }


    /**
     * Replaces the whole list and redraws all rows, without working out which items changed.
     */
    fun setItems(items: List<GenericPaymentMethodModel>) {
        this.list = items
        notifyDataSetChanged()
    }

    /**
     * Redraws all rows from the current list, for models that were changed in place.
     */
    fun update() {
        notifyDataSetChanged()
    }

    /**
     * Credit cards and bank accounts each get their message from getBusinessMessage with their own
     * key and resource. Any other type uses the bank-account message resource directly, which
     * gives null when there is no context.
     */
    fun pendingMessage(paymentMethod: GenericPaymentMethodModel) : String? {
        return when (paymentMethod.paymentMethodType) {
            PaymentMethod.CREDIT_CARD -> getBusinessMessage(
                context!!,
                "COLLECTION_MDP_CDC_PENDING_MESSAGE",
                R.string.collection_mdp_cdc_pending_message
            )
            PaymentMethod.BANK_ACCOUNT -> getBusinessMessage(
                context!!,
                "COLLECTION_MDP_RID_PENDING_MESSAGE",
                R.string.collection_mdp_rid_pending_message
            )
            else -> context?.getString(R.string.collection_mdp_rid_pending_message)
        }
    }

    /**
     * Chooses the same way as pendingMessage, using the title keys and resources. Any other type
     * falls back to the bank-account title resource.
     */
    fun pendingTitle(paymentMethod: GenericPaymentMethodModel) : String? {
        return when (paymentMethod.paymentMethodType) {
            PaymentMethod.CREDIT_CARD -> getBusinessMessage(
                context!!,
                "COLLECTION_MDP_CDC_PENDING_TITLE",
                R.string.collection_mdp_cdc_pending_title
            )
            PaymentMethod.BANK_ACCOUNT -> getBusinessMessage(
                context!!,
                "COLLECTION_MDP_RID_PENDING_TITLE",
                R.string.collection_mdp_rid_pending_title
            )
            else -> context?.getString(R.string.collection_mdp_rid_pending_title)
        }
    }
}
