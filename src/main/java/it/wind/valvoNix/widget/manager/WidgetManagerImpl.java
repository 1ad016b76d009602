/*
 * Keeps, as one shared instance, a LiveData per widget id for its display model and another for
 * its line-choice list, and fills them from a cached or freshly loaded contract. update matches
 * the widget's stored line against the current profile, then either serves a cached WidgetModel or
 * calls fetchUnfolded. fetchUnfolded checks session and line state, loads the contract, and turns
 * its first line's credit, options and usage summaries into a WidgetModel. It then persists,
 * caches and emits that model. Results reach a widget only after getWidgetModel has registered its
 * LiveData. A 409 reply refreshes the token and retries once.
 */
package it.wind.valvoNix.widget.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.repository.DateTimeHelper;
import app.repository.SingleLiveEvent;
import app.resource.ServerError;
import firebase.ErrorDetail2;
import firebase.Resource2;
import firebase.Failure;
import firebase.Success;
import app.model7.InsightSummaryGroup;
import app.model7.ChannelType2;
import app.model7.InsightSummaryValue;
import app.model7.InsightsSummary;
import app.model7.Option;
import app.model2.Contract;
import it.wind.valvoNix.windmanager.model.main.Credential;
import app.model2.UserProfile2;
import it.wind.valvoNix.windmanager.model.main.Session;
import app.model2.Line;
import app.contract2.ServiceType;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.helpers.data.DataControllerHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.managers.ValvoNixManager;
import it.wind.valvoNix.widget.manager.model.OptionInfo;
import it.wind.valvoNix.widget.manager.model.OptionsMetaData;
import it.wind.valvoNix.widget.manager.model.WidgetModel;
import it.wind.valvoNix.widget.manager.repository.WidgetRepository;
import it.wind.valvoNix.widget.manager.repository.WidgetRepositoryImpl;
import it.dalvara.windmanager.service.WindService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Pair;

import okhttp3.Request;

public class WidgetManagerImpl implements WidgetManager {
    /**
     * Failure messages paired with codes in this class: ERROR_NEED_LOGIN with "-1",
     * ERROR_NEED_CONFIGURATION with "-2", ERROR_CEASED with "-101" and ERROR_SUSPEND with "-102".
     */
    public static final String ERROR_CEASED = "La tua linea non \u00e8 pi\u00f9 attiva: Accedi all\u2019App per visualizzare ulteriori informazioni.";
    public static final String ERROR_CONFLICT = "Tocca qui per accedere all app e configurare il Widget";
    public static final String ERROR_NEED_CONFIGURATION = "Tocca qui per configurare il Widget";
    public static final String ERROR_NEED_LOGIN = "Accedi all'app per poter utilizzare il widget";
    public static final String ERROR_SUSPEND = "La tua linea \u00e8 sospesa. Accedi all\u2019App per ulteriori informazioni o per chiedere supporto a WILL.";

    private static final String TAG = WidgetManagerImpl.class.getSimpleName();

    /**
     * Binary units: MB is 1,048,576 bytes and GB is 1,073,741,824 bytes, used by the byte-to-MB
     * and byte-to-GB conversions.
     */
    private static final long KB = 1024L;
    private static final long MB = KB * KB;
    private static final long GB = MB * KB;

    /**
     * Created on the first getInstance call; the Context passed then is the one kept for string
     * lookups.
     */
    private static WidgetManager instance;
    /**
     * Per widget id, the LiveData handed out by getWidgetConfigModel; delete removes the entry.
     */
    private Map<String, MutableLiveData<Resource2<List<Line>>>> mMapWidgetConfigModels;
    /**
     * Per widget id, the LiveData created by getWidgetModel. update and fetchUnfolded emit only to
     * widgets present here, so a widget must call getWidgetModel first; delete removes the entry.
     */
    private Map<String, MutableLiveData<Resource2<WidgetModel>>> mMapWidgetProviderModels;
    /**
     * Persistent per-widget store of the current line, the WidgetModel and the line-choice list.
     */
    private WidgetRepository mWidgetRepository;

