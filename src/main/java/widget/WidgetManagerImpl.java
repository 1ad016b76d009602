/*
 * Keeps each widget's state in three places: a stored line and model in the widget cache, a
 * LiveData per widget id, and a cached model in the repository. A caller first gets the widget's
 * LiveData through getWidgetModelLiveData, which registers it, and then calls refreshWidget. The
 * refresh picks the line to show, copies its contract status onto it, and answers from the
 * repository cache or starts loadWidgetFromServer, whose WidgetFetchCallback writes the result
 * back. The helpers further down turn byte, second and credit values into display figures for that
 * callback. The repository and dashboard store are injected in the constructor, and getInstance
 * keeps one shared instance.
 */
package widget;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.Pair;

import app.dashboard.state.DashboardStore;

import app.di2.DaggerManager;

import app.model2.Contract;
import app.model2.Line;
import app.model2.UserProfile2;
import app.model2.WindSession;

import widget2.WidgetRepository;
import app.widget.storage.SharedPrefsWidgetCache;
import app.widget.storage.WidgetCache;

import app.contract2.ServiceType;

import firebase.ErrorDetail2;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;
import it.wind.valvoNix.widget.manager.model.OptionsMetaData;
import it.wind.valvoNix.widget.manager.model.WidgetModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import app.model7.InsightSummaryGroup;
import app.model7.InsightSummaryValue;

/**
 * Widget Manager implementation
 */
public class WidgetManagerImpl implements WidgetManager {
    public static final String TAG = "WidgetManagerImpl";
    /**
     * Repository used for the customer profile, the per-widget cached model (get2 and put) and the
     * server request; set by injection.
     */
    @Inject
    public WidgetRepository mService;
    /**
     * Context given at construction; used for string resources.
     */
    public Context context;
    public Map<String, MutableLiveData<Resource2<List<Line>>>> linesLiveData;
    /**
     * One LiveData per widget id, created by getWidgetModelLiveData and removed by delete; an
     * entry must exist for refreshWidget and WidgetFetchCallback to emit results for that widget.
     */
    public Map<String, MutableLiveData<Resource2<WidgetModel>>> widgetLiveDatas;
    /**
     * Per-widget store, obtained from SharedPrefsWidgetCache, holding the chosen line and the last
     * saved model.
     */
    public WidgetCache widgetStorage;
    /**
     * A single message shared by all widgets; WidgetFetchCallback.onFailure overwrites it on each
     * failure and reads it back into its Failure values.
     */
    public String errorMessage;

    /**
     * Binary multiples: BYTES_PER_MB is 1048576 and BYTES_PER_GB is 1073741824 bytes.
     */
    public static final long BYTES_PER_KB = 1024;
    public static final long BYTES_PER_MB = 1024 * BYTES_PER_KB;
    public static final long BYTES_PER_GB = 1024 * BYTES_PER_MB;

    /**
     * User-facing messages carried in ErrorDetail2 failures: MESSAGE_CONFIGURE_WIDGET goes with
     * code "-2" and MESSAGE_LOGIN_REQUIRED with "-1", while the two line messages below go with
     * "-101" and "-102".
     */
    public static final String MESSAGE_CONFIGURE_WIDGET = "Tocca qui per configurare il Widget";
    public static final String MESSAGE_LOGIN_REQUIRED = "Accedi all'app per poter utilizzare il widget";
    public final static String MESSAGE_ACCESS_APP = "Tocca qui per accedere all app e configurare il Widget";
    public final static String MESSAGE_LINE_INACTIVE = "La tua linea non è più attiva: Accedi all’App per visualizzare ulteriori informazioni.";
    public final static String MESSAGE_LINE_SUSPENDED = "La tua linea è sospesa. Accedi all’App per ulteriori informazioni o per chiedere supporto a WILL.";


    /**
     * Shared instance, set on the first getInstance call.
     */
    public static WidgetManager instance;

    /**
     * Dashboard store that supplies the current session, saves the user and refreshes the token;
     * set by injection.
     */
    @Inject
    public DashboardStore valvoNixManager;

    public WidgetManagerImpl(@NonNull Context context) {
        this.context = context;
        linesLiveData = new HashMap<>();
        widgetLiveDatas = new HashMap<>();
        widgetStorage = SharedPrefsWidgetCache.getInstance(context);
        // mService and valvoNixManager stay null until this injection runs, so nothing that uses
        // them may be called earlier in the constructor.
        DaggerManager.getInstance().getSessionComponentHolder().injectSettingsTarget(this);
    }

