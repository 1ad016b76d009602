/*
 * Minimal RecyclerView holder that only keeps a reference to its row view.
 */
package app.layouts

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view)