    private Context mContext;

    @Inject
    ValvoNixManager valvoNixManager;
    /**
     * Loads the contract, holds the keyed cache read by update and written by fetchUnfolded, and
     * supplies the profile that lines are matched against.
     */
    @Inject
    widget2.WidgetRepository mService;

    /**
     * Injection runs last, so valvoNixManager and mService are still null until the inject call at
     * the end.
     */
    private WidgetManagerImpl(@NonNull Context context) {
        this.mContext = context;
        mMapWidgetConfigModels = new HashMap<>();
        mMapWidgetProviderModels = new HashMap<>();
        // Taken from the repository's own getInstance, so every call of this manager reads and
        // writes the same stored widget data.
        mWidgetRepository = WidgetRepositoryImpl.getInstance(context);

        DaggerManager.getInstance().getAppComponent().inject(this);
    }

    @NonNull
    public static WidgetManager getInstance(@NonNull Context context) {
        // Later calls return this first instance even when given a different context.
        if (instance == null) {
            instance = new WidgetManagerImpl(context);
        }
        return instance;
    }


    @Override
    public void delete(@org.jetbrains.annotations.NotNull final String widgetId) {
        // Drops only the in-memory LiveData entries; this method does not touch the stored line,
        // model or cache entry.
        mMapWidgetConfigModels.remove(widgetId);
        mMapWidgetProviderModels.remove(widgetId);
    }

    @Override
    public @Nullable
    Line getCurrentLineForWidget(@NonNull String widgetId) {
        return mWidgetRepository.getCurrentLine(widgetId);
    }

    @Override
    public void setCurrentLineV2ForWidget(@NonNull Line currentLine, @NonNull String widgetId) {
        mWidgetRepository.setCurrentLineV2(currentLine, widgetId);
    }

    @Override
    @NonNull
    public WidgetRepository getRepository() {
        return mWidgetRepository;
    }

