package app.config2;

import app.base.FlowParam;

/**
 * The parameter handed to a flow when navigating to it (the G3 form of
 * it.wind.valvoNix.NavigationFlowParam); it can be passed where either flow-parameter type is
 * expected.
 */
public class SimpleValueHolder<T> implements FlowParam<T>, it.wind.valvoNix.arch.FlowParam<T> {

    private T value;

    public SimpleValueHolder(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public void setValue(T value) {
        this.value = value;
    }

    @Override
    public T getParam() {
        return value;
    }

    @Override
    public void setParam(T param) {
        this.value = param;
    }

    @Override
    public String toString() {
        return "SimpleValueHolder(" + value + ")";
    }
}
