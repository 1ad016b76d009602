/*
 * Renders debit and credit movements as expandable rows. onBindViewHolder first restores each
 * holder to the defaults captured when the holder was created. It then fills dates, icon and
 * amounts according to the item's cost type and marks rows with a nonzero residual amount in red.
 * Tapping the arrow calls toggleDetails, which expands or collapses the detail fields depending on
 * whether the first detail label is hidden. The recharge button in an expanded row forwards to the
 * UsageListener, which must be set through setListener.
 */
package app.credit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.textkeys.TextHelper;

import app.util.ExtensionsKt;

import billing.UsageCategory;

import billing.GDPDebitsCreditsItem;

import app.textkeys.DateTimeHelper;

import movements.MovementsViewModel;

import it.wind.valvoNix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One expandable row per GDPDebitsCreditsItem. Items with cost type "MDP" expand to a single date;
 * other items also show paid and residual amounts.
 */
public class UsageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the only view type getItemViewType returns, so every row uses the same layout and
     * holder.
     */
    public static final int VIEW_TYPE_USAGE = 1;

    public Context context;

    public List<GDPDebitsCreditsItem> items;

    public List<UsageViewHolder> viewHolders;

    public UsageCategory categoryType = UsageCategory.NONE;

    public MovementsViewModel viewModel;

    public UsageListener listener;

    public UsageAdapter(@NonNull final Context context, MovementsViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
        this.viewHolders = new ArrayList<>();
    }

    private void onToggleClick(UsageViewHolder itemViewHolder, GDPDebitsCreditsItem item, View v) {
        toggleDetails(itemViewHolder, item);
    }

    public final void toggleDetails(UsageViewHolder itemViewHolder, GDPDebitsCreditsItem item) {
        // Rotation adds 180 on each toggle (0, then 180, then 360), so the arrow flips direction
        // on every tap. onBindViewHolder puts it back to the holder's default.
        itemViewHolder.arrowImage.setRotation(itemViewHolder.arrowImage.getRotation() +180);
        // Expanded state is read from the first detail label. Bind hides that label, so a freshly
        // bound row starts collapsed and the first tap expands it.
        if (itemViewHolder.descriptionLabel1Text.getVisibility() == View.GONE) {
            // The literal is on the left of equals, so a null cost type safely takes the non-MDP
            // branch.
            if ("MDP".equals(item.getCostType())) {
                itemViewHolder.descriptionLabel1Text.setVisibility(View.VISIBLE);
                itemViewHolder.descriptionValue1Text.setVisibility(View.VISIBLE);
            } else{
                itemViewHolder.descriptionLabel1Text.setVisibility(View.VISIBLE);
                itemViewHolder.descriptionValue1Text.setVisibility(View.VISIBLE);
                itemViewHolder.descriptionValue2Text.setVisibility(View.VISIBLE);
                itemViewHolder.descriptionLabel2Text.setVisibility(View.VISIBLE);
                itemViewHolder.descriptionLabel3Text.setVisibility(View.VISIBLE);
                itemViewHolder.descriptionValue3Text.setVisibility(View.VISIBLE);
                // The recharge button appears only for non-MDP rows whose residual amount, parsed
                // with a default of 0, is not 0. For example, 5.00 shows it and 0.00 does not.
                if (ExtensionsKt.parseFloatOr(item.getResidualAmount(), 0) != 0) {
                    itemViewHolder.rechargeButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Collapsing hides all seven detail views regardless of cost type, including the
            // recharge button.
            itemViewHolder.descriptionLabel1Text.setVisibility(View.GONE);
            itemViewHolder.descriptionValue1Text.setVisibility(View.GONE);
            itemViewHolder.descriptionValue2Text.setVisibility(View.GONE);
            itemViewHolder.descriptionLabel2Text.setVisibility(View.GONE);
            itemViewHolder.descriptionLabel3Text.setVisibility(View.GONE);
            itemViewHolder.descriptionValue3Text.setVisibility(View.GONE);
            itemViewHolder.rechargeButton.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // viewType is ignored, since VIEW_TYPE_USAGE is the only type.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movements_other_service, parent, false);
        return new UsageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof  UsageViewHolder) {
            final GDPDebitsCreditsItem item = items.get(position);
            final UsageViewHolder itemViewHolder = (UsageViewHolder) holder;
            // A recycled holder may still carry another item's expanded fields, rotated arrow, red
            // colors, RED tags and bold label. Every such property is therefore reset first to the
            // values captured in the holder's constructor.
            itemViewHolder.descriptionLabel1Text.setVisibility(View.GONE);
            itemViewHolder.descriptionValue1Text.setVisibility(View.GONE);
            itemViewHolder.descriptionValue2Text.setVisibility(View.GONE);
            itemViewHolder.descriptionLabel2Text.setVisibility(View.GONE);
            itemViewHolder.descriptionLabel3Text.setVisibility(View.GONE);
            itemViewHolder.descriptionValue3Text.setVisibility(View.GONE);
            itemViewHolder.rechargeButton.setVisibility(View.GONE);
            itemViewHolder.arrowImage.setRotation(itemViewHolder.defaultArrowRotation);
            itemViewHolder.amountText.setTextColor(itemViewHolder.defaultAmountColors);
            itemViewHolder.descriptionValue3Text.setTextColor(itemViewHolder.defaultResidualColors);
            itemViewHolder.amountText.setTag(itemViewHolder.defaultAmountTag);
            itemViewHolder.descriptionValue3Text.setTag(itemViewHolder.defaultResidualTag);
            itemViewHolder.descriptionLabel1Text.setTypeface(itemViewHolder.defaultLabel1Typeface);
            // getTextSize returns pixels, so the saved size is restored with COMPLEX_UNIT_PX;
            // restoring it as sp would scale it a second time.
            itemViewHolder.descriptionLabel1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemViewHolder.defaultLabel1TextSize);
            // The first row's divider is INVISIBLE rather than GONE, so the divider keeps its
            // layout space.
            if (position == 0) {
                itemViewHolder.divider.setVisibility(View.INVISIBLE);
            } else {
                itemViewHolder.divider.setVisibility(View.VISIBLE);
            }
            itemViewHolder.arrowImage.setVisibility(View.VISIBLE);
            itemViewHolder.typeDurationText.setText(item.getDescription());
            itemViewHolder.descriptionLabel1Text.setText(context.getString(R.string.new_traffic_debits_date));
            // MDP items take both their list date and their detail date from periodStart in
            // yyyy-MM-dd. Other items take the list date from requestDate and the detail date from
            // applicationDate, both in yyyy-MM-dd'T'HH:mm:ss, and also fill the credit and
            // residual values.
            if ("MDP".equals(item.getCostType())) {
                itemViewHolder.timeText.setText(DateTimeHelper.convertDateFormat(item.getPeriodStart(),"yyyy-MM-dd","dd/MM"));
                itemViewHolder.iconImage.setImageResource(R.drawable.orange_credit_card);
                itemViewHolder.descriptionValue1Text.setText(DateTimeHelper.convertDateFormat(item.getPeriodStart(),"yyyy-MM-dd","dd/MM HH:mm"));
            } else{
                itemViewHolder.timeText.setText(DateTimeHelper.convertDateFormat(item.getRequestDate(),"yyyy-MM-dd'T'HH:mm:ss","dd/MM"));
                itemViewHolder.descriptionValue1Text.setText(DateTimeHelper.convertDateFormat(item.getApplicationDate(),"yyyy-MM-dd'T'HH:mm:ss","dd/MM HH:mm"));
                itemViewHolder.iconImage.setImageResource(R.drawable.movement_credit);
                itemViewHolder.descriptionValue2Text.setText(TextHelper.formatAbsPrice(itemViewHolder.descriptionValue2Text, item.getCredit()));
                itemViewHolder.descriptionValue3Text.setText(TextHelper.formatAbsPrice(itemViewHolder.descriptionValue3Text, item.getResidualAmount()));
            }
            // The amount is set for every cost type, before the residual check below may recolor
            // it.
            itemViewHolder.amountText.setText(TextHelper.formatAbsPrice(itemViewHolder.amountText, item.getAmount()));
            // A nonzero residual, such as 2.50, turns the amount and residual red and tags both
            // views RED. It also replaces the first detail label with bold 12sp partial-payment
            // text. MDP rows go through the same check.
            if (ExtensionsKt.parseFloatOr(item.getResidualAmount(), 0) != 0) {
                itemViewHolder.amountText.setTextColor(ContextCompat.getColor(context, R.color.red));
                itemViewHolder.descriptionValue3Text.setTextColor(ContextCompat.getColor(context, R.color.red));
                itemViewHolder.amountText.setTag("RED");
                itemViewHolder.descriptionValue3Text.setTag("RED");
                itemViewHolder.descriptionLabel1Text.setTypeface(null, Typeface.BOLD);
                // setTextSize(float) uses sp, so this 12 is scaled by the user's font setting,
                // unlike the px value restored above.
                itemViewHolder.descriptionLabel1Text.setTextSize(12f);
                itemViewHolder.descriptionLabel1Text.setText(context.getString(R.string.new_traffic_partizal_payment));
            }
            // Listeners are set on every bind so that a recycled holder's callbacks capture the
            // current item.
            itemViewHolder.rechargeButton.setOnClickListener(v -> onRechargeClicked(v));
            itemViewHolder.arrowImage.setOnClickListener(v -> onToggleClick(itemViewHolder, item, v));
            viewHolders.add(itemViewHolder);
        }
    }

    private void onRechargeClicked(View v) {
        // Reached only from a visible recharge button, so listener must have been set through
        // setListener before such a row is expanded.
        listener.onRecharge();
    }

    /**
     * Replacing the list redraws all rows, and each rebound row starts collapsed because bind
     * resets visibility.
     */
    public void setItems(@NonNull final List<GDPDebitsCreditsItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_USAGE;
    }

    public void setCategoryType(final UsageCategory categoryType) {
        this.categoryType = categoryType;
    }

    public void setListener(UsageListener listener) {
        this.listener = listener;
    }

    public class UsageViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public TextView numberText;
        public TextView amountText;
        public TextView typeDurationText;
        public ImageView iconImage;
        public View divider;
        public ImageView arrowImage;
        public TextView descriptionLabel1Text;
        public TextView descriptionValue1Text;
        public TextView descriptionLabel2Text;
        public TextView descriptionValue2Text;
        public TextView descriptionLabel3Text;
        public TextView descriptionValue3Text;
        public Button rechargeButton;
        /**
         * These values are read from the inflated layout in the constructor, before any bind
         * changes them, and written back at the start of every bind.
         */
        private float defaultArrowRotation;
        private ColorStateList defaultAmountColors;
        private ColorStateList defaultResidualColors;
        private Object defaultAmountTag;
        private Object defaultResidualTag;
        private Typeface defaultLabel1Typeface;
        private float defaultLabel1TextSize;

        public UsageViewHolder(@NonNull final View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.movements_item_usage_details_time_text_view);
            numberText = itemView.findViewById(R.id.movements_item_usage_details_number_text_view);
            amountText = itemView.findViewById(R.id.movements_item_usage_details_amount_text_view);
            typeDurationText = itemView.findViewById(R.id.movements_item_usage_details_type_duration_text_view);
            iconImage = itemView.findViewById(R.id.item_icon);
            divider = itemView.findViewById(R.id.divider3);
            arrowImage = itemView.findViewById(R.id.imageArrow);
            descriptionLabel1Text = itemView.findViewById(R.id.movements_item_usage_details_description_label1);
            descriptionValue1Text = itemView.findViewById(R.id.movements_item_usage_details_description_value1);
            descriptionLabel2Text = itemView.findViewById(R.id.movements_item_usage_details_description_label2);
            descriptionValue2Text = itemView.findViewById(R.id.movements_item_usage_details_description_value2);
            descriptionLabel3Text = itemView.findViewById(R.id.movements_item_usage_details_description_label3);
            descriptionValue3Text = itemView.findViewById(R.id.movements_item_usage_details_description_value3);
            rechargeButton = itemView.findViewById(R.id.recharge_btn);
            defaultArrowRotation = arrowImage.getRotation();
            defaultAmountColors = amountText.getTextColors();
            defaultResidualColors = descriptionValue3Text.getTextColors();
            defaultAmountTag = amountText.getTag();
            defaultResidualTag = descriptionValue3Text.getTag();
            defaultLabel1Typeface = descriptionLabel1Text.getTypeface();
            // Captured last, after all views are found, so the defaults are the layout's own
            // values.
            defaultLabel1TextSize = descriptionLabel1Text.getTextSize();
        }
    }

    /**
     * Single callback for the recharge button. It carries no item, so the receiver cannot tell
     * which row was tapped.
     */
    public interface UsageListener {
        void onRecharge();
    }
}