    /**
     * Loads the contract for selectLine with token and emits the outcome to
     * windResponseMutableLiveData. fromFristCall false allows one token refresh and retry on HTTP
     * 409; the retry passes true, so a second 409 emits the error instead of looping.
     */
    private void fetchUnfolded(Line selectLine, String token, final String widgetId, MutableLiveData<Resource2<WidgetModel>> windResponseMutableLiveData, boolean fromFristCall) {
        Session session = getCurrentSession();
        // Without a session token no request is made; postValue here delivers asynchronously,
        // while the other branches use setValue.
        if (session == null || TextUtils.isEmpty(session.getCurrentToken())) {
            if (windResponseMutableLiveData != null) windResponseMutableLiveData.postValue(new Failure<WidgetModel>(new ErrorDetail2(ERROR_NEED_LOGIN, "0", "-1")));
            return;
        }
        // Ceased is checked before suspended, so a line flagged as both reports ERROR_CEASED with
        // code -101.
        if (selectLine.isCeased()) { //linea cessata
            if (windResponseMutableLiveData != null) windResponseMutableLiveData.setValue(new Failure<WidgetModel>(new ErrorDetail2(ERROR_CEASED, "200", "-101")));
            return;
        }
        if (selectLine.isSuspended()) { //linea sospesa
            if (windResponseMutableLiveData != null) windResponseMutableLiveData.setValue(new Failure<WidgetModel>(new ErrorDetail2(ERROR_SUSPEND, "200", "-102")));
            return;
        }
        mService.loadUnfoldedWidget(selectLine.getContractId(), selectLine.getId(), selectLine.getContractType(), token, new WindService.Callback2<Contract>() {
            @Override
            public void onFailure(@NonNull ServerError error, Request request) {
                // Errors are reported only while the widget still has a registered LiveData; after
                // delete they are dropped.
                if (mMapWidgetProviderModels.get(widgetId) != null) {
                    if (error.getHttpStatus() == 401) {
                        //non ho piu l'utenza

                        Session sessionInFailure = getCurrentSession();
                        // The session with setCurrentToken("") applied is pushed to ValvoNixManager before
                        // ERROR_NEED_LOGIN is posted.
                        if (sessionInFailure != null) {
                            sessionInFailure.setCurrentToken("");
                        }
                        valvoNixManager.updateSession(sessionInFailure);
                        windResponseMutableLiveData.setValue(new Failure<>(new ErrorDetail2(ERROR_NEED_LOGIN, "0", "-1")));
                    } else if (error.getHttpStatus() == 503) {
                        // 503 asks the user to configure the widget again.
                        windResponseMutableLiveData.setValue(new Failure<>(new ErrorDetail2(ERROR_NEED_CONFIGURATION, "0", "-2")));
                    } else if (error.getHttpStatus() == 409) {
                        //problema con la linea
                        valvoNixManager.clearCache();

                        final SingleLiveEvent updateTokenLiveData = valvoNixManager.updateToken();
                        // observeForever needs no lifecycle owner, so the observer must remove
                        // itself, which it does after the first non-null emission; a null emission
                        // leaves it waiting for the next one.
                        updateTokenLiveData.observeForever(new Observer<Resource2<Session>>() {
                            @Override
                            public void onChanged(Resource2<Session> o0SessionModelResponse) {
                                if (o0SessionModelResponse != null) {
                                    // The refreshed profile holds new line objects. Matching by
                                    // getId() finds this widget's line there and persists it, and the
                                    // retry uses that line's getStrIntegrationStack() as token.
                                    Line currentLine = selectLine;
                                    //prendo la lista delle linee del profilo refreshato
                                    // (the profile the token update stored for the widgets)
                                    UserProfile2 refreshedProfile = getCurrentProfileApp();
                                    // A null refreshed profile leaves currentLine as selectLine;
                                    // if several lines share the id, the last match is the one
                                    // persisted and used.
                                    for (Contract dd : refreshedProfile != null ? refreshedProfile.getContracts() : new ArrayList<Contract>()) {
                                        for (Line vv : dd.getLines()) {
                                            //trovoo la linea del widget nella nuova lista
                                            if (vv.getId().equals(currentLine.getId())) {
                                                setCurrentLineV2ForWidget(vv, widgetId);
                                                currentLine = vv;
                                            }
                                        }
                                    }
                                    // Removed before emitting so that a later token update does
                                    // not run this handler again.
                                    updateTokenLiveData.removeObserver(this);
                                    // Any result other than Success ends with the original error, with
                                    // no retry.
                                    if (o0SessionModelResponse instanceof Success) {
                                        // The first 409 arrives with fromFristCall false and
                                        // retries with true; a 409 on that retry clears the cache
                                        // and refreshes the token again, then emits the error here
                                        // instead of retrying.
                                        if (!fromFristCall) {
                                            fetchUnfolded(currentLine, currentLine.getStrIntegrationStack(), widgetId, windResponseMutableLiveData, true);
                                        } else {
                                            windResponseMutableLiveData.setValue(new Failure<WidgetModel>(new ErrorDetail2(error.getMessage(), error.getHttpStatus() + "", error.getErrorCode() + "")));
                                        }
                                    } else {
                                        windResponseMutableLiveData.setValue(new Failure<WidgetModel>(new ErrorDetail2(error.getMessage(), error.getHttpStatus() + "", error.getErrorCode() + "")));
                                    }
                                }
                            }
                        });


                    } else {
                        if (windResponseMutableLiveData != null) {
                            // Other statuses pass the server's message, status and error code
                            // through as strings.
                            windResponseMutableLiveData.setValue(new Failure<WidgetModel>(new ErrorDetail2(error.getMessage(), error.getHttpStatus() + "", error.getErrorCode() + "")));
                        }
                    }
                }
            }

            @Override
            public void onSuccess(@Nullable Contract data, Request request) {
                // A null body emits nothing and leaves the LiveData's previous value in place.
                if (data != null) {
                    WidgetModel widgetModel = new WidgetModel();

                    // Only the first line of the returned contract feeds the model; with no usable
                    // line the model carries only lastUpdate and paymentType.
                    if (data.getLines() != null && !data.getLines().isEmpty() && data.getLines().get(0) != null) {
                        Line selectLine = data.getLines().get(0);

                        if (selectLine != null) {
                            DataControllerHelper.checkIfLineIsASmsAbuser(selectLine);
                            widgetModel.setMsisdn(selectLine.getId());
                            widgetModel.setAlias(Extensions.getPresentationAlias(selectLine));
                            widgetModel.setMobile(selectLine.isMobile());
                            widgetModel.setGracePeriod(selectLine.getGracePeriod());
                            widgetModel.setLineStatusInfo(selectLine.getLineStatus());

                            // Without a credit both credit fields stay unset.
                            if (selectLine.getCredit() != null) {
                                widgetModel.setCredit(getIntCredit(selectLine.getCredit().toString()));
                                widgetModel.setDecimalCredit(getDecimalCredit(selectLine.getCredit().toString()));
                            }

                            List<OptionInfo> optionInfoList = new ArrayList<>();
                            //gestione delle options/opzioni
                            for (Option options : selectLine.getOptions()) {
                                // Only options on the WIDGET channel are listed. The deactivation
                                // date is used only when the renewal date is empty, so each option
                                // is added at most once, and an option with neither date is left
                                // out.
                                if (options.getChannelTypes().contains(ChannelType2.WIDGET)) {
                                    OptionInfo optionInfo = new OptionInfo();
                                    optionInfo.setName(options.getName());
                                    if (!TextUtils.isEmpty(options.getRenewalDate())) {
                                        // Converts from the service date format to the print
                                        // format and puts the R.string.widget_renewal text in
                                        // front.
                                        String printDate = DateTimeHelper.convertDateString(options.getRenewalDate(), DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT, DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT);
                                        optionInfo.setRenewalDate(mContext.getString(R.string.widget_renewal) + " " + printDate);
                                        optionInfoList.add(optionInfo);
                                    }
                                    if (TextUtils.isEmpty(options.getRenewalDate()) && !TextUtils.isEmpty(options.getDeactivationDate())) {
                                        String printDate = DateTimeHelper.convertDateString(options.getDeactivationDate(), DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT, DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT);
                                        optionInfo.setRenewalDate(mContext.getString(R.string.widget_renewal) + " " + printDate);
                                        optionInfoList.add(optionInfo);
                                    }
                                }
                            }
                            widgetModel.setOptionInfoList(optionInfoList);

                            ArrayList<OptionsMetaData> optionsMetaData = new ArrayList<>();

                            //gestione libra' n/p
                            InsightsSummary optionLibre = selectLine.getInsightsSummary();

                            // Up to three groups are added in the order National, International,
                            // Roaming; a group that is null or has no values is skipped, and a
                            // null summary leaves the list empty.
                            if (optionLibre != null) {
                                //OPZIONE LIBRE ITALIA
                                if (optionLibre.getNational() != null && !optionLibre.getNational().getInsightSummaryValues().isEmpty()) {
                                    OptionsMetaData metaData = new OptionsMetaData();
                                    metaData.setGroup("National");

                                    initOptionsMetadata(optionLibre.getNational(), metaData);
                                    DataControllerHelper.checkIfIsSMSAbuserAndSetFlags(metaData, optionLibre.getNational().getInsightSummaryValues());
                                    optionsMetaData.add(metaData);
                                }

                                //OPZIONE LIBRE EXTRA UE
                                if (optionLibre.getInternational() != null && !optionLibre.getInternational().getInsightSummaryValues().isEmpty()) {
                                    OptionsMetaData metaData = new OptionsMetaData();
                                    metaData.setGroup("International");
                                    initOptionsMetadata(optionLibre.getInternational(), metaData);
                                    DataControllerHelper.checkIfIsSMSAbuserAndSetFlags(metaData, optionLibre.getInternational().getInsightSummaryValues());
                                    optionsMetaData.add(metaData);
                                }

                                // OPZIONE LIBRE ROAMING
                                if (optionLibre.getRoaming() != null && !optionLibre.getRoaming().getInsightSummaryValues().isEmpty()) {
                                    OptionsMetaData metaData = new OptionsMetaData();
                                    metaData.setGroup("Roaming");
                                    initOptionsMetadata(optionLibre.getRoaming(), metaData);
                                    DataControllerHelper.checkIfIsSMSAbuserAndSetFlags(metaData, optionLibre.getRoaming().getInsightSummaryValues());
                                    optionsMetaData.add(metaData);
                                }
                            }
                            widgetModel.setOptionsMetaData(optionsMetaData);
                        }
                    }

                    // Set outside the line block, so even a response without lines yields a model
                    // with refresh time and payment type.
                    widgetModel.setLastUpdate(getRefreshTime());
                    widgetModel.setPaymentType(data.getPaymentType());
                    // Persisted before the registration check, so getCurrentWidgetModel returns
                    // this model even when no LiveData is listening.
                    mWidgetRepository.setWidgetModel(widgetModel, widgetId);
                    // The cache entry is written only when a LiveData is registered, so an
                    // unregistered widget makes a fresh request on its next update.
                    if (mMapWidgetProviderModels.get(widgetId) != null) {
                        MutableLiveData<Resource2<WidgetModel>> liveDataOutput = mMapWidgetProviderModels.get(widgetId);
                        if (liveDataOutput != null) {
                            // selectLine here is the method parameter, not the response line, so
                            // the key matches the lookup in update. The key is getId() + getContractId() +
                            // "_Unfolded_" + widget id, and 5 * 60 * 1000 = 300,000.
                            mService.put(selectLine.getId() + selectLine.getContractId() + "_Unfolded_" + widgetId, widgetModel, 5 * 60 * 1000);
                            liveDataOutput.setValue(new Success<>(widgetModel));
                        }
                    }
                }
            }
        });

    }

