/*
 * Displays a list of LineInfoDetailItem rows in a RecyclerView. Each row shows its HTML-rendered
 * name, an optional status text with a coloured dot, and one of two arrow views picked by
 * DisplayMode. setItems stores the list and the mode together and asks for a full rebind, so every
 * bind reads a matching mode. Status text and icon come from two helpers that test the same
 * conditions in the same order. A row tap goes to the registered ServiceClickListener, if one is
 * set.
 */
package lineinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.category.LineInfoDetailItem;
import app.textkeys.TextHelper;
import app.util.ExtensionsKt;
import it.wind.valvoNix.R;
import it.wind.dalvara.flows.myline.lineinfoflow.view.widget.LineInfoOptionsAndServicesWidget;
import app.model7.ServiceStatus;

import java.util.List;

public class LineInfoOptionsAndServicesAdapter extends RecyclerView.Adapter<LineInfoOptionsAndServicesAdapter.OptionsServicesViewHolder> {

    public static final String TAG = "LineInfoOptionsAndServi";

    /**
     * Fixed at construction and applied the same way to every row: it decides whether the status
     * text and its dot are shown at all.
     */
    public final boolean statusVisible;

    /**
     * Null until setItems is first called; getItemCount reports 0 while it is null, so no bind
     * happens before a list and mode exist.
     */
    public List<LineInfoDetailItem> items;

    public DisplayMode displayMode;

    public LineInfoOptionsAndServicesWidget.ServiceClickListener listener;

    public LineInfoOptionsAndServicesAdapter(boolean statusVisible) {
        this.statusVisible = statusVisible;
    }

    public void setItems(@NonNull List<LineInfoDetailItem> items, @NonNull DisplayMode mode) {
        this.displayMode = mode;
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Verify status is tested before INACTIVE, so an item with both gets the grey dot. Any other
     * status gets the green dot. getStatusText must keep this same order so text and icon agree.
     */
    public final int getIconRes(LineInfoDetailItem item) {
        if (ExtensionsKt.hasVerifyStatus(item)) {
            return R.drawable.ic_dot_9e9e9e;
        } else if (item.getStatusEnum() == ServiceStatus.INACTIVE) {
            return R.drawable.ic_dot_ad1010;
        } else {
            return R.drawable.ic_dot_0e6349;
        }
    }

    public final String getStatusText(Context context, LineInfoDetailItem item) {
        if (ExtensionsKt.hasVerifyStatus(item)) {
            return context.getString(R.string.line_info_vas_status_verify_status);
        } else if (item.getStatusEnum() == ServiceStatus.INACTIVE) {
            return context.getString(R.string.line_info_vas_status_deactivated);
        } else {
            return context.getString(R.string.line_info_vas_status_actived);
        }
    }

    /**
     * True when the item has no free unit; onBindViewHolder uses it to show the arrow of the
     * current mode.
     */
    public final boolean hasDetails(LineInfoDetailItem lineInfoDetailItem) {
        // The debug message is built but never logged.
        new StringBuilder().append("hasDetailToShow: ").append(!lineInfoDetailItem.hasFreeUnit());
        return !lineInfoDetailItem.hasFreeUnit();
    }


    /**
     * With no listener set, taps are ignored.
     */
    private void onItemClick(LineInfoDetailItem lineInfoDetailItem, View view) {
        if (null != listener) {
            listener.onServiceClick(lineInfoDetailItem);
        }
    }

    @NonNull
    @Override
    public OptionsServicesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionsServicesViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_line_info_options_services, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OptionsServicesViewHolder holder, int position) {
        LineInfoDetailItem item = items.get(position);

        holder.labelTextView.setText(TextHelper.fromHtml(item.getName()));

        // Visibility is set on every bind because a recycled holder may come from an adapter state
        // with the other setting.
        ExtensionsKt.setVisibleOrGone(holder.statusTextView, statusVisible);

        if (statusVisible) {
            holder.statusTextView.setText(getStatusText(holder.itemView.getContext(), item));
            int iconRes = getIconRes(item);
            // The zeros leave the top, right and bottom drawables empty, so the dot sits only at
            // the start of the text.
            holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }

        // The other mode's arrow is hidden explicitly because a recycled holder may still show it
        // from an earlier bind.
        switch (displayMode) {
            case OPTIONS:
                holder.servicesArrow.setVisibility(View.GONE);
                holder.optionsArrow.setVisibility(hasDetails(item) ? View.VISIBLE : View.GONE);
                break;
            case SERVICES:
                holder.optionsArrow.setVisibility(View.GONE);
                holder.servicesArrow.setVisibility(hasDetails(item) ? View.VISIBLE : View.GONE);
                break;
        }
        // The lambda captures the item bound now, so a tap reports that item even if the list is
        // replaced later without a rebind.
        holder.rootView.setOnClickListener(view -> onItemClick(item, view));

    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    public void setListener(@NonNull final LineInfoOptionsAndServicesWidget.ServiceClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up each child view once, when the row is inflated, so binds do not search the view
     * tree.
     */
    public static class OptionsServicesViewHolder extends RecyclerView.ViewHolder {

        public final TextView statusTextView;
        public final TextView labelTextView;

        public final View servicesArrow;
        public final View optionsArrow;
        public final View rootView;

        public OptionsServicesViewHolder(@NonNull final View itemView) {
            super(itemView);
            statusTextView = itemView.findViewById(R.id.line_info_item_services_status_textView);
            labelTextView = itemView.findViewById(R.id.line_info_item_options_services_label);
            servicesArrow = itemView.findViewById(R.id.line_info_item_services_arrow);
            optionsArrow = itemView.findViewById(R.id.line_info_item_options_arrow);
            rootView = itemView.findViewById(R.id.line_info_item_options_services_root);
        }
    }

    public enum DisplayMode {
        OPTIONS, SERVICES
    }

}
