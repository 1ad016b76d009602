/*
 * Declares the app's access point for locally stored state: session, credential, profile,
 * app-config and ticket-favorite records, offered both as one-off reads and as LiveData streams,
 * plus small values such as favorites, dialog-shown flags and response timing. Getter and setter
 * pairs share a storage entry, so a getter returns what its matching setter last wrote.
 * WindRepositoryImpl keeps the records through a database DAO and the smaller values in shared
 * preferences.
 */
package it.wind.valvoNix.windmanager.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import it.wind.valvoNix.windmanager.model.main.Credential;
import it.wind.valvoNix.windmanager.model.main.ProfileApp;
import it.wind.valvoNix.windmanager.model.main.Session;
import it.wind.valvoNix.windmanager.model.main.config.AppConfig;
import app.ticket.TicketFavorite;

import java.util.Date;
import java.util.List;

public interface WindRepository {

    // Local methods
    @NonNull
    String agreementShown();

    /**
     * Removes the login-related preference entries and the session, credential, ticket favorite,
     * profile and contract records; the other flags kept by the implementation survive.
     */
    void clear();

    boolean fbDialogShown();

    @NonNull
    LiveData<AppConfig> getAppConfig();

    @Nullable
    Credential getCredential();

    @Nullable
    AppConfig getCurrentAppConfig();

    @NonNull
    LiveData<Credential> getCurrentCredentialsUpdates();

    @Nullable
    ProfileApp getCurrentProfileApp();

    @NonNull
    LiveData<ProfileApp> getCurrentProfileAppUpdates();

    @Nullable
    Session getCurrentSession();

    @NonNull
    LiveData<Session> getCurrentSessionUpdates();

    /**
     * Paired with getResponseMillisecondsDate: saveResponseDateAndRealTime writes both values
     * together, and each reads 0 when nothing was saved.
     */
    @Nullable
    long getElapsedRealTime();

    /**
     * Returns favorite billing account
     */
    @NonNull
    String getFavoriteBillingAccountCode();

    /**
     * Returns favorite credit card
     */
    @NonNull
    String getFavoriteCreditCardAlias();

    @Nullable
    String getFavoriteHashedTripletta();

    @NonNull
    LiveData<TicketFavorite> getMyTicketFavorite(@NonNull Integer id);

    @NonNull
    LiveData<List<TicketFavorite>> getMyTicketFavorites();

    /**
     * Three-state value: 1 when monitoring was turned on, -1 when turned off, 0 when it was never
     * set.
     */
    int getNetworkMonitoringStatus();

    @Nullable
    String getPubSubSessionId();

    @Nullable
    long getResponseMillisecondsDate();

    @Nullable
    String getSnapshotEasyLogin();

    @NonNull
    String getSpecialTopUpPopUpAppVersionLocked();

    boolean getVirtual();

    void goToOffersDirectly(boolean status);

    boolean goToOffersDirectly();

    void goToWindayDirectly(boolean status);

    boolean goToWindayDirectly();

    boolean hasRememberedCredential();

    boolean interstitialAlreadyShown();

    /**
     * True while less than 24 hours have passed since setAccordsSectionLocked recorded an error
     * under the same key.
     */
    boolean isAccordsSectionLocked(@NonNull String currentContractId);

    boolean isFirstStar();

    void mustRememberCredential(boolean remember);

    /**
     * Not a pure read: each call stores the current time, which becomes the reference for the next
     * call's five-day check.
     */
    boolean rateAppShown();

    void removeCredential();

    void removeMyTicketFavorite(@NonNull TicketFavorite ticketFavorite);

    void removeSession();

    void saveAppConfig(@NonNull AppConfig appConfig);

    void saveFavoriteHashedTripletta(@NonNull String hashedTripletta);

    /**
     * Writes the line id into the current session record, if one exists, not into preferences.
     */
    void saveFavoriteLine(@Nullable String lineId);

    void savePubSubSessionId(String setCookieHeaderValue);

    void saveResponseDateAndRealTime(@NonNull Date responseDate, @NonNull Long responseRealTime);

    void saveSnapshotEasyLogin(@NonNull String snapshotEasyLogin);

    void setAccordsSectionLocked(@NonNull String currentContractId, boolean isError);

    void setAgreementShown(@NonNull String contractId);

    void setCredential(@NonNull Credential credential);

    /**
     * Save favorite billing account
     */
    void setFavoriteBillingAccount(@NonNull String billingAccount);

    /**
     * Save favorite credit card
     */
    void setFavoriteCreditCard(@NonNull String card);

    void setFbDialogShown(boolean fbDialogShown);

    void setFirstStartOccurred();

    void setInterstitialAlreadyShown(boolean interstitialAlreadyShown);

    void setMyTicketFavorite(@NonNull TicketFavorite myTicketFavoriteFrom);

    void setNetworkMonitoringStatus(boolean networkMonitoringStatus);

    void setProfileApp(@NonNull ProfileApp profileApp);

    void setRateAppShown(boolean rate);

    void setSession(@NonNull Session session);

    void setSpecialTopUpPopUpAppVersionLocked(@NonNull String versionCode);

    void setVirtual(boolean isVirtual);

    void updateSession(@NonNull Session session);
}