    /**
     * Serves the cached model when present and fetches otherwise. With no line or an empty getId()
     * and a registered LiveData, it posts ErrorDetail2("", "0", "-1") and stops.
     */
    @Override
    public void update(@NonNull String appWidgetId) {
        // Null when getWidgetModel was never called for this id.
        MutableLiveData<Resource2<WidgetModel>> liveData = mMapWidgetProviderModels.get(appWidgetId);
        Line selectLine = mWidgetRepository.getCurrentLine(appWidgetId);
        String token = null;
        // A line with an empty id and no registered LiveData passes both checks and goes on to the
        // cache lookup below with a null token.
        if (selectLine == null || TextUtils.isEmpty(selectLine.getId())) {
            if (mMapWidgetProviderModels.get(appWidgetId) != null && liveData != null) {
                liveData.setValue(new Failure<WidgetModel>(new ErrorDetail2("", "0", "-1")));
                return;
            }
            if (selectLine == null) {
                // no line configured for this widget yet
                return;
            }
        } else {
            // The request token comes from the stored line.
            token = selectLine.getStrIntegrationStack();
            UserProfile2 profileSession = getCurrentProfileApp();

            // Checks whether the stored line still belongs to the profile by comparing getId()
            // across every contract's lines.
            if (profileSession != null && profileSession.getContracts() != null) {
                boolean find = false;
                for (Contract contract : profileSession.getContracts()) {
                    for (Line line : contract.getLines()) {
                        if (line.getId().equals(selectLine.getId()))
                            find = true;
                    }
                }
                // If the line is gone and the first contract has lines, two or more contracts with
                // two or more lines in the first need a new choice; otherwise the first line of
                // the first contract is stored and used. Example: two contracts with three lines
                // in the first give ERROR_NEED_CONFIGURATION, while one contract with three lines
                // picks its first line.
                if (!find && !profileSession.getContracts().isEmpty() && !profileSession.getContracts().get(0).getLines().isEmpty()) {
                    if (profileSession.getContracts().size() > 1) {
                        if (profileSession.getContracts().get(0).getLines().size() > 1) {
                            if (liveData != null) liveData.setValue(new Failure<WidgetModel>(new ErrorDetail2(ERROR_NEED_CONFIGURATION, "0", "-2")));
                            return;
                        }
                    }
                    setCurrentLineV2ForWidget(profileSession.getContracts().get(0).getLines().get(0), appWidgetId);
                    selectLine = profileSession.getContracts().get(0).getLines().get(0);
                }
            }
        }
        // Same key as the put in fetchUnfolded, so a model cached for this line, contract and
        // widget is emitted without a request.
        if (mService.get2(selectLine.getId() + selectLine.getContractId() + "_Unfolded_" + appWidgetId, WidgetModel.class) != null) {

            WidgetModel cacheResult = (WidgetModel) mService.get2(selectLine.getId() + selectLine.getContractId() + "_Unfolded_" + appWidgetId, WidgetModel.class);

            if (liveData != null) {
                liveData.setValue(new Success<>(cacheResult));
            }
        } else {
            // false allows one retry after a 409.
            fetchUnfolded(selectLine, token, appWidgetId, liveData, false);
        }

    }

