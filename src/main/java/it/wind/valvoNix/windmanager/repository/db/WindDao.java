/*
 * Declares every query the app runs on WindDB, grouped by table. Most sections pair a
 * replace-on-conflict insert with one-row reads, either once or as LiveData that re-runs whenever
 * the table changes, and a delete of all rows. Single-row reads return null when the table is
 * empty, and ticket favourites are stored one per city.
 */
package it.wind.valvoNix.windmanager.repository.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import it.wind.valvoNix.windmanager.model.main.Credential;
import it.wind.valvoNix.windmanager.model.main.ProfileApp;
import it.wind.valvoNix.windmanager.model.main.Session;
import it.wind.valvoNix.windmanager.model.main.config.AppConfig;
import app.ticket.TicketFavorite;

import java.util.List;

@Dao
public interface WindDao {
    /********CREDENTIAL*********/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void setCredential(Credential credential);

    @Query("SELECT * FROM wind_credential LIMIT 1")
    Credential getCredential();

    @Query("SELECT * FROM wind_credential LIMIT 1")
    LiveData<Credential> getCurrentCredentialsUpdates();

    @Query("DELETE FROM wind_credential")
    void deleteCredentials();


    /********SESSION********/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void setSession(Session session);

    @Transaction
    @Update
    void updateSession(Session session);

    @Query("SELECT * from wind_session LIMIT 1")
    Session getCurrentSession();

    @Query("SELECT * from wind_session LIMIT 1")
    LiveData<Session> getCurrentSessionUpdates();

    @Query("DELETE FROM wind_session")
    void deleteAllSession();

    /********CONFIG********/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void setAppConfig(AppConfig config);

    /**
     * Picks the highest version, e.g. with rows for versions 3 and 5 both calls return 5;
     * setAppConfig with an existing version overwrites that row.
     */
    @Query("SELECT * from wind_app_config ORDER BY version DESC LIMIT 1")
    LiveData<AppConfig> getAppConfigUpdates();

    @Query("SELECT * from wind_app_config ORDER BY version DESC LIMIT 1")
    AppConfig getCurrentAppConfig();

    /********CONTRACT********/

    @Query("DELETE FROM wind_contract")
    void deleteContracts();

    /********PROFILE APP********/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void setProfileApp(ProfileApp profileApp);

    @Query("SELECT * from wind_profile_app LIMIT 1")
    ProfileApp getCurrentProfileApp();

    @Query("SELECT * from wind_profile_app LIMIT 1")
    LiveData<ProfileApp> getCurrentProfileAppUpdates();

    @Query("DELETE FROM wind_profile_app")
    void deleteProfileApp();

    /********MY TICKET FAV********/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void setMyTicketFavorite(TicketFavorite myTicketFavorite);

    @Delete
    void removeMyTicketFavorite(TicketFavorite myTicketFavorite);

    /**
     * Since city_id is the key, at most one row matches; the LiveData emits null while the city
     * has none.
     */
    @Query("SELECT * from my_ticket_favs WHERE :cityId = city_id")
    LiveData<TicketFavorite> getMyTicketFavorite(Integer cityId);

    @Query("SELECT * from my_ticket_favs")
    LiveData<List<TicketFavorite>> getMyTicketFavorites();

    @Query("DELETE FROM my_ticket_favs")
    void deleteTicketFavorites();


}
