/*
 * Shows a list of UserCredentials as rows, each with a username, a checkbox and an in-use label.
 * Ticking a box writes the new state into that item's selected flag and then calls
 * AccountClickListener.onCheckChange. The listener passes no position or item, so the host has to
 * read the list it passed in to see what is selected. A null list is shown as empty.
 */
package it.wind.valvoNix.flows.profile.profileflow.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model5.UserCredentials;

import it.wind.valvoNix.R;

import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied; checkbox changes mutate these items in place, and the host
     * sees them through its own reference.
     */
    private List<UserCredentials> mItems;

    private AccountClickListener mListener;

    /**
     * The list may be null, as getItemCount handles, but the listener is called on every check
     * change and must be set.
     */
    public AccountAdapter(List<UserCredentials> items, @NonNull AccountClickListener listener) {
        mItems = items;
        mListener = listener;
    }

    /*
     * #############################################
     *          RECYCLERVIEW.ADAPTER METHODS
     * #############################################
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_delete_account, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position comes from RecyclerView and must be below getItemCount, or get throws.
        UserCredentials item = mItems.get(position);
        // The listener is attached before setChecked below, so when the forced check changes the
        // box's state it also calls setSelected(true) and onCheckChange.
        holder.deleteAccountCheckBox.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            item.setSelected(isChecked);
            mListener.onCheckChange();
        }));
        holder.deleteAccountTextView.setText(item.getUsername());
        // If getSelected() is false, the in-use label is shown and the checkbox is unchecked. If getSelected() is
        // true, the label is hidden and the box is checked.
        if(!item.getSelected()) {
            holder.inUseAccountTextView.setVisibility(View.VISIBLE);
            holder.deleteAccountCheckBox.setChecked(false);
        } else {
            holder.inUseAccountTextView.setVisibility(View.GONE);
            holder.deleteAccountCheckBox.setChecked(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so onBindViewHolder is never reached with a null mItems.
        return (mItems != null) ? mItems.size() : 0;
    }

    /*
     * #############################################
     *          VIEWHOLDER CLASS
     * #############################################
     */

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView deleteAccountTextView;
        CheckBox deleteAccountCheckBox;
        TextView inUseAccountTextView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            deleteAccountTextView = itemView.findViewById(R.id.delete_account_text);
            deleteAccountCheckBox = itemView.findViewById(R.id.delete_account_checkbox);
            inUseAccountTextView = itemView.findViewById(R.id.account_in_use_text);
        }
    }

    /*
     * #############################################
     *          CLICK LISTENER
     * #############################################
     */

    public interface AccountClickListener {
        /**
         * Called after the item's selected flag has been updated, once per actual state change of
         * a box.
         */
        void onCheckChange();
    }
}
