/*
 * Implements the repository by splitting storage in two: records go through the WindDao obtained
 * from WindDB, while flags, favorites and timestamps live in the default SharedPreferences under
 * the key constants below. One editor is created in the constructor, and every preference write
 * queues its change on it and then calls apply. Missing preference keys fall back to the defaults
 * passed to each getter, so the string getters return an empty string and the timing getters
 * return 0. isAccordsSectionLocked and rateAppShown compare stored timestamps with the current
 * clock. saveFavoriteLine and setProfileApp copy the favorite line into the current session.
 */
package it.wind.valvoNix.windmanager.repository;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import it.wind.valvoNix.helpers.data.DateTimeHelper;
import it.wind.valvoNix.windmanager.model.main.Credential;
import it.wind.valvoNix.windmanager.model.main.ProfileApp;
import it.wind.valvoNix.windmanager.model.main.Session;
import it.wind.valvoNix.windmanager.model.main.config.AppConfig;
import app.ticket.TicketFavorite;
import it.wind.valvoNix.windmanager.repository.db.WindDB;
import it.wind.valvoNix.windmanager.repository.db.WindDao;

import java.util.Date;
import java.util.List;

/**
 * Silences the lint warning about calling edit() in the constructor without an immediate commit or
 * apply; each setter applies its own changes later.
 */
@SuppressLint("CommitPrefEdits")
public class WindRepositoryImpl implements WindRepository {

    private static final String TAG = "WindRepositoryImpl";
    private static final String SNAPSHOT_EASY_LOGIN_PREF = "SNAPSHOT_EASY_LOGIN_PREF";
    private static final String VOTE_NEVER_ASK_AGAIN_PREF = "VOTE_NEVER_ASK_AGAIN_PREF";
    private static final String REMEMBER_CREDENTIAL_PREF = "REMEMBER_CREDENTIAL_PREF";
    private static final String MONITORING_STATUS_PREF = "MONITORING_STATUS_PREF";
    private static final String SPECIAL_TOPUP_APP_VERSION_LOCK_PREF = "SPECIAL_TOPUP_APP_VERSION_LOCK_PREF";
    private static final String AGREEMENT_SHOWN_PREF = "AGREEMENT_SHOWN_PREF";
    private static final String FAVORITE_HASHED_PREF = "FAVORITE_HASHED_PREF";
    private static final String FAVORITE_BILLING_ACCOUNT_PREF = "FAVORITE_BILLING_ACCOUNT_PREF";
    private static final String FAVORITE_CREDIT_CARD_PREF = "FAVORITE_CREDIT_CARD_PREF";
    private static final String FIRST_STAR_PREF = "FIRST_STAR_PREF";
    private static final String FB_PREF = "FB_PREF";
    private static final String VOTE_PREF = "VOTE_PREF";
    /**
     * The stored key text is PUB_SUB_..., not the constant's name; changing the text would leave
     * entries already saved unread.
     */
    private static final String PUBSUB_RESPONSE_SETCOOKIE_PREF = "PUB_SUB_RESPONSE_SETCOOKIE_PREF";
    private static final String PUBSUB_RESPONSE_DATATIME_PREF = "PUB_SUB_RESPONSE_DATATIME_PREF";
    private static final String PUBSUB_RESPONSE_ELAPSED_REALTIME_PREF = "PUB_SUB_RESPONSE_ELAPSED_REAL_TIME_PREF";
    /**
     * Used only as a suffix: the real key is the section key plus "_" plus this text, giving one
     * timestamp per section.
     */
    private static final String ACCORDS_SECTION_LOCKED_TIMESTAMP_PREF = "ACCORDS_SECTION_LOCKED_TIMESTAMP_PREF";
    private static final String INTERSTITIAL_SHOWN_PREF = "INTERSTITIAL_SHOWN_PREF";
    private static final String GO_TO_OFFERS_PREF = "GO_TO_OFFERS_PREF";
    private static final String GO_TO_WINDAY_PREF = "GO_TO_WINDAY_PREF";
    /**
     * Filled by getInstance on first use; the public constructor can still create other instances
     * over the same preference file and database.
     */
    private static WindRepositoryImpl instance;
    private final WindDB mDatabase;
    private SharedPreferences mSharedPref;
    /**
     * Shared by all writes: an apply from any method also commits whatever another method queued
     * on this editor and has not yet applied.
     */
    private SharedPreferences.Editor mSharedPrefEditor;
    private WindDao mDao;

