/*
 * Shows TreUsageItem details as a flat list in which each run of consecutive items with the same
 * date comes after a header row carrying that date, and answers the sticky-header queries of
 * StickyCustomDecorator. setItems converts the input through getWrapperList into header and item
 * wrappers. Each wrapper reports its own layout resource, which doubles as the view type, so
 * onCreateViewHolder inflates it directly and picks HeaderViewHolder or ItemViewHolder. Each
 * holder binds by casting the wrapper to its matching subclass. The decorator methods read the
 * same mItemList, so they only give results after setItems has run.
 */
package it.wind.valvoNix.flows.myline.selsanex.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import billing.TreUsageCategory;
import billing.TreUsageItem;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.myline.selsanex.view.utilities.StickyCustomDecorator;
import it.wind.valvoNix.helpers.data.StringsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter used to show traffic information.
 */
public class UsagesTreDetailAdapter extends RecyclerView.Adapter<UsagesTreDetailAdapter.BaseViewHolder> implements StickyCustomDecorator.StickyHeaderInterface {

    private static final String TAG = UsagesTreDetailAdapter.class.getSimpleName();
    private Context mContext;
    private List<TrafficItemWrapper> mItemList;
    private TreUsageDetailItemClickListener mListener;

    public UsagesTreDetailAdapter(@NonNull Context context) {
    mContext = context;
  }

    /**
     * Common base for list entries. getResId returns the layout inflated for the entry, and that
     * value is also its view type.
     */
    private abstract class TrafficItemWrapper {

        abstract int getResId();
    }

    /**
     * Flattens the details into headers and items. A header is added whenever getDate() differs from the
     * previous title. Only adjacent equal titles are grouped, so titles A, A, B, A give header A,
     * item, item(last), header B, item(last), header A, item(last).
     */
    private List<TrafficItemWrapper> getWrapperList(List<TreUsageItem> trafficDetails) {
        String FinalTitle = "";

        List<UsagesTreDetailAdapter.TrafficItemWrapper> results = new ArrayList<>();
        for (int i = 0; i < trafficDetails.size(); i++) {
            TreUsageItem item = trafficDetails.get(i);
            if (!TextUtils.equals(FinalTitle, item.getDate())) {
                FinalTitle = item.getDate();
                results.add(new TrafficItemWrapperHeader(FinalTitle));
            }

            // Short-circuit evaluation keeps get(i + 1) from running on the final index. True
            // marks the end of a date run: dates A, A, B give false, true, true, which puts the
            // separator under the last row of each group.
            boolean isLastItem = i == trafficDetails.size() - 1 || !TextUtils.equals(trafficDetails.get(i + 1).getDate(), FinalTitle);

            results.add(new TrafficItemWrapperItem(item, isLastItem));
        }

        String TAG = "getWrapperList: size: " + trafficDetails.size();

        return results;
    }

    /**
     * Wraps one usage detail together with the flag saying whether it closes its date group.
     */
    private class TrafficItemWrapperItem extends UsagesTreDetailAdapter.TrafficItemWrapper {
        private TreUsageItem mTrafficItemDetailTre;
        private boolean mLastItem;

        public TrafficItemWrapperItem(TreUsageItem item, boolean lastItem) {
            mTrafficItemDetailTre = item;
            mLastItem = lastItem;
        }

        public TreUsageItem getTrafficItemDetailTre() {
            return mTrafficItemDetailTre;
        }

        public boolean isLastItem() {
            return mLastItem;
        }

        @Override
        int getResId() {
            return R.layout.usages_tre_detail_traffic_item_wrapper;
        }
    }

    /**
     * Wraps the date string shown as a group title.
     */
    private class TrafficItemWrapperHeader extends UsagesTreDetailAdapter.TrafficItemWrapper {
        private String mItemTitle;

        public TrafficItemWrapperHeader(String item) {
            mItemTitle = item;
        }

        public String getItemTitle() {
            return mItemTitle;
        }

        @Override
        int getResId() {
            return R.layout.usages_tre_detail_traffic_item_wrapper_header;
        }
    }

    public void setItems(@NonNull List<TreUsageItem> trafficdetails) {
        // The wrapped list replaces the previous one completely; the input list itself is not
        // stored.
        mItemList = getWrapperList(trafficdetails);
        notifyDataSetChanged();
    }

    public void setTreUsageDetailItemClickListener(@NonNull TreUsageDetailItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        String TAG = "getItemCount: " + (mItemList != null ? mItemList.size() : 0);
        return mItemList != null ? mItemList.size() : 0;
    }

    /**
     * Using a layout resource ID as the view type lets onCreateViewHolder pass viewType straight
     * to inflate, and lets isHeader compare it with the header layout.
     */
    @Override
    public int getItemViewType(int position) {
        return mItemList.get(position).getResId();
    }

    @Override
    public void onBindViewHolder(@NonNull UsagesTreDetailAdapter.BaseViewHolder holder, int position) {
        holder.onBindViewHolder(mItemList.get(position));
    }

