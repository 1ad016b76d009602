/*
 * Shows a header row followed by one row per line that a data sharing is linked to, so adapter
 * position p maps to item p minus 1. The FMC flag, fixed at construction, picks the FMC or
 * standard header and item layouts. The layout id doubles as the view type, which
 * onCreateViewHolder maps back to a holder. Item rows show the line id and a status text and offer
 * a remove icon only for active sharings; the standard rows also show consumed traffic. Remove
 * clicks pass the line id to the listener's onDeleteClick.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.helpers.wind.TrafficHelper;
import shareddata.SharedDataChild;

import it.wind.valvoNix.R;

import java.util.List;

/**
 * Adapter for the list of children a data sharing is linked to.
 */
public class SharingDataChildAdapter extends RecyclerView.Adapter<SharingDataChildAdapter.BaseViewHolder> {

    /**
     * Receives remove-icon clicks; the argument is the child's line id.
     */
    public interface SharingDataChildListener {
        void onDeleteClick(@NonNull String alias);
    }

    private Context mContext;
    /**
     * Null until setChildren is called; the list is stored as given.
     */
    public List<SharedDataChild> mItems;
    private final boolean mIsFMC;
    public SharingDataChildListener mListener;


    public SharingDataChildAdapter(@NonNull Context context, boolean isFMC) {
        mContext = context;
        mIsFMC = isFMC;
    }

    @Override
    public int getItemCount() {
        // One header row plus the items: three children give 4 rows, and with no list the header
        // still shows.
        return mItems != null ? mItems.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return mIsFMC ? R.layout.header_fmc_sharing_data_child : R.layout.header_sharing_data_child;
        } else {
            return mIsFMC ? R.layout.item_fmc_dashboard_sharing_data_child : R.layout.item_dashboard_sharing_data_child;
        }
    }

    public SharingDataChildListener getListener() {
        return mListener;
    }

    public void setChildren(@NonNull List<SharedDataChild> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    public void setListener(@NonNull SharingDataChildListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (position == 0) {
            holder.onBind();
        } else {
            // Shifts by one to skip the header, so position 1 binds item 0.
            holder.onBind(mItems.get(position - 1));
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Either header layout gets the same holder, which binds nothing.
        if (viewType == R.layout.header_sharing_data_child || viewType == R.layout.header_fmc_sharing_data_child) {
            return new HeaderViewHolder(view);
        }
        if (viewType == R.layout.item_dashboard_sharing_data_child) {
            return new SharingDataItemViewHolder(view);
        }
        // The only remaining type is the FMC item layout, which gets the FMC holder.
        return new FMCSharingDataItemViewHolder(view);
    }

    abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        void onBind() {
            //Empty base class
        }

        void onBind(SharedDataChild item) {
            //Empty base class
        }
    }

    /**
     * FMC sharing data child item view holder.
     */
    class FMCSharingDataItemViewHolder extends BaseViewHolder {

        TextView mSimLinked;
        ImageView mRemoveChild;
        TextView mSharingStatus;

        public FMCSharingDataItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mSimLinked = itemView.findViewById(R.id.dashboard_sharing_data_sim_linked);
            mRemoveChild = itemView.findViewById(R.id.dashboard_sharing_data_remove_child);
            mSharingStatus = itemView.findViewById(R.id.dashboard_sharing_data_sharing_status);
        }

        @Override
        void onBind(SharedDataChild item) {
            mSimLinked.setText(item.getLineId());
            // Hidden on every bind so a recycled row never keeps the icon; only the ACTIVE case
            // shows it. INVISIBLE keeps the icon's space in the row.
            mRemoveChild.setVisibility(View.INVISIBLE);
            switch (item.getStatusEnum()){
                case PENDING:
                    mSharingStatus.setText(R.string.share_status_pending);
                    break;
                case ACTIVATION_REQUESTED:
                    mSharingStatus.setText(R.string.share_status_activation_requested);
                    break;
                case ACTIVATING:
                    mSharingStatus.setText(R.string.share_status_activating);
                    break;
                case ACTIVE:
                    mSharingStatus.setText(R.string.share_status_active);
                    mRemoveChild.setVisibility(View.VISIBLE);
                    break;
                case DEACTIVATION_REQUESTED:
                    mSharingStatus.setText(R.string.share_status_deactivation_requested);
                    break;
                case DEACTIVATING:
                    mSharingStatus.setText(R.string.share_status_deactivating);
                    break;
                case INACTIVE:
                    mSharingStatus.setText(R.string.share_status_in_active);
                    break;
                case EXPIRED:
                    mSharingStatus.setText(R.string.share_status_expired);
                    break;
                default:
                    // A status without its own string resource shows the raw status text.
                    mSharingStatus.setText(item.getStrStatus());
                    break;
            }

            // The listener field is read at click time, so one set after binding still gets the
            // call; the lambda keeps the item from this bind.
            mRemoveChild.setOnClickListener( view -> {
                if (mListener != null) {
                    mListener.onDeleteClick(item.getLineId());
                }
            });
        }
    }

    /**
     * Sharing data child item view holder.
     */
    class SharingDataItemViewHolder extends FMCSharingDataItemViewHolder {

        TextView mTrafficSent;

        SharingDataItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mTrafficSent = itemView.findViewById(R.id.dashboard_sharing_data_traffic_sent);
        }

        @Override
        void onBind(SharedDataChild item) {
            // Binds the line id, status and remove icon as the FMC rows do, then adds the consumed
            // data formatted by TrafficHelper.convertGB.
            super.onBind(item);
            mTrafficSent.setText(TrafficHelper.convertGB(item.getConsumedData()));
        }
    }
    /**
     * Sharing data child header view holder.
     */
    class HeaderViewHolder extends BaseViewHolder {

        /**
         * Header layouts are static, so both bind variants do nothing.
         */
        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        void onBind() {
            //do nothing
        }

        @Override
        void onBind(SharedDataChild item) {
            //do nothing
        }
    }
}