    /**
     * Picks the largest unit that value strictly exceeds. The cast applies to value before the
     * integer divisions, so 5400 gives HOURS 1, exactly 3600 gives MINUTES 60, 90 gives MINUTES 1
     * and 60 gives SECONDS 60.
     */
    public static Pair<OptionsMetaData.TimeMeasure, Integer> roundInTime(double value) {
        if (value > 3600) {
            return new Pair<>(OptionsMetaData.TimeMeasure.HOURS, (int) value / 60 / 60);
        } else if (value > 60) {
            return new Pair<>(OptionsMetaData.TimeMeasure.MINUTES, (int) value / 60);
        } else {
            return new Pair<>(OptionsMetaData.TimeMeasure.SECONDS, (int) value);
        }
    }


    /**
     * new BigDecimal(double) keeps the exact binary value, so HALF_DOWN rarely sees a true tie;
     * 0.999 at two decimals gives 1.0.
     */
    public static double round(double value, int numDecimals) {
        return new BigDecimal(value).setScale(numDecimals, RoundingMode.HALF_DOWN).doubleValue();
    }

    /**
     * Returns a GB figure once bytes reach 1 GB and an MB figure otherwise, without saying which;
     * 1,610,612,736 bytes gives 1.5.
     */
    private double convert(long bytes) {
        double value;
        if (bytes >= GB) {
            value = (double) bytes / GB;
        } else {
            value = (double) bytes / MB;
        }

        return value;
    }

