/*
 * Shows a list of items of any type in a RecyclerView and tracks one selection. Clicking a row
 * stores that item, posts it to the shared SingleLiveEvent and redraws every row, so that each row
 * equal to the stored item is drawn as selected.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.repository.SingleLiveEvent

class DialogListAdapter(private val list: List<Any?>, private val selectedItem: SingleLiveEvent<in Any>) :
    RecyclerView.Adapter<DialogListViewHolder>() {
    /**
     * This value is read once, at construction, and marks the last row. With 4 items, only
     * position 3 is bound as last, which hides its separator.
     */
    private var size: Int = list.size
    private var selectedValue : Any? = null

    companion object {
        private const val TAG = "DialogListAdapter"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialogListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return DialogListViewHolder(inflater, parent).listen { pos, type ->
            // Remember the clicked item, publish it and redraw the selection
            val item = list.getOrNull(pos)
            // Null entries and positions outside the list, such as -1 from getAdapterPosition, are
            // skipped, so they never become the selection.
            if(item != null) {
                selectedValue = item
                selectedItem.postValue(item)
                notifyDataSetChanged()
            }

        }
    }

    override fun onBindViewHolder(holder: DialogListViewHolder, position: Int) {
        val item = list[position]
        if (item != null) {
            holder.bind(item, position == size - 1, item == selectedValue)
        } else {
            // A null entry shows as an empty, unselected row.
            holder.bind("", position == size - 1, false)
        }
    }

    override fun getItemCount(): Int = list.size

}
