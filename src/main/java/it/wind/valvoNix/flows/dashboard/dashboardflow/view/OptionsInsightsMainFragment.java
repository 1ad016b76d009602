/*
 * Hosts an options-insights screen inside the dashboard flow. It can take an e_2 item through its
 * arguments and, on first creation, adds a child OptionsInsightsFragment to the
 * dashboard_option_insight_layout container. On each resume it sets the header on the
 * DashboardViewModel. The view model comes from bindViewModel using the factory that
 * injectDependencies supplies. onResume and onDestroyView both read mViewModel, so bindViewModel
 * must have run before either of them.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import c.a.a.t0.s.y0;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.DashboardViewModel;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.dalvara.windmanager.model.lineinfo.e_2;

import javax.inject.Inject;

public class OptionsInsightsMainFragment extends WindFragment {

    private static final String TAG = "OptionsInsightsMainFrag";
    private static final String LINE_INFO_DETAIL_ITEM = "LINE_INFO_DETAIL_ITEM";

    /**
     * The platform recreates fragments through this no-argument constructor, so any input has to
     * travel in the arguments Bundle rather than through constructor parameters.
     */
    public OptionsInsightsMainFragment() { /* Required empty public constructor */ }

    @NonNull
    public static OptionsInsightsMainFragment newInstance() {
        // Without arguments mLineInfoDetailItem stays null, which makes onResume show the
        // line-number header.
        return new OptionsInsightsMainFragment();
    }

    @NonNull
    public static OptionsInsightsMainFragment newInstance(e_2 lineInfoDetailItem) {
        // The item is stored as a Serializable under LINE_INFO_DETAIL_ITEM, so it survives
        // recreation and is read back in onCreate.
        OptionsInsightsMainFragment fragment = new OptionsInsightsMainFragment();
        Bundle args = new Bundle();
        args.putSerializable(LINE_INFO_DETAIL_ITEM, lineInfoDetailItem);
        fragment.setArguments(args);
        return fragment;
    }

    // inject
    @Inject public DashboardViewModelFactory mViewModelFactory;

    /**
     * ViewModelProviders.of(this, ...) keys the view model to this fragment's own ViewModelStore,
     * and the factory is only asked to create one when the store has none yet.
     */
    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(DashboardViewModel.class);
    }

    /**
     * This fills mViewModelFactory, so it has to run before bindViewModel passes that factory to
     * ViewModelProviders.
     */
    @Override
    public void injectDependencies() { DaggerManager.getInstance().getDashboardFlowComponent().inject(this); }

    // viewmodel
    private DashboardViewModel mViewModel;

    /**
     * This holds the child fragment; after recreation it is looked up again in the child
     * FragmentManager instead of being built anew.
     */
    private OptionsInsightsFragment mOptionsInsightsFragment;

    /**
     * Null when the fragment was built without an item, and that choice decides which header
     * onResume sets.
     */
    private e_2 mLineInfoDetailItem;

    // Lifecycle
    @SuppressLint("WrongConstant")
    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // check starting arguments
        if (getArguments() != null) {
            // If the key is absent, getSerializable returns null and the fragment behaves as if
            // built by newInstance().
            mLineInfoDetailItem = (e_2) getArguments().getSerializable(LINE_INFO_DETAIL_ITEM);
        }

        // The child is added only when there is no saved state, because on recreation the child
        // FragmentManager restores the earlier child itself and adding again would stack a second
        // one.
        if (savedInstanceState == null) {
            mOptionsInsightsFragment = OptionsInsightsFragment.newInstance(y0.NONE, mLineInfoDetailItem);

            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.dashboard_option_insight_layout, mOptionsInsightsFragment);
            fragmentTransaction.commit();
        } else {
            // The restored child is found by container id; this gives null if no child was ever
            // added there.
            mOptionsInsightsFragment = (OptionsInsightsFragment) getChildFragmentManager()
                    .findFragmentById(R.id.dashboard_option_insight_layout);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_dashboard_option_insights_main, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs on every view teardown, not only on final destruction, so the reset happens
        // each time this screen's view goes away.
        mViewModel.resetWindayVisibilityForReturnInDashboard();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Example: newInstance() shows the line number and a back button with an empty label,
        // while newInstance(item) shows a back label from line_info_title and no line number;
        // running this on every resume puts the header back after returning from another screen.
        if (mLineInfoDetailItem == null) {
            mViewModel.setCurrentHeader(
                    new DalvaRaHeader.Builder()
                            .setShowLineNumberVisible()
                            .setShowBackVisible("")
                            .build()
            );
        } else {
            mViewModel.setCurrentHeader(
                    new DalvaRaHeader.Builder()
                            .setShowBackVisible(getString(R.string.line_info_title))
                            .build()
            );
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are found first, then set up, then observed, once for each created view.
        findViews(view);
        setupViews();
        setupObservers();
    }

    private void findViews(@NonNull View view) {
    }

    private void setupViews() {
    }

    private void setupObservers() {
    }
}
