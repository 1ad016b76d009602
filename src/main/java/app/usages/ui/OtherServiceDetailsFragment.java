/*
 * Lists the offers-and-services charges of a TrafficSummary for one usage period, with the period
 * title, item count and total above the list. newInstance packs the summary and an optional period
 * into the arguments, and onCreate reads them. onAttachInit builds the MovementsViewModel from the
 * injected factory, and onViewCreated wires the views and starts a fetch. Each result from the
 * view model's traffic-summary LiveData lands in handleResult. Picking another period in the
 * chooser, or retrying from the error dialog, starts a new fetch that reaches the same observer.
 */
package app.usages.ui;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment2;
import app.credit.UsageAdapter;
import app.di2.DaggerManager;
import app.dialog.WindDialog;
import app.filter.FilterMode;
import app.header.HeaderConfig;
import app.repository.SingleLiveEvent;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.textkeys.DateTimeHelper;
import app.textkeys.TextHelper;
import app.viewmodel2.ViewModelFactory;

import billing.GDPDebitsCreditsItem;
import billing.TrafficSummary;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesPeriod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import movements.MovementsViewModel;

public class OtherServiceDetailsFragment extends BaseFragment2 {
    public static final String TAG42 = "UsageDetailsFragment";

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    public static final String TRAFFIC_ITEM_ARG = "CATEGORY_TOTAL_TRAFFIC_ITEM";
    public static final String USAGES_PERIOD_ARG = "USAGES_PERIOD";
    /**
     * Shown period: a null argument becomes the current month in setupViews, selectPeriod replaces
     * it, and the retry listener refetches with it.
     */
    public UsagesPeriod usagesPeriod;
    /**
     * Built by createPeriods: current month at index 0, then five past months.
     */
    public List<UsagesPeriod> usagesPeriods;
    /**
     * Holds the argument summary at first, then the result of each successful fetch; formatAmount
     * tolerates null.
     */
    public TrafficSummary trafficSummary;
    public List<GDPDebitsCreditsItem> usageItems;

    public RecyclerView recyclerView;
    public View dateCardView;
    public TextView titleView;
    public TextView dateTitleView;
    public TextView dateAmountView;
    public TextView amountInDateView;
    public TextView filterLabelView;
    public Button filterButton;
    public ImageView infoButton;

    public UsageAdapter usagesAdapter;
    /**
     * Set in onAttachInit; onResume, createPeriods and every fetch need it already assigned.
     */
    public MovementsViewModel viewModel;
    @Inject
    public ViewModelFactory viewModelFactory;


