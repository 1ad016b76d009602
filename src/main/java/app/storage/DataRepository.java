/*
 * Declares the app's local storage contract: simple flags and hash strings, pub/sub response
 * timing and cookie, the current session and credential (both directly and as LiveData), ticket
 * favorites, keyed cache entries with a duration, agreement updates, login-token hashes and
 * per-line landing counters. DataRepositoryImpl, the implementation shown, keeps flags and strings
 * in SharedPreferences and the rest in a database. The clear and reset methods each wipe a
 * different slice of data, so callers must pick the one that matches what they mean to drop.
 */
package app.storage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import app.model2.HashTripletta;
import app.model2.WindCredential;
import app.model2.WindSession;

import app.config.AgreementsUpdate;
import app.config.CacheEntry;

import app.ticket.TicketFavorite;

import java.util.Date;
import java.util.List;

import app.landing3.LandingCounterDTO;

public interface DataRepository {

    boolean isRememberCredential();

    /**
     * The date and the elapsed time are stored as a pair and read back separately through
     * getPubSubDateTime and getPubSubElapsedTime.
     */
    void savePubSubResponse(@NonNull Date dateTime, @NonNull Long elapsedTime);

    void setPubSubCookie(String cookie);

    void updateLineData(String contractId, String customerId, String lineId);

    boolean isVirtual();

    void setFavoriteHash(@NonNull String hash);

    void setFavoriteChatbotHash(@NonNull String hash);

    void setSnapshotEasyLogin(@NonNull String hash);

    @Nullable
    String getSnapshotEasyLogin();

    @Nullable
    String getFavoriteChatbotHash();

    @Nullable
    WindSession getSession();

    void setSessionLineId(@Nullable String favoriteLineId);

    void clearFirstStar();

    void addFavorite(@NonNull TicketFavorite data);

    void putCache(String key, Object object, long duration);

    @NonNull
    LiveData<List<TicketFavorite>> getFavorites();

    void removeFavorite(@NonNull TicketFavorite favorite);

    @NonNull
    LiveData<TicketFavorite> getFavoriteByCity(@NonNull Integer cityId);

    @Nullable
    WindCredential getCredential();

    void saveCredential(@NonNull WindCredential credential);

    void saveSession(@NonNull WindSession session);

    HashTripletta getLoginToken(String token);

    void clearSessionData();

    void removeCache(String key);

    void updateSession(@NonNull WindSession session);

    void saveAgreements(AgreementsUpdate update);

    @NonNull
    LiveData<WindSession> getSessionLiveData();

    long getAgreementValue(String uuid);

    List<AgreementsUpdate> getAgreements();

    long getPubSubElapsedTime();

    @Nullable
    String getPubSubSetCookie();

    @NonNull
    LiveData<WindCredential> getCredentialLiveData();

    void setVirtual(boolean virtual);

    void resetData();

    void setRememberCredential(boolean rememberCredential);

    void clearCredentialData();

    long getPubSubDateTime();

    /**
     * Passing true keeps the remember-credential flag and the stored login-token hashes while the
     * other user data is cleared.
     */
    void clearUserData(boolean rememberHashed);

    @Nullable
    String getFavoriteHash();

    void resetStorage();

    CacheEntry getCache(String key);

    void clearAllCredentials();

    LandingCounterDTO getLandingCounter(String contractId, String customerId, String lineId);

    void saveLandingCounter(LandingCounterDTO counter);

    boolean isFirstStar();

    void saveLoginToken(String credential, String hash);
}
