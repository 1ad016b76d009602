package it.wind.valvoNix.flows.dashboard.dashboardflow.arch;

import g.a.a.w0.j.t;

/**
 * The option is stored as given, with no null check. startFlow passes it straight to the restart
 * detail screen.
 */
public class RestartFlowParam {

    private t mOption;

    /**
     * Instantiates a new Restart flow param.
     *
     * @param option the option
     */
    public RestartFlowParam(t option) {
        mOption = option;
    }

    /**
     * Gets option.
     *
     * @return the option
     */
    public t getOption() {
        return mOption;
    }

    /**
     * Sets option.
     *
     * @param option the option
     */
    public void setOption(t option) {
        mOption = option;
    }
}
