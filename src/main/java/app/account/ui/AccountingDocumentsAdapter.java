/*
 * Binds each ChooseValueItem to an inflated filter row and sends taps to an optional listener.
 * Selection comes only from each item's isSelected flag. The adapter never changes that flag and
 * never calls notify, so the caller must update the items and refresh the list to move the
 * highlight.
 */
package app.account.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.choose.ChooseValueItem;
import app.quanedex.PaymentStatusFilter;
import it.wind.valvoNix.R;

/**
 * The payment-status filters of the accounting documents: the selected one is bold, shows its
 * check icon and has a light grey background. A tap reports the row's filter.
 */
public class AccountingDocumentsAdapter extends RecyclerView.Adapter<AccountingDocumentsAdapter.FilterViewHolder> {

    private final Context context;
    /**
     * Held by reference, not copied. May be null, in which case getItemCount reports zero rows and
     * nothing is bound.
     */
    private final ArrayList<ChooseValueItem> items;
    /**
     * Read when a row is tapped, not when it is bound, so a later setListener also applies to rows
     * already shown; while it is null, taps do nothing.
     */
    private AccountingDocumentsFilterListener listener;

    public AccountingDocumentsAdapter(Context context, ArrayList<ChooseValueItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(AccountingDocumentsFilterListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.accounting_documents_filter_item, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        private final TextView labelText;
        private final ImageView iconImage;
        private final View rootView;
        /**
         * Captured before any bind, so a recycled row that was made bold is restyled from this
         * unbolded face rather than from its current one.
         */
        private final Typeface baseTypeface;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.item_label);
            iconImage = itemView.findViewById(R.id.item_image);
            rootView = itemView.findViewById(R.id.item);
            baseTypeface = labelText.getTypeface();
        }

        void bind(ChooseValueItem item) {
            // Every item must wrap a PaymentStatusFilter; any other concrete item throws
            // ClassCastException here.
            final PaymentStatusFilter filter = (PaymentStatusFilter) item.getConcreteItem();
            labelText.setText(item.getLabelToShow());
            labelText.setTypeface(baseTypeface, item.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
            iconImage.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            rootView.setBackgroundColor(ContextCompat.getColor(context, item.isSelected() ? R.color.greylight : R.color.white));
            // Set again on each bind because holders are reused, so the click reports the filter
            // of the item currently bound to this row.
            itemView.setOnClickListener(v -> {
                if (listener != null) listener.onFilterTypeSelected(filter);
            });
        }
    }

    public interface AccountingDocumentsFilterListener {
        void onFilterTypeSelected(PaymentStatusFilter filter);
    }
}
