/*
 * Flow parameter holding a single mutable enable flag;
 * NetworkQualityNavigator.startFlow(FlowParam) does not read it.
 */
package it.wind.valvoNix.flows.settings.networkqualityflow.arch.data;

import it.wind.valvoNix.arch.FlowParam;

public class NetworkFlowParam implements FlowParam {
    public boolean enable;

    public NetworkFlowParam(boolean enable) {
        this.enable = enable;
    }
}
