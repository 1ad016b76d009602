package it.wind.valvoNix.flows.myline.selsanex_psd2.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.a.a.s0.q.ResidualCredit;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.adapter.AutoChargeCreditAdapter;
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.adapter.ResidualCreditExpandableListAdapter;
import it.wind.valvoNix.flows.myline.selsanex_psd2.viewmodel.MovementsViewModel;
import it.wind.valvoNix.flows.myline.selsanex_psd2.viewmodel.factory.MovementsViewModelFactory;
import firebase.Resource2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Residual Credit Fragment.
 * Un'altra area del Fragment mostra i dettagli del Residual Credit con un {@link ExpandableListView}.
 * Viene istanziato il {@link MovementsViewModel} con factory {@link MovementsViewModelFactory}.
 */
public class ResidualCreditFragment extends WindFragment {

    @Inject
    public MovementsViewModelFactory mViewModelFactory;

    private TextView mTotalCreditTextView;
    private ExpandableListView mExpandableResidualCreditDetails;
    private TextView mStandardCreditTextView;
    private TextView mExpiringCreditTextView;
    private View mStatusSeparator;
    private MovementsViewModel mViewModel;
    private RecyclerView mAutoChargeCreditList;
    private AutoChargeCreditAdapter mAutoChargeCreditAdapter;
    private ResidualCreditExpandableListAdapter mExpandableResidualCreditAdapter;

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movements_residual_credit, container, false);
    }

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MovementsViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        setupViews();
        setupListeners();
        setupObservers();
    }


    private void setupListeners() {

    }

    /**
     * Osserva il Residual Credit dal BE e poi fillView
     */
    private void setupObservers() {
        mViewModel.getResidualCredit(getArchBaseActivity()).observe(getViewLifecycleOwner(), resource -> fillView(resource));
    }

    /**
     * Fill view con i dati di residualCredit {@link ResidualCredit} incapsulati in una risorsa dal BE sotto forma di {@link Resource }
     * <ul>
     * <li>initCreditFields
     * <li>initExpandableElmeLinList
     * </ul>
     */
    private void fillView(@Nullable final Resource2<ResidualCredit> residualCredit) {
        // A null resource or missing data leaves every view as it was.
        if(residualCredit != null && residualCredit.f() != null) {
          final ResidualCredit autoChargeCreditList = residualCredit.f();
          initCreditFields(autoChargeCreditList);
          // j() must not be null. An empty list leaves the autotop-up list unfilled, and any
          // earlier content stays.
          boolean hasAutoCharge = autoChargeCreditList.j().size() > 0;
          if(hasAutoCharge)
              initExpandableElmeLinList(autoChargeCreditList);
        }
    }

    /**
     * Fill view credit fields con i dati ricevuti dal BE: credito totale, credito standard
     * e, se presenti, i crediti in scadenza
     */
    private void initCreditFields(@NonNull final ResidualCredit residualCredit) {
        final String mTotalCredit = residualCredit.m();
        final String nStandardCredit = residualCredit.n();
        mTotalCreditTextView.setText(mTotalCredit);
        mStandardCreditTextView.setText(nStandardCredit);
        // h() being null and h() being empty are treated alike: the expiring title, the list and
        // the separator are hidden. The non-empty branch makes the title, the list and the
        // separator visible.
        final boolean hasOfferCredit = residualCredit.h() != null && residualCredit.h().size() > 0;
        if(hasOfferCredit) {
            mExpiringCreditTextView.setVisibility(View.VISIBLE);
            mAutoChargeCreditList.setVisibility(View.VISIBLE);
            mStatusSeparator.setVisibility(View.VISIBLE);
            mAutoChargeCreditAdapter.setItems(residualCredit.h());
        } else {
            mExpiringCreditTextView.setVisibility(View.GONE);
            mAutoChargeCreditList.setVisibility(View.GONE);
            mStatusSeparator.setVisibility(View.GONE);
        }
    }

    /**
     * Fill <b>Elmelin</b> lista espandibile della risposta con i dati ricevuti dal BE
     */
    private void initExpandableElmeLinList(@NonNull final ResidualCredit residualCredit) {
        // There is a single group keyed by the localized title, and its only child is the whole
        // ResidualCredit. The list fixes the group order, and the map supplies the children.
        final List<String> keys = new ArrayList<>();
        keys.add(getResources().getString(R.string.movements_residual_credit_elmelin_details));
        final Map<String, List<ResidualCredit>> residualCreditList = new HashMap<>();
        final List<ResidualCredit> values = new ArrayList<>();
        values.add(residualCredit);
        residualCreditList.put(keys.get(0), values);
        mExpandableResidualCreditAdapter.swap(keys, residualCreditList);
    }

    /**
     * Set View Height con expand credit elmelin in base al <b>groupPosition</b>
     */
    private void setListViewHeight(final ExpandableListView listView,
                                   final int groupPosition) {
        // The adapter is set in setupViews, so it is non-null once this is reachable from the
        // click handler.
        final ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        int totalHeight = 0;
        int childRows = 0;
        // The width is EXACTLY the list's width, so rows wrap as they do on screen. The height is
        // UNSPECIFIED to get each row's natural height.
        final int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            final View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += groupItem.getMeasuredHeight();

            // This runs from the group click handler before the list toggles the clicked group, so
            // that group's state is taken as inverted. For the other groups, children are counted
            // when they are expanded now. For the clicked group, children are counted when it is
            // collapsed now. For example, if collapsed group 0 is clicked, its children are
            // counted.
            if (listView.isGroupExpanded(i) && i != groupPosition
                    || !listView.isGroupExpanded(i) && i == groupPosition) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    final View listItem = listAdapter.getChildView(i, j, false, null, listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

                    totalHeight += listItem.getMeasuredHeight();
                    childRows++;

                }
            }
        }

        final ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers are counted between all shown rows, groups and children: n rows give n-1
        // dividers. With 3 rows and 2 px dividers, 4 px is added.
        final int height = totalHeight + (listView.getDividerHeight() * (listAdapter.getGroupCount() + childRows - 1));
        // Heights under 10 px fall back to 200 px. This covers an unmeasured list with width 0,
        // and an empty adapter, where 0 groups with a 2 px divider gives -2.
        params.height =  height < 10 ? 200 : height;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * SetupViews {@link ExpandableListView} e {@link AutoChargeCreditAdapter}
     */
    private void setupViews() {
        mExpandableResidualCreditAdapter = new ResidualCreditExpandableListAdapter(getArchBaseActivity());
        mExpandableResidualCreditDetails.setAdapter(mExpandableResidualCreditAdapter);
        mExpandableResidualCreditDetails.setOnGroupClickListener((parent, v, groupPosition, id) -> {
           setListViewHeight(parent,  groupPosition);
           // Returning false lets the ExpandableListView still perform its own expand or collapse
           // after the height is set.
           return false;
        });
        mAutoChargeCreditAdapter = new AutoChargeCreditAdapter(getArchBaseActivity());
        mAutoChargeCreditList.setLayoutManager(new LinearLayoutManager(getArchBaseActivity(), RecyclerView.VERTICAL, false));
        mAutoChargeCreditList.setAdapter(mAutoChargeCreditAdapter);
    }

    /**
     * findViews
     */
    private void findViews(@NonNull final View view) {
        mExpandableResidualCreditDetails = view.findViewById(R.id.movements_residual_credit_details);
        mAutoChargeCreditList = view.findViewById(R.id.movement_autocharge_credit_list);
        mTotalCreditTextView = view.findViewById(R.id.movement_residual_credit_title_value);
        mExpiringCreditTextView = view.findViewById(R.id.movement_expiring_credit_title);
        mStandardCreditTextView = view.findViewById(R.id.movement_standard_credit_value);
        mStatusSeparator = view.findViewById(R.id.status_separator);
    }


}
