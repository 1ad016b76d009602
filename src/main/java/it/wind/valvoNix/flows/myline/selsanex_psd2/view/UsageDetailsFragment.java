/*
 * Shows the usage detail of one traffic category (data, calls or SMS) for one period: a summary
 * block filled from the item passed in the arguments, and a RecyclerView filled by a ViewModel
 * query. newInstance stores the item and the period as serializable arguments, and onCreate reads
 * them back and derives the category. onViewCreated finds the views, fills the summary, starts the
 * fetch and observes its result. A successful response fills the adapter and shows the summary and
 * list; an error hides both and offers to close the screen or retry the same query.
 */
package it.wind.valvoNix.flows.myline.selsanex_psd2.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import c.a.a.o0.ErrorResult;
import c.a.a.o0.SuccessResult;
import c.a.a.s0.q.CategoryTotalTraffic;
import c.a.a.s0.q.CategoryType;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.adapter.UsageDetailsAdapter;
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.adapter.UsagesPeriod;
import it.wind.valvoNix.flows.myline.selsanex_psd2.viewmodel.MovementsViewModel;
import it.wind.valvoNix.flows.myline.selsanex_psd2.viewmodel.factory.MovementsViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.List;

import javax.inject.Inject;

/**
 * Displays GDP usage details.
 * it allows to show the usage details of Internet, SMS, Calls by category and by period
 */
public class UsageDetailsFragment extends WindFragment {

    /**
     * Set by injectDependencies and read only in bindViewModel.
     */
    @Inject
    public MovementsViewModelFactory viewModelFactory;
    private static final String TAG = "UsageDetailsFragment";

    /**
     * Argument keys that newInstance writes and onCreate reads back; both sides must use the same
     * constants.
     */
    private static final String CATEGORY_TOTAL_TRAFFIC_ITEM = "CATEGORY_TOTAL_TRAFFIC_ITEM";
    private static final String USAGES_PERIOD = "USAGES_PERIOD";

    // Recycler view for usage details
    private RecyclerView recyclerView;

    // Adapter
    private UsageDetailsAdapter usageDetailAdapter;

    // View model
    MovementsViewModel mViewModel;

    /**
     * Written only for the voice categories in retrieveLabelByCategory; for data and SMS it keeps
     * whatever the layout sets.
     */
    private TextView mCallsDurationLabel;
    private TextView mUsagesNumberLabel;
    private TextView mMonthLabel;
    private TextView mCategoryTypeLabel;
    private TextView mTotalAmountLabel;
    /**
     * Toggled together with recyclerView: shown on a success that carries a list, hidden on error.
     */
    private View mUsagesDetailSummaryLayout;

    /**
     * Derived in onCreate from the argument item and reused by the fetch, the retry, the adapter,
     * both labels and screen tracking.
     */
    CategoryType categoryType;

    /**
     * The item passed to newInstance; it feeds the summary block (amount, first-column value,
     * calls duration), not the list.
     */
    private CategoryTotalTraffic mCategoryTotalTrafficItem;
    /**
     * The period passed to newInstance; its label fills the month text, and it is passed to every
     * fetch.
     */
    UsagesPeriod mUsagesPeriod;

    public UsageDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Requires the arguments set by newInstance: if getArguments() returns null or the item is
        // missing, this throws before super.onCreate runs.
        mCategoryTotalTrafficItem = (CategoryTotalTraffic) getArguments().getSerializable(CATEGORY_TOTAL_TRAFFIC_ITEM);
        mUsagesPeriod = (UsagesPeriod) getArguments().getSerializable(USAGES_PERIOD);
        categoryType = mCategoryTotalTrafficItem.j();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movements_usage_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        setupViews();

        // These observers use the fragment rather than its view as owner, so they outlive a
        // destroyed view. Removing them first stops a second onViewCreated from stacking another
        // observer that would handle each response twice.
        mViewModel.getUsagesGDPDetail().removeObservers(this);

        // Executes the query and retrieve usages list
        mViewModel.fetchUsagesGDPDetail(mViewModel.getCurrentLine(), categoryType, mUsagesPeriod);

        // Observing after the fetch has started still receives the result, because LiveData
        // delivers its latest value to a new active observer.
        mViewModel.getUsagesGDPDetail().observe(this, response -> {

            // Null responses are skipped. A success whose b() or b().b() is null changes nothing,
            // so the summary and list keep their layout visibility.
            if (response != null) {
                if (response instanceof SuccessResult) {

                    if (response.b() != null && response.b().b() != null) {

                        // Retrieve usage details list
                        List<CategoryTotalTraffic> usageDetailList = response.b().b();

                        // Set category type of the usages
                        usageDetailAdapter.setCategory(categoryType);

                        // Add items
                        usageDetailAdapter.setItems(usageDetailList);

                        // Show all the views
                        mUsagesDetailSummaryLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                } else if (response instanceof ErrorResult) {
                    // Hide all the views
                    mUsagesDetailSummaryLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    // The positive callback closes the screen, and the negative one repeats the
                    // fetch with the same line, category and period; the retry's result arrives
                    // through this same observer.
                    mViewModel.postErrorTwoButtonWithText(getContext(), getString(R.string.error_retry), response, getString(R.string.btn_cancel_alert), getString(R.string.btn_retry), new WindDialog.WindDialogListener() {

                        @Override
                        public void positiveClick(boolean buttonClick, String idDialog) {
                            // Close current screen
                            getArchBaseActivity().onBackPressed();
                        }

                        @Override
                        public void negativeClick(boolean buttonClick, String idDialog) {
                            // Retry clicked
                            mViewModel.fetchUsagesGDPDetail(mViewModel.getCurrentLine(), categoryType, mUsagesPeriod);
                        }
                    });
                }
            }
        });


    }