    @NonNull
    @Override
    public UsagesTreDetailAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        // Any view type other than the header layout gets an ItemViewHolder, which matches the two
        // wrapper kinds that getWrapperList produces.
        return viewType == R.layout.usages_tre_detail_traffic_item_wrapper_header ?
                new UsagesTreDetailAdapter.HeaderViewHolder(view) : new UsagesTreDetailAdapter.ItemViewHolder(view);
    }

    /**
     * Each concrete holder casts the wrapper in onBindViewHolder to the subclass that its view
     * type guarantees.
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        abstract void onBindViewHolder(UsagesTreDetailAdapter.TrafficItemWrapper itemWrapper);
    }


    class ItemViewHolder extends UsagesTreDetailAdapter.BaseViewHolder {
        TextView mItemTitleTextView;
        TextView mItemAmountTextView;
        TextView mItemValueTextView;
        View mItemSeparator;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            mItemTitleTextView = itemView.findViewById(R.id.traffic_item_wrapper_title);
            mItemAmountTextView = itemView.findViewById(R.id.traffic_item_wrapper_amount);
            mItemValueTextView = itemView.findViewById(R.id.traffic_item_wrapper_value);
            mItemSeparator = itemView.findViewById(R.id.traffic_item_wrapper_separator);
            // The position is read at click time through getAdapterPosition. The cast holds
            // because only item rows get this holder. mListener is invoked directly, so it must be
            // set before any click.
            itemView.setOnClickListener(view -> mListener.onClick(((UsagesTreDetailAdapter.TrafficItemWrapperItem) mItemList.get(getAdapterPosition())).getTrafficItemDetailTre()));

        }

        @Override
        void onBindViewHolder(UsagesTreDetailAdapter.TrafficItemWrapper item) {
            UsagesTreDetailAdapter.TrafficItemWrapperItem details = (UsagesTreDetailAdapter.TrafficItemWrapperItem) item;

            mItemTitleTextView.setText(details.getTrafficItemDetailTre().getEvent());
            mItemAmountTextView.setText(StringsHelper.formatAsNumber(details.getTrafficItemDetailTre().getAmount()));

            TreUsageCategory category = details.getTrafficItemDetailTre().getCategory();
            String TAG = "onBindViewHolder: event: " + details.getTrafficItemDetailTre().getEvent() + ", amount " + details.getTrafficItemDetailTre().getAmount();
            // INTERNET shows getVolume(), VOICE shows getDuration(), and SMS hides the value view. Any other
            // category leaves the value view unchanged.
            switch (category) {
                case INTERNET:
                    mItemValueTextView.setText(details.getTrafficItemDetailTre().getVolume());
                    mItemValueTextView.setVisibility(View.VISIBLE);
                    String TAG2 = "onBindViewHolder: quantity " + details.getTrafficItemDetailTre().getVolume();
                    break;
                case VOICE:
                    mItemValueTextView.setText(details.getTrafficItemDetailTre().getDuration());
                    mItemValueTextView.setVisibility(View.VISIBLE);
                    String TAG3 = "onBindViewHolder: durata " + details.getTrafficItemDetailTre().getDuration();

                    break;
                case SMS:
                    mItemValueTextView.setVisibility(View.GONE);

                    String TAG5 = "onBindViewHolder: quantity " + details.getTrafficItemDetailTre().getQuantity();

                    break;
            }

            // The separator is shown only under the last item of a date group, which splits groups
            // visually before the next header.
            if (details.isLastItem()) {
                mItemSeparator.setVisibility(View.VISIBLE);
            } else {
                mItemSeparator.setVisibility(View.GONE);
            }
        }
    }


    class HeaderViewHolder extends UsagesTreDetailAdapter.BaseViewHolder {
        TextView mHeaderTitleTextView;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            mHeaderTitleTextView = itemView.findViewById(R.id.traffic_header_wrapper_title);


        }

        @Override
        void onBindViewHolder(UsagesTreDetailAdapter.TrafficItemWrapper itemWrapper) {
            UsagesTreDetailAdapter.TrafficItemWrapperHeader header = (UsagesTreDetailAdapter.TrafficItemWrapperHeader) itemWrapper;
            mHeaderTitleTextView.setText(header.getItemTitle());

        }
    }



    @Override
    public int getFirstHeader() {
        return 0; // the first position contains a header
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        int headerPosition = 0;
        do {
            if (this.isHeader(itemPosition)) {
                headerPosition = itemPosition;
                break;
            }
            itemPosition -= 1;

        } while (itemPosition >= 0);
        return headerPosition;
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
        return R.layout.usages_tre_detail_traffic_item_wrapper_header; // the headers layout resource
    }

    /**
     * The view must be a LinearLayout and headerPosition must hold a TrafficItemWrapperHeader, or
     * the casts throw. Positions from getHeaderPositionForItem meet the second condition whenever
     * a header exists at or before the item.
     */
    @Override
    public void bindHeaderData(View view, int headerPosition) {
        LinearLayout ll = (LinearLayout) view;

        TextView headerTitle = ll.findViewById(R.id.traffic_header_wrapper_title);
        UsagesTreDetailAdapter.TrafficItemWrapperHeader item = (UsagesTreDetailAdapter.TrafficItemWrapperHeader) mItemList.get(headerPosition);
        headerTitle.setText(item.getItemTitle());

    }

    @Override
    public boolean isHeader(int itemPosition) {
        // getItemViewType indexes mItemList, so itemPosition must be between 0 and getItemCount()
        // - 1.
        return getItemViewType(itemPosition) == R.layout.usages_tre_detail_traffic_item_wrapper_header;  // check whether certain view is a header or not
    }

    // Useful when Item is clicked.
    public interface TreUsageDetailItemClickListener {
        void onClick(@NonNull TreUsageItem usagesTre);
    }


}
