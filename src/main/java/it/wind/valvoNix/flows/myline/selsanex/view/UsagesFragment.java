/*
 * Shows a line's usage charges per billing period, with one tab for the current month and five for
 * past months. Selecting a tab stores its position and period in the view model, whose period
 * LiveData triggers a fetch; the fetch result LiveData then fills the adapter and the total
 * amount. Before the list is shown, zero rows are added for data, voice or SMS categories missing
 * from the response, and the list is sorted by type index. Setup (init) runs only once the view
 * exists and the fragment is visible to the user, whichever of the two happens last.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import firebase.Failure;
import firebase.Success;
import billing.UsageCategory;
import billing.LineTrafficItem;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.Constants;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesAdapter;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesPeriod;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.MovementsViewModel;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.DateTimeHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class UsagesFragment extends WindFragment {

    private static final String TAG = UsagesFragment.class.getSimpleName();
    /**
     * Assigned through the injector called from injectDependencies; it must be set before
     * bindViewModel passes it to ViewModelProviders.
     */
    @Inject
    public MovementsViewModelFactory mViewModelFactory;
    MovementsViewModel mViewModel;
    /**
     * Set by setUserVisibleHint; onViewCreated reads it to decide whether init can run at once or
     * must wait for the fragment to become visible.
     */
    private boolean mIsFragmentVisible = false;
    private TabLayout mUsagesTabLayout;
    private TextView mUsagesAmountTextView;
    private UsagesAdapter usagesAdapter;
    /**
     * Period of the selected tab, read when a usage row is clicked so the detail screen opens for
     * that period.
     */
    private UsagesPeriod mCurrentUsagesPeriod;
    /**
     * Index in this list equals tab position, which is the position stored in the view model and
     * used to restore the selection.
     */
    private List<UsagesPeriod> mPeriodList;
    private RecyclerView recyclerView;
    private View mUsagesSummaryLayout;

    /**
     * Aggiunge alla lista da mostrare righe vuote per categorie GDP che sono assenti nella risposta dal server
     **/
    private void addPlaceholderCategoryType(List<LineTrafficItem> usageItems) {
        // Example: a response with one VOICE item and one Messages item has no data variant, so a
        // single DATA row is added and the size goes from 2 to 3.
        Log.d(TAG, "addPlaceholderCategoryType: " + usageItems.size());

        // The server may name a category with several UsageCategory constants, so a zero row is
        // added only when no variant is present. The list is changed in place, so it must be
        // mutable.
        if (!containsCategoryType(usageItems, UsageCategory.DATA)
                && !containsCategoryType(usageItems, UsageCategory.data)) {
            usageItems.add(new LineTrafficItem(
                    "DATA", "0", "0", "0", (double) 0, "0", "0", "0"));
            Log.d(TAG, "addPlaceholderCategoryType: add empty data = " + usageItems.size());
        }

        if (!containsCategoryType(usageItems, UsageCategory.VOICE)
                && !containsCategoryType(usageItems, UsageCategory.voce)
                && !containsCategoryType(usageItems, UsageCategory.voice)) {
            usageItems.add(new LineTrafficItem(
                    "VOICE", "0", "0", "0", (double) 0, "0", "0", "0"));
            Log.d(TAG, "addPlaceholderCategoryType: add empty voice = " + usageItems.size());
        }

        if (!containsCategoryType(usageItems, UsageCategory.SMS)
                && !containsCategoryType(usageItems, UsageCategory.messaggio)
                && !containsCategoryType(usageItems, UsageCategory.Messages)) {
            usageItems.add(new LineTrafficItem(
                    "SMS", "0", "0", "0", (double) 0, "0", "0", "0"));
            Log.d(TAG, "addPlaceholderCategoryType: add empty sms = " + usageItems.size());
        }
    }

    /**
     * Costruisce la lista dei periodi GDP:
     * Periodo 1: Corrente
     * Periodo 2-6: ultimi 5 mesi
     */
    private void buildUsagesPeriodList() {
        // Order of insertion here is the tab order: index 0 is the current month, then the past
        // months in the order the helper returns them.
        List<UsagesPeriod> periodList = new ArrayList<>();

        UsagesPeriod currentUsagesPeriod = new UsagesPeriod(getArchBaseActivity().getApplicationContext(),
                UsagesPeriod.PeriodType.CURRENT_MONTH,
                DateTimeHelper.getTimeInterval(mViewModel.getWindManager(),
                        DateTimeHelper.TimeIntervalType.CURRENT_MONTH,
                        0).get(0));

        // Assumes the helper returns at least five intervals; fewer would make one of the get
        // calls below throw IndexOutOfBoundsException.
        ArrayList<Pair<Date, Date>> mPastMonths = DateTimeHelper.getTimeInterval(mViewModel.getWindManager(),
                DateTimeHelper.TimeIntervalType.PAST_MONTHS,
                5);

        UsagesPeriod usagesPeriodMonth1 = new UsagesPeriod(getArchBaseActivity().getApplicationContext(),
                UsagesPeriod.PeriodType.MONTHS_LATER, mPastMonths.get(0));

        UsagesPeriod usagesPeriodMonth2 = new UsagesPeriod(getArchBaseActivity().getApplicationContext(),
                UsagesPeriod.PeriodType.MONTHS_LATER, mPastMonths.get(1));

        UsagesPeriod usagesPeriodMonth3 = new UsagesPeriod(getArchBaseActivity().getApplicationContext(),
                UsagesPeriod.PeriodType.MONTHS_LATER, mPastMonths.get(2));

        UsagesPeriod usagesPeriodMonth4 = new UsagesPeriod(getArchBaseActivity().getApplicationContext(),
                UsagesPeriod.PeriodType.MONTHS_LATER, mPastMonths.get(3));

        UsagesPeriod usagesPeriodMonth5 = new UsagesPeriod(getArchBaseActivity().getApplicationContext(),
                UsagesPeriod.PeriodType.MONTHS_LATER, mPastMonths.get(4));

        periodList.add(currentUsagesPeriod);
        periodList.add(usagesPeriodMonth1);
        periodList.add(usagesPeriodMonth2);
        periodList.add(usagesPeriodMonth3);
        periodList.add(usagesPeriodMonth4);
        periodList.add(usagesPeriodMonth5);

        // Rebuilt on every onViewCreated, so tabs always reflect the date when the view was
        // created.
        mPeriodList = periodList;
    }

    /**
     * @param usageItems - lista di elementi GDP (bundle, data, sms...)
     * @return importo totale GDP
     **/
    private double computesTotalAmount(List<LineTrafficItem> usageItems) {

        // Example: costs 1.5 and 2.0 give 3.5; an empty list gives 0.0.
        double total = 0.0;
        for (LineTrafficItem usageItem : usageItems) {
            total = total + usageItem.getCost();
        }
        Log.d(TAG, "computesTotalAmount: " + total);
        return total;
    }

    /**
     * @param usageItemList - lista di valori GDP
     * @param categoryType  - categoria che cerco nella lista
     * @return true se esiste categoryType nella lista
     **/
    private boolean containsCategoryType(List<LineTrafficItem> usageItemList, UsageCategory categoryType) {
        for (LineTrafficItem usageItem : usageItemList) {
            // Identity comparison of enum constants, so each spelling the server may use has to be
            // checked by a separate call.
            if (usageItem.getTrafficType() == categoryType)
                return true;
        }
        return false;
    }

    /**
     * Must run after inflation and before init, which dereferences all four views.
     */
    private void findViews(@NonNull View view) {
        mUsagesTabLayout = view.findViewById(R.id.usages_tab_layout);
        recyclerView = view.findViewById(R.id.movements_usages_recycler_view);
        mUsagesAmountTextView = view.findViewById(R.id.movements_usages_amount_gdp);
        mUsagesSummaryLayout = view.findViewById(R.id.usages_summary_layout);
    }

    private String formatTotalAmount(TextView textView, double totalAmount) {
        return StringsHelper.getFormattedPrice(textView, totalAmount);
    }

    /**
     * Imposta render della fragment, i listener e gli observer
     */
    private void init() {
        // Order matters: setupViews creates the tabs and the adapter that setupListeners selects
        // and attaches to, and the observer is registered before a tab is selected so the
        // selection leads to a fetch.
        setupViews();
        setupObserver();
        setupListeners();
    }

    private void setupListeners() {

        // init can run more than once, so old listeners are dropped to avoid each selection firing
        // several times.
        mUsagesTabLayout.clearOnTabSelectedListeners();
        mUsagesTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // set tab text style bold
                View view = tab.getCustomView();
                Typeface bold = ResourcesCompat.getFont(getContext(), R.font.montserrat_bold_font);
                TextView myTextView = view.findViewById(R.id.item_title_period);

                myTextView.setTypeface(bold);

                // Tag was set to the tab's UsagesPeriod in setupViews.
                mCurrentUsagesPeriod = (UsagesPeriod) tab.getTag();
                // Storing the pair fires the period observer, which fetches usages for this
                // period.
                mViewModel.setUsagesPeriod(tab.getPosition(), mCurrentUsagesPeriod);
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // set tab text style normal
                View view = tab.getCustomView();
                Typeface bold = ResourcesCompat.getFont(getContext(), R.font.montserrat_regular_font);
                TextView myTextView = view.findViewById(R.id.item_title_period);

                myTextView.setTypeface(bold);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // se già selezionato, fai on tab selected
        // altrimenti seleziona il primo
        if (mViewModel.getUsagesPeriod().getValue() != null) {
            Log.d(TAG, "setupListeners: position = " + mViewModel.getUsagesPeriod().getValue().first);
            // Restores the previously chosen period, for example after returning from a detail
            // screen, using the stored tab position.
            mUsagesTabLayout.selectTab(mUsagesTabLayout.getTabAt(mViewModel.getUsagesPeriod().getValue().first));
        } else {
            // Tabs were added unselected, so selecting the first one fires onTabSelected and loads
            // the current month.
            mUsagesTabLayout.selectTab(mUsagesTabLayout.getTabAt(0));

        }

        // The period is read when the row is clicked, not when the listener is set.
        usagesAdapter.setUsageItemClickListener(usageItem ->
                mViewModel.goToUsageDetail(usageItem, mCurrentUsagesPeriod, Constants.EMPTY_STRING)
        );
    }

    private void setupObserver() {
        // Removing first keeps repeated init calls from stacking observers on the same LiveData.
        mViewModel.getUsagesPeriod().removeObservers(this);
        mViewModel.getUsagesPeriod().observe(this, usagePeriod -> {
                    Log.d(TAG, "setupObserver: usagePeriod onChange " + usagePeriod.second);

                    // A pair without a period triggers no fetch.
                    if (usagePeriod.second != null) {
                        // prendiamo i movimenti di quel periodo
                        mViewModel.fetchUsagesGDP(mViewModel.getCurrentLine(), usagePeriod.second);
                    }

                }
        );

        mViewModel.getUsagesGDP().removeObservers(this);
        mViewModel.getUsagesGDP().observe(this, viewDataResource -> {
            if (viewDataResource != null) {
                if (viewDataResource instanceof Success) {

                    if (viewDataResource.getData() != null) {
                        // A success without traffic items returns early and leaves the previous
                        // list and total on screen.
                        if (viewDataResource.getData().getTrafficItems() == null) return;

                        List<LineTrafficItem> usagesList = viewDataResource.getData().getTrafficItems();
                        Log.d(TAG, "setupObserver: usagesList onChange = " + usagesList.size());

                        // Placeholders are added before sorting so they end up at the position
                        // given by their type index.
                        addPlaceholderCategoryType(usagesList);
                        sortListByCategoryType(usagesList);

                        usagesAdapter.fillAdapter(usagesList);

                        mUsagesAmountTextView.setText(formatTotalAmount(mUsagesAmountTextView, computesTotalAmount(usagesList)));
                        usagesAdapter.fillAdapter(usagesList);
                        recyclerView.setVisibility(View.VISIBLE);
                        mUsagesSummaryLayout.setVisibility(View.VISIBLE);
                    }
                } else if (viewDataResource instanceof Failure) {

                    // On failure the list and summary are hidden and a two-button error dialog is
                    // shown.
                    recyclerView.setVisibility(View.GONE);
                    mUsagesSummaryLayout.setVisibility(View.GONE);

                    mViewModel.postErrorTwoButtonWithText(getContext(),
                            getString(R.string.error_retry), viewDataResource, getString(R.string.btn_cancel_alert),
                            getString(R.string.btn_retry), new WindDialog.WindDialogListener() {
                                @Override
                                public void positiveClick(boolean isCheckboxNotShowAgainSelected, String itemSelected) {
                                    //Do nothing
                                }

                                @Override
                                public void negativeClick(boolean isCheckboxNotShowAgainSelected, String itemSelected) {
                                    // The negative button retries with the period stored in the
                                    // view model rather than mCurrentUsagesPeriod.
                                    Pair<Integer, UsagesPeriod> usagePeriodPair = mViewModel.getUsagesPeriod().getValue();
                                    if (usagePeriodPair != null && usagePeriodPair.second != null) {
                                        mViewModel.fetchUsagesGDP(mViewModel.getCurrentLine(), usagePeriodPair.second);
                                    }
                                }
                            });
                }
            }
        });
    }

    private void setupViews() {
        Log.d(TAG, "setupViews: " + mPeriodList.size());
        // Clearing first keeps repeated init calls from duplicating the tabs.
        mUsagesTabLayout.removeAllTabs();
        for (int i = 0; i < mPeriodList.size(); i++) {
            UsagesPeriod usagesPeriod = mPeriodList.get(i);
            TabLayout.Tab tab = mUsagesTabLayout.newTab();

            ViewGroup customView = (ViewGroup) LayoutInflater.from(getContext()).inflate(
                    R.layout.item_movement_tre_usage_period, mUsagesTabLayout, false);
            TextView period = customView.findViewById(R.id.item_title_period);
            View endDivider = customView.findViewById(R.id.usages_period_divider);

            // set last divider invisible
            if (i == mPeriodList.size() - 1)
                endDivider.setVisibility(View.INVISIBLE);

            tab.setTag(usagesPeriod);
            period.setText(usagesPeriod.getLabel());
            tab.setCustomView(customView);

            // Added with setSelected false, so no selection callback fires before setupListeners
            // attaches the listener.
            mUsagesTabLayout.addTab(tab, false);
        }

        Log.d(TAG, "setupViews: tabs = " + mUsagesTabLayout.getTabCount());
        // A new adapter is created on each init; its click listener is attached later in
        // setupListeners.
        usagesAdapter = new UsagesAdapter(getArchBaseActivity(), mViewModel);
        recyclerView.setAdapter(usagesAdapter);
    }

    private void sortListByCategoryType(List<LineTrafficItem> usageItemList) {
        Comparator<LineTrafficItem> compareById = (o1, o2) ->
                // java 7 method
                Integer.compare(o1.getTypeIndex(), o2.getTypeIndex());
        // Collections.sort is stable, so items with the same type index keep the order the server
        // sent them in.
        Collections.sort(usageItemList, compareById);
    }

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MovementsViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
    }

    @Override
    public boolean onBackPressed() {
        // Clearing the stored period makes the next visit start again from the first tab.
        mViewModel.clearUsagesPeriod();
        return super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movements_usage, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: currentPeriod = " + mCurrentUsagesPeriod);
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder().build());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses mViewModel, so the view model must already be bound at this point.
        buildUsagesPeriodList();
        findViews(view);
        // If the fragment is not yet visible, init is left to setUserVisibleHint.
        if (mIsFragmentVisible)
            init();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsFragmentVisible = isVisibleToUser;
        Log.d(TAG, "onViewCreated: isFragmentVisible" + mIsFragmentVisible);

        // The hint can arrive before the view exists; in that case only the flag is stored and
        // onViewCreated runs init.
        if (isVisibleToUser && getView() != null)
            init();
    }
}
