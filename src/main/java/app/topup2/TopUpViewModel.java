package app.topup2;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.model2.Line;

import app.textkeys.DateTimeHelper;

import app.dashboard.state.DashboardStore;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import it.wind.valvoNix.androidmanager.AndroidManager;

import analytics2.AnalyticsHandler;

import billing.GdpMovementsInput;
import billing.RechargeHistory;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import app.topup4.TopUpArchiveItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * ViewModel for the top-up screens, including the recharge archive.
 */
public class TopUpViewModel extends BaseTopUpViewModel {

    /**
     * Extracts the list from a successful resource; a failure is handed to the error handling.
     */
    private List extractCreditCards(Context context, Resource2 resource) {
        // Loading and any state other than success, including a reported failure, map to null, so
        // observers see null until data arrives.
        if (resource instanceof Success) {
            return (List) resource.getData();
        } else if (resource instanceof Failure) {
            postError(context, resource);
        }
        return null;
    }
    public TopUpViewModel(@NonNull DashboardStore windManager,
                          @NonNull AndroidManager androidManager,
                          @NonNull AnalyticsHandler analyticsManager,
                          @NonNull RootCoordinator rootCoordinator) {
        super(windManager, androidManager, analyticsManager, rootCoordinator);
    }

    /**
     * @return start and end date: from the first day of the month five months back
     * to the last day of the current month
     */
    public Pair<String, String> getDateRange() {
        Calendar endCalendar = DateTimeHelper.getReferenceCalendar(getWindManager());
        // Cloning lets the start move while the end stays in the reference month. The start day is
        // set to 1 before the month goes back, because a day such as 31 in a shorter target month
        // would otherwise roll over into the month after.
        Calendar startCalendar = (Calendar) endCalendar.clone();
        // Set the first day of the transactions start date
        startCalendar.set(Calendar.DATE, startCalendar.getActualMinimum(
                Calendar.DAY_OF_MONTH));
        // Go back five months
        startCalendar.set(Calendar.MONTH, startCalendar.get(Calendar.MONTH) -
                5);
        // Set the last day of the transactions end date
        endCalendar.set(Calendar.DAY_OF_MONTH,
                endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String startDate = sdf.format(startCalendar.getTime());
        String endDate = sdf.format(endCalendar.getTime());
        // For a reference day in March, the lenient Calendar turns month 2 minus 5 into -3, which
        // is October of the year before. The range then runs from 1 October to 31 March, six whole
        // months.
        return new Pair<>(startDate, endDate);
    }

    /**
     * Requests the recharge transactions of the current line between the given dates.
     *
     * @param startDate from date, not null
     * @param endDate   until date, not null
     */
    public void requestTransactions(String startDate, String endDate) {
        // A current line is required, since the contract, line and customer ids all come from it.
        Line line = getCurrentLine();
        if (line == null) return;
        GdpMovementsInput input = new GdpMovementsInput();
        input.setContractId(line.getContractId());
        input.setLineId(line.getLineIdValue());
        input.setPage(1);
        input.setPaginationOffset("999999");
        input.setStartDate(startDate);
        input.setEndDate(endDate);
        input.setCustomerId(line.getCustomerIdValue());
        // Nothing is returned here; the request is handed to the store as its filter.
        getWindManager().setFilter(input);
    }

    /**
     * Retrieves the LiveData for the archive items.
     *
     * @param context used to report failures
     * @return empty MutableLiveData without a current line, else the mapped Resource2 list
     */
    @NonNull
    public LiveData<List<TopUpArchiveItem>> getCreditCardsLiveData(Context context) {
        Line line = getCurrentLine();
        // Without a current line the caller gets a fresh LiveData that never emits, and no load is
        // started.
        if (line == null) return new MutableLiveData<>();
        return Transformations.map(getWindManager().loadSubscriptionsList(), resource -> extractCreditCards(context, resource));
    }

    public void refresh() {
        getWindManager().unlockSim();
    }

    public LiveData<Resource2<RechargeHistory>> getTopUpResultLiveData() {
        return getWindManager().getTopUpHistory();
    }
}
