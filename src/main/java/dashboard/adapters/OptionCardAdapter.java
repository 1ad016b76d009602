/*
 * Shows the dashboard's option cards in a RecyclerView, with one of two holder layouts per item
 * picked from its CardType: a bundle card with actions, dates, prices and a nested traffic list,
 * or a simpler no-bundle card with detail rows. Each holder is its own LifecycleOwner: CREATED
 * when built, RESUMED on bind and DESTROYED on recycle, so the view-model LiveData it observes is
 * tied to that window. The card at adapter position 0 also shows a header with traffic filter tabs
 * built from the view model's insight summary. Picking a tab goes through setTrafficType to every
 * registered bundle holder, and the header totals are recomputed from the current line. The
 * selected filter, the open state of the filter and the abuse flags live in adapter fields that
 * all holders share.
 */
package dashboard.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.category.LineInfoDetailItem;
import app.contract2.CardType;
import app.contract2.LabelValueRow;
import app.model3.PopzDetail;
import app.payment.TiedPaymentMethod;
import app.textkeys.DateTimeHelper;
import app.textkeys.LocaleHelper;
import app.textkeys.TextHelper;
import app.ui.TabTypefaceListener;
import app.util.AppUtils;
import app.repository.TrafficUtils;
import app.contract2.ServiceType;
import billing.TrafficGroup;
import kotlin.Pair;
import dashboard.DashboardViewModel;
import firebase.Failure;
import firebase.Success;
import insight.util.InsightPresentationValues;
import app.model2.Line;
import app.model2.MeasureUnit;
import app.model2.PaymentType;
import app.model2.PowerPeriod;
import org.jetbrains.annotations.NotNull;
import app.model7.BannerType;
import app.model7.DataInsight;
import app.model7.GigaBank;
import app.model7.GigaBankKind;
import app.model7.GigaBankStatus;
import app.model7.InsightSummaryGroup;
import app.model7.InsightSummaryValue;
import app.model7.InsightsSummary;
import app.model7.OfferDetail;
import app.model7.Option;
import app.model7.ServiceStatus;
import it.wind.valvoNix.windmanager.model.dashboard.shared.SharedDataRole;

