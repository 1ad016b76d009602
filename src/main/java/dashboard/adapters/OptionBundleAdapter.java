/*
 * Shows a list of data insight items as header rows and traffic bundle rows, choosing the row type
 * from each item's view type. Items are appended with addInsights and removed with clearInsights;
 * the list is null until the first non-empty append. Bundle holders join trafficListeners when
 * bound and leave when recycled, so onTrafficTypeChanged reaches only holders in use. Each of them
 * then sets its progress widget to full opacity if its insight matches the selected traffic type,
 * or to 0.2 otherwise.
 */
package dashboard.adapters;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.PaymentType;
import app.textkeys.TextHelper;
import app.contract2.ServiceType;
import billing.TrafficProgress;
import app.model7.DataInsight;
import app.model7.DataSubType;
import app.model7.Option;

import it.wind.valvoNix.R;
import it.wind.dalvara.flows.dashboard.dashboardflow.view.widget.TrafficProgressWidgetInsights;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView Adapter to encapsulate Bundle item inside CardOption as an individual item with its
 * own view.
 */
public class OptionBundleAdapter extends RecyclerView.Adapter<OptionBundleAdapter.OptionViewHolder> {
    public static final String TAG = "OptionBundleAdapter";

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_BUNDLE = 1;

    public final Context context;
    public final boolean showSeparator = false;

    public final boolean showFooter = false;
    /**
     * Bound bundle holders that must refresh their opacity when the traffic type changes; bindItem
     * adds to it and recycle removes from it.
     */
    public final ArrayList<OptionCardAdapter.TrafficTypeListener> trafficListeners = new ArrayList<>();
    /**
     * Null until addInsights gets a non-empty list; in that state getItemCount reports zero, so no
     * row is requested.
     */
    public List<DataInsightItem> dataInsights;
    /**
     * The currently selected traffic type, read by every bundle holder in updateAlpha; changed
     * only through onTrafficTypeChanged.
     */
    public ServiceType trafficType;
    public final PaymentType paymentType;
    public final boolean isBundleSuspended;
    public final Option option;

    public OptionBundleAdapter(@NonNull final Context context, @NonNull ServiceType trafficType, @NonNull Option option, PaymentType paymentType, boolean isBundleSuspended) {
        this.trafficType = trafficType;
        this.paymentType = paymentType;
        this.option = option;
        this.context = context;
        this.isBundleSuspended = isBundleSuspended;
    }

    @Override
    public int getItemViewType(final int position) {
        // Only view type 0 counts as a header. For example, an item with view type 1 or 7 is bound
        // as a bundle row.
        return (dataInsights.get(position).getViewType() == VIEW_TYPE_HEADER) ? VIEW_TYPE_HEADER : VIEW_TYPE_BUNDLE;
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Layout and holder class follow the same view-type test, so a header layout always gets a
        // HeaderViewHolder.
        int res = (viewType == VIEW_TYPE_HEADER) ? R.layout.item_dashboard_card_option_header : R.layout.item_dashboard_card_option_bundle;
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(res, parent, false);

        //Attach the viewholder and return
        return (viewType == VIEW_TYPE_HEADER) ? new HeaderViewHolder(view) : new BundleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        holder.bindItem(dataInsights.get(position), position);
    }

    @Override
    public int getItemCount() {
        return (dataInsights != null) ? dataInsights.size() : 0;
    }

    @Override
    public long getItemId(final int position) {
        // A row's id is just its position, so an item's id changes when rows before it move.
        return position;
    }

    /**
     * Appends to the existing rows instead of replacing them; call clearInsights first to swap the
     * content.
     */
    public void addInsights(final List<DataInsightItem> itemList) {

        // An empty list returns early, leaving the list as it is and skipping the refresh.
        if (itemList.isEmpty()) {
            return;
        }

        //create the list if it does not exist yet
        if (dataInsights == null) {
            dataInsights = new ArrayList<>();
        }
        dataInsights.addAll(itemList);
        // Refreshes the whole list, since the positions of the new rows are not reported.
        notifyDataSetChanged();
    }

