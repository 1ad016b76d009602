/*
 * Stateless marker type; finding it inside a FlowParam starts the installment screen.
 */
package it.wind.valvoNix.flows.myline.installment.arch;

public class InstallmentFlowParam {

    public InstallmentFlowParam() {
    }
}
