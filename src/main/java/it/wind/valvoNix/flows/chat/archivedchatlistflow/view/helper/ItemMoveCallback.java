/*
 * Lets an ItemTouchHelper reorder archived-chat rows by vertical drag, and passes each step to the
 * adapter through ItemTouchHelperContract. Long-press drag and swipe are off, so a drag starts
 * only when something calls startDrag on the helper. During a drag the adapter gets onRowSelected
 * when the row is picked up, onRowMoved for every position step, and onRowClear once it is
 * released.
 */
package it.wind.valvoNix.flows.chat.archivedchatlistflow.view.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.adapter.SolroNoAdapter;

public class ItemMoveCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperContract mAdapter;

    public ItemMoveCallback(ItemTouchHelperContract adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only up and down drags are allowed, and swipe flags of zero enable no swipe direction.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = 0;

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper that the move took effect, so the adapter must
        // reorder its data and notify the list inside onRowMoved.
        mAdapter.onRowMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Nothing to do
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Swipe is disabled, so any non-idle state here is a drag, and only ArchivedChatViewHolder
        // rows are reported.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof SolroNoAdapter.ArchivedChatViewHolder) {
                SolroNoAdapter.ArchivedChatViewHolder myViewHolder = (SolroNoAdapter.ArchivedChatViewHolder) viewHolder;
                mAdapter.onRowSelected(myViewHolder);
            }

        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs when the drag ends; super resets the view first, then the adapter is told the row
        // was released.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof SolroNoAdapter.ArchivedChatViewHolder) {
            SolroNoAdapter.ArchivedChatViewHolder myViewHolder = (SolroNoAdapter.ArchivedChatViewHolder) viewHolder;
            mAdapter.onRowClear(myViewHolder);
        }
    }

    /**
     * Implemented by the adapter that owns the rows; onRowMoved receives adapter positions as they
     * stand at each step.
     */
    public interface ItemTouchHelperContract {


        void onRowMoved(int fromPosition, int toPosition);

        void onRowSelected(SolroNoAdapter.ArchivedChatViewHolder myViewHolder);

        void onRowClear(SolroNoAdapter.ArchivedChatViewHolder myViewHolder);
    }
}
