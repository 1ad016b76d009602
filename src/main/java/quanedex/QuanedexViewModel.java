/*
 * Backs a per-line service screen that is switched on, edited or off with a sender address. It
 * reads the billing summary and pending status from the shared DashboardStore, and it saves each
 * user request as a pending status keyed by the current line id. It hands navigation and confirm
 * dialogs to a ProfileNavigatorHolder looked up from the RootCoordinator. Every user action also
 * builds a TrackingData event for AnalyticsHandler. createQuanedexScreen merges server data with
 * the saved pending request, so the UI and the tracking calls see the same combined view.
 */
package quanedex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import analytics.TrackingData;
import analytics.UsageLabels;

import analytics2.AnalyticsHandler;

import app.dashboard.state.DashboardStore;
import app.quanedex.MailAction;
import app.quanedex.QuanedexPending;
import app.quanedex.QuanedexPendingStatus;
import app.sollenex.FarcBillUtils;
import firebase.Resource2;
import app.linestatus.LineStatus;
import app.model2.ApiError;
import app.model2.Line;
import app.model5.BillingSummaryResponse;
import app.model5.QuanedexInfo;
import app.profile.ProfileNavigatorHolder;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.dialog.WindDialog;
import app.textkeys.DateTimeHelper;
import app.util.ExtensionsKt;

import it.wind.dalvara.arch.ArchBaseActivity;
import it.wind.dalvara.arch.NavigationViewModel;

public class QuanedexViewModel extends NavigationViewModel {
    public static final String TAG = "QuanedexViewModel";

    /**
     * Receives every tracking event built in this class, and it is set once in the constructor.
     */
    public AnalyticsHandler analyticsManager;
    /**
     * Looked up from the coordinator by class, so the coordinator passed in must already hold a
     * ProfileNavigatorHolder.
     */
    public ProfileNavigatorHolder quanedexManager;

    public QuanedexViewModel(@NonNull final DashboardStore repository, @NonNull final AnalyticsHandler analyticsManager,
                           @NonNull final RootCoordinator coordinator) {
        super();
        // repository and coordinator are not declared in this class, so they are fields inherited
        // from NavigationViewModel.
        this.repository = repository;
        this.coordinator = coordinator;
        this.analyticsManager = analyticsManager;
        this.quanedexManager = coordinator.getCoordinator(ProfileNavigatorHolder.class);
        // Runs last because init() uses repository, which is assigned just above.
        init();
    }

    /**
     * Sends the toggle-off event and pushes preferences with a null sender, using the current
     * line's title and subtitle. Unlike activateOrEdit, it sends no MailAction event.
     */
    public void deactivate(String sender) {
        trackQuanedexServiceToggle(false);
        String title = FarcBillUtils.getLineTitle(getCurrentLine());
        String subTitle = FarcBillUtils.getLineSubtitle(getCurrentLine());
        repository.updatePreferences(false, null, title, subTitle);
        long referenceTime = DateTimeHelper.getReferenceTimeMillis(repository);
        // Records the request as pending under the current line id, stamped with the reference
        // time from repository, so the screen can show it until the backend confirms.
        this.repository.saveStatus(getCurrentLineId(),
                new QuanedexPendingStatus("INACTIVE", sender, referenceTime));
    }

    /**
     * isEdit picks the saved status: true stores EDIT and skips the ACTIVATE action event, while
     * false stores ACTIVE and sends that event. The service toggle is tracked as on in both cases.
     */
    public void activateOrEdit(@NonNull String sender, boolean isEdit, LineStatus lineStatus) {
        trackQuanedexServiceToggle(true);
        if (!isEdit) {
            trackQuanedexAction(lineStatus, MailAction.ACTIVATE);
        }
        String title = FarcBillUtils.getLineTitle(getCurrentLine());
        String subTitle = FarcBillUtils.getLineSubtitle(getCurrentLine());
        repository.updatePreferences(true, sender, title, subTitle);
        long referenceTime = DateTimeHelper.getReferenceTimeMillis(repository);
        this.repository.saveStatus(getCurrentLineId(),
                new QuanedexPendingStatus(isEdit ? "EDIT" : "ACTIVE", sender, referenceTime));

    }

    @NonNull
    public QuanedexPending createQuanedexScreen(@Nullable QuanedexInfo data) {
        // data may be null, and the pending request from getQuanedexRequest, which may also be
        // null, is passed along so the built screen reflects the saved request.
        return ExtensionsKt.buildQuanedexPending(repository, data, getQuanedexRequest());
    }


    public boolean isQuanedexActive() {
        BillingSummaryResponse result = getQuanedexResponse();

        // False whenever no summary has been posted yet or it carries no traffic detail info.
        return result != null
                && result.getTrafficDetailInfoValue() != null
                && result.getTrafficDetailInfoValue().getActiveFlag();
    }

    public void updateQuanedexAddress(String address, boolean isMobile, LineStatus lineStatus, ArchBaseActivity activity) {
        Line line = getCurrentLine();
        // Opens the address screen only for a line that is neither ceased nor suspended. Otherwise
        // it shows a popup on the given activity, and the ceased flag tells the popup which of the
        // two cases applies.
        if (!(line.isCeasedFlag() || line.isSuspendedFlag())) {
            quanedexManager.showAddressStatus(address, isMobile, lineStatus);
        } else {
            ExtensionsKt.showAccountPopup(activity, line.isCeasedFlag(), true);
        }
    }

