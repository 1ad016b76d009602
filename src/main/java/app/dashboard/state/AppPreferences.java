/*
 * Declares the stored-preference contract behind the dashboard state: a set of key names, plus
 * typed reads and writes that an implementation keeps under those keys (strings, booleans, longs,
 * dates, counters and stored status objects). Each key is declared twice, once as an interface
 * constant and once as a constant of the nested Keys class with the same value, so callers can
 * write either AppPreferences.NAME or AppPreferences.KEYS.NAME. The generic accessors, such as
 * putString, putBoolean, putLong, getLongValue and removeKey, take one of these names. The
 * interface itself holds only constants; every value lives in the implementing class.
 */
package app.dashboard.state;

import java.util.Date;
import java.util.Map;

import app.quanedex.QuanedexPendingStatus;

import app.feedback.DialogButton;

import app.quanedex.AddressPendingStatus;

import app.biometric.AccessPolicy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every method here is abstract, so an implementing class must supply all of them. That includes
 * several with identical signatures, such as getLongValue and getLongFor, putString and putText,
 * or putBoolean and putFlag, which the compiler cannot tell apart by type.
 */
public interface AppPreferences {

  /**
   * Fields of an interface are implicitly public, static and final, so these strings are
   * compile-time constants that javac copies into each class using them. After a value changes,
   * every class that uses it must be recompiled, or it keeps the old string.
   */
  @NotNull
  String CREATE_ACCOUNT_POPUP = "CREATE_ACCOUNT_POPUP";
  @NotNull
  String CREATE_ACCOUNT_POPUP_NEVER_ASK_AGAIN = "CREATE_ACCOUNT_POPUP_NEVER_ASK_AGAIN";
  @NotNull
  String PERMISSIONS_CALLED = "PERMISSIONS_CALLED";
  @NotNull
  String BIOMETRIC_ACCESS_TYP = "BIOMETRIC_ACCESS_TYP";
  @NotNull
  String FIRST_WILL_OF_THE_DAY = "FIRST_WILL_OF_THE_DAY";
  @NotNull
  String OVERFLOW_TO_CHAT_WITH_OPERATOR = "OVERFLOW_TO_CHAT_WITH_OPERATOR";
  @NotNull
  String TERMS_CONDITIONS_VERSION = "TERMS_CONDITIONS_VERSION";
  @NotNull
  String PRIVACY_VERSION = "PRIVACY_VERSION";
  @NotNull
  String E_CONTO_LAST_EDIT = "E_CONTO_LAST_EDIT";
  @NotNull
  String DIGITAL_INVOICE_LAST_EDIT = "DIGITAL_INVOICE_LAST_EDIT";
  @NotNull
  String ADDRESS_LAST_EDIT = "ADDRESS_LAST_EDIT";
  @NotNull
  String DIGITAL_INVOICE_PENDING_ITEM = "DIGITAL_INVOICE_PENDING_ITEM";
  @NotNull
  String QUANEDEX_TRAFFIC_DETAIL_LAST_EDIT = "QUANEDEX_TRAFFIC_DETAIL_LAST_EDIT";
  @NotNull
  String QUANEDEX_TRAFFIC_DETAIL_PENDING_ITEM = "QUANEDEX_TRAFFIC_DETAIL_PENDING_ITEM";
  @NotNull
  String QUANEDEX_HO_CAPITO = "QUANEDEX_HO_CAPITO";
  @NotNull
  String LAST_DATE_LOGGED_IN_USER = "LAST_DATE_LOGGED_IN_USER";
  @NotNull
  String POST_NOTIFICATION_PERMISSION_ASKED_IN_HOME = "POST_NOTIFICATION_PERMISSION_ASKED_IN_HOME";
  @NotNull
  String COUNTER_NOTIFICATION_PERMISSION_BADGE = "COUNTER_NOTIFICATION_PERMISSION_BADGE";
  @NotNull
  String POST_NOTIFICATION_PERMISSION_SHOW_IN_NOTIFICATION = "POST_NOTIFICATION_PERMISSION_SHOW_IN_NOTIFICATION";
  @NotNull
  String PEGA_SIMULATION_STATUS = "PEGA_SIMULATION_STATUS";
  @NotNull
  String IMAGE_CACHE_VERSION = "IMAGE_CACHE_VERSION";
  @NotNull
  String ANDROID_Q_SPAM_PROTECTOR_DISABLED = "ANDROID_Q_SPAM_PROTECTOR_DISABLED";
  @NotNull
  String ACCORDS_SECTION_LOCKED_TIMESTAMP_PREF = "ACCORDS_SECTION_LOCKED_TIMESTAMP_PREF";
  @NotNull
  String AGREEMENT_SHOWN_PREF = "AGREEMENT_SHOWN_PREF";
  @NotNull
  String SPECIAL_TOPUP_APP_VERSION_LOCK_PREF = "SPECIAL_TOPUP_APP_VERSION_LOCK_PREF";
  @NotNull
  String FAVORITE_BILLING_ACCOUNT_PREF = "FAVORITE_BILLING_ACCOUNT_PREF";
  @NotNull
  String FAVORITE_CREDIT_CARD_PREF = "FAVORITE_CREDIT_CARD_PREF";
  @NotNull
  String GO_TO_WINDAY_PREF = "GO_TO_WINDAY_PREF";
  @NotNull
  String GO_TO_OFFERS_PREF = "GO_TO_OFFERS_PREF ";
  @NotNull
  String INTERSTITIAL_SHOWN_PREF = "INTERSTITIAL_SHOWN_PREF";
  @NotNull
  String MONITORING_STATUS_PREF = "MONITORING_STATUS_PREF";
  @NotNull
  String AUTHENTICATION_TYPE_STRING = "AUTHENTICATION_TYPE_STRING";
  @NotNull
  String AUTHENTICATION_CREDENTIAL_STRING = "AUTHENTICATION_CREDENTIAL_STRING";
  @NotNull
  String AUTHENTICATION_CREDENTIAL_TYPE = "AUTHENTICATION_CREDENTIAL_TYPE";
  @NotNull
  String OB_TUTORIAL_NEEDED = "OB_TUTORIAL_NEEDED";
  @NotNull
  String RATING_EVENTS_COUNTER = "RATING_EVENTS_COUNTER";
  @NotNull
  String RATING_USES_COUNTER = "RATING_USES_COUNTER";
  @NotNull
  String RATING_LAST_TIME_SEEN = "RATING_LAST_TIME_SEEN";
  @NotNull
  String RATING_LAST_ACTION = "RATING_LAST_ACTION";
  @NotNull
  String APP_GEO_CONFIG = "APP_GEO_CONFIG";
  @NotNull
  String MONIT_SKIP = "MONIT_SKIP";
  @NotNull
  String TOOLBAR_TAP_COUNTER = "TOOLBAR_TAP_COUNTER";
  @NotNull
  String PSD2_ZERO_CREDIT_POPUP = "PSD2_ZERO_CREDIT_POPUP";
  @NotNull
  String DASHBOARD_GAUGE_CONFIGURATION_ = "DASHBOARD_GAUGE_CONFIGURATION_";
  @NotNull
  String TUTORIAL_PSD2_NOT_SHOW_AGAIN_WIND = "TUTORIAL_PSD2_NOT_SHOW_AGAIN_WIND";
  @NotNull
  String SELECTIVE_RECHARGE_POPUP = "SELECTIVE_RECHARGE_POPUP";
  /**
   * As an interface field this is static. It hands out the shared Keys object so key names can be
   * reached through an instance (KEYS.NAME) as well as by type. Initializing the interface
   * evaluates Keys.instance and so initializes Keys.
   */
  @NotNull
  Keys KEYS = Keys.instance;

