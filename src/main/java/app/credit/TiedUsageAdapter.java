/*
 * Lists TiedPayment entries, one row each with the start and end of the period, a description and
 * an amount. setItems replaces the list and refreshes it. onCreateViewHolder inflates the tied
 * layout and onBindViewHolder copies the item's already formatted period strings into it.
 */
package app.credit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.textkeys.LocaleHelper;

import billing.TiedPayment;

import it.wind.valvoNix.R;

import java.util.List;

public class TiedUsageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<TiedPayment> items;
    public Context context;

    public TiedUsageAdapter(@NonNull Context context) {
        this.context = context;
    }

    public void setItems(@NonNull List<TiedPayment> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TiedPayment item = items.get(position);
        // The cast holds because onCreateViewHolder only ever returns a TiedViewHolder.
        TiedViewHolder detailViewHolder = (TiedViewHolder) holder;

        detailViewHolder.startPeriodText.setText(item.getPeriodStartFormatted());
        detailViewHolder.endPeriodText.setText(item.getPeriodEndFormatted());
        detailViewHolder.descriptionText.setText(item.getDescription());
        // The amount always has two decimals, with the separator taken from the app locale. For
        // example, 12.5 becomes "12,50" where the locale uses a comma and "12.50" where it uses a
        // dot.
        detailViewHolder.amountText.setText(String.format(LocaleHelper.getLocale(context), "%.2f", item.getAmount()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View detailView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_movements_usage_detail_tied, parent, false);

        return new TiedViewHolder(detailView);
    }

    @Override
    public int getItemCount() {
        // A list never set counts as zero rows, so onBindViewHolder is not called before setItems.
        return items != null ? items.size() : 0;
    }

    public class TiedViewHolder extends RecyclerView.ViewHolder {
        public TextView startPeriodText;
        public TextView endPeriodText;
        public TextView descriptionText;
        public TextView amountText;

        public TiedViewHolder(@NonNull final View itemView) {
            super(itemView);
            amountText = itemView.findViewById(R.id.movements_item_tied_usage_details_amount_text_view);
            startPeriodText = itemView.findViewById(R.id.movements_item_tied_usage_details_start_period_text_view);
            endPeriodText = itemView.findViewById(R.id.movements_item_tied_usage_details_end_period_text_view);
            descriptionText = itemView.findViewById(R.id.movements_item_tied_usage_details_description_text_view);
        }
    }
}
