package chatlist;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.archive.ArchivedChatAdapter;

/**
 * Drag-to-reorder callback of the archived chat list: rows move only vertically, and only when a
 * drag is started explicitly, never by long press or swipe.
 */
public class ItemTouchContract extends ItemTouchHelper.Callback {

    private final ItemTouchAdapter mAdapter;

    public ItemTouchContract(ItemTouchAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A drag has to be started by calling ItemTouchHelper.startDrag.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Nothing to do
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state passes no view holder: the end of a drag is reported from clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ArchivedChatAdapter.BindingViewHolder) {
            mAdapter.onItemSelected((ArchivedChatAdapter.BindingViewHolder) viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ArchivedChatAdapter.BindingViewHolder) {
            mAdapter.onItemClear((ArchivedChatAdapter.BindingViewHolder) viewHolder);
        }
    }

    public interface ItemTouchAdapter {

        void onItemMove(int fromPosition, int toPosition);

        void onItemSelected(ArchivedChatAdapter.BindingViewHolder viewHolder);

        void onItemClear(ArchivedChatAdapter.BindingViewHolder viewHolder);
    }
}
