/*
 * Lists filter choices as ChooseValueItem rows and reports the FilterMode of a tapped row to a
 * FilterListener. Each row's look comes from its item: a selected row gets bold text, a visible
 * icon and a light grey background. Rows whose label holds a zero count are drawn in grey. The
 * items list is given at construction, and this class does not replace it.
 */
package app.credit;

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

import app.choose.ChooseValueItem;

import app.filter.FilterMode;

import it.wind.valvoNix.R;

import java.util.ArrayList;

public class  FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    public ArrayList<ChooseValueItem> items;

    public final Context context;

    public FilterListener listener;

    public FilterAdapter(Context context, ArrayList<ChooseValueItem> items) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View  view = LayoutInflater.from(parent.getContext()).inflate(R.layout.accounting_documents_filter_item, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed to the constructor must be non-null.
        return items.size();
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public TextView labelText;
        public ImageView iconImage;
        public View rootView;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.item_label);
            iconImage = itemView.findViewById(R.id.item_image);
            rootView =  itemView.findViewById(R.id.item);
        }

        public void bind (ChooseValueItem item) {
            // Every item's concrete value must be a FilterMode; any other type throws
            // ClassCastException at bind time.
            final FilterMode mode = (FilterMode) item.getConcreteItem();
            labelText.setText(item.getLabelToShow());
            // Deriving from the current typeface keeps its family and switches only the style.
            labelText.setTypeface(Typeface.create(labelText.getTypeface(), item.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
            iconImage.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            rootView.setBackgroundColor(item.isSelected() ? ContextCompat.getColor(context, R.color.greylight) :
                    ContextCompat.getColor(context,R.color.white));
            if (hasZeroCount(item)) {
                labelText.setTextColor(ContextCompat.getColor(context, R.color.generic_gray));
            } else {
                labelText.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
            // The lambda captures this row's mode, so rebinding a recycled holder replaces the
            // previous listener.
            rootView.setOnClickListener(v -> onItemClick(mode, v));
        }

        private void onItemClick(@NonNull final FilterMode mode, View v) {
            // setListener must have been called before rows can be tapped, since listener is
            // otherwise null here.
            listener.onValueSelected(mode);
        }

        public final boolean hasZeroCount(ChooseValueItem item) {
            // Matches the literal text (0) anywhere in the label. "Bills (0)" turns grey, while
            // "Bills (10)" does not, because it contains 0) but not (0).
            return item.getLabelToShow().contains("(0)");
        }
    }

    public interface FilterListener {
        void onValueSelected(FilterMode mode);
    }
}
