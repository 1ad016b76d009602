/*
 * Presenter contract with load, clear and retry actions and two LiveData streams of Resource2
 * lists: alerts from getItemsLiveData and incidents from getOffersLiveData.
 */
package app.tied.presenter;

import androidx.lifecycle.MutableLiveData;

import app.incident.Incident;
import app.incident.IncidentAlert;

import firebase.Resource2;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ViewContract {
    void loadData();

    void clearState();

    void retry();

    @NotNull
    MutableLiveData<Resource2<List<IncidentAlert>>> getItemsLiveData();

    @NotNull
    MutableLiveData<Resource2<List<Incident>>> getOffersLiveData();

}
