package app.layouts

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemIncidentBinding
import app.incident.TicketStatus
import app.util.hideView
import app.util.isVisible
import app.util.setVisibleOrGone
import app.util.showView
import incident2.IncidentKind
import incident2.PresentationIncident
import it.wind.valvoNix.R

/**
 * Binds incident cards whose detail section expands and collapses via the arrow, and whose status,
 * icon and action button depend on the item's status and flags.
 */
class IncidentAdapter(
    var context: Context?,
    val listener: IncidentListener? = null
) : RecyclerView.Adapter<IncidentAdapter.IncidentViewHolder>() {
    var items: MutableList<PresentationIncident> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncidentViewHolder =
        IncidentViewHolder(
            ItemIncidentBinding.inflate(
                LayoutInflater.from(parent.context)
            )
        )

    override fun onBindViewHolder(holder: IncidentViewHolder, position: Int) {
        val item = items[position]
        // The cast holds because onCreateViewHolder only ever inflates ItemIncidentBinding.
        val binding = (holder.binding as ItemIncidentBinding)

        val size = items.size
        // A lone item has its detail toggled on every bind, so its state flips each time this
        // holder is rebound. With several items only the arrow is reset to down, and the detail
        // keeps whatever visibility the recycled view had.
        if (size == 1) {
            toggleDetail(binding)
        } else {
            binding.expandArrow.setImageResource(R.drawable.group_indicator_arrow_down)
        }

        // The click listener is set again on each bind so that it targets this holder's current
        // binding.
        binding.expandArrow.setOnClickListener {
            toggleDetail(binding)
        }
        when (item.type) {
            IncidentKind.INCIDENT -> {
                binding.shortDescription.text = item.titleText
                binding.cardTitle.text = context?.getString(R.string.my_hub_iSolve_card_title)
            }
            IncidentKind.INCIDENT_ALERT -> {
                binding.shortDescription.text =
                    context?.getString(R.string.my_hub_iSolve_incident_alert_short_desc)
                binding.cardTitle.text =
                    context?.getString(R.string.my_hub_iSolve_card_title_alert)
            }
            else -> {}
        }
        // This sets the status-driven icon, dot, text and end date. The two flag checks below run
        // afterwards and overwrite these values.
        when (item.status) {
            TicketStatus.CHIUSO -> {
                binding.showStatusIcons()
                binding.incidentIcon.setImageResource(R.drawable.ic_my_hub_incidents_success)
                binding.statusDot.setImageResource(R.drawable.ic_landline_modem_card_small_circle_green)
                binding.statusText.text =
                    context?.getString(R.string.my_hub_iSolve_card_status_closed)
                binding.endDateLabel.text =
                    context?.getString(R.string.my_hub_iSolve_card_end_date)
                binding.endDateValue.text = item.resolutionDateText
                binding.actionLayout.hideView()
            }
            TicketStatus.ASSEGNATO_AL_TECNICO -> {
                binding.showStatusIcons()
                binding.incidentIcon.setImageResource(R.drawable.ic_my_hub_incidents_tech)
                binding.statusDot.setImageResource(R.drawable.ic_landline_modem_card_small_circle_yellow)
                binding.statusText.text = context?.getString(R.string.my_hub_iSolve_card_incident_tech)
                binding.endDateLabel.text =
                    context?.getString(R.string.my_hub_iSolve_card_expected_end_date)
                binding.endDateValue.text = item.endDateText
                binding.actionLayout.hideView()
            }
            TicketStatus.IN_LAVORAZIONE -> {
                binding.showStatusIcons()
                // Only the INCIDENT kind gets the in-progress icon. Every other kind shows the
                // alert icon.
                if (item.type == IncidentKind.INCIDENT) {
                    binding.incidentIcon.setImageResource(R.drawable.ic_my_hub_incidents_in_progress)
                } else {
                    binding.incidentIcon.setImageResource(R.drawable.ic_my_hub_password_alert_black)
                }
                binding.statusDot.setImageResource(R.drawable.ic_landline_modem_card_small_circle_yellow)
                binding.statusText.text =
                    context?.getString(R.string.my_hub_iSolve_card_status_in_progress)
                binding.endDateLabel.text =
                    context?.getString(R.string.my_hub_iSolve_card_expected_end_date)
                binding.endDateValue.text = item.endDateText
                binding.actionLayout.hideView()
            }
            // With no status the dot and text are hidden. The end-date rows are hidden only when
            // there is no expected end date.
            null -> {
                binding.hideStatusIcons()
                binding.incidentIcon.setImageResource(R.drawable.ic_my_hub_password_alert_black)
                if (item.endDateText.isNullOrEmpty()) {
                    binding.hideDetails()
                }
                binding.endDateLabel.text =
                    context?.getString(R.string.my_hub_iSolve_card_expected_end_date)
                binding.endDateValue.text = item.endDateText
                binding.actionLayout.hideView()
            }
            else -> binding.showStatusIcons()
        }
        // Over-SLA replaces the status display and shows the call button, which every status
        // branch above hides.
        if (item.isOverSlaFlag) {
            binding.incidentIcon.setImageResource(R.drawable.ic_my_hub_incidents_over_sla)
            binding.statusDot.setImageResource(R.drawable.ic_landline_modem_card_small_circle_yellow)
            binding.statusText.text =
                context?.getString(R.string.my_hub_iSolve_card_status_in_progress_over_sla)
            binding.endDateValue.text = item.endDateText
            binding.actionLayout.showView()
            binding.actionButton.text = context?.getString(R.string.my_hub_iSolve_card_159_button)
            binding.actionButton.setOnClickListener {
                listener?.onCallClick()
                // ACTION_DIAL only opens the dialer with the number filled in. It places no call
                // and needs no call permission.
                context?.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100")))
            }
            binding.infoLayout.hideView()
        }
        // This runs last, so when both flags are set the not-detected display wins over over-SLA.
        if (item.isNotDetectedFlag) {
            binding.incidentIcon.setImageResource(R.drawable.ic_my_hub_incidents_success)
            binding.statusDot.setImageResource(R.drawable.ic_landline_modem_card_small_circle_green)
            binding.statusText.text =
                context?.getString(R.string.my_hub_iSolve_card_status_not_found)
            binding.endDateLabel.text =
                context?.getString(R.string.my_hub_iSolve_card_end_date)
            binding.endDateValue.text = item.resolutionDateText
            binding.actionLayout.showView()
            binding.actionButton.text = context?.getString(R.string.my_hub_iSolve_click_button)
            binding.actionButton.setOnClickListener {
                listener?.onCommunityClick()
                context?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://community.example/")
                    )
                )
            }
            binding.summaryText.hideView()
            binding.detailSeparator.hideView()
            binding.extraDetailLayout.hideView()
        }
        binding.detailText.text = item.detailText
        // The same detail text fills both the summary and the expanded detail.
        binding.summaryText.text = item.detailText
        binding.startDate.text = item.startDateText
        binding.incidentNumber.text = context?.getString(R.string.my_hub_iSolve_card_incident_number, item.codeText)
        // Extra bottom space appears only under the last card.
        binding.bottomSpace.setVisibleOrGone(position == items.lastIndex)
    }

    override fun getItemCount() = items.size

    /**
     * Swaps the list without any notify call, so the caller must notify for rows to refresh.
     */
    fun updateItems(items: MutableList<PresentationIncident>) {
        this.items = items
    }

    /**
     * Like updateItems, this does not notify the RecyclerView.
     */
    fun clearItems() {
        this.items = mutableListOf()
    }

    inner class IncidentViewHolder(
        val binding: ViewDataBinding
    ) : RecyclerView.ViewHolder(binding.root)

    fun ItemIncidentBinding.hideDetails() {
        actionLayout.hideView()
        endDateLabel.hideView()
        endDateValue.hideView()
        detailSeparator.hideView()
    }

    fun ItemIncidentBinding.hideStatusIcons() {
        statusDot.hideView()
        statusText.hideView()
    }

    fun ItemIncidentBinding.showStatusIcons() {
        statusDot.showView()
        statusText.showView()
    }

    /**
     * Flips the detail visibility, then matches the arrow to the result: up when expanded, down
     * when collapsed.
     */
    fun toggleDetail(binding: ItemIncidentBinding) {
        binding.incidentDetailLayout.setVisibleOrGone(!binding.incidentDetailLayout.isVisible())
        if (binding.incidentDetailLayout.isVisible()) {
            binding.expandArrow.setImageResource(R.drawable.group_indicator_arrow_up)
        } else {
            binding.expandArrow.setImageResource(R.drawable.group_indicator_arrow_down)
        }
    }

    interface IncidentListener {
        fun onCommunityClick()
        fun onCallClick()
    }
}
