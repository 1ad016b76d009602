package it.wind.valvoNix.flows.dashboard.dashboardflow.arch;

/**
 * The type Restart dashboard flow param.
 * This is used to recreate/refresh dashboard from the beginning
 */
public class RestartDashboardFlowParam {

    /**
     * Instantiates a new Restart dashboard flow param.
     */
    public RestartDashboardFlowParam() {}

}