  /**
   * A class nested in an interface is implicitly public and static. Its 46 constants repeat the
   * interface's 46 keys with identical values. The two spellings reach the same entry only while
   * both copies are changed together, so a key added or edited on one side must be mirrored on the
   * other.
   */
  final public class Keys {
    @NotNull
    public static final String ADDRESS_LAST_EDIT = "ADDRESS_LAST_EDIT";
    @NotNull
    public static final String ANDROID_Q_SPAM_PROTECTOR_DISABLED = "ANDROID_Q_SPAM_PROTECTOR_DISABLED";
    @NotNull
    public static final String COUNTER_NOTIFICATION_PERMISSION_BADGE = "COUNTER_NOTIFICATION_PERMISSION_BADGE";
    @NotNull
    public static final String DIGITAL_INVOICE_LAST_EDIT = "DIGITAL_INVOICE_LAST_EDIT";
    @NotNull
    public static final String DIGITAL_INVOICE_PENDING_ITEM = "DIGITAL_INVOICE_PENDING_ITEM";
    @NotNull
    public static final String E_CONTO_LAST_EDIT = "E_CONTO_LAST_EDIT";
    @NotNull
    public static final String OVERFLOW_TO_CHAT_WITH_OPERATOR = "OVERFLOW_TO_CHAT_WITH_OPERATOR";
    @NotNull
    public static final String TOOLBAR_TAP_COUNTER = "TOOLBAR_TAP_COUNTER";
    @NotNull
    public static final String QUANEDEX_TRAFFIC_DETAIL_LAST_EDIT = "QUANEDEX_TRAFFIC_DETAIL_LAST_EDIT";
    @NotNull
    public static final String QUANEDEX_TRAFFIC_DETAIL_PENDING_ITEM = "QUANEDEX_TRAFFIC_DETAIL_PENDING_ITEM";
    @NotNull
    public static final String QUANEDEX_HO_CAPITO = "QUANEDEX_HO_CAPITO";
    @NotNull
    public static final String POST_NOTIFICATION_PERMISSION_ASKED_IN_HOME = "POST_NOTIFICATION_PERMISSION_ASKED_IN_HOME";
    @NotNull
    public static final String POST_NOTIFICATION_PERMISSION_SHOW_IN_NOTIFICATION = "POST_NOTIFICATION_PERMISSION_SHOW_IN_NOTIFICATION";
    @NotNull
    public static final String ACCORDS_SECTION_LOCKED_TIMESTAMP_PREF = "ACCORDS_SECTION_LOCKED_TIMESTAMP_PREF";
    @NotNull
    public static final String AGREEMENT_SHOWN_PREF = "AGREEMENT_SHOWN_PREF";
    @NotNull
    public static final String APP_GEO_CONFIG = "APP_GEO_CONFIG";
    @NotNull
    public static final String AUTHENTICATION_CREDENTIAL_STRING = "AUTHENTICATION_CREDENTIAL_STRING";
    @NotNull
    public static final String AUTHENTICATION_CREDENTIAL_TYPE = "AUTHENTICATION_CREDENTIAL_TYPE";
    @NotNull
    public static final String AUTHENTICATION_TYPE_STRING = "AUTHENTICATION_TYPE_STRING";
    @NotNull
    public static final String CREATE_ACCOUNT_POPUP_NEVER_ASK_AGAIN = "CREATE_ACCOUNT_POPUP_NEVER_ASK_AGAIN";
    @NotNull
    public static final String PERMISSIONS_CALLED = "PERMISSIONS_CALLED";
    @NotNull
    public static final String CREATE_ACCOUNT_POPUP = "CREATE_ACCOUNT_POPUP";
    @NotNull
    public static final String BIOMETRIC_ACCESS_TYP = "BIOMETRIC_ACCESS_TYP";
    @NotNull
    public static final String DASHBOARD_GAUGE_CONFIGURATION_ = "DASHBOARD_GAUGE_CONFIGURATION_";
    @NotNull
    public static final String FIRST_WILL_OF_THE_DAY = "FIRST_WILL_OF_THE_DAY";
    @NotNull
    public static final String FAVORITE_BILLING_ACCOUNT_PREF = "FAVORITE_BILLING_ACCOUNT_PREF";
    @NotNull
    public static final String FAVORITE_CREDIT_CARD_PREF = "FAVORITE_CREDIT_CARD_PREF";
    @NotNull
    public static final String GO_TO_OFFERS_PREF = "GO_TO_OFFERS_PREF ";
    @NotNull
    public static final String GO_TO_WINDAY_PREF = "GO_TO_WINDAY_PREF";
    @NotNull
    public static final String IMAGE_CACHE_VERSION = "IMAGE_CACHE_VERSION";
    @NotNull
    public static final String INTERSTITIAL_SHOWN_PREF = "INTERSTITIAL_SHOWN_PREF";
    /**
     * This is the only field here that needs code at class initialization. The strings around it
     * are compile-time constants, fixed before this line runs, so its position among them changes
     * nothing.
     */
    public static final Keys instance = new Keys();
    @NotNull
    public static final String LAST_DATE_LOGGED_IN_USER = "LAST_DATE_LOGGED_IN_USER";
    @NotNull
    public static final String MONITORING_STATUS_PREF = "MONITORING_STATUS_PREF";
    @NotNull
    public static final String MONIT_SKIP = "MONIT_SKIP";
    @NotNull
    public static final String OB_TUTORIAL_NEEDED = "OB_TUTORIAL_NEEDED";
    @NotNull
    public static final String PEGA_SIMULATION_STATUS = "PEGA_SIMULATION_STATUS";
    @NotNull
    public static final String PRIVACY_VERSION = "PRIVACY_VERSION";
    @NotNull
    public static final String PSD2_ZERO_CREDIT_POPUP = "PSD2_ZERO_CREDIT_POPUP";
    @NotNull
    public static final String RATING_EVENTS_COUNTER = "RATING_EVENTS_COUNTER";
    @NotNull
    public static final String RATING_LAST_ACTION = "RATING_LAST_ACTION";
    @NotNull
    public static final String RATING_LAST_TIME_SEEN = "RATING_LAST_TIME_SEEN";
    @NotNull
    public static final String RATING_USES_COUNTER = "RATING_USES_COUNTER";
    @NotNull
    public static final String SELECTIVE_RECHARGE_POPUP = "SELECTIVE_RECHARGE_POPUP";
    @NotNull
    public static final String SPECIAL_TOPUP_APP_VERSION_LOCK_PREF = "SPECIAL_TOPUP_APP_VERSION_LOCK_PREF";
    @NotNull
    public static final String TERMS_CONDITIONS_VERSION = "TERMS_CONDITIONS_VERSION";
    @NotNull
    public static final String TUTORIAL_PSD2_NOT_SHOW_AGAIN_WIND = "TUTORIAL_PSD2_NOT_SHOW_AGAIN_WIND";
  }

