/*
 * Adapts a fixed list of ShowValueItem to ShowValueViewHolder rows and passes a tapped item to the
 * onItemClick callback.
 */
package app.chooser

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class ShowValueAdapter(private val items: List<ShowValueItem>, private val onItemClick: (ShowValueItem) -> Unit): RecyclerView.Adapter<ShowValueViewHolder>() {

	override fun onBindViewHolder(holder: ShowValueViewHolder, position: Int) {
		items[position]?.run {
			holder.bind(this)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowValueViewHolder =
		ShowValueViewHolder(LayoutInflater.from(parent.context), parent).apply {
			bindClickListener { position, _ ->
				items.getOrNull(position)?.apply {
					// getOrNull ignores positions outside the list; a valid tap rebinds every row
					// before the callback runs.
					notifyDataSetChanged()
					onItemClick(this)
				}
			}
		}

	override fun getItemCount() = items.size

}
