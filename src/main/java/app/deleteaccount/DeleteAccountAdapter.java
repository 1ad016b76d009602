/*
 * Binds UserCredentials to checkbox rows for account deletion. Each checkbox change writes the
 * choice back into the item with setSelected and then calls OnConfirmListener, so the host can
 * re-read the shared items list. Binding also forces each row's state. Rows whose component5() is
 * false are unchecked, unselected and show the in-use label. All other rows end up checked and
 * selected, with the listener told. The adapter mutates the caller's items in place and keeps no
 * other state.
 */
package app.deleteaccount;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;

import java.util.List;

import app.model5.UserCredentials;

public class DeleteAccountAdapter extends RecyclerView.Adapter<DeleteAccountAdapter.DeleteAccountViewHolder> {

    /**
     * Public and shared with the caller, and may be null (getItemCount then reports 0). Binding
     * and checkbox changes update each element's selection in place.
     */
    public List<UserCredentials> items;
    /**
     * Called after every selection change, including the ones that binding itself triggers, so it
     * can fire several times per scroll.
     */
    public OnConfirmListener listener;

    public class DeleteAccountViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public CheckBox checkBox;
        public TextView inUseText;

        /**
         * Views are looked up once per inflated item_delete_account row and reused when the holder
         * is recycled.
         */
        public DeleteAccountViewHolder(@NonNull final View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.delete_account_text);
            checkBox = itemView.findViewById(R.id.delete_account_checkbox);
            inUseText = itemView.findViewById(R.id.account_in_use_text);
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
    public DeleteAccountAdapter(List<UserCredentials> items,@NonNull final OnConfirmListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Stores the selection on the item before notifying, so the listener already sees the updated
     * state.
     */
    private void onItemChecked(UserCredentials item, CompoundButton compoundButton, boolean isChecked) {
        item.setSelected(isChecked);
        listener.onConfirm();
    }

    @Override
    public void onBindViewHolder(@NonNull DeleteAccountViewHolder holder, int position) {
        UserCredentials item = items.get(position);
        // The listener is replaced before any setChecked below. A recycled holder's state changes
        // must go to this position's item, not to the item it showed before.
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onItemChecked(item, buttonView, isChecked);
        });
        holder.titleText.setText(item.component1());

        // When false, setChecked(false) fires the listener only if the box was checked.
        // setSelected(false) covers a box that was already unchecked.
        if (!item.component5()){
            holder.inUseText.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(false);
            item.setSelected(false);
        }else{
            holder.inUseText.setVisibility(View.GONE);
            // setChecked(true) on a box that is already checked fires no change event.
            // onItemChecked is called directly so the item is still selected and the listener
            // still notified.
            if (holder.checkBox.isChecked()) {
                onItemChecked(item, holder.checkBox, true);
            } else {
                // This state change fires the listener set above, which selects the item.
                holder.checkBox.setChecked(true);
            }
        }
    }

    @NonNull
    @Override
    public DeleteAccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeleteAccountViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delete_account,parent,false));
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