    @Override
    public WindSession getUserSession() {
        // loadWidgetFromServer treats a null session or an empty token from here as logged out.
        return valvoNixManager.getCurrentUser();
    }

    @NonNull
    public static WidgetManager getInstance(@NonNull Context context) {
        // Only the first call's context is kept; later calls get the same instance whatever
        // context they pass.
        if (instance == null) {
            instance = new WidgetManagerImpl(context);
        }

        return instance;
    }

    @Override
    public UserProfile2 getCustomer() { return mService.getUpdateToken(); }

    @Override
    public void saveLine(@NonNull Line line, @NonNull String appWidgetId) {
        // refreshWidget reads this back through getCurrentLine; WidgetFetchCallback also calls
        // this when a token refresh returns a newer copy of the line.
        widgetStorage.saveCurrentLine(line, appWidgetId);
    }

    @Nullable
    @Override
    public WidgetModel getWidgetModel(@NonNull String appWidgetId) {
        return widgetStorage.getWidgetModel(appWidgetId);
    }

    @Override
    @NonNull
    public LiveData<Resource2<WidgetModel>> getWidgetModelLiveData(@NonNull String appWidgetId) {
        // Each call re-emits the stored model, possibly null, as a Success and registers the
        // LiveData if it is missing; registration lets later refreshes emit, so this must run
        // before refreshWidget for the widget to get results.
        final WidgetModel widgetModel = getWidgetModel(appWidgetId);
        MutableLiveData<Resource2<WidgetModel>> widgetModelMutableLiveData = widgetLiveDatas.get(appWidgetId);
        if (widgetModelMutableLiveData == null) {
            widgetModelMutableLiveData = new MutableLiveData<>();
            widgetLiveDatas.put(appWidgetId, widgetModelMutableLiveData);
        }
        widgetModelMutableLiveData.setValue(new Success<>(widgetModel));

        return widgetModelMutableLiveData;
    }

    @Override
    public void refreshWidget(@NonNull String appWidgetId) {
        // Null when getWidgetModelLiveData has not run for this id or delete removed it; then
        // nothing is emitted and no server request is made.
        MutableLiveData<Resource2<WidgetModel>> widgetModelMutableLiveData = widgetLiveDatas.get(appWidgetId);
        Line line = widgetStorage.getCurrentLine(appWidgetId);

        // No usable saved line: if the widget is registered, emit a Failure with an empty message
        // and code "-1".
        if (line == null || TextUtils.isEmpty(line.getLineIdValue())) {
            if (widgetLiveDatas.get(appWidgetId) != null) {
                if (widgetModelMutableLiveData != null)
                    widgetModelMutableLiveData.setValue(new Failure<>(new ErrorDetail2("", "0", "-1")));
                return;
            }
        } else {
            boolean containstSaved = false;
            // The saved line is looked up by line id across every contract of the profile.
            UserProfile2 customer = getCustomer();
            if (null != customer && customer.getContracts() != null) {
                for (Contract contract1 : customer.getContracts()) {
                    for (Line line1 : contract1.getLines()) {
                        if (line1.getLineIdValue().equals(line.getLineIdValue())) {
                            containstSaved = true;
                        }
                    }
                }

                if (!containstSaved) {
                    // Saved line not found: with more than one contract and more than one line in
                    // the first, the user must choose again, so the configure message with code
                    // "-2" is emitted. Otherwise the first line of the first contract is adopted
                    // and saved; for example one contract with lines A and B gives A, as do two
                    // contracts whose first holds only A.
                    if (customer.getContracts().size() > 1 &&
                            customer.getContracts()
                                    .get(0)
                                    .getLines()
                                    .size() > 1) {
                        if (widgetModelMutableLiveData != null)
                            widgetModelMutableLiveData.setValue(new Failure<>(new ErrorDetail2(MESSAGE_CONFIGURE_WIDGET, "0", "-2")));
                        return;
                    } else if (!customer.getContracts().isEmpty() &&
                            !customer.getContracts().get(0).getLines().isEmpty()) {
                        saveLine(customer.getContracts().get(0).getLines().get(0), appWidgetId);
                        line = customer.getContracts().get(0).getLines().get(0);
                    }
                }
            }
        }
        if (line != null) {
            UserProfile2 customer = getCustomer();
            if (null != customer && customer.getContracts() != null) {
                Contract s = customer.findContract(line, line.getStrIntegrationStack());

                if (s != null) {

                    String s1 = s.getStatus();

                    // Matching is case-insensitive and at most one flag ends up true, e.g.
                    // "suspended" sets only suspended; loadWidgetFromServer reads these flags, so
                    // this must run before it.
                    if (s1 != null) {
                        line.setInActivation(s1.equalsIgnoreCase("IN_ACTIVATION"));

                        line.setSuspended(s1.equalsIgnoreCase("SUSPENDED"));

                        line.setCeased(s1.equalsIgnoreCase("CEASED"));
                    }
                }
            }

            // A cached model for this line and widget is used before asking the server
            if (mService.get2(line.getLineIdValue() + line.getContractId() + "_Unfolded_" + appWidgetId, WidgetModel.class) != null) {
                // The same key WidgetFetchCallback.onSuccess writes: line id, contract id,
                // "_Unfolded_" and widget id.
                WidgetModel widgetModel = (WidgetModel) mService.get2(line.getLineIdValue() + line.getContractId()+"_Unfolded_" + appWidgetId, WidgetModel.class);
                if (widgetModelMutableLiveData != null)
                    widgetModelMutableLiveData.setValue(new Success(widgetModel));
            } else if (widgetModelMutableLiveData != null) {
                        // isConflict false marks a first attempt, which allows one retry after a
                        // 409.
                        loadWidgetFromServer(line, line.getStrIntegrationStack(), appWidgetId, widgetModelMutableLiveData, false);
            }
        }
    }

