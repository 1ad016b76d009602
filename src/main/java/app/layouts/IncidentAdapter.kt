/*
 * Binds PresentationIncident entries to expandable RecyclerView cards and sets the title, status
 * icon, status label, dates and an optional contact button on each card. The card is filled in
 * stages in a fixed order. Its title comes from incidentType. Views that a branch may hide are
 * first shown again. Then incidentStatus picks the icons and end date. After that the isOverSla
 * and isNotDetected flags override parts of that result, and finally the plain texts are filled
 * in. The list is swapped with updateItems or clearItems, which notify nothing, and the card
 * buttons report taps to IncidentListener.
 */
package app.layouts

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemIncidentBinding
import app.incident.IncidentStatus as TicketStatus
import app.util.hideView
import app.util.isVisible
import app.util.setVisibleOrGone
import app.util.showView
import incident2.IncidentKind
import incident2.PresentationIncident
import it.wind.valvoNix.R

class IncidentAdapter(
    var context: Context?,
    val listener: IncidentListener? = null
) : RecyclerView.Adapter<IncidentAdapter.IncidentViewHolder>() {
    /**
     * Shared by reference with whatever list updateItems was given, so outside changes to that
     * list reach the adapter.
     */
    var items: MutableList<PresentationIncident> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncidentViewHolder =
        IncidentViewHolder(
            ItemIncidentBinding.inflate(
                LayoutInflater.from(parent.context)
            )
        )

    override fun onBindViewHolder(holder: IncidentViewHolder, position: Int) {
        val item = items[position]
        val binding = (holder.binding as ItemIncidentBinding)

        val size = items.size
        // toggleDetail flips the current visibility instead of setting it, so a lone item has its
        // detail toggled on every bind. With more items only the arrow is reset to point down, and
        // the detail layout keeps whatever visibility it had.
        if (size == 1) {
            toggleDetail(binding)
        } else {
            binding.incidentCardAccordion.setImageResource(R.drawable.group_indicator_arrow_down)
        }

        binding.incidentCardAccordion.setOnClickListener {
            toggleDetail(binding)
        }
        // Only the two listed kinds set titles. Any other kind leaves both title views as they
        // were.
        when (item.incidentType) {
            IncidentKind.INCIDENT -> {
                binding.incidentTitle.text = item.title
                binding.incidentCardTitle.text = context?.getString(R.string.my_hub_iSolve_card_title)
            }
            IncidentKind.INCIDENT_ALERT -> {
                binding.incidentTitle.text =
                    context?.getString(R.string.my_hub_iSolve_incident_alert_short_desc)
                binding.incidentCardTitle.text =
                    context?.getString(R.string.my_hub_iSolve_card_title_alert)
            }
            else -> {}
        }
        // Held views are reused, so views that a previous item's branch hid are shown again here
        // before this item's branches decide which to hide.
        binding.incidentEndDateLabel.showView()
        binding.incidentEndDateValue.showView()
        binding.incidentCardEndDateLine.showView()
        binding.incidentCardEndDateLayout.showView()
        binding.incidentDetailButton.showView()
        binding.spacer.showView()
        // Each branch picks the icons, label and end date for one status. An unlisted status only
        // shows the status views, so the texts and images keep their earlier values.
        when (item.incidentStatus) {
            TicketStatus.CHIUSO -> {
                binding.showStatusIcons()
                binding.alertIcon.setImageResource(R.drawable.ic_my_hub_incidents_success)
                binding.incidentStatusImage.setImageResource(R.drawable.ic_landline_modem_card_small_circle_green)
                binding.incidentStatusLabel.text =
                    context?.getString(R.string.my_hub_iSolve_card_status_closed)
                binding.incidentEndDateLabel.text =
                    context?.getString(R.string.my_hub_iSolve_card_end_date)
                binding.incidentEndDateValue.text = item.resolutionDate
                binding.incidentCardContactSupportLayout.hideView()
            }
            TicketStatus.ASSEGNATO_AL_TECNICO -> {
                binding.showStatusIcons()
                binding.alertIcon.setImageResource(R.drawable.ic_my_hub_incidents_tech)
                binding.incidentStatusImage.setImageResource(R.drawable.ic_landline_modem_card_small_circle_yellow)
                binding.incidentStatusLabel.text = context?.getString(R.string.my_hub_iSolve_card_incident_tech)
                binding.incidentEndDateLabel.text =
                    context?.getString(R.string.my_hub_iSolve_card_expected_end_date)
                binding.incidentEndDateValue.text = item.endDate
                binding.incidentCardContactSupportLayout.hideView()
            }
            TicketStatus.IN_LAVORAZIONE -> {
                binding.showStatusIcons()
                // In progress uses its own icon only for INCIDENT. Other kinds, such as
                // INCIDENT_ALERT, get the black alert icon.
                if (item.incidentType == IncidentKind.INCIDENT) {
                    binding.alertIcon.setImageResource(R.drawable.ic_my_hub_incidents_in_progress)
                } else {
                    binding.alertIcon.setImageResource(R.drawable.ic_my_hub_password_alert_black)
                }
                binding.incidentStatusImage.setImageResource(R.drawable.ic_landline_modem_card_small_circle_yellow)
                binding.incidentStatusLabel.text =
                    context?.getString(R.string.my_hub_iSolve_card_status_in_progress)
                binding.incidentEndDateLabel.text =
                    context?.getString(R.string.my_hub_iSolve_card_expected_end_date)
                binding.incidentEndDateValue.text = item.endDate
                binding.incidentCardContactSupportLayout.hideView()
            }
            // With no status, the status image and label are hidden. If endDate is also null or
            // empty, the end-date views and the contact layout are hidden too. Otherwise the
            // expected end date is shown.
            null -> {
                binding.hideStatusIcons()
                binding.alertIcon.setImageResource(R.drawable.ic_my_hub_password_alert_black)
                if (item.endDate.isNullOrEmpty()) {
                    binding.hideDetails()
                }
                binding.incidentEndDateLabel.text =
                    context?.getString(R.string.my_hub_iSolve_card_expected_end_date)
                binding.incidentEndDateValue.text = item.endDate
                binding.incidentCardContactSupportLayout.hideView()
            }
            else -> binding.showStatusIcons()
        }
        // Runs after the status branch, so for an over-SLA item its icons and label replace the
        // ones the branch set. It also shows the contact layout with a call button and hides the
        // whole end-date layout.
        if (item.isOverSla) {
            binding.alertIcon.setImageResource(R.drawable.ic_my_hub_incidents_over_sla)
            binding.incidentStatusImage.setImageResource(R.drawable.ic_landline_modem_card_small_circle_yellow)
            binding.incidentStatusLabel.text =
                context?.getString(R.string.my_hub_iSolve_card_status_in_progress_over_sla)
            binding.incidentEndDateValue.text = item.endDate
            binding.incidentCardContactSupportLayout.showView()
            binding.incidentButton.text = context?.getString(R.string.my_hub_iSolve_card_159_button)
            binding.incidentButton.setOnClickListener {
                listener?.onCallClick()
                // ACTION_DIAL only opens the dialer with the number filled in, and the listener is
                // told before the dialer opens.
                context?.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100")))
            }
            binding.incidentCardEndDateLayout.hideView()
        }
        // Runs last, so when both flags are set its icons, label, end date, button text and button
        // action win over the over-SLA ones. The end-date layout that over-SLA hid stays hidden.
        if (item.isNotDetected) {
            binding.alertIcon.setImageResource(R.drawable.ic_my_hub_incidents_success)
            binding.incidentStatusImage.setImageResource(R.drawable.ic_landline_modem_card_small_circle_green)
            binding.incidentStatusLabel.text =
                context?.getString(R.string.my_hub_iSolve_card_status_not_found)
            binding.incidentEndDateLabel.text =
                context?.getString(R.string.my_hub_iSolve_card_end_date)
            binding.incidentEndDateValue.text = item.resolutionDate
            binding.incidentCardContactSupportLayout.showView()
            binding.incidentButton.text = context?.getString(R.string.my_hub_iSolve_click_button)
            // The listener is told first, then the community page is opened through ACTION_VIEW.
            binding.incidentButton.setOnClickListener {
                listener?.onCommunityClick()
                context?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://community.example/")
                    )
                )
            }
            binding.incidentDetailButton.hideView()
            binding.incidentCardEndDateLine.hideView()
            binding.spacer.hideView()
        }
        binding.incidentDetail.text = item.detail
        // The same detail text serves both as the expanded body and as the detail button's label.
        binding.incidentDetailButton.text = item.detail
        binding.incidentStartDateValue.text = item.startDate
        binding.incidentNumber.text = context?.getString(R.string.my_hub_iSolve_card_incident_number, item.code)
        // Only the last row gets the bottom space. For example, with 3 items lastIndex is 2, so
        // rows 0 and 1 hide it.
        binding.incidentCardBottomSpace.setVisibleOrGone(position == items.lastIndex)
    }

    override fun getItemCount() = items.size

    /**
     * Swaps the list without notifying RecyclerView, so the caller must notify the adapter before
     * the change appears.
     */
    fun updateItems(items: MutableList<PresentationIncident>) {
        this.items = items
    }

    fun clearItems() {
        // Like updateItems, this sends no notification.
        this.items = mutableListOf()
    }

    /**
     * Typed as ViewDataBinding, so onBindViewHolder casts it back to ItemIncidentBinding, which is
     * the only type onCreateViewHolder builds.
     */
    inner class IncidentViewHolder(
        val binding: ViewDataBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Used only when the status is null and endDate is null or empty.
     */
    fun ItemIncidentBinding.hideDetails() {
        incidentCardContactSupportLayout.hideView()
        incidentEndDateLabel.hideView()
        incidentEndDateValue.hideView()
        incidentCardEndDateLine.hideView()
    }

    fun ItemIncidentBinding.hideStatusIcons() {
        incidentStatusImage.hideView()
        incidentStatusLabel.hideView()
    }

    fun ItemIncidentBinding.showStatusIcons() {
        incidentStatusImage.showView()
        incidentStatusLabel.showView()
    }

    fun toggleDetail(binding: ItemIncidentBinding) {
        // The arrow is chosen after the flip, from the new state: up when the detail is now
        // visible, down when it is hidden.
        binding.incidentDetailLayout.setVisibleOrGone(!binding.incidentDetailLayout.isVisible())
        if (binding.incidentDetailLayout.isVisible()) {
            binding.incidentCardAccordion.setImageResource(R.drawable.group_indicator_arrow_up)
        } else {
            binding.incidentCardAccordion.setImageResource(R.drawable.group_indicator_arrow_down)
        }
    }

    /**
     * Both callbacks fire before the matching intent is started and are skipped when no listener
     * was given.
     */
    interface IncidentListener {
        fun onCommunityClick()
        fun onCallClick()
    }
}