    public void trackQuanedexView(@NonNull BillingSummaryResponse dataResponse) {
        String lineStatusTracking = ExtensionsKt.getContractStatus(getLineContract(), getCurrentLine());
        new StringBuilder().append("trackQuanedexView: lineStatus = ").append(lineStatusTracking);
        // The screen passed to tracking is rebuilt from the response's info plus the current
        // pending request, so the event matches what createQuanedexScreen produces.
        ExtensionsKt.trackQuanedexView(dataResponse, createQuanedexScreen(dataResponse.getQuanedexInfoValue()),
                false, this.analyticsManager, lineStatusTracking);
    }

    public void trackManageQuanedex(LineStatus lineStatus) {
        String lineStatusTracking = ExtensionsKt.getContractStatus(getLineContract(), getCurrentLine());
        // A null lineStatus is tracked as an empty string rather than left out.
        String userLineStatus = (lineStatus != null) ? lineStatus.toString() : "";

        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.COLLECTION_QUANEDEX_MANAGE_QUANEDEX)
                .userServiceStatus(userLineStatus)
                .lineStatus(lineStatusTracking)
                .build();
        analyticsManager.trackEvent(trackingData);
    }

    public void trackQuanedexAction(LineStatus lineStatus, @NonNull MailAction action) {
        String lineStatusUserTracking = (lineStatus != null) ? lineStatus.toString() : "";
        String lineStatusTracking = ExtensionsKt.getContractStatus(getLineContract(), getCurrentLine());
        TrackingData.EventName event;
        // Any action other than ACTIVATE or DEACTIVATE is tracked as a mail change.
        switch (action) {
            case ACTIVATE:
                event = TrackingData.EventName.COLLECTION_QUANEDEX_ACTIVATE;
                break;
            case DEACTIVATE:
                event = TrackingData.EventName.COLLECTION_QUANEDEX_DEACTIVATE;
                break;
            default:
                event = TrackingData.EventName.COLLECTION_QUANEDEX_MODIFY_MAIL;
                break;
        }
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(event)
                .lineStatus(lineStatusTracking)
                .userServiceStatus(lineStatusUserTracking)
                .build();
        analyticsManager.trackEvent(trackingData);
    }

    /**
     * Tracks the switch of the service itself under the PROFILE_E_CONTO_SERVICE event, separate
     * from trackDetailUsageToggle, which uses the detail usage event.
     */
    public final void trackQuanedexServiceToggle(boolean on) {
        UsageLabels.ActivationAction action =
                on ? UsageLabels.ActivationAction.ACTIVATE : UsageLabels.ActivationAction.DEACTIVATE;
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(
                TrackingData.EventName.PROFILE_E_CONTO_SERVICE)
                .activationAction(action)
                .build();
        analyticsManager.trackEvent(trackingData);
    }

    public final void trackDetailUsageToggle(boolean on) {
        UsageLabels.ActivationAction action =
                on ? UsageLabels.ActivationAction.ACTIVATE : UsageLabels.ActivationAction.DEACTIVATE;
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(
                TrackingData.EventName.PROFILE_DETAIL_USAGE_SERVICE)
                .activationAction(action)
                .build();
        analyticsManager.trackEvent(trackingData);
    }

    public void refreshQuanedexState() {
        repository.retryConnection();
    }

    public void resetQuanedexState() {
        repository.unregisterAll();
    }

    public void notifyActiveQuanedex() {
        // Marks the current line ACTIVE with an empty sender and reference time 0, unlike
        // activateOrEdit, which stamps the real reference time.
        repository.saveStatus(getCurrentLineId(),
                new QuanedexPendingStatus("ACTIVE", "", 0));
    }

    public void disableQuanedex() {
        // Tracking and setDarkMode(false) run inside onConfirm, so they wait until the user
        // confirms the dialog.
        quanedexManager.showDisableTrafficDetailConfirm(new WindDialog.OnDialogActionListener() {
            @Override
            public void onConfirm(boolean isChecked, String editTextValue) {
                trackDetailUsageToggle(false);
                repository.setDarkMode(false);
            }
        });
    }

    public void enableQuanedex() {
        // Mirrors disableQuanedex: on confirmation, it tracks the toggle as on and sets the flag
        // to true.
        quanedexManager.showTrafficDetailConfirm(new WindDialog.OnDialogActionListener() {
            @Override
            public void onConfirm(boolean isChecked, String editTextValue) {
                trackDetailUsageToggle(true);
                repository.setDarkMode(true);
            }
        });
    }

    @NonNull
    public LiveData<Resource2<BillingSummaryResponse>> getBillingSummaryLiveData() {
        // This is the same LiveData that getQuanedexResponse and isQuanedexActive read
        // synchronously.
        return repository.getNotifications();
    }

    @Nullable
    public BillingSummaryResponse getQuanedexResponse() {
        // Returns null until a Resource2 has been posted to the notifications LiveData.
        return (repository.getNotifications().getValue() != null) ? repository.getNotifications().getValue().getData()
                : null;
    }


    public LiveData<Resource2<ApiError>> getTrafficDetailLiveData() {
        return repository.getLoginResult();
    }

    public LiveData<Resource2<Void>> getQuanedexUpdateLiveData() {
        return repository.awaitVoidResult();
    }

    @Nullable
    public QuanedexPendingStatus getQuanedexRequest() {
        // The lookup is keyed by the current line id, so each line shows only its own saved
        // request, or null if none was saved for it.
        return this.repository.getPendingStatus(getCurrentLineId());
    }

    /**
     * Called from the constructor, so it runs once for every view model that is built.
     */
    public void init() {
        this.repository.disableAnalytics();
    }

    public void submitQuanedexData(String sender, String address, LineStatus lineStatus) {
        quanedexManager.showEmailStatus(sender, address, lineStatus);
    }

    public void cancelQuanedexEdit() {
        quanedexManager.showTrafficSuccess();
    }
}
