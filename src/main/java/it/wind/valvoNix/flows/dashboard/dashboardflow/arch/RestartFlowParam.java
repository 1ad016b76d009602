package it.wind.valvoNix.flows.dashboard.dashboardflow.arch;

import app.model7.Option;
/**
 * The option is stored as given, with no null check. startFlow passes it straight to the restart
 * detail screen.
 */
public class RestartFlowParam {

    private Option mOption;

    /**
     * Instantiates a new Restart flow param.
     *
     * @param option the option
     */
    public RestartFlowParam(Option option) {
        mOption = option;
    }

    /**
     * Gets option.
     *
     * @return the option
     */
    public Option getOption() {
        return mOption;
    }

    /**
     * Sets option.
     *
     * @param option the option
     */
    public void setOption(Option option) {
        mOption = option;
    }
}
