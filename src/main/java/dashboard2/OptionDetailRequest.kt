package dashboard2

import app.model7.Option
import it.wind.valvoNix.flows.dashboard.dashboardflow.arch.RestartFlowParam

/** Asks the dashboard to open the restart detail of an option (only its code and name need be set): the dashboard flow's RestartFlowParam. */
class OptionDetailRequest(option: Option) : RestartFlowParam(option)
