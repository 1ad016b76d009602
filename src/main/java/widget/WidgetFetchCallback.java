/*
 * Turns the server's reply for one widget's line into a WidgetModel and pushes the outcome into
 * that widget's LiveData. WidgetManagerImpl.loadWidgetFromServer creates one callback per request,
 * giving it the widget id, the LiveData to fill, the requested line and whether this request is
 * already a retry. On success the model is stored, cached under a key built from the line and
 * widget id, and emitted. On failure a Failure with an error code is emitted, except for a 409
 * conflict, where the token is refreshed and the load is retried once through the manager. Both
 * paths reach manager state through WidgetManagerImpl's static accessors, including the one error
 * message shared by all widgets.
 */
package widget;

import app.repository.DateTimeHelper;
import app.repository.SingleLiveEvent;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.model2.Contract;
import app.model2.Line;
import app.model2.WindSession;
import app.textkeys.DataControllerHelper;
import app.util.LineFunctionsKt;

import app.model7.ChannelType2;
import app.model7.InsightsSummary;
import app.model7.Option;

import it.wind.valvoNix.R;
import it.wind.valvoNix.widget.manager.model.OptionInfo;
import it.wind.valvoNix.widget.manager.model.OptionsMetaData;
import it.wind.valvoNix.widget.manager.model.WidgetModel;
import it.dalvara.windmanager.service.WindService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import app.resource.ServerError;
import firebase.ErrorDetail2;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

public class WidgetFetchCallback extends WindService.Callback2<Contract> {

    /**
     * Owner of the widget LiveData map, widget storage, context, repository and shared error
     * message that both callbacks read and write.
     */
    public final WidgetManagerImpl widgetManager;
    /**
     * Key into the manager's LiveData map, widget storage and cache key; results are dropped once
     * its map entry is gone.
     */
    public final String appWidgetId;
    /**
     * LiveData given by the caller; failures are set here, while onSuccess emits through the map
     * entry for appWidgetId.
     */
    public final MutableLiveData<Resource2<WidgetModel>> windResponse;
    /**
     * Line that was requested; its line id and contract id form the cache key written in
     * onSuccess, and its id is matched against the refreshed session after a 409.
     */
    public final Line selectLine;
    /**
     * True when this request is itself the retry after a token refresh; a 409 on it still
     * refreshes the token but then emits a Failure instead of retrying again, so each refresh
     * leads to at most one retry.
     */
    public final boolean isConflict;

    public WidgetFetchCallback(WidgetManagerImpl widgetManager, String appWidgetId,
                               MutableLiveData<Resource2<WidgetModel>> windResponse,
                               Line selectLine, boolean isConflict) {
        this.widgetManager = widgetManager;
        this.appWidgetId = appWidgetId;
        this.windResponse = windResponse;
        this.selectLine = selectLine;
        this.isConflict = isConflict;
    }

