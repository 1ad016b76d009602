/*
 * Card whose info icon, not the whole card, calls shareTapped. The listener is set once at
 * creation, and bind changes nothing.
 */
package app.dashboard2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import it.wind.valvoNix.R

class ShareCardHolder(layoutInflater : LayoutInflater, parent : ViewGroup, val shareTapped : () -> Unit )
    : DashboardCardHolder(layoutInflater, parent, R.layout.fix_dashboard_share_card) {

    private val infoIcon : ImageView = itemView.findViewById(R.id.share_card_info_oval)

    init {
        infoIcon.setOnClickListener { shareTapped() }
    }

    override fun bind(item: Any?, onClick: (() -> Unit)?) {

    }
}
