package it.wind.valvoNix.flows.myline.selsanex.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import billing.TiedPayment;
import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.LocaleHelper;

import java.util.List;

/**
 * An adapter to have a list of tied customer usage details.
 */
public class UsageTiedDetailsAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<TiedPayment> mItemList;

    /**
     * An adapter to display the list of tied usage details.
     *
     * @param context  {@linkplain Context} used to resolve the current locale
     */
    public UsageTiedDetailsAdapter(@NonNull Context context) {
        mContext = context;
    }

    /**
     * Return the number of elements in the list.
     */
    @Override
    public int getItemCount() {
        // There is no header row here. A null list gives 0 rows, so onBindViewHolder never runs
        // before setItems.
        return mItemList != null ? mItemList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Positions map directly onto list indices.
        TiedPayment currentUsage = mItemList.get(position);

        // onCreateViewHolder only ever creates ItemViewHolder, so this cast holds for every view
        // type.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.mUsageStartPeriodTextView.setText(currentUsage.getPeriodStartFormatted());
        itemHolder.mUsageEndPeriodTextView.setText(currentUsage.getPeriodEndFormatted());
        itemHolder.mUsageDescriptionTextView.setText(currentUsage.getDescription());
        // The amount is formatted with two decimals in the app's current locale. For example, 3.5 becomes
        // "3.50", or "3,50" where the comma is the decimal separator.
        itemHolder.mUsageAmountTextView.setText(String.format(LocaleHelper.getCurrentLocale(mContext), "%.2f", Double.valueOf(currentUsage.getAmount())));
    }

    /**
     * Create view holder for a tied usage detail element.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_movements_usage_detail_tied, viewGroup, false);
        return new ItemViewHolder(v);
    }

    /**
     * Set the list of tied customer usage detail elements.
     *
     * @param items list of tied usage details
     */
    public void setItems(@NonNull List<TiedPayment> items) {
        // The list reference is kept as given. Later changes to it need another setItems call or
        // notify.
        mItemList = items;
        notifyDataSetChanged();
    }

    /**
     * The Item View Holder
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mUsageAmountTextView;
        TextView mUsageStartPeriodTextView;
        TextView mUsageEndPeriodTextView;
        TextView mUsageDescriptionTextView;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mUsageAmountTextView = itemView.findViewById(R.id.movements_item_tied_usage_details_amount_text_view);
            mUsageStartPeriodTextView = itemView.findViewById(R.id.movements_item_tied_usage_details_start_period_text_view);
            mUsageEndPeriodTextView = itemView.findViewById(R.id.movements_item_tied_usage_details_end_period_text_view);
            mUsageDescriptionTextView = itemView.findViewById(R.id.movements_item_tied_usage_details_description_text_view);
        }
    }
}