    @Override
    public void onFailure(@NonNull final ServerError error, final Request creator) {
        // Nothing is emitted once the widget's LiveData entry has been removed, for example by
        // WidgetManager.delete.
        if (WidgetManagerImpl.getWidgetLiveDatas(widgetManager).get(appWidgetId) != null) {
            // The message is stored on the manager rather than locally, so it is shared with every
            // other widget and is read back below and in the 409 observer.
            WidgetManagerImpl.setErrorMessage(widgetManager, error.getMessage());
            // A null or empty server message falls back to the generic_error string resource.
            if (TextUtils.isEmpty(WidgetManagerImpl.getErrorMessage(widgetManager)))
                WidgetManagerImpl.setErrorMessage(widgetManager, WidgetManagerImpl.getContext(widgetManager).getString(R.string.generic_error));

            // HTTP 401 (Unauthorized).
            if (error.getHttpStatus() == 401) {

                WindSession userSession = widgetManager.getUserSession();

                if (userSession != null) {
                    // With the token cleared, the next loadWidgetFromServer stops at its
                    // empty-token check and emits the login-required Failure without sending a
                    // request.
                    userSession.setCurrentToken("");
                }

                // Persists the session with the cleared token through the dashboard store.
                widgetManager.valvoNixManager.saveUser(userSession);

                // MESSAGE_LOGIN_REQUIRED with codes "0" and "-1" is the same pair
                // loadWidgetFromServer posts when no token is present.
                windResponse.setValue(new Failure<WidgetModel>(new ErrorDetail2(WidgetManagerImpl.MESSAGE_LOGIN_REQUIRED, "0", "-1")));
                return;
            } else if (error.getHttpStatus() == 503) {
                // HTTP 503 (Service Unavailable) is reported with the configure-widget message and
                // code "-2", the pair refreshWidget uses when the saved line must be chosen again.
                windResponse.setValue(new Failure<WidgetModel>(new ErrorDetail2(WidgetManagerImpl.MESSAGE_CONFIGURE_WIDGET, "0", "-2")));
                return;
            } else if (error.getHttpStatus() == 409) {
                // HTTP 409 (Conflict): the store is told about the conflict first, then asked for
                // a new token, whose result arrives later through the returned SingleLiveEvent.
                widgetManager.valvoNixManager.onTokenConflict();

                final SingleLiveEvent<Resource2<WindSession>> updateTokenLiveData = widgetManager.valvoNixManager.updateToken();

                // The observer handles a single result: null values are ignored and leave it
                // attached, and the first non-null value detaches it.
                Observer<Resource2<WindSession>> observer = new Observer<Resource2<WindSession>>() {
                    @Override
                    public void onChanged(Resource2<WindSession> sessionWindResponse) {
                        if (sessionWindResponse == null)
                            return;

                        // Starts from the requested line, so the retry still has a line when the
                        // refreshed session has no data or no matching line.
                        Line line = selectLine;

                        // Replace the saved line with the one from the refreshed session
                        if (sessionWindResponse.getData() != null) {
                            List<Contract> contracts = sessionWindResponse.getData().getProfileApp().getContracts();
                            // Lines match by getLineIdValue. If several match, the last one is
                            // saved and used.
                            for (Contract contract : contracts) {
                                for (Line element : contract.getLines()) {
                                    if (element.getLineIdValue().equals(line.getLineIdValue())) {
                                        WidgetManagerImpl widgetManager = WidgetFetchCallback.this.widgetManager;
                                        widgetManager.saveLine(element, appWidgetId);
                                        line = element;
                                    }
                                }
                            }
                        }

                        // observeForever has no lifecycle to detach the observer, so it must
                        // remove itself here; otherwise later values of this event would run the
                        // retry again.
                        updateTokenLiveData.removeObserver(this);

                        // Retry only when the refresh succeeded and this request was not already a
                        // retry; the retry passes isConflict true, so a 409 on it ends in the
                        // Failure branch.
                        if (sessionWindResponse instanceof Success && !isConflict) {
                            WidgetManagerImpl.callLoadWidgetFromServer(
                                    WidgetFetchCallback.this.widgetManager, line, line.getStrIntegrationStack(), appWidgetId, windResponse, true);
                        } else {
                            // The Failure keeps the original 409 status and the server error code,
                            // with the message currently stored on the manager.
                            windResponse.setValue(
                                    new Failure<WidgetModel>(
                                            new ErrorDetail2(
                                                    WidgetManagerImpl.getErrorMessage(widgetManager),
                                                    error.getHttpStatus() + "",
                                                    error.getErrorCode() + "")));
                        }
                    }
                };

                updateTokenLiveData.observeForever(observer);

                return;
            } else if (windResponse != null)
                windResponse.setValue(new Failure<WidgetModel>(new ErrorDetail2(WidgetManagerImpl.getErrorMessage(widgetManager), error.getHttpStatus() + "", error.getErrorCode() + "")));
        }
    }

