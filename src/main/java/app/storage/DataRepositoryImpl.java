/*
 * Backs DataRepository with two stores: the default SharedPreferences for flags, hashes and
 * pub/sub data, and the WindDB database, reached through its AppDao, for sessions, credentials,
 * favorites, cache entries, agreements, login tokens and landing counters. The constructor opens
 * the database and probes it by reading credentials; if that fails, dao stays null. Most DAO calls
 * sit inside catch-all handlers that return null, a LiveData holding null, or nothing, so callers
 * see missing data instead of an exception. Preference setters share one editor and each ends with
 * apply().
 */
package app.storage;

import app.repository.DateTimeHelper;
import app.repository.SingleLiveEvent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.model2.HashTripletta;
import app.model2.WindCredential;
import app.model2.WindSession;

import com.google.gson.Gson;

import app.config.AgreementsUpdate;
import app.config.CacheEntry;

import dao.AppDao;

import it.dalvara.windmanager.repository.db.WindDB;

import java.util.Date;
import java.util.List;

import app.landing3.LandingCounterDTO;

import app.ticket.TicketFavorite;

/**
 * Lint's CommitPrefEdits check is silenced because the editor is created once and kept in a field,
 * while each writing method calls apply() itself.
 */
@SuppressLint("CommitPrefEdits")
public class DataRepositoryImpl implements DataRepository {

    /**
     * These are the preference keys; renaming any of them makes values already stored under the
     * old name read back as defaults.
     */
    public static final String REMEMBER_CREDENTIAL_KEY = "REMEMBER_CREDENTIAL_PREF";
    public static final String FAVORITE_HASHED_KEY = "FAVORITE_HASHED_PREF";
    public static final String FAVORITE_CHATBOT_HASHED_KEY = "FAVORITE_CHATBOT_HASHED_PREF";
    public static final String SNAPSHOT_EASY_LOGIN_KEY = "SNAPSHOT_EASY_LOGIN_PREF";
    public static final String FIRST_STAR_KEY = "FIRST_STAR_PREF";
    public static final String PUB_SUB_DATETIME_KEY = "PUB_SUB_RESPONSE_DATATIME_PREF";
    public static final String PUB_SUB_ELAPSED_REAL_TIME_KEY =  "PUB_SUB_RESPONSE_ELAPSED_REAL_TIME_PREF";
    public static final String PUB_SUB_SETCOOKIE_KEY = "PUB_SUB_RESPONSE_SETCOOKIE_PREF";

    public final WindDB database;
    /**
     * Shared by every preference write, so edits left pending by one method are committed by the
     * next apply() on this same editor.
     */
    public final SharedPreferences.Editor prefsEditor;
    public final SharedPreferences prefs;
    /**
     * Null when the constructor's database probe failed; methods without a catch-all handler then
     * throw NullPointerException.
     */
    public final AppDao dao;
    /**
     * Number of stored credentials found during construction; it stays 0 when there are none or
     * when the probe failed.
     */
    public int itemCount = 0;

    public DataRepositoryImpl(@NonNull final Context context, @NonNull String dbName) {
        // This variant has no crash listener, so database failures only leave dao null and are
        // never reported.
        this(context, dbName, null);
    }