    public WindRepositoryImpl(@NonNull Context context) {
        this.mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        this.mSharedPrefEditor = mSharedPref.edit();
        this.mDatabase = WindDB.getDatabase(context);
        this.mDao = mDatabase.windDao();
    }

    @NonNull
    public static WindRepositoryImpl getInstance(@NonNull Context context) {
        // Only the first call's context is used; later calls return the stored instance and ignore
        // their argument.
        if (instance == null)
            instance = new WindRepositoryImpl(context);

        return instance;
    }

    /**
     * Called only from getNetworkMonitoringStatus when the entry is not an int; any read failure
     * yields false.
     */
    private boolean getNetworkMonitoringStatusBoolean() {
        boolean monitoringStatus = false;

        try {
            monitoringStatus = mSharedPref.getBoolean(MONITORING_STATUS_PREF, false);
        } catch (Throwable ignored) {}

        return monitoringStatus;
    }

    @NonNull
    @Override
    public String agreementShown() {
        String result = mSharedPref.getString(AGREEMENT_SHOWN_PREF, "");
        return result == null ? "" : result;
    }

    @Override
    public void clear() {
        // Ten keys are removed in a single apply; the FB, vote, first-start, monitoring, virtual,
        // pubsub and accords-lock entries are left in place.
        mSharedPrefEditor.remove(GO_TO_OFFERS_PREF);
        mSharedPrefEditor.remove(GO_TO_WINDAY_PREF);
        mSharedPrefEditor.remove(AGREEMENT_SHOWN_PREF);
        mSharedPrefEditor.remove(SPECIAL_TOPUP_APP_VERSION_LOCK_PREF);
        mSharedPrefEditor.remove(FAVORITE_HASHED_PREF);
        mSharedPrefEditor.remove(INTERSTITIAL_SHOWN_PREF);
        mSharedPrefEditor.remove(REMEMBER_CREDENTIAL_PREF);
        mSharedPrefEditor.remove(SNAPSHOT_EASY_LOGIN_PREF);
        mSharedPrefEditor.remove(FAVORITE_CREDIT_CARD_PREF);
        mSharedPrefEditor.remove(FAVORITE_BILLING_ACCOUNT_PREF);
        mSharedPrefEditor.apply();

        // Record deletions run after the preference apply, on the caller's thread.
        mDao.deleteAllSession();
        mDao.deleteCredentials();
        mDao.deleteTicketFavorites();
        mDao.deleteProfileApp();
        mDao.deleteContracts();
    }

    @Override
    public boolean fbDialogShown() {
        return mSharedPref.getBoolean(FB_PREF, false);
    }

    @NonNull
    @Override
    public LiveData<AppConfig> getAppConfig() {
        return mDao.getAppConfigUpdates();
    }

    @Nullable
    @Override
    public Credential getCredential() {
        return mDao.getCredential();
    }

    @NonNull
    @Override
    public AppConfig getCurrentAppConfig() {
        return mDao.getCurrentAppConfig();
    }

    @NonNull
    @Override
    public LiveData<Credential> getCurrentCredentialsUpdates() {
        return mDao.getCurrentCredentialsUpdates();
    }

    @Nullable
    @Override
    public ProfileApp getCurrentProfileApp() {
        return mDao.getCurrentProfileApp();
    }

    @NonNull
    @Override
    public LiveData<ProfileApp> getCurrentProfileAppUpdates() {
        return mDao.getCurrentProfileAppUpdates();
    }

    @Nullable
    @Override
    public Session getCurrentSession() {
        return mDao.getCurrentSession();
    }

    @NonNull
    @Override
    public LiveData<Session> getCurrentSessionUpdates() {
        return mDao.getCurrentSessionUpdates();
    }

    @Nullable
    @Override
    public long getElapsedRealTime() {
        return mSharedPref.getLong(PUBSUB_RESPONSE_ELAPSED_REALTIME_PREF, 0L);
    }

    /**
     * Get favorite billing account
     */
    @NonNull
    @Override
    public String getFavoriteBillingAccountCode() {
        String code = mSharedPref.getString(FAVORITE_BILLING_ACCOUNT_PREF, "");

        return code == null ? "" : code;
    }