    /**
     * Clear the current data list
     */
    public void clearInsights() {
        // Keeps the list object and only empties it; if there is no list yet, nothing happens.
        if (dataInsights != null) {
            dataInsights.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onViewRecycled(@NonNull OptionViewHolder holder) {
        super.onViewRecycled(holder);
        // Lets a bundle holder leave trafficListeners once its row is recycled, so stale holders
        // stop receiving traffic changes.
        holder.recycle();
    }

    /**
     * The field is set before the listeners run because each holder's updateAlpha reads the field,
     * not the argument.
     */
    public void onTrafficTypeChanged(final ServiceType type) {
        trafficType = type;

        for (final OptionCardAdapter.TrafficTypeListener listener : trafficListeners) {
            listener.onTrafficTypeChanged(type);
        }
    }

    /**
     * Common base so one adapter can bind headers and bundle rows through bindItem and release
     * them through recycle.
     */
    public static abstract class OptionViewHolder extends RecyclerView.ViewHolder {

        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bindItem(DataInsightItem item, int itemPosition);

        public abstract void recycle();
    }

    /**
     * An inner class, so it uses the adapter's listener list, payment type, context and current
     * traffic type.
     */
    public class BundleViewHolder extends OptionViewHolder implements OptionCardAdapter.TrafficTypeListener {

        public View itemView;
        public TrafficProgressWidgetInsights progressWidget;
        public DataInsightItem insight;

        public BundleViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            progressWidget = itemView.findViewById(R.id.dashboard_item_options_traffic_progress_widget);
        }

        @Override
        public void onTrafficTypeChanged(final ServiceType type) {
            // A holder bound with a null item or a null insight keeps its current opacity.
            if (insight != null && insight.getDataInsight() != null) {
                updateAlpha(insight.getDataInsight());
            }
        }

        @Override
        public void bindItem(DataInsightItem dataInsightItem, int itemPosition) {
            // Registers for traffic type changes, once per holder. recycle() removes the holder again.
            if (!trafficListeners.contains(this))
                trafficListeners.add(this);

            // Stored even when null, so a later traffic change skips this holder rather than
            // reusing an earlier item.
            insight = dataInsightItem;

            if (dataInsightItem != null && dataInsightItem.getDataInsight() != null) {
                Spanned datiDayNightMessage = null;
                final DataInsight dataInsight = dataInsightItem.getDataInsight();

                // With payment type POST and a day or night subtype, the message is still built;
                // with POST and any other subtype, it stays null.
                if (!isPostPaymentOffer(dataInsight)) {
                    datiDayNightMessage = buildNightMessage(dataInsight);
                }

                // The suspended flag comes from the adapter, so every bundle row in this list
                // shows the same suspended state.
                progressWidget.setValues(new TrafficProgress(dataInsight, false, false),
                        isBundleSuspended,
                        datiDayNightMessage,
                        dataInsight.getDataSubTypeEnum());

                // Applies the current traffic type to the freshly bound row.
                updateAlpha(dataInsight);
            }
        }

        /**
         * Day and night data subtypes never count as post-paid. Any other insight, including a
         * null one, counts as post-paid only when the adapter's payment type is POST.
         */
        public final boolean isPostPaymentOffer(DataInsight dataInsight) {
            if (dataInsight != null) {
                if (dataInsight.getDataSubTypeEnum() == DataSubType.DatiNight || dataInsight.getDataSubTypeEnum() == DataSubType.DatiDay) {
                    return false;
                }
            }
            return paymentType == PaymentType.POST;
        }

        public final void updateAlpha(DataInsight dataInsight) {

            // The widget is fully opaque when the insight belongs to the selected type and dimmed
            // to 0.2 otherwise. A selected type with no case here leaves every row opaque.
            switch (trafficType) {
                case VOICE:
                    if (dataInsight.getTypeEnum() == ServiceType.VOICE) {
                        progressWidget.setAlpha(1f);
                    } else {
                        progressWidget.setAlpha(0.2f);
                    }
                    break;
                case SMS:
                    if (dataInsight.getTypeEnum() == ServiceType.SMS) {
                        progressWidget.setAlpha(1f);
                    } else {
                        progressWidget.setAlpha(0.2f);
                    }
                    break;
                case OTHER:
                    if (dataInsight.getTypeEnum() == ServiceType.OTHER) {
                        progressWidget.setAlpha(1f);
                    } else {
                        progressWidget.setAlpha(0.2f);
                    }
                    break;
                case DATA:
                    // Selecting DATA lights up all five data-related types. For example, an
                    // insight of type TIME stays at 1 while a VOICE insight drops to 0.2.
                    if (dataInsight.getTypeEnum() == ServiceType.DATA || dataInsight.getTypeEnum() == ServiceType.DATA_TRAFFIC
                            || dataInsight.getTypeEnum() == ServiceType.ISOLATED_DATA_TRAFFIC
                            || dataInsight.getTypeEnum() == ServiceType.SHARED_DATA_TRAFFIC
                            || dataInsight.getTypeEnum() == ServiceType.TIME) {

                        progressWidget.setAlpha(1f);
                    } else {
                        progressWidget.setAlpha(0.2f);
                    }
                    break;
                default:
                    progressWidget.setAlpha(1f);
                    break;
            }
        }

        @Override
        public void recycle() {
            // Removes this holder from the adapter's listeners; bindItem adds it back when the
            // holder is reused.
            trafficListeners.remove(this);
        }

        /**
         * Only the night subtype gets the night text. Every other subtype, including the day
         * subtype, parses an empty string instead.
         */
        public final Spanned buildNightMessage(final DataInsight dataInsight) {
            return TextHelper.fromHtml(
                    dataInsight.getDataSubTypeEnum() == DataSubType.DatiNight ? context.getString(R.string.nightday_night_message) : "");
        }
    }

    /**
     * Header rows show a group title, with a separator above every header except the first.
     */
    public class HeaderViewHolder extends OptionViewHolder {

        public TextView groupLabel;
        public View separatorView;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            separatorView = itemView.findViewById(R.id.item_card_dashboard_options_insight_header_separator);
            groupLabel = itemView.findViewById(R.id.item_card_dashboard_options_insight_header_group_label);
        }

        @Override
        public void bindItem(DataInsightItem dataInsightItem, final int itemPosition) {
            if (dataInsightItem != null && dataInsightItem.getDataInsight() != null) {

                // Only headers after the first show a separator. At position 0 it is hidden.
                if (itemPosition != 0) {
                    separatorView.setVisibility(View.VISIBLE);
                } else {
                    separatorView.setVisibility(View.GONE);
                }

                // The two named offer types take a fixed title and return early. Every other offer
                // type, including NONE, uses the insight's group.
                final OfferType offerType = dataInsightItem.getOfferType();

                // Stays empty for a group with no case below, which clears the label of a reused
                // header.
                String groupText = "";
                switch (offerType) {
                    case PAYUNIT:
                        groupText = context.getString(R.string.tre_payunit_name);
                        groupLabel.setText(groupText);
                        return;
                    case GIGABANK:
                        groupText = context.getString(R.string.tre_gigabank_name);
                        groupLabel.setText(groupText);
                        return;
                    default:
                        switch (dataInsightItem.getDataInsight().getGroupEnum()) {
                            case NATIONAL:
                                groupText = context.getString(R.string.dashboard_tab_national);
                                break;
                            case INTERNATIONAL:
                                groupText = context.getString(R.string.dashboard_tab_international);
                                break;
                            case ROAMING:
                                groupText = context.getString(R.string.dashboard_tab_roaming);
                                break;
                            case ROAMING_CH:
                                groupText = context.getString(R.string.dashboard_tab_in_switzerland);
                                break;
                            case INTERNATIONAL_CH:
                                groupText = context.getString(R.string.dashboard_tab_to_switzerland);
                                break;
                        }

                        groupLabel.setText(groupText);
                        break;
                }
            }
        }

        /**
         * Nothing to release, since headers never join the traffic listeners.
         */
        @Override
        public void recycle() {
            //Not needed on Header view
        }
    }
}
