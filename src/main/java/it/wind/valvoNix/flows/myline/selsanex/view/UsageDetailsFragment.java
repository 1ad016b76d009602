/*
 * Shows one usage category of a line for a chosen period. The top is a summary built from the
 * category's total traffic item, and below it is a list of the single traffic items fetched
 * through MovementsViewModel. newInstance stores the total item and the period in the arguments.
 * onCreate reads them back and takes the category from the item, which then drives the labels, the
 * fetch and the screen tracking. onViewCreated fills the summary, starts the fetch and observes
 * its result: success fills the adapter, and failure hides the content and offers a retry dialog.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import firebase.Failure;
import firebase.Success;
import billing.LineTrafficItem;
import billing.UsageCategory;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsageDetailsAdapter;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesPeriod;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.MovementsViewModel;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.List;

import javax.inject.Inject;

public class UsageDetailsFragment extends WindFragment {

    /**
     * Argument bundle keys: newInstance writes under them and onCreate reads them back.
     */
    private static final String USAGES_PERIOD = "USAGES_PERIOD";
    private static final String CATEGORY_TOTAL_TRAFFIC_ITEM = "CATEGORY_TOTAL_TRAFFIC_ITEM";
    private static final String TAG = "UsageDetailsFragment";
    @Inject
    public MovementsViewModelFactory viewModelFactory;
    MovementsViewModel mViewModel;
    UsagesPeriod mUsagesPeriod;
    UsageCategory categoryType;
    private RecyclerView recyclerView;
    private UsageDetailsAdapter usageDetailAdapter;
    private View mUsagesDetailSummaryLayout;
    private TextView mMonthLabel;
    private TextView mCategoryTypeLabel;
    private TextView mUsagesNumberLabel;
    private TextView mCallsDurationLabel;
    private TextView mTotalAmountLabel;
    /**
     * Total for the whole category, passed in the arguments. Every summary label is derived from
     * it.
     */
    private LineTrafficItem mCategoryTotalTrafficItem;

    private void findViews(@NonNull View view) {
        recyclerView = view.findViewById(R.id.movements_usage_details_recycler_view);
        mUsagesDetailSummaryLayout = view.findViewById(R.id.usages_details_summary_layout);
        mMonthLabel = view.findViewById(R.id.movements_usages_month_text);
        mCategoryTypeLabel = view.findViewById(R.id.movements_usages_type_text);
        mUsagesNumberLabel = view.findViewById(R.id.movements_usages_number_text);
        mCallsDurationLabel = view.findViewById(R.id.movements_usages_calls_duration_text);
        mTotalAmountLabel = view.findViewById(R.id.movements_usages_amount_gdp);
    }


    /**
     * Gives the category word appended after the "total" resource string, which is why each value
     * starts with a space. A category not listed here gives an empty suffix, and a null category
     * throws NullPointerException at the switch.
     */
    private String getCategoryTypeLabel(UsageCategory categoryType) {
        switch (categoryType) {
            case voice:
            case voce:
            case VOICE:
                return " CHIAMATE";
            case data:
            case DATA:
                return " INTERNET";
            case Messages:
            case messaggio:
            case SMS:
                return " SMS";

        }
        return "";
    }

    @NonNull
    public static UsageDetailsFragment newInstance(@NonNull LineTrafficItem item, UsagesPeriod usagesPeriod) {
        UsageDetailsFragment fragment = new UsageDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(CATEGORY_TOTAL_TRAFFIC_ITEM, item);
        args.putSerializable(USAGES_PERIOD, usagesPeriod);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Gives the text for the usage count label. For voice categories it also fills the calls
     * duration label as a side effect, so findViews must already have run. Data shows the item's
     * duration formatted as a data amount. Calls and SMS show the event total, and any other
     * category gives an empty string.
     */
    private String retrieveLabelByCategory(UsageCategory categoryType) {
        switch (categoryType) {
            case voice:
            case voce:
            case VOICE:
                mCallsDurationLabel.setText(mViewModel.retrieveCallsDurationFormatted(mCategoryTotalTrafficItem, getResources()));
                return mCategoryTotalTrafficItem.getTotalEvent();
            case data:
            case DATA:
                return mViewModel.retrieveDataFormatted(mCategoryTotalTrafficItem.getDuration());
            case Messages:
            case messaggio:
            case SMS:
                return mCategoryTotalTrafficItem.getTotalEvent();

        }
        return "";
    }

    /**
     * The target view is passed through to StringsHelper along with the item's cost, which does
     * the price formatting.
     */
    private String retrieveTotalAmountFormatted(TextView view, LineTrafficItem item) {
        String message = "retrieveTotalAmountFormatted: " + item.getCost();
        return StringsHelper.getFormattedPrice(view, item.getCost());
    }

    /**
     * Needs both findViews and a bound mViewModel first: the adapter and retrieveLabelByCategory
     * use the view model, and every label is assumed to be found.
     */
    private void setupViews() {
        usageDetailAdapter = new UsageDetailsAdapter(getArchBaseActivity(), mViewModel);
        recyclerView.setAdapter(usageDetailAdapter);
        mTotalAmountLabel.setText(retrieveTotalAmountFormatted(mTotalAmountLabel, mCategoryTotalTrafficItem));
        mMonthLabel.setText(mUsagesPeriod.getLabel());

        mUsagesNumberLabel.setText(retrieveLabelByCategory(categoryType));
        mCategoryTypeLabel.setText(getResources().getString(R.string.movements_usage_detail_total_gdp).concat(getCategoryTypeLabel(categoryType)));

    }

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, viewModelFactory).get(MovementsViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The arguments are read before super.onCreate, so these fields are already set by the
        // time the base class's onCreate runs.
        mCategoryTotalTrafficItem = (LineTrafficItem) getArguments().getSerializable(CATEGORY_TOTAL_TRAFFIC_ITEM);
        mUsagesPeriod = (UsagesPeriod) getArguments().getSerializable(USAGES_PERIOD);
        categoryType = mCategoryTotalTrafficItem.getTrafficType();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movements_usage_details, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the back-link header comes back when returning to this screen.
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder().setShowBackVisible(getString(R.string.back_link_movements_usages)).build());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        setupViews();

        // Observers are bound to the fragment's lifecycle, not the view's. Clearing them first
        // stops a second onViewCreated on the same instance from leaving two observers that would
        // both handle each result.
        mViewModel.getUsagesGDPDetail().removeObservers(this);
        // The fetch starts before the observer is attached, and its result is delivered through
        // the observe call below.
        mViewModel.fetchUsagesGDPDetail(mViewModel.getCurrentLine(), categoryType, mUsagesPeriod);
        mViewModel.getUsagesGDPDetail().observe(this, response -> {

            // A null response, or a success with no data or no traffic items, changes nothing, so
            // the views stay as they were.
            if (response != null) {
                if (response instanceof Success) {

                    if (response.getData() != null && response.getData().getTrafficItems() != null) {
                        List<LineTrafficItem> items = response.getData().getTrafficItems();
                        usageDetailAdapter.setCategory(categoryType);
                        usageDetailAdapter.setItems(items);
                        mUsagesDetailSummaryLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                } else if (response instanceof Failure) {
                    // On failure the summary and list are hidden, so no stale or partial content
                    // stays next to the error dialog.
                    mUsagesDetailSummaryLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    mViewModel.postErrorTwoButtonWithText(getContext(), getString(R.string.error_retry), response,
                            getString(R.string.btn_cancel_alert),
                            getString(R.string.btn_retry),
                            new WindDialog.WindDialogListener() {
                                @Override
                                public void positiveClick(boolean show, String action) {
                                    // custom back action
                                    getArchBaseActivity().onBackPressed();
                                }

                                @Override
                                public void negativeClick(boolean show, String action) {
                                    mViewModel.fetchUsagesGDPDetail(mViewModel.getCurrentLine(), categoryType, mUsagesPeriod);
                                }
                            });
                }

            }
        });
    }

    @Override
    protected void trackScreen() {
        // Tracking is keyed by the category read in onCreate.
        mViewModel.trackUsageDetailsScreen(categoryType);
    }


}
