/*
 * Holds one LiveData of Resource2-wrapped DorviVoMetaData for observers to share. clear sets its
 * value to null, which observers receive like any update, and setValue must run on the main
 * thread.
 */
package app.wind.state;

import androidx.lifecycle.MutableLiveData;

import firebase.Resource2;
import dorvivo.DorviVoMetaData;

public final class WindStateHolder {

    @org.jetbrains.annotations.NotNull
    public final MutableLiveData<Resource2<DorviVoMetaData>> liveData = new MutableLiveData<>();

    public final void clear() {
        liveData.setValue(null);
    }

    @org.jetbrains.annotations.NotNull
    public final MutableLiveData<Resource2<DorviVoMetaData>> getLiveData() {
        return this.liveData;
    }
}
