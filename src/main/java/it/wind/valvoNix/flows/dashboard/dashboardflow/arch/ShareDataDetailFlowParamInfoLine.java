/*
 * Implements FlowParam without adding any fields or methods, so it carries no data of its own.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.arch;

import it.wind.valvoNix.arch.FlowParam;

public class ShareDataDetailFlowParamInfoLine implements FlowParam
{

}