    private static double byteToGigaByte(long bytes) {
        return bytes / (double) GB;
    }

    private static double byteToMegaByte(long bytes) {
        return bytes / (double) MB;
    }

    /**
     * Uses the same two-decimal test as initOptionsMetadata, so the unit matches the stored value.
     * 1,070,000,000 bytes is 0.9965 GB, rounds to 1.00 and reads GB, while 1,068,000,000 bytes
     * rounds to 0.99 and reads MB.
     */
    @NonNull
    private String getDataUnit(long available) {
        if (round(byteToGigaByte(available), 2) >= 1) return "GB";
        else return "MB";
    }

    /**
     * Only HOURS tells singular from plural, choosing the singular text for exactly 1; the default
     * branch gives an empty unit.
     */
    private String getDataUnitInTime(OptionsMetaData.TimeMeasure timeMeasure, Integer value) {
        String unitOfMeasure;
        switch (timeMeasure) {
            case HOURS:
                if (value == 1)
                    unitOfMeasure = mContext.getResources().getString(R.string.dati_a_tempo_unit_of_measure_hour);
                else
                    unitOfMeasure = mContext.getResources().getString(R.string.dati_a_tempo_unit_of_measure_hours);
                break;
            case MINUTES:
                unitOfMeasure = mContext.getResources().getString(R.string.dati_a_tempo_unit_of_measure_minutes);
                break;
            case SECONDS:
                unitOfMeasure = mContext.getResources().getString(R.string.dati_a_tempo_unit_of_measure_seconds);
                break;
            default:
                unitOfMeasure = "";
                break;
        }
        return unitOfMeasure;
    }

