/*
 * Lists the lines that receive shared data, below a single header row. Position 0 is always the
 * header, and each later position n shows items[n - 1]. The FMC flag picks the layouts, and the
 * non-FMC item layout also shows how much data the line consumed. Each line row maps the line's
 * status to a label and shows a remove button only for active lines; tapping it passes the line id
 * to OnNumberSelectedListener.
 */
package dashboard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;

import shareddata.SharedDataChild;
import app.repository.TrafficUtils;

import java.util.List;

public class SharingDataChildAdapter extends RecyclerView.Adapter<SharingDataChildAdapter.SharingViewHolder> {

    public final boolean isFmc;
    public final Context context;
    public OnNumberSelectedListener listener;
    public List<SharedDataChild> items;

    public SharingDataChildAdapter(@NonNull final Context context, final boolean isFmc) {
        this.context = context;
        this.isFmc = isFmc;
    }

    @Override
    public void onBindViewHolder(@NonNull SharingViewHolder holder, int position) {
        // Example: with two items, position 0 is the header, 1 is items[0] and 2 is items[1].
        if (position == 0) {
            holder.bindHeader();
        } else {
            holder.bindItem(items.get(position - 1));
        }
    }

    @NonNull
    @Override
    public SharingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Both header layouts share one holder, and the non-FMC item layout gets the traffic
        // holder. The FMC item layout and any other type fall back to the plain line holder.
        switch (viewType) {
            case R.layout.header_fmc_sharing_data_child:
            case R.layout.header_sharing_data_child:
                return new HeaderViewHolder(v);
            case R.layout.item_dashboard_sharing_data_child:
                return new TrafficViewHolder(v);
            case R.layout.item_fmc_dashboard_sharing_data_child:
            default:
                return new ChildViewHolder(v);
        }
    }

    public void setItems(@NonNull final List<SharedDataChild> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return isFmc ? R.layout.header_fmc_sharing_data_child : R.layout.header_sharing_data_child;
        } else {
            return isFmc ? R.layout.item_fmc_dashboard_sharing_data_child : R.layout.item_dashboard_sharing_data_child;
        }
    }

    public OnNumberSelectedListener getListener() {
        return listener;
    }

    @Override
    public int getItemCount() {
        // The header row is always counted, so it shows even before setItems is called and when
        // the list is empty.
        if (items != null) {
            return 1 + items.size();
        } else {
            return 1;
        }
    }

    public void setListener(@NonNull final OnNumberSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnNumberSelectedListener {

        /**
         * Receives the line id of a row whose remove button was tapped.
         */
        void onNumberSelected(@NonNull final String number);
    }

    public static abstract class SharingViewHolder extends RecyclerView.ViewHolder {

        public SharingViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The default no-op methods let onBindViewHolder call either method on any holder. The
         * header holder relies on them and binds nothing.
         */
        public void bindHeader() {
        }

        public void bindItem(final SharedDataChild child) {
        }
    }

    public static class HeaderViewHolder extends SharingViewHolder {

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class ChildViewHolder extends SharingViewHolder {

        public TextView simLinkedText;
        public ImageView removeButton;
        public TextView statusText;

        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);
            simLinkedText = itemView.findViewById(R.id.dashboard_sharing_data_sim_linked);
            removeButton = itemView.findViewById(R.id.dashboard_sharing_data_remove_child);
            statusText = itemView.findViewById(R.id.dashboard_sharing_data_sharing_status);
        }

        /**
         * Does nothing when no listener is set.
         */
        private void onRemoveClick(final SharedDataChild child, final View view) {
            if (listener != null) {
                listener.onNumberSelected(child.getLineId());
            }
        }

        @Override
        public void bindItem(final SharedDataChild child) {
            simLinkedText.setText(child.getLineId());
            // Hidden first on every bind, so a recycled row shows the remove button only when the
            // ACTIVE case turns it back on. INVISIBLE keeps its space in the layout.
            removeButton.setVisibility(View.INVISIBLE);

            switch (child.getStatusEnum()) {
                case PENDING:
                    statusText.setText(R.string.share_status_pending);
                    break;
                case ACTIVATION_REQUESTED:
                    statusText.setText(R.string.share_status_activation_requested);
                    break;
                case ACTIVATING:
                    statusText.setText(R.string.share_status_activating);
                    break;
                case ACTIVE:
                    statusText.setText(R.string.share_status_active);
                    removeButton.setVisibility(View.VISIBLE);
                    break;
                case DEACTIVATION_REQUESTED:
                    statusText.setText(R.string.share_status_deactivation_requested);
                    break;
                case DEACTIVATING:
                    statusText.setText(R.string.share_status_deactivating);
                    break;
                case INACTIVE:
                    statusText.setText(R.string.share_status_in_active);
                    break;
                case EXPIRED:
                    statusText.setText(R.string.share_status_expired);
                    break;
                default:
                    // Statuses without their own string resource show the raw status text.
                    statusText.setText(child.getStrStatus());
            }

            // Set on every bind, so the lambda captures the child shown now. A hidden button still
            // carries the listener.
            removeButton.setOnClickListener(view -> onRemoveClick(child, view));
        }
    }

    public class TrafficViewHolder extends ChildViewHolder {

        public TextView trafficSent;

        public TrafficViewHolder(@NonNull View itemView) {
            super(itemView);

            trafficSent = itemView.findViewById(R.id.dashboard_sharing_data_traffic_sent);
        }

        @Override
        public void bindItem(SharedDataChild child) {
            super.bindItem(child);
            // The base binding runs first for the line, the status and the remove button. The
            // consumed data is then formatted by TrafficUtils.formatDataSize into the traffic
            // label.
            String sent = TrafficUtils.formatDataSize(child.getConsumedData());
            trafficSent.setText(sent);
        }
    }
}
