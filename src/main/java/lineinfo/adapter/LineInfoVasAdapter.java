/*
 * Lists VasSubscription rows in a RecyclerView. Each row shows the service description as plain
 * text, a fixed deactivation text, and a price line only when the cost or the rate is positive.
 * The deactivate button passes that row's subscription to the listener's onVasRemoved. Each row's
 * price pattern is read from the layout text when the holder is created and is reused on every
 * bind.
 */
package lineinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.category.VasSubscription;
import app.textkeys.TextHelper;
import app.util.ExtensionsKt;
import it.wind.valvoNix.R;
import it.wind.dalvara.flows.myline.lineinfoflow.view.widget.LineInfoVasWidget;

import java.util.List;

public class LineInfoVasAdapter extends RecyclerView.Adapter<LineInfoVasAdapter.VasViewHolder> {

    public final Context context;

    /**
     * Null until setItems; getItemCount then reports 0.
     */
    public List<VasSubscription> items;

    public LineInfoVasWidget.VasListener listener;

    public LineInfoVasAdapter(Context context) {
        this.context = context;
    }

    public void setItems(@NonNull List<VasSubscription> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * pos is the adapter index captured at bind time, and the subscription is looked up from the
     * current list when the tap happens.
     */
    private void onItemClick(int pos, View view) {
        if (null != listener) listener.onVasRemoved(items.get(pos));
    }

    @Override
    public void onBindViewHolder(@NonNull VasViewHolder holder, int position) {
        // The HTML is reduced to a plain String, which drops its styling, so setTextOrHide can
        // test it for emptiness.
        setTextOrHide(holder.titleView, TextHelper.fromHtml(items.get(position).getServiceDescriptionValue()).toString());

        // The same resource text appears in every row.
        setTextOrHide(holder.descriptionView, TextHelper.fromHtml(context.getResources().
                getString(R.string.line_info_vas_deactivation)).toString());

        // Either value alone is enough: a cost of 0 and a rate of 2.5 still show the price. When
        // both are 0 or negative, the label and the price are both hidden.
        if (items.get(position).getCostoValue() > 0 || (items.get(position).getRateValue() > 0)) {
            // The view's layout text is used as the format pattern. The first placeholder gets
            // the cost and the second gets the rate, both as strings.
            ExtensionsKt.showView(holder.priceLabel);
            setTextOrHide(holder.priceView, String.format(holder.priceFormat, String.valueOf(items.get(position).getCostoValue()), String.valueOf(items.get(position).getRateValue())));
        } else {
            ExtensionsKt.hideView(holder.priceLabel);
            ExtensionsKt.hideView(holder.priceView);
        }

        // The listener is replaced on each bind, so a recycled button always reports the row it
        // now shows.
        holder.deactivateButton.setOnClickListener(view -> onItemClick(position, view));
    }

    @NonNull
    @Override
    public VasViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VasViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_line_info_vas_services, parent, false));
    }

    /**
     * A null or empty value hides the view, any other shows it. The text is set either way.
     */
    public void setTextOrHide(TextView textView, String value) {
        if (value == null || TextUtils.isEmpty(value)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        textView.setText(value);
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    public void setListener(@NonNull final LineInfoVasWidget.VasListener listener) {
        this.listener = listener;
    }

    public static class VasViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView titleView;

        public TextView deactivateButton;
        public TextView priceLabel;
        public TextView priceView;
        /**
         * The format pattern is taken from the price view's layout text before any bind writes
         * over it.
         */
        public String priceFormat;
        public TextView descriptionView;

        public VasViewHolder(@NonNull final View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.line_info_item_options_services_root);
            titleView = itemView.findViewById(R.id.vas_title);
            deactivateButton = itemView.findViewById(R.id.deactivate_button);
            priceLabel = itemView.findViewById(R.id.price_label);
            priceView = itemView.findViewById(R.id.price);
            // This has to happen in the constructor. Once a bind has set the price text, reading
            // it back would give a formatted price instead of the pattern.
            priceFormat = priceView.getText().toString();
            descriptionView = itemView.findViewById(R.id.description);
        }
    }
}
