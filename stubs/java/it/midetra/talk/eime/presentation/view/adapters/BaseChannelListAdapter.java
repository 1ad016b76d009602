// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the rows of a list of conversations, with a selection.
package it.midetra.talk.eime.presentation.view.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.midetra.talk.eime.core.domain.channel.Channel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseChannelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Channel> channels = new ArrayList<>();
    private final HashMap<String, Boolean> selectedIds = new HashMap<>();

    public void setChannels(List<Channel> newChannels) {
        channels.clear();
        channels.addAll(newChannels);
        notifyDataSetChanged();
    }

    public List<Channel> getChannels() {
        return channels;
    }

    /** The listed conversation with the given address. */
    public Channel getChannel(String address) {
        for (Channel channel : channels) {
            if (address.equals(channel.getChannelInfo().getAddress())) {
                return channel;
            }
        }
        return null;
    }

    public HashMap<String, Boolean> getSelectedIds() {
        return selectedIds;
    }

    public void toggleSelection(int position) {
        String address = channels.get(position).getChannelInfo().getAddress();
        if (selectedIds.containsKey(address)) {
            selectedIds.remove(address);
        } else {
            selectedIds.put(address, true);
        }
        notifyItemChanged(position);
    }

    public void removeSelection() {
        selectedIds.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Channel channel = channels.get(position);
        ((TextView) holder.itemView).setText(channel.getChannelInfo().getName());
        holder.itemView.setActivated(selectedIds.containsKey(channel.getChannelInfo().getAddress()));
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }
}