    /**
     * Truncates toward zero and gives 0 when total is 0; 1 of 3 gives 33, and available above
     * total gives more than 100.
     */
    private int getPercent(long available, long total) {
        double maxAvailable = total != 0 ? (double) available / (double) total * 100d : 0;
        return (int) maxAvailable;
    }

    /**
     * Wall-clock hours and minutes in the default locale at the moment the response is handled.
     */
    private String getRefreshTime() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    /**
     * Fills metaData from each traffic value by its type. Values are handled in order, so a later
     * value of the same type overwrites an earlier one, and TIME writes the same data fields as
     * DATA. Values with a null type are ignored.
     */
    private void initOptionsMetadata(@NonNull InsightSummaryGroup option, @NonNull OptionsMetaData metaData) {
        for (InsightSummaryValue traffic : option.getInsightSummaryValues()) {
            if (traffic.getTrafficType() != null && traffic.getTrafficType().equals(ServiceType.DATA)) {

                metaData.setDataUnlimited(traffic.isUnlimited());

                // 524,288,000 bytes is 0.48828 GB, under 1 after two-decimal rounding, so it is
                // stored as 500.0 MB; the total is kept in raw bytes.
                double dataAvailable = round(byteToGigaByte(traffic.getAvailable()), 5);
                if (round(byteToGigaByte(traffic.getAvailable()), 2) < 1) {
                    dataAvailable = round(byteToMegaByte(traffic.getAvailable()), 5);
                }

                metaData.setDataAvailable(dataAvailable);
                metaData.setDataTotal(traffic.getTotal());
                metaData.setDataPercent(getPercent(traffic.getAvailable(), traffic.getTotal()));
                metaData.setDataUnit(getDataUnit(traffic.getAvailable()));

            } else if (traffic.getTrafficType() != null && traffic.getTrafficType().equals(ServiceType.SMS)) {

                metaData.setSmsUnlimited(traffic.isUnlimited());
                metaData.setSmsAvailable(traffic.getAvailable());
                metaData.setSmsTotal(traffic.getTotal());
                metaData.setSmsPercent(getPercent(traffic.getAvailable(), traffic.getTotal()));

            } else if (traffic.getTrafficType() != null && traffic.getTrafficType().equals(ServiceType.VOICE)) {

                metaData.setVoiceUnlimited(traffic.isUnlimited());
                // Available is divided by 60, while the total stays undivided and the percent uses
                // the raw pair.
                metaData.setVoiceAvailable(traffic.getAvailable() / 60);
                metaData.setVoiceTotal(traffic.getTotal());
                metaData.setVoicePercent(getPercent(traffic.getAvailable(), traffic.getTotal()));

            } else if (traffic.getTrafficType() != null && traffic.getTrafficType().equals(ServiceType.TIME)) {

                metaData.setDataUnlimited(traffic.isUnlimited());
                // Stores the unit count from roundInTime, so 7200 becomes 2 with the plural hours
                // text.
                Pair<OptionsMetaData.TimeMeasure, Integer> currentAvailableAndunitOfMeasure = roundInTime(traffic.getAvailable());

                metaData.setDataAvailable(currentAvailableAndunitOfMeasure.getSecond());
                metaData.setDataTotal(traffic.getTotal());
                metaData.setDataPercent(getPercent(traffic.getAvailable(), traffic.getTotal()));
                metaData.setDataUnit(getDataUnitInTime(currentAvailableAndunitOfMeasure.getFirst(), currentAvailableAndunitOfMeasure.getSecond()));
            }

        }
    }

