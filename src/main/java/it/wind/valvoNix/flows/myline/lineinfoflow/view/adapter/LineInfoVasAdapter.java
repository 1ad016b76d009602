/*
 * RecyclerView adapter for value-added service subscriptions. fillAdapter stores the list, and
 * each row shows the service description, a fixed deactivation text, and a price line only when
 * cost or rate is above zero, hiding any empty text view. The price string is built from a format
 * that each view holder reads from the price view's layout text, and taps on the deactivate button
 * go to the listener together with the row's item.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.widget.LineInfoVasWidget;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.ui.VisibilityHelper;
import app.category.VasSubscription;

import java.util.List;

public class LineInfoVasAdapter extends RecyclerView.Adapter<LineInfoVasAdapter.ViewHolder> {

    private List<VasSubscription> mItems;
    private LineInfoVasWidget.LineInfoVasListener mListener;
    /**
     * Used to read the deactivation string resource during binding.
     */
    private Context context;

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView description;
        TextView deactivate;
        TextView priceLabel;
        TextView price;
        String priceFormat;
        View mRootView;


        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.line_info_item_options_services_root);
            title = itemView.findViewById(R.id.vas_title);
            deactivate = itemView.findViewById(R.id.deactivate_button);
            priceLabel = itemView.findViewById(R.id.price_label);
            price = itemView.findViewById(R.id.price);
            // This must be read in the constructor, before any bind, because binding overwrites
            // the price text; a recycled holder keeps the template it read at creation.
            priceFormat = price.getText().toString();
            description = itemView.findViewById(R.id.description);
        }
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public void fillAdapter(@NonNull List<VasSubscription> items) {
        this.mItems = items;
        notifyDataSetChanged();
    }

    public void setListener(@NonNull LineInfoVasWidget.LineInfoVasListener listener) {
        this.mListener = listener;
    }

    public LineInfoVasAdapter(Context context) {
        this.context = context;
    }

    /**
     * This sets GONE for null or empty text, VISIBLE otherwise, and sets the text either way.
     */
    public void setOrHideView(TextView view, String text){
        if (text == null || TextUtils.isEmpty(text)){
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        view.setText(text);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // toString drops the spans made by the HTML conversion, so the title is plain text, and an
        // empty result hides the title.
        setOrHideView(holder.title, StringsHelper.fromHtml(mItems.get(position).getServiceDescription()).toString());

        // This text comes from a resource, not from the item, so it is the same on every row.
        setOrHideView(holder.description, StringsHelper.fromHtml(context.getResources().getString(R.string.line_info_vas_deactivation)).toString());

        // Il testo del prezzo nel layout fa da formato per prezzo e quantità
        if (mItems.get(position).getCosto() > 0 || mItems.get(position).getRate() > 0){
            VisibilityHelper.Companion.setVisibility(View.VISIBLE, holder.priceLabel);
            // Cost and rate are passed as strings in that order, so the layout's format must take
            // two string arguments, cost first; setOrHideView also makes the price view visible
            // again after a recycled row had hidden it.
            setOrHideView(holder.price, String.format(holder.priceFormat, String.valueOf(mItems.get(position).getCosto()), String.valueOf(mItems.get(position).getRate())));
        } else {
            // Both views are hidden explicitly because a recycled holder may still show a previous
            // row's price.
            VisibilityHelper.Companion.setVisibility(View.GONE, holder.priceLabel);
            VisibilityHelper.Companion.setVisibility(View.GONE, holder.price);
        }



        // The click keeps the position the row was bound with and indexes mItems with it; taps are
        // ignored while no listener is set.
        holder.deactivate.setOnClickListener(view -> {

            if (mListener != null) {
                mListener.onDeactivateClicked(mItems.get(position));
            }
        });

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_line_info_vas_services, parent, false);

        return new ViewHolder(layout);

    }

}
