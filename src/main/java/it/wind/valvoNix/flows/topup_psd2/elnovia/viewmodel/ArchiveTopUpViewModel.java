/*
 * Backs a recharge history screen by working through the ValvoNixManager passed up to
 * BaseTopUpViewModel, with no fields of its own. evaluateStartAndEndDate yields a start and end
 * date string, fetchRechargeHistory puts those dates with values from the current line into a
 * request and hands it to the manager. The manager's history LiveData is exposed either as-is
 * through getRechargeHistory or mapped to a list through getTopUpHistoryLiveData.
 * cleanRechargeHistory delegates clearing to the manager.
 */
package it.wind.valvoNix.flows.topup_psd2.elnovia.viewmodel;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import c.a.a.o0.l;
import c.a.a.o0.m;
import c.a.a.o0.n;
import c.a.a.s0.m.v;
import c.a.a.s0.q.x;
import c.a.a.s0.q.y;
import c.a.a.s0.y.p0;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.helpers.data.DateTimeHelper;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ArchiveTopUpViewModel extends BaseTopUpViewModel {

    public ArchiveTopUpViewModel(@NonNull ValvoNixManager windManager,
                                 @NonNull AndroidManager androidManager,
                                 @NonNull AnalyticsManager analyticsManager,
                                 @NonNull RootCoordinator rootCoordinator) {
        super(windManager,
                androidManager,
                analyticsManager,
                rootCoordinator);
    }

    public void cleanRechargeHistory() {
        mWindManager.clearTopupHistory();
    }

    public Pair<String, String> evaluateStartAndEndDate() {

        Calendar currantTimeStampCalendarStartDate = DateTimeHelper.retrieveCurrentTimeStamp(mWindManager);
        // The clone keeps the two calendars independent, so moving the start back does not move
        // the end.
        Calendar currentTimeStampCalendarEndDate = (Calendar) currantTimeStampCalendarStartDate.clone();

        // Setting day 1 before stepping back five months keeps the day valid in any month, so the
        // lenient Calendar only carries into the year: in March, month 2 minus 5 is -3, which
        // normalizes to October of the previous year, a six-month window counting the current
        // month.
        currantTimeStampCalendarStartDate.set(Calendar.DAY_OF_MONTH, currantTimeStampCalendarStartDate.getActualMinimum(Calendar.DAY_OF_MONTH));
        currantTimeStampCalendarStartDate.set(Calendar.MONTH, currantTimeStampCalendarStartDate.get(Calendar.MONTH) - 5);

        // getActualMaximum takes the current month's real length, for example 31 in March and 28
        // or 29 in February depending on the year.
        currentTimeStampCalendarEndDate.set(Calendar.DAY_OF_MONTH, currentTimeStampCalendarEndDate.getActualMaximum(Calendar.DAY_OF_MONTH));

        // Locale.US keeps the digits ASCII whatever the device locale; both dates come out as
        // yyyy-MM-dd.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        String startDate = sdf.format(currantTimeStampCalendarStartDate.getTime());
        String endDate = sdf.format(currentTimeStampCalendarEndDate.getTime());

        return new Pair<>(startDate, endDate);
    }

    public void fetchRechargeHistory(String startDate, String endDate) {

        // The current line is read once; its P() and e0() values, the fixed d and e values and the
        // two dates fill the request.
        v currentLine = mWindManager.getCurrentLine().getValue();

        x serviceQualityInput = new x();

        serviceQualityInput.a(currentLine.P());
        serviceQualityInput.c(currentLine.e0());
        serviceQualityInput.d("1");
        serviceQualityInput.e("999999");
        serviceQualityInput.g(startDate);
        serviceQualityInput.b(endDate);

        mWindManager.fetchTopupHistory(serviceQualityInput);
    }

    public LiveData<l<y>> getRechargeHistory() {
        return mWindManager.getTopupHistory();
    }

    @NonNull
    public LiveData<List<p0>> getTopUpHistoryLiveData(Context context) {

        // With no current line this returns a fresh MutableLiveData that never emits, so observers
        // get nothing instead of a mapped stream.
        if (getWindManager().getCurrentLine().getValue() == null) {
            return new MutableLiveData<>();
        }

        if (getWindManager().getCurrentLine().getValue() == null) {
            return new MutableLiveData<>();
        }

        // Transformations.map runs this lambda on the main thread for each source value only while
        // the result has an active observer, so postError fires only when someone is observing.
        return Transformations.map(getWindManager().getTopUpHistoryForContract(), response -> {

            // Only an n instance yields a list from b(); an m instance posts an error with the
            // given context and emits null, and any other value, null included, also emits null,
            // so observers must handle null.
            if (response instanceof n) {
                List<p0> topUpHistory = response.b();
                return topUpHistory;

            } else if (response instanceof m) {
                postError(context, response);
                return null;
            }

            return null;
        });
    }
}
