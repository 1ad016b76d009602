/*
 * Shows the residual credit for the current line: total and standard credit, a list of expiring
 * credits, and an expandable elmelin section. onViewCreated finds the views, attaches both
 * adapters, then observes the view model's residual credit. Each result with data goes through
 * fillView, which sets the text fields and shows or hides the expiring section, then fills the
 * elmelin adapter when auto-charge details exist. Clicking a group resizes the expandable list to
 * fit the rows that will be visible.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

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

import it.wind.valvoNix.windmanager.model.movements.ResidualCredit;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.AutoChargeCreditAdapter;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.ResidualCreditExpandableListAdapter;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.MovementsViewModel;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;
import app.api.model.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows the total and standard credit, the list of expiring credit, and an expandable elmelin
 * section for the residual credit.
 */
public class ResidualCreditFragment extends WindFragment {

    /**
     * Holds one group whose single child is the whole ResidualCredit result; see
     * initExpandableElmeLinList.
     */
    private ExpandableListView mExpandableResidualCreditDetails;
    private ResidualCreditExpandableListAdapter mExpandableResidualCreditAdapter;
    private MovementsViewModel mViewModel;
    @Inject
    public MovementsViewModelFactory mViewModelFactory;

    /**
     * Shows the expiring credits, not the auto-charge details.
     */
    private RecyclerView mAutoChargeCreditList;
    private AutoChargeCreditAdapter mAutoChargeCreditAdapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
        setupViews();
        setupListeners();
        setupObservers();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movements_residual_credit, container, false);
    }

    private void findViews(@NonNull View layout) {
        mExpandableResidualCreditDetails = layout.findViewById(R.id.movements_residual_credit_details);
        mAutoChargeCreditList = layout.findViewById(R.id.movement_autocharge_credit_list);
        mTotalCreditTextView = layout.findViewById(R.id.movement_residual_credit_title_value);
        mExpiringCreditTextView = layout.findViewById(R.id.movement_expiring_credit_title);
        mStandardCreditTextView = layout.findViewById(R.id.movement_standard_credit_value);
        mStatusSeparator = layout.findViewById(R.id.status_separator);
    }

    private void setupListeners() {

    }

    private void setupViews(){
        mExpandableResidualCreditAdapter = new ResidualCreditExpandableListAdapter(getArchBaseActivity());
        mExpandableResidualCreditDetails.setAdapter(mExpandableResidualCreditAdapter);
        // Returning false lets the list expand or collapse the group itself after this handler, so
        // the height is measured before the toggle and setListViewHeight counts the clicked group
        // as already toggled.
        mExpandableResidualCreditDetails.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            setListViewHeight(parent, groupPosition);
            return false;
        });

        mAutoChargeCreditAdapter = new AutoChargeCreditAdapter(getArchBaseActivity());
        mAutoChargeCreditList.setLayoutManager(new LinearLayoutManager(getArchBaseActivity(), LinearLayoutManager.VERTICAL, false));
        mAutoChargeCreditList.setAdapter(mAutoChargeCreditAdapter);
    }

    // Resizes the list to fit the groups plus the children that stay visible once the clicked group toggles.
    private void setListViewHeight(ExpandableListView parent, int group) {
        ExpandableListAdapter listAdapter = parent.getExpandableListAdapter();
        int totalHeight = 0;
        int childRows = 0;
        // Rows are measured at the list's exact width with unspecified height, so each reports its
        // natural height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            // Passing null as convertView asks the adapter for a new row rather than a recycled
            // one.
            View groupItem = listAdapter.getGroupView(i, false, null, parent);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += groupItem.getMeasuredHeight();
            // Counts children that will be visible after the toggle. With group A expanded and B
            // collapsed, clicking B counts both A's and B's children, while clicking A counts
            // neither.
            if (((parent.isGroupExpanded(i)) && (i!=group))
                    || ((!parent.isGroupExpanded(i)) && (i==group))) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null, parent);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                    totalHeight += listItem.getMeasuredHeight() ;
                    childRows++;
                }
            }
        }
        // The list's own params are changed in place, then set again and a layout requested so the
        // new height applies.
        ViewGroup.LayoutParams params = parent.getLayoutParams();
        // Dividers go between all shown rows, groups and children. For example, 3 rows of 50 with
        // a divider of 2 give 150 + 2 * 2 = 154. With no rows the divider term is negative, and
        // any result below 10 becomes 200.
        int height = totalHeight + (parent.getDividerHeight() * (listAdapter.getGroupCount() + childRows - 1));
        if (height < 10)
            height = 200;
        params.height = height;
        parent.setLayoutParams(params);
        parent.requestLayout();
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
    }

    /**
     * Needs mViewModelFactory from injectDependencies; the instance is separate from the pager
     * host's view model.
     */
    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MovementsViewModel.class);
    }

    private void setupObservers() {
        // The view is the lifecycle owner, so updates stop once the view is destroyed.
        mViewModel.getResidualCredit(getArchBaseActivity()).observe(getViewLifecycleOwner(), this::fillView);
    }

    private void fillView(@Nullable BaseModel<ResidualCredit> resource) {
        // Null results and results without data leave the screen as it is.
        if(resource == null || resource.getData() == null) return;

        ResidualCredit residualCredit = resource.getData();

        initCreditFields(residualCredit);

        // The elmelin section is filled only when there are automatic top-up details. Otherwise the adapter keeps
        // whatever it held before.
        if (residualCredit.getAutoChargeDetails().size() > 0) {
            initExpandableElmeLinList(residualCredit);
        }
    }

    /**
     * Found in findViews and updated by initCreditFields on each result.
     */
    private TextView mTotalCreditTextView;
    private TextView mExpiringCreditTextView;
    private TextView mStandardCreditTextView;
    private View mStatusSeparator;

    private void initCreditFields(ResidualCredit residualCredit) {
        // Both values are shown as the strings received, without formatting.
        String totalCredit = residualCredit.getTotalCredit();
        String standardCredit = residualCredit.getStandardCredit();

        mTotalCreditTextView.setText(totalCredit);
        mStandardCreditTextView.setText(standardCredit);

        // The expiring title and list are hidden when there are no expiring credits and shown
        // again when a later result has some.
        if (residualCredit.getExpiringCredits() != null && residualCredit.getExpiringCredits().size() > 0) {
            mExpiringCreditTextView.setVisibility(View.VISIBLE);
            mAutoChargeCreditList.setVisibility(View.VISIBLE);
            mStatusSeparator.setVisibility(View.VISIBLE);
            // The adapter gets new items only in this branch; when the section is hidden it keeps
            // the previous list.
            mAutoChargeCreditAdapter.setItems(residualCredit.getExpiringCredits());
        } else {
            mExpiringCreditTextView.setVisibility(View.GONE);
            mAutoChargeCreditList.setVisibility(View.GONE);
            mStatusSeparator.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one header titled from resources and maps that same string to a one-item list holding
     * the whole ResidualCredit, so header and child keys match; swap replaces whatever the adapter
     * held.
     */
    private void initExpandableElmeLinList(ResidualCredit residualCredit) {
        List<String> elmeLinHeader = new ArrayList<>();
        elmeLinHeader.add(getResources().getString(R.string.movements_residual_credit_elmelin_details));

        HashMap<String, List<ResidualCredit>> child = new HashMap<>();
        List<ResidualCredit> children = new ArrayList<>();
        children.add(residualCredit);
        child.put(elmeLinHeader.get(0), children);

        mExpandableResidualCreditAdapter.swap(elmeLinHeader, child);
    }

}
