package chatlist;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Listener for manual initiation of a drag in the archived chat list.
 */
public interface DragStartListener {

    /**
     * Called when a row asks to start a drag.
     *
     * @param viewHolder The holder of the row to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
