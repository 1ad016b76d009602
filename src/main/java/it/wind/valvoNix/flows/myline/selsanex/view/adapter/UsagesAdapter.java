/*
 * Shows one summary row per usage category in a RecyclerView, choosing a layout from each item's
 * getTrafficType() and filling it from the same item's getType(), cost, event count and duration.
 * fillAdapter supplies the list, getItemViewType maps each position to one of five view-type
 * constants, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it and
 * decides whether the row is clickable. A row shows its arrow and forwards clicks to the
 * UsageItemClickListener only when it has events or is an EASYPAY or OTHER usage. The view model
 * formats call durations and data amounts, and StringsHelper formats prices.
 */
package it.wind.valvoNix.flows.myline.selsanex.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import billing.LineTrafficItem;
import billing.UsageCategory;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.MovementsViewModel;
import it.wind.valvoNix.helpers.data.StringsHelper;

import java.util.List;

/**
 * The Adapter to display a List of customer {@linkplain LineTrafficItem}
 */
public class UsagesAdapter extends RecyclerView.Adapter<UsagesAdapter.ViewHolder> {

    private static final String TAG = "UsagesAdapter";
    /**
     * The five view-type constants are shared by getItemViewType and onCreateViewHolder, so each
     * value must keep mapping to the same layout in both places.
     */
    private static final int CALL_ITEM_VIEW_TYPE = 0;
    private static final int MESSAGE_ITEM_VIEW_TYPE = 1;
    private static final int DATA_ITEM_VIEW_TYPE = 2;
    private static final int EASYPAY_ITEM_VIEW_TYPE = 3;
    private static final int OTHER_ITEM_VIEW_TYPE = 4;
    /**
     * Stays null until setUsageItemClickListener is called, and the click handler uses it without
     * a null check, so it must be set before a clickable row is tapped.
     */
    private UsageItemClickListener mListener;
    private Context mContext;
    /**
     * Null until fillAdapter runs; getItemCount then returns 0, so getItemViewType and
     * onBindViewHolder are never asked for a position while the list is null.
     */
    private List<LineTrafficItem> mItemList;
    private MovementsViewModel mViewModel;

    public UsagesAdapter(@NonNull Context context, MovementsViewModel viewModel) {
        mContext = context;
        mViewModel = viewModel;
    }

    /**
     * The list is kept by reference, and notifyDataSetChanged makes RecyclerView recompute every
     * view type and rebind every visible row.
     */
    public void fillAdapter(@NonNull List<LineTrafficItem> usages) {
        mItemList = usages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout choice reads getTrafficType(), while onBindViewHolder reads getType(), so
        // both values of the same item decide how a row looks.
        LineTrafficItem usage = mItemList.get(position);
        UsageCategory currentEnum = usage.getTrafficType();

        int type;
        // A switch on a null enum throws NullPointerException, so getTrafficType() must not be null.
        switch (currentEnum) {
            case voce:
            case VOICE:
                type = CALL_ITEM_VIEW_TYPE;
                break;
            case messaggio:
            case SMS:
                type = MESSAGE_ITEM_VIEW_TYPE;
                break;
            case data:
            case DATA:
                type = DATA_ITEM_VIEW_TYPE;
                break;
            case EASYPAY:
                type = EASYPAY_ITEM_VIEW_TYPE;
                break;
            case OTHER:
                type = OTHER_ITEM_VIEW_TYPE;
                break;
            // Unlisted categories use the base adapter's type, which is 0, the same value as
            // CALL_ITEM_VIEW_TYPE, so they get the calls layout and holder.
            default:
                type = super.getItemViewType(position);
        }
        return type;
    }

