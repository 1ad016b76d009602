package app.dashboard.state;

import app.repository.Event;
import app.repository.MainView;
import app.repository.SingleLiveEvent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import app.feedback.DialogButton;

import kotlin.Pair;

import app.model2.WindSession;
import app.model2.Line;

import it.wind.dalvara.flows.dashboard.dashboardflow.model.DashboardCta;

import app.base.ErrorDialogState;
import app.base.FlowParam;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.model7.Option;

import firebase.Resource2;

import app.category.LineInfoDetailItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.model8.Destination;

import app.quanedex.AddressPendingStatus;

import app.quanedex.QuanedexPendingStatus;

import app.biometric.AccessPolicy;

import firebase.FirebaseError;

import app.config.AppConfig;

import app.model7.OfferDetail;

import dorvivo.DorviVoMetaData;

public interface DashboardStore extends MainView {

  int getPendingCount();

  void setFlagShown(boolean shown);

  void setDestination(@Nullable Destination destination);

  boolean hasKey(@NotNull String key);

  @NotNull
  Map<String, Date> getDates();

  void setInitialized(boolean initialized);

  @NotNull
  MutableLiveData<Boolean> getIsLoading();

  int getVersionCode();

  void clearData();

  @NotNull
  LiveData<Boolean> getRefreshingState();

  /**
   * This is the only stream returned as MutableLiveData, so callers can set or post an error
   * dialog state directly. Narrowing the type to LiveData would take that write access away from
   * them.
   */
  @NotNull
  MutableLiveData<ErrorDialogState> getErrorDialogState();

  void saveKeyValue(@NotNull String key, @NotNull String value);

  void setEnabledFlag(boolean enabled);

  void setSyncRequired(boolean required);

  @Nullable
  String findValue(@NotNull String key);

  void saveAddress(@NotNull String key, @NotNull AddressPendingStatus addressPendingStatus);

  @NotNull
  SingleLiveEvent<Void> getAddressSaved();

  boolean isKeyPresent(@NotNull String key);

  void setUpdated(boolean updated);

  void reset();

  @Nullable
  QuanedexPendingStatus getPendingStatus(@NotNull String key);

  boolean hasPendingItem(@NotNull String key);

  void putBoolean(@NotNull String key, boolean value);

  void setBadgeVersion(int version);

  @NotNull
  LiveData<Event<Destination>> getDestinationEvent();

  /**
   * Turns the pending deep link of the flow param (a DeepLinkQueryFlowParam) into a destination
   * event; nothing happens when no deep link is pending.
   */
  void resolveNavigation();

  /** Flags that a deep link waits to be routed (the main screen keeps its route meanwhile). */
  void setDeepLinkPending(boolean pending);

  boolean isDeepLinkPending();

  @Nullable
  Date getLastUpdate();

  long getTimestamp(@NotNull String key);

  /** When the push-consent check last saw the account or line with this id; 0 when never. */
  long getLastUpdateForAccount(@NotNull String id);

  void setLastUpdate(@NotNull String id, long millis);

  /** Forgets every push-consent check time saved by setLastUpdate. */
  void resetLastUpdate();

  void refreshData();

  void setAccessPolicy(@NotNull AccessPolicy accessPolicy);

  void removeEntry(@NotNull String key);

  void setVisitCount(int count);

  void setDetailsShown(boolean shown);

  @NotNull
  LiveData<List<Option>> getOptionsLiveData();

  @Nullable
  String getSelectedItemId();

  void setFlagForKey(@NotNull String key, boolean flag);

  @NotNull
  LiveData<Boolean> getEnabledLiveData();

  void markItemSeen(@NotNull String key);

  boolean isItemUnseen(@NotNull String key);

  /** Whether the zero-credit pop-up may still show for this line (markItemSeen(msisdn) records it as shown). */
  boolean isZeroCreditPopUpDisplayable(@NotNull String msisdn);

  int getRatingCount();

  long getLastSeen();

  /** The button last pressed in the app rating dialog ("NONE" before any). */
  @NotNull
  String getRatingLastAction();

  /** Records the button pressed in the app rating dialog. */
  void saveRatingLastAction(@NotNull DialogButton button);

  /** Starts the count of app uses towards the rating dialog again. */
  void resetRatingUses();

  /** The current line is a family (FMC) parent: set by the dashboard from its line. */
  void setFmcEnabled(boolean enabled);

  @NotNull
  LiveData<Boolean> getFmcLiveData();

  boolean isPopupVisible();

  /** Saves whether the notification-permission alert shows (read back through isPopupVisible). */
  void setShowNotificationPermissionAlert(boolean show);

  boolean isNotificationEnabled();

  /** Whether the user switched the spam-call detector on (TelvaVio screen). */
  boolean isDetectorEnabled();

