/*
 * Shows debit and credit entries as rows that a tap opens or closes to reveal an actual price and
 * actual date beneath the requested ones. setItems resets every entry to collapsed, and
 * onBindViewHolder draws each row from its entry's loaded flag. The click listener made in
 * onCreateViewHolder flips both that flag and the visible group, so a row that is redrawn later
 * keeps the state the user left. Each holder records the position it was last bound to, and the
 * listener uses it to find its entry.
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
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import billing.DebitsCredits;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.ui.AnimationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable rows. Whether a row is open follows item.getLoaded(), and a tap flips it through setLoaded(!getLoaded()).
 */
public class DebitsAndCreditsAdapter extends RecyclerView.Adapter<DebitsAndCreditsAdapter.ViewHolder> {
    /**
     * Starts as an empty list, so getItemCount is zero before setItems is called. setItems may
     * later replace it with null, which getItemCount also treats as zero rows.
     */
    private List<DebitsCredits> mItemList;
    private Context        mContext;

    /**
     * Marks a holder that has never been bound. Positions are compared with >, so any real index
     * of 0 or above counts as set.
     */
    private int NO_POS_SET = -1;

    public DebitsAndCreditsAdapter(@NonNull Context context) {
        mContext = context;
        mItemList = new ArrayList<>();
    }

    /**
     * Snaps the arrow to 180 degrees when expanded and to 0 when collapsed, acting only from those
     * exact angles. For example, rotation 0 with expanded true becomes 180, while rotation 180
     * with expanded true stays 180. An arrow left at any other angle is not changed.
     */
    private void rotateImageAccordingToElement(ImageView imageView, boolean expanded) {
        if (imageView != null) {
            float rotation = imageView.getRotation();
            if (rotation == 0 && expanded) {
                // needs to be rotated to 180 degrees
                imageView.setRotation(180);
            } else if (rotation == 180 && !expanded) {
                // needs to be rotated to 0 degrees
                imageView.setRotation(0);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItemList==null ? 0 : mItemList.size();
    }


    /**
     * Null is accepted and gives zero rows. Every item gets setLoaded(false) before display, so all rows
     * start collapsed. This changes the caller's objects.
     */
    public void setItems(@Nullable List<DebitsCredits> items) {
        if (items != null) {
            for (DebitsCredits creditAndDebit : items) {
                creditAndDebit.setLoaded(false);
            }
        }
        mItemList = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int pos) {
        // Every holder returned by onCreateViewHolder is an ItemViewHolder, so this check passes
        // for each row.
        if (holder instanceof ItemViewHolder) {
            DebitsCredits item = mItemList.get(pos);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.mItemDescriptionTextView.setText(item.getDescription());
            itemViewHolder.mItemDateTextView.setText(item.getFormattedRequestDate());
            itemViewHolder.mItemCostTextView.setText(item.getRequestPrice());
            // Saves the bound position so the click listener, created once per holder, reads the
            // entry this recycled view now shows.
            itemViewHolder.pos = pos;

            // A row can expand only when both getActualPrice() and getFormattedActualDate() are non-empty. Otherwise it is forced
            // collapsed with the arrow at 0.
            if (!TextUtils.isEmpty(item.getActualPrice()) && !TextUtils.isEmpty(item.getFormattedActualDate())) {
                itemViewHolder.mItemActualCostTextView.setText(item.getActualPrice());
                itemViewHolder.mItemActualDateTextView.setText(item.getFormattedActualDate());
                // Both the group visibility and the arrow are set on every bind, because a
                // recycled view may still show the expanded state of a row it held before.
                itemViewHolder.mActualGroup.setVisibility(item.getLoaded() ? View.VISIBLE : View.GONE);
                rotateImageAccordingToElement(itemViewHolder.mItemArrowImageView, item.getLoaded());
            } else {
                rotateImageAccordingToElement(itemViewHolder.mItemArrowImageView, false);
                itemViewHolder.mActualGroup.setVisibility(View.GONE);
            }

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_movements_credits_and_debits, parent, false);

        final ItemViewHolder holder = new ItemViewHolder(v);

        // The whole toggle runs while holding the adapter's monitor.
        View.OnClickListener clickListener = view -> {
            synchronized (DebitsAndCreditsAdapter.this) {
                // A row without both actual price and actual date stays collapsed.
                if (holder.pos > NO_POS_SET
                        && (TextUtils.isEmpty(mItemList.get(holder.pos).getActualPrice())
                        || TextUtils.isEmpty(mItemList.get(holder.pos).getFormattedActualDate()))) {
                    return;
                }

                // toggle the expanded state of the current element
                AnimationHelper.rotateView(holder.mItemArrowImageView, 0, 180);

                // Flips the stored flag so onBindViewHolder redraws this row in the same state
                // after scrolling. While pos is still -1, only the views are toggled.
                if (holder.pos > NO_POS_SET) {
                    DebitsCredits item = mItemList.get(holder.pos);
                    item.setLoaded(!item.getLoaded());
                }

                // The group's current visibility, not the flag, picks the direction. GONE opens
                // the group and keeps the 0-to-180 rotation started above. Otherwise a 180-to-0
                // rotation starts and the group is hidden.
                if (holder.mActualGroup.getVisibility() == View.GONE) {
                    holder.mActualGroup.setVisibility(View.VISIBLE);
                } else {
                    AnimationHelper.rotateView(holder.mItemArrowImageView, 180, 0);
                    holder.mActualGroup.setVisibility(View.GONE);
                }
            }

        };

        holder.rootView.setOnClickListener(clickListener);

        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    /**
     * Caches the row views and keeps rootView as the tap target for the whole row.
     */
    class ItemViewHolder extends ViewHolder {
        Group mActualGroup;
        TextView mItemDateTextView;
        TextView mItemCostTextView;
        ImageView mItemArrowImageView;
        TextView mItemActualCostTextView;
        TextView mItemActualDateTextView;
        TextView mItemDescriptionTextView;
        View rootView;
        int pos = NO_POS_SET;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            mActualGroup = itemView.findViewById(R.id.movements_item_credits_and_debits_actual_group);
            mItemDateTextView = itemView.findViewById(R.id.movements_item_credits_and_debits_date_text_view);
            mItemCostTextView = itemView.findViewById(R.id.movements_item_credits_and_debits_amount_text_view);
            mItemArrowImageView = itemView.findViewById(R.id.movements_item_credits_and_debits_arrow_image_view);
            mItemActualDateTextView = itemView.findViewById(R.id.movements_item_credits_and_debits_actual_date_text_view);
            mItemDescriptionTextView = itemView.findViewById(R.id.movements_item_credits_and_debits_description_text_view);
            mItemActualCostTextView = itemView.findViewById(R.id.movements_item_credits_and_debits_actual_amount_text_view);

        }
    }
}
