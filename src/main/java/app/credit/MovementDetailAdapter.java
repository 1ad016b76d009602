/*
 * Shows GDPDebitsCreditsItem entries as flat rows in the same layout as the expandable usage list,
 * with nothing to expand. setItems replaces the list and refreshes it. onBindViewHolder shows the
 * date header only on the first row of each day, hides the arrow and the description fields, and
 * fills in the description, the time and the amount. The position alone decides the divider.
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

import billing.GDPDebitsCreditsItem;
import billing.UsageCategory;

import movements.MovementsViewModel;

import it.wind.valvoNix.R;

import java.util.List;

public class MovementDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int detailViewType = 1;
    public MovementsViewModel viewModel;
    /**
     * Null until setItems is called, and getItemCount then reports zero rows.
     */
    public List<GDPDebitsCreditsItem> items;
    public Context context;
    public UsageCategory category = UsageCategory.NONE;

    public MovementDetailAdapter(@NonNull Context context, MovementsViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
    }

    public void setItems(@NonNull List<GDPDebitsCreditsItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DetailViewHolder) {
            GDPDebitsCreditsItem item = items.get(position);
            DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
            Pair<String, String> requestDateTime = ExtensionsKt.formatIsoDateTime(item.getRequestDate(), "yyyy-MM-dd", "dd/MM/yyyy");

            detailViewHolder.headerGroup.setVisibility(View.VISIBLE);
            // These defaults are set first so a recycled holder whose header was hidden shows it
            // again when the date changes.
            detailViewHolder.dividerView.setVisibility(View.INVISIBLE);

            // The date header is shown only on the first item of each day
            if(position > 0) {
                // The previous row's request date is formatted the same way, so the day strings
                // are compared in the same form.
                String lastDateOfCurrentCard = ExtensionsKt.formatIsoDateTime(items.get(position - 1).getRequestDate(),
                        "yyyy-MM-dd", "dd/MM/yyyy").component1();
                if (lastDateOfCurrentCard.equals(requestDateTime.component1())) {
                    detailViewHolder.headerGroup.setVisibility(View.INVISIBLE);
                    detailViewHolder.dividerView.setVisibility(View.VISIBLE);
                }
            }

            detailViewHolder.dateText.setText(requestDateTime.component1());
            // The arrow and the description fields are hidden and no click listener is set, so
            // these rows never expand.
            detailViewHolder.arrowView.setVisibility(View.GONE);
            detailViewHolder.descriptionLabel1.setVisibility(View.GONE);
            detailViewHolder.descriptionValue1.setVisibility(View.GONE);
            detailViewHolder.descriptionValue2.setVisibility(View.GONE);
            detailViewHolder.descriptionLabel2.setVisibility(View.GONE);
            // This runs after the same-day check and replaces its divider choice. The first row
            // never has a divider and every later row does. For example, two rows on different
            // days both show a header, and only the second one shows a divider.
            if (position == 0){
                detailViewHolder.dividerView.setVisibility(View.INVISIBLE);
            } else {
                detailViewHolder.dividerView.setVisibility(View.VISIBLE);
            }
            // The type or duration slot holds the entry's description, since these items carry no
            // traffic type.
            detailViewHolder.typeDurationText.setText(item.getDescription());
            detailViewHolder.timeText.setText(requestDateTime.component2());
            // Unlike the expandable usage list, which uses formatPrice, the amount goes through
            // formatAbsPrice.
            detailViewHolder.amountText.setText(TextHelper.formatAbsPrice(detailViewHolder.amountText, item.getAmount()));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View detailView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_movements_usage_detail, parent, false);

        return new DetailViewHolder(detailView);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so every row is a DetailViewHolder and the instanceof check in
        // onBindViewHolder always passes.
        return detailViewType;
    }

    public void setCategory(UsageCategory categoryType) {
        this.category = categoryType;
    }

    /**
     * Looks up the same views as the expandable holder; the number text and the details group are
     * found but not written here.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public TextView timeText;
        public TextView numberText;
        public TextView amountText;
        public TextView typeDurationText;
        public Group detailsGroup;
        public Group headerGroup;
        public View dividerView;
        public ImageView arrowView;
        public TextView descriptionLabel1;
        public TextView descriptionValue1;
        public TextView descriptionLabel2;
        public TextView descriptionValue2;

        public DetailViewHolder(@NonNull final View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.movements_item_usage_details_date_text_view);
            timeText = itemView.findViewById(R.id.movements_item_usage_details_time_text_view);
            numberText = itemView.findViewById(R.id.movements_item_usage_details_number_text_view);
            amountText = itemView.findViewById(R.id.movements_item_usage_details_amount_text_view);
            typeDurationText = itemView.findViewById(R.id.movements_item_usage_details_type_duration_text_view);
            detailsGroup = itemView.findViewById(R.id.details);
            headerGroup = itemView.findViewById(R.id.header);
            dividerView = itemView.findViewById(R.id.divider3);
            arrowView = itemView.findViewById(R.id.imageArrow);
            descriptionLabel1 = itemView.findViewById(R.id.movements_item_usage_details_description_label1);
            descriptionValue1 = itemView.findViewById(R.id.movements_item_usage_details_description_value1);
            descriptionLabel2 = itemView.findViewById(R.id.movements_item_usage_details_description_label2);
            descriptionValue2 = itemView.findViewById(R.id.movements_item_usage_details_description_value2);
        }

    }
}
