/*
 * Builds the account screen's card list. Each CardAccountItem's cardAccountType ordinal is its
 * view type: onCreateViewHolder maps it to a layout and holder, and onBindViewHolder hands the
 * untyped elementItem to the matching binder. Holders that extend BaseCardViewHolder bind
 * themselves through bind, using the adapter's settings, loggedIn, cdfLine, listener and
 * showOtherLines. The plain holders are filled by the adapter's private bind methods, and each of
 * these casts elementItem to the type its card expects. Taps leave only through
 * CardActionListener, and each FarcWrapper.open keeps its card's expand state so a rebound row
 * keeps it.
 */
package app.account.ui

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.quanedex.CardAccountItem
import app.quanedex.CardType
import app.quanedex.DetailSection
import app.quanedex.FarcOtherLineWrapper
import app.quanedex.FarcWrapper
import app.quanedex.GenericPaymentMethodModel
import app.quanedex.GenericRowModel
import app.quanedex.IssueType
import app.quanedex.TiedPaymentWrapper
import app.quanedex.UsageDetailTab
import app.linestatus.LineStatus
import app.model2.Line
import app.textkeys.DateTimeHelper
import app.textkeys.LocaleHelper
import app.textkeys.TextHelper
import app.util.AppUtils
import it.wind.valvoNix.helpers.extensions.Utils
import app.util.cardIconForCard
import app.util.getBusinessMessage
import app.util.getBusinessMessageOrDefault
import app.util.getHtmlBusinessMessageByCode
import app.util.getHtmlBusinessMessageOrDefault
import app.util.hideView
import app.util.isVisible
import comparison.ComparisonUtils
import billing2.FarcBill
import billing2.PaymentMethod
import billing2.PaymentStatus
import it.wind.valvoNix.R
import it.wind.dalvara.helpers.ui.RecyclerViewCustomLinearLayoutManager
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * The adapter holds items by reference and forwards settings, loggedIn, cdfLine and showOtherLines
 * unchanged to every self-binding holder. Each cdfLine pair is read as cdf first and line id
 * second, since the bill cards filter on first and collect second.
 */
