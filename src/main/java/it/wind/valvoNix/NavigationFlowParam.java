package it.wind.valvoNix;

import it.wind.valvoNix.arch.FlowParam;

/**
 * The parameter handed to a flow when the root coordinator switches to it.
 */
public class NavigationFlowParam<T> implements FlowParam<T> {

    private T param;

    public NavigationFlowParam(T param) {
        this.param = param;
    }

    @Override
    public T getParam() {
        return param;
    }

    @Override
    public void setParam(T param) {
        this.param = param;
    }

    @Override
    public String toString() {
        return "NavigationFlowParam(" + param + ")";
    }
}
