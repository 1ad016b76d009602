/*
 * Routes the e-conto screen's requests to ValvoNixManager, sends its dialogs and navigation to
 * QuanedexCoordinator, and hands the manager's LiveData to the view. The constructor sets the
 * inherited manager and root coordinator, looks up the child coordinator and starts a
 * billing-summary refresh, so data is requested before any observer attaches. Each update path
 * tracks an analytics event right before calling the manager. The status LiveData come back
 * wrapped as Resource2, and the view calls the matching clean method once it has handled each
 * result.
 */
package it.wind.valvoNix.flows.profile.econtoflow.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import firebase.Resource2;
import app.model2.ApiError;
import app.model2.Line;
import app.model5.Address;
import app.model5.BillingSummary;

import org.jetbrains.annotations.NotNull;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter;
import it.wind.valvoNix.arch.NavigationViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myline.account.AccountUtilsKt;
import app.quanedex.QuanedexPendingStatus;
import it.wind.valvoNix.flows.profile.econtoflow.arch.QuanedexCoordinator;
import it.wind.valvoNix.helpers.data.DateTimeHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.managers.ValvoNixManager;
import it.wind.valvoNix.windmanager.data.WindResponse;

/**
 * Wraps ValvoNixManager for the e-conto screen. The dialog variants track and update only on a
 * positive click through the coordinator. The NoDialog variants act at once and also record a
 * pending status.
 */
public class QuanedexViewModel extends NavigationViewModel {

    private Address mBillingAddress;

    /**
     * Taken from the root coordinator in the constructor; each confirm dialog, bottom sheet,
     * success dialog and help navigation in this class goes through it.
     */
    private QuanedexCoordinator mCoordinator;

    private AnalyticsManager mAnalyticsManager;

    public QuanedexViewModel(@NonNull ValvoNixManager valvoNixManager,
                           @NonNull AnalyticsManager analyticsManager,
                           @NonNull RootCoordinator rootCoordinator) {
        super();
        this.mWindManager = valvoNixManager;
        this.mRootCoordinator = rootCoordinator;
        this.mAnalyticsManager = analyticsManager;

        this.mCoordinator = rootCoordinator.getChildCoordinator(QuanedexCoordinator.class);
        // Starts loading the billing summary as soon as the view model is built, so the view's
        // summary observer can get it without asking.
        refreshBillingSummary();
    }