    @Override
    public void delete(@org.jetbrains.annotations.NotNull String appWidgetId) {
        // After removal, WidgetFetchCallback drops failures and neither caches nor emits successes
        // for this id, though onSuccess still saves the model to storage.
        linesLiveData.remove(appWidgetId);
        widgetLiveDatas.remove(appWidgetId);
    }

    // Fills the data, SMS, voice and time values of a summary group into the metadata
    public final void fillOptionsMetaData(
            @NonNull final InsightSummaryGroup insightSummaryGroup,
            @NonNull final OptionsMetaData optionsMetaData) {
        for (InsightSummaryValue insightSummaryValue : insightSummaryGroup.getInsightSummaryValues()) {
            if (insightSummaryValue.getType() != null && insightSummaryValue.getType().equals(ServiceType.DATA)) {
                optionsMetaData.setDataUnlimited(insightSummaryValue.isUnlimited());
                // Data is shown in GB unless it rounds below 1.00 GB at two places, and then in
                // MB: 536870912 bytes is 0.5 GB, so 512.0 MB is stored, while 1070000000 bytes
                // rounds to 1.00 and stays 0.99652 GB; getDataUnit applies the same test.
                double optionsMetaDataData = roundDecimal(toGigabytes(insightSummaryValue.getAvailable()), 5);
                if (roundDecimal(toGigabytes(insightSummaryValue.getAvailable()), 2) < 1) {
                    optionsMetaDataData = roundDecimal(toMegabytes(insightSummaryValue.getAvailable()), 5);
                }
                optionsMetaData.setDataAvailable(optionsMetaDataData);
                // The total is stored as received, while the available amount is converted.
                optionsMetaData.setDataTotal(insightSummaryValue.getTotal());
                optionsMetaData.setDataPercent(getPercent(insightSummaryValue.getAvailable(), insightSummaryValue.getTotal()));
                optionsMetaData.setDataUnit(getDataUnit(insightSummaryValue.getAvailable()));
            } else if (insightSummaryValue.getType() != null && insightSummaryValue.getType().equals(ServiceType.SMS)) {
                optionsMetaData.setSmsUnlimited(insightSummaryValue.isUnlimited());
                optionsMetaData.setSmsAvailable(insightSummaryValue.getAvailable());
                optionsMetaData.setSmsTotal(insightSummaryValue.getTotal());
                optionsMetaData.setSmsPercent(getPercent(insightSummaryValue.getAvailable(), insightSummaryValue.getTotal()));
            } else if (insightSummaryValue.getType() != null && insightSummaryValue.getType().equals(ServiceType.VOICE)) {
                optionsMetaData.setVoiceUnlimited(insightSummaryValue.isUnlimited());
                // Voice available is divided by 60 with integer division, e.g. 150 becomes 2; the
                // total is kept as received.
                optionsMetaData.setVoiceAvailable((insightSummaryValue.getAvailable() / 60));
                optionsMetaData.setVoiceTotal(insightSummaryValue.getTotal());
                optionsMetaData.setVoicePercent(getPercent(insightSummaryValue.getAvailable(), insightSummaryValue.getTotal()));
            } else if (insightSummaryValue.getType() != null && insightSummaryValue.getType().equals(ServiceType.TIME)) {
                // TIME entries fill the data fields: e.g. 5400 available becomes (HOURS, 1), so
                // data available is 1 with the singular hour label.
                optionsMetaData.setDataUnlimited(insightSummaryValue.isUnlimited());
                Pair<OptionsMetaData.TimeMeasure, Integer> timeMeasure = toTimeMeasure(insightSummaryValue.getAvailable());
                optionsMetaData.setDataAvailable(timeMeasure.getSecond());
                optionsMetaData.setDataTotal(insightSummaryValue.getTotal());
                optionsMetaData.setDataPercent(getPercent(insightSummaryValue.getAvailable(), insightSummaryValue.getTotal()));
                optionsMetaData.setDataUnit(getTimeUnitLabel(timeMeasure.getFirst(), timeMeasure.getSecond()));
            }
        }
    }

