/*
 * The adapter shows a list of ChooseValueItem that the caller supplies. A row's look depends only
 * on its item's selected flag. A tap casts the item's concrete item to
 * AccountingDocumentsFilterType and hands it to the listener. The adapter never changes which item
 * is selected and never notifies. For the highlight to move, the caller must update the items and
 * have the rows rebound.
 */
package it.wind.valvoNix.flows.myline.account.adapter;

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

import account.ChooseValueItem;
import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.myline.account.model.AccountingDocumentsFilterType;

/**
 * The accounting documents filters: the selected one is bold, shows its check icon and has a light
 * grey background. A tap reports the row's filter type.
 */
public class AccountingDocumentFilterAdapter extends RecyclerView.Adapter<AccountingDocumentFilterAdapter.FilterViewHolder> {

    private final Context mContext;
    /**
     * The list is held by reference as passed in and may be null. In that case getItemCount
     * reports zero rows, so onBindViewHolder is never called on it.
     */
    private final ArrayList<ChooseValueItem> mItems;
    /**
     * This is set through setListener. The click handler in bind calls it with no null check, so
     * it must be set before any row is tapped.
     */
    private AccountingDocumentsFilterTypeListener mListener;

    public AccountingDocumentFilterAdapter(Context context, ArrayList<ChooseValueItem> items) {
        mContext = context;
        mItems = items;
    }

    public void setListener(AccountingDocumentsFilterTypeListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.accounting_documents_filter_item, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        private final TextView mLabelText;
        private final ImageView mIconImage;
        private final View mRootView;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            mLabelText = itemView.findViewById(R.id.item_label);
            mIconImage = itemView.findViewById(R.id.item_image);
            // The background colour goes on the child view with the id item, while the click
            // listener is set on the whole itemView.
            mRootView = itemView.findViewById(R.id.item);
        }

        void bind(ChooseValueItem item) {
            // Every item's concrete item must be an AccountingDocumentsFilterType. Otherwise this
            // cast throws at bind time, not on the tap.
            final AccountingDocumentsFilterType filterType = (AccountingDocumentsFilterType) item.getConcreteItem();
            mLabelText.setText(item.getLabelToShow());
            // Typeface.create starts from the current typeface, which keeps its family and changes
            // only the style. Both states are set on each bind because holders are recycled. If
            // only the selected case were handled, a row once bound as selected would stay bold.
            mLabelText.setTypeface(Typeface.create(mLabelText.getTypeface(), item.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
            mIconImage.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            // For the same recycling reason, unselected rows are set back to white explicitly.
            mRootView.setBackgroundColor(ContextCompat.getColor(mContext, item.isSelected() ? R.color.greylight : R.color.white));
            // The type is captured at bind, so a tap reports the item last bound to this holder.
            // Each rebind replaces the click listener.
            itemView.setOnClickListener(v -> mListener.onItemSelected(filterType));
        }
    }

    public interface AccountingDocumentsFilterTypeListener {
        void onItemSelected(AccountingDocumentsFilterType filterType);
    }
}
