/*
 * Declares a LiveData getter, a String-taking fetch and two boxed Boolean queries, which may
 * therefore return null.
 */
package it.wind.valvoNix.flows.main.viewmodel;

import androidx.lifecycle.LiveData;

import firebase.Resource2;

public interface SiaWebViewViewModel {
    LiveData<Resource2<String>> getDebitResidualCredit();

    void fetchDebitResidualCredit(String string);

    Boolean isZeroCredit();

    Boolean isPreCurrentLine();
}