    @Override
    public void onSuccess(@Nullable final Contract result, final Request creator) {

        // A null result emits nothing, so the LiveData keeps its previous value.
        if (result != null) {
            WidgetModel widgetModel = new WidgetModel();

            // Only the contract's first line is read; without one, the model gets only the update
            // time and payment type, with no line, option or usage fields set.
            if (result.getLines() != null && !result.getLines().isEmpty() && result.getLines().get(0) != null) {


                Line resultLine = result.getLines().get(0);
                DataControllerHelper.processLineOptions(resultLine);

                // Set resultLine data into widget model
                widgetModel.setMsisdn(resultLine.getLineIdValue());
                widgetModel.setAlias(LineFunctionsKt.getTrimmedLine(resultLine));
                widgetModel.setMobile(resultLine.isMobile());
                widgetModel.setGracePeriod(resultLine.getGracePeriod());
                widgetModel.setLineStatusInfo(resultLine.getLineStatus());
                if (resultLine.getCredit() != null) {
                    String creditValue = resultLine.getCredit().toString();
                    // Credit text is split at "." or ","; for example "12.50" gives integer "12"
                    // and decimal "50", and "12" gives "12" and "00".
                    widgetModel.setCredit(WidgetManagerImpl.integerCreditOf(widgetManager, creditValue));
                    widgetModel.setDecimalCredit(WidgetManagerImpl.decimalCreditOf(widgetManager, creditValue));
                }

                List<OptionInfo> optionInfoList = new ArrayList<>();

                for (Option option : resultLine.getOptions()) {
                    // Only options whose channel types include WIDGET are shown.
                    if (!option.getChannelTypes().contains(ChannelType2.WIDGET))
                        continue;

                    OptionInfo optionInfo = new OptionInfo();
                    optionInfo.setName(option.getName());

                    // An option is listed only if it has a renewal date or, failing that, a
                    // deactivation date; the date is converted from the service format to the
                    // print format and prefixed with the widget_renewal string.
                    if (!TextUtils.isEmpty(option.getRenewalDate())) {
                        String datetime = DateTimeHelper.convertDateString(option.getRenewalDate(),
                                DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT, DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT);
                        optionInfo.setRenewalDate(WidgetManagerImpl.getContext(widgetManager).getString(R.string.widget_renewal) + " " + datetime);

                        optionInfoList.add(optionInfo);
                    } else if (!TextUtils.isEmpty(option.getDeactivationDate())) {
                        String datetime = DateTimeHelper.convertDateString(option.getDeactivationDate(),
                                DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT, DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT);
                        // The deactivation date goes into the renewal-date field under the same
                        // label.
                        optionInfo.setRenewalDate(WidgetManagerImpl.getContext(widgetManager).getString(R.string.widget_renewal) + " " + datetime);

                        optionInfoList.add(optionInfo);
                    }
                }

                widgetModel.setOptionInfoList(optionInfoList);

                ArrayList<OptionsMetaData> optionsMetaDataList = new ArrayList<>();
                InsightsSummary insightsSummary = resultLine.getInsightsSummary();

                // Groups are added in the order National, International, Roaming, each only when
                // present with at least one value; with none, an empty list is still set.
                if (insightsSummary != null) {
                    // Set grouped data into widget model
                    if (insightsSummary.fetchNational() != null && !insightsSummary.fetchNational().getInsightSummaryValues().isEmpty()) {
                        OptionsMetaData optionsMetaDataNat = new OptionsMetaData();
                        optionsMetaDataNat.setGroup("National");
                        // Data, SMS, voice and time figures are filled through fillOptionsMetaData
                        // before applyInsightSmsAbuser runs on the same group's values.
                        WidgetManagerImpl.applyOptionsMetaData(widgetManager, insightsSummary.fetchNational(), optionsMetaDataNat);
                        DataControllerHelper.applyInsightSmsAbuser(optionsMetaDataNat, insightsSummary.fetchNational().getInsightSummaryValues());
                        optionsMetaDataList.add(optionsMetaDataNat);
                    }
                    if (insightsSummary.fetchInternational() != null && !insightsSummary.fetchInternational().getInsightSummaryValues().isEmpty()) {
                        OptionsMetaData optionsMetaDataInt = new OptionsMetaData();
                        optionsMetaDataInt.setGroup("International");
                        WidgetManagerImpl.applyOptionsMetaData(widgetManager, insightsSummary.fetchInternational(), optionsMetaDataInt);
                        DataControllerHelper.applyInsightSmsAbuser(optionsMetaDataInt, insightsSummary.fetchInternational().getInsightSummaryValues());
                        optionsMetaDataList.add(optionsMetaDataInt);
                    }
                    if (insightsSummary.fetchRoaming() != null && !insightsSummary.fetchRoaming().getInsightSummaryValues().isEmpty()) {
                        OptionsMetaData optionsMetaDataRoa = new OptionsMetaData();
                        optionsMetaDataRoa.setGroup("Roaming");
                        WidgetManagerImpl.applyOptionsMetaData(widgetManager, insightsSummary.fetchRoaming(), optionsMetaDataRoa);
                        DataControllerHelper.applyInsightSmsAbuser(optionsMetaDataRoa, insightsSummary.fetchRoaming().getInsightSummaryValues());
                        optionsMetaDataList.add(optionsMetaDataRoa);
                    }


                }

                widgetModel.setOptionsMetaData(optionsMetaDataList);
            }

            // The update time is the device clock as HH:mm, set whether or not a line was present.
            widgetModel.setLastUpdate(WidgetManagerImpl.currentTimeOf(widgetManager));
            widgetModel.setPaymentType(result.getPaymentType());

            // The model is saved even when the widget's LiveData entry is gone, so getWidgetModel
            // can still return it later.
            WidgetManagerImpl.getWidgetStorage(widgetManager).saveWidgetModel(widgetModel, appWidgetId);

            if (WidgetManagerImpl.getWidgetLiveDatas(widgetManager).get(appWidgetId) != null) {
                MutableLiveData<Resource2<WidgetModel>> widgetModelMutableLiveData =
                        WidgetManagerImpl.getWidgetLiveDatas(widgetManager).get(appWidgetId);
                if (widgetModelMutableLiveData != null) {
                    // The key is the one refreshWidget reads with mService.get2, built from the
                    // requested line and widget id, so the next refresh of this widget and line is
                    // answered from this entry.
                    widgetManager.mService.put(selectLine.getLineIdValue()
                            + selectLine.getContractId()
                            + "_Unfolded_"
                            + appWidgetId, widgetModel, 300000);
                    // LiveData.setValue must be called on the main thread.
                    widgetModelMutableLiveData.setValue(new Success<>(widgetModel));
                }
            }
        }
    }

}
