/*
 * Turns a list of agreement keys into rows of an icon and a text. The list is filtered once, when
 * the adapter is built. Each key is then matched to its drawable and string resource each time a
 * row is bound.
 */
package zenbetec

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.wind.valvoNix.R

class ZenbeTecAdapter(rowsInput: List<String>) : RecyclerView.Adapter<AgreementViewHolder>() {

    /**
     * Filtered once at construction, so getItemCount and onBindViewHolder index the same list:
     * ["consensoPropriServizi", "consensoServiziTerzi", "geolocalizzazione"] becomes 2 rows.
     */
    val rows = filterRows(rowsInput)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgreementViewHolder =
        AgreementViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.dialog_push_agreement_row, parent, false)
        )

    // Both service consents share a single row, so the third-party one is hidden when both are present
    private fun filterRows(list: List<String>) : List<String> {
        return if (list.contains("consensoPropriServizi") && list.contains("consensoServiziTerzi")) {
            // Removes every occurrence of the third-party key. The first-party key stays where it
            // was, so row order is otherwise kept.
            list.filter { it != "consensoServiziTerzi" }
        } else {
            list
        }
    }

    override fun onBindViewHolder(holder: AgreementViewHolder, position: Int) {
        // A key that matches no branch leaves the holder's icon and label as they already were.
        // Both service keys map to the same icon and text.
        when (rows[position]) {
            "consensoPropriServizi", "consensoServiziTerzi" -> {
                holder.icon.setImageResource(R.drawable.ic_push_agreements_servizi)
                holder.label.setText(R.string.dialog_push_agreements_text_consensoServizi)
            }
            "analisiProfilazione" -> {
                holder.icon.setImageResource(R.drawable.ic_push_agreements_profilazione)
                holder.label.setText(R.string.dialog_push_agreements_text_analisiProfilazione)
            }
            "arricchimentoDati" -> {
                holder.icon.setImageResource(R.drawable.ic_push_agreements_arricchimentodati)
                holder.label.setText(R.string.dialog_push_agreements_text_arricchimentoDati)
            }
            "geolocalizzazione" -> {
                holder.icon.setImageResource(R.drawable.ic_push_agreements_geolocalizzazione)
                holder.label.setText(R.string.dialog_push_agreements_text_geolocalizzazione)
            }
            "trasferimentoTerzi" -> {
                holder.icon.setImageResource(R.drawable.ic_push_agreements_trasferimentoterzi)
                holder.label.setText(R.string.dialog_push_agreements_text_trasferimentoTerzi)
            }
        }
    }

    /**
     * Counts filtered rows, so it can be smaller than the list passed in.
     */
    override fun getItemCount(): Int = rows.size
}
