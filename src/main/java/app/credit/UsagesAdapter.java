/*
 * Shows one summary row per usage category, each with an icon, a title, a count or volume, a price
 * and a divider. getItemViewType maps the item's traffic type to a view type constant,
 * onCreateViewHolder turns that into a holder subclass, and onBindViewHolder picks what to fill in
 * from the holder's class. Rows whose event total is above zero, and service rows that have a
 * cost, are clickable and report to the UsageClickListener. setListener has to be called before a
 * row is tapped, because the click handlers call the listener without checking it.
 */
package app.credit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.textkeys.TextHelper;

import billing.LineTrafficItem;
import billing.UsageCategory;

import movements.MovementsViewModel;

import it.wind.valvoNix.R;

import java.util.List;

public class UsagesAdapter extends RecyclerView.Adapter<UsagesAdapter.UsageViewHolder> {

    /**
     * View type ids. easyPayViewType has no case in onCreateViewHolder, so EASYPAY rows get the
     * plain UsageViewHolder from the default branch.
     */
    public static final int voiceViewType = 0;
    public static final int smsViewType = 1;
    public static final int dataViewType = 2;
    public static final int easyPayViewType = 3;
    public static final int otherViewType = 4;

    public static final String TAG = "UsagesAdapter";

    public List<LineTrafficItem> items;

    public Context context;
    public UsageClickListener listener;
    public MovementsViewModel viewModel;

    public UsagesAdapter(@NonNull Context context, MovementsViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
    }

    public void setItems(@NonNull List<LineTrafficItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only called for positions below getItemCount, so the list is already set here.
        LineTrafficItem item = items.get(position);
        switch (item.getTrafficType()) {
            case voce:
            case VOICE: return voiceViewType;
            case messaggio:
            case SMS: return smsViewType;
            case data:
            case DATA: return dataViewType;
            case EASYPAY: return easyPayViewType;
            case OTHER: return otherViewType;
            // RecyclerView.Adapter's default view type is 0, the same value as voiceViewType, so
            // other traffic types get a VoiceViewHolder.
            default: return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull UsageViewHolder holder, int position) {
        LineTrafficItem item = items.get(position);

        // True only for the last row. For example, with three items, position 2 gives 3 == 3 and
        // the divider is hidden.
        boolean shouldHideDivider = items.size() == (position + 1);

        int totalEven;

        // A null or empty total counts as zero; any other text that is not a whole number makes
        // parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(item.getTotalEvent())){
            totalEven = 0;
        }else{
            totalEven = Integer.parseInt(item.getTotalEvent());
        }

        // The listener is cleared in the else branch so a recycled holder does not keep a click
        // from an earlier row.
        if (totalEven > 0) {
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener((View view) -> {
                UsagesAdapter.this.onUsageClicked(item, view);
            });
        } else {
            holder.arrowView.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(null);
        }
        // valueOf throws IllegalArgumentException when the type is not the exact name of a
        // UsageCategory constant.
        UsageCategory usageCategory = UsageCategory.valueOf(item.getType());
        // EASYPAY rows skip every branch below, so they keep only the arrow and click state set
        // above. The category comes from getType, while the view type comes from getTrafficType.
        if (usageCategory != UsageCategory.EASYPAY) {
            if (holder instanceof VoiceViewHolder) {
                UsageViewHolder voiceHolder = (VoiceViewHolder) holder;
                voiceHolder.iconView.setImageResource(R.drawable.movement_voice);

                voiceHolder.titleView.setText(context.getString(R.string.generic_voice_gdp));

                // The raw total event string is placed into the count resource.
                voiceHolder.totalView.setText(context.getString(R.string.new_traffic_details_count_usage, item.getTotalEvent()));


                voiceHolder.priceView.setText(TextHelper.formatPrice(voiceHolder.priceView, item.getCost()));
                // When the duration is not empty, the count text is followed by "|" and the
                // duration, both on one line.
                if (!TextUtils.isEmpty(viewModel.formatCallsDuration(item, context.getResources()))) {
                    voiceHolder.totalView.append("|" + viewModel.formatCallsDuration(item, context.getResources()));
                }

                if (shouldHideDivider) {
                    voiceHolder.dividerView.setVisibility(View.INVISIBLE);
                } else {
                    voiceHolder.dividerView.setVisibility(View.VISIBLE);
                }

            } else if (holder instanceof SmsViewHolder) {
                UsageViewHolder smsHolder = (SmsViewHolder) holder;
                smsHolder.iconView.setImageResource(R.drawable.movement_sms);
                smsHolder.titleView.setText(context.getString(R.string.generic_sms));

                smsHolder.totalView.setText(context.getString(R.string.new_traffic_details_count_usage, item.getTotalEvent()));

                smsHolder.priceView.setText(TextHelper.formatPrice(smsHolder.priceView, item.getCost()));

                if (shouldHideDivider) {
                    smsHolder.dividerView.setVisibility(View.INVISIBLE);
                } else {
                    smsHolder.dividerView.setVisibility(View.VISIBLE);
                }

            } else if (holder instanceof InternetViewHolder) {
                UsageViewHolder internetViewHolder = (InternetViewHolder) holder;
                internetViewHolder.iconView.setImageResource(R.drawable.movement_internet);
                internetViewHolder.titleView.setText(context.getString(R.string.generic_internet));
                // Data rows put the formatted data volume into the count resource instead of the
                // number of events.
                internetViewHolder.totalView.setText(context.getString(R.string.new_traffic_details_count_usage, viewModel.formatDataUsage(item.getDuration())));
                internetViewHolder.priceView.setText(TextHelper.formatPrice(internetViewHolder.priceView, item.getCost()));

                if (shouldHideDivider) {
                    internetViewHolder.dividerView.setVisibility(View.INVISIBLE);
                } else {
                    internetViewHolder.dividerView.setVisibility(View.VISIBLE);
                }

            } else if (holder instanceof ServiceViewHolder) {
                UsageViewHolder internetViewHolder = (ServiceViewHolder) holder;
                internetViewHolder.iconView.setImageResource(R.drawable.movement_service);
                internetViewHolder.titleView.setText(context.getString(R.string.new_traffic_offers_and_service));
                // The total stays hidden only on service holders, because RecyclerView recycles
                // holders by view type and other holders never come from this pool.
                internetViewHolder.totalView.setVisibility(View.INVISIBLE);

                internetViewHolder.priceView.setText(TextHelper.formatPrice(internetViewHolder.priceView, item.getCost()));

                if (shouldHideDivider) {
                    internetViewHolder.dividerView.setVisibility(View.INVISIBLE);
                } else {
                    internetViewHolder.dividerView.setVisibility(View.VISIBLE);
                }
                // For service rows this replaces the event-based click from above. For example, a
                // total of "3" with a cost of 0 leaves the row without an arrow, and any cost
                // above 0 opens it through onServiceSelected.
                if (item.getCost() > 0d) {
                    holder.arrowView.setVisibility(View.VISIBLE);
                    holder.itemView.setOnClickListener((View view) -> {
                        UsagesAdapter.this.onServiceClicked(item, view);
                    });
                } else {
                    holder.arrowView.setVisibility(View.INVISIBLE);
                    holder.itemView.setOnClickListener(null);
                }
            }
        }
    }

