/*
 * Base view holder for dashboard cards. It inflates the given layout into parent without attaching
 * it, as RecyclerView requires.
 */
package app.dashboard2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class DashboardCardHolder(layoutInflater: LayoutInflater,
                                 parent : ViewGroup,
                                 @LayoutRes layout : Int) : RecyclerView.ViewHolder(
    layoutInflater.inflate(layout, parent, false)) {

    /**
     * item is untyped, so each subclass checks it or casts it.
     */
    abstract fun bind(item : Any?, onClick : (() -> Unit)? = null)


}
