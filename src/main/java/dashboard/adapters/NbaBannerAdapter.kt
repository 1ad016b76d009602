/*
 * Shows contract items as banner widgets, rendering each item's data and passing that data to
 * onBannerTap when a row is tapped. setBanners clears and refills the list given to the
 * constructor in place and then redraws every row. Because of this, the caller's list changes
 * along with the adapter.
 */
package dashboard.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.contract2.ContractItem
import app.offers3.Banner
import it.wind.valvoNix.R
import it.wind.dalvara.flows.nba.widget.NbaDashboardBannerWidget

class NbaBannerAdapter(
    val list: MutableList<ContractItem>,
    private val onBannerTap: (Banner) -> Unit
) : RecyclerView.Adapter<NbaBannerAdapter.BannerViewHolder>() {

    inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The widget is looked up once per holder and reused on every bind.
         */
        private val bannerWidget = itemView.findViewById<NbaDashboardBannerWidget>(R.id.banner_widget)
        fun bind(banner: ContractItem) {
            bannerWidget.bindBanner(banner.data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_multi_service_nba_banner, parent, false)
        return BannerViewHolder(view)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val banner = list[position]
        holder.bind(banner)
        // The listener is set again on each bind, so a recycled row reports the banner it
        // currently shows.
        holder.itemView.setOnClickListener {
            onBannerTap(banner.data)
        }
    }

    override fun getItemCount(): Int = list.size


    /**
     * Any list reference held outside the adapter sees the new contents, because the same instance
     * is refilled.
     */
    fun setBanners(banners: List<ContractItem>) {
        list.clear()
        list.addAll(banners)
        notifyDataSetChanged()
    }
}
