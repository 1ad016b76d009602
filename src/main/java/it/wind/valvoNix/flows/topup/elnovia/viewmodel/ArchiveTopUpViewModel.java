/*
 * Supplies the top-up history screen with data through the wind manager inherited from
 * BaseTopUpViewModel. evaluateStartAndEndDate builds a default yyyy-MM-dd range, and
 * fetchRechargeHistory sends a request for the current line over a given range. getRechargeHistory
 * exposes the manager's history LiveData, and cleanRechargeHistory clears it.
 * getTopUpHistoryLiveData maps the contract history into a list of TopUpArchiveItem, posting
 * failures through postError.
 */
package it.wind.valvoNix.flows.topup.elnovia.viewmodel;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import firebase.Resource2;
import firebase.Failure;
import firebase.Success;
import app.topup4.TopUpArchiveItem;
import app.model2.Line;
import billing.GdpMovementsInput;
import billing.RechargeHistory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.helpers.data.DateTimeHelper;
import it.wind.valvoNix.managers.ValvoNixManager;
import it.wind.valvoNix.windmanager.data.WindResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ArchiveTopUpViewModel extends BaseTopUpViewModel {


    public ArchiveTopUpViewModel(@NonNull ValvoNixManager valvoNixManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        super(valvoNixManager, androidManager, analyticsManager, rootCoordinator);
    }


    public void fetchRechargeHistory(String fromDate, String toDate) {
        // The current line supplies the contract, line and customer ids, so a line must be set
        // before this is called.
        Line line = mWindManager.getCurrentLine().getValue();

        GdpMovementsInput topUpHistoryRequest = new GdpMovementsInput();
        topUpHistoryRequest.setContractId(line.getContractId());
        topUpHistoryRequest.setLineId(line.getId());
        // A single request for page 1; no later pages are requested here.
        topUpHistoryRequest.setPage(1);
        topUpHistoryRequest.setPaginationOffset("999999");
        topUpHistoryRequest.setStartDate(fromDate);
        topUpHistoryRequest.setEndDate(toDate);
        topUpHistoryRequest.setCustomerId(line.getCustomerId());

        mWindManager.fetchTopupHistory(topUpHistoryRequest);
    }


    public Pair<String, String> evaluateStartAndEndDate() {
        // Start Date e End Date sono quelle di Default:
        // -> Start Date = primo giorno del mese di 5 mesi precedenti
        // -> End Date = ultimo giorno del mese corrente
        Calendar now = DateTimeHelper.retrieveCurrentTimeStamp(mWindManager);
        // A clone, so moving finalDate back leaves now untouched for the end date.
        Calendar finalDate = (Calendar) now.clone();
        // Day 1 is set before the month moves, so the shift never lands on a day the target month
        // lacks.
        finalDate.set(Calendar.DAY_OF_MONTH, finalDate.getActualMinimum(Calendar.DAY_OF_MONTH));
        // The default lenient Calendar carries a negative month into the previous year: month
        // index 2 minus 5 gives -3, which becomes index 9 a year earlier.
        finalDate.set(Calendar.MONTH, finalDate.get(Calendar.MONTH) - 5);

        // getActualMaximum follows the month's real length, giving 28, 29, 30 or 31.
        now.set(Calendar.DAY_OF_MONTH, now.getActualMaximum(Calendar.DAY_OF_MONTH));

        // Locale.US keeps the digits ASCII whatever the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        String mInitialStartDate = sdf.format(finalDate.getTime());
        String mInitialEndDate = sdf.format(now.getTime());

        Pair<String, String> startEndDate = new Pair<>(mInitialStartDate, mInitialEndDate);

        return startEndDate;
    }


    public LiveData<Resource2<RechargeHistory>> getRechargeHistory() {
        return mWindManager.getTopupHistory();
    }


    public void cleanRechargeHistory() {
        mWindManager.clearTopupHistory();
    }


    @NonNull
    public LiveData<List<TopUpArchiveItem>> getTopUpHistoryLiveData(final Context context) {
        // With no current line, a MutableLiveData with no value is returned, so its observers
        // receive nothing.
        if (getWindManager().getCurrentLine().getValue() != null
                && getWindManager().getCurrentLine().getValue() != null) {
            // Transformations.map runs the mapping only while the result has an active observer,
            // so postError fires only then.
            return Transformations.map(WindResponse.<List<TopUpArchiveItem>, List<TopUpArchiveItem>>asResource2(getWindManager().getTopUpHistoryForContract()), resource -> {
                // Success with a payload emits that payload. Failure reports through postError and emits null.
                // Any other resource emits null.
                if (resource instanceof Success)
                    if (resource.getData() != null) return resource.getData();
                    else return null;
                else {
                    if (resource instanceof Failure)
                        postError(context, resource);
                }
                return null;
            });
        } else
            return new MutableLiveData<>();

    }
}