    /**
     * Set the click listener for a specific usage item.
     */
    public void setUsageItemClickListener(@NonNull UsageItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final LineTrafficItem currentUsage = mItemList.get(position);
        // Binding and clicks use UsageCategory.valueOf(getType()), while the view type comes from getTrafficType(). valueOf
        // throws IllegalArgumentException unless getType() exactly matches a constant name, and
        // NullPointerException on null.
        UsageCategory usageCategory = UsageCategory.valueOf(currentUsage.getType());
        // EASYPAY rows bind no text here: their holder has only the title and arrow, and only the
        // arrow and click handling below apply to them.
        if (usageCategory != UsageCategory.EASYPAY) {
            if (holder instanceof CallItemViewHolder) {
                CallItemViewHolder itemHolder = (CallItemViewHolder) holder;
                // getTotalEvent() is a String, and it is shown as is; the same value is parsed
                // below to decide clickability.
                itemHolder.mCallsNumberTextView.setText(currentUsage.getTotalEvent());
                // The view model builds the duration text from the whole item and the resources,
                // so it can use any field of the usage, not only its duration.
                itemHolder.mCallsDurationTextView.setText(mViewModel.retrieveCallsDurationFormatted(currentUsage, mContext.getResources()));
                itemHolder.mCallsTotalPriceTextView.setText(
                        StringsHelper.getFormattedPrice(itemHolder.mCallsTotalPriceTextView, currentUsage.getCost())
                );

            } else if (holder instanceof MessageItemViewHolder) {
                MessageItemViewHolder itemHolder = (MessageItemViewHolder) holder;
                itemHolder.mMessageNumberTextView.setText(currentUsage.getTotalEvent());
                itemHolder.mMessageTotalPriceTextView.setText(
                        StringsHelper.getFormattedPrice(itemHolder.mMessageTotalPriceTextView, currentUsage.getCost())
                );
            } else if (holder instanceof DataItemViewHolder) {
                DataItemViewHolder itemHolder = (DataItemViewHolder) holder;
                // The data row shows getDuration() formatted by the view model as a data amount;
                // the detail adapter formats data rows with the same call.
                itemHolder.mDataNumberTextView.setText(mViewModel.retrieveDataFormatted(currentUsage.getDuration()));
                itemHolder.mDataTotalPriceTextView.setText(
                        StringsHelper.getFormattedPrice(itemHolder.mDataTotalPriceTextView, currentUsage.getCost()));
            } else if (holder instanceof OtherItemViewHolder) {

            }
        }

        // getTotalEvent() is shown as the count in call and message rows and is parsed here as an int. Empty
        // or null gives 0, and non-numeric text throws NumberFormatException.
        final int usageDetailsNumber = TextUtils.isEmpty(currentUsage.getTotalEvent()) ? 0 : Integer.parseInt(currentUsage.getTotalEvent());

        // Setting the listener on every bind replaces the one left by the previous item on a
        // recycled view, so a click always reports the item currently bound.
        holder.itemView.setOnClickListener(v -> {
            if (usageDetailsNumber > 0 || usageCategory == UsageCategory.EASYPAY || usageCategory == UsageCategory.OTHER) {
                mListener.onClick(currentUsage);
            }
        });

        // Mirrors the click condition so the arrow appears exactly on rows that react to taps. For
        // example, an SMS row with total event "0" shows no arrow and ignores clicks, while an
        // EASYPAY row with an empty total shows the arrow. INVISIBLE keeps the arrow's space in
        // the layout, so the row's alignment does not change.
        if (usageDetailsNumber > 0 || usageCategory == UsageCategory.EASYPAY || usageCategory == UsageCategory.OTHER) {
            holder.mArrow.setVisibility(View.VISIBLE);
        } else {
            holder.mArrow.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Stays null only when viewType matches none of the five constants, which triggers the
        // generic layout below.
        ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case EASYPAY_ITEM_VIEW_TYPE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_movements_usage_easypay, viewGroup, false);
                viewHolder = new EasyPayItemViewHolder(view);
                break;
            case OTHER_ITEM_VIEW_TYPE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_movements_usage_others, viewGroup, false);
                viewHolder = new OtherItemViewHolder(view);
                break;
            case DATA_ITEM_VIEW_TYPE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_movements_usage_data, viewGroup, false);
                viewHolder = new DataItemViewHolder(view);
                break;
            case MESSAGE_ITEM_VIEW_TYPE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_movements_usage_messages, viewGroup, false);
                viewHolder = new MessageItemViewHolder(view);
                break;
            case CALL_ITEM_VIEW_TYPE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_movements_usage_calls, viewGroup, false);
                viewHolder = new CallItemViewHolder(view);
                break;
        }

        // The fallback inflates the generic usage layout with a plain ViewHolder, which
        // onBindViewHolder fills with no text and handles only through the arrow and click code.
        if (viewHolder == null) {
            viewHolder = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_movements_usage, viewGroup, false));
        }

        return viewHolder;
    }

    /**
     * Click listener interface for a specific customer usage {@linkplain LineTrafficItem}
     */
    public interface UsageItemClickListener {
        /**
         * Callback method to notify on a specific {@linkplain LineTrafficItem} click.
         */
        void onClick(@NonNull LineTrafficItem usage);
    }

    /**
     * A generic {@linkplain ViewHolder} to represent the entity {@linkplain LineTrafficItem}
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTitleTextView;
        /**
         * Every layout inflated in onCreateViewHolder must contain this arrow view, because
         * onBindViewHolder sets its visibility without a null check.
         */
        ImageView mArrow;

        ViewHolder(@NonNull View view) {
            super(view);
            mTitleTextView = view.findViewById(R.id.title);
            mArrow = view.findViewById(R.id.movements_item_usages_arrow_image_view);
        }
    }

    /**
     * Adds no views; an OTHER row keeps its layout's text and is always clickable.
     */
    class OtherItemViewHolder extends ViewHolder {

        private OtherItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Adds no views; an EASYPAY row's layout is shown unchanged and is always clickable.
     */
    class EasyPayItemViewHolder extends ViewHolder {

        private EasyPayItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * The {@linkplain MessageItemViewHolder} to represent the {@linkplain LineTrafficItem} with type MESSAGE.
     */
    class MessageItemViewHolder extends ViewHolder {

        /**
         * Receives getTotalEvent(), the count that also controls whether the row can be clicked.
         */
        TextView mMessageNumberTextView;
        TextView mMessageTotalPriceTextView;

        private MessageItemViewHolder(@NonNull View itemView) {
            super(itemView);

            mMessageNumberTextView = itemView.findViewById(R.id.movements_item_usage_message_number_value_text_view);
            mMessageTotalPriceTextView = itemView.findViewById(R.id.movements_item_usage_message_price_value_text_view);
        }
    }

    /**
     * The {@linkplain DataItemViewHolder} to represent the {@linkplain LineTrafficItem} with type DATA.
     */
    class DataItemViewHolder extends ViewHolder {

        /**
         * Receives the data amount formatted by the view model, not a count of events.
         */
        TextView mDataNumberTextView;
        TextView mDataTotalPriceTextView;

        DataItemViewHolder(@NonNull View itemView) {
            super(itemView);

            mDataNumberTextView = itemView.findViewById(R.id.movements_item_usage_data_number_value_text_view);
            mDataTotalPriceTextView = itemView.findViewById(R.id.movements_item_usage_data_price_value_text_view);
        }
    }

    /**
     * The {@linkplain CallItemViewHolder} to represent the {@linkplain LineTrafficItem} with type CALL.
     */
    class CallItemViewHolder extends ViewHolder {

        TextView mCallsTotalPriceTextView;
        TextView mCallsDurationTextView;
        /**
         * Receives getTotalEvent(); when it is empty or "0", the row gets no arrow and ignores
         * clicks.
         */
        TextView mCallsNumberTextView;

        CallItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mCallsTotalPriceTextView = itemView.findViewById(R.id.movements_item_usage_calls_total_price_text_view);
            mCallsDurationTextView = itemView.findViewById(R.id.movements_item_usage_calls_duration_value_text_view);
            mCallsNumberTextView = itemView.findViewById(R.id.movements_item_usage_calls_number_value_text_view);
        }
    }
}