    public final void loadWidgetFromServer(
            final Line selectLine, final String stack,
            final String appWidgetId, final MutableLiveData<Resource2<WidgetModel>> windResponseMutableLiveData,
            final boolean isConflict) {
        // Login-required is emitted with postValue, which may be called from any thread; the other
        // exits use setValue, which must run on the main thread.
        final WindSession session = getUserSession();
        if (session == null || TextUtils.isEmpty(session.getCurrentToken())) {
            windResponseMutableLiveData.postValue(new Failure<WidgetModel>(new ErrorDetail2(MESSAGE_LOGIN_REQUIRED, "0", "-1")));
            return;
        }

        // Ceased is checked before suspended, so a line with both set reports inactive with code
        // "-101"; refreshWidget sets these flags from the contract status.
        if (selectLine.isCeased()) {
            windResponseMutableLiveData.setValue(new Failure<WidgetModel>(new ErrorDetail2(MESSAGE_LINE_INACTIVE, "200", "-101")));
            return;
        }
        if (selectLine.isSuspended()) {
            windResponseMutableLiveData.setValue(new Failure<WidgetModel>(new ErrorDetail2(MESSAGE_LINE_SUSPENDED, "200", "-102")));
            return;
        }

        // One WidgetFetchCallback per request carries the widget id, target LiveData, line and
        // retry flag through to the response.
        mService.loadUnfoldedWidget(selectLine.getContractId(), selectLine.getLineIdValue(), selectLine.getContractType(), stack, new WidgetFetchCallback(this, appWidgetId, windResponseMutableLiveData, selectLine, isConflict));
    }

    /**
     * Over an hour gives whole hours, over a minute whole minutes, otherwise seconds, always
     * truncated because the int cast applies before the divisions: 7200 gives (HOURS, 2), 5400
     * gives (HOURS, 1), exactly 3600 gives (MINUTES, 60) and 59.9 gives (SECONDS, 59).
     */
    public static Pair<OptionsMetaData.TimeMeasure, Integer> toTimeMeasure(final double seconds) {
        final double MINUTE = 60;

        int time;
        OptionsMetaData.TimeMeasure timeUnit;

        if (seconds > MINUTE * MINUTE) {
            time = (int) seconds / 60 / 60;
            timeUnit = OptionsMetaData.TimeMeasure.HOURS;
        } else if (seconds > MINUTE) {
            time = (int) seconds / 60;
            timeUnit = OptionsMetaData.TimeMeasure.MINUTES;
        } else {
            time = (int) seconds;
            timeUnit = OptionsMetaData.TimeMeasure.SECONDS;
        }

        return new Pair<>(timeUnit, time);
    }

    @NonNull
    public final String getDataUnit(final long data) {
        // 1070000000 bytes rounds to 1.00 and gives "GB"; 1068000000 rounds to 0.99 and gives
        // "MB".
        if (roundDecimal(toGigabytes(data), 2) >= 1) {
            return "GB";
        } else {
            return "MB";
        }
    }

    public final String getTimeUnitLabel(OptionsMetaData.TimeMeasure measure, Integer timeValue) {
        // Hours use the singular string only for exactly 1, e.g. 1 gives hour and 2 gives hours.
        switch (measure) {
            case SECONDS:
                return context.getResources().getString(R.string.dati_a_tempo_unit_of_measure_seconds);
            case MINUTES:
                return context.getResources().getString(R.string.dati_a_tempo_unit_of_measure_minutes);
            case HOURS:
                if (timeValue == 1)
                    return context.getResources().getString(R.string.dati_a_tempo_unit_of_measure_hour);
                else
                    return context.getResources().getString(R.string.dati_a_tempo_unit_of_measure_hours);
        }
        // Reached only for a measure outside the three cases.
        return "";
    }

