/*
 * Shows OfferDetail rows in a RecyclerView, with each row's title as the label and its value box
 * and description box joined by one space as the value. setItems replaces the list and rebinds
 * everything.
 */
package lineinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.OfferDetail;
import it.wind.valvoNix.R;

import java.util.List;

/**
 * Declared with the generic ViewHolder type, so onBindViewHolder has to cast to
 * TariffPlanViewHolder.
 */
public class LineInfoTariffPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "LineInfoTariffPlanAdapt";

    public final Context context;
    /**
     * Null until setItems; getItemCount then reports 0.
     */
    public List<OfferDetail> items;

    public LineInfoTariffPlanAdapter(@NonNull final Context context) {
        this.context = context;
    }

    public void setItems(@NonNull List<OfferDetail> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final OfferDetail rowData = items.get(position);
        // The cast holds because onCreateViewHolder builds a TariffPlanViewHolder for every view
        // type.
        final TariffPlanViewHolder tariffPlanHolder = (TariffPlanViewHolder) holder;

        tariffPlanHolder.labelView.setText(rowData.getTitle());
        // Plain string concatenation: a value box of "10" and a description box of "GB" give "10
        // GB". A null part is printed as the text "null".
        tariffPlanHolder.valueView.setText(rowData.getValueBox() + " " + rowData.getDescriptionBox());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_info_line_tariff_plan, parent, false);
        return new TariffPlanViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Both text views are resolved once, when the row layout is inflated.
     */
    public static class TariffPlanViewHolder extends RecyclerView.ViewHolder {

        public TextView labelView;
        public TextView valueView;

        public TariffPlanViewHolder(@NonNull final View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.line_info_tariff_plan_label);
            valueView = itemView.findViewById(R.id.line_info_tariff_plan_value);
        }

    }

}
