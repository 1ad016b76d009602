/*
 * Binds line traffic items to rows whose details section collapses and expands, with a date header
 * only on the first row of each day. setItems replaces the list and refreshes everything.
 * onBindViewHolder fills each row, resets it to collapsed, picks the type or duration text from
 * the traffic type, and wires the arrow to toggleItem. Every holder that has been bound is kept in
 * holders, so expandAll can toggle all of them at once. The category set through setCategory only
 * affects rows whose traffic type is NONE.
 */
package app.credit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Pair;

import app.textkeys.TextHelper;

import app.util.ExtensionsKt;

import billing.LineTrafficItem;
import billing.UsageCategory;

import movements.MovementsViewModel;

import it.wind.valvoNix.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandableUsageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only view type this adapter returns, so every row comes from one recycled pool.
     */
    public static final int detailViewType = 1;
    public MovementsViewModel viewModel;
    public List<LineTrafficItem> items;
    /**
     * Holders, not positions: it grows only to the number of distinct holders RecyclerView
     * creates, and expandAll walks this list.
     */
    public List<ExpandableViewHolder> holders;
    public UsageCategory category = UsageCategory.NONE;
    public Context context;

    public ExpandableUsageAdapter(@NonNull Context context, MovementsViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
        this.holders = new ArrayList<>();
    }

    /**
     * Each recorded holder is toggled rather than forced open, so rows already expanded collapse
     * while collapsed ones open.
     */
    public void expandAll() {
        for (ExpandableViewHolder holder : holders) {
            toggleItem(holder);
        }
    }

    // Flips the arrow and switches the details group between shown and hidden
    public final void toggleItem(ExpandableViewHolder itemViewHolder) {
        // Rotation builds up, for example 0 then 180 then 360, which looks like 0 again;
        // onBindViewHolder resets it to 0.
        itemViewHolder.expandArrow.setRotation(itemViewHolder.expandArrow.getRotation() + 180);
        // Anything not GONE, including INVISIBLE, becomes GONE; only GONE becomes VISIBLE.
        itemViewHolder.detailsGroup.setVisibility(itemViewHolder.detailsGroup.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    public void setItems(@NonNull List<LineTrafficItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ExpandableViewHolder) {
            LineTrafficItem item = items.get(position);
            ExpandableViewHolder itemViewHolder = (ExpandableViewHolder) holder;
            // The pair's first part is shown as the day and used to compare neighbouring rows; the
            // second part is shown as the time.
            Pair<String, String> eventDateTime = ExtensionsKt.formatIsoDateTime(item.getEventDate(), "yyyy-MM-dd", "dd/MM/yyyy");

            // The header and divider are reset before the comparison so a recycled holder from a
            // hidden-header row gets its header back.
            itemViewHolder.headerGroup.setVisibility(View.VISIBLE);
            itemViewHolder.dividerView.setVisibility(View.INVISIBLE);

            // The date header is shown only on the first item of each day
            if(position > 0) {

                // Only the row just before is compared, so two rows from the same day get one
                // header only when they sit next to each other in the list.
                String lastDateOfCurrentCard = ExtensionsKt.formatIsoDateTime(items.get(position - 1).getEventDate(),
                        "yyyy-MM-dd", "dd/MM/yyyy").component1();

                if (lastDateOfCurrentCard.equals(eventDateTime.component1())) {
                    // INVISIBLE rather than GONE keeps the header's space, so rows with and
                    // without a header stay the same height.
                    itemViewHolder.headerGroup.setVisibility(View.INVISIBLE);
                    itemViewHolder.dividerView.setVisibility(View.VISIBLE);
                }
            }

            itemViewHolder.numberText.setText(item.getCalledNumber());
            itemViewHolder.dateText.setText(eventDateTime.component1());
            itemViewHolder.timeText.setText(eventDateTime.component2());
            itemViewHolder.expandArrow.setVisibility(View.VISIBLE);

            itemViewHolder.detailsGroup.setVisibility(View.GONE);

            // Each bind starts with the details collapsed and the arrow reset, so a recycled
            // holder does not show another row's expanded state.
            itemViewHolder.detailsGroup.setVisibility(View.GONE);
            itemViewHolder.expandArrow.setVisibility(View.VISIBLE);
            itemViewHolder.expandArrow.setRotation(0);
            // Both voice constants use the view model's call duration; data rows format the
            // duration field as a data volume; both message constants share the SMS label.
            switch (item.getTrafficType()) {
                case voce:
                case voice:
                    itemViewHolder.typeDurationText.setText(viewModel.formatCallsDuration(item, context.getResources()));
                    break;
                case data:
                    itemViewHolder.typeDurationText.setText(viewModel.formatDataUsage(item.getDuration()));
                    itemViewHolder.numberText.setText(item.getCalledNumber());
                    break;
                case messaggio:
                case Messages:
                    itemViewHolder.typeDurationText.setText(context.getString(R.string.generic_sms));
                    break;
                case MMS:
                    itemViewHolder.typeDurationText.setText(context.getString(R.string.generic_mms));
                    break;
                case NONE:
                    // With the messaggio category the item's own type string is shown; otherwise
                    // the text is cleared so a recycled holder shows no old value.
                    if (category == UsageCategory.messaggio) {
                        itemViewHolder.typeDurationText.setText(item.getType());
                    } else {
                        itemViewHolder.typeDurationText.setText("");
                    }
                    break;
            }
            // A new listener replaces the old one on every bind, so a tap always toggles the
            // holder as it is currently bound.
            itemViewHolder.expandArrow.setOnClickListener((View view) -> {
                ExpandableUsageAdapter.this.onItemClicked(itemViewHolder, view);
            });
            itemViewHolder.amountText.setText(TextHelper.formatPrice(itemViewHolder.amountText, item.getCost()));

            // A holder is appended the first time it is bound, and not again when it is recycled
            // and bound again.
            if (!holders.contains(itemViewHolder)) {
                holders.add(itemViewHolder);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every row, which matches getItemViewType always returning
        // detailViewType.
        View detailView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_movements_usage_detail, parent, false);

        return new ExpandableViewHolder(detailView);
    }

    private void onItemClicked(ExpandableViewHolder holder, View view) {
        toggleItem(holder);
    }

    @Override
    public int getItemCount() {
        // Before setItems is called the list is null and the adapter reports no rows, so
        // onBindViewHolder never reads a null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return detailViewType;
    }

    public void setCategory(UsageCategory categoryType) {
        this.category = categoryType;
    }

    /**
     * Looks up the detail layout's views once per inflated row; this adapter never writes the four
     * description views.
     */
    public class ExpandableViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public TextView timeText;
        public TextView numberText;
        public TextView amountText;
        public TextView typeDurationText;
        public Group detailsGroup;
        public Group headerGroup;
        public View dividerView;
        public ImageView expandArrow;
        public TextView descriptionLabel1;
        public TextView descriptionValue1;
        public TextView descriptionLabel2;
        public TextView descriptionValue2;

        public ExpandableViewHolder(@NonNull final View itemView) {
            super(itemView);

            dateText = itemView.findViewById(R.id.movements_item_usage_details_date_text_view);
            timeText = itemView.findViewById(R.id.movements_item_usage_details_time_text_view);
            numberText = itemView.findViewById(R.id.movements_item_usage_details_number_text_view);
            amountText = itemView.findViewById(R.id.movements_item_usage_details_amount_text_view);
            typeDurationText = itemView.findViewById(R.id.movements_item_usage_details_type_duration_text_view);
            detailsGroup = itemView.findViewById(R.id.details);
            headerGroup = itemView.findViewById(R.id.header);
            dividerView = itemView.findViewById(R.id.divider3);
            expandArrow = itemView.findViewById(R.id.imageArrow);
            descriptionLabel1 = itemView.findViewById(R.id.movements_item_usage_details_description_label1);
            descriptionValue1 = itemView.findViewById(R.id.movements_item_usage_details_description_value1);
            descriptionLabel2 = itemView.findViewById(R.id.movements_item_usage_details_description_label2);
            descriptionValue2 = itemView.findViewById(R.id.movements_item_usage_details_description_value2);

        }

    }
}
