/*
 * Shows usage progress for one traffic group (national, roaming or international), chosen by the
 * fragment argument. onCreate reads the group, onViewCreated finds the views and observes that
 * group's summary LiveData, and each emission goes through fillUI. fillUI either shows the single
 * fixed-line widget (non-mobile with no summary, or with an unlimited first value) or stores the
 * summary and lets setGroupVisibility show the layout group matching the number of values. Click
 * listeners read mTariffPlan, which the contract observers refresh, so a tap can only open the
 * tariff plan after a contract has been observed.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget.TrafficFixedLineWidget;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget.TrafficProgressWidget;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.DashboardViewModel;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import app.model7.InsightSummaryGroup;
import app.model7.InsightSummaryValue;
import app.model2.Line;
import it.wind.valvoNix.windmanager.model.main.TariffPlan;
import billing.TrafficGroup;
import billing.TrafficProgress;
import app.contract2.ServiceType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TrafficFragment extends WindFragment {

    /**
     * Bundle key written by newInstance and read back by onCreate; both sides must use this same
     * key.
     */
    private static final String TRAFFIC_TYPE_VIEW = "TRAFFIC_TYPE_VIEW";
    private static final String LOG_TAG = "TrafficFragment";

    /**
     * Indexed by the number of summary values: entry 0 is the empty layout and entries 1 to 3 hold
     * that many widgets. It is kept parallel with mTrafficProgressWidgetList, so the same index
     * selects both a group and its widgets.
     */
    private List<Group> mWidgetsGroupList;
    private List<List<TrafficProgressWidget>> mTrafficProgressWidgetList;
    private TrafficFixedLineWidget mFixedLineTrafficProgressWidget;

    private TrafficGroup mTrafficGroup;
    private InsightSummaryGroup mInsightsSummaryGroup;
    /**
     * Written by the current-contract observers and read by the click listeners; it stays null
     * until a contract whose first line carries a plan is observed.
     */
    private TariffPlan mTariffPlan;

    /**
     * Set by TrafficFragment_MembersInjector; bindViewModel passes it to ViewModelProviders, so
     * injection has to happen before binding.
     */
    @Inject
    public DashboardViewModelFactory mViewModelFactory;
    public DashboardViewModel mViewModel;

    // ------------------------------------ Override methods -----------------------------------------------
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.widget_traffic, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews must run before resetView, because resetView iterates the group list that
        // findViews builds.
        findViews(view);
        resetView();

        LiveData<InsightSummaryGroup> liveData;
        // INTERNATIONAL shares the default branch, so any group without its own case falls back to
        // the international summary.
        switch (mTrafficGroup) {
            case NATIONAL:
                liveData = mViewModel.getNationalSummaryLiveData();
                break;
            case ROAMING:
                liveData = mViewModel.getRoamingSummaryLiveData();
                break;
            case INTERNATIONAL:
            default:
                liveData = mViewModel.getInternationalSummaryLiveData();
                break;
        }

        // The observer is bound to the view lifecycle, so it is dropped when the view is destroyed
        // and recreating the view does not add a duplicate.
        liveData.observe(getViewLifecycleOwner(),
                group -> {
                    fillUI(group);

                });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Line [] currentLine = {new Line()};
            // The group comes from the arguments set by newInstance.
            mTrafficGroup = (TrafficGroup) bundle.getSerializable(TRAFFIC_TYPE_VIEW);

            // Only the three known groups lead to a DashboardFragment.setMessage call; any other
            // value makes no call.
            if (mTrafficGroup  == TrafficGroup.NATIONAL) {
                DashboardFragment.setMessage("rs");
            } else if (mTrafficGroup  == TrafficGroup.ROAMING) {
                DashboardFragment.setMessage("rsITZ");
            } else if (mTrafficGroup  == TrafficGroup.INTERNATIONAL) {
                DashboardFragment.setMessage("rsNo");
            }
        }
    }

    /**
     * Callers should create the fragment here so that onCreate finds the group in its arguments.
     */
    public static TrafficFragment newInstance(@NonNull TrafficGroup trafficGroup) {
        TrafficFragment fragment = new TrafficFragment();
        Bundle args = new Bundle();
        args.putSerializable(TRAFFIC_TYPE_VIEW, trafficGroup);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void bindViewModel() {

        // The view model is scoped to this fragment and built through the injected factory.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory)
                                       .get(DashboardViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getDashboardFlowComponent().inject(this);
    }

    // ------------------------------------ Private methods -----------------------------------------------

    private void fillUI(@Nullable InsightSummaryGroup insightSummaryGroup) {
        // A non-mobile line with no summary shows the fixed-line widget as not depleted and skips
        // the progress groups.
        if (!mViewModel.isMobile() && insightSummaryGroup == null) {
            resetView();
            setupFixedLineWidget(false);
            return;
        } else if (!mViewModel.isMobile() && insightSummaryGroup != null) {
            List<InsightSummaryValue> insightSummaryValueList = insightSummaryGroup.getInsightSummaryValues();
            // Only the first value is checked. A non-mobile summary whose first value is unlimited
            // shows the fixed-line widget with isDepleted true, while an empty list falls through
            // to the normal groups.
            if (insightSummaryValueList.size() > 0 && insightSummaryValueList.get(0).isUnlimited()) {
                resetView();
                setupFixedLineWidget(true);
                return;
            }
        }

        // Fixed line: keep track of the current tariff plan
        if (!mViewModel.isMobile()) {
            // Removing earlier observers first keeps repeated fillUI calls from stacking contract
            // observers on this fragment.
            mViewModel.getCurrentContractLiveData().removeObservers(this);
            mViewModel.getCurrentContractLiveData().observe(this, contract -> {
                if (contract != null) {
                    // The plan comes only from the contract's first line. A null first line clears
                    // the plan, while a null contract keeps the previous value.
                    Line currentLine = contract.getLines().get(0);
                    if (currentLine != null) {
                        mTariffPlan = currentLine.getTariffPlan();
                    } else {
                        mTariffPlan = null;
                    }
                }

            });
        }

        // All groups are hidden first so that setGroupVisibility leaves only the one matching the
        // value count visible.
        resetView();
        mInsightsSummaryGroup = insightSummaryGroup;
        setGroupVisibility();
    }

    private void findViews(@NonNull View view) {
        mWidgetsGroupList = new ArrayList<>();
        mTrafficProgressWidgetList = new ArrayList<>();

        // Order matters: position i is the group shown when there are i summary values.
        mWidgetsGroupList.add(view.findViewById(R.id.widget_traffic_zeroth_group));
        mWidgetsGroupList.add(view.findViewById(R.id.widget_traffic_first_group));
        mWidgetsGroupList.add(view.findViewById(R.id.widget_traffic_second_group));
        mWidgetsGroupList.add(view.findViewById(R.id.widget_traffic_third_group));

        List<TrafficProgressWidget> trafficProgressWidgetList1 = new ArrayList<>();
        trafficProgressWidgetList1.add(view.findViewById(R.id.widget_traffic_progress_zeroth_group_widget));
        List<TrafficProgressWidget> trafficProgressWidgetList2 = new ArrayList<>();
        trafficProgressWidgetList2.add(view.findViewById(R.id.widget_traffic_progress_first_group_widget));
        List<TrafficProgressWidget> trafficProgressWidgetList3 = new ArrayList<>();
        trafficProgressWidgetList3.add(view.findViewById(R.id.widget_traffic_progress_first_of_second_group_widget));
        trafficProgressWidgetList3.add(view.findViewById(R.id.widget_traffic_progress_second_of_second_group_widget));
        // The third group's widgets are added as first, third, second, so insight positions 0, 1
        // and 2 map to those ids in that order.
        List<TrafficProgressWidget> trafficProgressWidgetList4 = new ArrayList<>();
        trafficProgressWidgetList4.add(view.findViewById(R.id.widget_traffic_progress_first_of_third_group_widget));
        trafficProgressWidgetList4.add(view.findViewById(R.id.widget_traffic_progress_third_of_third_group_widget));
        trafficProgressWidgetList4.add(view.findViewById(R.id.widget_traffic_progress_second_of_third_group_widget));

        mTrafficProgressWidgetList.add(trafficProgressWidgetList1);
        mTrafficProgressWidgetList.add(trafficProgressWidgetList2);
        mTrafficProgressWidgetList.add(trafficProgressWidgetList3);
        mTrafficProgressWidgetList.add(trafficProgressWidgetList4);

        mFixedLineTrafficProgressWidget = view.findViewById(R.id.widget_traffic_progress_fixed_line);
    }

    private void resetView() {
        for (Group group : mWidgetsGroupList) {
            group.setVisibility(View.GONE);
        }
    }

    private void setupTrafficWidget(@NonNull TrafficProgressWidget trafficProgressWidget,@Nullable InsightSummaryValue insightSummaryValue) {
        // Wraps the possibly null value together with the current traffic group; the mobile flag
        // comes from the view model.
        trafficProgressWidget.setValues(new TrafficProgress(insightSummaryValue, mTrafficGroup),
                                        false,
                                        mViewModel.isMobile(),
                                        false
        );
        trafficProgressWidget.setAddTrafficButtonListener((insight, trafficType) -> {
            mViewModel.trackDashboardAddClick();
            mViewModel.goToOffers(insight, trafficType);
        });
        // Tap routing works in order. A non-mobile line with a known plan opens the plan.
        // Otherwise a null or absent value opens offers. Otherwise the value's traffic type opens
        // its option insight, and a null type does nothing.
        trafficProgressWidget.setShowTariffPlanProgressListener(() -> {
            if (!mViewModel.isMobile() && mTariffPlan != null) {
                mViewModel.goToTariffPlan(mTariffPlan);
            } else if (insightSummaryValue == null || insightSummaryValue.isAbsent()) {
                mViewModel.goToOffers();
            } else {
                ServiceType trafficType = insightSummaryValue.getTrafficType();
                if (trafficType != null) {
                    mViewModel.showOptionInsight(trafficType, mTrafficGroup);
                }
            }
        });
    }

    private void setupFixedLineWidget(boolean isDepleted){

        // The tap does nothing until mTariffPlan is set. When the line is depleted, the tap opens
        // the DATA option insight instead of the plan.
        mFixedLineTrafficProgressWidget.setOnClickListener(view -> {
            if (mTariffPlan != null) {
                if (isDepleted) {
                    mViewModel.showOptionInsight(ServiceType.DATA, mTrafficGroup);
                } else {
                    mViewModel.goToTariffPlan(mTariffPlan);
                }
            }
        });
        mFixedLineTrafficProgressWidget.setVisibility(View.VISIBLE);

        mViewModel.getCurrentContractLiveData().removeObservers(this);
        mViewModel.getCurrentContractLiveData().observe(this, contract -> {
            if (contract != null) {
                Line currentLine = contract.getLines().get(0);
                if (currentLine != null) {
                    mTariffPlan = currentLine.getTariffPlan();
                } else {
                    mTariffPlan = null;
                }
                // The label is the plan name, or empty text when the first line has no plan.
                String text = mTariffPlan != null ? mTariffPlan.getName() : "";

                mFixedLineTrafficProgressWidget.setText(text);
            }
        });
    }

    private void setTrafficWidgetDimensions(@NonNull TrafficProgressWidget trafficProgressWidget) {

        // The screen width in pixels drives the progress scaling; for example, a display 1080
        // pixels wide passes 1080 to scaleProgress.
        DisplayMetrics metrics = new DisplayMetrics();
        //noinspection ConstantConditions
        getArchBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        trafficProgressWidget.scaleProgress(width);
        trafficProgressWidget.scaleText();

    }

    private void setGroupVisibility() {
        // The fixed-line widget is hidden here so that only a progress group shows; fillUI shows
        // it again through setupFixedLineWidget.
        mFixedLineTrafficProgressWidget.setVisibility(View.GONE);
        if(mInsightsSummaryGroup != null) {
            if (mTrafficGroup != null) {
                LoggerHelper.windLog(LOG_TAG,mTrafficGroup.toString());
            }
            LoggerHelper.windLog(LOG_TAG,mInsightsSummaryGroup.toString());
        } else {
            LoggerHelper.windLog(LOG_TAG,"insights summary group null");
        }

        // The value count selects both the group and the widget list. With four of each, counts 0
        // to 3 map directly: two values show group 2 and fill its two widgets.
        int nInsights = (mInsightsSummaryGroup != null) ? mInsightsSummaryGroup.getInsightSummaryValues().size() : 0;
        mWidgetsGroupList.get(nInsights).setVisibility(View.VISIBLE);
        // the empty group still shows a single widget
        int nWidgets = nInsights == 0 ? 1 : nInsights;

        // With no values, the single widget of group 0 gets a null value. Its tap listener routes
        // that to offers unless a fixed-line plan is known.
        for (int insightPosition = 0; insightPosition < nWidgets; insightPosition++) {

            InsightSummaryValue insightSummaryValue = null;
            if (mInsightsSummaryGroup != null && mInsightsSummaryGroup.getInsightSummaryValues().size()>0) {
                insightSummaryValue = mInsightsSummaryGroup.getInsightSummaryValues().get(insightPosition);
            }

            setupTrafficWidget(mTrafficProgressWidgetList.get(nInsights).get(insightPosition),
                                 insightSummaryValue);
            setTrafficWidgetDimensions(mTrafficProgressWidgetList.get(nInsights).get(insightPosition));
        }
    }

    public void goToDetail() {
        // Simulates a tap: on the fixed-line widget when it is shown, otherwise on a nested child
        // of each visible progress widget.
        if(mFixedLineTrafficProgressWidget.getVisibility() == View.VISIBLE) {
            mFixedLineTrafficProgressWidget.performClick();
        } else {
            if (mTrafficProgressWidgetList != null && mTrafficProgressWidgetList.size()>0) {
                for (List<TrafficProgressWidget> trafficProgressWidgetList : mTrafficProgressWidgetList) {
                    if (trafficProgressWidgetList != null && trafficProgressWidgetList.size() > 0) {
                        for (TrafficProgressWidget trafficProgressWidget : trafficProgressWidgetList) {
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
}
