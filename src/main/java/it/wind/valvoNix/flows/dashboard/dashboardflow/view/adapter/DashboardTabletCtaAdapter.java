/*
 * Shows a list of DashboardCta entries in a RecyclerView, one inflated item per entry with a label
 * and an icon, and passes a tapped entry to a listener. setItems replaces the whole list and
 * refreshes the view; until it is called the item count is zero. Binding styles grace-period
 * entries red with a bordered background and an uncoloured icon, and every other entry purple with
 * the item's own background. Each holder saves that background when it is created so a recycled
 * view can get it back. setListener must be called before any item is tapped, since a click calls
 * the listener directly.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.dashboard.dashboardflow.model.DashboardCta;

import java.util.List;

public class DashboardTabletCtaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "DashboardTabletCta";
    private Context mContext;
    private List<DashboardCta> mItemList;
    private DashboardTabletCtaListener mCtaClickListener;

    public DashboardTabletCtaAdapter(@NonNull Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list, before the first setItems call, counts as zero items, so onBindViewHolder
        // is never reached with no list.
        return mItemList != null ? mItemList.size() : 0;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DashboardCta cta = mItemList.get(position);

        Log.d(TAG, "onBindViewHolder: " + cta.getCtaLabel());

        ItemViewHolder cardItemViewHolder = (ItemViewHolder) holder;

        cardItemViewHolder.mCtaLabelTextView.setText(cta.getCtaLabel());
        cardItemViewHolder.mCtaImage.setImageResource(cta.getCtaDrawableResId());
        // Both branches set text colour, icon filter and background, because a recycled holder may
        // still carry the other style; for example a grace-period holder reused for a normal entry
        // needs its colour filter and background restored.
        if (cta.getDashboardCtaType() == DashboardCta.DashboardCtaType.GRACE_PERIOD) {
            cardItemViewHolder.mCtaLabelTextView.setTextColor(mContext.getResources().getColor(R.color.red_alert));
            cardItemViewHolder.mCtaItem.setBackground(mContext.getResources().getDrawable(R.drawable.bordered_red_background));
            cardItemViewHolder.mCtaImage.clearColorFilter();
        } else {
            cardItemViewHolder.mCtaLabelTextView.setTextColor(mContext.getResources().getColor(R.color.purple));
            cardItemViewHolder.mCtaImage.setColorFilter(mContext.getResources().getColor(R.color.purple));
            cardItemViewHolder.mCtaItem.setBackground(cardItemViewHolder.mDefaultBackground);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_tablet_cta_item, parent, false);

        return new ItemViewHolder(v);
    }

    public void setItems(@NonNull List<DashboardCta> itemList) {
        Log.d(TAG, "setItems: " + itemList.size());
        // The caller's list is kept by reference, so later changes the caller makes to it are
        // shown only after another refresh.
        this.mItemList = itemList;
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView mCtaImage;
        TextView mCtaLabelTextView;
        View mCtaItem;
        Drawable mDefaultBackground;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            mCtaItem = itemView.findViewById(R.id.dashboard_tablet_cta_item);
            // Captured before any bind changes the background, so non-grace entries can be
            // restored to the layout's original drawable.
            mDefaultBackground = mCtaItem.getBackground();

            mCtaLabelTextView = itemView.findViewById(R.id.dashboard_tablet_cta_label);
            mCtaImage = itemView.findViewById(R.id.dashboard_tablet_cta_image);

            itemView.setOnClickListener(v -> {
                // getAdapterPosition is read at click time, so the entry passed on matches the
                // current list even after updates.
                Log.d(TAG, "click  " + mItemList.get(getAdapterPosition()).getDashboardCtaType() );
                mCtaClickListener.goToSectionBy(mItemList.get(getAdapterPosition()));
            });
        }
    }

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    public void setListener(DashboardTabletCtaListener mCtaClickListener) {
        this.mCtaClickListener = mCtaClickListener;
    }

    public interface DashboardTabletCtaListener {
        void goToSectionBy(DashboardCta dashboardCta);
    }
}
