/*
 * RecyclerView adapter for the line's options and services. fillAdapter drops every item whose
 * name contains "Sconto" and keeps the rest in order, and each row shows the name rendered from
 * HTML. An arrow appears only on items that can open a detail, and a tap on the row is passed to
 * the listener set through setListener.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.widget.LineInfoOptionsAndServicesWidget;
import it.wind.valvoNix.helpers.data.StringsHelper;
import app.category.LineInfoDetailItem;

import java.util.ArrayList;
import java.util.List;

public class LineInfoOptionsAndServicesAdapter extends RecyclerView.Adapter<LineInfoOptionsAndServicesAdapter.ViewHolder> {

    private static final String TAG = "LineInfoOptionsAndServi";

    private List<LineInfoDetailItem> mItems;
    private LineInfoOptionsAndServicesWidget.LineInfoOptionsServicesListener mListener;

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mLabel;
        View mArrow;
        View mRootView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLabel = itemView.findViewById(R.id.line_info_item_options_services_label);
            mArrow = itemView.findViewById(R.id.line_info_item_options_services_arrow);
            mRootView = itemView.findViewById(R.id.line_info_item_options_services_root);
        }
    }

    @Override
    public int getItemCount() {
        // Before the first fillAdapter call there is no list, and the adapter reports 0 rows.
        return mItems == null ? 0 : mItems.size();
    }

    public void fillAdapter(@NonNull List<LineInfoDetailItem> items) {

        // Le voci di sconto non vengono mostrate
        List<LineInfoDetailItem> tempList = new ArrayList<>();
        for (LineInfoDetailItem lineInfoOption : items) {
            // The match is case-sensitive and anywhere in the name, so "Sconto 10%" and "Promo
            // Sconto" are dropped while "sconto" is kept.
            if (!lineInfoOption.getName().contains("Sconto")) {
                tempList.add(lineInfoOption);
            }
        }
        // A new filtered list is stored, so later changes to the caller's list do not affect the
        // rows.
        this.mItems = tempList;

        notifyDataSetChanged();
    }

    public void setListener(@NonNull LineInfoOptionsAndServicesWidget.LineInfoOptionsServicesListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.mLabel.setText(StringsHelper.fromHtml(mItems.get(position).getName()));

        // An item has detail to show only when it has no free unit; otherwise the arrow is removed
        // from the layout.
        if (!hasDetailToShow(mItems.get(position))) {
            holder.mArrow.setVisibility(View.GONE);
        } else {
            holder.mArrow.setVisibility(View.VISIBLE);
        }

        // The listener is set again at each bind and keeps the position it was bound with, which
        // is then used as an index into mItems when the row is tapped.
        holder.mRootView.setOnClickListener(view -> {

            // Taps before setListener is called are ignored.
            if (mListener != null) {
                mListener.onClick(mItems.get(position));
            }

        });

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_line_info_options_services, parent, false);

        return new ViewHolder(layout);

    }

    /**
     * Items with a free unit are treated as having no detail page.
     */
    private boolean hasDetailToShow(LineInfoDetailItem lineInfoOption) {
        return !lineInfoOption.hasFreeUnit();
    }


}