    @NonNull
    @Override
    public LiveData<Resource2<WidgetModel>> getWidgetModel(@NonNull String appWidgetId) {

        WidgetModel model = getCurrentWidgetModel(appWidgetId);
        MutableLiveData<Resource2<WidgetModel>> liveData = mMapWidgetProviderModels.get(appWidgetId);
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            mMapWidgetProviderModels.put(appWidgetId, liveData);
        }
        liveData.setValue(new Success<>(model));
        return liveData;
    }

    /**
     * Clears the previous value with null, then builds one entry per profile group from the getLineIdValue()
     * of that group's first line only. Groups with a null line list are skipped. The list is
     * persisted before it is emitted.
     */
    @Nullable
    @Override
    public LiveData<Resource2<List<Line>>> getWidgetConfigModel(@NonNull String appWidgetId, @org.jetbrains.annotations.NotNull UserProfile2 profile) {

        MutableLiveData<Resource2<List<Line>>> liveData = mMapWidgetConfigModels.get(appWidgetId);
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            mMapWidgetConfigModels.put(appWidgetId, liveData);
        }
        liveData.setValue(null);

        ArrayList<Line> list = new ArrayList<>();
        for (Contract mappa : profile.getContracts()) {
            if (mappa.getLines() != null && mappa.getLines().get(0) != null) {
                Line vl = new Line();
                vl.setId(mappa.getLines().get(0).getLineIdValue());
                list.add(vl);
            }
        }
        mWidgetRepository.setWidgetConfigModel(list, appWidgetId);
        // Read back from the map, and the map entry is what is returned, so the caller gets the
        // same LiveData that was just filled.
        liveData = mMapWidgetConfigModels.get(appWidgetId);
        if (liveData != null) {
            liveData.setValue(new Success<>(list));
        }
        return mMapWidgetConfigModels.get(appWidgetId);
    }

    @Nullable
    @Override
    public WidgetModel getCurrentWidgetModel(@NonNull String appWidgetId) {
        return mWidgetRepository.getWidgetModel(appWidgetId);
    }

    @Nullable
    @Override
    public List<Line> getCurrentWidgetConfigModel(@NonNull String appWidgetId) {
        return mWidgetRepository.getWidgetConfigModel(appWidgetId);
    }


    @Override
    public Session getCurrentSession() {
        return valvoNixManager.getCurrentSession();
    }

    @Override
    public UserProfile2 getCurrentProfileApp() {
        // The profile comes from mService, not from the session; update and the 409 handler both
        // match lines against it.
        return mService.getUpdateToken();
    }

    @Nullable
    @Override
    public Credential getCurrentUserLoginCredential() {
        // Current value of the credential LiveData, so null until one has been set.
        return valvoNixManager.getCredential().getValue();
    }

    /**
     * Integer part of the credit text. "." is tried before ",", so "12.50" and "12,50" both give
     * "12"; text without either separator is returned whole.
     */
    private String getIntCredit(String string) {
        if (string.contains(".")) {
            return string.split("\\.")[0];
        } else if (string.contains(",")) {
            return string.split("\\,")[0];
        }
        return string;
    }

    /**
     * Digits after the first separator, kept as written except that a lone "0" becomes "00";
     * "12.5" gives "5", "12.50" gives "50", and "12.0" and "12" give "00".
     */
    private String getDecimalCredit(String string) {
        if (string.contains(".")) {
            return string.split("\\.")[1].equalsIgnoreCase("0") ? "00" : string.split("\\.")[1];
        } else if (string.contains(",")) {
            return string.split("\\,")[1].equalsIgnoreCase("0") ? "00" : string.split("\\,")[1];
        }
        return "00";
    }
}
