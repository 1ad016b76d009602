package it.wind.valvoNix.flows.main.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import app.model2.Line;
import app.model2.Contract;
import it.wind.valvoNix.arch.NavigationViewModel;

public class UnfoldedViewModel extends NavigationViewModel {
    private static final String TAG = "UnfoldedViewModel";



    /**
     * Reuses the stored contract when it already belongs to the current line; otherwise it asks
     * the manager to refresh. Both branches return the manager's single LiveData, so only its
     * content differs. A null current line starts no fetch and returns whatever is stored.
     */
    private LiveData<Resource2<Contract>> loadUnfolded(boolean dashboard, boolean navigation, boolean async) {
        LiveData<Resource2<Contract>> unfolded;
        if (isUnfoldedForCurrentLineReady()) {
            unfolded = getUnfoldedLiveData();
        } else {
            fetchUnfolded(mWindManager.getCurrentLine().getValue(), dashboard, navigation, async);
            unfolded = getUnfoldedLiveData();
        }
        return unfolded;
    }

    /**
     * Same as loadUnfoldedSilently, except that navigation is passed as true.
     */
    public LiveData<Resource2<Contract>> loadUnfolded() {
        return loadUnfolded(false, true, true);
    }

    public LiveData<Resource2<Contract>> loadUnfoldedSilently() {
        return loadUnfolded(false, false, true);
    }

    /**
     * Emits the first Line on Success. On Failure it posts the error and emits null. It also emits
     * null for a Success with no data or for any other state. get(0) needs the list from getLines() to be
     * non-empty.
     */
    public LiveData<Line> getUnfoldedLine(Context context) {
        return Transformations.map(loadUnfolded(), resource -> {
            if (resource instanceof Success) {
                return resource.getData() != null ? resource.getData().getLines().get(0) : null;
            } else if (resource instanceof Failure) {
                postError(context, resource);
            }
            return null;
        });
    }

    public LiveData<Resource2<Contract>> getUnfoldedLiveData() {
        return mWindManager.getCurrentContractWithLineUnfoldedV2();
    }

    public void fetchUnfolded(Line line, boolean dashboard, boolean navigation, boolean async) {
        if (line != null)
            mWindManager.refreshContractWithLineUnfoldedV2(line, dashboard, navigation, async);
    }

    /**
     * Always requests a refresh for the current line with every flag false, even when data for
     * that line is already stored.
     */
    public void refreshUnfolded() {
        fetchUnfolded(mWindManager.getCurrentLine().getValue(), false, false,false);
    }

    /**
     * True only for a Success whose display number equals the current line id. Loading, failed or other-line
     * data counts as not ready.
     */
    public boolean isUnfoldedForCurrentLineReady() {
        LiveData<Resource2<Contract>> liveData = mWindManager.getCurrentContractWithLineUnfoldedV2();
        return liveData.getValue() != null && liveData.getValue() instanceof Success &&
                liveData.getValue().getData() != null &&
                liveData.getValue().getData().getDisplayNumber().equals(getCurrentLineId());
    }

    /**
     * Unlike isUnfoldedForCurrentLineReady, this does not check which line the data belongs to.
     */
    public boolean isUnfoldedReady() {
        LiveData<Resource2<Contract>> liveData = mWindManager.getCurrentContractWithLineUnfoldedV2();
        return liveData != null && liveData.getValue() != null && liveData.getValue() instanceof Success;
    }

    /**
     * A null line leaves the activated options unchanged.
     */
    public void setCurrentActivatedOptions(Line line) {
        if (line != null) {
            mWindManager.setActivatedOptions(line.getOptions());
        }
    }
}