class AccountCardAdapter2(
    var context: Context?,
    private var items: ArrayList<CardAccountItem>?,
    private var settings: Line?,
    private var subscriberId: String?,
    private val loggedIn: Boolean,
    private val cdfLine: ArrayList<Pair<String, String>>,
    private val listener: CardActionListener?,
    private var showOtherLines: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Swaps in a new list reference and rebinds all rows without computing a diff, so expand state
     * survives only through the FarcWrapper.open flags inside the new items.
     */
    fun setItems(newItems: ArrayList<CardAccountItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // A null item or a null card type gives -1, which matches no branch of onCreateViewHolder.
        // Such rows become SeparatorViewHolder, and onBindViewHolder binds nothing to them.
        val cardType = items?.get(position)?.cardAccountType
        return cardType?.ordinal ?: -1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Several card types share one holder class and layout. The two mail-failure types share a
        // layout but get different holder classes, so their different bind methods set the shared
        // views. Ordinals not listed here fall to a separator.
        return when (viewType) {
            CardType.PRE_BILL_CARD.ordinal, CardType.PRE_VERIFYING_BILL_CARD.ordinal -> {
                FarcCardViewHolder(layoutInflater.inflate(R.layout.account_card_farc, parent, false))
            }
            CardType.POST_NOT_PAID_BILL_CARD.ordinal, CardType.POST_VERIFYING_BILL_CARD.ordinal -> {
                FarcPostCardViewHolder(layoutInflater.inflate(R.layout.account_card_farc_post_warning, parent, false))
            }
            CardType.POST_PAID_BILL_CARD.ordinal -> {
                FarcPostPaidViewHolder(layoutInflater.inflate(R.layout.account_card_farc_post_paid, parent, false))
            }
            CardType.MDP_CARD.ordinal -> {
                PaymentMethodViewHolder(layoutInflater.inflate(R.layout.widget_payment_methods_layout, parent, false))
            }
            CardType.WARNING_MDP_PENDING_CURRENT_LINE_CARD.ordinal -> {
                PaymentPendingViewHolder(layoutInflater.inflate(R.layout.widget_payment_method_pending_layout, parent, false))
            }
            CardType.WARNING_MDP_CURRENT_LINE_CARD.ordinal -> {
                PaymentErrorViewHolder(layoutInflater.inflate(R.layout.widget_payment_method_error_layout, parent, false))
            }
            CardType.WARNING_OTHER_LINE.ordinal -> {
                OtherLineErrorViewHolder(layoutInflater.inflate(R.layout.widget_other_line_error, parent, false))
            }
            CardType.MOVEMENT_CARD.ordinal -> {
                MovementsViewHolder(layoutInflater.inflate(R.layout.widget_debits_credits_layout, parent, false))
            }
            // These six card types must all carry a GenericRowModel, because bindGenericRow casts
            // elementItem to it.
            CardType.SMARTPHONE_CARD.ordinal, CardType.TRAFFIC_CARD.ordinal, CardType.DOCUMENTS_CARD.ordinal, CardType.DEBITS_CARD.ordinal, CardType.POST_QUANEDEX_CARD.ordinal, CardType.POST_PAYMENT_SETTING.ordinal -> {
                GenericRowViewHolder(layoutInflater.inflate(R.layout.widget_account_generic_row_layout, parent, false))
            }
            CardType.HANDLING_TITLE.ordinal, CardType.MANAGE_ACCOUNT_TITLE.ordinal -> {
                TitleViewHolder(layoutInflater.inflate(R.layout.widget_account_generic_title_layout, parent, false))
            }
            CardType.RETRY_CARD.ordinal -> {
                ApiErrorViewHolder(layoutInflater.inflate(R.layout.widget_account_api_error_row_layout, parent, false))
            }
            CardType.SUSPENDED_LINE_CARD.ordinal -> {
                SuspendedLineViewHolder(layoutInflater.inflate(R.layout.widget_payment_method_suspended_line, parent, false))
            }
            // Both login-required types use one layout, and bindLoginRequiredCard tells them apart
            // by card type rather than by elementItem.
            CardType.MDP_CARD_LOGIN_REQUIRED.ordinal, CardType.DOCUMENTS_CARD_LOGIN_REQUIRED.ordinal -> {
                LoginRequiredViewHolder(layoutInflater.inflate(R.layout.widget_account_login_required, parent, false))
            }
            CardType.MAIL_FIRST_FAIL.ordinal -> {
                MailFirstFailViewHolder(layoutInflater.inflate(R.layout.widget_account_mail_fail_layout, parent, false))
            }
            CardType.MAIL_SECOND_FAIL.ordinal -> {
                MailSecondFailViewHolder(layoutInflater.inflate(R.layout.widget_account_mail_fail_layout, parent, false))
            }
            CardType.WARNING_WAS_TIED.ordinal -> {
                BlueWarningViewHolder(layoutInflater.inflate(R.layout.widget_blue_warning_layout, parent, false))
            }
            else -> SeparatorViewHolder(layoutInflater.inflate(R.layout.movements_recycler_view_separator, parent, false))
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // element and item are null for a null entry. Each binder below decides how it treats a
        // null item, and several cast it directly, which throws on null.
        val element = items?.get(position)
        val item = element?.elementItem
        // The BaseCardViewHolder branch comes first and catches the three Farc holders and both
        // mail-failure holders. SeparatorViewHolder matches no branch, so it is left as inflated.
        when (holder) {
            is BaseCardViewHolder -> {
                // Holders receive the adapter-wide state here rather than through their
                // constructors, so one holder instance can be rebound to any row of its type.
                holder.bind(item, settings, position, context, loggedIn, cdfLine, listener, this, showOtherLines)
            }
            is PaymentMethodViewHolder -> {
                bindPaymentMethodCard(holder, item)
            }
            is PaymentPendingViewHolder -> {
                bindPendingPaymentCard(holder, item)
            }
            is PaymentErrorViewHolder -> {
                bindPaymentErrorCard(holder, item, loggedIn)
            }
            is MovementsViewHolder -> {
                bindMovementsCard(holder, item)
            }
            is GenericRowViewHolder -> {
                bindGenericRow(holder, item)
            }
            is TitleViewHolder -> {
                bindTitle(holder, item)
            }
            is OtherLineErrorViewHolder -> {
                bindOtherLineError(holder, item)
            }
            is ApiErrorViewHolder -> {
                // The whole element is passed, not just elementItem, because the retry callback
                // needs the CardAccountItem itself.
                bindApiErrorCard(holder, element)
            }
            is SuspendedLineViewHolder -> {
                bindSuspendedLineCard(holder, item)
            }
            is LoginRequiredViewHolder -> {
                // Only the card type is passed, and this card's elementItem is never read.
                bindLoginRequiredCard(holder, element?.cardAccountType)
            }
            is BlueWarningViewHolder -> {
                bindBlueWarning(holder)
            }
        }
    }

    /**
     * The item parameter is not read. Text and button depend only on loggedIn: signed out, the
     * card offers login, and signed in, it opens the details screen.
     */
    private fun bindDetailsCard(holder: DetailsViewHolder, item: Any?, loggedIn: Boolean) {
        if (!loggedIn) {
            holder.description.text = context!!.getString(R.string.account_login_to_details)
            holder.detailsButton.text = context!!.getString(R.string.generic_enter)
            holder.detailsButton.setOnClickListener { listener?.onLoginAction() }
        } else {
            holder.description.text = context!!.getString(R.string.account_go_to_details_label)
            holder.detailsButton.text = context!!.getString(R.string.account_go_details)
            holder.detailsButton.setOnClickListener { listener?.onGoToDetails() }
        }
    }

    private fun bindOtherLineError(holder: OtherLineErrorViewHolder, item: Any?) {
        // elementItem must be a FarcOtherLineWrapper or the cast throws, even though the
        // signed-out branch below never reads it.
        val errorObject = item as FarcOtherLineWrapper
        holder.title.text = getBusinessMessage(context!!, "COLLECTION_OTHER_LINE_PROBLEMS", R.string.collection_other_line_problems)
        // Signed out, both problem groups are hidden and only the login button shows, whatever
        // flags the wrapper holds. The early return skips all of the signed-in setup.
        if (!loggedIn) {
            holder.subtitle.text = TextHelper.fromHtml(context!!.getString(R.string.account_multi_error_not_logged_sub_title))
            holder.debitsGroup.visibility = View.GONE
            holder.mdpGroup.visibility = View.GONE
            holder.notLoggedButton.visibility = View.VISIBLE
            holder.notLoggedButton.setOnClickListener {
                listener!!.onLoginAction()
            }
            return
        }
        holder.notLoggedButton.visibility = View.GONE
        holder.subtitle.text = getHtmlBusinessMessageByCode(context!!, "COLLECTION_OTHER_LINE_PROBLEMS_DETAILS", R.string.COLLECTION_OTHER_LINE_PROBLEMS_DETAILS)
        // Signed in, each group is shown only if its flag is set. billOtherCdfError reveals the
        // bills row that opens details, and mdpOtherCdfError reveals the payment-method row that
        // calls onPaymentsNotValid. With both flags false, only the title and subtitle remain.
        if (errorObject.billOtherCdfError) {
            holder.debitsGroup.visibility = View.VISIBLE
            holder.debitsView.setOnClickListener { listener!!.onGoToDetails() }
            holder.debitsDescription.text = getBusinessMessage(context!!, "COLLECTION_BILLS_NOT_VALID", R.string.COLLECTION_BILLS_NOT_VALID)
        } else {
            holder.debitsGroup.visibility = View.GONE
        }
        if (errorObject.mdpOtherCdfError) {
            holder.mdpGroup.visibility = View.VISIBLE
            holder.mdpView.setOnClickListener { listener!!.onPaymentsNotValid() }
            holder.mdpDescription.text = getBusinessMessage(context!!, "COLLECTION_PAYMENTS_NOT_VALID", R.string.COLLECTION_PAYMENTS_NOT_VALID)
        } else {
            holder.mdpGroup.visibility = View.GONE
        }
    }

    /**
     * Takes the context from the bound TextView, so it does not depend on the adapter's nullable
     * context. The resource string is resolved first and passed as the default to
     * getHtmlBusinessMessageOrDefault.
     */
    private fun bindBlueWarning(holder: BlueWarningViewHolder) = with(holder) {
        val context =
            text.context
        val fallback = context.getString(R.string.COLLECTION_ALERT_TIED_UNTIED)
        text.text = getHtmlBusinessMessageOrDefault(context, "COLLECTION_ALERT_TIED_UNTIED", fallback)
    }

    private fun bindLoginRequiredCard(holder: LoginRequiredViewHolder, cardType: CardType?) = with(holder) {
        // Title and subtitle depend on which login-required type the row is. Any other type leaves
        // the texts from the layout or from a previous bind in place.
        when (cardType) {
            CardType.DOCUMENTS_CARD_LOGIN_REQUIRED -> {
                title.text = getBusinessMessageOrDefault(context!!
                    , "COLLECTION_ACCOUNTING_DOCUMENTS_TITLE", context!!.getString(R.string.collection_accounting_documents_title))
                subtitle.text = getHtmlBusinessMessageOrDefault(context!!
                    , "COLLECTION_BILL_CTA_DISABLED_CREDENTIAL", context!!.getString(R.string.COLLECTION_BILL_CTA_DISABLED_CREDENTIAL))
            }
            CardType.MDP_CARD_LOGIN_REQUIRED -> {
                title.text = getBusinessMessageOrDefault(context!!, "COLLECTION_PAYMENT_METHOD", context!!.getString(R.string.collection_payment_method))
                subtitle.text = getHtmlBusinessMessageOrDefault(context!!, "COLLECTION_MDP_DISABLED_CREDENTIAL", context!!.getString(R.string.COLLECTION_MDP_DISABLED_CREDENTIAL))
            }
            else -> {
            }
        }

        // Wired for every card type, so even the else branch offers login.
        notLoggedButton.setOnClickListener {
            listener?.onLoginAction()
        }
    }

    /**
     * Texts come from business-message keys, with string resources as defaults. The item is cast
     * to IssueType only inside the click lambda, so a wrong type fails on tap rather than on bind.
     */
    private fun bindSuspendedLineCard(holder: SuspendedLineViewHolder, item: Any?) = with(holder) {
        title.text = getBusinessMessageOrDefault(context!!, "COLLECTION_SUSPENDED_LINE_CARD_TITLE", context!!.getString(R.string.COLLECTION_SUSPENDED_LINE_CARD_TITLE))
        subtitle.text = getHtmlBusinessMessageOrDefault(context!!, "COLLECTION_SUSPENDED_LINE_CARD_TEXT", context!!.getString(R.string.COLLECTION_SUSPENDED_LINE_CARD_TEXT))
        infoButton.text = getBusinessMessageOrDefault(context!!, "COLLECTION_SUSPENDED_LINE_CARD_CTA", context!!.getString(R.string.COLLECTION_SUSPENDED_LINE_CARD_CTA))
        infoButton.setOnClickListener { listener?.onSuspendedLineClick(item as IssueType) }
    }

    private fun bindApiErrorCard(holder: ApiErrorViewHolder, element: CardAccountItem?) = with(holder) {
        // A null element binds nothing and leaves the recycled views as they were. Otherwise
        // elementItem must be a DetailSection, which picks the error text, with the generic
        // message for any section not listed. The section is then passed back with the element to
        // onApiErrorRetry.
        if (element != null) {
            val state = element.elementItem as DetailSection
            description.text = getBusinessMessage(context!!, "COLLECTION_SERVICE_ERROR_CTA", R.string.collection_service_error_cta)
            errorDescription.text = when (state) {
                DetailSection.BILLING_EVENTS -> getBusinessMessage(context!!, "COLLECTION_BILLS_EVENTS_SERVICE_ERROR", R.string.COLLECTION_BILLS_EVENTS_SERVICE_ERROR)
                DetailSection.TIED_PAYMENT -> getBusinessMessage(context!!, "COLLECTION_DEBITS_SERVICE_ERROR", R.string.COLLECTION_DEBITS_SERVICE_ERROR)
                DetailSection.MDP_HISTORY -> getBusinessMessage(context!!, "COLLECTION_HISTORY_MDP_SERVICE_ERROR", R.string.COLLECTION_HISTORY_MDP_SERVICE_ERROR)
                DetailSection.BILLS -> getBusinessMessage(context!!, "COLLECTION_BILLS_SERVICE_ERROR", R.string.COLLECTION_BILLS_SERVICE_ERROR)
                DetailSection.MDP -> getBusinessMessage(context!!, "COLLECTION_RETRIEVE_MDP_SERVICE_ERROR", R.string.COLLECTION_RETRIEVE_MDP_SERVICE_ERROR)
                else -> getBusinessMessage(context!!, "COLLECTION_GENERIC_SERVICE_ERROR", R.string.COLLECTION_GENERIC_SERVICE_ERROR)
            }
            reloadButton.setOnClickListener { listener?.onApiErrorRetry(state, element) }
        }
    }

    private fun bindTitle(holder: TitleViewHolder, item: Any?) = with(holder) {
        // elementItem must be the title String itself; a null or any other type makes the cast
        // throw.
        title.text = item as String
    }

    private fun bindGenericRow(
        holder: GenericRowViewHolder,
        item: Any?
    ) {
        // elementItem must be a GenericRowModel. When the subtitle is null or empty, the
        // sub-description view is hidden and its text is left unchanged.
        val rowModel = item as GenericRowModel
        holder.description.text = rowModel.description
        val subtitle = rowModel.subtitle
        if (!subtitle.isNullOrEmpty()) {
            holder.subDescription.text = subtitle
        }
        holder.subDescription.visibility = if (!subtitle.isNullOrEmpty()) View.VISIBLE else View.GONE
        // The icon resource must resolve to a drawable or the !! throws. The drawable is wrapped
        // and tinted orange before being set, and a row tap reports the model's
        // genericRowModelType to onRowClick.
        val drawable = AppCompatResources.getDrawable(context!!, rowModel.icon)!!
        val wrapped = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(context!!, R.color.orange))
        holder.icon.setImageDrawable(wrapped)
        holder.row.setOnClickListener { listener?.onRowClick(rowModel.genericRowModelType) }
    }

    private fun bindMovementsCard(
        holder: MovementsViewHolder,
        item: Any?
    ) {

        // A null item returns early and keeps whatever movements the recycled holder showed last.
        if (item == null) {
            return
        }

        // Entries that are not TiedPaymentWrapper are dropped, and the rest are sorted newest
        // first by MovementComparator and cut to five. From eight movements, only the five latest
        // by periodStart are shown, and seeAllContainer reports onSeeAllMovements for the rest.
        val unorderedList = (item as List<*>).filterIsInstance<TiedPaymentWrapper>()
        val orderedList = unorderedList.sortedWith(MovementComparator()).take(5)

        with(holder) {
            // A new layout manager and adapter are attached on every bind. hideStatus is false, so
            // MovementAdapter shows each movement's status and needs its farcBillStatus to be
            // non-null.
            recycler.layoutManager = RecyclerViewCustomLinearLayoutManager(context)
            recycler.adapter = MovementAdapter(context, orderedList, false)
        }
        holder.seeAllContainer.setOnClickListener { listener?.onSeeAllMovements() }
    }

    private fun bindPaymentErrorCard(
        holder: PaymentErrorViewHolder,
        item: Any?,
        loggedIn: Boolean
    ) {
        // elementItem must be a Boolean. True shows the default-payment-method failure texts, and
        // false shows the warning about other lines' payment methods.
        val mdpNotValidData = item as Boolean
        if (mdpNotValidData) {
            holder.title.text = getBusinessMessage(holder.title.context, "COLLECTION_AUTOMATIC_PAYMENT_METHOD_KO", R.string.COLLECTION_AUTOMATIC_PAYMENT_METHOD_KO)
            holder.subtitle.text = getBusinessMessage(context!!, "COLLECTION_DEFAULT_MPD_KO", R.string.COLLECTION_DEFAULT_MPD_KO)
        } else {
            holder.title.text = getBusinessMessage(context!!, "COLLECTION_OTHER_LINES_MDP_WARNING_KO_TITLE", R.string.collection_other_lines_mdp_warning_ko_title)
            holder.subtitle.text = getHtmlBusinessMessageByCode(context!!, "COLLECTION_OTHER_LINES_MDP_WARNING_KO_MESSAGE", R.string.collection_other_lines_mdp_warning_ko_message)
        }
        // Only a signed-out user on the other-lines variant gets the enriched subtitle and a login
        // button. Every other case keeps the texts above and opens settings, so loggedIn false
        // with item true still goes to onSettingsAction.
        if (!loggedIn && !mdpNotValidData) {
            holder.subtitle.text = getHtmlBusinessMessageByCode(context!!,
                "COLLECTION_OTHER_LINES_MDP_WARNING_KO_MESSAGE_ENRICH", R.string.collection_other_lines_mdp_warning_ko_message_enrich)
            holder.editButton.text = context?.getString(R.string.generic_enter)
            holder.editButton.setOnClickListener { listener?.onLoginAction() }
        } else {
            holder.editButton.setOnClickListener { listener?.onSettingsAction() }
        }
    }

    /**
     * Starts from the raw card resource string, which stays the result for a null or other payment
     * type. Credit card and bank account each use their own business-message key. With a null
     * context the starting value is null.
     */
    private fun getPendingTitle(type: PaymentMethod?): String? {

        var string = context?.getString(R.string.collection_mdp_cdc_pending_title_dash)

        if (type == PaymentMethod.CREDIT_CARD) {
            string = getBusinessMessage(context!!, "COLLECTION_MDP_CDC_PENDING_TITLE_DASH", R.string.collection_mdp_cdc_pending_title_dash)
        } else if (type == PaymentMethod.BANK_ACCOUNT) {
            string = getBusinessMessage(context!!, "COLLECTION_MDP_RID_PENDING_TITLE_DASH", R.string.collection_mdp_rid_pending_title_dash)
        }

        return string
    }

    /**
     * Same selection as getPendingTitle, applied to the message: credit card and bank account get
     * their keyed messages, and anything else gets the card resource string.
     */
    private fun getPendingMessage(type: PaymentMethod?): String? {

        var string = context?.getString(R.string.collection_mdp_cdc_pending_message_dash)

        if (type == PaymentMethod.CREDIT_CARD) {
            string = getBusinessMessage(context!!, "COLLECTION_MDP_CDC_PENDING_MESSAGE_DASH", R.string.collection_mdp_cdc_pending_message_dash)
        } else if (type == PaymentMethod.BANK_ACCOUNT) {
            string = getBusinessMessage(context!!, "COLLECTION_MDP_RID_PENDING_MESSAGE_DASH", R.string.collection_mdp_rid_pending_message_dash)
        }

        return string
    }

    private fun bindPendingPaymentCard(
        holder: PaymentPendingViewHolder,
        item: Any?
    ) {

        // A null item returns early. Otherwise the item must be a GenericPaymentMethodModel, whose
        // paymentMethodType chooses both title and message.
        if (item == null) {
            return
        }

        item as GenericPaymentMethodModel

        holder.title.text = getPendingTitle(item.paymentMethodType)
        holder.subtitle.text = getPendingMessage(item.paymentMethodType)

        // The settings action is made visible on every bind and always opens settings.
        with(holder.settingsContainer) {
            visibility = View.VISIBLE

            setOnClickListener {
                listener?.onSettingsAction()
            }
        }
    }

    private fun bindPaymentMethodCard(
        holder: PaymentMethodViewHolder,
        item: Any?
    ) {

        // A null item returns early; otherwise the item must be a GenericPaymentMethodModel.
        if (item == null) {
            return
        }

        item as GenericPaymentMethodModel

        holder.cardTitle.text = getBusinessMessageOrDefault(context!!, "COLLECTION_PAYMENT_METHOD", context!!.getString(R.string.collection_payment_method))

        // Credit card and bank account show the last four digits and the settings container.
        // Postal bill hides that text and shows the separate settings action instead. Other types
        // leave these views as they were.
        when (item.paymentMethodType) {
            PaymentMethod.CREDIT_CARD -> {

                holder.networkIcon.setImageResource(cardIconForCard(item.ccNetworkType))
                holder.paymentMethodType.text = context?.getString(R.string.profile_credit_card)
                holder.paymentMethodText.text = context?.getString(R.string.metodo_di_pagamento_carta, item.getLastFourDigits())
                holder.goToSettingsContainer.visibility = View.VISIBLE
            }

            PaymentMethod.BANK_ACCOUNT -> {

                holder.networkIcon.setImageResource(R.drawable.icon_cc)
                holder.paymentMethodType.text = context?.getString(R.string.select_saved_pm_tied_iban_title)
                holder.paymentMethodText.text = context?.getString(R.string.metodo_di_pagamento_conto, item.getLastFourDigits())
                holder.goToSettingsContainer.visibility = View.VISIBLE
            }

            PaymentMethod.POSTAL_BILL -> {

                holder.networkIcon.setImageResource(R.drawable.ic_postal_bill)
                holder.paymentMethodType.text = context?.getString(R.string.select_saved_pm_tied_postal_title)
                holder.paymentMethodText.hideView()
                holder.goToMdpSettingsAction.visibility = View.VISIBLE
            }

            else -> {
            }
        }

        // With editing disabled, the overlay is shown and no listener is set. Otherwise the
        // overlay is removed, and a settings listener goes on whichever of the two actions is
        // visible at this point, as set by the branch above.
        when (item.editableDisabled) {

            true -> {

                holder.settingsDisabledLayer.visibility = View.VISIBLE
            }

            false -> {
                holder.settingsDisabledLayer.visibility = View.GONE
                holder.goToMdpSettingsAction.takeIf { it.isVisible() }?.setOnClickListener { listener?.onSettingsAction() }
                holder.goToSettingsContainer.takeIf { it.isVisible() }?.setOnClickListener { listener?.onSettingsAction() }
            }
        }
    }

    /**
     * Zero when the list is null.
     */
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Rebinds every row, for changes made inside the current list or its items rather than a new
     * list.
     */
    fun update() {
        notifyDataSetChanged()
    }

    // Orders movements by period start, newest first
    class MovementComparator : Comparator<TiedPaymentWrapper> {
        override fun compare(o1: TiedPaymentWrapper, o2: TiedPaymentWrapper): Int {
            // o2 is passed before o1 to reverse the order. String order matches date order only
            // because periodStart is yyyy-MM-dd, as MovementAdapter parses it.
            return ComparisonUtils.compareStrings(o2.tiedPayment.periodStart, o1.tiedPayment.periodStart)
        }
    }

    /**
     * Receives the cards' user actions. The adapter and holders call these methods from click
     * listeners, passing along the bill, status, section, item or address involved.
     */
    interface CardActionListener {
        fun onGoToDetails()
        fun onGoToSeeAll()
        fun onOpenDetails()
        fun onSeeAllMovements()
        fun onPaymentsNotValid()
        fun onBillPay(bill: FarcBill)
        fun onBillPreview(bill: FarcBill)
        fun onBillDownload(bill: FarcBill)
        fun onBillDetailsOpen(bill: FarcBill)
        fun onBillStatusTap(status: PaymentStatus)
        fun onApiErrorRetry(category: DetailSection, cardAccountItem: CardAccountItem)
        fun onRowClick(type: UsageDetailTab)
        fun onSuspendedLineClick(issue: IssueType)
        fun onMdpPendingClick()
        fun onSettingsAction()
        fun onLoginAction()
        fun onFailRetry()
        fun onKoEvent(isMail: Boolean, value: String, status: LineStatus)
        fun onLoginRequired()
    }

    /**
     * Base for holders that bind themselves: onBindViewHolder calls bind with the full adapter
     * state, and each subclass uses what it needs. It also turns lists of yyyy-MM-dd dates into
     * month-and-year text for the bill cards.
     */
    abstract class BaseCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Orders the dates of one year in formatDates before their month names are collected.
         */
        class StringOrderComparator : Comparator<String> {
            override fun compare(s1: String, s2: String): Int {
                return ComparisonUtils.compareStrings(s1, s2)
            }
        }

        /**
         * item is the row's untyped elementItem, and each subclass casts it to its own type, so a
         * mismatched card type throws in bind.
         */
        abstract fun bind(
            item: Any?,
            settings: Line?,
            position: Int,
            context: Context?,
            loggedIn: Boolean,
            cdfLines: ArrayList<Pair<String, String>>,
            listener: CardActionListener?,
            adapter: RecyclerView.Adapter<in RecyclerView.ViewHolder>,
            showOtherLines: Boolean
        )

        // Groups the dates by year and lists the distinct months of each year, followed by the year.
        fun formatDates(dateArrayList: ArrayList<String>, context: Context?): String {

            // list keeps the first date seen for each distinct year, one entry per year. Dates
            // that fail to parse all share the year "-" and so form a single bucket.
            val list = arrayListOf<String>()
            val set = HashSet<String>()

            for (date in dateArrayList) {
                if (set.add(formatYear(date))) {
                    list.add(date)
                }
            }

            // Sorted ascending by the year string, which matches numeric order for four-digit
            // years.
            val ordered = list.sortedWith { o1, o2 -> compareValues(formatYear(o1), formatYear(o2)) }

            var output = ""

            for (year in ordered) {

                // The dates of a year are found by substring match on the year text. They are then
                // ordered and reduced to the first date of each distinct month name.
                val filteredArrayForYear: List<String> = dateArrayList.filter {
                    it.contains(formatYear(year), false)
                }
                val ordered: List<String> = filteredArrayForYear.sortedWith(StringOrderComparator())
                val filter = HashSet<String>()
                val unique: MutableList<String> = ArrayList()
                for (month in ordered) {
                    if (filter.add(formatMonth(month))) {
                        unique.add(month)
                    }
                }

                // Months of a year are joined with ", " and generic_and. With more than two
                // months, the second to last is followed by generic_and and every other month by
                // ", ". If generic_and is "and", January, February and March become "January,
                // February and March, ", which the trim below turns into "January, February and
                // March" followed by " 2023, ".
                for (i in unique.indices) {
                    var subst = ""
                    if (unique.size > 2) {
                        if (i == unique.size - 2) {
                            subst = formatMonth(unique[i]).plus(" " + context?.getString(R.string.generic_and) + " ")
                        } else {
                            subst = formatMonth(unique[i]).plus(", ")
                        }
                    } else {
                        subst = formatMonth(unique[i]).plus(" " + context?.getString(R.string.generic_and) + " ")
                    }
                    output = output.plus(subst)
                }

                // When exactly two years exist and each has a single date, the year is followed by
                // generic_and instead of ", ", joining the two years into one phrase. Otherwise
                // each year ends with ", ".
                if (!TextUtils.isEmpty(output)) {
                    if (list.size == 2) {
                        val filteredArray1: List<String> = dateArrayList.filter {
                            it.contains(formatYear(list[0]), false)
                        }
                        if (filteredArray1.size == 1) {
                            val filteredArray2: List<String> = dateArrayList.filter {
                                it.contains(formatYear(list[1]), false)
                            }
                            if (filteredArray2.size == 1) {
                                output = output.substring(0, output.length - 2) + " " + formatYear(year) + " " + context?.getString(R.string.generic_and) + " "
                                continue
                            }
                        }
                    }
                    // Removes the two characters after the last month, then appends the year and
                    // ", " so the next year can follow.
                    output = output.substring(0, output.length - 2)
                    output = output + " " + formatYear(year) + ", "
                }
            }

            // The final trim drops the trailing two characters of the last year. With no dates, or
            // none producing text, the result is empty.
            return if (TextUtils.isEmpty(output)) {
                ""
            } else {
                output.substring(0, output.length - 2)
            }
        }

        /**
         * Parses yyyy-MM-dd in the Europe/Rome zone and returns the month name in the default
         * locale with its first letter capitalized. For example, "2023-03-05" gives "March" in
         * English. Any parse failure is swallowed and returns "-".
         */
        private fun formatMonth(billDate: String): String {
            var year = "-"
            try {
                val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ITALY)
                sdf.timeZone = TimeZone.getTimeZone("Europe/Rome")
                val cal = Calendar.getInstance()
                cal.time = sdf.parse(billDate)
                val date = SimpleDateFormat("MMMM").format(cal.time)
                year = date.capitalize()
            } catch (e: Exception) {
            }
            return year
        }

        /**
         * Uses the same parse as formatMonth and returns the calendar year as text, so
         * "2023-03-05" gives "2023"; a failure returns "-".
         */
        private fun formatYear(billDate: String): String {
            var year = "-"
            try {
                val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ITALY)
                sdf.timeZone = TimeZone.getTimeZone("Europe/Rome")
                val cal = Calendar.getInstance()
                cal.time = sdf.parse(billDate)
                year = cal.get(Calendar.YEAR).toString() + ""
            } catch (e: Exception) {
            }
            return year
        }
    }

    /**
     * Bill card used for the PRE_BILL_CARD and PRE_VERIFYING_BILL_CARD types here, and as the
     * fallback in AccountCardAdapter. A single bill shows its amount, number, status band, buttons
     * and expandable details, while several bills collapse to a dated summary with one details
     * button. Views hidden by one branch are shown again by the other, because the same holder is
     * recycled between both kinds of rows.
     */
    class FarcCardViewHolder(view: View) : BaseCardViewHolder(view) {
        var paymentDate: TextView = view.findViewById(R.id.payment_date)
        var moreMonth: TextView = view.findViewById(R.id.more_month)
        var paymentId: TextView = view.findViewById(R.id.payment_id)
        var paymentIdValue: TextView = view.findViewById(R.id.payment_id_value)
        var paymentAmount: TextView = view.findViewById(R.id.payment_amount)
        var paymentAmountValue: TextView = view.findViewById(R.id.payment_amount_value)
        var billsRecycler: RecyclerView = view.findViewById(R.id.recyclerView2)
        var firstButton: Button = view.findViewById(R.id.first_button)
        var secondButton: Button = view.findViewById(R.id.second_button)
        var showMoreImage: ImageView = view.findViewById(R.id.show_more_image)
        var disclaimer: TextView = view.findViewById(R.id.disclaimer)
        var statusText: TextView = view.findViewById(R.id.textView17)
        var statusIcon: ImageView = view.findViewById(R.id.imageView7)
        var paymentThisLine: TextView = view.findViewById(R.id.payment_this_line)
        var paymentOtherLine: TextView = view.findViewById(R.id.payment_other_line)
        var paymentOtherLineValue: TextView = view.findViewById(R.id.payment_other_line_value)
        var containerCard: ConstraintLayout = view.findViewById(R.id.container_card)
        var details: LinearLayout = view.findViewById(R.id.details)
        var separator: View = view.findViewById(R.id.separator)
        var separator1: View = view.findViewById(R.id.separator1)
        var separator2: View = view.findViewById(R.id.separator2)
        var affectedLineLabel: TextView = view.findViewById(R.id.affected_line_label)
        var affectedLineValue: TextView = view.findViewById(R.id.affected_line_value)

        /**
         * Returns the line ids whose cdf matches exactly (case-sensitive), joined by
         * Utils.concatLineIdList, or "" if none match. The label is singular only for exactly
         * one match and plural otherwise, including zero. A null cdf returns "" and leaves the
         * label as it was.
         */
        fun getAffectedLineId(cdfLines: ArrayList<Pair<String, String>>, cdf: String?, context: Context?): String {
            var output = ""
            if (cdf != null) {
                val filteredArray = cdfLines.filter { it.first.equals(cdf, false) }
                if (filteredArray.isNotEmpty()) {
                    output = concatAffectedLineIds(filteredArray)
                }
                with(affectedLineLabel) {
                    if (filteredArray.isNotEmpty() && filteredArray.size == 1) {
                        text = context!!.getString(R.string.account_affected_line)
                    } else {
                        text = context!!.getString(R.string.account_affected_lines)
                    }
                }
            }
            return output
        }

        /**
         * Keeps the line id, the second value of each pair, in order, and leaves the joining
         * format to Utils.concatLineIdList.
         */
        private fun concatAffectedLineIds(filteredArray: List<Pair<String, String>>): String {

            val lineIds = ArrayList<String>()
            for (pair in filteredArray) {
                lineIds.add(pair.second)
            }
            val output: String = Utils.concatLineIdList(lineIds)

            return output
        }

        override fun bind(
            item: Any?,
            settings: Line?,
            position: Int,
            context: Context?,
            loggedIn: Boolean,
            cdfLines: ArrayList<Pair<String, String>>,
            listener: CardActionListener?,
            adapter: RecyclerView.Adapter<in RecyclerView.ViewHolder>,
            showOtherLines: Boolean
        ) {

            // elementItem must be a FarcWrapper, and farcBillList must not be empty, because a
            // list of zero bills takes the multi-bill branch, which reads bills[0].
            val farcWrapper: FarcWrapper = item as FarcWrapper
            val bills = farcWrapper.farcBillList

            if (bills.size == 1) {

                // Restores views that the multi-bill branch hides, since this holder may last have
                // shown a multi-bill row.
                separator1.visibility = View.VISIBLE
                moreMonth.visibility = View.GONE
                paymentAmount.visibility = View.VISIBLE
                paymentAmountValue.visibility = View.VISIBLE
                separator.visibility = View.VISIBLE
                showMoreImage.visibility = View.VISIBLE

                // The red band and the disclaimer are the defaults; the VERIFYING and PAID
                // branches below replace the band and hide the disclaimer.
                containerCard.setBackgroundResource(R.drawable.right_red_band)
                // context!! here also smart-casts context to non-null for the rest of this branch.
                disclaimer.text = getHtmlBusinessMessageOrDefault(context!!, "COLLECTION_PAY_DESCRIPTION_CCX_PP_PROOF", context.getString(R.string.collection_pay_description_ccx_pp_proof))
                disclaimer.setOnClickListener { listener?.onLoginRequired() }

                val farcBill = bills[0]

                // A null or empty otherLine picks the single-line text; VERIFYING and PAID replace
                // this text below.
                if (TextUtils.isEmpty(farcBill.otherLine)) {
                    statusText.text = context.getString(R.string.account_single_not_payed)
                } else {
                    statusText.text = context.getString(R.string.account_not_payed_more_line)
                }

                // All of this bill's due dates become one capitalized phrase; the multi-bill
                // branch does not capitalize.
                paymentDate.text = formatDates(farcBill.realDueDateList, context).capitalize()

                paymentId.text = getBusinessMessageOrDefault(context, "COLLECTION_IDENTIFIER", context.getString(R.string.collection_identifier))
                paymentIdValue.text = farcBill.billNumber

                val amount = context.resources.getString(R.string.account_documents_amount_format)
                // The amount due is formatted to two decimals and placed in the shared amount
                // format string.
                paymentAmountValue.text = String.format(amount, AppUtils.formatTwoDecimals(farcBill.getAmountDue2()))

                // getAffectedLineId also sets the label to singular or plural, so it runs only
                // when the affected-line views are shown.
                if (showOtherLines) {
                    affectedLineValue.visibility = View.VISIBLE
                    affectedLineLabel.visibility = View.VISIBLE

                    val affectedLineId = getAffectedLineId(cdfLines, farcBill.cdf, context)
                    affectedLineValue.text = affectedLineId
                } else {
                    affectedLineValue.visibility = View.GONE
                    affectedLineLabel.visibility = View.GONE
                }

                // resolveStatus picks the look. VERIFYING is gray, with the icon opening details.
                // PAID is green, with a done icon and no buttons. Any other status stays red and
                // shows the pay or download buttons.
                when (farcBill.resolveStatus()) {
                    PaymentStatus.VERIFYING -> {
                        disclaimer.visibility = View.GONE
                        firstButton.visibility = View.GONE
                        secondButton.visibility = View.GONE
                        containerCard.setBackgroundResource(R.drawable.right_gray_band)

                        statusText.text = context.getString(R.string.account_status_verify)
                        statusText.setTextColor(Color.BLACK)
                        paymentDate.setTextColor(Color.BLACK)
                        statusIcon.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.MULTIPLY)

                        statusIcon.setOnClickListener { listener?.onOpenDetails() }
                        separator2.visibility = View.GONE
                    }

                    PaymentStatus.PAID -> {

                        disclaimer.visibility = View.GONE
                        firstButton.visibility = View.GONE
                        secondButton.visibility = View.GONE
                        separator2.visibility = View.GONE

                        containerCard.setBackgroundResource(R.drawable.right_green_band)
                        statusText.text = context.resources.getString(R.string.account_documents_paid_status)
                        statusText.setTextColor(Color.BLACK)
                        paymentDate.setTextColor(Color.BLACK)
                        statusIcon.setImageResource(R.drawable.ic_chat_done)
                        statusIcon.clearColorFilter()
                    }

                    else -> {
                        separator2.visibility = View.VISIBLE
                        disclaimer.visibility = View.VISIBLE
                        containerCard.setBackgroundResource(R.drawable.right_red_band)
                        statusIcon.setColorFilter(ContextCompat.getColor(context, R.color.red_alert), PorterDuff.Mode.MULTIPLY)
                        statusIcon.setImageResource(R.drawable.icon_error)
                        statusText.setTextColor(ContextCompat.getColor(context, R.color.red_alert))

                        // When proofOfPayment is false, both buttons show: the outlined first
                        // calls onBillPay and the second calls onBillDownload. Otherwise only the
                        // filled first button shows, with account_pay, and it calls
                        // onBillDownload. The second button is then INVISIBLE, so it still takes
                        // its space.
                        if (farcBill.proofOfPayment == false) {
                            firstButton.setText(R.string.account_payed_button)
                            firstButton.setBackgroundResource(R.drawable.wind_button_background_empty_accent)
                            firstButton.visibility = View.VISIBLE
                            firstButton.setTextColor(ContextCompat.getColor(context, R.color.purple))

                            firstButton.setOnClickListener { listener?.onBillPay(farcBill) }

                            secondButton.visibility = View.VISIBLE
                            secondButton.setOnClickListener { listener?.onBillDownload(farcBill) }
                        } else {
                            secondButton.visibility = View.INVISIBLE
                            firstButton.setText(R.string.account_pay)
                            firstButton.setTextColor(ContextCompat.getColor(context, R.color.white))
                            firstButton.setBackgroundResource(R.drawable.button_rounded_purple)
                            firstButton.visibility = View.VISIBLE
                            firstButton.setOnClickListener { listener?.onBillDownload(farcBill) }
                        }
                    }
                }

                // Counts how many lines share this bill's cdf. With zero or one, the card expands
                // in place. With two or more, for example a cdf on three lines, the arrow and
                // amount open onBillPreview instead.
                val farcList = cdfLines.filter { (cdf) -> cdf == farcBill.cdf }

                if (farcList.size <= 1) {

                    // Expansion comes from farcWrapper.open, so a rebound or recycled row shows
                    // the state last chosen for this bill group.
                    if (farcWrapper.open) {
                        details.visibility = View.VISIBLE
                        showMoreImage.setImageResource(R.drawable.group_indicator_arrow_up)
                    } else {
                        details.visibility = View.GONE
                        showMoreImage.setImageResource(R.drawable.group_indicator_arrow_down)
                    }

                    // The toggle flips the wrapper flag and updates the views directly, without
                    // notifying the adapter.
                    val toggleDetailsListener = View.OnClickListener {
                        farcWrapper.open = !farcWrapper.open
                        if (farcWrapper.open) {
                            details.visibility = View.VISIBLE
                            showMoreImage.setImageResource(R.drawable.group_indicator_arrow_up)
                        } else {
                            details.visibility = View.GONE
                            showMoreImage.setImageResource(R.drawable.group_indicator_arrow_down)
                        }
                    }

                    paymentAmountValue.setOnClickListener(toggleDetailsListener)

                    showMoreImage.setOnClickListener(toggleDetailsListener)

                    // Only the wrapper's movements with this bill's number are listed. With none,
                    // or a null list, the this-line row shows instead; otherwise a nested
                    // MovementAdapter lists them with status hidden.
                    val filterInternalList = farcWrapper.list?.filter {
                        it.tiedPayment.billNumber == farcBill.billNumber
                    }

                    if (filterInternalList.isNullOrEmpty()) {
                        paymentOtherLine.visibility = View.GONE
                        paymentOtherLineValue.visibility = View.GONE
                        separator1.visibility = View.VISIBLE
                        paymentThisLine.visibility = View.VISIBLE
                    } else {
                        separator1.visibility = View.GONE
                        billsRecycler.layoutManager = RecyclerViewCustomLinearLayoutManager(context)
                        billsRecycler.adapter = MovementAdapter(context, filterInternalList, true)
                    }

                    // sharedFarc false hides the other-lines row. A null settings fails that check
                    // and falls through to the next one. Signed-in users then get a status icon
                    // that opens the full list, replacing the VERIFYING listener set above, and
                    // signed-out users get a login prompt in the other-lines row.
                    if (settings?.sharedFarc == false) {
                        paymentOtherLineValue.visibility = View.GONE
                        paymentOtherLine.visibility = View.GONE
                    } else if (loggedIn) {
                        statusIcon.setOnClickListener {
                            listener?.onGoToSeeAll()
                        }
                    } else {
                        paymentOtherLineValue.visibility = View.VISIBLE
                        paymentOtherLine.visibility = View.VISIBLE
                        paymentOtherLine.text = context.getString(R.string.account_other_lines)
                        paymentOtherLineValue.text = TextHelper.fromHtml(context.getString(R.string.account_login_to_otherline))
                        paymentOtherLineValue.setOnClickListener {
                            listener?.onLoginAction()
                        }
                    }
                } else {

                    // For a shared cdf, details stay collapsed, and both the amount and the arrow
                    // open the bill preview.
                    details.visibility = View.GONE
                    showMoreImage.setImageResource(R.drawable.ic_arrow_purple_right)
                    val previewListener = View.OnClickListener { listener?.onBillPreview(farcBill) }
                    paymentAmountValue.setOnClickListener(previewListener)
                    showMoreImage.setOnClickListener(previewListener)
                }
            } else {

                // Several bills: the single-bill fields and the details panel are hidden, and the
                // due dates of all bills are merged into one phrase.
                moreMonth.visibility = View.VISIBLE
                paymentAmount.visibility = View.GONE
                paymentAmountValue.visibility = View.GONE
                separator.visibility = View.GONE
                showMoreImage.visibility = View.GONE
                details.visibility = View.GONE
                paymentOtherLineValue.visibility = View.GONE
                paymentOtherLine.visibility = View.GONE

                paymentThisLine.visibility = View.GONE
                val listDate: ArrayList<String> = arrayListOf()

                for (farcBill in bills) {
                    listDate.addAll(farcBill.realDueDateList)
                }
                paymentDate.text = formatDates(listDate, context)
                secondButton.visibility = View.INVISIBLE

                firstButton.setText(R.string.account_go_details)
                firstButton.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                firstButton.setBackgroundResource(R.drawable.button_rounded_purple)
                firstButton.visibility = View.VISIBLE
                // The button and the status look below follow only the first bill's status, which
                // the button reads again at tap time.
                firstButton.setOnClickListener { listener?.onBillStatusTap(bills[0].resolveStatus()) }

                // VERIFYING and PAID switch to the gray or green band. Any other status keeps the
                // red band, picks its text from the first bill's otherLine, and shows the HTML
                // summary text.
                when (bills[0].resolveStatus()) {
                    PaymentStatus.VERIFYING -> {
                        containerCard.setBackgroundResource(R.drawable.right_gray_band)
                        paymentAmount.text = context.getString(R.string.account_bills_amount_do)
                        statusText.text = context.getString(R.string.account_status_verify_many_bills)
                        statusText.setTextColor(Color.BLACK)
                        paymentDate.setTextColor(Color.BLACK)
                        moreMonth.text = getBusinessMessageOrDefault(context, "COLLECTION_OTHER_CDF_CARD_TEXT_IN_VERIFICA", context.getString(R.string.collection_other_cdf_card_text_in_verifica))
                        statusIcon.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.MULTIPLY)
                        statusIcon.setOnClickListener { listener?.onOpenDetails() }
                    }

                    PaymentStatus.PAID -> {
                        containerCard.setBackgroundResource(R.drawable.right_green_band)
                        paymentAmount.text = context.getString(R.string.account_bills_amount_do)
                        statusText.text = context.resources.getString(R.string.account_documents_paid_status)
                        statusText.setTextColor(Color.BLACK)
                        paymentDate.setTextColor(Color.BLACK)
                        moreMonth.text = getBusinessMessageOrDefault(context, "COLLECTION_OTHER_CDF_CARD_TEXT_IN_VERIFICA", context.getString(R.string.collection_other_cdf_card_text_in_verifica))
                        statusIcon.setImageResource(R.drawable.ic_chat_done)
                    }

                    else -> {
                        if (TextUtils.isEmpty(bills[0].otherLine)) {
                            statusText.text = context.getString(R.string.account_not_payed)
                        } else {
                            statusText.text = context.getString(R.string.account_not_payed_more_line)
                        }
                        containerCard.setBackgroundResource(R.drawable.right_red_band)
                        moreMonth.text = getHtmlBusinessMessageOrDefault(context, "COLLECTION_OTHER_CDF_CARD_TEXT", context.getString(R.string.collection_other_cdf_card_text))
                    }
                }
            }
        }
    }

    /**
     * Shared base for the post-paid bill cards. bind casts the item to FarcWrapper and hands its
     * bill list to bindFarcList, whose subclass version decides between one-bill and many-bill
     * layouts. The one-bill path goes through bindFarcWrapper, which fills the header and the
     * expandable id, period and release details from the first bill before a subclass adds its own
     * section.
     */
    abstract class FarcPostBaseViewHolder(view: View) : BaseCardViewHolder(view) {

        protected var regularText: TextView = view.findViewById(R.id.card_farc_post_regular_text)
        protected var boldText: TextView = view.findViewById(R.id.card_farc_post_bold_text)
        protected var paidImage: ImageView = view.findViewById(R.id.card_farc_post_paid_image)
        var openCloseImage: ImageView = view.findViewById(R.id.card_farc_post_open_close_description)
        var expiryDate: TextView = view.findViewById(R.id.card_farc_post_expiry_date)

        private var details: ConstraintLayout = view.findViewById(R.id.card_farc_post_details)
        var insideDownloadButton: Button = view.findViewById(R.id.inside_bill_download_widget)

        var billIdGroup: Group = view.findViewById(R.id.bill_id_group)
        private var billIdValue: TextView = view.findViewById(R.id.bill_id_value)
        private var billPeriodValue: TextView = view.findViewById(R.id.bill_period_value)
        private var billReleaseValue: TextView = view.findViewById(R.id.bill_release_value)

        override fun bind(
            item: Any?,
            settings: Line?,
            position: Int,
            context: Context?,
            loggedIn: Boolean,
            cdfLines: ArrayList<Pair<String, String>>,
            listener: CardActionListener?,
            adapter: RecyclerView.Adapter<in RecyclerView.ViewHolder>,
            showOtherLines: Boolean
        ) {
            val farcWrapper = item as FarcWrapper

            val billList = farcWrapper.farcBillList

            bindFarcList(billList, farcWrapper, context, listener, cdfLines)
        }

        /**
         * Makes the four header views visible again, because the many-bill layout hides some of
         * them on a recycled holder. Then it fills the expiry date and the details from the first
         * bill.
         */
        protected fun bindBillHeader(farcWrapper: FarcWrapper, context: Context?) {

            val farcBill = farcWrapper.farcBillList[0]

            regularText.visibility = View.VISIBLE
            boldText.visibility = View.VISIBLE
            expiryDate.visibility = View.VISIBLE
            openCloseImage.visibility = View.VISIBLE

            expiryDate.text = getExpiryDateText(farcBill, context)

            bindBillDetails(farcWrapper, context)
        }

        /**
         * Reads only the first bill, so the list must not be empty.
         */
        private fun bindBillDetails(farcWrapper: FarcWrapper, context: Context?) {

            val farcBill = farcWrapper.farcBillList[0]

            billIdValue.text = farcBill.billNumber
            billPeriodValue.text = getPeriodText(farcBill, context)
            billReleaseValue.text = getReleaseDateText(farcBill)

            // The arrow and details follow the FarcWrapper's open state, also on a recycled row.
            fun showOpenState() {
                if (farcWrapper.open) {
                    openCloseImage.setImageResource(R.drawable.group_indicator_arrow_up)
                    details.visibility = View.VISIBLE
                } else {
                    openCloseImage.setImageResource(R.drawable.group_indicator_arrow_down)
                    details.visibility = View.GONE
                }
            }
            showOpenState()

            // A tap flips the wrapper's flag and reapplies it to this holder without notifying the
            // adapter.
            openCloseImage.setOnClickListener {
                farcWrapper.open = !farcWrapper.open
                showOpenState()
            }
        }

        /**
         * Subclasses override this and call super first, so the header is bound before their own
         * views.
         */
        protected open fun bindFarcWrapper(farcWrapper: FarcWrapper, context: Context?, listener: CardActionListener?) {
            bindBillHeader(farcWrapper, context)
        }

        /**
         * Each subclass decides here how many bills it shows and whether the one-bill path
         * applies.
         */
        abstract fun bindFarcList(
            farcBillList: ArrayList<FarcBill>,
            farcWrapper: FarcWrapper,
            context: Context?,
            listener: CardActionListener?,
            cdfLines: ArrayList<Pair<String, String>>
        )

        private fun getExpiryDateText(farcBill: FarcBill, context: Context?): String {
            // Converts dueDate from yyyy-MM-dd to dd/MM/yyyy, so "2024-03-31" shows as
            // "31/03/2024" inside the expiry format string.
            val postBillExpiryDate = DateTimeHelper.convertDateFormat(farcBill.dueDate, "yyyy-MM-dd", "dd/MM/yyyy")
            return String.format(context!!.resources.getString(R.string.account_card_post_expiry_date), postBillExpiryDate)
        }

        private fun getPeriodText(farcBill: FarcBill, context: Context?): String {
            // The start shows as dd/MM and the end with its year, so 2024-02-01 to 2024-02-29
            // becomes "01/02", the separator string, then "29/02 2024". If either converted value
            // is null or empty, the generic empty value is shown instead.
            val startDate = DateTimeHelper.convertDateFormat(farcBill.billCompetenceStartDate, "yyyy-MM-dd", "dd/MM")
            val endDate = DateTimeHelper.convertDateFormat(farcBill.billCompetenceEndDate, "yyyy-MM-dd", "dd/MM yyyy")
            var period = context!!.resources.getString(R.string.generic_empty_value)
            if (!startDate.isNullOrEmpty() && !endDate.isNullOrEmpty()) {
                period = "$startDate ${context.resources.getString(R.string.account_card_post_empty_value)} $endDate"
            }
            return period
        }

        private fun getReleaseDateText(farcBill: FarcBill): String {
            // trxDate is converted from yyyy-MM-dd to dd/MM/yyyy.
            val postBillReleaseDate: String = DateTimeHelper.convertDateFormat(farcBill.trxDate, "yyyy-MM-dd", "dd/MM/yyyy")
            return postBillReleaseDate
        }
    }

    /**
     * Post card for the POST_NOT_PAID_BILL_CARD and POST_VERIFYING_BILL_CARD types. One bill gets
     * the full header, status, amount and pay buttons. Several bills get a status line, their
     * merged due dates and a single details button.
     */
    class FarcPostCardViewHolder(view: View) : FarcPostBaseViewHolder(view) {

        private var postContainer: ConstraintLayout = view.findViewById(R.id.card_farc_post_container)
        private var postHeader: ConstraintLayout = view.findViewById(R.id.card_farc_post_header)
        private var postBillStatus: TextView = view.findViewById(R.id.card_farc_post_bill_status)
        private var postBillStatusImage: ImageView = view.findViewById(R.id.card_farc_post_bill_status_image)
        private var postHeaderSeparator: View = view.findViewById(R.id.card_farc_post_header_separator)

        private var postButtons: ConstraintLayout = view.findViewById(R.id.card_farc_post_buttons)
        private var postFirstButton: Button = view.findViewById(R.id.card_farc_post_first_button)
        private var postSecondButton: Button = view.findViewById(R.id.card_farc_post_second_button)
        private var postButtonsSeparator: View = view.findViewById(R.id.card_farc_post_buttons_separator)

        /**
         * Hides the bold amount and the expand arrow, which only the one-bill layout uses. Status
         * and button follow the first bill, and cdfLines is not read.
         */
        private fun bindMultipleBills(
            farcWrapper: FarcWrapper,
            cdfLines: ArrayList<Pair<String, String>>,
            context: Context?, listener: CardActionListener?
        ) {

            postHeader.visibility = View.VISIBLE
            regularText.visibility = View.VISIBLE
            boldText.visibility = View.GONE
            expiryDate.visibility = View.VISIBLE
            openCloseImage.visibility = View.GONE

            val farcBillList = farcWrapper.farcBillList
            val farcBill = farcBillList[0]

            bindPostStatus(farcBill, context!!, true)
            bindGoToDetails(farcBill, context, listener)

            regularText.text = getMultiBillDate(farcBillList, context)

            // TO_PAY shows the HTML to-pay text, and every other status shows the verification
            // text.
            expiryDate.text = when (farcBill.resolveStatus()) {
                PaymentStatus.TO_PAY -> {
                    getHtmlBusinessMessageOrDefault(context, "COLLECTION_OTHER_CDF_CARD_TEXT", context.getString(R.string.collection_other_cdf_card_text))
                }
                else -> {
                    getBusinessMessageOrDefault(context, "COLLECTION_OTHER_CDF_CARD_TEXT_IN_VERIFICA", context.getString(R.string.collection_other_cdf_card_text_in_verifica))
                }
            }
        }

        /**
         * Flattens all bills' due dates in bill order and lets formatDates group them by year.
         */
        private fun getMultiBillDate(bills: ArrayList<FarcBill>, context: Context?): CharSequence {
            val listDate = arrayListOf<String>()
            for (bill in bills) {
                for (date in bill.realDueDateList) {
                    listDate.add(date)
                }
            }
            val dateText = formatDates(listDate, context)
            return dateText
        }

        /**
         * Same rule as in FarcCardViewHolder. proofOfPayment false shows the pay and download
         * buttons. Anything else shows one filled button that calls onBillDownload, with the
         * second button INVISIBLE.
         */
        private fun bindPayButtons(
            farcBill: FarcBill,
            context: Context?,
            listener: CardActionListener?
        ) {

            if (farcBill.proofOfPayment == false) {
                postFirstButton.setText(R.string.account_payed_button)
                postFirstButton.setBackgroundResource(R.drawable.wind_button_background_empty_accent)
                postFirstButton.visibility = View.VISIBLE
                postFirstButton.setTextColor(ContextCompat.getColor(context!!, R.color.purple))
                postFirstButton.setOnClickListener { listener?.onBillPay(farcBill) }

                postSecondButton.visibility = View.VISIBLE
                postSecondButton.setOnClickListener { listener?.onBillDownload(farcBill) }
            } else {
                postSecondButton.visibility = View.INVISIBLE
                postFirstButton.setText(R.string.account_pay)
                postFirstButton.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                postFirstButton.setBackgroundResource(R.drawable.button_rounded_purple)
                postFirstButton.visibility = View.VISIBLE
                postFirstButton.setOnClickListener { listener?.onBillDownload(farcBill) }
            }
        }

        /**
         * One bill: hides the paid image and shows the bill id group and the inside download
         * button, which the paid holder type hides. The amount label is upper-cased in the app's
         * locale.
         */
        private fun bindSingleBill(farcBill: FarcBill, context: Context?, listener: CardActionListener?) {

            postHeader.visibility = View.VISIBLE

            paidImage.visibility = View.GONE
            billIdGroup.visibility = View.VISIBLE
            insideDownloadButton.visibility = View.VISIBLE

            regularText.text = context!!.getString(R.string.account_card_post_amount).uppercase(LocaleHelper.getLocale(context))
            boldText.text = String.format(context.resources.getString(R.string.account_documents_amount_format), AppUtils.formatTwoDecimals(farcBill.getAmountDue2()))

            bindPostStatus(farcBill, context, false)

            // Pay buttons exist only for TO_PAY. Otherwise the button row is hidden and the status
            // icon opens details.
            if (farcBill.resolveStatus() == PaymentStatus.TO_PAY) {
                bindPayButtons(farcBill, context, listener)
                postButtons.visibility = View.VISIBLE
            } else {
                postButtons.visibility = View.GONE
                postBillStatusImage.setOnClickListener { listener?.onOpenDetails() }
            }

            insideDownloadButton.setOnClickListener { listener?.onBillDetailsOpen(farcBill) }
        }

        /**
         * Every visual here is a two-way choice. TO_PAY gets the red band, red text and error
         * icon, and any other status gets the gray band, black text and info icon. Separators are
         * hidden for the many-bill layout.
         */
        private fun bindPostStatus(farcBill: FarcBill, context: Context, isMultiBill: Boolean) = with(farcBill) {

            postContainer.setBackgroundResource(if (resolveStatus() == PaymentStatus.TO_PAY) R.drawable.right_red_band else R.drawable.right_gray_band)

            postBillStatus.text = context.getString(getStatusTextRes(resolveStatus(), isMultiBill))

            postBillStatus.setTextColor(ContextCompat.getColor(context, if (resolveStatus() == PaymentStatus.TO_PAY) R.color.red_alert else R.color.black))

            postBillStatusImage.setColorFilter(
                ContextCompat.getColor(
                    context, if (resolveStatus() == PaymentStatus.TO_PAY) R.color.red_alert else R.color.black
                ), PorterDuff.Mode.MULTIPLY
            )

            postBillStatusImage.setImageResource(if (resolveStatus() == PaymentStatus.TO_PAY) R.drawable.icon_error else R.drawable.ic_dashboard_info)

            postButtonsSeparator.visibility = if (isMultiBill) View.GONE else View.VISIBLE
            postHeaderSeparator.visibility = if (isMultiBill) View.GONE else View.VISIBLE
        }

        /**
         * VERIFYING maps to the verify text and anything else to the not-paid text, each in a
         * one-bill or many-bill form. For example, PAID with isMultiBill false gives
         * account_single_not_payed.
         */
        private fun getStatusTextRes(resolveStatus: PaymentStatus, isMultiBill: Boolean): Int {
            return when (resolveStatus) {
                PaymentStatus.VERIFYING -> if (isMultiBill) R.string.account_status_verify_many_bills else R.string.account_status_verify
                else -> if (isMultiBill) R.string.account_not_payed else R.string.account_single_not_payed
            }
        }

        /**
         * Reuses the button row as one details button, with the second button INVISIBLE so the
         * first keeps its place. A tap sends the first bill's current status.
         */
        private fun bindGoToDetails(farcBill: FarcBill, context: Context, listener: CardActionListener?) {
            postButtons.visibility = View.VISIBLE
            postFirstButton.visibility = View.VISIBLE
            postSecondButton.visibility = View.INVISIBLE
            postFirstButton.text = context.getString(R.string.account_go_details)
            postFirstButton.setTextColor(ContextCompat.getColor(context, R.color.white))
            postFirstButton.setBackgroundResource(R.drawable.button_rounded_purple)
            postFirstButton.setOnClickListener { listener?.onBillStatusTap(farcBill.resolveStatus()) }
        }

        override fun bindFarcList(
            farcBillList: ArrayList<FarcBill>,
            farcWrapper: FarcWrapper,
            context: Context?,
            listener: CardActionListener?,
            cdfLines: ArrayList<Pair<String, String>>,
        ) {
            // Exactly one bill takes the full one-bill layout. Any other count, zero included,
            // goes to bindMultipleBills, which reads the first bill.
            if (farcBillList.size == 1) {
                bindFarcWrapper(farcWrapper, context, listener)
            } else {
                bindMultipleBills(farcWrapper, cdfLines, context, listener)
            }
        }

        override fun bindFarcWrapper(farcWrapper: FarcWrapper, context: Context?, listener: CardActionListener?) {
            // The base binds the header and details first, and bindSingleBill then fills the one
            // bill's texts, status and buttons.
            super.bindFarcWrapper(farcWrapper, context, listener)

            val farcBill = farcWrapper.farcBillList[0]

            bindSingleBill(farcBill, context, listener)
        }
    }

    /**
     * Card for the POST_PAID_BILL_CARD type. It always takes the one-bill path with the first
     * bill, whatever the list size, and adds the paid amount and an outside download button.
     */
    class FarcPostPaidViewHolder(view: View) : FarcPostBaseViewHolder(view) {

        private var paidContainer: ConstraintLayout = view.findViewById(R.id.paid_card_farc_post_bottom)
        private var paidAmountValue: TextView = view.findViewById(R.id.bottom_paid_amount_value)
        private var downloadButton: Button = view.findViewById(R.id.outside_bill_download_widget)

        override fun bindFarcWrapper(farcWrapper: FarcWrapper, context: Context?, listener: CardActionListener?) {
            super.bindFarcWrapper(farcWrapper, context, listener)

            val farcBill = farcWrapper.farcBillList[0]

            bindPaidBill(farcBill, context, listener)

        }

        private fun bindPaidBill(farcBill: FarcBill, context: Context?, listener: CardActionListener?) {

            // Shows the paid image and hides the bill id group and inside download button that the
            // unpaid holder shows.
            paidContainer.visibility = View.VISIBLE

            paidImage.visibility = View.VISIBLE
            billIdGroup.visibility = View.GONE
            insideDownloadButton.visibility = View.GONE

            // The pattern is upper-cased before format runs. If it uses %s, that becomes %S, which
            // Java's formatter also renders in upper case.
            regularText.text = context!!.resources.getString(R.string.movements_file_name).uppercase(LocaleHelper.getLocale(context)).format(farcBill.billNumber)
            boldText.text = context.getString(R.string.account_card_post_bill_paid)

            paidAmountValue.text = String.format(context.resources.getString(R.string.account_documents_amount_format), AppUtils.formatTwoDecimals(farcBill.getAmountDue2()))

            downloadButton.setOnClickListener { listener?.onBillDetailsOpen(farcBill) }
        }

        /**
         * Ignores the list size and always binds the first bill.
         */
        override fun bindFarcList(
            farcBillList: ArrayList<FarcBill>,
            farcWrapper: FarcWrapper,
            context: Context?,
            listener: CardActionListener?,
            cdfLines: ArrayList<Pair<String, String>>,
        ) {
            bindFarcWrapper(farcWrapper, context, listener)
        }
    }

    /**
     * Views of the payment-method card; settingsDisabledLayer covers the card when editing is
     * disabled.
     */
    private class PaymentMethodViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var cardTitle: TextView = view.findViewById(R.id.card_title)
        var paymentMethodType: TextView = view.findViewById(R.id.payment_method_type)
        var paymentMethodText: TextView = view.findViewById(R.id.payment_method_text)
        var networkIcon: ImageView = view.findViewById(R.id.payment_method_network_icon)
        var goToMdpSettingsAction: TextView = view.findViewById(R.id.go_to_mdp_settings_action)
        var goToSettingsContainer: ConstraintLayout = view.findViewById(R.id.go_to_settings_action_container)
        var settingsDisabledLayer: View = view.findViewById(R.id.settings_disabled_layer)
    }

    private class PaymentPendingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var title: TextView = view.findViewById(R.id.card_title)
        var subtitle: TextView = view.findViewById(R.id.card_title_subtitle)
        var settingsContainer: ConstraintLayout = view.findViewById(R.id.go_to_settings_action_container)
    }

    private class PaymentErrorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var title: TextView = view.findViewById(R.id.card_title)
        var subtitle: TextView = view.findViewById(R.id.card_title_subtitle)
        var editButton: Button = view.findViewById(R.id.edit_payment_method_btn)
    }

    private class MovementsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var recycler: RecyclerView = view.findViewById(R.id.debits_credits_recycler_view)
        var seeAllContainer: ConstraintLayout = view.findViewById(R.id.go_to_see_all_action_container)
    }

    private class GenericRowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var description: TextView = view.findViewById(R.id.description)
        var subDescription: TextView = view.findViewById(R.id.sub_description)
        var icon: ImageView = view.findViewById(it.wind.valvoNix.R.id.icon)
        var row: ConstraintLayout = view.findViewById(R.id.row)
    }

    private class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var title: TextView = view.findViewById(R.id.post_card_list_title)
    }

    /**
     * debitsGroup and mdpGroup show or hide the two problem rows as units, while the clickable
     * rows are the separate debitsView and mdpView.
     */
    private class OtherLineErrorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var title: TextView = view.findViewById(R.id.card_title)
        var subtitle: TextView = view.findViewById(R.id.card_subtitle)
        var debitsGroup: Group = view.findViewById(R.id.group_debits)
        var mdpGroup: Group = view.findViewById(R.id.group_mdp)
        var debitsView: ConstraintLayout = view.findViewById(R.id.debits_view)
        var mdpView: ConstraintLayout = view.findViewById(R.id.mdp_view)
        var notLoggedButton: Button = view.findViewById(R.id.not_logged_button)
        var debitsDescription: TextView = view.findViewById(R.id.description_debits)
        var mdpDescription: TextView = view.findViewById(R.id.description_mdp)
    }

    private class LoginRequiredViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.card_title)
        val subtitle: TextView = view.findViewById(R.id.card_subtitle)
        val notLoggedButton: Button = view.findViewById(R.id.not_logged_button)
    }

    private class BlueWarningViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var text: TextView = view.findViewById(R.id.widget_blue_warning_textView)
    }

    private class SuspendedLineViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.card_title)
        val subtitle: TextView = view.findViewById(R.id.card_title_subtitle)
        val infoButton: Button = view.findViewById(R.id.buttonInfo)
    }

    private class ApiErrorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val errorDescription: TextView = view.findViewById(R.id.error_description)
        val description: TextView = view.findViewById(R.id.description)
        val reloadButton: ConstraintLayout = view.findViewById(R.id.reload_api)
    }

    /**
     * Filled by bindDetailsCard.
     */
    private class DetailsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var description: TextView = view.findViewById(R.id.description)
        var detailsButton: Button = view.findViewById(R.id.details)
    }

    /**
     * Fallback for unknown card types. It has no views to fill, and onBindViewHolder skips it.
     */
    private class SeparatorViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * First mail-failure card, whose elementItem is the email address or null. It shares its
     * layout with MailSecondFailViewHolder but is a separate view type.
     */
    private class MailFirstFailViewHolder(view: View) : BaseCardViewHolder(view) {
        var title: TextView = view.findViewById(R.id.card_title)
        var description: TextView = view.findViewById(R.id.card_description)
        var email: TextView = view.findViewById(R.id.email)
        var settingsContainer: ConstraintLayout = view.findViewById(R.id.go_to_settings_action_container)
        var gotItButton: Button = view.findViewById(R.id.got_it_button)
        var icon: ImageView = view.findViewById(R.id.card_icon)
        var container: ConstraintLayout = view.findViewById(R.id.card_container)

        override fun bind(
            item: Any?,
            settings: Line?,
            position: Int,
            context: Context?,
            loggedIn: Boolean,
            cdfLines: ArrayList<Pair<String, String>>,
            listener: CardActionListener?,
            adapter: RecyclerView.Adapter<in RecyclerView.ViewHolder>,
            showOtherLines: Boolean
        ) {

            val emailAddress = item as String?

            container.setBackgroundResource(R.drawable.right_orange_band)
            icon.setImageResource(R.drawable.icon_alert_black)
            icon.setColorFilter(ContextCompat.getColor(icon.context, R.color.anim_1))
            // Only the second-failure card uses the got-it button.
            gotItButton.visibility = View.GONE

            title.text = title.context.getString(R.string.account_mail_fail_title)

            description.text = getBusinessMessageOrDefault(
                description.context,
                "COLLECTION_QUANEDEX_FAILED_DESCRIPTION_FIRST_FARC",
                description.context.getString(R.string.account_mail_first_fail_message)
            )

            email.text = emailAddress

            settingsContainer.visibility = View.VISIBLE
            // A null address is sent as an empty string, with true and FIRST_KO marking this first
            // failure.
            settingsContainer.setOnClickListener { listener?.onKoEvent(true, emailAddress ?: "", LineStatus.FIRST_KO) }
        }
    }

    /**
     * Second mail-failure card: a red band, a visible retry button that calls onFailRetry, and
     * FINAL_KO in the settings callback. Its icon image is not set here, so it comes from the
     * layout.
     */
    private class MailSecondFailViewHolder(view: View) : BaseCardViewHolder(view) {
        var title: TextView = view.findViewById(R.id.card_title)
        var description: TextView = view.findViewById(R.id.card_description)
        var email: TextView = view.findViewById(R.id.email)
        var settingsContainer: ConstraintLayout = view.findViewById(R.id.go_to_settings_action_container)
        var gotItButton: Button = view.findViewById(R.id.got_it_button)
        var icon: ImageView = view.findViewById(R.id.card_icon)
        var container: ConstraintLayout = view.findViewById(R.id.card_container)

        override fun bind(
            item: Any?,
            settings: Line?,
            position: Int,
            context: Context?,
            loggedIn: Boolean,
            cdfLines: ArrayList<Pair<String, String>>,
            listener: CardActionListener?,
            adapter: RecyclerView.Adapter<in RecyclerView.ViewHolder>,
            showOtherLines: Boolean
        ) {

            val emailAddress = item as String?

            container.setBackgroundResource(R.drawable.right_red_band)
            icon.setColorFilter(ContextCompat.getColor(icon.context, R.color.widget_red))

            title.text = title.context.getString(R.string.account_mail_fail_title)

            description.text = getBusinessMessageOrDefault(
                description.context,
                "COLLECTION_QUANEDEX_FAILED_DESCRIPTION_SECOND_FARC",
                description.context.getString(R.string.account_mail_second_fail_message)
            )

            gotItButton.text = gotItButton.context.getString(R.string.account_mail_second_fail_button)
            gotItButton.visibility = View.VISIBLE
            gotItButton.setOnClickListener { listener?.onFailRetry() }

            email.text = emailAddress

            settingsContainer.visibility = View.VISIBLE
            // false and FINAL_KO set this callback apart from the first-failure one, and a null
            // address becomes an empty string.
            settingsContainer.setOnClickListener { listener?.onKoEvent(false, emailAddress ?: "", LineStatus.FINAL_KO) }
        }
    }
}
