/*
 * RecyclerView adapter with one row per ChangeOrderOutOrder, each showing only the item's name.
 * The list is null until setItems is called and is kept by reference, so later changes to the
 * caller's list appear only after another setItems or notify call.
 */
package ui.deactivation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model3.ChangeOrderOutOrder;

import it.wind.valvoNix.R;

import java.util.List;

public class OfferDeactivationAdapter extends RecyclerView.Adapter<OfferDeactivationAdapter.OfferViewHolder> {

    public List<ChangeOrderOutOrder> items;


    @NonNull
    @Override
    public OfferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_offer_deactivation, parent, false);
        return new OfferViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull OfferViewHolder holder, int position) {
        final ChangeOrderOutOrder item = items.get(position);
        holder.nameText.setText(item.getName());
    }

    public void setItems(@NonNull List<ChangeOrderOutOrder> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached before setItems.
        return items != null ? items.size() : 0;
    }

    public class OfferViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;

        public OfferViewHolder(@NonNull final View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.deactivation_offer_name);
        }
    }
}
