/*
 * Serializable holder for one typed value, handed to FlowListener when a flow completes.
 */
package it.wind.valvoNix.arch;

import java.io.Serializable;

public interface FlowParam<T> extends Serializable {

    T getParam();

    void setParam(T object);
}