    /**
     * Get favorite credit card
     */
    @NonNull
    @Override
    public String getFavoriteCreditCardAlias() {
        String alias = mSharedPref.getString(FAVORITE_CREDIT_CARD_PREF,"");

        return alias == null ? "" : alias;
    }

    @Nullable
    @Override
    public String getFavoriteHashedTripletta() {
        // Returns an empty string, not null, when no hash has been saved.
        return mSharedPref.getString(FAVORITE_HASHED_PREF, "");
    }

    @NonNull
    @Override
    public LiveData<TicketFavorite> getMyTicketFavorite(@NonNull Integer favoriteId) {
        return mDao.getMyTicketFavorite(favoriteId);
    }

    @NonNull
    @Override
    public LiveData<List<TicketFavorite>> getMyTicketFavorites() {
        return mDao.getMyTicketFavorites();
    }

    @Override
    public int getNetworkMonitoringStatus() {
        // Stays -1 only if the int read throws and the key is absent.
        int monitoringStatus = -1;

        try {
            // Returns 0 when the key has never been written; setNetworkMonitoringStatus stores 1
            // or -1.
            monitoringStatus = mSharedPref.getInt(MONITORING_STATUS_PREF, 0);
        } catch (Throwable e) {
            if (mSharedPref.contains(MONITORING_STATUS_PREF)) {
                boolean oldMonitoringStatus = getNetworkMonitoringStatusBoolean();

                mSharedPrefEditor.remove(MONITORING_STATUS_PREF);
                mSharedPrefEditor.apply();

                monitoringStatus = oldMonitoringStatus ? 1 : -1;

                setNetworkMonitoringStatus(oldMonitoringStatus);
            }
        }

        return monitoringStatus;
    }

    @Nullable
    @Override
    public String getPubSubSessionId() {
        return mSharedPref.getString(PUBSUB_RESPONSE_SETCOOKIE_PREF, "");
    }

    @Nullable
    @Override
    public long getResponseMillisecondsDate() {
        return mSharedPref.getLong(PUBSUB_RESPONSE_DATATIME_PREF, 0L);
    }

    @Nullable
    @Override
    public String getSnapshotEasyLogin() {
        return mSharedPref.getString(SNAPSHOT_EASY_LOGIN_PREF, "");
    }

    @NonNull
    @Override
    public String getSpecialTopUpPopUpAppVersionLocked() {
        Log.d(TAG, "getSpecialTopUpPopUpAppVersionLocked: ");

        return mSharedPref.getString(SPECIAL_TOPUP_APP_VERSION_LOCK_PREF, "");
    }

    @Override
    public boolean getVirtual() {
        // Literal key with no constant; it must match the one in setVirtual.
        return mSharedPref.getBoolean("VIRTUAL", false);
    }

    /**
     * Set go to offers pages
     */
    @Override
    public void goToOffersDirectly(boolean status) {
        mSharedPrefEditor.putBoolean(GO_TO_OFFERS_PREF, status);
        mSharedPrefEditor.apply();
    }

    /**
     * Set go to windays page
     */
    @Override
    public void goToWindayDirectly(boolean status) {
        mSharedPrefEditor.putBoolean(GO_TO_WINDAY_PREF, status);
        mSharedPrefEditor.apply();
    }

    @Override
    public boolean hasRememberedCredential() {
        return mSharedPref.getBoolean(REMEMBER_CREDENTIAL_PREF, false);
    }

    @Override
    public boolean interstitialAlreadyShown() {
        return mSharedPref.getBoolean(INTERSTITIAL_SHOWN_PREF, false);
    }

    @Override
    public boolean isAccordsSectionLocked(@NonNull String sectionKey) {
        boolean isLocked;

        // A missing entry reads 0, so the difference from now far exceeds 24 hours and the section
        // counts as unlocked.
        long currentTimestamp = mSharedPref.getLong(sectionKey + "_" + ACCORDS_SECTION_LOCKED_TIMESTAMP_PREF, 0L);
        long currentDatetime = new Date().getTime();

        // 24*60*60*1000 = 86,400,000 ms. Example: an error saved at 10:00 and checked at 13:00
        // gives 10,800,000, so the section is locked; at 10:01 the next day it is over the limit,
        // so it is unlocked. A stored time later than now gives a negative difference, which also
        // counts as locked.
        isLocked = (currentDatetime - currentTimestamp) < 24*60*60*1000; // interval is set to 24hrs

        return isLocked;
    }

