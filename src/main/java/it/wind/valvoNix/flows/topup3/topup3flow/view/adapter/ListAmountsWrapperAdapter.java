/*
 * Gives both amount adapters a common RecyclerView.Adapter type with empty defaults: no items, no
 * holder and a setPositionSelected that does nothing until a subclass overrides it.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ListAmountsWrapperAdapter extends RecyclerView.Adapter<ListAmountsViewHolder> {
    @NonNull
    @Override
    public ListAmountsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ListAmountsViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public void setPositionSelected(int position) {
    }
}
