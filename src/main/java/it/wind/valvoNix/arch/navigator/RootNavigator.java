/*
 * Navigator whose two startFlow overloads do nothing, so only the inherited MainActivity check and
 * launch have any effect.
 */
package it.wind.valvoNix.arch.navigator;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.FlowParam;

public class RootNavigator extends BaseNavigator {

    @Override
    public void startFlow() {

    }

    @Override
    public void startFlow(@NonNull FlowParam params) {

    }
}