    @Override
    public boolean isFirstStar() {
        // Defaults to true until setFirstStartOccurred writes false.
        return mSharedPref.getBoolean(FIRST_STAR_PREF, true);
    }

    @Override
    public void mustRememberCredential(boolean remember) {
        mSharedPrefEditor.putBoolean(REMEMBER_CREDENTIAL_PREF, remember);
        mSharedPrefEditor.apply();
    }

    @Override
    public boolean rateAppShown() {
        long currentTimestamp = new Date().getTime();
        // With no stored timestamp the default is now, so the first call sees a zero interval and
        // returns true.
        long lastRateTimestamp = mSharedPref.getLong(VOTE_PREF, currentTimestamp);

        // Overwritten on every call, so the interval measured is the time since the previous call.
        mSharedPrefEditor.putLong(VOTE_PREF, currentTimestamp);
        mSharedPrefEditor.apply();

        boolean neverUpdateShown = mSharedPref.getBoolean(VOTE_NEVER_ASK_AGAIN_PREF, false);
        long remainingIntervalTime = currentTimestamp - lastRateTimestamp;

        // 5*24*60*60*1000 = 432,000,000 ms, which fits in an int. Example: a previous call six
        // days ago gives 518,400,000, so the result is false unless the never-ask flag is true.
        return remainingIntervalTime < 5 * 24 * 60 * 60 * 1000 // interval is set to 5 days
            || neverUpdateShown;
    }

    @Override
    public void removeCredential() {
        mDao.deleteCredentials();
    }

    @Override
    public void removeMyTicketFavorite(@NonNull TicketFavorite ticketFavorite) {
        mDao.removeMyTicketFavorite(ticketFavorite);
    }

    @Override
    public void removeSession() {
        mDao.deleteAllSession();
    }

    @Override
    public void saveAppConfig(@NonNull AppConfig appConfig) {
        mDao.setAppConfig(appConfig);
    }

    @Override
    public void saveFavoriteHashedTripletta(@NonNull String hashedTripletta) {
        mSharedPrefEditor.putString(FAVORITE_HASHED_PREF, hashedTripletta);
        mSharedPrefEditor.apply();
    }

    @Override
    public void saveFavoriteLine(@Nullable String lineId) {
        // Does nothing when there is no current session.
        Session mSession = getCurrentSession();

        if (mSession != null) {
            mSession.setFavoriteLineId(lineId);
            updateSession(mSession);
        }
    }

    @Override
    public void savePubSubSessionId(@NonNull String setCookieHeaderValue) {
        mSharedPrefEditor.putString(PUBSUB_RESPONSE_SETCOOKIE_PREF, setCookieHeaderValue);
        mSharedPrefEditor.apply();
    }

    @Override
    public void saveResponseDateAndRealTime(@NonNull Date responseDate, @NonNull Long responseRealTime) {
        // The response date is stored as epoch milliseconds beside the given real-time value; a
        // single apply writes both keys.
        long milliseconds = responseDate.getTime();

        mSharedPrefEditor.putLong(PUBSUB_RESPONSE_DATATIME_PREF, milliseconds);
        mSharedPrefEditor.putLong(PUBSUB_RESPONSE_ELAPSED_REALTIME_PREF, responseRealTime);
        mSharedPrefEditor.apply();
    }

    @Override
    public void saveSnapshotEasyLogin(@NonNull String snapshotEasyLogin) {
        mSharedPrefEditor.putString(SNAPSHOT_EASY_LOGIN_PREF, snapshotEasyLogin);
        mSharedPrefEditor.apply();
    }

    @Override
    public void setAccordsSectionLocked(@NonNull String sectionKey, boolean isError) {
        // Each further error resets the 24-hour window, counting from the latest call.
        if (isError) { // save only if true
            mSharedPrefEditor.putLong(sectionKey + "_" + ACCORDS_SECTION_LOCKED_TIMESTAMP_PREF, new Date().getTime());
            mSharedPrefEditor.apply();
        }

        // leave unaltered if false --> this section has his unlock timer (handled by isAccordsSectionLocked)
    }

