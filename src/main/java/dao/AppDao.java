/*
 * Room data-access interface over several tables of the app database, grouped by table. Each
 * insert uses REPLACE, so saving a row whose primary key already exists overwrites that row. Reads
 * either return a value directly or a LiveData that Room re-queries and re-emits whenever the
 * table changes. Every clear method deletes all rows of its table.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import app.config.AgreementsUpdate;
import app.config.CacheEntry;
import app.landing3.LandingCounterDTO;
import app.model2.HashTripletta;
import app.model2.WindCredential;
import app.model2.WindSession;
import app.ticket.TicketFavorite;

import java.util.List;

/**
 * Data access of the app database (WindDB): session, credentials, ticket favourites, the response
 * cache, the hashed triplets, the landing counters and the agreement updates. AppDaoImpl carries
 * the statements.
 */
@Dao
public interface AppDao {
    /********SESSION********/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveSession(WindSession session);

    /**
     * Matches the row by primary key. If no row has that key nothing is written, unlike
     * saveSession, which inserts or replaces.
     */
    @Update
    void updateSession(WindSession session);

    /**
     * Null on an empty table. With LIMIT 1 and no ORDER BY, which session comes back when several
     * are stored is not defined.
     */
    @Query("SELECT * from wind_session LIMIT 1")
    WindSession getSession();

    /**
     * Emits null while the table is empty, and emits again after any change to wind_session.
     */
    @Query("SELECT * from wind_session LIMIT 1")
    LiveData<WindSession> getSessionLiveData();

    @Query("DELETE FROM wind_session")
    void clearSessions();

    /********CREDENTIAL*********/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveCredential(WindCredential credential);

    /**
     * An empty list, not null, when nothing is stored.
     */
    @Query("SELECT * FROM wind_credential")
    List<WindCredential> getCredentials();

    @Query("SELECT * FROM wind_credential LIMIT 1")
    WindCredential getCredential();

    @Query("SELECT * FROM wind_credential LIMIT 1")
    LiveData<WindCredential> getCredentialLiveData();

    @Query("DELETE FROM wind_credential")
    void clearCredentials();

    /********TICKET FAVORITES********/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveFavorite(TicketFavorite favorite);

    @Delete
    void deleteFavorite(TicketFavorite favorite);

    @Query("SELECT * from my_ticket_favs")
    LiveData<List<TicketFavorite>> getFavoritesLiveData();

    /**
     * A null cityId matches nothing, since a comparison with NULL is never true, so the LiveData
     * emits null.
     */
    @Query("SELECT * from my_ticket_favs WHERE :cityId = city_id")
    LiveData<TicketFavorite> getFavoriteByCityLiveData(Integer cityId);

    @Query("DELETE FROM my_ticket_favs")
    void clearFavorites();

    /********CACHE********/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveCacheEntry(CacheEntry cacheDB);

    /**
     * Null when the key is absent. A null key matches no row, for the same reason as the city
     * lookup.
     */
    @Query("SELECT * from cache WHERE :cacheKey = cacheKey  LIMIT 1")
    CacheEntry getCacheEntry(String cacheKey);

    @Query("DELETE FROM cache WHERE cacheKey = :cacheKey")
    void deleteCacheEntry(String cacheKey);

    /**
     * Removes every entry whose timeToLive is above zero, whatever its age. Rows with zero or
     * negative timeToLive stay.
     */
    @Query("DELETE FROM cache WHERE timeToLive > 0")
    void clearExpiredCache();

    /********HASHED TRIPLETS********/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveHashTriplet(HashTripletta hashTripletta);

    /**
     * Null when no row has that msisdn.
     */
    @Query("SELECT * FROM dalvara_hash_tripletta WHERE msisdn = :msisdn")
    HashTripletta getHashTriplet(String msisdn);

    @Query("DELETE FROM dalvara_hash_tripletta")
    void clearHashTriplets();

    /********LANDING COUNTERS********/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveLandingCounter(LandingCounterDTO landingCounterDTO);

    /**
     * All three ids must match. A null id matches no row, which gives null.
     */
    @Query("SELECT * FROM landing_dynamic_counter WHERE contractId = :contractId AND customerId = :customerId AND lineId = :lineId")
    LandingCounterDTO getLandingCounter(String contractId, String customerId, String lineId);

    @Query("DELETE FROM landing_dynamic_counter WHERE contractId = :contractId AND customerId = :customerId AND lineId = :lineId")
    void deleteLandingCounter(String contractId, String customerId, String lineId);

    /********AGREEMENT UPDATES********/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveAgreementsUpdate(AgreementsUpdate agreementsUpdate);

    /**
     * Null when no row has that id.
     */
    @Query("SELECT * FROM agreements_update_data WHERE id = :id")
    AgreementsUpdate getAgreementsUpdate(String id);

    @Query("SELECT * FROM agreements_update_data")
    List<AgreementsUpdate> getAllAgreementsUpdates();

    @Query("DELETE FROM agreements_update_data")
    void clearAgreementsUpdates();
}