    @NonNull
    public static OtherServiceDetailsFragment newInstance(@NonNull TrafficSummary trafficSummary, UsagesPeriod usagesPeriod) {
        OtherServiceDetailsFragment fragment = new OtherServiceDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(TRAFFIC_ITEM_ARG, trafficSummary);
        args.putSerializable(USAGES_PERIOD_ARG, usagesPeriod);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Requires arguments from newInstance, because getArguments() is null otherwise; both
        // fields are read before super.onCreate.
        trafficSummary = (TrafficSummary) getArguments().getSerializable(TRAFFIC_ITEM_ARG);
        usagesPeriod = (UsagesPeriod) getArguments().getSerializable(USAGES_PERIOD_ARG);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on each resume, so coming back to this fragment restores its back title.
        viewModel.setHeader(new HeaderConfig
                .Builder()
                .withBackTitle(getString(R.string.back_link_movements_usages))
                .build()
        );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movements_usage_details, container, false);
    }

    @Override
    public void initFragment() {

    }

    @Override
    public void onAttachInit() {
        // Keyed to this fragment rather than the activity; viewModelFactory must already be
        // injected when this runs.
        viewModel = new ViewModelProvider(this, viewModelFactory)
                .get(MovementsViewModel.class);
    }

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getSupportComponent().injectOtherServiceDetailsFragment(this);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setupViews needs bound views and the period list for its index-0
        // fallback. observeData needs the adapter and the resolved period that setupViews
        // provides.
        bindViews(view);
        createPeriods();
        setupViews();
        observeData();
    }



    public final void createPeriods() {
        List<UsagesPeriod> periodItems = new ArrayList<>();
        UsagesPeriod currentMonth = new UsagesPeriod(getContext(), UsagesPeriod.PeriodType.CURRENT_MONTH, DateTimeHelper.getPeriodRanges(viewModel.getWindManager(), DateTimeHelper.PeriodType.CURRENT_MONTH, 0).get(0));
        // Indexes 0 to 4 are read, so fewer than five returned ranges throw
        // IndexOutOfBoundsException.
        ArrayList<Pair<Date,Date>> pastMonths = DateTimeHelper.getPeriodRanges(viewModel.getWindManager(), DateTimeHelper.PeriodType.PAST_MONTHS, 5);
        UsagesPeriod pastMonth1 = new UsagesPeriod(getContext(), UsagesPeriod.PeriodType.MONTHS_LATER, pastMonths.get(0));
        UsagesPeriod pastMonth2 = new UsagesPeriod(getContext(), UsagesPeriod.PeriodType.MONTHS_LATER, pastMonths.get(1));
        UsagesPeriod pastMonth3 = new UsagesPeriod(getContext(), UsagesPeriod.PeriodType.MONTHS_LATER, pastMonths.get(2));
        UsagesPeriod pastMonth4 = new UsagesPeriod(getContext(), UsagesPeriod.PeriodType.MONTHS_LATER, pastMonths.get(3));
        UsagesPeriod pastMonth5 = new UsagesPeriod(getContext(), UsagesPeriod.PeriodType.MONTHS_LATER, pastMonths.get(4));

        periodItems.add(currentMonth);
        periodItems.add(pastMonth1);
        periodItems.add(pastMonth2);
        periodItems.add(pastMonth3);
        periodItems.add(pastMonth4);
        periodItems.add(pastMonth5);
        usagesPeriods = periodItems;
    }

    public final void bindViews(@NonNull View rootView) {
        recyclerView = rootView.findViewById(R.id.card_usage_details_list);
        dateAmountView = rootView.findViewById(R.id.card_date_amount);
        titleView = rootView.findViewById(R.id.title_movement_details);
        dateTitleView = rootView.findViewById(R.id.card_date_title);
        amountInDateView = rootView.findViewById(R.id.card_amount_in_date);
        dateCardView = rootView.findViewById(R.id.card_view_date);
        filterButton = rootView.findViewById(R.id.movement_filter);
        filterLabelView  = rootView.findViewById(R.id.movement_filter_label);
        infoButton = rootView.findViewById(R.id.info_btn);

    }

    public final void setupViews() {
        usagesAdapter = new UsageAdapter(getArchActivity(), viewModel);
        // The adapter callback navigates to the TOP_UP route.
        usagesAdapter.setListener(()-> onTopUpClick());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(usagesAdapter);

        // With no argument period, the current month becomes the default and the texts are left to
        // handleResult. Otherwise title, heading and total show at once from the argument summary.
        if(usagesPeriod == null) {
            usagesPeriod = usagesPeriods.get(0);
        }else{
            dateTitleView.setText(usagesPeriod.getTitle());
            titleView.setText(getString(R.string.new_traffic_details_offer_and_services));
            dateAmountView.setText(formatAmount(dateAmountView));
        }

        // The chooser dialog gets this channel and its values go to selectPeriod; the fragment,
        // not the view lifecycle, owns the observation.
        SingleLiveEvent<UsagesPeriod> chooseLiveData = new SingleLiveEvent<>();
        chooseLiveData.observe(this, this::selectPeriod);
        // Filter controls stay hidden; tapping the date card opens the period chooser instead.
        filterButton.setVisibility(View.GONE);
        filterLabelView.setVisibility(View.GONE);

        dateCardView.setOnClickListener(view -> onFilterClick(chooseLiveData, view));
        infoButton.setOnClickListener(view -> onInfoClick(view));
    }

    private void onTopUpClick() {
        viewModel.navigateTo(RootCoordinator.Route.TOP_UP);
    }

    private void onInfoClick(View view) {
        viewModel.showInfo();
    }

    private void onFilterClick(SingleLiveEvent<UsagesPeriod> chooseLiveData, View v) {
        showPeriodChooser(getString(R.string.movements_show), chooseLiveData);
    }

    public final void showPeriodChooser(String title, SingleLiveEvent<UsagesPeriod> chooseLiveData) {
        ChooseUsagePeriodDialog fragment = ChooseUsagePeriodDialog.newInstance(usagesPeriods,title);
        fragment.show(getArchActivity().getSupportFragmentManager(), fragment.getClass().getName());
        fragment.setChooseLiveData(chooseLiveData);
    }

    /**
     * Storing the period first lets handleResult title the result and lets a retry reuse the same
     * range.
     */
    private void selectPeriod(UsagesPeriod period) {
        usagesPeriod = period;
        viewModel.fetchUsagesDefault(period);
    }

    /**
     * Returns "-" when either the summary or its offers-and-services total is null; otherwise
     * TextHelper formats the total for the given view.
     */
    public final String formatAmount(TextView view) {
        return (trafficSummary != null && trafficSummary.getTotalOffersAndServices() != null ? TextHelper.formatPrice(view, trafficSummary.getTotalOffersAndServices()) : "-");
    }

    public final void observeData() {
        // Dropping this owner's existing observers first stops a repeat call from registering
        // twice.
        viewModel.getTrafficSummaries().removeObservers(getViewLifecycleOwner());
        // The result of this fetch reaches handleResult through the observer added next.
        viewModel.fetchUsagesDefault(usagesPeriod);

        viewModel.getTrafficSummaries().observe(getViewLifecycleOwner(),
                res -> handleResult(res));
    }

    private void handleResult(Resource2<TrafficSummary> res) {
        // Null results, Success without data, and Resource2 values that are neither Success nor
        // Failure leave the screen unchanged.
        if (res == null) return;

        if (res instanceof Success) {
            if (res.getData() != null) {
                trafficSummary = res.getData();
                usageItems = trafficSummary.getOffersAndServices();
                // The filter is reset to ALL before the adapter gets the new items.
                viewModel.getFilterLiveData().setValue(FilterMode.ALL);
                usagesAdapter.setItems(usageItems);
                recyclerView.setVisibility(View.VISIBLE);

                dateTitleView.setText(usagesPeriod.getTitle());
                // The count is the list size; three offers give the count string formatted with 3.
                amountInDateView.setText(getString(R.string.new_traffic_details_count_usage_number,trafficSummary.getOffersAndServices().size()));
                dateAmountView.setText(formatAmount(dateAmountView));
            }
        } else if (res instanceof Failure) {
            // Failure hides the list and raises a retry dialog whose actions Listener handles.
            recyclerView.setVisibility(View.GONE);
            viewModel.postErrorMessage(getContext(), getString(R.string.error_retry), res,
                    getString(R.string.btn_cancel_alert), getString(R.string.btn_retry),
                        new Listener(this)
                    );
        }

    }

    /**
     * Holds the fragment explicitly: onConfirm goes back through the activity, and onCancel
     * refetches the period stored in usagesPeriod.
     */
    public static class Listener implements WindDialog.OnDialogActionListener {
        private final OtherServiceDetailsFragment fragment;

        public Listener(OtherServiceDetailsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onConfirm(boolean button, String editTextValue) {
            fragment.getArchActivity().onBackPressed();
        }

        @Override
        public void onCancel(boolean button, String editTextValue) {
            fragment.viewModel.fetchUsagesDefault(fragment.usagesPeriod);
        }
    }
}
