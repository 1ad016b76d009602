/*
 * Shows the traffic summary for one group on the dashboard, either as a progress widget or as a
 * fixed-line widget. The r0 value from the arguments decides, in onViewCreated, which summary
 * LiveData of DashboardViewModel is observed. Each emission goes to fillUI, which chooses between
 * the two widgets, and setGroupVisibility gives the first entry to the progress widget. Clicks and
 * goToDetail route through the view model to offers, option insights or the tariff plan; the
 * tariff plan is kept up to date by observing the current contract.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import c.a.a.t0.j.l;
import c.a.a.t0.j.m;
import c.a.a.t0.j.r;
import c.a.a.t0.o.v;
import c.a.a.t0.s.r0;
import c.a.a.t0.s.v0;
import c.a.a.t0.s.y0;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget.TrafficFixedLineWidget;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget.TrafficProgressWidgetNewDash;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.DashboardViewModel;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;
import it.wind.valvoNix.helpers.debug.LoggerHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TrafficFragmentNewDash extends WindFragment {

    private static final String LOG_TAG = "TrafficFragment";
    private static final String TRAFFIC_TYPE_VIEW = "TRAFFIC_TYPE_VIEW";

    public TrafficFragmentNewDash() { /* Required empty public constructor */ }

    /**
     * The fragment must be created through this method, because onViewCreated switches on
     * mTrafficGroup and switching on a null value throws.
     */
    public static TrafficFragmentNewDash newInstance(@NonNull r0 trafficGroup) {
        TrafficFragmentNewDash newFragment = new TrafficFragmentNewDash();
        Bundle args = new Bundle();
        args.putSerializable(TRAFFIC_TYPE_VIEW, trafficGroup);
        newFragment.setArguments(args);
        return newFragment;
    }

    // inject
    @Inject public DashboardViewModelFactory mViewModelFactory;

    @Override
    protected void bindViewModel() {
        // The view model is keyed to this fragment's ViewModelStore, and the factory comes from
        // injectDependencies.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(DashboardViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getDashboardFlowComponent().inject(this);
    }

    // ViewModel
    public DashboardViewModel mViewModel;

    // models
    private boolean mFixedMonoBundle = false;
    /**
     * After fillUI this field and mInsightsSummaryGroup refer to the same object;
     * setGroupVisibility removes entries through this one and reads them through the other.
     */
    l mInsightsSummaryGroupFiltered;
    private l mInsightsSummaryGroup;
    private r0 mTrafficGroup;
    /**
     * This is set asynchronously by the current-contract observer and stays null until a contract
     * arrives; until then the click handlers skip the tariff-plan route.
     */
    private r mTariffPlan;

    // views
    private List<Group> mWidgetsGroupList;
    /**
     * Widgets are indexed as [row][position]; findViews builds one row holding one widget, which
     * matches limit = 1 in setGroupVisibility.
     */
    private List<List<TrafficProgressWidgetNewDash>> mTrafficProgressWidgetList;
    private TrafficFixedLineWidget mFixedLineTrafficProgressWidget;
    private boolean datiaTempo;

    // Lifecycle
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       DashboardFragment fr = (DashboardFragment) getParentFragment();
        if (getArguments() != null) {
            mTrafficGroup = (r0) getArguments().getSerializable(TRAFFIC_TYPE_VIEW);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.widget_traffic_new_dash, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
        // Every group stays hidden until the first summary is emitted.
        resetView();

        LiveData<l> trafficGroupLiveData;
        // NATIONAL and ROAMING each have their own LiveData; any other value falls through to the
        // international summary.
        switch (mTrafficGroup) {
            case NATIONAL:
                trafficGroupLiveData = mViewModel.getNationalSummaryLiveData();
                break;
            case ROAMING:
                trafficGroupLiveData = mViewModel.getRoamingSummaryLiveData();
                break;
            default:
                trafficGroupLiveData = mViewModel.getInternationalSummaryLiveData();
        }

        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so a recreated view does not get a second one.
        trafficGroupLiveData.observe(getViewLifecycleOwner(), insightsSummaryGroupFiltered -> {
            fillUI(insightsSummaryGroupFiltered);
        });
    }

    /**
     * Example: on a fixed line, a null summary shows the fixed-line widget with a click to the
     * tariff plan, and a single unlimited entry shows it with a click to option insights; every
     * other case goes on to the progress widget.
     */
    private void fillUI(@Nullable l insightsSummaryGroupFiltered) {
        // linea fissa senza dati
        if(!mViewModel.isMobile() && insightsSummaryGroupFiltered == null) { //dati non idonei
            resetView();
            setupFixedLineWidget(false);

            return;
        }

        // linea fissa con un solo bundle illimitato
        if(!mViewModel.isMobile() && insightsSummaryGroupFiltered != null) {
            List<m> insightsTrafficList = insightsSummaryGroupFiltered.b();
            // Example: one entry whose isUnlimited() is true takes this branch; two entries, or
            // one limited entry, go on below, and mFixedMonoBundle is still set to true.
            if(insightsTrafficList.size() == 1 && insightsTrafficList.get(0).isUnlimited()) {
                mFixedMonoBundle = true;
                resetView();
                setupFixedLineWidget(true);

                return;
            }

            mFixedMonoBundle = true;
        }

        //recupero il piano tariffario dal contratto corrente
        if (!mViewModel.isMobile()) {
            // Earlier observers are removed first so that each emission leaves one contract
            // observer instead of adding another; they are tied to the fragment's lifecycle rather
            // than the view's.
            mViewModel.getCurrentContractLiveData().removeObservers(this);
            mViewModel.getCurrentContractLiveData().observe(this, (currentContract) -> {
                if (currentContract != null) {
                    // The first element of d() is read and cast to v, so d() must hold at least
                    // one element.
                    v mBaseOffering = (v) currentContract.d().get(0);
                    mTariffPlan = mBaseOffering != null ? mBaseOffering.y0() : null;
                }
            });
        }

        resetView();
        // Both fields receive the same reference, so later removals and additions are seen through
        // either one.
        mInsightsSummaryGroupFiltered = insightsSummaryGroupFiltered;
        mInsightsSummaryGroup = insightsSummaryGroupFiltered;

        if(insightsSummaryGroupFiltered!=null
                && insightsSummaryGroupFiltered.b()!=null)
           for (m t:insightsSummaryGroupFiltered.b()){

               DashboardFragment fr = (DashboardFragment) getParentFragment();
               t.getTrafficType();
               }

        // This runs after the fields are set, because setGroupVisibility reads them instead of
        // taking parameters.
        setGroupVisibility();
    }

    // Widgets Management
    private void resetView() {
        // Only the groups are hidden here; setGroupVisibility hides the fixed-line widget
        // separately.
        for (Group widgetsGroup:mWidgetsGroupList) {
            widgetsGroup.setVisibility(View.GONE);
        }
    }

    private void setGroupVisibility() {
        mFixedLineTrafficProgressWidget.setVisibility(View.GONE);

        // Only the first limit entries get a widget, which matches the single widget built in
        // findViews.
        int limit = 1;
        List<m> insightsTrafficExtra = new ArrayList<>();
        boolean addExtra = false;

        // preparo lista utilizzabile con metodi collection
        if (mInsightsSummaryGroup != null) {
            // iterate over a copy: the filtered group may be the same list being modified
            for (m insightsTraffic: new ArrayList<>(mInsightsSummaryGroup.b())) {
                // OTHER entries are taken out before the widget is filled and appended again at
                // the end. Example: [OTHER, DATA] shows DATA, and the list ends as [DATA, OTHER].
                // If there are several OTHER entries, all are appended back in order.
                if (insightsTraffic.getTrafficType().equals(y0.OTHER)) {
                    List<m> insightsTrafficArrayFiltered = mInsightsSummaryGroupFiltered.b();
                    insightsTrafficArrayFiltered.remove(insightsTraffic);
                    // addExtra records that at least one entry was set aside and has to be
                    // appended once the widget is filled.
                    addExtra = true;

                    insightsTrafficExtra.add(insightsTraffic);
                }
            }

            if (mTrafficGroup != null) {
                LoggerHelper.windLog(LOG_TAG, mTrafficGroup.toString());
            }

            LoggerHelper.windLog(LOG_TAG, mInsightsSummaryGroup.toString());
        } else {
            LoggerHelper.windLog(LOG_TAG, "insights summary group null");
        }

        int trafficCount = mInsightsSummaryGroupFiltered !=null ? mInsightsSummaryGroupFiltered.b().size() : 0;

        // The first group is shown even when the summary is null; in that case the widget receives
        // a null entry.
        mWidgetsGroupList.get(0).setVisibility(View.VISIBLE);

        for (int i = 0; i < limit; i++) {
            m insightsTraffic = null;

            // The size check stops an empty list from throwing; the widget then receives null, and
            // its click leads to OFFERS.
            if (mInsightsSummaryGroup != null && mInsightsSummaryGroup.b().size() > i) {
                insightsTraffic = mInsightsSummaryGroup.b().get(i);
            }

            setupTrafficWidget(mTrafficProgressWidgetList.get(0).get(i), insightsTraffic);
        }

        // Set-aside entries are appended only after the widget has been bound, so they never take
        // a widget slot.
        if (insightsTrafficExtra != null && mInsightsSummaryGroup != null && addExtra) {
            mInsightsSummaryGroup.b().addAll(insightsTrafficExtra);
        }
    }

    /**
     * The click lambdas read mTariffPlan and mFixedMonoBundle when the click happens, not when
     * this method runs, so a contract that arrives later still counts.
     */
    private void setupTrafficWidget(@NonNull TrafficProgressWidgetNewDash trafficProgressWidget,
                                    @Nullable m insightsTraffic) {

        DashboardFragment fr = (DashboardFragment) getParentFragment();
        datiaTempo=true;
        trafficProgressWidget.setValues(new v0(insightsTraffic, mTrafficGroup,datiaTempo), false, mViewModel.isMobile(), false);

        trafficProgressWidget.setAddTrafficButtonListener((route, trafficType) -> {
            mViewModel.trackDashboardAddClick();
            mViewModel.goToOffersByDeepLink(route, trafficType);
        });

        trafficProgressWidget.setShowTariffPlanProgressListener(() -> {
            // Example: a fixed line with a known tariff plan and mFixedMonoBundle set goes to the
            // tariff plan; otherwise a non-null entry opens option insights, and a null entry goes
            // to OFFERS.
            if (!mViewModel.isMobile() && (mTariffPlan != null && mFixedMonoBundle)) {
                mViewModel.goToTariffPlan(mTariffPlan);
            } else {
                if (insightsTraffic != null) {
                    mViewModel.showOptionInsight();
                } else {
                    mViewModel.goTo(RootCoordinator.Route.OFFERS);
                }
            }
        });
    }

    /**
     * optionInsight is true only in the single-unlimited-bundle case; whichever value it has, the
     * click does nothing until mTariffPlan is known.
     */
    private void setupFixedLineWidget(boolean optionInsight) {
        mFixedLineTrafficProgressWidget.setOnClickListener(view -> {
            if (mTariffPlan != null) {
                if (optionInsight) {
                    mViewModel.showOptionInsight();
                } else {
                    mViewModel.goToTariffPlan(mTariffPlan);
                }
            }
        });

        mFixedLineTrafficProgressWidget.setVisibility(View.VISIBLE);

        // Removing earlier observers first keeps repeated calls from stacking contract observers
        // that each update the text.
        mViewModel.getCurrentContractLiveData().removeObservers(this);
        mViewModel.getCurrentContractLiveData().observe(this, (currentContract) -> {
            if (currentContract != null) {
                v mBaseOffering = (v) currentContract.d().get(0);
                mTariffPlan = mBaseOffering != null ? mBaseOffering.y0() : null;
                // The text is left blank when the first offering has no tariff plan.
                String mBaseOfferingName = mTariffPlan != null ? mTariffPlan.m0() : "";

                mFixedLineTrafficProgressWidget.setText(mBaseOfferingName);
            }
        });
    }

    private void findViews(@NonNull View view) {
        mWidgetsGroupList = new ArrayList<>();
        mTrafficProgressWidgetList = new ArrayList<>();

        // Each group's index here matches the row index in mTrafficProgressWidgetList, which
        // setGroupVisibility relies on when it shows group 0 and fills row 0.
        mWidgetsGroupList.add(view.findViewById(R.id.widget_traffic_zeroth_group_new));

        // widgets id
        List<TrafficProgressWidgetNewDash> widgetsList = new ArrayList<>();


        widgetsList.add(view.findViewById(R.id.widget_traffic_progress_zeroth_group_widget));
        mTrafficProgressWidgetList.add(widgetsList);

        mFixedLineTrafficProgressWidget = view.findViewById(R.id.widget_traffic_progress_fixed_line);
    }

    /**
     * If the fixed-line widget is visible, its click listener runs; otherwise the first visible
     * progress widget in each row gets a click on the second child of its first child.
     */
    public void goToDetail() {
        if (mFixedLineTrafficProgressWidget.getVisibility() == View.VISIBLE) {
            mFixedLineTrafficProgressWidget.performClick();
        } else {
            if (mTrafficProgressWidgetList != null && mTrafficProgressWidgetList.size() > 0) {
                for (List<TrafficProgressWidgetNewDash> widgetsList: mTrafficProgressWidgetList) {
                    if (widgetsList != null && widgetsList.size() > 0) {
                        for (TrafficProgressWidgetNewDash trafficProgressWidget : widgetsList) {
                            // break leaves only the inner loop, so each row can click at most one
                            // widget; with the single row built in findViews that means one click.
                            if (trafficProgressWidget != null && trafficProgressWidget.getVisibility() == View.VISIBLE) {
                                ((ViewGroup) trafficProgressWidget.getChildAt(0)).getChildAt(1).performClick();
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The display metrics are read through the hosting activity's WindowManager, and getMetrics
     * fills the passed DisplayMetrics in place.
     */
    private void setTrafficWidgetDimensions(@NonNull TrafficProgressWidgetNewDash widget) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = getArchBaseActivity().getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
    }
}
