/*
 * Placeholder card that inflates its layout and ignores both the item and the click callback in
 * bind.
 */
package app.dashboard2

import android.view.LayoutInflater
import android.view.ViewGroup
import it.wind.valvoNix.R

class EmptyCardHolder(layoutInflater : LayoutInflater, parent : ViewGroup) : DashboardCardHolder(layoutInflater, parent, R.layout.empty_holder_item){

    override fun bind(item: Any?, onClick: (() -> Unit)?) {

    }
}