    @Override
    public void setAgreementShown(@NonNull String contractId) {
        mSharedPrefEditor.putString(AGREEMENT_SHOWN_PREF, contractId);
        mSharedPrefEditor.apply();
    }

    @Override
    public void setCredential(@NonNull Credential credential) {
        mDao.setCredential(credential);
    }

    /**
     * Set favorite billing account
     */
    @Override
    public void setFavoriteBillingAccount(@NonNull String billingAccount) {
        mSharedPrefEditor.putString(FAVORITE_BILLING_ACCOUNT_PREF, billingAccount);
        mSharedPrefEditor.apply();
    }

    /**
     * Set favorite credit card alias
     */
    @Override
    public void setFavoriteCreditCard(@NonNull String card) {
        mSharedPrefEditor.putString(FAVORITE_CREDIT_CARD_PREF, card);
        mSharedPrefEditor.apply();
    }

    @Override
    public void setFbDialogShown(boolean fbDialogShown) {
        mSharedPrefEditor.putBoolean(FB_PREF, fbDialogShown);
        mSharedPrefEditor.apply();
    }

    @Override
    public void setFirstStartOccurred() {
        mSharedPrefEditor.putBoolean(FIRST_STAR_PREF, false);
        mSharedPrefEditor.apply();
    }

    @Override
    public void setInterstitialAlreadyShown(boolean interstitialAlreadyShown) {
        mSharedPrefEditor.putBoolean(INTERSTITIAL_SHOWN_PREF, interstitialAlreadyShown);
        mSharedPrefEditor.apply();
    }

    @Override
    public void setMyTicketFavorite(@NonNull TicketFavorite myTicketFavoriteFrom) {
        mDao.setMyTicketFavorite(myTicketFavoriteFrom);
    }

    @Override
    public void setNetworkMonitoringStatus(boolean networkMonitoringStatus) {
        // Maps true/false to 1/-1, which keeps 0 free to mean "never set" in
        // getNetworkMonitoringStatus.
        int newMonitoringStatus = networkMonitoringStatus ? 1 : -1;

        mSharedPrefEditor.putInt(MONITORING_STATUS_PREF, newMonitoringStatus);
        mSharedPrefEditor.apply();
    }

    @Override
    public void setProfileApp(@NonNull ProfileApp profileApp) {
        // The favorite line goes into the current session before the profile is stored; this is
        // skipped when the profile has no favorite line or no session exists.
        if (profileApp.getFavoriteLine() != null)
            saveFavoriteLine(profileApp.getFavoriteLine().getId());

        mDao.setProfileApp(profileApp);
    }

    @Override
    public void setRateAppShown(boolean rate) {
        // Writes the never-ask-again flag that rateAppShown reads; true makes that method return
        // true on every call.
        mSharedPrefEditor.putBoolean(VOTE_NEVER_ASK_AGAIN_PREF, rate);
        mSharedPrefEditor.apply();
    }

    @Override
    public void setSession(@NonNull Session session) {
        mDao.setSession(session);
    }

    @Override
    public void setSpecialTopUpPopUpAppVersionLocked(@NonNull String versionCode) {
        Log.d(TAG, "setSpecialTopUpPopUpAppVersionLocked: ");

        mSharedPrefEditor.putString(SPECIAL_TOPUP_APP_VERSION_LOCK_PREF, versionCode);
        mSharedPrefEditor.apply();
    }

    @Override
    public void setVirtual(boolean isVirtual) {
        mSharedPrefEditor.putBoolean("VIRTUAL", isVirtual);
        mSharedPrefEditor.apply();
    }

    /**
     * saveFavoriteLine calls this to store a changed session, rather than setSession.
     */
    @Override
    public void updateSession(@NonNull Session session) {
        mDao.updateSession(session);
    }

    /**
     * Retrieve go to offers pages
     */
    @Override
    public boolean goToOffersDirectly() {
        return mSharedPref.getBoolean(GO_TO_OFFERS_PREF, false);
    }

    /**
     * Retrieve go to windays page
     */
    @Override
    public boolean goToWindayDirectly() {
        return mSharedPref.getBoolean(GO_TO_WINDAY_PREF, false);
    }
}
