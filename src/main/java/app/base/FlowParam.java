package app.base;

import java.io.Serializable;

/**
 * Interface used to pass a parameter back to the {@link FlowListener}
 */
public interface FlowParam<T> extends Serializable {

    /**
     * The param is Serializable, so the value must be serializable too for the param to serialize.
     */
    T getValue();

    void setValue(T value);
}
