// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the list of places found around the user's position; a tap on one shares it.
package it.midetra.talk.eime.presentation.view.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.midetra.talk.eime.core.modules.generic.messages.location.poi.PoiResultsResponse;

import java.util.ArrayList;
import java.util.List;

public class SharePositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final View.OnClickListener onClickListener;
    private final List<PoiResultsResponse> poiList = new ArrayList<>();

    public SharePositionAdapter(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setPoiList(List<PoiResultsResponse> list) {
        poiList.clear();
        poiList.addAll(list);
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
        PoiResultsResponse poi = poiList.get(position);
        ((TextView) holder.itemView).setText(poi.getName() + "\n" + poi.getVicinity());
        holder.itemView.setTag(poi);
        holder.itemView.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return poiList.size();
    }
}
