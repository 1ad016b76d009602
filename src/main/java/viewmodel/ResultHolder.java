/*
 * Wraps one MutableLiveData holding a Resource2 of AppService. clear posts null through setValue,
 * so it must run on the main thread, and observers see a null update.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.serviceconfig.AppService;

import firebase.Resource2;

import org.jetbrains.annotations.NotNull;

final public class ResultHolder {

    @NotNull
    public final MutableLiveData<Resource2<AppService>> resultLiveData = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<Resource2<AppService>> getResultLiveData() {
        return this.resultLiveData;
    }

    public final void clear() {
        this.resultLiveData.setValue(null);
    }
}
