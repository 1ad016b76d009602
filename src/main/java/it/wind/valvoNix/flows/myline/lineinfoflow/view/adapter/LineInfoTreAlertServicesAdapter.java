/*
 * RecyclerView adapter for alert services. fillAdapter stores the SingleItemService list, each row
 * shows the item's name and short description rendered from HTML, and a tap on a row sends that
 * item to the TreServiceItemClickListener. The tap handler is attached once per view holder and
 * finds the item from the holder's current adapter position when the tap happens.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.StringsHelper;
import app.category.SingleItemService;

import java.util.List;

public class LineInfoTreAlertServicesAdapter extends RecyclerView.Adapter<LineInfoTreAlertServicesAdapter.ViewHolder> {

    private static final String TAG = "LineInfoTreAlertService";

    private List<SingleItemService> mItems;
    private TreServiceItemClickListener mListener;

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mLabel;
        TextView mDescription;
        View mRootView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLabel = itemView.findViewById(R.id.item_line_info_tre_alert_services_label);
            mDescription = itemView.findViewById(R.id.item_line_info_tre_alert_services_description);
            mRootView = itemView.findViewById(R.id.line_info_item_options_services_root);

            // The position is read at tap time rather than at bind time, so the item passed on
            // matches the row even after the list has shifted.
            itemView.setOnClickListener(view -> {
                int position = getAdapterPosition();
                // NO_POSITION occurs when the row has been removed or the data changed and layout
                // has not caught up; such taps are dropped.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // There is no null check here, so the listener must be set before any row can be
                // tapped.
                mListener.onClick(mItems.get(position));
            });
        }
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public void fillAdapter(@NonNull List<SingleItemService> items) {
        // The caller's list is stored, not copied.
        this.mItems = items;
        notifyDataSetChanged();
    }

    public void setTreServiceItemClickListener(TreServiceItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.mLabel.setText(StringsHelper.fromHtml(mItems.get(position).getName()));
        holder.mDescription.setText(StringsHelper.fromHtml(mItems.get(position).getShortDescription()));

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_line_info_tre_alert_services, parent, false);

        return new ViewHolder(layout);

    }

    public interface TreServiceItemClickListener {

        void onClick(@NonNull SingleItemService item);

    }
}