  void setDetectorEnabled(boolean enabled);

  /** Whether a web page of the app has already asked for the location permission (persisted). */
  boolean isLocationRequested();

  void setLocationRequested();

  void setBadgeEnabled(boolean enabled);

  void setSelectedDestination(@Nullable Destination destination);

  void putLongValue(@NotNull String key, long value);

  @NotNull
  String getVersionName();

  void clearAuth(@NotNull String key);

  void setDate(@Nullable String key, @Nullable Date date);

  @NotNull
  SingleLiveEvent<Boolean> getRefreshEvent();

  void clearPendingState();

  boolean isFirstRunDone();

  @NotNull
  String getAuthCredentialValue(@NotNull String key);

  int getAttemptCount();

  void setError(@Nullable FirebaseError errorInfo);

  /** Publishes an error message (read through getMessageLiveData); the chat sign-in reports its failures here. */
  void onError(@NotNull String message);

  /** Fires (with no value) whenever an error is told through setError. */
  @NotNull
  LiveData<Void> getEmptyEvent();

  /** Stores the kind of a login answered (enrichment on the SIM, or the credentials). */
  void postSessionResponse(@Nullable Resource2<WindSession> response);

  @NotNull
  LiveData<String> getMessageLiveData();

  void resetState();

  void setStep(int step);

  void setMonitoringActive(boolean active);

  @Nullable
  String getCredentialKind(@NotNull String key);

  void setOption(@NotNull Option option);

  @Nullable
  Boolean getOptionalValue();

  /** Content preview mode of the shop pages; no screen of the app turns it on, so it stays null. */
  @Nullable
  Boolean isPreview();

  boolean isReady();

  void refreshCache();

  @NotNull
  LiveData<Integer> getBadgeCountLiveData();

  @NotNull
  LiveData<FirebaseError> getErrorLiveData();

  /**
   * The key may be null, and the returned pair may be null too. Callers must check the result
   * before reading either half.
   */
  @Nullable
  Pair<String, Date> getStringAndDate(@Nullable String key);

  /** Drops the saved first-chat-message dates (see getStringAndDate/setDate) that are older than today. */
  void resetDailyFlags();

  void setLastSync(long timestamp);

  void reloadAll();

  void setFeatureEnabled(boolean enabled);

  void setToken(@Nullable String token);

  boolean isFirstTime();

  /** Stores the ids of this device and installation for the session's requests. */
  void initialize(@Nullable String deviceId, @Nullable String installationId);

  /** The installation id the requests send (the session's client id). */
  @NotNull
  String getInstallationId();

  /** Whether this is still the first login on the app (true until setFirstLogin(false)). */
  boolean isFirstLogin();

  void setFirstLogin(boolean firstLogin);

  boolean isNewUser();

  void setNewUser(boolean newUser);

  void setRefreshing(boolean refreshing);

  int getEventCount();

  void setOptions(@NotNull List<Option> options);

  void setPsdShown(boolean shown);

  @NotNull
  SingleLiveEvent<Void> getRefreshAllEvent();

  void resetFlags();

  void removeLastEdit(@NotNull String key);

  @Override
  void refresh();

  void clearCache();

  void resetCount();

  @NotNull
  SingleLiveEvent<DashboardCta.CtaType> getCtaEvent();

  void clearFlags();

  /**
   * A one-off read, unlike getIsLoading, which exposes loading as an observable stream.
   */
  boolean isLoading();

  @Nullable
  AddressPendingStatus getAddressPending(@NotNull String key);

  boolean isDbEmpty();

  void setAccordsVisible(boolean visible);

  void clearEvents();

  void markAsShown();

  void resetAll();

  void clearPopups();

  boolean hasSeenPopup(@NotNull String key);

  void setBoolValue(@Nullable Boolean value);

  @NotNull
  SingleLiveEvent<Void> getSyncEvent();

  @NotNull
  SingleLiveEvent<Boolean> getBooleanEvent();

  /** The request to start (true) or stop (false) network monitoring, posted by the settings screen. */
  @NotNull
  SingleLiveEvent<Boolean> getBiometricsEnabledState();

  boolean isSessionActive();

  @NotNull
  LiveData<Line> getLineLiveData();

  /** Fires when another line is selected (selectLine). */
  @NotNull
  LiveData<Void> observeLineChanged();

  /** Gives the selected line a new alias. */
  void updateAlias(@Nullable String alias);

  /** The msisdn of the line whose chat is open, null when none. */
  @Nullable
  String getChatMsisdn();

  void setChatMsisdn(@Nullable String msisdn);

  @NotNull
  SingleLiveEvent<Void> getLogoutEvent();

  /** Asks the main screen to close. */
  @NotNull
  SingleLiveEvent<Void> observeCloseEvent();

