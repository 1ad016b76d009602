// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the list of ready-made statuses the user may pick.
package it.midetra.talk.eime.presentation.view.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.midetra.talk.eime.presentation.view.events.OnItemClickListener;

import java.util.List;

public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> status;
    private final OnItemClickListener onItemClickListener;

    public StatusAdapter(List<String> status, OnItemClickListener onItemClickListener) {
        this.status = status;
        this.onItemClickListener = onItemClickListener;
    }

    public List<String> getStatus() {
        return status;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(status.get(position));
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return status.size();
    }
}
