/*
 * Shows a list of incident cards in a RecyclerView, each bound from a PresentationIncident and
 * rebuilt from scratch on every bind. onBindViewHolder first resets the views that a recycled card
 * may have hidden, then sets status views by incidentStatus, then lets the over-SLA and
 * not-detected flags overwrite those choices in that order. The call-to-action buttons report to
 * the optional OnClickListener before starting a dial or browser intent with the nullable context.
 */
package it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import it.wind.valvoNix.R
import it.wind.valvoNix.databinding.ItemIncidentBinding
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.models.IncidentType
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.models.PresentationIncident
import it.wind.valvoNix.helpers.extensions.gone
import it.wind.valvoNix.helpers.extensions.isVisible
import it.wind.valvoNix.helpers.extensions.show
import it.wind.valvoNix.helpers.extensions.showOrGone
import g.a.a.v0.d.IncidentStatus

class CyviVoIncidentsAdapter(
    var context: Context?,
    val listener: OnClickListener? = null
) : RecyclerView.Adapter<CyviVoIncidentsAdapter.IncidentViewHolder>() {

    /**
     * Replaced wholesale by setItems and clearItems rather than mutated; setItems keeps the
     * caller's list reference as is.
     */
    var incidents: List<PresentationIncident> = ArrayList()

    fun clearItems() {
        this.incidents = ArrayList()
    }

    fun setItems(items: List<PresentationIncident>) {
        this.incidents = items
    }

    /**
     * Zero after clearItems, so no cards are bound.
     */
    override fun getItemCount() = incidents.size

    override fun onBindViewHolder(holder: IncidentViewHolder, position: Int) {
        // The holder's binding is cast below; onCreateViewHolder builds every holder from an
        // ItemIncidentBinding, so the cast holds for holders made here.
        val incidentFromRecord = incidents[position]
        (holder.binding as ItemIncidentBinding).apply {

            fun hideNoEndDate() {
                incidentCardEndDateLayout.gone()
                incidentCardContactSupportLayout.gone()
            }

            fun hideStatus() {
                incidentStatusImage.gone()
                incidentStatusLabel.gone()
            }

            fun showStatus() {
                incidentStatusImage.show()
                incidentStatusLabel.show()
            }

            // Flips the detail section's visibility and then picks the arrow from the new state,
            // so the arrow always matches what is shown.
            fun showDetailLayout() {
                incidentDetailLayout.showOrGone(!incidentDetailLayout.isVisible())
                when (incidentDetailLayout.isVisible()) {
                    true -> incidentCardAccordion.setImageResource(R.drawable.group_indicator_arrow_up)
                    false -> incidentCardAccordion.setImageResource(R.drawable.group_indicator_arrow_down)
                }
            }

            // A lone incident has its detail toggled on bind; with two or more, only the arrow is
            // reset to down and the detail visibility is left as it was.
            if (incidents.size == 1) {
                showDetailLayout()
            } else {
                incidentCardAccordion.setImageResource(R.drawable.group_indicator_arrow_down)
            }

            incidentCardAccordion.setOnClickListener {
                showDetailLayout()
            }

            // A null incidentType sets neither title, so a recycled card keeps its earlier titles.
            incidentFromRecord.incidentType?.let {
                when (it) {
                    IncidentType.INCIDENT -> {
                        incidentTitle.text = incidentFromRecord.title
                        incidentCardTitle.text = context?.getString(R.string.my_hub_iSolve_card_title)
                    }
                    IncidentType.INCIDENT_ALERT -> {
                        incidentTitle.text = context?.getString(R.string.my_hub_iSolve_incident_alert_short_desc)
                        incidentCardTitle.text = context?.getString(R.string.my_hub_iSolve_card_title_alert)
                    }
                    else -> {}
                }
            }

            // A recycled card may have these hidden by an earlier incident; the blocks below hide them again.
            incidentCardEndDateLayout.show()
            incidentCardEndDateLine.show()
            incidentDetailButton.show()
            space.show()

            // Status picks the icon, the colored dot, the label and whether the date shown is
            // resolutionDate (closed) or endDate (the in-progress states).
            if (incidentFromRecord.incidentStatus != null) {
                showStatus()
                incidentFromRecord.incidentStatus?.let {
                    when (it) {
                        IncidentStatus.CHIUSO -> {
                            alertIcon.setImageResource(R.drawable.ic_my_hub_incidents_success)
                            incidentStatusImage.setImageResource(R.drawable.ic_landline_modem_card_small_circle_green)
                            incidentStatusLabel.text = context?.getString(R.string.my_hub_iSolve_card_status_closed)
                            incidentEndDateLabel.text = context?.getString(R.string.my_hub_iSolve_card_end_date)
                            incidentEndDateValue.text = incidentFromRecord.resolutionDate
                            incidentCardContactSupportLayout.gone()
                        }
                        IncidentStatus.IN_LAVORAZIONE -> {
                            alertIcon.setImageResource(R.drawable.ic_my_hub_incidents_in_progress)
                            incidentStatusImage.setImageResource(R.drawable.ic_landline_modem_card_small_circle_yellow)
                            incidentStatusLabel.text = context?.getString(R.string.my_hub_iSolve_card_status_in_progress)
                            incidentEndDateLabel.text = context?.getString(R.string.my_hub_iSolve_card_expected_end_date)
                            incidentEndDateValue.text = incidentFromRecord.endDate
                            incidentCardContactSupportLayout.gone()
                        }
                        IncidentStatus.ASSEGNATO_AL_TECNICO -> {
                            alertIcon.setImageResource(R.drawable.ic_my_hub_incidents_tech)
                            incidentStatusImage.setImageResource(R.drawable.ic_landline_modem_card_small_circle_yellow)
                            incidentStatusLabel.text = context?.getString(R.string.my_hub_iSolve_card_incident_tech)
                            incidentEndDateLabel.text = context?.getString(R.string.my_hub_iSolve_card_expected_end_date)
                            incidentEndDateValue.text = incidentFromRecord.endDate
                            incidentCardContactSupportLayout.gone()
                        }
                        else -> {}
                    }
                }
            } else {
                // With no status, an empty or null endDate hides both the end-date and
                // contact-support rows; a non-empty one leaves the end-date row shown by the reset
                // above.
                hideStatus()
                alertIcon.setImageResource(R.drawable.ic_my_hub_password_alert_black)
                incidentFromRecord.endDate.let { if (it.isNullOrEmpty()) hideNoEndDate() }
                val endDateLabel = context?.getString(R.string.my_hub_iSolve_card_expected_end_date)
                incidentEndDateLabel.text = endDateLabel
                incidentEndDateValue.text = incidentFromRecord.endDate
                incidentCardContactSupportLayout.gone()
            }

            // Runs after the status branch and overwrites its icon, dot and label, then hides the
            // end-date row and shows the support row with the dial button.
            if (incidentFromRecord.isOverSla) {
                alertIcon.setImageResource(R.drawable.ic_my_hub_incidents_over_sla)
                incidentStatusImage.setImageResource(R.drawable.ic_landline_modem_card_small_circle_yellow)
                incidentStatusLabel.text = context?.getString(R.string.my_hub_iSolve_card_status_in_progress_over_sla)
                incidentEndDateValue.text = incidentFromRecord.endDate
                incidentCardContactSupportLayout.show()
                incidentButton.text = context?.getString(R.string.my_hub_iSolve_card_159_button)
                // The listener is told first, then the dial screen is opened; with a null context
                // only the listener call happens.
                incidentButton.setOnClickListener {
                    listener?.onCtaOverslaClicked()
                    val callIntent = Intent(Intent.ACTION_DIAL)
                    callIntent.data = Uri.parse("tel:555")
                    context?.startActivity(callIntent)
                }
                incidentCardEndDateLayout.gone()
            }
            // Checked last, so if both flags are true, this branch's green icon, label and
            // resolutionDate win over the over-SLA values.
            if (incidentFromRecord.isNotDetected) {
                alertIcon.setImageResource(R.drawable.ic_my_hub_incidents_success)
                incidentStatusImage.setImageResource(R.drawable.ic_landline_modem_card_small_circle_green)
                incidentStatusLabel.text = context?.getString(R.string.my_hub_iSolve_card_status_not_found)
                incidentEndDateLabel.text = context?.getString(R.string.my_hub_iSolve_card_end_date)
                incidentEndDateValue.text = incidentFromRecord.resolutionDate
                incidentButton.text = context?.getString(R.string.my_hub_iSolve_click_button)
                // Reports the click to the listener, then opens the community page in a browser
                // when a context is present.
                incidentButton.setOnClickListener {
                    listener?.onCtaNotDetectedClicked()
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://community.carrier.example/"))
                    context?.startActivity(browserIntent)
                }
                incidentCardContactSupportLayout.show()
                // Hides the detail button, the end-date line and the spacer, which the reset near
                // the top shows again for the next incident bound here.
                incidentDetailButton.gone()
                incidentCardEndDateLine.gone()
                space.gone()
            }
            incidentDetail.text = incidentFromRecord.detail
            incidentDetailButton.text = incidentFromRecord.detail
            incidentStartDateValue.text = incidentFromRecord.startDate
            // Fills the incident-number string resource with the incident code as its format
            // argument.
            incidentNumber.text = context?.getString(R.string.my_hub_iSolve_card_incident_number, incidentFromRecord.code)
            // Only the last card gets the bottom spacer: with three incidents, lastIndex is 2, so
            // just position 2 shows it.
            incidentCardBottomSpace.showOrGone(position == incidents.lastIndex)
        }
    }

    /**
     * Inflates the item binding from the parent's context and wraps it in a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = IncidentViewHolder(
        ItemIncidentBinding.inflate(LayoutInflater.from(parent.context))
    )

    /**
     * Holds the binding as a generic ViewDataBinding, so binders must cast it to the item binding
     * type.
     */
    inner class IncidentViewHolder(
        val binding: ViewDataBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Callbacks for the two call-to-action buttons, each fired before the matching intent is
     * started.
     */
    interface OnClickListener {
        fun onCtaOverslaClicked()
        fun onCtaNotDetectedClicked()
    }
}
