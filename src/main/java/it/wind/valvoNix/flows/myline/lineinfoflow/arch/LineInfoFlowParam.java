/*
 * Holds no data. Only its class is checked when LineInfoNavigator starts the flow.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.arch;

public class LineInfoFlowParam {
}
