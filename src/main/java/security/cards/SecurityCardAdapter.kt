/*
 * Shows a list of security cards in a RecyclerView, one row layout per card kind. Each
 * SecurityCardModel's cardType ordinal is the view type, onCreateViewHolder turns that ordinal
 * into a holder class, and onBindViewHolder sends each holder class to a bind method that casts
 * the card's elementItem to the model that row expects. Clicks and switch changes go to the
 * optional SecurityCardListener, so a null listener makes rows inert. setItems or update must
 * follow any change to cardItems, because update sorts the list by card type and then redraws
 * every row.
 */
package security.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.analytics.SecurityCard
import app.analytics.SecurityOption
import app.model4.CardType
import app.model4.DescriptionRowModel
import app.model4.ExpandableRowModel
import app.model4.ValmeNexTab
import app.model4.ReportAction
import app.model4.RowModelHolder
import app.model4.SecurityCardModel
import app.model4.SettingsSection
import app.util.getBusinessMessage
import app.util.getHtmlBusinessMessageByCode
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import it.midetra.chat.eime.rendering.HtmlUtils
import it.wind.valvoNix.R

/**
 * setItems stores the caller's list itself rather than a copy, so the in-place sort in update also
 * reorders that caller's list.
 */
class SecurityCardAdapter(
    val context: Context,
    var cardItems: ArrayList<SecurityCardModel>,
    val listener: SecurityCardListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The view type is the ordinal of the card's CardType, so a TOGGLE_CARD item yields
     * CardType.TOGGLE_CARD.ordinal and gets a ToggleViewHolder. Reordering the CardType constants
     * changes both the view types and the sort order in update; -1 falls to the separator branch
     * of onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) =
        if (cardItems.isNotEmpty()) cardItems[position].cardType.ordinal else -1

    /**
     * Serves both ERROR_SETTINGS_CARD and ERROR_OFFERS_CARD, which inflate the same layout;
     * bindErrorRow picks the texts from the element's tab.
     */
    class ErrorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var reloadApi: ConstraintLayout = itemView.findViewById(R.id.reload_api)
        var errorDescription: TextView = itemView.findViewById(R.id.error_description)
        var reloadDescription: TextView = itemView.findViewById(R.id.reload_description)
    }

    /**
     * Views are looked up once when the holder is created; every later bind reuses these
     * references.
     */
    class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var description: TextView = itemView.findViewById(R.id.description)
        var icon: ImageView = itemView.findViewById(it.wind.valvoNix.R.id.icon)
        var row: View = itemView.findViewById(R.id.row)
    }

    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var description: TextView = itemView.findViewById(R.id.description)
    }

    class ToggleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var row: ConstraintLayout = itemView.findViewById(R.id.row)
        var title: TextView = itemView.findViewById(it.wind.valvoNix.R.id.title)
        var description: TextView = itemView.findViewById(R.id.description)
        var icon: ImageView = itemView.findViewById(it.wind.valvoNix.R.id.icon)
        var actionDescription: TextView = itemView.findViewById(R.id.action_description)
        var action: ConstraintLayout = itemView.findViewById(R.id.action)
        var cardSwitch: SwitchCompat = itemView.findViewById(R.id.card_switch)
        var toggleAlert: CardView = itemView.findViewById(R.id.toggle_alert)
        var alertDescription: TextView = itemView.findViewById(R.id.alert_description)
    }

    class SuspendedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.card_title)
        var subtitle: TextView = itemView.findViewById(R.id.card_subtitle)
        var button: Button = itemView.findViewById(R.id.edit_payment_method_btn)
    }

    /**
     * Has no views to fill, and onBindViewHolder has no branch for it, so binding a separator does
     * nothing.
     */
    class SeparatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var topLabel: TextView = itemView.findViewById(R.id.top_label)
        var title: TextView = itemView.findViewById(R.id.offer_title)
        var banner: ImageView = itemView.findViewById(R.id.offer_banner)
        var description: TextView = itemView.findViewById(R.id.offer_description)
        var button: Button = itemView.findViewById(R.id.offer_button)
    }

    // Orders cards by the declaration order of their card type
    class CardTypeComparator<T> : Comparator<T> {
        /**
         * Casts both operands to SecurityCardModel, so any other element type throws
         * ClassCastException. The sort is stable, so cards of the same type keep their relative
         * order.
         */
        override fun compare(o1: T, o2: T) =
            compareValues((o1 as SecurityCardModel).cardType.ordinal, (o2 as SecurityCardModel).cardType.ordinal)
    }

    /**
     * Lists of zero or one card skip sorting; notifyDataSetChanged then rebinds every visible row,
     * whichever cards changed.
     */
    fun update() {
        if (cardItems.size > 1) {
            cardItems.sortWith(CardTypeComparator<SecurityCardModel>())
        }
        notifyDataSetChanged()
    }

    fun setItems(items: ArrayList<SecurityCardModel>) {
        cardItems = items
        update()
    }

    override fun getItemCount(): Int = cardItems.size

    /**
     * The holder's class, fixed by the view type, decides which bind method runs. Each bind method
     * casts elementItem, so a card whose cardType and elementItem disagree throws
     * ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GenericViewHolder ->
                bindGenericRow(holder, cardItems[position].elementItem, cardItems[position].enabled)

            is OfferViewHolder -> bindOfferRow(holder, cardItems[position].elementItem)

            is ToggleViewHolder ->
                bindToggleRow(holder, cardItems[position].elementItem, cardItems[position].enabled)

            is SuspendedViewHolder -> bindSuspendedRow(holder, cardItems[position].elementItem)

            is TitleViewHolder -> bindTitleRow(holder, cardItems[position].elementItem)

            is ErrorViewHolder -> bindErrorRow(holder, cardItems[position].elementItem)
        }
    }

    /**
     * Retry sends the element's tab so the listener knows which request failed. OFFERS and
     * SETTINGS each set their own description and CTA text; for any other tab neither text is set
     * here.
     */
    fun bindErrorRow(holder: ErrorViewHolder, element: Any?) {
        val element = element as RowModelHolder
        holder.reloadApi.setOnClickListener { listener?.onErrorRetry(element.rowModelType) }
        when (element.rowModelType) {
            ValmeNexTab.OFFERS -> {
                holder.errorDescription.text =
                    context.getHtmlBusinessMessageByCode(
                        "SECURITY_CONFIG_IN_ERROR_DESCRIPTION",
                        R.string.SECURITY_CONFIG_IN_ERROR_DESCRIPTION
                    )
                holder.reloadDescription.text =
                    context.getBusinessMessage(
                        "SECURITY_CONFIG_IN_ERROR_CTA",
                        R.string.SECURITY_CONFIG_IN_ERROR_CTA
                    )
            }
            ValmeNexTab.SETTINGS -> {
                holder.errorDescription.text =
                    context.getHtmlBusinessMessageByCode(
                        "SECURITY_LUTECH_IN_ERROR_DESCRIPTION",
                        R.string.SECURITY_LUTECH_IN_ERROR_DESCRIPTION
                    )
                holder.reloadDescription.text =
                    context.getBusinessMessage(
                        "SECURITY_LUTECH_IN_ERROR_CTA",
                        R.string.SECURITY_LUTECH_IN_ERROR_CTA
                    )
            }
        }
    }

    fun bindTitleRow(holder: TitleViewHolder, element: Any?) {
        val element = element as DescriptionRowModel
        holder.description.text = element.description
    }

    /**
     * A disabled card is drawn at half opacity and its click does nothing, but it still gets the
     * click listener when a badge exists.
     */
    fun bindGenericRow(holder: GenericViewHolder, element: Any?, isEnabled: Boolean) {
        val element = element as DescriptionRowModel
        holder.row.alpha = if (isEnabled) 1f else 0.5f
        holder.description.text = element.description
        // The icon is cleared before the optional set, because a recycled holder would otherwise
        // keep the previous card's icon when iconResId is null.
        holder.icon.setImageDrawable(null)
        element.iconResId?.let { iconRes ->
            holder.icon.setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    iconRes
                )
            )
        }
        // The old listener is dropped first so a recycled row without a badge cannot fire the
        // badge action of the card it showed before.
        holder.row.setOnClickListener(null)
        element.badge?.let { reportAction ->
            holder.row.setOnClickListener {
                if (isEnabled) {
                    listener?.onGenericActionClick(reportAction)
                }
            }
        }
    }

    /**
     * Enabled rows get state, listeners, icon and texts set by settings section; disabled rows
     * only get dimmed with a locked switch.
     */
    fun bindToggleRow(holder: ToggleViewHolder, element: Any?, isEnabled: Boolean) {
        val element = element as ExpandableRowModel
        if (isEnabled) {
            holder.row.alpha = 1f
            holder.cardSwitch.isFocusable = true
            holder.cardSwitch.isClickable = true
            // The listener is removed before isChecked is set, since setting it with the old
            // listener attached would report a toggle for the previous card to the listener.
            holder.cardSwitch.setOnCheckedChangeListener(null)
            holder.cardSwitch.isChecked = element.expanded
            // Fires only for real user changes after the rebind and reports the new checked value
            // with the row's section.
            holder.cardSwitch.setOnCheckedChangeListener { _, value ->
                listener?.onSettingToggled(element.rowModelType, value)
            }
            // Tapping the action area reports the switch's current state without changing it.
            holder.action.setOnClickListener {
                listener?.onSettingSwitchClicked(element.rowModelType, holder.cardSwitch.isChecked)
            }
            // The switch is made visible by default because PRIVACY hides it and holders are
            // recycled across sections.
            holder.cardSwitch.visibility = View.VISIBLE
            when (element.rowModelType) {
                // PRIVACY has no switch: only the action area is shown, with its own icon, title,
                // description and CTA.
                SettingsSection.PRIVACY -> {
                    holder.cardSwitch.visibility = View.GONE
                    holder.toggleAlert.visibility = View.GONE
                    holder.action.visibility = View.VISIBLE
                    holder.cardSwitch.alpha = 1f
                    holder.icon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context, R.drawable.ic_protezione_privacy
                        )
                    )
                    holder.title.text =
                        context.getBusinessMessage(
                            "SECURITY_PROTEZIONE_PRIVACY", R.string.SECURITY_PROTEZIONE_PRIVACY
                        )
                    holder.description.text =
                        context.getBusinessMessage(
                            "SECURITY_PROTEZIONE_PRIVACY_DESCRIPTION",
                            R.string.SECURITY_PROTEZIONE_PRIVACY_DESCRIPTION
                        )
                    holder.actionDescription.text =
                        context.getBusinessMessage(
                            "SECURITY_PROTEZIONE_PRIVACY_CTA",
                            R.string.SECURITY_PROTEZIONE_PRIVACY_CTA)
                }
                // NAVIGATION keeps the switch and the action area visible with the warning hidden.
                SettingsSection.NAVIGATION -> {
                    holder.toggleAlert.visibility = View.GONE
                    holder.action.visibility = View.VISIBLE
                    holder.cardSwitch.alpha = 1f
                    holder.icon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context, R.drawable.ic_navigazione_protetta
                        )
                    )
                    holder.title.text =
                        context.getBusinessMessage(
                            "SECURITY_NAVIGAZIONE_PROTETTA", R.string.SECURITY_NAVIGAZIONE_PROTETTA
                        )
                    holder.description.text =
                        context.getBusinessMessage(
                            "SECURITY_NAVIGAZIONE_PROTETTA_DESCRIPTION",
                            R.string.SECURITY_NAVIGAZIONE_PROTETTA_DESCRIPTION
                        )
                    holder.actionDescription.text =
                        context.getBusinessMessage(
                            "SECURITY_NAVIGAZIONE_PROTETTA_CTA",
                            R.string.SECURITY_NAVIGAZIONE_PROTETTA_CTA)
                }
                // WEB_FILTER starts with the warning hidden; its state then depends on
                // element.selected.
                SettingsSection.WEB_FILTER -> {
                    holder.icon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context, R.drawable.ic_filtro_contenuti
                        )
                    )
                    holder.title.text =
                        context.getBusinessMessage(
                            "SECURITY_FILTRO_CONTENUTI_WEB_TITLE", R.string.SECURITY_FILTRO_CONTENUTI_WEB_TITLE
                        )
                    holder.description.text =
                        context.getBusinessMessage(
                            "SECURITY_FILTRO_CONTENUTI_WEB_DESCRIPTION",
                            R.string.SECURITY_FILTRO_CONTENUTI_WEB_DESCRIPTION
                        )
                    holder.actionDescription.text =
                        context.getBusinessMessage(
                            "SECURITY_FILTRO_CONTENUTI_WEB_CTA",
                            R.string.SECURITY_FILTRO_CONTENUTI_WEB_CTA)
                    holder.toggleAlert.visibility = View.GONE
                    // When selected is null the switch stays as set above, enabled and at full
                    // opacity. When true, the warning replaces the action area and the switch is
                    // dimmed to 0.5 and stops taking focus and clicks; when false, the normal
                    // enabled layout comes back.
                    element.selected?.let {
                        holder.alertDescription.text = context.getHtmlBusinessMessageByCode(
                            "SECURITY_PARENTAL_CONTROL_WARNING",
                            R.string.SECURITY_PARENTAL_CONTROL_WARNING)
                        if (it) {
                            holder.toggleAlert.visibility = View.VISIBLE
                            holder.action.visibility = View.GONE
                            holder.cardSwitch.alpha = 0.5f
                            holder.cardSwitch.isFocusable = false
                            holder.cardSwitch.isClickable = false
                        } else {
                            holder.toggleAlert.visibility = View.GONE
                            holder.action.visibility = View.VISIBLE
                            holder.cardSwitch.alpha = 1f
                            holder.cardSwitch.isFocusable = true
                            holder.cardSwitch.isClickable = true
                        }
                    }
                }
            }
        } else {
            holder.row.alpha = 0.5f
            holder.cardSwitch.isFocusable = false
            holder.cardSwitch.isClickable = false
        }
    }

    fun bindOfferRow(holder: OfferViewHolder, element: Any?) {
        val element = element as SecurityCard
        // The top label is hidden when label is null or empty.
        if(!element.label.isNullOrEmpty()){
            holder.topLabel.visibility =  View.VISIBLE
            holder.topLabel.text = element.label
        }
        else{
            holder.topLabel.visibility =  View.GONE
        }
        holder.title.text = element.title
        // Only RPO cards show the banner_pdc drawable while loading and on failure; other types
        // show nothing in those cases. FitCenter runs before RoundedCorners, so the 35-pixel
        // radius is applied to the fitted image.
        if (element.cardType == SecurityOption.RPO) {
            Glide.with(context).load(element.imageUrl).transform(
                FitCenter(),
                RoundedCorners(35)
            ).placeholder(R.drawable.banner_pdc).error(R.drawable.banner_pdc).into(holder.banner)
        } else {
            Glide.with(context).load(element.imageUrl).transform(
                FitCenter(),
                RoundedCorners(35)
            ).into(holder.banner)
        }
        // text is rendered as HTML. The CTA sends the raw URL, which may be null, plus the
        // card type.
        holder.description.text = HtmlUtils.fromHtml(element.text)
        holder.button.text = element.ctaText
        holder.button.setOnClickListener {
            listener?.onOfferClick(element.ctaUrl, element.cardType)
        }
    }

    /**
     * The element is not read: title, subtitle and button text all come from fixed message codes,
     * and the button only tells the listener to act.
     */
    fun bindSuspendedRow(holder: SuspendedViewHolder, element: Any?) {
        holder.title.text =
            context.getBusinessMessage(
                "SECURITY_OFFERTA_SOSPESA_TITLE", R.string.SECURITY_OFFERTA_SOSPESA_TITLE
            )
        holder.subtitle.text =
            context.getHtmlBusinessMessageByCode(
                "SECURITY_OFFERTA_SOSPESA_DESCRIPTION",
                R.string.SECURITY_OFFERTA_SOSPESA_DESCRIPTION)
        holder.button.text =
            context.getBusinessMessage(
                "SECURITY_OFFERTA_SOSPESA_CTA", R.string.SECURITY_OFFERTA_SOSPESA_CTA)
        holder.button.setOnClickListener { listener?.onSuspendedCtaClick() }
    }

    /**
     * Each layout is inflated with attachToRoot false because RecyclerView attaches the view
     * itself. Each branch compares against a CardType ordinal, matching getItemViewType. Both
     * error types share one layout, and any ordinal not listed here, or -1, gets the separator
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when {
            viewType == CardType.OFFER_CARD.ordinal -> {
                OfferViewHolder(
                    layoutInflater.inflate(R.layout.security_widget_offer_row, parent, false)
                )
            }
            viewType == CardType.GENERIC_CARD.ordinal -> {
                GenericViewHolder(
                    layoutInflater.inflate(R.layout.security_widget_generic_row, parent, false)
                )
            }
            viewType == CardType.TOGGLE_CARD.ordinal -> {
                ToggleViewHolder(
                    layoutInflater.inflate(R.layout.security_widget_toggle_row, parent, false)
                )
            }
            viewType == CardType.SUSPENDED_CARD.ordinal -> {
                SuspendedViewHolder(
                    layoutInflater.inflate(R.layout.security_widget_suspended_row, parent, false)
                )
            }
            viewType == CardType.TITLE_CARD.ordinal -> {
                TitleViewHolder(
                    layoutInflater.inflate(R.layout.security_widget_title_row, parent, false)
                )
            }
            viewType == CardType.ERROR_SETTINGS_CARD.ordinal -> {
                ErrorViewHolder(
                    layoutInflater.inflate(R.layout.security_widget_api_error_row, parent, false)
                )
            }
            viewType == CardType.ERROR_OFFERS_CARD.ordinal -> {
                ErrorViewHolder(
                    layoutInflater.inflate(R.layout.security_widget_api_error_row, parent, false)
                )
            }
            else -> {
                SeparatorViewHolder(
                    layoutInflater.inflate(R.layout.movements_recycler_view_separator, parent, false)
                )
            }
        }
    }

    /**
     * Callbacks from the rows: a generic row with a badge sends its ReportAction, a toggle row
     * sends its section with the new or current switch state, an error row sends its tab for
     * retry, and an offer row sends its CTA URL with the card's SecurityOption.
     */
    interface SecurityCardListener {
        fun onGenericActionClick(reportAction: ReportAction)
        fun onSuspendedCtaClick()
        fun onSettingToggled(settingsSection: SettingsSection, on: Boolean)
        fun onErrorRetry(flowTab: ValmeNexTab)
        fun onSettingSwitchClicked(settingsSection: SettingsSection, on: Boolean)
        fun onOfferClick(ctaUrl: String?, cardType: SecurityOption)
    }
}