    public static double roundDecimal(final double value, final int places) {
        // valueOf works from the double's shortest decimal text, so HALF_DOWN sees the written
        // digits: 0.125 at two places gives 0.12, and 0.126 gives 0.13.
        BigDecimal bd = BigDecimal.valueOf(value);
        bd = bd.setScale(places, RoundingMode.HALF_DOWN);
        return bd.doubleValue();
    }

    public final int getPercent(final long available, final long total) {
        double percent = 0;
        // A zero total yields 0 instead of dividing; the result is truncated, e.g. 2 of 3 gives 66
        // and 250 of 1000 gives 25.
        if (total != 0) {
            percent = ((double) available / (double) total) * 100;
        }
        return (int) percent;
    }

    public static double toGigabytes(final long bytes) {
        // Floating division, e.g. 1610612736 bytes gives 1.5.
        return ((double) bytes / BYTES_PER_GB);
    }

    public static double toMegabytes(final long bytes) {
        // Floating division, e.g. 1572864 bytes gives 1.5.
        return ((double) bytes / BYTES_PER_MB);
    }

    public final String getDecimalCredit(String credit) {
        // "." is checked before ","; the decimal part defaults to "00" and a lone "0" also gives
        // "00": "12.50" gives "50", "12.0" gives "00", "12,5" gives "5" and "12" gives "00".
        String decimal = "00";
        String[] split;

        if (credit.contains(".")) {
            split = credit.split("\\.");
            if (!split[1].equalsIgnoreCase("0"))
                decimal = split[1];
        } else if (credit.contains(",")) {
            split = credit.split(",");
            if (!split[1].equalsIgnoreCase("0"))
                decimal = split[1];
        }

        return decimal;
    }

    public final String getIntegerCredit(String credit) {
        // The part before the separator, or the whole text when there is none: "12.50" gives "12"
        // and "7" gives "7".
        String integer = "";
        String[] split;

        if (credit.contains(".")) {
            split = credit.split("\\.");
            integer = split[0];
        } else if (credit.contains(",")) {
            split = credit.split(",");
            integer = split[0];
        } else {
            integer = credit;
        }
        return integer;
    }

    public final String getCurrentTime() {
        // 24-hour time such as "14:05", using a new formatter on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return sdf.format(new Date());
    }

    // Static accessors used by WidgetFetchCallback
    public static String getErrorMessage(WidgetManagerImpl widgetManager) {
        return widgetManager.errorMessage;
    }

    public static Context getContext(WidgetManagerImpl widgetManager) {
        return widgetManager.context;
    }

    public static Map<String, MutableLiveData<Resource2<WidgetModel>>> getWidgetLiveDatas(WidgetManagerImpl widgetManager) {
        return widgetManager.widgetLiveDatas;
    }

    public static WidgetCache getWidgetStorage(WidgetManagerImpl widgetManager) {
        return widgetManager.widgetStorage;
    }

    public static void setErrorMessage(WidgetManagerImpl widgetManager, String errorMessage) {
        widgetManager.errorMessage = errorMessage;
    }

    /**
     * Used by the 409 retry in WidgetFetchCallback, which passes isConflict true.
     */
    public static void callLoadWidgetFromServer(WidgetManagerImpl widgetManager, Line selectLine, String stack,
            String appWidgetId, MutableLiveData<Resource2<WidgetModel>> windResponseMutableLiveData, boolean isConflict) {
        widgetManager.loadWidgetFromServer(selectLine, stack, appWidgetId, windResponseMutableLiveData, isConflict);
    }

    public static String decimalCreditOf(WidgetManagerImpl widgetManager, String credit) {
        return widgetManager.getDecimalCredit(credit);
    }

    public static String integerCreditOf(WidgetManagerImpl widgetManager, String credit) {
        return widgetManager.getIntegerCredit(credit);
    }

    public static String currentTimeOf(WidgetManagerImpl widgetManager) {
        return widgetManager.getCurrentTime();
    }

    public static void applyOptionsMetaData(WidgetManagerImpl widgetManager, InsightSummaryGroup insightSummaryGroup,
            OptionsMetaData optionsMetaData) {
        widgetManager.fillOptionsMetaData(insightSummaryGroup, optionsMetaData);
    }
}
