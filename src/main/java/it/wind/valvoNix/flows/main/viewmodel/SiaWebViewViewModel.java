package it.wind.valvoNix.flows.main.viewmodel;

import androidx.lifecycle.LiveData;

import g.a.a.r0.Resource;

/**
 * Contract for the screen's view model: an observable debit residual credit resource plus two
 * boxed Boolean flags.
 */
public interface SiaWebViewViewModel {
    LiveData<Resource<String>> getDebitResidualCredit();

    void fetchDebitResidualCredit(String string);

    Boolean isZeroCredit();

    Boolean isPreCurrentLine();
}
