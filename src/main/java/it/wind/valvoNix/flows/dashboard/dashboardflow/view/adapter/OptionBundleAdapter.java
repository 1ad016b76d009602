/*
 * Shows the data insights of one Option as a RecyclerView list of group headers and traffic
 * progress items, built from DataInsightWrapped entries added in batches. A wrapper whose view
 * type equals HEADER_VIEW_TYPE gets a header with a group label. Any other value gets an item
 * holder that fills a TrafficProgressWidgetInsights with usage, suspension state and an optional
 * renewal threshold date. Item holders register as traffic type listeners while bound, so
 * setTrafficType can re-dim them in place: items matching the chosen type stay opaque and the rest
 * fade. Listeners are dropped when a holder is recycled and when the adapter is detached from its
 * RecyclerView.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model7.DataSubType;
import app.model7.DataInsight;
import app.model7.Option;
import app.model2.PaymentType;
import app.contract2.ServiceType;
import billing.TrafficProgress;

import it.wind.valvoNix.R;
import it.wind.dalvara.flows.dashboard.dashboardflow.view.widget.TrafficProgressWidgetInsights;
import it.wind.valvoNix.helpers.data.StringsHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
public class OptionBundleAdapter extends RecyclerView.Adapter<OptionBundleAdapter.MainViewHolder> {
    private static final String TAG = "OptionBundleAdapter";

    /**
     * Null until the first non-empty batch is added; getItemCount treats null as zero items.
     */
    private List<DataInsightWrapped> mItems;
    private ServiceType mTrafficType;
    private boolean mIsBundleSuspended;

    /**
     * Both flags start false, nothing in this class changes them, and they are passed into every
     * TrafficProgress built in ItemViewHolder.onBind.
     */
    private boolean smsAbuser = false;
    private boolean dataAbuser = false;

    private Option mOption;
    private PaymentType mPaymentType;
    private Context mContext;
    /**
     * Renewal date already shown elsewhere; an insight whose threshold date equals it, ignoring
     * case, hides its own date.
     */
    private String mOptionRenewalDateShown;
    /**
     * When true, every insight except DatiNight and DatiDay hides its threshold date.
     */
    private boolean mIsRenewalDateThresholdShown;

    /**
     * Item holders that are currently bound and are told about setTrafficType. Holders add
     * themselves in onBind and remove themselves in onUnbind.
     */
    private ArrayList<OptionInsightAdapter.TrafficTypeChangedListener> mTrafficTypeChangedListeners = new ArrayList<>();

    /**
     * A wrapper whose stored view type is 0 becomes a header. Any other stored value, for example
     * 1 or 5, is shown as an item.
     */
    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;

    public OptionBundleAdapter(@NonNull Context context,
                               @NonNull ServiceType trafficType ,
                               @NonNull Option option,
                               PaymentType paymentType,
                               String optionRenewalDateShown ,
                               boolean isRenewalDateThresholdShown ,
                               boolean isBundleSuspended) {
        mTrafficType = trafficType;
        mPaymentType = paymentType;
        mOption = option;
        mContext = context;
        mOptionRenewalDateShown = optionRenewalDateShown;
        mIsRenewalDateThresholdShown = isRenewalDateThresholdShown;
        mIsBundleSuspended = isBundleSuspended;
    }

    public void addWrappedMultipleItems(List<DataInsightWrapped> dataInsightWrappedList) {

        // An empty batch returns before the list is created or a refresh is requested. Items are
        // appended, so earlier batches stay; call clear first to replace them.
        if (dataInsightWrappedList.isEmpty()) return;
        if (mItems == null)
            mItems = new ArrayList<>();
        Log.d(TAG, "addMultipleItems: size = " + dataInsightWrappedList.size());
        mItems.addAll(dataInsightWrappedList);
        notifyDataSetChanged();
    }

    public void clear() {
        if (mItems != null) {
            // Clears in place, so the same list object is reused by the next
            // addWrappedMultipleItems. A null list means nothing was added, so no refresh is
            // needed.
            mItems.clear();
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        return (mItems == null ? 0 : mItems.size());
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getViewType() == HEADER_VIEW_TYPE ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when items before it are added or
        // cleared.
        return position;
    }

    public void setTrafficType(ServiceType trafficType) {
        // The new type is stored first so holders bound later read it, then each registered holder
        // re-applies its alpha without a full rebind.
        mTrafficType = trafficType;
        for (OptionInsightAdapter.TrafficTypeChangedListener listener : mTrafficTypeChangedListeners) {
            listener.onTrafficTypeChanged(mTrafficType);
        }
    }

    public void sort() {
        if (mItems == null || mItems.isEmpty())
            return;
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder viewHolder, int position) {
        viewHolder.onBind(mItems.get(position), position);
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        int layoutId = viewType == HEADER_VIEW_TYPE ? R.layout.item_dashboard_card_option_header : R.layout.item_dashboard_card_option_bundle;
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);

        if (viewType == HEADER_VIEW_TYPE)
            return new HeaderViewHolder(v);
        else
            return new ItemViewHolder(v);
    }

    @Override
    public void onViewRecycled(@NonNull MainViewHolder holder) {
        super.onViewRecycled(holder);

        // Removes an item holder from the listener list, so a recycled view is not re-dimmed for
        // data it no longer shows.
        holder.onUnbind();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        // Drops every listener; holders that are bound again later register themselves again in
        // onBind.
        mTrafficTypeChangedListeners.clear();
    }

    abstract class MainViewHolder extends RecyclerView.ViewHolder {

        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        abstract void onBind(DataInsightWrapped dataInsight, int position);

        abstract void onUnbind();
    }

    class HeaderViewHolder extends MainViewHolder {

        TextView mGroupLabel;
        View mSeparator;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            mSeparator = itemView.findViewById(R.id.item_card_dashboard_options_insight_header_separator);
            mGroupLabel = itemView.findViewById(R.id.item_card_dashboard_options_insight_header_group_label);
        }

        @Override
        void onBind(DataInsightWrapped dataInsight, int position) {

            // A null wrapper or insight returns before the separator or label is touched, so a
            // recycled header keeps its previous label and separator state.
            if (dataInsight == null || dataInsight.getDataInsight() == null)
                return;

            // The separator is hidden only at position 0, so the first header has no divider above
            // it and every later header does.
            if (position != 0) {
                mSeparator.setVisibility(View.VISIBLE);
            } else {
                mSeparator.setVisibility(View.GONE);
            }

            // GIGABANK and PAYUNIT headers use the product name. Other headers are labelled by getGroupEnum()
            // direction, and a direction not listed gives an empty label.
            switch (dataInsight.getOfferType()) {
                case GIGABANK:
                    mGroupLabel.setText(mContext.getString(R.string.tre_gigabank_name));
                    break;
                case PAYUNIT:
                    mGroupLabel.setText(mContext.getString(R.string.tre_payunit_name));
                    break;
                default:
                    String labelContent = "";
                    switch (dataInsight.getDataInsight().getGroupEnum()) {
                        case NATIONAL:
                            labelContent = mContext.getString(R.string.dashboard_tab_national);
                            break;
                        case INTERNATIONAL:
                            labelContent = mContext.getString(R.string.dashboard_tab_international);
                            break;
                        case ROAMING:
                            labelContent = mContext.getString(R.string.dashboard_tab_roaming);
                            break;
                        case ROAMING_CH:
                            labelContent = mContext.getString(R.string.dashboard_tab_in_switzerland);
                            break;
                        case INTERNATIONAL_CH:
                            labelContent = mContext.getString(R.string.dashboard_tab_to_switzerland);
                            break;
                    }

                    mGroupLabel.setText(labelContent);
                    break;
            }

        }

        @Override
        void onUnbind() {

        }
    }

    class ItemViewHolder extends MainViewHolder implements OptionInsightAdapter.TrafficTypeChangedListener {

        TrafficProgressWidgetInsights mTrafficProgressWidget;
        View mRootView;
        private DataInsightWrapped mDataInsightWrapped;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mRootView = itemView;
            mTrafficProgressWidget = itemView.findViewById(R.id.dashboard_item_options_traffic_progress_widget);
        }

        /**
         * DatiNight always gets the fixed night message. getRenewalThresholdDateInfo().getSecond() true gives date plus time, false
         * gives date only, and null gives empty text.
         */
        private Spanned getThresholdDateString(DataInsight dataInsight) {
            // The pair is read before the DatiNight check, so getRenewalThresholdDateInfo must
            // return a non-null pair even for night data; only its second value is checked for
            // null.
            Pair<String, Boolean> dateShown = dataInsight.getRenewalThresholdDateInfo();

            if (dataInsight.getDataSubTypeEnum() == DataSubType.DatiNight) {
                return StringsHelper.fromHtml(mContext.getString(R.string.tre_casa_tre_night_message));
            } else if (dateShown.getSecond() != null && dateShown.getSecond()) {
                // With a true flag the same first value fills both the date slot and the time slot
                // of the renewal template, through the two StringsHelper formatters.
                return StringsHelper.fromHtml(String.format(
                        mContext.getResources().getString(R.string.renewal_date_threshold_string_tre),
                        StringsHelper.getRenewalDateForCB3(dateShown.getFirst()),
                        StringsHelper.getRenewalTimeForCB3(dateShown.getFirst())));
            } else if (dateShown.getSecond() != null && !dateShown.getSecond()) {
                return StringsHelper.fromHtml(String.format(
                        mContext.getResources().getString(R.string.dashboard_offer_threshold_renewable_formatter),
                        StringsHelper.getRenewalDateForCB3(dateShown.getFirst())));
            } else {
                return StringsHelper.fromHtml("");
            }
        }

        /**
         * Returns true when the threshold date should be hidden. DatiNight and DatiDay are never
         * hidden. Otherwise it is hidden for postpaid, for an option whose getChargeMode() is "MDP", when the
         * threshold flag is set, or when the date already shown equals this insight's getRenewalThresholdDate().
         */
        private boolean mustNotShowThreshold(DataInsight insight) {
            String shown = mOptionRenewalDateShown;
            // The checks run in order: DatiNight and DatiDay return false before the postpaid,
            // charge mode, flag and matching-date rules are tried.
            String insightThresholdDate = insight.getRenewalThresholdDate();

            Log.d(TAG, "mustNotShowThreshold: shown = " + shown + ", insightThresholdDate = " + insightThresholdDate);

            if (insight != null) {
                if (insight.getDataSubTypeEnum() == DataSubType.DatiNight || insight.getDataSubTypeEnum() == DataSubType.DatiDay) {
                    return false;
                }
            }
            // Example for a prepaid option with the flag off: a charge mode of mdp matches MDP
            // ignoring case and hides the date, while an empty charge mode falls through to the
            // comparison with the date already shown.
            return (mPaymentType == PaymentType.POST ||
                    ((!TextUtils.isEmpty(mOption.getChargeMode())) && mOption.getChargeMode().equalsIgnoreCase("MDP")) ||
                    mIsRenewalDateThresholdShown ||
                    ((shown != null) && (shown.equalsIgnoreCase(insight.getRenewalThresholdDate()))));
        }

        private void setTrafficProgressAlphaByTrafficType(DataInsight insight) {
            // Example: with SMS chosen, an SMS insight gets alpha 1 and a VOICE insight 0.2. DATA
            // also keeps DATA_TRAFFIC, ISOLATED_DATA_TRAFFIC, SHARED_DATA_TRAFFIC and TIME
            // insights opaque. Any chosen type without a case shows every insight at alpha 1.
            switch (mTrafficType) {
                case VOICE:
                    mTrafficProgressWidget.setAlpha(insight.getTypeEnum() == ServiceType.VOICE ? 1f : 0.2f);
                    break;

                case SMS:
                    mTrafficProgressWidget.setAlpha(insight.getTypeEnum() == ServiceType.SMS ? 1f : 0.2f);
                    break;

                case OTHER:
                    mTrafficProgressWidget.setAlpha(insight.getTypeEnum() == ServiceType.OTHER ? 1f : 0.2f);
                    break;

                case DATA:
                    mTrafficProgressWidget.setAlpha(
                            insight.getTypeEnum() == ServiceType.DATA ||
                                    insight.getTypeEnum() == ServiceType.DATA_TRAFFIC ||
                                    insight.getTypeEnum() == ServiceType.ISOLATED_DATA_TRAFFIC ||
                                    insight.getTypeEnum() == ServiceType.SHARED_DATA_TRAFFIC ||
                                    insight.getTypeEnum() == ServiceType.TIME
                                    ? 1f : 0.2f);
                    break;

                default:
                    mTrafficProgressWidget.setAlpha(1f);
            }
        }

        @Override
        void onBind(DataInsightWrapped dataInsightWrapped, int position) {
            // Registration happens on bind, at most once per holder, and onUnbind removes it.
            if (!mTrafficTypeChangedListeners.contains(this))
                mTrafficTypeChangedListeners.add(this);
            // The wrapper is stored before the null check, and onTrafficTypeChanged checks for
            // null again, so a holder bound to an empty wrapper is simply left alone by later type
            // changes.
            mDataInsightWrapped = dataInsightWrapped;

            if (dataInsightWrapped == null || dataInsightWrapped.getDataInsight() == null)
                return;

            DataInsight dataInsight = dataInsightWrapped.getDataInsight();

            Spanned thresholdDate;

            // A null date is passed when the threshold must be hidden; otherwise the formatted
            // text is passed, which can itself be empty when the pair's flag is null.
            if (mustNotShowThreshold(dataInsight)) {
                thresholdDate = null;
            } else {
                thresholdDate = getThresholdDateString(dataInsight);
            }

            mTrafficProgressWidget.setValues(
                    new TrafficProgress(dataInsight, smsAbuser, dataAbuser),
                    mIsBundleSuspended,
                    thresholdDate,
                    dataInsight.getDataSubTypeEnum()
            );

            // Alpha is set on every bind, after the widget values, so a recycled view always
            // matches the current traffic type.
            setTrafficProgressAlphaByTrafficType(dataInsight);
        }

        @Override
        public void onTrafficTypeChanged(ServiceType trafficType) {
            Log.d(TAG, "onTrafficTypeChanged -> " + trafficType);
            // A holder whose last bind had no insight keeps whatever alpha it already had.
            if (mDataInsightWrapped != null && mDataInsightWrapped.getDataInsight() != null) {
                setTrafficProgressAlphaByTrafficType(mDataInsightWrapped.getDataInsight());
            }
        }

        @Override
        void onUnbind() {
            // Called from onViewRecycled. Removing does nothing when onDetachedFromRecyclerView
            // has already cleared the list.
            mTrafficTypeChangedListeners.remove(this);
        }
    }
}