  void setCreateAccountPopupShown(boolean shown);

  int getSessionCount();

  /**
   * Takes a dialog button instead of a key and a value. The key it writes under, and how the
   * button becomes a stored value, are decided entirely by the implementation.
   */
  void setPreferenceValue(@NotNull DialogButton buttonPrefs);

  boolean hasPreference(@NotNull String key);

  /**
   * Declared non-null, so callers can iterate the result directly; an empty map stands for no
   * timestamps.
   */
  @NotNull
  Map<String, Long> getTimestamps();

  /** Push-consent check times, one per account or line id; 0 when none is saved. */
  long getConsentCheckTime(@NotNull String id);

  /**
   * Writes the per-id time that getConsentCheckTime reads back for the same id. The id is the only
   * key, so a second call with the same id replaces the earlier time.
   */
  void putConsentCheckTime(@NotNull String id, long millis);

  void clearConsentCheckTimes();

  void setPermissionsAsked(boolean asked);

  void clearSession();

  /**
   * The value is declared non-null, so a stored string cannot be cleared by writing null through
   * this method; clearing has to go through one of the remove methods.
   */
  void putString(@NotNull String key, @NotNull String value);

  void setTermsAccepted(boolean accepted);

  @Nullable
  String getStringValue(@NotNull String key);

