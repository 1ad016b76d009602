/*
 * View-side contract: show an optional message, refresh, and expose mutable LiveData that carries
 * a Resource2 of ContractsResponse for observers.
 */
package contract;

import androidx.lifecycle.MutableLiveData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import firebase.Resource2;

import app.contracts.ContractsResponse;

public interface ViewContract {
    void showMessage(@Nullable String error);
    void refresh();
    @NotNull MutableLiveData<Resource2<ContractsResponse>> getResultLiveData();
}
