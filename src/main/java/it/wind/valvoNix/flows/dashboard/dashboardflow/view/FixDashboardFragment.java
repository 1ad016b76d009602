package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

/**
 * Dashboard of a fixed line. It is the mobile dashboard fed with the fixed line: the gauges show the
 * single unlimited allowance named after the tariff plan (DashboardViewModel.getFixLineSummaryValues)
 * and the credit header stays hidden, since a fixed line has no prepaid credit.
 */
public class FixDashboardFragment extends MobileDashboardFragment {
}
