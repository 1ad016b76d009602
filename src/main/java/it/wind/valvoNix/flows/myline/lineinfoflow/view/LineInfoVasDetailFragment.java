/*
 * Shows one VAS subscription taken from the view model's current-item LiveData, and lets the user
 * deactivate it. Each item emission fills the title, cost, status and text, and sets a new
 * deactivation click handler. A click asks the view model to deactivate that service id and
 * observes the result. A success shows a confirmation, a failure posts the error, and both
 * outcomes are tracked with a success flag.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import firebase.Success;
import it.wind.valvoNix.windmanager.model.dashboard.Status;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.LineInfoViewModel;
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.factory.LineInfoViewModelFactory;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import app.category.VasSubscription;

import javax.inject.Inject;

public class LineInfoVasDetailFragment extends WindFragment {
    private TextView mTitle;
    private TextView mStatus;
    private TextView mCost;
    private TextView mLongDescription;
    private TextView mDeactivetionButton;

    /**
     * Package-private and set in bindViewModel, through a store scoped to this fragment.
     */
    LineInfoViewModel mViewModel;

    @Inject
    public LineInfoViewModelFactory mViewModelFactory;

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getLineInfoFlowComponent().inject(this);
    }

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders
                .of(this, mViewModelFactory)
                .get(LineInfoViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_line_vas_info_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        setupObservers();
    }

    private void setupObservers() {
        // Every emission rebinds all the texts and replaces the click listener, so a click always
        // acts on the latest item.
        mViewModel.getVasCurrentItemLiveData().observe(getViewLifecycleOwner(), item -> {
            mTitle.setText(StringsHelper.fromHtml(item.getServiceDescription()));
            // The parts are joined with single spaces: for a cost "2" and a rate "7" this gives "2", the
            // euro string, "7", then the days string.
            mCost.setText(item.getCosto() + " " + getResources().getString(R.string.generic_euro) + " " + item.getRate() + " " + getResources().getString(R.string.line_info_vas_days));
            // Only two states are shown: a true status maps to ACTIVE, anything else to CEASED.
            mStatus.setText((item.getStatus() ? Status.ACTIVE : Status.CEASED).toLabel(getContext()));
            // The long-description view always shows the fixed deactivation text, not a text taken
            // from the item.
            mLongDescription.setText(getResources().getString(R.string.line_info_vas_deactivation));

            mDeactivetionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each click creates a new observation whose owner is the fragment itself, not
                    // the view lifecycle, so it stays live until the fragment is destroyed.
                    mViewModel.vasDeactivation(item.getServiceId()).observe(LineInfoVasDetailFragment.this, response -> {
                        boolean success;
                        // Any response that is not a Success counts as a failure and goes to postError.
                        if (response instanceof Success) {
                            success = true;
                            mViewModel.showVasDeactivation(getString(R.string.line_info_vas_deactivation_success));
                        } else {
                            mViewModel.postError(getContext(), response);
                            success = false;
                        }
                        // Tracking runs for both outcomes, and the success flag tells them apart.
                        mViewModel.trackVasDeactivation(item, success);
                    });
                }

            });
        });
    }

    private void findViews(@NonNull View view) {
        // Every id comes from fragment_line_vas_info_detail and is cached once, when the view is
        // created.
        mTitle = view.findViewById(R.id.line_info_vas_detail_name);
        mStatus = view.findViewById(R.id.line_info_vas_detail_status_value);
        mCost = view.findViewById(R.id.line_info_vas_cost_value);
        mLongDescription = view.findViewById(R.id.line_info_vas_detail_value);
        mDeactivetionButton = view.findViewById(R.id.line_info_vas_deactivation);
    }
}