  /**
   * Keyed by the transaction id. The counterpart getToken returns a nullable AddressPendingStatus,
   * so readers check for null instead of assuming an earlier save succeeded.
   */
  void saveToken(@NotNull String transactionId, @NotNull AddressPendingStatus credential);

  void resetSettings();

  @Nullable
  QuanedexPendingStatus getCredential(@NotNull String key);

  void putBoolean(@NotNull String key, boolean value);

  void setVersion(int version);

  @Nullable
  Date getLastEditDate();

  long getLongValue(@NotNull String key);

  void setAccount(@NotNull AccessPolicy account);

  void removeKey(@NotNull String key);

  void setCounter(int count);

  void setAddressEdited(boolean edited);

  @Nullable
  String getSelectedId();

  void putFlagForKey(@NotNull String key, boolean flag);

  boolean isItemPending(@NotNull String key);

  int getRatingUses();

  long getLastSeenTime();

  boolean isPopupShown();

  void setNotificationBadge(boolean enabled);

  void putLong(@NotNull String key, long value);

  @NotNull
  String getCurrentVersion();

  void setAuthType(@NotNull String authType);

  /**
   * Unlike the other put methods, both the key and the date are nullable here, so every
   * implementation has to accept a call with either or both set to null.
   */
  void putDate(@Nullable String key, @Nullable Date date);

