/*
 * Holds one process-wide Boolean LiveData, exposed both as a static field and through a getter
 * that returns that same object.
 */
package app.cyvivo;

import androidx.lifecycle.MutableLiveData;

import org.jetbrains.annotations.NotNull;

public final class LoadingHolder {
    @NotNull
    public static final MutableLiveData<Boolean> liveData = new MutableLiveData<>();

    @NotNull
    public static final MutableLiveData<Boolean> getLiveData() {
        return liveData;
    }
}