    @NonNull
    @Override
    public UsageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every category row shares the category layout; the holder subclass only decides which
        // bind branch runs.
        switch (viewType) {
            case voiceViewType:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_movements_usage_category, parent, false);
                return new VoiceViewHolder(view);
            case smsViewType:
                View smsView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_movements_usage_category, parent, false);
                return new SmsViewHolder(smsView);
            case dataViewType:
                View dataView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_movements_usage_category, parent, false);

                return new InternetViewHolder(dataView);
            case otherViewType:
                View otherView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_movements_usage_category, parent, false);

                return new ServiceViewHolder(otherView);
            // Reached for easyPayViewType. This base holder matches no instanceof branch in
            // onBindViewHolder, so only its arrow and click are set.
            default:
                return new UsageViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_movements_usage, parent, false));
        }
    }

    private void onUsageClicked(LineTrafficItem item, View view) {
        // listener must have been set through setListener, or this call fails when a row is
        // tapped.
        listener.onUsageSelected(item);
    }

    private void onServiceClicked(LineTrafficItem item, View view) {
        listener.onServiceSelected(item);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setListener(@NonNull UsageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the bound item when a row is tapped: onUsageSelected for rows with events and
     * onServiceSelected for service rows with a cost.
     */
    public interface UsageClickListener {
        void onUsageSelected(@NonNull LineTrafficItem item);

        void onServiceSelected(@NonNull LineTrafficItem item);
    }

    /**
     * Looks up the row views once per inflated row; the same ids are looked up for both the
     * category layout and the plain usage layout.
     */
    public static class UsageViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView;
        public TextView priceView;
        public TextView totalView;
        public View dividerView;
        public ImageView arrowView;

        public UsageViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(it.wind.valvoNix.R.id.icon);
            titleView = itemView.findViewById(it.wind.valvoNix.R.id.title);
            priceView = itemView.findViewById(R.id.usage_amount_price);
            totalView = itemView.findViewById(R.id.tot_usage);
            dividerView = itemView.findViewById(R.id.movements_item_usages_divider);
            arrowView = itemView.findViewById(R.id.movements_item_usages_arrow_image_view);
        }
    }

    /**
     * Adds nothing to its parent; its class alone sends binding to the voice branch, as the other
     * three subclasses do for their branches.
     */
    public static class VoiceViewHolder extends UsageViewHolder {

        public VoiceViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class SmsViewHolder extends UsageViewHolder {

        public SmsViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class InternetViewHolder extends UsageViewHolder {

        public InternetViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    public static class ServiceViewHolder extends UsageViewHolder {

        public ServiceViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
