/*
 * Shares one MutableLiveData of Resource2<ContractsResponse> through both field and getter; clear
 * sets it to null, which observers receive, so it must run on the main thread.
 */
package app.state3;

import androidx.lifecycle.MutableLiveData;

import app.contracts.ContractsResponse;

import firebase.Resource2;

import org.jetbrains.annotations.NotNull;

public final class ResultHolder {
    @NotNull
    public final MutableLiveData<Resource2<ContractsResponse>> liveData = new MutableLiveData<>();

    public final void clear() {
        liveData.setValue(null);
    }

    @NotNull
    public final MutableLiveData<Resource2<ContractsResponse>> getLiveData() {
        return liveData;
    }
}