    /**
     * Maps activate true to ACTIVATE and false to DEACTIVATE under the PROFILE_E_CONTO_SERVICE
     * event; trackUpdateTrafficDetail below does the same under PROFILE_DETAIL_USAGE_SERVICE.
     */
    private void trackUpdateQuaneDex(boolean activate) {
        AnalyticsParameter.ParameterActionType actionType = activate ? AnalyticsParameter.ParameterActionType.ACTIVATE :
                AnalyticsParameter.ParameterActionType.DEACTIVATE;
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.PROFILE_E_CONTO_SERVICE)
                .addActionTypeParam(actionType)
                .build();
        mAnalyticsManager.trackEvent(analyticsEvent);
    }

    private void trackUpdateTrafficDetail(boolean activate) {
        AnalyticsParameter.ParameterActionType actionType = activate ? AnalyticsParameter.ParameterActionType.ACTIVATE :
                AnalyticsParameter.ParameterActionType.DEACTIVATE;
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.PROFILE_DETAIL_USAGE_SERVICE)
                .addActionTypeParam(actionType)
                .build();
        mAnalyticsManager.trackEvent(analyticsEvent);
    }

    /**
     * The view calls this after each handled e-conto result, Success or Failure; it takes no
     * argument and goes straight to the manager.
     */
    public void cleanQuaneDexStatus() {
        this.mWindManager.setQuaneDexStatusChanger();
    }

    /**
     * The view calls this after a Success with no error, or after any Failure, of the
     * traffic-detail change.
     */
    public void cleanStatusTrafficDetail() {
        this.mWindManager.setQuaneDexDetailTrafficStatusChanged();
    }

    /**
     * Overwrites the line's pending record with ACTIVE, an empty address and a 0 timestamp; the
     * view calls it when an e-conto change fails.
     */
    public void clearQuanedexLastEdit() {
        mWindManager.setQuanedexLastEdit(getCurrentLineId(), new QuanedexPendingStatus
                ("ACTIVE", "", 0L));
    }

    /**
     * Nothing is sent until the coordinator's confirm dialog gets a positive click. The update
     * then carries false and a null address, and the holder names are read from the current line
     * at click time, not when this method runs.
     */
    public void disableQuaneDex(String billingAddress) {

        WindDialog.WindDialogListener windDialogListener = new WindDialog.WindDialogListener() {
            @Override
            public void positiveClick(boolean durationFree, String buyReference) {
                trackUpdateQuaneDex(false);
                mWindManager.updateQuanedex(false,null,
                        AccountUtilsKt.getHolderFirstName(getCurrentLineValue()),
                        AccountUtilsKt.getHolderLastName(getCurrentLineValue()));
            }
        };

        mCoordinator.askConfirmToDisable(windDialogListener);
     }

    /**
     * Unlike disableQuaneDex, this records an INACTIVE pending status with the given address. The
     * time comes from the server-time helper, read after the update is sent.
     */
    public void disableQuaneDexNoDialog(String billingAddress) {
        trackUpdateQuaneDex(false);
        mWindManager.updateQuanedex(false, null, AccountUtilsKt.getHolderFirstName(getCurrentLineValue()),
                AccountUtilsKt.getHolderLastName(getCurrentLineValue()));
        long timeStamp = DateTimeHelper.retrieveCurrentTimeMilliSecondsFromServer(mWindManager);
        mWindManager.setQuanedexLastEdit(getCurrentLineId(), new QuanedexPendingStatus
                ("INACTIVE", billingAddress, timeStamp));
    }

    /**
     * Confirm first, then track DEACTIVATE and send the traffic-detail change; the view keeps the
     * switch reverted until the traffic status reports Success.
     */
    public void disableQuaneDexTraffic(){

        WindDialog.WindDialogListener windDialogListener =
                new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean durationFree, String buyReference) {
                        trackUpdateTrafficDetail(false);
                        mWindManager.updateQuanedexDetailTraffic(false);
                    }
                };

        mCoordinator.askConfirmToDisableTraffic(windDialogListener);

    }

    /**
     * The address is held by the dialog listener and sent with true only on a positive click; the
     * view passes the confirmation field's text here.
     */
    public void enableQuaneDex(@NonNull String billingAddress) {

        WindDialog.WindDialogListener windDialogListener = new WindDialog.WindDialogListener() {
            @Override
            public void positiveClick(boolean durationFree, String buyReference) {
                trackUpdateQuaneDex(true);
                mWindManager.updateQuanedex(true, billingAddress, AccountUtilsKt.getHolderFirstName(getCurrentLineValue()),
                        AccountUtilsKt.getHolderLastName(getCurrentLineValue()));
            }
        };

        mCoordinator.askConfirmToEnable(windDialogListener);
    }

    /**
     * activePendingStatus picks the recorded status: true stores EDIT, false stores ACTIVE, each
     * with the given address and a server-time stamp.
     */
    public void enableQuaneDexNoDialog(@NonNull String billingAddress, boolean activePendingStatus) {
        trackUpdateQuaneDex(true);
        mWindManager.updateQuanedex(true, billingAddress, AccountUtilsKt.getHolderFirstName(getCurrentLineValue()),
                AccountUtilsKt.getHolderLastName(getCurrentLineValue()));
        long timeStamp = DateTimeHelper.retrieveCurrentTimeMilliSecondsFromServer(mWindManager);
        mWindManager.setQuanedexLastEdit(getCurrentLineId(), new QuanedexPendingStatus
                (activePendingStatus ? "EDIT" : "ACTIVE", billingAddress, timeStamp));
    }

    public void enableQuaneDexTraffic() {

        WindDialog.WindDialogListener windDialogListener = new WindDialog.WindDialogListener() {
            @Override
            public void positiveClick(boolean durationFree, String buyReference) {
                trackUpdateTrafficDetail(true);
                mWindManager.updateQuanedexDetailTraffic(true);
            }
        };

        mCoordinator.askConfirmToEnableTraffic(windDialogListener);
    }

    @NonNull
    public LiveData<Resource2<BillingSummary>> getBillingSummaryLiveData() {
        return this.mWindManager.getBillingSummary();
    }

    @NonNull
    public LiveData<Line> getCurrentLine() {
        return this.mWindManager.getCurrentLine();
    }

    /**
     * The view reads a Success with a null getError() as a completed traffic change; a Success
     * carrying an error is ignored there.
     */
    public LiveData<Resource2<ApiError>> getQuaneDexDetailTrafficStatusChanged() {
        return WindResponse.asResource2(this.mWindManager.getQuaneDexDetailTrafficStatusChanged());
    }

    /**
     * The view reads any Success here as a completed e-conto change.
     */
    public LiveData<Resource2<Void>> getQuaneDexStatus() {
        return WindResponse.asResource2(this.mWindManager.getQuaneDexStatusChanger());
    }

    public void helpInfo() {

        mCoordinator.goToHelpInfo();
    }

    /**
     * Public so the summary can be reloaded after the constructor's first request; it only
     * delegates to the manager.
     */
    public void refreshBillingSummary() {
        this.mWindManager.refreshBillingSummary();
    }

    @NotNull
    public void showQuanedexBottomSheet(String billingAccount) {
        mCoordinator.showQuanedexBottomSheet(billingAccount);
    }

    @NotNull
    public void showQuanedexConfirmDeactivationBottomSheet(String oldBillingAccount, String newBillingAccount) {
        mCoordinator.showQuanedexConfirmDeactivationBottomSheet(oldBillingAccount, newBillingAccount);
    }

    /**
     * The view calls this once per successful status result, before flipping the matching switch.
     */
    public void showSuccessDialog() {
        mCoordinator.showSuccessDialog();
    }
}