    public DataRepositoryImpl(@NonNull final Context context, @NonNull String dbName, @Nullable final SingleLiveEvent<Throwable> fatalCrashOnDb) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();
        WindDB.prepare(context, dbName);
        database = WindDB.getInstance(context, dbName);
        AppDao dbDao = null;
        try {
            dbDao = database.windDao();
            // The credential query is the first database access here, so a file that cannot be
            // read throws inside this try block; its result also sets itemCount.
            final List<WindCredential> list = dbDao.getCredentials();
            if (list != null && list.size() > 0)
                itemCount = list.size();
        } catch (Throwable e) {
            // a corrupt or incompatible database file is reported to the caller
            final String msg = e.getMessage();
            // Only these two message fragments are forwarded. Any other failure, or a null
            // message, is dropped without notice, though dao is still nulled.
            if (fatalCrashOnDb != null && msg != null && (msg.contains("has an invalid schema") || msg.contains("file is not a database")))
                fatalCrashOnDb.postValue(e);
            dbDao = null;
        }
        dao = dbDao;
    }

    @Override
    public boolean isRememberCredential() {
        return prefs.getBoolean(REMEMBER_CREDENTIAL_KEY, false);
    }

    @Override
    public void savePubSubResponse(@NonNull final Date dateTime, @NonNull final Long elapsedTime) {
        // The wall-clock instant and the elapsed time go under separate keys but are committed by
        // one apply(), so the pair is updated together.
        final long timeMillis = DateTimeHelper.toMillis(dateTime);
        prefsEditor.putLong(PUB_SUB_DATETIME_KEY, timeMillis);
        prefsEditor.putLong(PUB_SUB_ELAPSED_REAL_TIME_KEY, elapsedTime);
        prefsEditor.apply();
    }

    @Override
    public void setPubSubCookie(@NonNull final String cookie) {
        prefsEditor.putString(PUB_SUB_SETCOOKIE_KEY, cookie);
        prefsEditor.apply();
    }

    @Override
    public void updateLineData(String userUid, String customerId, String id) {
        // Removes the stored landing counter matching the three ids; unlike most methods here, DAO
        // errors reach the caller.
        dao.deleteLandingCounter(userUid, customerId, id);
    }

    @Override
    public boolean isVirtual() {
        // Uses the literal key "VIRTUAL", shared with setVirtual; the value is false until it is
        // set.
        return prefs.getBoolean("VIRTUAL", false);
    }

    @Override
    public void setFavoriteHash(@NonNull String hash) {
        prefsEditor.putString(FAVORITE_HASHED_KEY, hash);
        prefsEditor.apply();
    }

    @Override
    public void setFavoriteChatbotHash(@NonNull String hash) {
        prefsEditor.putString(FAVORITE_CHATBOT_HASHED_KEY, hash);
        prefsEditor.apply();
    }

    @Override
    public void setSnapshotEasyLogin(@NonNull String hash) {
        prefsEditor.putString(SNAPSHOT_EASY_LOGIN_KEY, hash);
        prefsEditor.apply();
    }

    @Override
    @Nullable
    public String getFavoriteChatbotHash() {
        // Falls back to an empty string when the key is absent.
        return prefs.getString(FAVORITE_CHATBOT_HASHED_KEY, "");
    }

    @Override
    @Nullable
    public String getSnapshotEasyLogin() {
        return prefs.getString(SNAPSHOT_EASY_LOGIN_KEY, "");
    }

    @Override
    @Nullable
    public WindSession getSession() {
        try {
            // Any DAO failure, including a null dao, becomes a null session, which
            // setSessionLineId treats as no session.
            return dao.getSession();
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public void setSessionLineId(@Nullable final String favoriteLineId) {
        // Read-modify-write: the stored session is fetched, one field is changed and the session
        // is saved back; when no session is stored, nothing is written.
        final WindSession session = getSession();
        if (session != null) {
            session.setFavoriteLineId(favoriteLineId);
            saveSession(session);
        }
    }

    @Override
    public LandingCounterDTO getLandingCounter(String userId, String line, String categoryId) {
        // The arguments pass straight to the DAO in the order given, and errors are not caught.
        return dao.getLandingCounter(userId, line, categoryId);
    }

    @Override
    public void saveLandingCounter(LandingCounterDTO counter) {
        dao.saveLandingCounter(counter);
    }

    @Override
    public boolean isFirstStar() {
        // Defaults to true, so this returns true until clearFirstStar stores false.
        return prefs.getBoolean(FIRST_STAR_KEY, true);
    }

    @Override
    public void saveLoginToken(String credential, String tripletta) {
        try {
            // Failures are discarded, so a lost write is invisible to the caller.
            dao.saveHashTriplet(new HashTripletta(credential, tripletta));
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void clearFirstStar() {
        prefsEditor.putBoolean(FIRST_STAR_KEY, false);
        prefsEditor.apply();
    }

    @Override
    public void addFavorite(@NonNull TicketFavorite data) {
        try {
            dao.saveFavorite(data);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void putCache(String key, Object object, long duration) {
        try {
            // The object is serialized to JSON with a fresh Gson and stored with its key and
            // duration. If saving fails, the key is removed so no older entry remains to be read
            // back.
            dao.saveCacheEntry(new CacheEntry(key, new Gson().toJson(object), duration));
        } catch (Throwable e) {
            e.printStackTrace();
            removeCache(key);
        }
    }

    @Override
    @NonNull
    public LiveData<List<TicketFavorite>> getFavorites() {
        try {
            // On failure this returns an observable holding null, so observers receive null
            // instead of the call throwing.
            return dao.getFavoritesLiveData();
        } catch (Throwable e) {
            return new MutableLiveData<>(null);
        }
    }

    @Override
    public void removeFavorite(@NonNull TicketFavorite data) {
        // Not guarded: DAO errors, or a null dao, propagate to the caller.
        dao.deleteFavorite(data);
    }

    @Override
    @NonNull
    public LiveData<TicketFavorite> getFavoriteByCity(@NonNull Integer cityId) {
        try {
            return dao.getFavoriteByCityLiveData(cityId);
        } catch (Throwable e) {
            return new MutableLiveData<>(null);
        }
    }

    @Override
    @Nullable
    public WindCredential getCredential() {
        try {
            return dao.getCredential();
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public void saveCredential(@NonNull WindCredential credential) {
        try {
            dao.saveCredential(credential);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void saveSession(@NonNull WindSession session) {
        try {
            dao.saveSession(session);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public HashTripletta getLoginToken(String tripletta) {
        try {
            return dao.getHashTriplet(tripletta);
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public void clearSessionData() {
        try {
            // Only expired cache entries are purged; sessions, credentials and preferences are
            // left untouched.
            dao.clearExpiredCache();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void removeCache(String key) {
        try {
            dao.deleteCacheEntry(key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateSession(@NonNull WindSession session) {
        try {
            dao.updateSession(session);
        } catch (Throwable ignored) {
        }
    }

    @Override
    @NonNull
    public LiveData<WindSession> getSessionLiveData() {
        try {
            return dao.getSessionLiveData();
        } catch (Throwable e) {
            return new MutableLiveData<>(null);
        }
    }

    @Override
    public long getAgreementValue(String categoryType) {
        // The DAO lookup is outside the try, so its errors propagate; only the parsing is guarded.
        final AgreementsUpdate update = dao.getAgreementsUpdate(categoryType);
        if (update != null) {
            try {
                // The second component is parsed as a long, so "42" gives 42; a non-numeric value
                // or a missing row gives 0.
                return Long.parseLong(update.component2());
            } catch (Throwable ignored) {
            }
        }
        return 0;
    }

    @Override
    public void saveAgreements(AgreementsUpdate update) {
        try {
            dao.saveAgreementsUpdate(update);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public List<AgreementsUpdate> getAgreements() {
        try {
            // Returns null, not an empty list, when the query fails.
            return dao.getAllAgreementsUpdates();
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public long getPubSubElapsedTime() {
        // Returns 0 when no pub/sub response has been saved yet; getPubSubDateTime behaves the
        // same way.
        return prefs.getLong(PUB_SUB_ELAPSED_REAL_TIME_KEY, 0);
    }

    @Override
    @Nullable
    public String getPubSubSetCookie() {
        return prefs.getString(PUB_SUB_SETCOOKIE_KEY, "");
    }

    @Override
    @NonNull
    public LiveData<WindCredential> getCredentialLiveData() {
        try {
            return dao.getCredentialLiveData();
        } catch (Throwable e) {
            return new MutableLiveData<>(null);
        }
    }

    @Override
    public void setVirtual(boolean virtual) {
        prefsEditor.putBoolean("VIRTUAL", virtual);
        prefsEditor.apply();
    }

    @Override
    public void resetData() {
        try {
            dao.clearFavorites();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void setRememberCredential(boolean rememberCredential) {
        prefsEditor.putBoolean(REMEMBER_CREDENTIAL_KEY, rememberCredential);
        prefsEditor.apply();
    }

    @Override
    public void clearCredentialData() {
        // Calls clearHashTriplets without a guard; clearUserData(false) makes the same call inside
        // its catch-all.
        dao.clearHashTriplets();
    }

    @Override
    public long getPubSubDateTime() {
        return prefs.getLong(PUB_SUB_DATETIME_KEY, 0);
    }

    @Override
    public void clearUserData(boolean rememberHashed) {
        try {
            // The favorite hash and easy-login snapshot are always removed; the remember flag and
            // hash triplets are removed only when rememberHashed is false. If clearHashTriplets
            // throws, apply() and the credential and session clears are skipped, and the pending
            // removals stay on the shared editor until a later apply().
            prefsEditor.remove(FAVORITE_HASHED_KEY);
            prefsEditor.remove(SNAPSHOT_EASY_LOGIN_KEY);
            if (!rememberHashed) {
                prefsEditor.remove(REMEMBER_CREDENTIAL_KEY);
                dao.clearHashTriplets();
            }
            prefsEditor.apply();
            // Credentials and sessions are cleared after the preference commit in both modes.
            dao.clearCredentials();
            dao.clearSessions();
        } catch (Throwable ignored) {
        }
    }

    @Override
    @Nullable
    public String getFavoriteHash() {
        return prefs.getString(FAVORITE_HASHED_KEY, "");
    }

    @Override
    public void resetStorage() {
        try {
            // Only agreement updates are cleared here; favorites are cleared by resetData.
            dao.clearAgreementsUpdates();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public CacheEntry getCache(String key) {
        try {
            return dao.getCacheEntry(key);
        } catch (Throwable e) {
          return null;
        }
    }

    @Override
    public void clearAllCredentials() {
        try {
            dao.clearCredentials();
        } catch (Throwable ignored) {
        }
    }
}
