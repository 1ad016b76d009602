/*
 * Shows the usage details of one traffic category for a chosen billing period, with a total card,
 * a filterable expandable list and a period picker. Arguments from newInstance give the category
 * total item and the starting period. onViewCreated binds views, builds six selectable periods,
 * fills the header card and subscribes to the view model streams. Line items fill the list and
 * reset the filter to ALL, and the traffic summary refreshes the category total. A period pick
 * triggers new fetches, and a filter result from MovementDetailsFilterBottomSheet leads to
 * refiltering. A load failure hides the list and opens a dialog whose buttons are handled by the
 * two listener classes.
 */
package app.usages.ui;

import android.os.Bundle;
import android.text.Spanned;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment2;
import app.credit.ExpandableUsageAdapter;
import app.di2.DaggerManager;
import app.filter.FilterMode;
import app.header.HeaderConfig;
import app.repository.SingleLiveEvent;
import app.textkeys.DateTimeHelper;
import app.textkeys.TextHelper;
import app.util.FunctionsKt;
import app.viewmodel2.ViewModelFactory;

import billing.LineTrafficItem;
import billing.LineTrafficResponse;
import billing.TrafficSummary;
import billing.TrafficSummaryDetails;
import billing.UsageCategory;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesPeriod;

import movements.MovementsViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class UsageDetailsFragment extends BaseFragment2 {

    public static final String TAG44 = "UsageDetailsFragment";
    public static final String ARG_CATEGORY_TOTAL_TRAFFIC_ITEM = "CATEGORY_TOTAL_TRAFFIC_ITEM";
    public static final String ARG_USAGES_PERIOD = "USAGES_PERIOD";

    /**
     * Set in injectDependencies2 and read in onAttachInit, so injection must happen before the
     * view model is created.
     */
    @Inject public ViewModelFactory viewModelFactory;

    public RecyclerView usageList;
    public TextView updateTimeText;
    public TextView titleText;
    public TextView dateAmountText;
    public TextView dateTitleText;
    public TextView amountInDateText;
    public Button filterButton;
    public View dateCardView;
    public ImageView infoButton;
    public CardView usageCardView;

    public MovementsViewModel viewModel;
    /**
     * Starts as the item passed in the arguments and is replaced by the matching summary item in
     * handleDetailResponse. The total, count and title texts all read it.
     */
    public LineTrafficItem categoryTotalTrafficItem;
    /**
     * Null until the first successful line-items response. The filter handler and the filter
     * options both use it.
     */
    public List<LineTrafficItem> usageItems;
    public ExpandableUsageAdapter usageAdapter;
    /**
     * Six entries built by buildUsagesPeriods: the current month at index 0, then five past
     * months.
     */
    public List<UsagesPeriod> usagesPeriods;
    public UsageCategory categoryType;
    /**
     * The period currently shown. The retry and cancel listeners read it at click time through
     * getUsagesPeriod.
     */
    public UsagesPeriod usagesPeriod;


    @Override
    public void initFragment() {
        // Passes the category to the view model's tracking call, so categoryType must already be
        // set by onCreate.
        viewModel.trackInsightsUsageDetail(categoryType);
    }

    @NonNull
    public static UsageDetailsFragment newInstance(@NonNull LineTrafficItem lineTrafficGDPItem, UsagesPeriod usagesPeriod) {
        final UsageDetailsFragment fragment = new UsageDetailsFragment();
        final Bundle args = new Bundle();
        // onCreate reads both values back with no null checks, so the arguments must be present.
        args.putSerializable(ARG_CATEGORY_TOTAL_TRAFFIC_ITEM, lineTrafficGDPItem);
        args.putSerializable(ARG_USAGES_PERIOD, usagesPeriod);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movements_usage_details, container, false);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        // Because the arguments are read before super.onCreate, the fields are already set when
        // the base class's onCreate runs.
        categoryTotalTrafficItem = (LineTrafficItem) getArguments().getSerializable(ARG_CATEGORY_TOTAL_TRAFFIC_ITEM);
        usagesPeriod = (UsagesPeriod) getArguments().getSerializable(ARG_USAGES_PERIOD);
        categoryType = categoryTotalTrafficItem.getTrafficType();
        super.onCreate(savedInstanceState);
    }

    @Override public void onResume() {
        super.onResume();
        // Set on every resume, not once, so the header is applied again each time the fragment
        // returns to the foreground.
        viewModel.setHeader(new HeaderConfig.Builder().withBackTitleOnly(getString(R.string.movements_usages_fragment_title)).withBackTitleAndNoLine().build());
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Order matters: periods exist before setupViews, and the observers registered by
        // observeViewModel write into views and usageAdapter that the earlier calls created.
        buildUsagesPeriods();
        setupViews();
        observeViewModel();
    }

    @Override public void injectDependencies2() {
        DaggerManager.getInstance().getSupportComponent().injectUsageDetailsFragment(this);
    }

    @Override public void onAttachInit() {
        // Scoped to this fragment, so it is a separate instance from the one in
        // MovementDetailsFilterBottomSheet.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(MovementsViewModel.class);
    }

    public final void buildUsagesPeriods() {
        final ArrayList<UsagesPeriod> usagesPeriods = new ArrayList<>();
        // Uses the first range returned for the current month.
        final UsagesPeriod dateCurrent = new UsagesPeriod(this.getContext(), UsagesPeriod.PeriodType.CURRENT_MONTH, DateTimeHelper.getPeriodRanges(viewModel.getWindManager(), DateTimeHelper.PeriodType.CURRENT_MONTH, 0).get(0));
        // The past-month ranges are read at indexes 0 to 4, so getPeriodRanges must return at
        // least five entries; otherwise get throws IndexOutOfBoundsException.
        final ArrayList<Pair<Date, Date>> periodRanges = DateTimeHelper.getPeriodRanges(viewModel.getWindManager(), DateTimeHelper.PeriodType.PAST_MONTHS, 5);
        final UsagesPeriod date1 = new UsagesPeriod(this.getContext(), UsagesPeriod.PeriodType.MONTHS_LATER, periodRanges.get(0));
        final UsagesPeriod date2 = new UsagesPeriod(this.getContext(), UsagesPeriod.PeriodType.MONTHS_LATER, periodRanges.get(1));
        final UsagesPeriod date3 = new UsagesPeriod(this.getContext(), UsagesPeriod.PeriodType.MONTHS_LATER, periodRanges.get(2));
        final UsagesPeriod date4 = new UsagesPeriod(this.getContext(), UsagesPeriod.PeriodType.MONTHS_LATER, periodRanges.get(3));
        final UsagesPeriod date5 = new UsagesPeriod(this.getContext(), UsagesPeriod.PeriodType.MONTHS_LATER, periodRanges.get(4));
        // The list order is the current month, then the past ranges in their returned order. The
        // picker receives this list as it stands.
        usagesPeriods.add(dateCurrent);
        usagesPeriods.add(date1);
        usagesPeriods.add(date2);
        usagesPeriods.add(date3);
        usagesPeriods.add(date4);
        usagesPeriods.add(date5);
        this.usagesPeriods = usagesPeriods;
    }

    public final void bindViews(@NonNull final View rootView) {
        usageList = rootView.findViewById(R.id.card_usage_details_list);
        updateTimeText = rootView.findViewById(R.id.update_time);
        dateAmountText = rootView.findViewById(R.id.card_date_amount);
        titleText = rootView.findViewById(R.id.title_movement_details);
        dateTitleText = rootView.findViewById(R.id.card_date_title);
        amountInDateText = rootView.findViewById(R.id.card_amount_in_date);
        dateCardView = rootView.findViewById(R.id.card_view_date);
        filterButton = rootView.findViewById(R.id.movement_filter);
        infoButton = rootView.findViewById(R.id.info_btn);
        usageCardView = rootView.findViewById(R.id.card_view_usage);
    }

    public final void setupViews() {
        setUpdateTimeText();
        usageAdapter = new ExpandableUsageAdapter(getArchActivity(), viewModel);
        usageList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        usageList.setAdapter(usageAdapter);
        // The total is first drawn from the argument item and drawn again once
        // handleDetailResponse finds the summary item.
        dateAmountText.setText(formatTotalAmount(dateAmountText, categoryTotalTrafficItem));
        dateTitleText.setText(usagesPeriod.getLabel());
        amountInDateText.setText(getString(R.string.new_traffic_details_count_usage, getCategoryValue(categoryType)));
        titleText.setText(getCategoryTitle(categoryType));
        // A new SingleLiveEvent is made on each view creation. The picker dialog posts the chosen
        // period into it, and observing with the fragment as owner routes that period to
        // handlePeriodChanged.
        final SingleLiveEvent<UsagesPeriod> periodLiveData = new SingleLiveEvent<>();
        periodLiveData.observe(this, this::handlePeriodChanged);
        filterButton.setOnClickListener(this::onFilterClicked);
        dateCardView.setOnClickListener(v -> onDateClicked(periodLiveData, v));
        infoButton.setVisibility(View.GONE);
    }

    public final void observeViewModel() {
        viewModel.getLineItems().removeObservers(getViewLifecycleOwner());
        // Details are fetched here only when a current line is known; without one, no fetch starts
        // at this point.
        if(viewModel.getCurrentLine() != null) {
            viewModel.fetchTrafficDetails(viewModel.getCurrentLine(), categoryType, usagesPeriod);
        }
        // Observing after the fetch still works, since LiveData hands a newly active observer its
        // latest value.
        viewModel.getLineItems().observe(getViewLifecycleOwner(), this::handleTrafficResponse);
        viewModel.getTrafficSummaries().removeObservers(getViewLifecycleOwner());
        viewModel.getTrafficSummaries().observe(getViewLifecycleOwner(), this::handleDetailResponse);
        viewModel.getFilterLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getFilterLiveData().observe(getViewLifecycleOwner(), this::handleFilterType);
        // The filter sheet has its own view model; its choice comes back as a fragment result.
        getParentFragmentManager().setFragmentResultListener(MovementDetailsFilterBottomSheet.RESULT_KEY, getViewLifecycleOwner(),
                (key, result) -> viewModel.setFilterType((FilterMode) result.getSerializable(MovementDetailsFilterBottomSheet.ARG_ITEM_SELECTED)));
    }

    private void handlePeriodChanged(UsagesPeriod usagesPeriod) {
        // The field is updated first so that the retry and cancel listeners, which read it later,
        // use the new period.
        this.usagesPeriod = usagesPeriod;
        viewModel.fetchUsagesDefault(usagesPeriod);
        viewModel.fetchTrafficDetails(viewModel.getCurrentLine(), categoryType, this.usagesPeriod);
        dateTitleText.setText(this.usagesPeriod.getLabel());
        // This still shows the previous category total until the new summary arrives and
        // handleDetailResponse replaces the item.
        dateAmountText.setText(formatTotalAmount(dateAmountText, categoryTotalTrafficItem));
    }

    private void handleFilterType(FilterMode filterMode) {
        // Updates are ignored until the first successful load fills usageItems, and a null mode is
        // skipped.
        if(filterMode == null || usageItems == null) {
            return;
        }
        final List<LineTrafficItem> list = FunctionsKt.filterMovementDetails(usageItems, filterMode);
        // The button label is built from the filtered count and the mode; for example, 3 matching
        // items give a label made from 3.
        filterButton.setText(viewModel.getFilterLabel(list.size(), filterMode, getContext()));
        usageAdapter.setItems(list);
        // An empty filter result hides the whole usage card instead of showing an empty list.
        usageCardView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void handleDetailResponse(Resource2<TrafficSummary> trafficSummaryResource) {
        if (trafficSummaryResource != null) {
            if (trafficSummaryResource instanceof Success) {
                if (trafficSummaryResource.getData() != null) {
                    final List<LineTrafficItem> items = new ArrayList<>();
                    final TrafficSummaryDetails trafficSummary = trafficSummaryResource.getData().getTrafficSummary();
                    if(trafficSummary != null && trafficSummary.getTrafficItems() != null) {
                        items.addAll(trafficSummary.getTrafficItems());
                        for(final LineTrafficItem item : items) {
                            // Matching is by traffic type. If several summary items share that
                            // type, the last one wins, because each match overwrites the field.
                            if(categoryTotalTrafficItem.getTrafficType().equals(item.getTrafficType())) {
                                categoryTotalTrafficItem = item;
                                dateAmountText.setText(formatTotalAmount(dateAmountText, item));
                                // Recomputed after the assignment above, because getCategoryValue
                                // takes its numbers from categoryTotalTrafficItem.
                                amountInDateText.setText(getString(R.string.new_traffic_details_count_usage, getCategoryValue(categoryType)));
                                titleText.setText(getCategoryTitle(categoryType));
                            }
                        }
                    }
                }
            } else if (trafficSummaryResource instanceof Failure) {
                usageList.setVisibility(View.GONE);
                // The dialog's button handlers are in UsageDetailsCancelListener, which either
                // navigates back or reloads default usages.
                viewModel.postErrorMessage(getContext(), getString(R.string.error_retry), trafficSummaryResource, getString(R.string.btn_cancel_alert), getString(R.string.btn_retry), new UsageDetailsCancelListener(this));
            }
        }
    }

    private void handleTrafficResponse(@Nullable Resource2<LineTrafficResponse> resourceLineItems) {
        if (resourceLineItems != null) {
            if (resourceLineItems instanceof Success) {
                if (resourceLineItems.getData() != null && resourceLineItems.getData().getTrafficItems() != null) {
                    // usageItems is set before the filter reset, so the filter observer that
                    // setValue notifies finds items to filter instead of returning early.
                    usageItems = resourceLineItems.getData().getTrafficItems();
                    viewModel.getFilterLiveData().setValue(FilterMode.ALL);
                    usageAdapter.setCategory(categoryType);
                    usageAdapter.setItems(usageItems);
                    usageList.setVisibility(View.VISIBLE);
                }
            } else if (resourceLineItems instanceof Failure) {
                usageList.setVisibility(View.GONE);
                // The dialog's button handlers are in UsageDetailsRetryListener, which either
                // navigates back or fetches the traffic details again.
                viewModel.postErrorMessage(getContext(), getString(R.string.error_retry), resourceLineItems, getString(R.string.btn_cancel_alert), getString(R.string.btn_retry), new UsageDetailsRetryListener(this));
            }
        }
    }

    public final void setUpdateTimeText() {
        // With no current line, the update-time text keeps its layout state.
        if(viewModel.getCurrentLine() == null) return;
        // The post variant is chosen only for a line that is neither prepaid nor SME while mail
        // change is disabled; any other combination gets the pre variant. Each text comes from a
        // business message key, falls back to a local string and is then parsed as HTML.
        final Spanned updateTime = !viewModel.getCurrentLine().isPrepaid() && !viewModel.isMailChangeEnabled() && !viewModel.getCurrentLine().isSme() ? TextHelper.fromHtml(FunctionsKt.getBusinessMessageOrDefault(requireActivity(), "TRAFFICDETAIL_DETAIL_USAGE_SUBTITLE", getString(R.string.new_traffic_details_time_post))) : TextHelper.fromHtml(FunctionsKt.getBusinessMessageOrDefault(requireActivity(), "TRAFFICDETAIL_DETAIL_USAGE_SUBTITLE_PRE", getString(R.string.new_traffic_details_time_pre)));
        updateTimeText.setVisibility(View.VISIBLE);
        updateTimeText.setText(updateTime);
    }

    /**
     * Formats item.getCost() as a price for the given view.
     */
    public final String formatTotalAmount(final TextView textView, final LineTrafficItem item) {
        new StringBuilder().append("retrieveTotalAmountFormatted: ").append(item.getCost());
        return TextHelper.formatPrice(textView, item.getCost());
    }

    public final String getCategoryTitle(final UsageCategory categoryType) {
        // Several enum constants map to the same title, and any other category gives an empty
        // string.
        switch (categoryType) {
            case DATA: case data: return getString(R.string.new_traffic_details_internet_usage);
            case VOICE: case voce: case voice: return getString(R.string.new_traffic_details_voice_usage);
            case SMS: case messaggio: case Messages: return getString(R.string.new_traffic_details_sms_usage);
            default: return "";
        }
    }

    /**
     * Data shows the formatted duration. Voice joins the event count and the formatted call time
     * with a pipe, so a count of 12 and a time of 5 min give "12|5 min". SMS shows the event count
     * alone. All values come from categoryTotalTrafficItem, not from the parameter.
     */
    public final String getCategoryValue(final UsageCategory categoryType) {
        switch (categoryType) {
            case DATA: case data: return viewModel.formatDataUsage(categoryTotalTrafficItem.getDuration());
            case VOICE: case voce: case voice: return categoryTotalTrafficItem.getTotalEvent() + "|" + viewModel.formatCallsDuration(categoryTotalTrafficItem, getResources());
            case SMS: case messaggio: case Messages: return categoryTotalTrafficItem.getTotalEvent();
            default: return "";
        }
    }

    private void onFilterClicked(View view) {
        // Passes the current items, which are still null before the first successful load.
        viewModel.loadFilterOptions(getContext(), usageItems);
    }

    private void onDateClicked(final SingleLiveEvent<UsagesPeriod> chooseLiveData, View v) {
        showPeriodPicker(getString(R.string.movements_show), chooseLiveData);
    }

    public final void showPeriodPicker(final String title, final SingleLiveEvent<UsagesPeriod> chooseLiveData) {
        // The dialog is shown on the activity's fragment manager. The live data is attached right
        // after show, which only schedules the transaction.
        final ChooseUsagePeriodDialog chooseDateDialog = ChooseUsagePeriodDialog.newInstance(usagesPeriods, title);
        chooseDateDialog.show(getArchActivity().getSupportFragmentManager(), chooseDateDialog.getClass().getName());
        chooseDateDialog.setChooseLiveData(chooseLiveData);
    }

    /**
     * These static accessors let the dialog listener classes read the fragment's category, period
     * and view model at click time.
     */
    public static UsageCategory getCategoryType(UsageDetailsFragment fragment) {
        return fragment.categoryType;
    }

    public static UsagesPeriod getUsagesPeriod(UsageDetailsFragment fragment) {
        return fragment.usagesPeriod;
    }

    public static MovementsViewModel getViewModel(UsageDetailsFragment fragment) {
        return fragment.viewModel;
    }

}
