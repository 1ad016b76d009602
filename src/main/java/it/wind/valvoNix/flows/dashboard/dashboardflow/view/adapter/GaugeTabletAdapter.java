/*
 * Extends GaugesAdapter with its own item layout. After the base binding it fills an extra text
 * view with a label for the item's traffic group. A group label is shown only for groups other
 * than national, and the view's visibility follows whether the mapping returned any text.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model7.InsightSummaryValue;
import billing.TrafficGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.extensions.Extensions;

import kotlin.Pair;
public class GaugeTabletAdapter extends GaugesAdapter {
    private static final String TAG = "GaugeTabletAdapter";

    public GaugeTabletAdapter(@NotNull Context context) {
        super(context);
    }

    @Override
    public void bind(@NotNull RecyclerView.ViewHolder holder, @Nullable Pair<? extends TrafficGroup, ? extends InsightSummaryValue> item, boolean lastItem) {
        super.bind(holder, item, lastItem);
        TextView textView = holder.itemView.findViewById(R.id.direttrice_tablet);

        // A null item is treated as TrafficGroup.NONE, so the label is still looked up and set.
        TrafficGroup direttrice = item != null ? item.getFirst() : TrafficGroup.NONE;
        String direttriceLabel = Extensions.getMappingString(direttrice, getContext());
        // NATIONAL and NONE get empty text. Visibility is chosen from the mapped label, not from
        // the text set, so for those two groups the view stays visible but blank whenever the
        // mapping returns text.
        textView.setText((direttrice == TrafficGroup.NATIONAL || direttrice == TrafficGroup.NONE) ? "" : direttriceLabel);
        textView.setVisibility(TextUtils.isEmpty(direttriceLabel) ? View.GONE : View.VISIBLE);
        Log.d(TAG, "bind: direttriceLabel " + direttriceLabel);
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gauge_recycler_item_tablet, parent, false);
        // Creates the base class's holder type over the inflated layout, so super.bind receives
        // the holder type GaugesAdapter creates.
        return new GaugesAdapter.ItemViewHolder(view);
    }

}