  void resetTimersCounter();

  boolean isFirstRun();

  /**
   * Declared non-null, unlike getCredentialType, which takes the same kind of key. An
   * implementation must therefore return a string, not null, even when nothing is stored under the
   * key.
   */
  @NotNull
  String getAuthCredential(@NotNull String key);

  int getTapCount();

  void clearPending();

  void setTutorialStep(int step);

  void setMonitoringEnabled(boolean enabled);

  @Nullable
  String getCredentialType(@NotNull String key);

  boolean getOptionalFlag();

  boolean isOnboardingDone();

  void setLastLogin(long timestamp);

  void reloadDashboard();

  boolean isFirstLaunch();

  int getEventsCount();

  void setPsdTutorialShown(boolean shown);

  void setRatingShown(boolean shown);

  void removeDate(@NotNull String key);

  void refreshSettings();

  void clearDashboard();

  void removeValue(@NotNull String key);

  void resetCounters();

  void clear();

  boolean isRefreshing();

  @Nullable
  AddressPendingStatus getToken(@NotNull String key);

  int getRetryCount();

  void setAccordsLocked(boolean locked);

  /**
   * The key is nullable, so implementations must give an answer for a null key instead of relying
   * on callers to pass one of the constants.
   */
  boolean isKeyEnabled(@Nullable String key);

  void markShown();

  @Nullable
  String getDeviceId();

  void resetPopups();

  boolean isDbReady();

  boolean hasSeenPopup(@NotNull String key);

  boolean isFlagSet(@NotNull String key);

  boolean isTutorialNeeded();

  boolean isEnabled();

  boolean isSessionValid();

  boolean isSynced();

  void removeSetting(@NotNull String key);

  boolean isPendingUpdate();

  void putFlag(@NotNull String key, boolean flag);

  int getUseCount();

  void setRatingSeen(boolean seen);

  boolean isRated();

  void putTimestamp(@NotNull String key, long timestamp);

  @Nullable
  String getDeviceIdentifier();

  void setPopupShown(boolean shown);

  boolean isOnline();

  void removeText(@NotNull String key);

  void setNotificationsEnabled(boolean enabled);

  boolean isDetectorEnabled();

  void setDetectorEnabled(boolean enabled);

  /** Whether a web page of the app has already asked for the location permission. */
  boolean isLocationRequested();

  /**
   * Takes no argument, so it can only record that the request happened. It cannot turn
   * isLocationRequested back to false.
   */
  void setLocationRequested();

  void resetTimers();

  int getBadgeCount();

  void putPair(@NotNull String key, @NotNull String pair);

  /**
   * setAccount takes a non-null AccessPolicy, but this getter may return null, so callers must
   * handle the case where no account was set.
   */
  @Nullable
  AccessPolicy getAccount();

  int getRetryLimit();

  void putText(@NotNull String key, @NotNull String value);

  boolean isPremium();

  /**
   * Works like saveToken but for QuanedexPendingStatus, which is read back through getCredential and
   * may also be null.
   */
  void saveCredential(@NotNull String transactionId, @NotNull QuanedexPendingStatus credential);

  void refreshAll();

  long getLongFor(@NotNull String key);

  void setBadgeCount(int count);

  @NotNull
  String getDisplayName();

  boolean isLocked();

  void resetPending();

  int getLimit();

  void setLocked(boolean locked);
}