import it.wind.valvoNix.R;
import it.dalvara.windmanager.model.offers.ChangeOrderParameters;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class OptionCardAdapter extends RecyclerView.Adapter<OptionCardAdapter.LifecycleCardHolder> {

    /**
     * Log tag shared by the adapter and all its inner holders; its text does not match the class
     * name, so search the logs for this string.
     */
    private static final String TAG = "OptionInsightAdapter";
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; no other
     * value is produced by getItemViewType.
     */
    private static final int VIEW_TYPE_BUNDLE = 1;
    private static final int VIEW_TYPE_NO_BUNDLE = 2;

    /**
     * Used for strings, colors and locale lookups, and handed to every nested adapter the holders
     * create.
     */
    @NonNull private final Context context;
    private final PaymentType paymentType;
    private final boolean isMicrobiz;
    /**
     * Backing list, left null until the first addOption or addOptions call; getItemCount treats
     * null as empty, but sort, getItemViewType and onBindViewHolder read it directly, so they need
     * it created first.
     */
    private List<CardOptionTypeHolder> options;
    private final DashboardViewModel viewModel;

    /**
     * May stay null; every click handler in the holders checks it before calling, so clicks are
     * silently dropped until setListener runs.
     */
    private OptionActionListener actionListener;
    /**
     * Adapter-wide flag for whether the filter tabs are open, read and flipped only in
     * toggleFilter; because it lives on the adapter, every header holder sees the same state.
     */
    private boolean isOpen;
    /**
     * Currently selected traffic filter, starting at NONE; written by setTrafficType and
     * updateTrafficFilter, and read by the header totals, the add-traffic button and each new
     * OptionBundleAdapter built on bind.
     */
    private ServiceType trafficType = ServiceType.NONE;
    /**
     * When set, showTabs removes and hides the filter tabs, and the NONE/OTHER header case hides
     * the add button instead of relabelling it.
     */
    private LineInfoDetailItem lineInfo;
    /**
     * Only updateAbuseFlags can turn these on, by OR-ing option values in; the public setters are
     * the only way to reset them to false.
     */
    private boolean smsAbuser;
    private boolean dataAbuser;
    /**
     * Bundle holders that are currently bound; each adds itself once on bind and removes itself in
     * destroyLifecycle, and setTrafficType notifies them in list order.
     */
    private final ArrayList<TrafficTypeListener> trafficListeners = new ArrayList<>();
    /**
     * Set while the adapter is attached and cleared to null on detach.
     */
    private RecyclerView recyclerView;

    /**
     * isMicrobiz is a boxed Boolean unboxed into the primitive field, so passing null throws
     * NullPointerException here.
     */
    public OptionCardAdapter(@NonNull Context context, DashboardViewModel vm,
                             @NonNull PaymentType paymentType, Boolean isMicrobiz) {
        this.context = context;
        this.viewModel = vm;
        this.paymentType = paymentType;
        smsAbuser = false;
        dataAbuser = false;
        this.isMicrobiz = isMicrobiz;
    }

    // Orders traffic candidates by group (national, international, roaming, international CH, roaming CH),
    // then by type within the same group.
    private static int compareTrafficToAdd(Pair<TrafficGroup, ServiceType> first,
                                           Pair<TrafficGroup, ServiceType> second) {
        // Each ordered pair of the five groups is listed explicitly, so adding a TrafficGroup
        // value means adding its pairs here; equal groups, or groups outside the table such as
        // NONE, fall through to the type comparison below.
        if (first.getFirst() == TrafficGroup.NATIONAL && second.getFirst() == TrafficGroup.INTERNATIONAL) {
            return -1;
        }
        if (first.getFirst() == TrafficGroup.NATIONAL && second.getFirst() == TrafficGroup.ROAMING) {
            return -1;
        }
        if (first.getFirst() == TrafficGroup.NATIONAL && second.getFirst() == TrafficGroup.ROAMING_CH) {
            return -1;
        }
        if (first.getFirst() == TrafficGroup.NATIONAL && second.getFirst() == TrafficGroup.INTERNATIONAL_CH) {
            return -1;
        }
        if (first.getFirst() == TrafficGroup.INTERNATIONAL && second.getFirst() == TrafficGroup.NATIONAL) {
            return 1;
        }
        if (first.getFirst() == TrafficGroup.INTERNATIONAL && second.getFirst() == TrafficGroup.ROAMING) {
            return -1;
        }
        if (first.getFirst() == TrafficGroup.INTERNATIONAL && second.getFirst() == TrafficGroup.ROAMING_CH) {
            return -1;
        }
        if (first.getFirst() == TrafficGroup.INTERNATIONAL && second.getFirst() == TrafficGroup.INTERNATIONAL_CH) {
            return -1;
        }
        if (first.getFirst() == TrafficGroup.ROAMING && second.getFirst() == TrafficGroup.NATIONAL) {
            return 1;
        }
        if (first.getFirst() == TrafficGroup.ROAMING && second.getFirst() == TrafficGroup.INTERNATIONAL) {
            return 1;
        }
        if (first.getFirst() == TrafficGroup.ROAMING && second.getFirst() == TrafficGroup.ROAMING_CH) {
            return -1;
        }
        if (first.getFirst() == TrafficGroup.ROAMING && second.getFirst() == TrafficGroup.INTERNATIONAL_CH) {
            return -1;
        }
        if (first.getFirst() == TrafficGroup.INTERNATIONAL_CH && second.getFirst() == TrafficGroup.NATIONAL) {
            return 1;
        }
        if (first.getFirst() == TrafficGroup.INTERNATIONAL_CH && second.getFirst() == TrafficGroup.INTERNATIONAL) {
            return 1;
        }
        if (first.getFirst() == TrafficGroup.INTERNATIONAL_CH && second.getFirst() == TrafficGroup.ROAMING) {
            return 1;
        }
        if (first.getFirst() == TrafficGroup.INTERNATIONAL_CH && second.getFirst() == TrafficGroup.ROAMING_CH) {
            return -1;
        }
        if (first.getFirst() == TrafficGroup.ROAMING_CH && second.getFirst() == TrafficGroup.NATIONAL) {
            return 1;
        }
        if (first.getFirst() == TrafficGroup.ROAMING_CH && second.getFirst() == TrafficGroup.INTERNATIONAL) {
            return 1;
        }
        if (first.getFirst() == TrafficGroup.ROAMING_CH && second.getFirst() == TrafficGroup.ROAMING) {
            return 1;
        }
        if (first.getFirst() == TrafficGroup.ROAMING_CH && second.getFirst() == TrafficGroup.INTERNATIONAL_CH) {
            return 1;
        }
        // Within one group the order is DATA, then VOICE, then SMS: for example (NATIONAL, SMS)
        // against (NATIONAL, VOICE) returns 1, so VOICE sorts ahead of SMS.
        if (first.getFirst() == second.getFirst()) {
            if (first.getSecond() == ServiceType.DATA && second.getSecond() == ServiceType.SMS) {
                return -1;
            }
            if (first.getSecond() == ServiceType.DATA && second.getSecond() == ServiceType.VOICE) {
                return -1;
            }
            if (first.getSecond() == ServiceType.SMS && second.getSecond() == ServiceType.VOICE) {
                return 1;
            }
            if (first.getSecond() == ServiceType.SMS && second.getSecond() == ServiceType.DATA) {
                return 1;
            }
            if (first.getSecond() == ServiceType.VOICE && second.getSecond() == ServiceType.DATA) {
                return 1;
            }
            if (first.getSecond() == ServiceType.VOICE && second.getSecond() == ServiceType.SMS) {
                return -1;
            }
        }
        // Any other combination, such as types other than DATA, SMS and VOICE, compares equal, and
        // since Collections.sort is stable those candidates keep their insertion order.
        return 0;
    }

    /**
     * Null options are ignored and the list is created on first use; no change notification is
     * sent here, so callers refresh the list afterwards, for example through sort, which calls
     * notifyDataSetChanged.
     */
    public void addOption(final CardOptionTypeHolder option) {
        if (option == null) {
            return;
        }

        if (options == null) {
            options = new ArrayList<>();
        }

        options.add(option);
    }

    /**
     * A null or empty list is a no-op; like addOption this sends no change notification.
     */
    public void addOptions(final List<CardOptionTypeHolder> newOptions) {
        if (newOptions == null || newOptions.isEmpty()) return;
        if (options == null) {
            options = new ArrayList<>();
        }
        options.addAll(newOptions);
    }

    public void setListener(@NonNull final OptionActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Abuse flags only grow through this path: updateAbuseFlags ORs each option's values into the
     * current fields, so a line without abuse leaves earlier true values in place, and the setter
     * calls write back the combined results.
     */
    public void applyLine(Line line) {

        if (line == null) return;

        updateAbuseFlags(line.getOptionList());
        setSmsAbuser(smsAbuser);
        setDataAbuser(dataAbuser);
    }

    /**
     * Orders cards by the natural order of CardType, which for an enum is its declaration order;
     * the sort is stable, so cards of the same type keep the order they were added in, then the
     * whole list is redrawn. Needs options to have been created by an add call first.
     */
    public void sort() {
        Collections.sort(options, (first, second) -> compare(first, second));
        notifyDataSetChanged();
    }

    private static int compare(CardOptionTypeHolder first, CardOptionTypeHolder second) {
        return first.cardOptionType.compareTo(second.cardOptionType);
    }

    /**
     * Stores the filter and notifies every registered bundle holder synchronously, which makes
     * each forward the value to its own bundle list adapter.
     */
    public void setTrafficType(ServiceType newType) {
        trafficType = newType;
        for (TrafficTypeListener listener : trafficListeners) {
            listener.onTrafficTypeChanged(trafficType);
        }
    }

    /**
     * A null Boolean counts as false; because && binds tighter than ||, each flag becomes flag ||
     * (value != null && value), so once true it stays true for the rest of the loop and
     * afterwards.
     */
    private void updateAbuseFlags(List<Option> options) {
        if (options != null && !options.isEmpty()) {
            for(Option option : options) {
                this.smsAbuser = this.smsAbuser || option.getSmsAbuserValue() != null && option.getSmsAbuserValue();
                this.dataAbuser = this.dataAbuser || option.getDataAbuser() != null && option.getDataAbuser();
            }

        }
    }

    /**
     * Keeps only BOTTOM_CARD entries; the iterator's remove avoids a
     * ConcurrentModificationException that removing from the list inside the loop would throw. No
     * change notification is sent here.
     */
    public void removeNonBottomCards() {
        if (options != null) {
            Iterator<CardOptionTypeHolder> iterator = options.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().cardOptionType != CardType.BOTTOM_CARD) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Drops a zero fractional part and otherwise keeps Float.toString: 5.0 has remainder 0, so it
     * prints as "5", while 2.5 has remainder 0.5 and prints as "2.5". The argument is unboxed, so
     * it has to be non-null.
     */
    private String formatPlafondOf(Float plafond) {
        Float fraction = BigDecimal.valueOf(plafond.floatValue()).divideAndRemainder(BigDecimal.ONE)[1].floatValue();
        if (fraction > 0.0F) {
            return plafond.toString();
        }
        return String.valueOf(Float.valueOf(plafond.floatValue() - fraction.floatValue()).intValue());
    }

    // Returns the first traffic whose residual is at most 15% of its total, or null.
    private Pair<TrafficGroup, ServiceType> getTrafficToAddOf(Option option) {
        // Candidates skip unlimited insights and those whose group is NONE, because neither can be
        // topped up by group and type.
        List<Pair<TrafficGroup, ServiceType>> candidates = new ArrayList<>();
        for (DataInsight insight : option.getInsightList()) {
            if (!insight.isUnlimited() && insight.getGroupEnum() != TrafficGroup.NONE) {
                double residual = insight.getResidualValue();
                double total = insight.getTotalValue();
                // The threshold is 15% of the total: with a total of 10, a residual of 1.5
                // qualifies (1.5 <= 1.5) and 1.6 does not. A total and residual of 0 also
                // qualifies, and the logged percentage is then NaN.
                if (residual <= 15.0 * total / 100.0) {
                    Log.v(TAG, "getTrafficToAdd: % = " + (residual * 100.0 / total));
                    candidates.add(new Pair<>(insight.getGroupEnum(), insight.getTypeEnum()));
                }
            }
        }
        // After sorting by compareTrafficToAdd the head is the highest-priority pair: for
        // candidates (ROAMING, DATA) and (NATIONAL, SMS) the result is (NATIONAL, SMS).
        Collections.sort(candidates, (first, second) -> compareTrafficToAdd(first, second));
        Log.v(TAG, "getTrafficToAdd: result = " + (!candidates.isEmpty() ? candidates.get(0) : null));
        return !candidates.isEmpty() ? candidates.get(0) : null;
    }

    /**
     * True only when the family code equals "FAM0006", ignoring case, and the role is PARENT;
     * showRenewalDates uses it to hide the renewal date. An option without a family gives false.
     */
    private boolean isParentFmcUnlimitedGbBundle(Option option) {
        boolean result;
        if (option.getFamily() != null) {
            Log.v(TAG, "isParentFMCUnlimitedGbBundle: role = " + option.getFamily().getRoleEnum()
                    + ", code = " + option.getFamily().getFamilyCode());
            String code = option.getFamily().getFamilyCode();
            SharedDataRole role = option.getFamily().getRoleEnum();
            result = !TextUtils.isEmpty(code) && code.equalsIgnoreCase("FAM0006") && role == SharedDataRole.PARENT;
        } else {
            result = false;
        }
        Log.v(TAG, "isParentFMCUnlimitedGbBundle = " + result);
        return result;
    }

    /**
     * Case-insensitive match on the "R_SPECIAL" token; it decides whether the power action and the
     * special banner appear. The token list is read without a null check, so it must be non-null.
     */
    private boolean hasRSpecialTag(Option option) {
        if (!option.getTokenList().isEmpty()) {
            for (String token : option.getTokenList()) {
                if (token.equalsIgnoreCase("R_SPECIAL")) return true;
            }
        }
        return false;
    }

    /**
     * True for a family whose role is PARENT or UNKNOWN; it drives the share-data action and the
     * parent share banner. equals is called on the role, so a family with a null role throws here.
     */
    private boolean isParentOrUnknownRole(Option option) {
        return option.getFamily() != null &&
                (option.getFamily().getRoleEnum().equals(SharedDataRole.PARENT) ||
                option.getFamily().getRoleEnum().equals(SharedDataRole.UNKNOWN));
    }

    @NonNull
    @Override
    public LifecycleCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Unknown view types fall back to the bundle layout after the switch; each layout is
        // inflated with attachToRoot false because RecyclerView adds the view itself.
        switch (viewType) {
            case VIEW_TYPE_NO_BUNDLE:

                final View noBundleCardView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.dashboard_no_bundle_option_card, parent, false);

                return new NoBundleCardHolder(noBundleCardView);

            case VIEW_TYPE_BUNDLE:

                final View bundleView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.dashboard_bundle_option_card, parent, false);

                return new BundleCardHolder(bundleView);
        }

        final View bundleView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.dashboard_bundle_option_card, parent, false);

        return new BundleCardHolder(bundleView);
    }

    @Override
    public void onBindViewHolder(@NonNull LifecycleCardHolder holder, int position) {
        // Binding is done by bindLifecycle, which moves the holder to RESUMED and fills its views;
        // both holder types cast the item to BundleOptionItem, so every entry in options has to be
        // one.
        CardOptionTypeHolder cardOptionWrapper = options.get(position);
        Log.v(TAG, "onBindViewHolder: cardOptionWrapper = " + cardOptionWrapper);
        holder.bindLifecycle(cardOptionWrapper);
    }

    @Override
    public void onViewRecycled(@NonNull LifecycleCardHolder holder) {
        // Moving the holder to DESTROYED makes LiveData drop the observers it registered with this
        // holder as owner; the subclasses' destroyLifecycle also detaches their listeners and
        // shared registrations.
        super.onViewRecycled(holder);
        holder.destroyLifecycle();
    }

    /**
     * Returns the code of the first insight whose gigabank is ELEGIBLE and has a non-empty code;
     * the empty string means "none", which hasEligibleAddTraffic and onGigabankInfoClick check
     * with TextUtils.isEmpty.
     */
    private String getGigaBankLabel(Option option) {
        for (DataInsight insight : option.getInsightList()) {
            GigaBank gigaBank = insight.getGigaBankValue();
            if (gigaBank != null && gigaBank.getGigabankStatusEnum() == GigaBankStatus.ELEGIBLE
                    && !TextUtils.isEmpty(gigaBank.getGigabankCode())) {
                return gigaBank.getGigabankCode();
            }
        }
        return "";
    }

    private String getAddButtonLabelOf(Pair<TrafficGroup, ServiceType> trafficToAdd) {
        // A null pair falls back to ServiceType.NONE before the ordinal switch; any ordinal not
        // listed gives an empty label, so the add button text then ends with the add string
        // followed by a lone space.
        ServiceType type = trafficToAdd != null ? trafficToAdd.getSecond() : ServiceType.NONE;
        // positions of the constants in ServiceType
        switch (type.ordinal()) {
            case 2:
                return context.getString(R.string.generic_minutes_label);
            case 3:
                return context.getString(R.string.generic_sms_label);
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
                return context.getString(R.string.generic_gigabyte_extended);
            default:
                return "";
        }
    }

    @Override
    public int getItemCount() {
        // A null list, meaning nothing added yet, counts as zero items.
        return options == null ? 0 : options.size();
    }

    @Override
    public int getItemViewType(int position) {

        // BUNDLE is the default, so every CardType other than NO_BUNDLE_CARD, such as BOTTOM_CARD,
        // gets the bundle layout.
        int viewType = VIEW_TYPE_BUNDLE;

        final CardType cardType = options.get(position).getCardOptionType();

        switch (cardType) {
            case NO_BUNDLE_CARD:
                viewType = VIEW_TYPE_NO_BUNDLE;
                break;

            case BUNDLE_CARD:
                viewType = VIEW_TYPE_BUNDLE;
                break;

            default:
                break;
        }

        return viewType;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The reference is kept only between attach and detach and is null otherwise.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    public void setLineInfo(LineInfoDetailItem lineInfo) {
        // Only stores the value; it takes effect the next time showTabs or fillHeaderAndButton
        // runs, since no refresh is triggered here.
        this.lineInfo = lineInfo;
    }

    public void setSmsAbuser(boolean smsAbuser) {
        this.smsAbuser = smsAbuser;
    }

    public void setDataAbuser(boolean dataAbuser) {
        this.dataAbuser = dataAbuser;
    }

    /**
     * Callbacks from the bundle card's actions: restart calls onOptionSelected, deactivate calls
     * onOptionDetailRequested, share calls onOptionEdited, power calls onBottomButtonClicked,
     * recharge calls onInsightsRequested, gigabank calls onFilterOpened, add calls
     * onTrafficAddRequested and the discount banner calls onDiscountBannerClicked.
     */
    public interface OptionActionListener {

        void onOptionSelected(@NonNull Option option);

        void onFilterOpened();

        void onTrafficAddRequested(@NonNull TrafficGroup group, @NonNull ServiceType type);

        void onOptionDetailRequested(@NonNull Option option);

        void onDiscountBannerClicked();

        void onInsightsRequested();

        void onBottomButtonClicked();

        void onOptionEdited(@NonNull Option option);
    }

    public static class LifecycleCardHolder extends RecyclerView.ViewHolder implements LifecycleOwner {

        /**
         * Each holder owns its registry, so observers registered with a holder follow that
         * holder's bind and recycle cycle rather than the screen's.
         */
        private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

        public LifecycleCardHolder(@NonNull View itemView) {
            super(itemView);
            // Starting at CREATED keeps LiveData observers inactive until the holder is bound.
            this.lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        }

        public void bindLifecycle(CardOptionTypeHolder cardOptionModel) {
            // RESUMED makes observers registered with this owner active; the base class ignores
            // the model and subclasses bind it.
            this.lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
        }

        public void destroyLifecycle() {
            // Called from onViewRecycled; DESTROYED removes every LiveData observer owned by this
            // holder.
            this.lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return lifecycleRegistry;
        }
    }

    /**
     * Inner, not static, because it reads and writes adapter state such as trafficType, isOpen and
     * lineInfo and calls the adapter's viewModel.
     */
    public abstract class BaseCardHolder extends LifecycleCardHolder {
        private final ConstraintLayout headerLayout;
        private final View backgroundView;
        private final TextView filterButtonLabel;
        private final View filterLayout;
        /**
         * Package-private so setStatusText and the subclasses' bindStatus can write the status
         * line and dot color.
         */
        TextView statusLabel;
        ImageView statusDot;
        private final View insightsTextView;
        private final TextView insightsTrafficValue;
        private final TextView insightsLabel;
        private TextView nameValue;


        /**
         * Tab tags are the ServiceType values set in setupTab; a selection is first tracked
         * through the view model and then applied as the new filter, and a null tag becomes NONE
         * in selectTrafficType.
         */
        private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabTypefaceListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                Log.i(TAG, "onTabSelected: tag = " + (ServiceType) tab.getTag());
                viewModel.trackTrafficFilter((ServiceType) tab.getTag());
                selectTrafficType((ServiceType) tab.getTag());
            }
        };
        private final TabLayout trafficTabs;
        private final View trafficFilterLayout;
        private final Button addTrafficButton;

        /**
         * Both card layouts must contain every id looked up here. The add-traffic click is wired
         * once per holder, while the tab listener and filter click are attached in showHeader and
         * detached in destroyLifecycle.
         */
        public BaseCardHolder(@NonNull View itemView) {
            super(itemView);

            this.headerLayout = itemView.findViewById(R.id.first_option_card_header);
            this.backgroundView = itemView.findViewById(R.id.option_card_background);
            this.filterButtonLabel = itemView.findViewById(R.id.traffic_filter_button_label);
            this.filterLayout = itemView.findViewById(R.id.filter_layout);
            this.trafficTabs = itemView.findViewById(R.id.dashboard_option_traffic_tab_layout);
            this.trafficFilterLayout = itemView.findViewById(R.id.fragment_dashboard_option_traffic_type_filter_layout);
            this.addTrafficButton = itemView.findViewById(R.id.dashboard_add_traffic_button);
            this.insightsTextView = itemView.findViewById(R.id.dashboard_option_insights_text);
            this.insightsTrafficValue = itemView.findViewById(R.id.dashboard_option_insights_traffic);
            this.insightsLabel = itemView.findViewById(R.id.dashboard_option_insights_label);

            this.addTrafficButton.setOnClickListener(this::onAddTrafficClick);
            this.statusLabel = itemView.findViewById(R.id.option_status);
            this.statusDot = itemView.findViewById(R.id.status_dot);
            this.nameValue = itemView.findViewById(R.id.dashboard_item_options_offer_name_value);

        }

        private void onAddTrafficClick(View view) {
            // Opens offers for the current filter with no specific group, using TrafficGroup.NONE.
            viewModel.openOffersByGroup(TrafficGroup.NONE, trafficType);
        }

        private void onFilterClick(View view) {
            toggleFilter();
        }

        /**
         * Opening shows the tabs and selects the first one, which fires tabSelectedListener and
         * applies that tab's type; closing hides them, clears the selection, resets the filter to
         * NONE and reports the close. If there are no tabs, getTabAt(0) is null and
         * selectTab(null) just leaves nothing selected.
         */
        private void toggleFilter() {
            Log.v(TAG, "setupViews: onClick, isOpen = " + isOpen);
            if (!isOpen) {
                trafficTabs.setVisibility(View.VISIBLE);
                isOpen = true;
                trafficTabs.selectTab(trafficTabs.getTabAt(0));
                filterButtonLabel.setText(R.string.dashboard_filter_close);
            } else {
                trafficTabs.setVisibility(View.GONE);
                isOpen = false;

                trafficTabs.selectTab(null);
                selectTrafficType(ServiceType.NONE);

                filterButtonLabel.setText(R.string.dashboard_filter_open);

                viewModel.trackFilterClosed();
            }

        }

        private void selectTrafficType(ServiceType newTrafficType) {
            // setTrafficType updates the shared field and the registered bundle lists, and
            // updateTrafficFilter recomputes the header from the current line; both receive NONE
            // in place of null.
            setTrafficType(newTrafficType != null ? newTrafficType : ServiceType.NONE);
            updateTrafficFilter(newTrafficType == null ? ServiceType.NONE : newTrafficType);
        }

        private void showTabs(List<InsightSummaryValue> insightSummaryValues) {
            // Observer of the insight summary LiveData: tabs are built once, only while none exist
            // and no lineInfo is set; with lineInfo the tabs are cleared and the whole filter row
            // hidden; null values with no lineInfo change nothing.
            if (insightSummaryValues != null && lineInfo == null) {
                if (trafficTabs.getTabCount() == 0) {
                    buildTabs(insightSummaryValues);
                }
            } else if (lineInfo != null) {
                trafficTabs.removeAllTabs();
                trafficTabs.setVisibility(View.GONE);
                trafficTabs.selectTab(null);
                trafficFilterLayout.setVisibility(View.GONE);
            }
        }

        /**
         * At most one tab per category: the four data types share one tab, tagged with whichever
         * data type appears first. For values [DATA, VOICE, DATA_TRAFFIC, SMS] the tabs are a data
         * tab tagged DATA, a minutes tab tagged VOICE and an SMS tab tagged SMS. Types matched
         * only by default get a new Tab object that is never added.
         */
        private void buildTabs(@NonNull List<InsightSummaryValue> insightSummaryValues) {
            boolean voiceFilterSet = false;
            boolean smsFilterSet = false;
            boolean dataFilterSet = false;
            boolean otherFilterSet = false;

            trafficTabs.removeAllTabs();
            trafficTabs.setVisibility(View.GONE);

            for (InsightSummaryValue insightSummaryValue : insightSummaryValues) {
                final ServiceType serviceType = insightSummaryValue.getType();
                if (serviceType == null) continue;

                final TabLayout.Tab tab = trafficTabs.newTab();

                switch (serviceType) {
                    case VOICE:
                        if (!voiceFilterSet) {
                            setupTab(tab, R.layout.dashboard_options_insights_tab, R.string.generic_minutes_label, serviceType);
                            voiceFilterSet = true;
                        }
                        break;
                    case SMS:
                        if (!smsFilterSet) {
                            setupTab(tab, R.layout.dashboard_options_insights_tab, R.string.generic_sms, serviceType);
                            smsFilterSet = true;
                        }
                        break;
                    case SHARED_DATA_TRAFFIC:
                    case DATA:
                    case DATA_TRAFFIC:
                    case ISOLATED_DATA_TRAFFIC:
                        if (!dataFilterSet) {
                            setupTab(tab, R.layout.dashboard_options_insights_tab, R.string.generic_gigabyte_extended, serviceType);
                            dataFilterSet = true;
                        }
                        break;
                    case OTHER:
                        if (!otherFilterSet) {
                            setupTab(tab, R.layout.dashboard_options_insights_tab, R.string.other, serviceType);
                            otherFilterSet = true;
                        }
                        break;
                    default:
                        break;
                }

                // Keeps the row without a selected tab after each addition, so no filter is
                // applied until the user or toggleFilter picks one.
                trafficTabs.selectTab(null);
            }

            // The filter button appears only when there is more than one category to choose
            // between.
            if (trafficTabs.getTabCount() > 1) {
                filterLayout.setVisibility(View.VISIBLE);
            }
        }

        private void setupTab(final TabLayout.Tab tab,
                              @LayoutRes final int layoutResId,
                              @StringRes final int labelResId,
                              final ServiceType tag) {
            // The custom view is set before the tab is added so the tab is created with that
            // layout.
            tab.setCustomView(layoutResId);
            // The tab is added unselected, so no listener runs before setTag on the next line and
            // a filter is chosen only through toggleFilter or a tap.
            trafficTabs.addTab(tab.setText(labelResId), false);
            tab.setTag(tag);
        }

        private void fillHeaderAndButton(Line line, List<Option> filteredOptions) {

            // Totals come from the line's insight summary for the current filter; for NONE or
            // OTHER they are 0 and 0.
            final InsightPresentationValues insightValues = computeInsightValues(line, trafficType);
            double availableOrigin = insightValues.getAvailable();
            double totalOrigin = insightValues.getTotal();
            boolean isUnlimited = insightValues.getUnlimited();


            Log.d(TAG, "fillHeaderViewAndBottomButtonByTrafficType: availableOrigin = " + availableOrigin + " totalOrigin = " + totalOrigin);
            // Session units: exactly one option whose insight list has more than one entry and
            // whose first insight is DATA measured in SECONDS; buildTrafficMap receives this flag.
            boolean hasSessionUnit = filteredOptions.size() == 1
                    && filteredOptions.get(0).getInsightList().size() > 1
                    && filteredOptions.get(0).getInsightList().get(0).getTypeEnum().equals(ServiceType.DATA)
                    && filteredOptions.get(0).getInsightList().get(0).getUnitOfMeasureEnum().equals(MeasureUnit.SECONDS);

            // With exactly one option using gigabytes, the totals are converted to bytes before
            // being passed to buildTrafficMap.
            if (filteredOptions.size() == 1 && TrafficUtils.hasGigabyteUnit(filteredOptions.get(0))) {
                availableOrigin = TrafficUtils.gigabytesToBytes(availableOrigin);
                totalOrigin = TrafficUtils.gigabytesToBytes(totalOrigin);
            }

            HashMap<String, Object> map;

            map = AppUtils.buildTrafficMap(context, totalOrigin, availableOrigin, MeasureUnit.NONE,
                    trafficType, "", hasSessionUnit, true, isUnlimited);

            // The map values are unboxed through a double cast, so "total" and "available" have to
            // hold Double values; other types throw ClassCastException and a missing key throws
            // NullPointerException.
            double totalEnriched = (double) map.get("total");
            double availableEnriched = (double) map.get("available");

            Log.d(TAG, "fillHeaderViewAndBottomButtonByTrafficType: available = " + availableEnriched + " total = " + totalEnriched);

            String availableUM = (String) map.get("availableUnitOfMeasure");
            String totalUMLong = (String) map.get("unitOfMeasureLong");
            String totalUMShort = (String) map.get("unitOfMeasureShort");

            // Reset to the generic add label first; only the NONE/OTHER case replaces it, so
            // switching from no filter to a type restores this text.
            addTrafficButton.setText(context.getResources().getString(R.string.dashboard_add));

            // Voice uses the long unit in lower case and SMS the short unit, both with the total
            // cut to an int, so 99.7 shows as 99; data uses the available unit and a
            // decimal-formatted total. Any unlimited value replaces the text with the unlimited
            // label.
            switch (trafficType) {
                case VOICE:

                    String remainingTrafficValue = String.format(
                            LocaleHelper.getLocale(context),
                            context.getResources().getString(R.string.dashboard_remaining_traffic_formatter_generic),
                            TextUtils.isEmpty(totalUMLong) ? "" : totalUMLong.toLowerCase(),
                            (int) totalEnriched,
                            "");

                    Spanned availableTrafficValue = TextHelper.fromHtml(String.format(LocaleHelper.getLocale(context),
                                    context.getResources().getString(R.string.dashboard_available_traffic_formatter),
                                    AppUtils.formatAmountComma(availableEnriched)));

                    Log.v(TAG, "fillHeaderViewAndBottomButtonByTrafficType: voce " + availableTrafficValue + ", " + remainingTrafficValue);

                    // The header labels are literal strings, not resources, so they do not follow
                    // the app locale.
                    insightsLabel.setText(TextHelper.fromHtml("Totale Voce:"));

                    final CharSequence voiceValueText = isUnlimited
                            ? context.getResources().getString(R.string.dashboard_unlimited_label)
                            : TextUtils.concat(availableTrafficValue, remainingTrafficValue);

                    insightsTrafficValue.setText(voiceValueText);
                    insightsTextView.setVisibility(View.VISIBLE);
                    break;

                case SMS:
                    String remainingSMSValue = String.format(
                            LocaleHelper.getLocale(context),
                            context.getResources().getString(R.string.dashboard_remaining_traffic_formatter_generic),
                            totalUMShort,
                            (int) totalEnriched,
                            "");

                    Spanned availableSMSValue = TextHelper.fromHtml(String.format(LocaleHelper.getLocale(context),
                                    context.getResources().getString(R.string.dashboard_available_traffic_formatter),
                                    AppUtils.formatAmountComma(availableEnriched)));

                    Log.v(TAG, "fillHeaderViewAndBottomButtonByTrafficType: sms " + availableSMSValue + ", " + remainingSMSValue);

                    insightsLabel.setText(TextHelper.fromHtml("Totale Sms:"));

                    final CharSequence smsValueText = isUnlimited
                            ? context.getResources().getString(R.string.dashboard_unlimited_label)
                            : TextUtils.concat(availableSMSValue, remainingSMSValue);

                    insightsTrafficValue.setText(smsValueText);
                    insightsTextView.setVisibility(View.VISIBLE);

                    break;

                case DATA:
                case DATA_TRAFFIC:
                case ISOLATED_DATA_TRAFFIC:
                case SHARED_DATA_TRAFFIC:
                    Spanned availableDataValue = TextHelper.fromHtml(String.format(LocaleHelper.getLocale(context),
                                    context.getResources().getString(R.string.dashboard_available_traffic_formatter),
                                    AppUtils.formatAmountComma(availableEnriched)));

                    String remainingDataText = String.format(
                            LocaleHelper.getLocale(context),
                            context.getResources().getString(R.string.dashboard_remaining_hour_traffic_decimal_formatter_generic),
                            availableUM,
                            AppUtils.formatAmountComma(totalEnriched),
                            "");

                    Log.v(TAG, "fillHeaderViewAndBottomButtonByTrafficType: data " + availableDataValue + ", " + remainingDataText);

                    insightsLabel.setText(TextHelper.fromHtml("Totale Giga:"));

                    final CharSequence dataValueText = isUnlimited
                            ? context.getResources().getString(R.string.dashboard_unlimited_label)
                            : TextUtils.concat(availableDataValue, remainingDataText);

                    insightsTrafficValue.setText(dataValueText);
                    insightsTextView.setVisibility(View.VISIBLE);

                    break;

                case OTHER:
                case NONE:
                    // Without lineInfo the button asks to enrich the offer and the totals text is
                    // hidden; with lineInfo the add button itself is hidden.
                    if (lineInfo == null) {
                        addTrafficButton.setText(context.getResources().getString(R.string.dashboard_enrich_offer));
                        insightsTextView.setVisibility(View.GONE);
                    } else {
                        addTrafficButton.setVisibility(View.GONE);
                    }
                    break;

                default:
                    break;

            }
        }

        /**
         * Sums available and total over the national, international and roaming summary groups for
         * the selected type; the CH groups are not read. For example national VOICE 100 of 200
         * plus roaming VOICE 50 of 100 gives 150 of 300, and any unlimited match sets the flag. A
         * null summary, or a NONE or OTHER filter, yields 0, 0 and false.
         */
        private InsightPresentationValues computeInsightValues(Line line, ServiceType trafficFilterSelected) {
            long available = 0;
            long total = 0;
            boolean unlimitedFlag = false;
            final InsightsSummary insightsSummary = line.getInsightsSummary();
            if (insightsSummary != null) {

                final InsightSummaryGroup national = insightsSummary.fetchNational();
                List<InsightSummaryValue> nationalValues = null;
                if (national != null) {
                    nationalValues = national.getInsightSummaryValues();
                }

                final InsightSummaryGroup international = insightsSummary.fetchInternational();
                List<InsightSummaryValue> internationalValues = null;
                if (international != null) {
                    internationalValues = international.getInsightSummaryValues();
                }

                final InsightSummaryGroup roaming = insightsSummary.fetchRoaming();
                List<InsightSummaryValue> roamingValues = null;
                if (roaming != null) {
                    roamingValues = roaming.getInsightSummaryValues();
                }

                // Groups that are missing, or that have no value list, are skipped, so any subset
                // of the three can be present.
                List<InsightSummaryValue> insightSummaryValues = new ArrayList<>();
                if (nationalValues != null) {
                    insightSummaryValues.addAll(nationalValues);
                }
                if (internationalValues != null) {
                    insightSummaryValues.addAll(internationalValues);
                }
                if (roamingValues != null) {
                    insightSummaryValues.addAll(roamingValues);
                }

                for (InsightSummaryValue value : insightSummaryValues) {

                    // The data case also collects DATA_TRAFFIC, ISOLATED_DATA_TRAFFIC and
                    // SHARED_DATA_TRAFFIC values, whichever of the four is the selected filter.
                    switch (trafficFilterSelected) {
                        case VOICE:
                            if (value.getType() == ServiceType.VOICE) {
                                available += value.getAvailable();
                                total += value.getTotal();
                                if (value.isUnlimited()) {
                                    unlimitedFlag = true;
                                }
                                Log.i(TAG, "getInsightValues: voice = " + available + " / " + total + " unlimited = " + unlimitedFlag);
                            }

                            break;
                        case SMS:
                            if (value.getType() == ServiceType.SMS) {
                                available += value.getAvailable();
                                total += value.getTotal();
                                if (value.isUnlimited()) {
                                    unlimitedFlag = true;
                                }
                                Log.i(TAG, "getInsightValues: sms = " + available + " / " + total + " unlimited = " + unlimitedFlag);
                            }

                            break;
                        case DATA_TRAFFIC:
                        case ISOLATED_DATA_TRAFFIC:
                        case SHARED_DATA_TRAFFIC:
                        case DATA:
                            if (value.getType() == ServiceType.DATA
                                    || value.getType() == ServiceType.DATA_TRAFFIC
                                    || value.getType() == ServiceType.ISOLATED_DATA_TRAFFIC
                                    || value.getType() == ServiceType.SHARED_DATA_TRAFFIC) {
                                available += value.getAvailable();
                                total += value.getTotal();
                                if (value.isUnlimited()) {
                                    unlimitedFlag = true;
                                }
                                Log.i(TAG, "getInsightValues: data = " + available + " / " + total + " unlimited = " + unlimitedFlag);
                            }

                            break;

                        default:
                            break;
                    }


                }
            }

            return new InsightPresentationValues(available, total, unlimitedFlag);
        }

        @Override
        public void bindLifecycle(CardOptionTypeHolder cardOptionModel) {
            super.bindLifecycle(cardOptionModel);

            // the header is shown only on the first card
            if (getBindingAdapterPosition() == 0) {
                showHeader();
            }

            // Both card types share this cast, so items must be BundleOptionItem instances.
            BundleOptionItem cardOptionWrapper = (BundleOptionItem) cardOptionModel;

            bindStatus(cardOptionWrapper);
            setNameText(cardOptionWrapper.getOption());
        }

        private void setNameText(Option option) {
            nameValue.setText(option.getNameValue());
        }

        /**
         * Each card type sets its own status line: the bundle card checks line states first, and
         * the no-bundle card uses only the option status.
         */
        public abstract void bindStatus(@NotNull BundleOptionItem cardOptionWrapper);

        @Override
        public void destroyLifecycle() {
            // The header listeners are removed and the header hidden so that a holder reused at a
            // position other than 0 does not show a stale header or react to taps.
            super.destroyLifecycle();
            trafficTabs.removeOnTabSelectedListener(tabSelectedListener);
            filterLayout.setOnClickListener(null);
            hideHeader();
        }

        private void hideHeader() {
            backgroundView.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
        }

        /**
         * Attaches the tab and filter listeners, observes the insight summary with this holder as
         * owner (so the observer ends on recycle), and applies the current filter so the header
         * totals are filled straight away.
         */
        private void showHeader() {
            backgroundView.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.VISIBLE);
            trafficTabs.addOnTabSelectedListener(tabSelectedListener);
            filterLayout.setOnClickListener(this::onFilterClick);
            viewModel.getInsightSummaryValuesLiveData().observe(this, this::showTabs);
            updateTrafficFilter(trafficType == null ? ServiceType.NONE : trafficType);
        }

        private void updateTrafficFilter(ServiceType newFilter) {
            // The filter is stored before the null check, so a selection made before the line
            // loads is kept and used once a line is available.
            final Line line = viewModel.getLineLiveData().getValue();

            trafficType = newFilter;

            if (line == null) return;

            // applyLine refreshes the abuse flags from the same line, then the header is filled
            // using all of the line's options.
            applyLine(line);
            fillHeaderAndButton(
                    line,
                    line.getOptionList()
            );
        }

        public boolean isGracePeriodIn(BundleOptionItem cardOptionWrapper) {
            // Both GRACE_PERIOD_IN and GRACE_PERIOD_START count as being inside the grace period.
            return cardOptionWrapper.getLineStatusInfo() == BannerType.GRACE_PERIOD_IN
                    || cardOptionWrapper.getLineStatusInfo() == BannerType.GRACE_PERIOD_START;
        }

        public boolean isGracePeriodOut(BundleOptionItem cardOptionWrapper) {
            return cardOptionWrapper.getLineStatusInfo() == BannerType.GRACE_PERIOD_OUT;
        }

        public boolean isCreditZero(BundleOptionItem cardOptionWrapper) {
            return cardOptionWrapper.getLineStatusInfo() == BannerType.CREDIT_ZERO;
        }

        /**
         * CEASED and INACTIVE give a red dot, with a suffix chosen by card type: bundle cards get
         * the grace-period-out text and others the suspended-discount text; every other status
         * gives the active text and a green dot. statusLabelText is expected to already end with a
         * space.
         */
        void setStatusText(ServiceStatus optionStatus, String statusLabelText, CardType cardOptionType) {
            final Resources resources = context.getResources();

            switch (optionStatus) {
                case CEASED:
                case INACTIVE:
                    statusLabel.setText(statusLabelText.concat(cardOptionType == CardType.BUNDLE_CARD
                            ? resources.getString(R.string.generic_status_grace_period_out)
                            : resources.getString(R.string.generic_status_parametric_discount_suspended)));
                    statusDot.setColorFilter(ContextCompat.getColor(context, R.color.colorRed));
                    break;
                default:
                    statusLabel.setText(statusLabelText.concat(resources.getString(R.string.generic_status_active)));
                    statusDot.setColorFilter(ContextCompat.getColor(context, R.color.green_done));
                    break;
            }

        }
    }

    public interface TrafficTypeListener {
        void onTrafficTypeChanged(ServiceType newType);
    }

    /**
     * Bundle card: action buttons, dates and prices, banners, a nested list of traffic insights,
     * and expandable detail sections; it listens for filter changes to refresh the nested list.
     */
    public class BundleCardHolder extends BaseCardHolder implements TrafficTypeListener {

        private final TextView shareLabel;
        private final ImageView shareIcon;
        private final TextView restartLabel;
        private final ImageView restartIcon;
        private final TextView gigabankLabel;
        private final ImageView gigabankIcon;
        private final TextView powerLabel;
        private final ImageView powerIcon;
        private final TextView deactivateLabel;
        private final ImageView deactivateIcon;
        private final TextView addLabel;
        private final ImageView addIcon;
        private final TextView rechargeLabel;
        private final ImageView rechargeIcon;

        private final Group restartGroup;
        private final Group gigabankGroup;
        private final Group powerGroup;
        private final Group deactivateGroup;
        private final Group addGroup;
        private final Group rechargeGroup;
        private final Group shareDataGroup;

        private final TextView renewalDateValue;
        private final TextView thresholdRenewalDateValue;
        private final TextView deactivationDateValue;

        private final TextView bannerText;
        private final View bannerView;

        private final RecyclerView bundleList;
        private final View discountBanner;

        private final ExpandableListView descriptionList;
        private final ExpandableListView contactDetailList;
        private final View cardView;
        private final Group renewalDateGroup;
        private final Group thresholdRenewalDateGroup;
        private final Group expiryDateGroup;

        private final Group renewalPriceGroup;
        private final Group discountPriceGroup;
        private final Group maxGigabankAmountGroup;

        private final TextView gigabankMaxLabel;

        private final TextView renewalPriceValue;
        private final TextView discountPriceValue;

        private final View statusSeparator;

        public BundleCardHolder(@NonNull final View bundleView) {
            super(bundleView);

            // cardView keeps the root view; the rest are looked up once here and rebound on each
            // bind.
            this.cardView = bundleView;
            this.shareIcon = bundleView.findViewById(R.id.dashboard_item_options_share_icon);
            this.shareLabel = bundleView.findViewById(R.id.dashboard_item_options_share_label);
            this.restartGroup = bundleView.findViewById(R.id.dashboard_item_options_restart_group);
            this.restartLabel = bundleView.findViewById(R.id.dashboard_item_options_restart_label);
            this.restartIcon = bundleView.findViewById(R.id.dashboard_item_options_restart_action_icon);
            this.gigabankGroup = bundleView.findViewById(R.id.dashboard_item_options_gigabank_group);
            this.gigabankIcon = bundleView.findViewById(R.id.dashboard_item_options_gigabank_action_icon);
            this.gigabankLabel = bundleView.findViewById(R.id.dashboard_item_options_gigabank_label);
            this.powerGroup = bundleView.findViewById(R.id.dashboard_item_options_power_group);
            this.powerIcon = bundleView.findViewById(R.id.dashboard_item_options_power_action_icon);
            this.powerLabel = bundleView.findViewById(R.id.dashboard_item_options_power_label);
            this.deactivateGroup = bundleView.findViewById(R.id.dashboard_item_options_deactivate_group);
            this.deactivateIcon = bundleView.findViewById(R.id.dashboard_item_options_deactivate_action_icon);
            this.deactivateLabel = bundleView.findViewById(R.id.dashboard_item_options_deactivate_label);
            this.addGroup = bundleView.findViewById(R.id.dashboard_item_options_add_group);
            this.addIcon = bundleView.findViewById(R.id.dashboard_item_options_add_action_icon);
            this.addLabel = bundleView.findViewById(R.id.dashboard_item_options_add_label);
            this.rechargeGroup = bundleView.findViewById(R.id.dashboard_item_options_recharge_group);
            this.rechargeIcon = bundleView.findViewById(R.id.dashboard_item_options_recharge_action_icon);
            this.rechargeLabel = bundleView.findViewById(R.id.dashboard_item_options_recharge_label);
            this.shareDataGroup = bundleView.findViewById(R.id.dashboard_item_options_share_data_group);
            this.renewalDateValue = bundleView.findViewById(R.id.dashboard_renewal_date_value);
            this.thresholdRenewalDateValue = bundleView.findViewById(R.id.dashboard_threshold_renewal_date_value);
            this.deactivationDateValue = bundleView.findViewById(R.id.dashboard_deactivation_date_value);
            this.bannerText = bundleView.findViewById(R.id.dashboard_card_message_banner_textView);
            this.bannerView = bundleView.findViewById(R.id.dashboard_card_message_banner);

            this.bundleList = bundleView.findViewById(R.id.option_bundle_list);
            this.descriptionList = bundleView.findViewById(R.id.dashboard_expandable_description);
            this.contactDetailList = bundleView.findViewById(R.id.dashboard_expandable_contact_detail);
            this.discountBanner = bundleView.findViewById(R.id.banner_sconto);
            this.renewalDateGroup = bundleView.findViewById(R.id.dashboard_item_option_renewal_date_group);
            this.thresholdRenewalDateGroup = bundleView.findViewById(R.id.dashboard_item_option_threshold_renewal_date_group);
            this.expiryDateGroup = bundleView.findViewById(R.id.dashboard_item_option_expiry_date_group);

            this.renewalPriceGroup = bundleView.findViewById(R.id.dashboard_item_option_renewal_price_group);
            this.discountPriceGroup = bundleView.findViewById(R.id.dashboard_item_option_discount_price_group);
            this.maxGigabankAmountGroup = bundleView.findViewById(R.id.dashboard_item_option_max_gigabank_amount_group);

            this.gigabankMaxLabel = bundleView.findViewById(R.id.dashboard_gigabank_max_label);

            this.renewalPriceValue = bundleView.findViewById(R.id.dashboard_renewal_price_value);
            this.discountPriceValue = bundleView.findViewById(R.id.dashboard_discount_price_value);

            this.statusSeparator = bundleView.findViewById(R.id.status_separator);

        }

        @Override
        public void bindLifecycle(CardOptionTypeHolder cardOptionModel) {
            super.bindLifecycle(cardOptionModel);

            final CardOptionTypeHolder cardOptionWrapper = cardOptionModel;
            final BundleOptionItem localOptionWrapper = (BundleOptionItem) cardOptionWrapper;
            Log.i(TAG, "onBind: option = " + localOptionWrapper.getOption().getNameValue());

            // A bind registers this holder for traffic-type changes, once, and destroyLifecycle
            // unregisters it. While registered, the holder forwards each setTrafficType value to
            // its bundle list adapter.
            if (!trafficListeners.contains(this))
                trafficListeners.add(this);

            // Each step writes to views left over from the previous bind, and later steps can
            // overwrite earlier ones: the grace banner can be replaced by the special or share
            // banner from showRenewalDates.
            showGracePeriodBanner(localOptionWrapper);

            showRenewalDates(localOptionWrapper);

            // Runs after showRenewalDates because it reads the visibility of the date, price and
            // gigabank groups set there.
            updateSeparatorVisibility();

            showBundleList(localOptionWrapper);

            showOptionActions(localOptionWrapper);

            // Runs after showOptionActions because hasActionVisible reads the action groups'
            // visibility, which the detail adapter needs.
            showInsightDetails(localOptionWrapper);

            showDiscountBanner(localOptionWrapper);
        }

        /**
         * Builds a one-group expandable section for the option's contact details and loads the
         * offer detail lazily on the first expand; saving sends the edited parameters to
         * changeOrder for the option's code.
         */
        public void showContactDetails(BundleOptionItem localOptionWrapper) {

            final OptionContactDetailAdapter contactDetailAdapter = new OptionContactDetailAdapter(
                    context,
                    viewModel,
                    hasActionVisible(),
                    new OptionContactDetailAdapter.ContactActionListener() {
                        @Override
                        public void onSave(List<ChangeOrderParameters> contactDetail) {
                            viewModel.changeOrder(localOptionWrapper.getOption().getCodeName(), contactDetail);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }
            );

            // The group title is both the list entry and the map key, so the two string lookups
            // must give the same text.
            HashMap<String, List<BundleOptionItem>> expandableListTitle = new HashMap<>();
            List<String> groupsList = new ArrayList<>();
            String insightString = context.getResources().getString(R.string.recapito_comunicazione);
            groupsList.add(insightString);
            List<BundleOptionItem> offerDetail = new ArrayList<>();
            offerDetail.add(localOptionWrapper);
            expandableListTitle.put(context.getResources().getString(R.string.recapito_comunicazione), offerDetail);

            contactDetailList.setAdapter(contactDetailAdapter);

            contactDetailList.setOnGroupClickListener((parent, v, groupPosition, id) -> {
                // Returning false lets the ExpandableListView do its own expand and collapse; a
                // collapse, or an offer detail that is already loaded, needs nothing else.
                if (!parent.isGroupExpanded(groupPosition)) {
                    if (localOptionWrapper.getOfferDetail() != null)
                        return false;

                    viewModel.trackTwoLevelDetails();
                    viewModel.cleanCaches();
                    viewModel.clearDataShare();
                    // The observer removes itself on the first Success or Failure and stays for
                    // any other state; for options with the "TIED" token it then waits for a
                    // tied-payment value with non-null data before storing both and refreshing the
                    // adapter.
                    viewModel.getOfferDetailLiveData().observe(this,  offerDetailResource -> {
                        if (offerDetailResource instanceof Success) {
                            viewModel.getOfferDetailLiveData().removeObservers(this);
                            final OfferDetail offerDetail1 = (OfferDetail) offerDetailResource.getData();
                            if (offerDetail1 != null) {
                                if (localOptionWrapper.getOption().getTokenList().contains("TIED")) {
                                    viewModel.getTiedPaymentLiveData().observe(this, session -> {
                                        if (session == null || session.getData() == null)
                                            return;

                                        viewModel.getTiedPaymentLiveData().removeObservers(this);

                                        localOptionWrapper.setOfferDetail(offerDetail1);
                                        localOptionWrapper.setTiedPaymentMethod((TiedPaymentMethod) session.getData());

                                        contactDetailAdapter.notifyDataSetChanged();

                                    });
                                } else {
                                    localOptionWrapper.setOfferDetail(offerDetail1);

                                    Log.v(TAG, "offerDetailOnChange: optionWrapper = " + localOptionWrapper);
                                    contactDetailAdapter.notifyDataSetChanged();
                                }

                            }
                        } else if (offerDetailResource instanceof Failure) {
                            viewModel.getOfferDetailLiveData().removeObservers(this);
                            viewModel.handleError(context, offerDetailResource);
                        }
                    });

                    // The observer is registered before the load is requested, so the response
                    // reaches it; for "TIED" options the session reload supplies the payment
                    // method that the inner observer waits for.
                    if (localOptionWrapper.getOfferDetail() == null) {
                        viewModel.loadOfferDetail(localOptionWrapper.getOption(), LocaleHelper.getLocale(context).getLanguage());
                    } else {
                        return false;
                    }

                    if (localOptionWrapper.getOption().getTokenList().contains("TIED")) {
                        viewModel.reloadSession();
                    }

                }
                return false;
            });

            contactDetailAdapter.updateOptions(groupsList, expandableListTitle);
        }

        /**
         * Tells the detail adapters whether any action group is shown; it reads current
         * visibility, so it has to run after showOptionActions has set it.
         */
        private boolean hasActionVisible() {
            return restartGroup.getVisibility() == View.VISIBLE
                    || powerGroup.getVisibility() == View.VISIBLE
                    || gigabankGroup.getVisibility() == View.VISIBLE
                    || deactivateGroup.getVisibility() == View.VISIBLE
                    || shareDataGroup.getVisibility() == View.VISIBLE
                    || addGroup.getVisibility() == View.VISIBLE
                    || rechargeGroup.getVisibility() == View.VISIBLE
                    ;
        }

        /**
         * Same lazy-load flow as showContactDetails, but the tied-payment wait also applies when
         * the adapter was built for microbiz, not only for "TIED" options.
         */
        private void showInsightDetails(BundleOptionItem localOptionWrapper) {
            descriptionList.setVisibility(View.VISIBLE);
            final OptionDetailExpandableAdapter detailAdapter = new OptionDetailExpandableAdapter(
                    context,
                    viewModel,
                    hasActionVisible()
            );

            HashMap<String, List<BundleOptionItem>> expandableListTitle = new HashMap<>();
            List<String> groupsList = new ArrayList<>();
            String insightString = context.getResources().getString(R.string.dashboard_option_insight_detail);
            groupsList.add(insightString);
            List<BundleOptionItem> offerDetail = new ArrayList<>();
            offerDetail.add(localOptionWrapper);
            expandableListTitle.put(context.getResources().getString(R.string.dashboard_option_insight_detail), offerDetail);

            descriptionList.setAdapter(detailAdapter);

            descriptionList.setOnGroupClickListener((parent, v, groupPosition, id) -> {
                if (!parent.isGroupExpanded(groupPosition)) {
                    if (localOptionWrapper.getOfferDetail() != null)
                        return false;

                    viewModel.trackTwoLevelDetails();
                    viewModel.cleanCaches();
                    viewModel.clearDataShare();
                    viewModel.getOfferDetailLiveData().observe(this, offerDetailResource -> {
                        if (offerDetailResource instanceof Success) {
                            viewModel.getOfferDetailLiveData().removeObservers(this);
                            final OfferDetail offerDetail1 = (OfferDetail) offerDetailResource.getData();
                            if (offerDetail1 != null) {
                                if (localOptionWrapper.getOption().getTokenList().contains("TIED") || isMicrobiz) {
                                    viewModel.getTiedPaymentLiveData().observe(this, session -> {
                                        if (session == null || session.getData() == null)
                                            return;

                                        viewModel.getTiedPaymentLiveData().removeObservers(this);

                                        localOptionWrapper.setOfferDetail(offerDetail1);
                                        localOptionWrapper.setTiedPaymentMethod((TiedPaymentMethod) session.getData());

                                        detailAdapter.notifyDataSetChanged();

                                    });
                                } else {
                                    localOptionWrapper.setOfferDetail(offerDetail1);

                                    Log.v(TAG, "offerDetailOnChange: optionWrapper = " + localOptionWrapper);
                                    detailAdapter.notifyDataSetChanged();
                                }

                            }
                        } else if (offerDetailResource instanceof Failure) {
                            viewModel.getOfferDetailLiveData().removeObservers(this);
                            viewModel.handleError(context, offerDetailResource);
                        }
                    });

                    if (localOptionWrapper.getOfferDetail() == null) {
                        viewModel.loadOfferDetail(localOptionWrapper.getOption(), LocaleHelper.getLocale(context).getLanguage());
                        if (isMicrobiz || localOptionWrapper.getOption().getTokenList().contains("TIED")) {
                            // the payment method is needed along with the offer detail
                            viewModel.reloadSession();
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }

                return false;
            });

            detailAdapter.updateOptions(groupsList, expandableListTitle);
        }

        /**
         * A new adapter and layout manager are made on every bind, seeded with the current filter.
         * Its last flag is true when the line is out of grace or at zero credit and the option is
         * not zero-credit, matching the suspended case in bindStatus.
         */
        private void showBundleList(BundleOptionItem localOptionWrapper) {
            final Option option = localOptionWrapper.getOption();
            Log.i(TAG, "initOptionBundleList: size = " + option.getInsightList().size());
            bundleList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            final OptionBundleAdapter optionBundleAdapter = new OptionBundleAdapter(
                    context,
                    trafficType,
                    option,
                    paymentType,
                    (isGracePeriodOut(localOptionWrapper) || isCreditZero(localOptionWrapper))
                            && !option.isZeroCredit()
            );
            bundleList.setAdapter(optionBundleAdapter);
            optionBundleAdapter.addInsights(buildInsightWrappedList(option.getInsightList()));
        }

        /**
         * Visibility rules: gigabank needs an eligible gigabank code, restart a restartable
         * option, share a parent or unknown role, deactivate a deactivable option without the
         * "TRY" token, power the "R_SPECIAL" token, and add a non-ceased option with a top-up
         * candidate; recharge appears through hasAnyAction.
         */
        private void showOptionActions(BundleOptionItem localOptionWrapper) {
            final Option option = localOptionWrapper.getOption();

            gigabankGroup.setVisibility(hasEligibleAddTraffic(option) ? View.VISIBLE : View.GONE);

            final View.OnClickListener gigabankListener = (v) -> {
                onGigabankInfoClick(option, v);
            };

            gigabankIcon.setOnClickListener(gigabankListener);
            gigabankLabel.setOnClickListener(gigabankListener);

            restartGroup.setVisibility(option.isRestartable() ? View.VISIBLE : View.GONE);

            final View.OnClickListener restartListener = (v) -> {
                onRestartClick(option, v);
            };

            restartIcon.setOnClickListener(restartListener);
            restartLabel.setOnClickListener(restartListener);

            shareDataGroup.setVisibility(isParentOrUnknownRole(option) ? View.VISIBLE : View.GONE);

            final View.OnClickListener shareListener = (v) -> {
                onShareClick(option, v);
            };

            shareLabel.setOnClickListener(shareListener);
            shareIcon.setOnClickListener(shareListener);

            deactivateGroup.setVisibility(
                    !option.getTokenList().contains("TRY")
                            && option.isDeactivable()
                            ? View.VISIBLE
                            : View.GONE
            );

            final View.OnClickListener deactivateListener = (v) -> {
                onDeactivateClick(option, v);
            };

            deactivateLabel.setOnClickListener(deactivateListener);
            deactivateIcon.setOnClickListener(deactivateListener);

            powerGroup.setVisibility(hasRSpecialTag(option) ? View.VISIBLE : View.GONE);

            final View.OnClickListener powerListener = (v) -> {
                onPowerClick(v);
            };

            powerLabel.setOnClickListener(powerListener);
            powerIcon.setOnClickListener(powerListener);

            addGroup.setVisibility(
                    !isCeasedOrInactive(option)
                            && getTrafficToAddOf(option) != null
                            ? View.VISIBLE
                            : View.GONE
            );

            // Each getTrafficToAddOf call recomputes the same pair from the option's insights.
            // Inside this block the local trafficType shadows the adapter field, so the click
            // listener sends the chosen group and type, not the current filter.
            if (getTrafficToAddOf(option) != null) {
                String title = context.getString(R.string.dashboard_add);
                title += " " + getAddButtonLabelOf(getTrafficToAddOf(option));
                addLabel.setText(title);

                final Pair<TrafficGroup, ServiceType> trafficType = getTrafficToAddOf(option);

                final View.OnClickListener addListener = (v) -> {
                    onAddClick(trafficType, v);
                };

                addLabel.setOnClickListener(addListener);
                addIcon.setOnClickListener(addListener);
            }

            // Recharge is shown when the option is ceased or inactive, or the line is at zero
            // credit or out of grace.
            rechargeGroup.setVisibility(
                     hasAnyAction(localOptionWrapper)
                     ? View.VISIBLE
                     : View.GONE
            );

            final View.OnClickListener rechargeListener = (v) -> {
                onRechargeClick(v);
            };

            rechargeLabel.setOnClickListener(rechargeListener);
            rechargeIcon.setOnClickListener(rechargeListener);
        }

        /**
         * Only a line that is not suspended and is inside its grace period gets the yellow banner;
         * nothing here hides it, since the banner is hidden in destroyLifecycle.
         */
        private void showGracePeriodBanner(@NotNull BundleOptionItem localOptionWrapper) {
            if (!localOptionWrapper.isLineSuspended()) {
                if (isGracePeriodIn(localOptionWrapper)) {
                    showBanner(buildGracePeriodBanner(localOptionWrapper), R.drawable.yellow_gradient);
                }
            }
        }

        public boolean isCeasedOrInactive(Option option) {
            return option != null && (option.getStatusType() == ServiceStatus.CEASED
                    || option.getStatusType() == ServiceStatus.INACTIVE);
        }

        /**
         * True for a ceased or inactive option or a line at zero credit or out of grace; it
         * decides whether the recharge action is offered.
         */
        public boolean hasAnyAction(BundleOptionItem localOptionWrapper) {
            return isCeasedOrInactive(localOptionWrapper.getOption())
                    || isCreditZero(localOptionWrapper)
                    || isGracePeriodOut(localOptionWrapper);
        }

        public Spanned buildGracePeriodBanner(BundleOptionItem localOptionWrapper) {
            final String date = localOptionWrapper.getEndDateGracePeriod();
            Log.i(TAG, "buildGracePeriodInBannerMessage: " + date);
            // The end date arrives as year-month-day and is shown as day/month.
            String formatDate = DateTimeHelper.convertDateFormat(date, "yyyy-MM-dd", "dd/MM");
            return TextHelper.fromHtml(String.format(context.getResources()
                    .getString(R.string.generic_status_grace_period_in_banner), formatDate));
        }

        /**
         * Sets the text and background and makes the banner visible; each later call replaces the
         * earlier message.
         */
        public void showBanner(Spanned bannerMessage, int backGroundResource) {
            bannerText.setText(bannerMessage);
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setBackgroundResource(backGroundResource);
        }

        /**
         * A CHILD role shows the family share message and hides the renewal, threshold and expiry
         * date groups even if showRenewalDates just showed them; a parent or unknown role shows
         * the parent message. Running after showSpecialInfo, this banner replaces the special one.
         */
        private void showGracePeriodBannerOrInfo(final Option option) {
            if (option.getFamily() != null
                    && option.getFamily().getRoleEnum() == SharedDataRole.CHILD) {
                @StringRes int currentCode = AppUtils.getShareMessageRes(option.getFamily());
                showBanner(new SpannableString(context.getString(currentCode)), R.drawable.header_gradient);

                renewalDateGroup.setVisibility(View.GONE);
                thresholdRenewalDateGroup.setVisibility(View.GONE);
                expiryDateGroup.setVisibility(View.GONE);
            } else if (isParentOrUnknownRole(option)) {
                showBanner(new SpannableString(context.getString(R.string.share_parent_message)), R.drawable.header_gradient);
            }
        }

        private boolean isOptionMaster(@NonNull Option option) {
            // Master means the field equals "Y", ignoring case; null or empty means not master.
            final boolean isMaster = !TextUtils.isEmpty(option.getMaster()) && option.getMaster().equalsIgnoreCase("Y");
            Log.i(TAG, "isOptionMaster: " + isMaster);
            return isMaster;
        }

        @Override
        public void bindStatus(@NotNull BundleOptionItem localOptionWrapper) {
            // Checks run in a fixed order, and the first match wins: suspended line, inside grace,
            // out of grace, zero credit on an option that is not zero-credit, then the option's
            // own status.
            final boolean hasActiveParametric = localOptionWrapper.isLineSuspended();
            final Option option = localOptionWrapper.getOption();
            final ServiceStatus optionStatus = option.getStatusType();

            String statusLabelText = context.getResources().getString(R.string.generic_status_option).concat(" ");

            if (hasActiveParametric) {
                statusLabel.setText(statusLabelText.concat(context.getResources().getString(R.string.generic_status_suspended)));
                statusDot.setColorFilter(ContextCompat.getColor(context, R.color.colorRed));
            } else if (isGracePeriodIn(localOptionWrapper)) {
                statusLabel.setText(statusLabelText.concat(context.getResources().getString(R.string.generic_status_grace_period)));
                statusDot.setColorFilter(ContextCompat.getColor(context, R.color.color_dark_yellow));
            } else if (isGracePeriodOut(localOptionWrapper)) {
                statusLabel.setText(statusLabelText.concat(context.getResources().getString(R.string.generic_status_grace_period_out)));
                statusDot.setColorFilter(ContextCompat.getColor(context, R.color.windMainTrafficBarDarkColor));
            } else if (isCreditZero(localOptionWrapper) && !option.isZeroCredit()) {
                statusLabel.setText(statusLabelText.concat(context.getResources().getString(R.string.generic_status_suspended)));
                statusDot.setColorFilter(ContextCompat.getColor(context, R.color.windMainTrafficBarDarkColor));
            } else {
                setStatusText(optionStatus, statusLabelText, localOptionWrapper.getCardOptionType());
            }
        }

        private void updateSeparatorVisibility() {
            // The separator shows if any detail row above the status is visible, so it must be
            // recomputed after every step that changes those groups.
            boolean shouldDisplayed = renewalDateGroup.getVisibility() == View.VISIBLE
                    || thresholdRenewalDateGroup.getVisibility() == View.VISIBLE
                    || expiryDateGroup.getVisibility() == View.VISIBLE
                    || renewalPriceGroup.getVisibility() == View.VISIBLE
                    || discountPriceGroup.getVisibility() == View.VISIBLE
                    || maxGigabankAmountGroup.getVisibility() == View.VISIBLE;

            statusSeparator.setVisibility(shouldDisplayed ? View.VISIBLE : View.GONE);
        }

        private void showRenewalDates(BundleOptionItem localOptionWrapper) {
            final Option option = localOptionWrapper.getOption();

            final String reference = context.getResources().getString(R.string.dashboard_option_renewable_formatter);

            // These groups are reset first because recycled holders keep the visibility from their
            // previous option.
            renewalDateGroup.setVisibility(View.GONE);
            expiryDateGroup.setVisibility(View.GONE);
            maxGigabankAmountGroup.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(option.getFormattedRenewalDate())) {
                Spanned renewalDate = null;
                if (!TextUtils.isEmpty(option.getFormattedRenewalDate())) {
                    renewalDate = TextHelper.fromHtml(String.format(reference, TextHelper.formatShortDate(option.getFormattedRenewalDate())));
                }

                if (!TextUtils.isEmpty(renewalDate)) {
                    renewalDateGroup.setVisibility(View.VISIBLE);
                    renewalDateValue.setText(renewalDate);
                }
            }

            // The expiry date is shown only when it differs, ignoring case, from the renewal date,
            // so the same date is not printed twice.
            if (!TextUtils.isEmpty(option.getFormattedDeactivationDate())
                    && !option.getFormattedDeactivationDate().equalsIgnoreCase(option.getFormattedRenewalDate())) {
                Spanned deactivationDate = null;
                if (!TextUtils.isEmpty(option.getFormattedDeactivationDate())) {
                    deactivationDate = TextHelper.fromHtml(String.format(reference, TextHelper.formatShortDate(option.getFormattedDeactivationDate())));
                }

                if (!TextUtils.isEmpty(deactivationDate)) {
                    expiryDateGroup.setVisibility(View.VISIBLE);
                    deactivationDateValue.setText(deactivationDate);
                }
            }

            if (isParentFmcUnlimitedGbBundle(option)) {
                renewalDateGroup.setVisibility(View.GONE);
            }

            // Despite their names, renewalPrice holds getDiscountPrice and discountPrice holds
            // getCosto; the shown difference is getCosto minus getDiscountPrice, so 10 and 7 give
            // 3. Both are parsed with Double.parseDouble, which throws NumberFormatException for
            // text that is not a number.
            if (localOptionWrapper.isOneMaster()) {
                final String renewalPrice = option.getDiscountPrice();
                final String discountPrice = option.getCosto();
                if (!TextUtils.isEmpty(discountPrice) && !TextUtils.isEmpty(renewalPrice) && isOptionMaster(option)) {
                    final double value = Double.parseDouble(discountPrice) - Double.parseDouble(renewalPrice);
                    final Spanned renewalPriceLabel = TextHelper.fromHtml(String.format(context.getResources().getText(R.string.next_renewal_price_infoline).toString(), app.util.ExtensionsKt.formatDecimalAmount(discountPrice), value));
                    renewalPriceValue.setText(renewalPriceLabel);
                    renewalPriceGroup.setVisibility(View.VISIBLE);
                } else {
                    renewalPriceGroup.setVisibility(View.GONE);
                }
            } else {
                renewalPriceGroup.setVisibility(View.GONE);
            }

            // Every insight whose gigabank flag is true rewrites the same label, so the last
            // matching insight decides the text and whether the max group shows.
            if (localOptionWrapper.getOption().getInsightList().size() > 0) {
                for (DataInsight insight : localOptionWrapper.getOption().getInsightList()) {
                    if (insight.getGigaBankValue() != null &&
                            insight.getGigaBankValue().getGigabank() != null &&
                            insight.getGigaBankValue().getGigabank()) {
                        showGigaBankMax(insight.getGigaBankValue());
                    }
                }
            }

            // Banner order matters: the special banner is written first and the share banner
            // second, so the share message wins when both apply.
            showSpecialInfo(option);

            showGracePeriodBannerOrInfo(option);

            showDiscountPrice(localOptionWrapper);
        }

        /**
         * Shown only for a discount-fee card that is the single master with a non-empty discount
         * price, which is shown with the euro string appended.
         */
        private void showDiscountPrice(BundleOptionItem localOptionWrapper) {
            final String rawRenewalPrice = localOptionWrapper.getOption().getDiscountPrice();

            if (localOptionWrapper.isScontoFee() && localOptionWrapper.isOneMaster() && !TextUtils.isEmpty(rawRenewalPrice)) {
                final String renewalPrice = rawRenewalPrice + context.getResources().getString(R.string.euro_string);

                discountPriceGroup.setVisibility(View.VISIBLE);
                discountPriceValue.setText(renewalPrice);
            } else {
                discountPriceGroup.setVisibility(View.GONE);
            }
        }

        /**
         * The banner is shown for any "R_SPECIAL" option; with no power period from the view model
         * its text is empty but the gradient background still appears.
         */
        private void showSpecialInfo(Option option) {
            Log.d(TAG, "initOptionInfo: isSpecial " + hasRSpecialTag(option));
            if (hasRSpecialTag(option)) {
                renewalDateValue.setVisibility(View.VISIBLE);
                Log.d(TAG, "initOptionInfo: " + option.getDeadlineRicaricaSpecial());
                final PowerPeriod powerPeriod = viewModel.getPowerPeriod();
                Log.d(TAG, "initOptionInfo: powerPeriod = " + powerPeriod);
                showBanner(TextHelper.fromHtml(powerPeriod != null ? powerPeriod.getMessage() : ""), R.drawable.bg_gradient_fucsia);
            }
        }

        /**
         * The label text is set for every gigabank, but the group is made visible only for INCLUSE
         * and OFFER kinds; showRenewalDates has already reset the group to GONE.
         */
        private void showGigaBankMax(GigaBank gigaBankValue) {
            String formatter = context.getResources().getString(R.string.tre_gigabank_detail_max_formatter);

            gigabankMaxLabel.setText(TextHelper.fromHtml(String.format(formatter,
                    formatPlafondOf(gigaBankValue.getPlafondGigaBank()))));

            switch (gigaBankValue.getGigabankTypeEnum()) {
                case INCLUSE:
                case OFFER:
                    maxGigabankAmountGroup.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        /**
         * The click listener is set on every bind; visibility needs both the discount-fee flag and
         * the option flag.
         */
        private void showDiscountBanner(BundleOptionItem localOptionWrapper) {
            discountBanner.setOnClickListener(this::onDiscountBannerClick);
            if (localOptionWrapper.isScontoFee() && localOptionWrapper.isOptionFlagSet()) {
                discountBanner.setVisibility(View.VISIBLE);
            } else {
                discountBanner.setVisibility(View.GONE);
            }
        }

        /**
         * Besides the base cleanup this unregisters from traffic changes, removes offer-detail and
         * tied-payment observers explicitly, clears the view model's caches and shared data, and
         * hides the banner, which no bind step hides.
         */
        @Override
        public void destroyLifecycle() {
            super.destroyLifecycle();
            trafficListeners.remove(this);
            viewModel.getOfferDetailLiveData().removeObservers(this);
            viewModel.getTiedPaymentLiveData().removeObservers(this);
            viewModel.cleanCaches();
            viewModel.clearDataShare();
            bannerView.setVisibility(View.GONE);
        }

        /**
         * Forwards the filter to the nested adapter of the current bind; a holder without an
         * adapter ignores the change.
         */
        @Override
        public void onTrafficTypeChanged(ServiceType newTrafficType) {
            OptionBundleAdapter optionBundleAdapter = (OptionBundleAdapter) bundleList.getAdapter();
            if (optionBundleAdapter != null) {
                optionBundleAdapter.onTrafficTypeChanged(newTrafficType);
            }
        }

        /**
         * Does the same as onDeactivateClick: requests the option detail and tracks the
         * deactivation tap.
         */
        private void onContactOptionChange(Option option) {

            if (actionListener != null) {
                actionListener.onOptionDetailRequested(option);
                viewModel.trackTwoLevelDeactivation();
            }

        }

        private void onDeactivateClick(Option option, View v) {

            if (actionListener != null) {
                actionListener.onOptionDetailRequested(option);
                viewModel.trackTwoLevelDeactivation();
            }

        }

        private void onPowerClick(View v) {
            if (actionListener != null) {
                actionListener.onBottomButtonClicked();
            }
        }

        private void onAddClick(Pair<TrafficGroup, ServiceType> trafficType, View v) {
            // A null pair sends nothing; otherwise the group and type are passed as separate
            // arguments.
            if (actionListener != null && trafficType != null) {
                actionListener.onTrafficAddRequested(trafficType.getFirst(), trafficType.getSecond());
            }

        }

        private void onShareClick(Option option, View v) {
            if (actionListener != null) {
                actionListener.onOptionEdited(option);
                viewModel.trackTwoLevelShare();
            }
        }

        private void onRestartClick(Option option, View v) {
            if (actionListener != null) {
                actionListener.onOptionSelected(option);
                viewModel.trackTwoLevelRestart();
            }
        }

        private void onRechargeClick(View v) {

            if (actionListener != null) {
                actionListener.onInsightsRequested();
                viewModel.trackTopUpFirstLevel();
            }
        }

        /**
         * The label is recomputed on click, so only an option that currently has an eligible
         * gigabank code triggers the callback.
         */
        private void onGigabankInfoClick(Option option, View v) {
            if (actionListener != null) {
                if (!TextUtils.isEmpty(OptionCardAdapter.this.getGigaBankLabel(option))) {
                    actionListener.onFilterOpened();
                }
            }
        }

        private void onDiscountBannerClick(View v) {
            if (actionListener != null) {
                actionListener.onDiscountBannerClicked();
            }
        }
    }

    /**
     * Simple card: expandable offer text plus a list of detail rows built from the offer's
     * discount data and the option's dates.
     */
    public class NoBundleCardHolder extends BaseCardHolder {

        private final ExpandableListView expandableDescription;
        private final RecyclerView noBundleOptionList;

        public NoBundleCardHolder(@NonNull View noBundleView) {
            super(noBundleView);

            this.expandableDescription = noBundleView.findViewById(R.id.dashboard_no_bundle_option_expandable_description);
            this.noBundleOptionList = noBundleView.findViewById(R.id.no_bundle_option_recycler_view);
        }

        // Row positions used for sorting: 0 discount, 1 activation date, 2 expiry date, 3 renewals number.
        private void addExpiryDetail(@Nullable final String deactivationDate, ArrayList<LabelValueRow> buffer) {

            // Position 2 places the expiry row after discount and activation and before the
            // renewals count.
            if (deactivationDate != null && !TextUtils.isEmpty(deactivationDate)) {

                buffer.add(new LabelValueRow(context.getString(R.string.dashboard_card_expiry_date), TextHelper.fromHtml(deactivationDate), 2));
            }

        }

        private void addDiscountDetail(@Nullable final String discount, ArrayList<LabelValueRow> buffer) {

            // The discount is inserted into the discount price format string and rendered as HTML
            // at position 0, so it sorts first.
            if (!TextUtils.isEmpty(discount)) {
                buffer.add(new LabelValueRow(
                        context.getString(R.string.dashboard_card_discount),
                        TextHelper.fromHtml(String.format(
                                context.getString(R.string.dashboard_card_discount_price),
                                discount
                        )), 0));
            }
        }

        /**
         * Needs an offer detail with long or short text; otherwise the section is made INVISIBLE,
         * keeping its space, and no adapter is attached. Its adapter gets false for action
         * visibility because this card has no action buttons.
         */
        public void bindInsights(@NonNull BundleOptionItem option) {

            final OptionDetailExpandableAdapter detailExpandableAdapter = new OptionDetailExpandableAdapter(
                    context,
                    viewModel,
                    false
            );

            OfferDetail offerDetail = option.getOfferDetail();
            if (offerDetail != null && (!TextUtils.isEmpty(offerDetail.getLongText()) || !TextUtils.isEmpty(offerDetail.getShortText()))) {
                expandableDescription.setVisibility(View.VISIBLE);
            } else {
                expandableDescription.setVisibility(View.INVISIBLE);
                return;
            }

            HashMap<String, List<BundleOptionItem>> expandableListTitle = new HashMap<>();
            List<String> groupsList = new ArrayList<>();
            String insightString = context.getResources().getString(R.string.dashboard_option_insight_detail);
            groupsList.add(insightString);
            List<BundleOptionItem> offerDetailList = new ArrayList<>();
            offerDetailList.add(option);
            expandableListTitle.put(context.getResources().getString(R.string.dashboard_option_insight_detail), offerDetailList);

            expandableDescription.setAdapter(detailExpandableAdapter);
            detailExpandableAdapter.updateOptions(groupsList, expandableListTitle);

        }

        private void addRenewalsDetail(@Nullable final String renewals, ArrayList<LabelValueRow> buffer) {

            // Position 3 puts the renewals count last.
            if (renewals != null && !TextUtils.isEmpty(renewals)) {
                buffer.add(new LabelValueRow(context.getString(R.string.dashboard_card_renewals_number), TextHelper.fromHtml(renewals), 3));
            }
        }

        private void addActivationDetail(@Nullable final String activationDate, ArrayList<LabelValueRow> buffer) {

            if (activationDate != null && !TextUtils.isEmpty(activationDate)) {
                // Position 1 sorts the activation date right after any discount row.
                buffer.add(new LabelValueRow(context.getString(R.string.dashboard_card_activation_date), TextHelper.fromHtml(activationDate), 1));
            }
        }

        public void sortDetails(ArrayList<LabelValueRow> buffer) {
            // Sorts by the position each row was given; rows with the same position keep their
            // insertion order, since Collections.sort is stable.
            Collections.sort(buffer, this::compareDetails);
        }

        private int compareDetails(LabelValueRow first, LabelValueRow second) {
            return Integer.compare(first.getPosition(), second.getPosition());
        }

        /**
         * With both discount data and dates present the rows come out as discount (0), activation
         * (1), expiry (2) and renewals (3). The expiry row is added only when the visible duration
         * is non-empty, and that duration is read without a null check.
         */
        @NotNull
        public ArrayList<LabelValueRow> buildDetailList(Option option, OfferDetail offerDetail) {
            ArrayList<LabelValueRow> detailList = new ArrayList<>();

            if (offerDetail != null && offerDetail.getPopzDetail() != null) {
                PopzDetail popzDetail = offerDetail.getPopzDetail();
                addDiscountDetail(popzDetail.getValue(), detailList);
                addRenewalsDetail(popzDetail.getVisibleDuration(), detailList);
            }

            if (option != null) {

                addActivationDetail(option.getFormattedActivationDate(), detailList);

                if (offerDetail != null && offerDetail.getPopzDetail() != null && !offerDetail.getPopzDetail().getVisibleDuration().isEmpty()) {
                    addExpiryDetail(option.getFormattedDeactivationDate(), detailList);

                }
            }

            sortDetails(detailList);

            return detailList;
        }

        @Override
        public void bindLifecycle(CardOptionTypeHolder cardOptionModel) {
            super.bindLifecycle(cardOptionModel);

            BundleOptionItem optionBundleItem = (BundleOptionItem) cardOptionModel;

            // The cast passes null through, so a null item skips the binding below.
            if (optionBundleItem != null) {

                final Option option = optionBundleItem.getOption();

                bindInsights(optionBundleItem);

                ArrayList<LabelValueRow> detailList = buildDetailList(option, optionBundleItem.getOfferDetail());

                // A new adapter is created on each bind from the freshly built rows.
                noBundleOptionList.setAdapter(new NoBundleOptionAdapter(detailList));

            }

        }

        /**
         * Only the option's own status is used; unlike the bundle card, line grace or credit
         * states do not change this status line.
         */
        @Override
        public void bindStatus(@NotNull BundleOptionItem cardOptionWrapper) {
            final String statusLabelText = context.getResources().getString(R.string.generic_status_option).concat(" ");
            setStatusText(cardOptionWrapper.getOption().getStatusType(), statusLabelText, cardOptionWrapper.getCardOptionType());
        }
    }

    /**
     * TIME counts as data here, unlike in buildTabs and computeInsightValues.
     */
    private boolean isDataType(ServiceType type) {
        return type == ServiceType.DATA
                || type == ServiceType.SHARED_DATA_TRAFFIC
                || type == ServiceType.ISOLATED_DATA_TRAFFIC
                || type == ServiceType.DATA_TRAFFIC
                || type == ServiceType.TIME;
    }

    /**
     * True when some insight has an eligible gigabank code; drives the gigabank action group.
     */
    private boolean hasEligibleAddTraffic(Option option) {
        return !TextUtils.isEmpty(getGigaBankLabel(option));
    }

    /**
     * Data-like types come first, then VOICE, SMS and OTHER; two data types compare equal, and
     * pairs not listed return 0. For VOICE against DATA the last check returns 1, so DATA sorts
     * ahead.
     */
    private int compareInsights (DataInsight insight1, DataInsight insight2) {
        if (isDataType(insight1.getTypeEnum()) && isDataType(insight2.getTypeEnum())) {
            return 0;
        }
        if (isDataType(insight1.getTypeEnum())) {
            return -1;
        }

        if (insight1.getTypeEnum() == ServiceType.VOICE && insight2.getTypeEnum() == ServiceType.SMS) {
            return -1;
        } else if (insight1.getTypeEnum() == ServiceType.SMS && insight2.getTypeEnum() == ServiceType.VOICE) {
            return 1;
        }

        if (insight1.getTypeEnum() == ServiceType.SMS && insight2.getTypeEnum() == ServiceType.OTHER) {
            return -1;
        } else if (insight1.getTypeEnum() == ServiceType.OTHER && insight2.getTypeEnum() == ServiceType.SMS) {
            return 1;
        }

        if (insight1.getTypeEnum() == ServiceType.VOICE && insight2.getTypeEnum() == ServiceType.OTHER) {
            return -1;
        } else if (insight1.getTypeEnum() == ServiceType.OTHER && insight2.getTypeEnum() == ServiceType.VOICE) {
            return 1;
        }

        if (isDataType(insight2.getTypeEnum())) {
            return 1;
        }

        return 0;
    }

    private List<DataInsight> sortByGroup(List<DataInsight> listByGroup) {

        // Sorts the given list in place and returns the same list.
        Collections.sort(listByGroup, (first, second) -> compareInsights(first, second));

        return listByGroup;
    }

    /**
     * Buckets insights by group, with national insights holding an INCLUSE or OFFER gigabank split
     * into their own bucket placed right after the national one; the order is national, inclusive,
     * international, roaming, international CH, roaming CH. Any other group is dropped, since
     * continue skips it.
     */
    private List<DataInsight> sortInsightsByGroup(List<DataInsight> optionInsightList) {
        final List<DataInsight> sortedInsights = new ArrayList<>();
        final List<DataInsight> nationalInsights = new ArrayList<>();
        final List<DataInsight> internationalInsights = new ArrayList<>();
        final List<DataInsight> roamingInsights = new ArrayList<>();
        final List<DataInsight> chRoamingInsights = new ArrayList<>();
        final List<DataInsight> chInternationalInsights = new ArrayList<>();
        final List<DataInsight> inclusiveInsights = new ArrayList<>();

        for (DataInsight insight : optionInsightList) {
            switch (insight.getGroupEnum()) {
                case NATIONAL:
                    final GigaBank gigaBank = insight.getGigaBankValue();
                    if (gigaBank != null
                            && (gigaBank.getGigabankTypeEnum() == GigaBankKind.INCLUSE
                            || gigaBank.getGigabankTypeEnum() == GigaBankKind.OFFER)) {
                        inclusiveInsights.add(insight);
                    } else {
                        nationalInsights.add(insight);
                    }
                    break;
                case INTERNATIONAL:
                    internationalInsights.add(insight);
                    break;
                case ROAMING:
                    roamingInsights.add(insight);
                    break;
                case ROAMING_CH:
                    chRoamingInsights.add(insight);
                    break;
                case INTERNATIONAL_CH:
                    chInternationalInsights.add(insight);
                    break;
                default:
                    continue;
            }
        }

        sortedInsights.addAll(sortByGroup(nationalInsights));
        sortedInsights.addAll(sortByGroup(inclusiveInsights));
        sortedInsights.addAll(sortByGroup(internationalInsights));
        sortedInsights.addAll(sortByGroup(roamingInsights));
        sortedInsights.addAll(sortByGroup(chInternationalInsights));
        sortedInsights.addAll(sortByGroup(chRoamingInsights));

        return sortedInsights;
    }

    // Row type 0 is a group header, row type 1 an insight row.
    private List<DataInsightItem> buildInsightWrappedList(List<DataInsight> optionInsightList) {

        // The first insight gets a header and a row even if it is an inclusive gigabank, and then
        // carries no GIGABANK tag. Each later INCLUSE insight gets its own tagged header; others
        // get a header only when their group differs from the previous one. For [national DATA,
        // national VOICE, international SMS] the rows are header, row, row, header, row; an OFFER
        // gigabank after national insights shares their header.
        final List<DataInsightItem> optionInsightWrapperList = new ArrayList<>();
        final List<DataInsight> sortedInsights = sortInsightsByGroup(optionInsightList);

        for (int i = 0; i < sortedInsights.size(); i++) {
            if (i == 0) {
                optionInsightWrapperList.add(new DataInsightItem(0, sortedInsights.get(i)));
                optionInsightWrapperList.add(new DataInsightItem(1, sortedInsights.get(i)));
            } else if (isInclusiveGigaBank(sortedInsights.get(i).getGigaBankValue())) {
                optionInsightWrapperList.add(new DataInsightItem(0, sortedInsights.get(i), OfferType.GIGABANK));
                optionInsightWrapperList.add(new DataInsightItem(1, sortedInsights.get(i), OfferType.GIGABANK));
            } else {
                if (sortedInsights.get(i).getGroupEnum() != sortedInsights.get(i - 1).getGroupEnum()) {
                    optionInsightWrapperList.add(new DataInsightItem(0, sortedInsights.get(i)));
                }
                optionInsightWrapperList.add(new DataInsightItem(1, sortedInsights.get(i)));
            }
        }

        Log.v(TAG, "retrieveOptionInsightsWrappedList: ending list size " + optionInsightWrapperList.size());

        return optionInsightWrapperList;
    }

    /**
     * Only INCLUSE counts here; OFFER gigabanks are grouped with the inclusive bucket but are not
     * tagged as gigabank rows.
     */
    private boolean isInclusiveGigaBank(GigaBank gigaBank) {
        return gigaBank != null && gigaBank.getGigabankTypeEnum() == GigaBankKind.INCLUSE;
    }

    /**
     * The id equals the position, so an item's id changes whenever it moves in the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