    /**
     * Find the views
     */
    private void findViews(@NonNull View view) {
        // setupViews writes into all of these views, so this must run first.
        recyclerView = view.findViewById(R.id.movements_usage_details_recycler_view);

        // Find usages detail summary layout views
        mUsagesDetailSummaryLayout = view.findViewById(R.id.usages_details_summary_layout);
        mMonthLabel = view.findViewById(R.id.movements_usages_month_text);
        mCategoryTypeLabel = view.findViewById(R.id.movements_usages_type_text);
        mUsagesNumberLabel = view.findViewById(R.id.movements_usages_number_text);
        mCallsDurationLabel = view.findViewById(R.id.movements_usages_calls_duration_text);
        mTotalAmountLabel = view.findViewById(R.id.movements_usages_amount_gdp);
    }

    /**
     * Returns the category type label depending on it
     *
     * @return String
     */
    private String getCategoryTypeLabel(CategoryType categoryType) {
        // Returns a suffix starting with a space, which setupViews appends to the total-GDP
        // string; several spellings share a suffix, for example SMS, Messages and messaggio all
        // give " SMS". Unlisted categories give an empty suffix, and a null categoryType makes the
        // switch throw NullPointerException.
        String label = "";
        switch (categoryType) {

            case DATA:
            case data:
                label = " INTERNET";
                break;

            case VOICE:
            case voice:
            case voce:
                label = " CHIAMATE";
                break;

            case Messages:
            case messaggio:
            case SMS:
                label = " SMS";
                break;

            default:
                break;

        }

        return label;
    }

    @NonNull
    public static UsageDetailsFragment newInstance(@NonNull CategoryTotalTraffic categoryTotalTraffic, UsagesPeriod card) {
        // Both values go into the arguments Bundle so they survive the system recreating the
        // fragment; onCreate reads them back with the same keys.
        UsageDetailsFragment usageDetailsFragment = new UsageDetailsFragment();
        Bundle b = new Bundle();
        b.putSerializable(CATEGORY_TOTAL_TRAFFIC_ITEM, categoryTotalTraffic);
        b.putSerializable(USAGES_PERIOD, card);
        usageDetailsFragment.setArguments(b);
        return usageDetailsFragment;
    }

    /**
     * Returns the label showed on the first column depending by category of the usages.
     * <ul>
     * <li>Data: formatted data value</li>
     * <li>Calls: value, also sets the calls duration label</li>
     * <li>SMS: value</li>
     * </ul>
     *
     * @param categoryType {@link CategoryType}
     * @return String
     */
    private String retrieveLabelByCategory(CategoryType categoryType) {
        // Groups categories the same way as getCategoryTypeLabel. Data values are formatted by the
        // ViewModel, while SMS and voice use p() unchanged; only voice also fills
        // mCallsDurationLabel as a side effect, so findViews must have run. Unmatched categories
        // give an empty label.
        String label;
        switch (categoryType) {

            case DATA:
            case data:
                // Extract the value typed
                label = mViewModel.retrieveDataFormatted(mCategoryTotalTrafficItem.l());
                break;

            case Messages:
            case messaggio:
            case SMS:
                label = mCategoryTotalTrafficItem.p();
                break;

            case VOICE:
            case voice:
            case voce:
                // Extract the value typed
                mCallsDurationLabel.setText(mViewModel.retrieveCallsDurationFormatted(mCategoryTotalTrafficItem, getResources()));
                label = mCategoryTotalTrafficItem.p();
                break;

            default:
                label = "";
                break;

        }

        return label;
    }

    /**
     * Retrieves the GDP total amount formatted
     *
     * @return String
     */
    private String retrieveTotalAmountFormatted(TextView priceLabel, CategoryTotalTraffic usageGDP) {
        // Get price format
        return StringsHelper.getFormattedPrice(priceLabel, usageGDP.k());
    }

    /**
     * Invokes the necessary method to inflate the views
     */
    private void setupViews() {
        // Uses mViewModel, so bindViewModel must already have run; the adapter starts empty and is
        // filled when the fetch succeeds.
        usageDetailAdapter = new UsageDetailsAdapter(getArchBaseActivity(), mViewModel);
        recyclerView.setAdapter(usageDetailAdapter);

        // Set total GDP amount
        mTotalAmountLabel.setText(retrieveTotalAmountFormatted(mTotalAmountLabel, mCategoryTotalTrafficItem));

        // Set month
        mMonthLabel.setText(mUsagesPeriod.getLabel());

        // Set label to the first column of the usage detail row
        mUsagesNumberLabel.setText(retrieveLabelByCategory(categoryType));

        // For SMS the text is the movements_usage_detail_total_gdp string followed by " SMS"; for
        // an unmatched category it is that string alone.
        String note = getResources().getString(R.string.movements_usage_detail_total_gdp).concat(getCategoryTypeLabel(this.categoryType));
        mCategoryTypeLabel.setText(note);
    }

    @Override
    protected void bindViewModel() {
        // Scoped to this fragment; viewModelFactory must be injected before this runs.
        mViewModel = ViewModelProviders.of(this, viewModelFactory).get(MovementsViewModel.class);
    }

    @Override
    protected void trackScreen() {
        // The category derived in onCreate is sent with the screen event.
        mViewModel.trackUsageDetailsScreen(categoryType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume installs a header built with no options set.
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder().build());
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
    }

}
