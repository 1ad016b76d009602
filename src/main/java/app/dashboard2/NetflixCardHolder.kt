/*
 * Card whose whole view calls netflixTapped when tapped. The listener is set once at creation, so
 * bind has nothing to update.
 */
package app.dashboard2

import android.view.LayoutInflater
import android.view.ViewGroup
import it.wind.valvoNix.R

class NetflixCardHolder(layoutInflater: LayoutInflater,
                        parent : ViewGroup,
                        val netflixTapped : () -> Unit) : DashboardCardHolder(layoutInflater, parent, R.layout.fix_dashboard_netflix) {

    init {
        itemView.setOnClickListener { netflixTapped() }
    }

    override fun bind(item: Any?, onClick: (() -> Unit)?) {

    }
}
