package it.wind.valvoNix.flows.myline.selsanex.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import billing.LineTrafficItem;
import billing.UsageCategory;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.MovementsViewModel;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;

import java.util.List;

import kotlin.Pair;
/**
 * An adapter to have a list of detailed customer usages.
 */
public class UsageDetailsAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;
    private Context mContext;
    private List<LineTrafficItem> mItemList;
    private MovementsViewModel mViewModel;
    /**
     * The default is UsageCategory.NONE, and it only matters for rows whose getTrafficType() is NONE.
     */
    private UsageCategory category = UsageCategory.NONE;

    /**
     * An adapter to display the list of usage details.
     *
     * @param context   {@linkplain Context} used to handle resources
     */
    public UsageDetailsAdapter(@NonNull Context context, MovementsViewModel viewModel) {
        mContext = context;
        mViewModel = viewModel;
    }

    /**
     * Return the number of elements in the list, header included.
     */
    @Override
    public int getItemCount() {
        // The header row is always counted, so a null or empty list still gives one row. For
        // example, 3 usages give 4 rows, and rows 1 to 3 read list indices 0 to 2.
        return mItemList != null ? mItemList.size() + 1 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            // Adapter positions are shifted by one because position 0 is the header.
            LineTrafficItem currentUsage = mItemList.get(position - 1);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // getEventDate() is parsed with the "yyyy-MM-dd" pattern and rendered as "dd/MM". getFirst() fills the
            // date view and getSecond() fills the time view.
            Pair<String, String> dateAndTime = Extensions.getDateAndTimeAsStrings(currentUsage.getEventDate(), "yyyy-MM-dd", "dd/MM");
            itemHolder.mUsageNumberTextView.setText(currentUsage.getCalledNumber());
            itemHolder.mUsageDateTextView.setText(dateAndTime.getFirst());
            itemHolder.mUsageTimeTextView.setText(dateAndTime.getSecond());

            // A switch on a null enum throws NullPointerException, so getTrafficType() must not be null. Values
            // with no case here leave mUsageTypeTextView untouched.
            switch (currentUsage.getTrafficType()) {
                case data:
                case DATA:
                    itemHolder.mUsageTypeTextView.setText(mViewModel.retrieveDataFormatted(currentUsage.getDuration()));
                    itemHolder.mUsageNumberTextView.setText(currentUsage.getCalledNumber());
                    break;
                case voce:
                case voice:
                case VOICE:
                    itemHolder.mUsageTypeTextView.setText(mViewModel.retrieveCallsDurationFormatted(currentUsage, mContext.getResources()));
                    break;
                case messaggio:
                case Messages:
                case SMS:
                    itemHolder.mUsageTypeTextView.setText(mContext.getString(R.string.generic_sms));
                    break;

                case NONE:
                    // NONE rows show getType() only when setCategory has set UsageCategory.messaggio. Every other
                    // category clears the text.
                    if (category == UsageCategory.messaggio) {
                        itemHolder.mUsageTypeTextView.setText(currentUsage.getType());
                    } else {
                        // The text is cleared explicitly so that a recycled holder drops the
                        // previous row's text.
                        itemHolder.mUsageTypeTextView.setText("");

                    }
                    break;
                case MMS:
                    itemHolder.mUsageTypeTextView.setText(mContext.getString(R.string.generic_mms));
                    break;
            }
            itemHolder.mUsageAmountTextView.setText(
                    StringsHelper.getFormattedPrice(itemHolder.mUsageAmountTextView, currentUsage.getCost())
            );
        } else if (holder instanceof HeaderViewHolder) {
            // Header labels follow the getTrafficType() value of the first usage only. With an empty list, the
            // header keeps its inflated layout text.
            if (mItemList != null && mItemList.size() > 0) {
                LineTrafficItem currentUsage = mItemList.get(0);
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

                // Values with no case keep the layout's labels. The voce/voice case sets the
                // duration label and restores the layout's called-number label.
                switch (currentUsage.getTrafficType()) {
                    case messaggio:
                    case Messages:
                    case SMS:
                        headerHolder.mTypeDurationTextView.setText(R.string.movements_usage_detail_type_label);
                        headerHolder.mCalledNumberTextView.setText(mContext.getResources().getString(R.string.movements_sms_called_number_label));
                        break;
                    case voce:
                    case voice:
                    case VOICE:
                        headerHolder.mTypeDurationTextView.setText(R.string.movements_usage_detail_duration_label);
                        headerHolder.mCalledNumberTextView.setText(headerHolder.mDefaultCalledNumberText);
                        break;
                    case data:
                    case DATA:
                        headerHolder.mTypeDurationTextView.setText(R.string.movements_usage_detail_kn);
                        headerHolder.mCalledNumberTextView.setText(R.string.movements_usage_detail_navigation_type);
                        break;
                }
            }
        }
    }

    /**
     * Create view holder for a specific data usage detail elements.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // View type 0 gets the header layout, and any other type gets the item layout.
        int layout = viewType == HEADER_VIEW_TYPE ? R.layout.header_movements_usage_detail : R.layout.item_movements_usage_detail;

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);

        if (viewType == HEADER_VIEW_TYPE) {
            return new HeaderViewHolder(v);
        } else {
            return new ItemViewHolder(v);
        }
    }

    /**
     * Set the list of customer usage detail elements.
     *
     * @param items list of usage details
     */
    public void setItems(@NonNull List<LineTrafficItem> items) {
        // The list reference is kept as given. Later changes to it need another setItems call or
        // notify.
        mItemList = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, whatever the list holds.
        return position == 0 ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    /**
     * The Item View Holder
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mUsageDateTextView;
        TextView mUsageTimeTextView;
        TextView mUsageNumberTextView;
        TextView mUsageAmountTextView;
        TextView mUsageTypeTextView;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mUsageDateTextView = itemView.findViewById(R.id.movements_item_usage_details_date_text_view);
            mUsageTimeTextView = itemView.findViewById(R.id.movements_item_usage_details_time_text_view);
            mUsageNumberTextView = itemView.findViewById(R.id.movements_item_usage_details_number_text_view);
            mUsageAmountTextView = itemView.findViewById(R.id.movements_item_usage_details_amount_text_view);
            mUsageTypeTextView = itemView.findViewById(R.id.movements_item_usage_details_type_duration_text_view);
        }
    }

    /**
     * The Header View Holder
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView mCalledNumberTextView;
        TextView mTypeDurationTextView;
        CharSequence mDefaultCalledNumberText;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            mTypeDurationTextView = itemView.findViewById(R.id.header_type_duration);
            mCalledNumberTextView = itemView.findViewById(R.id.header_number);
            mDefaultCalledNumberText = mCalledNumberTextView.getText();
        }
    }

    /**
     * This does not call notifyDataSetChanged, so the new category only affects rows bound
     * afterwards. Call it before setItems.
     */
    public void setCategory(UsageCategory category) {
        this.category = category;
    }

}
