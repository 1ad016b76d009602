package contract;

import androidx.lifecycle.MutableLiveData;

import qo.d_2;
import qo.e_2;

import data.Resource;

import app.contracts.ContractsResponse;

/**
 * Screen contract for contract results and error messages.
 */
public interface ViewContract {
    void showMessage(@e_2 String error);
    void refresh();
    /**
     * Returns the mutable holder, so callers can post results into it as well as observe it.
     */
    @d_2 MutableLiveData<Resource<ContractsResponse>> getResultLiveData();
}