  /** Enables or disables the side menu (posted by the screens, read by the main screen). */
  @NotNull
  SingleLiveEvent<Boolean> observeMenuEnabled();

  /** The state of the app (app.state.AppState); null once cleared. */
  @NotNull
  MutableLiveData<app.state.AppState> observeAppState();

  /** The result code of the last activity the main screen started for a result. */
  int getActivityResult();

  void setActivityResult(int result);

  /** The tab of the main screen's bottom bar that is selected. */
  int getSelectedTab();

  void setSelectedTab(int tab);

  /** Whether a widget of the app is on the home screen. */
  boolean isWidgetEnabled();

  void setWidgetEnabled(boolean enabled);

  /** Whether the landing page is to be shown. */
  @Nullable
  Boolean getLanding();

  void setLanding(@Nullable Boolean landing);

  /** The user's e-mail, name and customer code as the main screen shows them. */
  @NotNull
  MutableLiveData<Resource2<String>> observeEmail();

  @NotNull
  MutableLiveData<String> observeUserName();

  @NotNull
  MutableLiveData<Resource2<String>> observeCustomerCode();

  boolean isActive();

  boolean isLoggedIn();

  @NotNull
  SingleLiveEvent<Event<Destination>> getDestinationEventSingle();

  void updateBadgeCount(int count);

  boolean hasConnection();

  void removeFlag(@NotNull String key);

  /**
   * Takes a nullable FlowParam<Object>, the same parameter type that getFlowParamLiveData exposes.
   */
  void setFlowParam(@Nullable FlowParam<Object> flowParam);

  void clearAll();

  boolean isPendingUpdate();

  void putFlag(@NotNull String key, boolean flag);

  void reloadSession();

  int getCount();

  void setRatingSeen(boolean seen);

  @NotNull
  LiveData<Option> getSelectedOption();

  boolean isRated();

  void putTimestamp(@NotNull String key, long timestamp);

  @Nullable
  String getDeviceKey();

  @NotNull
  SingleLiveEvent<AppConfig> getAppConfigEvent();

  void setPopupShown(boolean shown);

  /**
   * The JSON argument may be null, so the boolean result must be defined for that case as well.
   */
  boolean handleJson(@Nullable JSONObject json);

  boolean isConnected();

  /** The device's network status (Wi-Fi, mobile data or none), fed by network.NetworkUtils.setupNetworkMonitor. */
  @NotNull
  LiveData<app.util2.NetworkUtils.NetworkType> observeNetworkStatus();

  void setNetworkStatus(@NotNull app.util2.NetworkUtils.NetworkType status);

  void removeText(@NotNull String key);

  void setSession(@NotNull Resource2<WindSession> resource);

  void setNotificationsEnabled(boolean enabled);

  /** Set when the main screen and its badges must be refreshed the next time the notification center shows; the center clears it. */
  boolean isWindActive();

  void setWindActive(boolean active);

  void setLineItem(@NotNull LineInfoDetailItem lineInfoDetailItem);

  void putStringPair(@NotNull String key, @NotNull String value);

  @Nullable
  AccessPolicy getAccessPolicy();

  void setLine(@NotNull Line line);

  @NotNull
  SingleLiveEvent<Void> getRefreshSession();

  int getRetryLimit();

  /** The network-monitoring status saved by the consent flow (MONITORING_STATUS_PREF): 1 = on. */
  int getGeoEnabledFlag();

  void putText(@NotNull String key, @NotNull String value);

  void saveStatus(@NotNull String key, @NotNull QuanedexPendingStatus pendingStatusInfo);

  @NotNull
  LiveData<LineInfoDetailItem> getLineInfoLiveData();

  void refreshAll();

  long getLongValue(@NotNull String key);

  @Nullable
  List<String> getTokens();

  void setBadgeCount(int count);

  @NotNull
  LiveData<Resource2<String>> getDisplayName();

  boolean isLocked();

  void resetPending();

  @NotNull
  LiveData<FlowParam<Object>> getFlowParamLiveData();

  /** The spam-call detector's database metadata (version, rows, date, time). */
  @NotNull
  MutableLiveData<Resource2<DorviVoMetaData>> getSpamDetectorLiveData();

  /** The detail of the catalog offer requested through addCard (the offer-detail request). */
  @NotNull
  LiveData<Resource2<OfferDetail>> getAlertsLiveData();

  void clearSession();

  void clearState();

  int getLimit();

  void setLocked(boolean locked);

  /** The image-cache version last applied; a different remote version clears the caches. */
  @Nullable
  String getCacheVersion();

  void setCacheVersion(@Nullable String version);

  /** False once the special top-up popup was locked for this app version. */
  boolean isVersionEnabled(@NotNull String appVersion);

  /** Whether the selective-recharge popup was already shown. */
  boolean isRechargeEnabledFlag();
}
