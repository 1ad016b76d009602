/*
 * One pager page showing the usage summary for the period held in the view model. It observes the
 * period LiveData and, when the period has a start date and the stored position matches this
 * page's adapterPosition (or none is set), requests usages for it. The response shows the
 * formatted amount and the category list, sorted by sort key when every item has one, or a
 * no-result message. Clicking a category opens its detail for the stored period.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import billing.TreUsage;
import billing.UsagesSummary;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesPeriod;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesTreAdapter;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.MovementsViewModel;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;
import it.wind.valvoNix.helpers.data.StringsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class UsagesResultFragment extends UsagesPagerFragment {

    private static final String TAG = UsagesResultFragment.class.getSimpleName();
    @Inject
    public MovementsViewModelFactory mViewModelFactory;
    private MovementsViewModel mViewModel;

    private UsagesTreAdapter mUsagesTreAdapter;

    private TextView mTreUsagesAmountTextView;
    private RecyclerView mTreUsagesRecyclerView;
    private TextView mTreUsagesNoResultTextView;

    /**
     * Qui possiamo decidere che dipendenze usare
     */
    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
    }

    @NonNull
    public static UsagesResultFragment getNewInstance() {
        // No arguments are set; the page position is given afterwards through setAdapterPosition,
        // and -1 means any position.
        UsagesResultFragment fragment = new UsagesResultFragment();
        return fragment;
    }

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MovementsViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.usages_result_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before setupViews and setListeners, which attach it to the RecyclerView and set
        // its click listener.
        mUsagesTreAdapter = new UsagesTreAdapter(getArchBaseActivity());
        findViews(view);
        setupViews();
        setListeners();
    }

    private void findViews(View view) {
        mTreUsagesAmountTextView = view.findViewById(R.id.movements_usages_amount);
        mTreUsagesRecyclerView = view.findViewById(R.id.movements_usages_category_recycler_view);
        mTreUsagesNoResultTextView = view.findViewById(R.id.movements_usages_no_result);
    }

    private boolean isSortableList(List<TreUsage> list) {
        for (TreUsage item : list) {
            // Any item with a null key makes the whole list keep its server order; an empty list
            // counts as sortable.
            if (item.getSortKey() == null) return false;
        }
        return true;

    }


    private void setListeners() {
        Log.d(TAG, "setListeners: " + mViewModel.getUsagesPeriod().getValue());


        // Tied to the view lifecycle, so the observer is removed when the view is destroyed and
        // registered again on the next onViewCreated.
        mViewModel.getUsagesPeriod().observe(getViewLifecycleOwner(), usagesPeriodWithPosition -> {

            int position = usagesPeriodWithPosition.first;
            UsagesPeriod usagesPeriod = usagesPeriodWithPosition.second;
            // TextUtils.isEmpty treats both null and "" as empty, so periods without a start date
            // are ignored.
            if (!TextUtils.isEmpty(usagesPeriod.getStartDate())) {

                // Example: the page at position 2 reacts only to pairs whose position is 2, while
                // a page left at -1 reacts to every position.
                if (adapterPosition == -1 || position == adapterPosition) {

                    // A new observer is registered on the returned LiveData for each period change
                    // that passes the checks above.
                    mViewModel.getTreUsages(getArchBaseActivity(), usagesPeriod).observe(getViewLifecycleOwner(), usageResponseResource -> {
                        if (usageResponseResource != null && usageResponseResource.getData() != null) {

                            UsagesSummary usageSummary = usageResponseResource.getData().getSummary();
                            if (usageSummary != null) {
                                Log.d(TAG, "onChange trafficTre: period " + usageSummary.getPeriodStart() + " " + usageSummary.getPeriodEnd());

                                mTreUsagesAmountTextView.setText(StringsHelper.formatAsNumber(usageSummary.getAmount()));

                                // With no usages, only the no-result text is shown and the adapter
                                // keeps whatever items it held before.
                                if (usageSummary.getUsages().size() > 0) {
                                    mUsagesTreAdapter.setItems(sortCategory(usageSummary.getUsages()));
                                    mTreUsagesNoResultTextView.setVisibility(View.GONE);
                                } else
                                    mTreUsagesNoResultTextView.setVisibility(View.VISIBLE);

                                mViewModel.clearTreUsagesLiveData(getViewLifecycleOwner());
                            }

                        } else {
                            // A null resource or null data empties the list and also hides the
                            // no-result text.
                            mUsagesTreAdapter.setItems(new ArrayList<>());
                            mTreUsagesNoResultTextView.setVisibility(View.GONE);
                        }
                    });
                }
            }

        });

        mUsagesTreAdapter.setTreUsageItemClickListener(treUsage -> {
            Pair<Integer, UsagesPeriod> usagesPeriodWithPosition = mViewModel.getUsagesPeriod().getValue();
            if (usagesPeriodWithPosition != null) {
                // Uses the period stored in the view model at click time; nothing happens if none
                // is stored.
                mViewModel.goToTreUsageDetail(treUsage, usagesPeriodWithPosition.second, "");
            }
        });
    }

    private void setupViews() {
        mTreUsagesRecyclerView.setLayoutManager(new LinearLayoutManager(getArchBaseActivity(), RecyclerView.VERTICAL, false));
        mTreUsagesRecyclerView.setAdapter(mUsagesTreAdapter);

    }

    private List<TreUsage> sortCategory(List<TreUsage> list) {
        // Sorts the list in place in ascending natural order of the sort keys and returns the same
        // list instance.
        if (isSortableList(list)) {
            Comparator<TreUsage> compareById = (o1, o2) -> o1.getSortKey().compareTo(o2.getSortKey());
            Collections.sort(list, compareById);
        }
        return list;
    }
}
