/*
 * Lists TreUsage entries, one row per usage, each showing the formatted amount plus a title and
 * details that depend on the category. setItems stores the list and refreshes all rows.
 * onBindViewHolder sets the amount and hands the rest to fillItemDetailByCategory, which switches
 * on the usage category to pick the title text and decide which of the quantity, duration and
 * value views are visible. A row click passes the bound TreUsage to the listener registered
 * through setTreUsageItemClickListener.
 */
package it.wind.valvoNix.flows.myline.selsanex.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import billing.TreUsageCategory;
import billing.TreUsage;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.StringsHelper;

import java.util.List;

/**
 * Adapter used to show traffic information.
 */
public class UsagesTreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<TreUsage> mItemList;
    private TreUsageItemClickListener mListener;

    private static final String TAG = UsagesTreAdapter.class.getSimpleName();

    public UsagesTreAdapter(@NonNull Context context) {
        mContext = context;
    }

    /**
     * Stores the list by reference; getItemCount returns 0 until this has been called.
     */
    public void setItems(@NonNull List<TreUsage> usages) {
        mItemList = usages;
        notifyDataSetChanged();
    }

    public void setTreUsageItemClickListener(@NonNull TreUsageItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mItemList != null ? mItemList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String TAG = "onBindViewHolder: category" + mItemList.get(position).getCategory();
        ItemViewHolder itemHolder = ((ItemViewHolder) holder);
        // The amount goes through StringsHelper.formatAsNumber before it is displayed; the
        // category-specific views are filled next.
        itemHolder.mItemAmountTextView.setText(StringsHelper.formatAsNumber(mItemList.get(position).getAmount()));
        fillItemDetailByCategory(itemHolder, position, mItemList.get(position).getCategory());

        // The lambda captures the position at bind time and looks the usage up at click time.
        // mListener is invoked directly, so it must be set before any row is clicked.
        holder.itemView.setOnClickListener(
            (View view) -> {
                mListener.onClick(mItemList.get(position));
            });
    }

    /**
     * Holders are recycled, so each branch sets the visibility of the views it uses. VOICE shows
     * quantity and duration and hides the value view, while SMS and INTERNET show the value view
     * and hide the other two. OTHER and CONTENT only set the title, so the three detail views keep
     * the visibility and text from the holder's previous binding.
     */
    private void fillItemDetailByCategory(ItemViewHolder holder, int position, TreUsageCategory category) {

        int quantity = mItemList.get(position).getQuantity();
        switch (category) {
            case VOICE:

                holder.mItemTitleTextView.setText(mContext.getResources().getString(R.string.movements_usages_tre_voice));

                holder.mItemQuantityTextView.setVisibility(View.VISIBLE);
                holder.mItemDurationTextView.setVisibility(View.VISIBLE);
                holder.mItemValueTextView.setVisibility(View.GONE);

                // Quantity and duration each get a localized label followed by a colon; a quantity
                // of 3 shows the label text then ": 3".
                holder.mItemQuantityTextView.setText(mContext.getResources().getString(R.string.movements_usages_tre_quantity) + ": " + quantity);
                holder.mItemDurationTextView.setText(mContext.getResources().getString(R.string.tre_duration_movements) + ": " + mItemList.get(position).getDuration());

                break;
            case SMS:
                // The title is a literal string rather than a resource. The count goes before the
                // localized unit, so 5 becomes "5 " followed by the generic_sms string.
                holder.mItemTitleTextView.setText("Sms");
                holder.mItemValueTextView.setVisibility(View.VISIBLE);
                holder.mItemValueTextView.setText(quantity + " " + mContext.getResources().getString(R.string.generic_sms));

                holder.mItemQuantityTextView.setVisibility(View.GONE);
                holder.mItemDurationTextView.setVisibility(View.GONE);
                break;
            case INTERNET:

                holder.mItemTitleTextView.setText(mContext.getResources().getString(R.string.generic_internet));
                holder.mItemValueTextView.setVisibility(View.VISIBLE);
                // The volume string from getVolume() is shown exactly as returned, with no
                // formatting.
                holder.mItemValueTextView.setText(mItemList.get(position).getVolume());

                holder.mItemQuantityTextView.setVisibility(View.GONE);
                holder.mItemDurationTextView.setVisibility(View.GONE);

                break;
            case OTHER:
                holder.mItemTitleTextView.setText(mContext.getResources().getString(R.string.other));
                break;
            case CONTENT:
                holder.mItemTitleTextView.setText(mContext.getResources().getString(R.string.content));
                break;
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_movement_tre_usage, parent, false);
        return new ItemViewHolder(view);
    }


    /**
     * Holds the five TextViews looked up once per inflated item_movement_tre_usage view, so
     * binding does not repeat the findViewById calls.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mItemTitleTextView;
        TextView mItemAmountTextView;
        TextView mItemQuantityTextView;
        TextView mItemDurationTextView;
        TextView mItemValueTextView;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            mItemTitleTextView = itemView.findViewById(R.id.usages_tre_item_category_name);
            mItemAmountTextView = itemView.findViewById(R.id.usages_tre_item_amount);
            mItemQuantityTextView = itemView.findViewById(R.id.usages_tre_item_quantity);
            mItemDurationTextView = itemView.findViewById(R.id.usages_tre_item_duration);
            mItemValueTextView = itemView.findViewById(R.id.usages_tre_item_value);

        }


    }

    public interface TreUsageItemClickListener {
        void onClick(@NonNull TreUsage usage);
    }


}
