package it.wind.valvoNix.widget.manager.service;

import androidx.annotation.NonNull;

import it.wind.valvoNix.windmanager.model.main.Contract;
import it.wind.valvoNix.windmanager.model.main.Credential;
import it.wind.valvoNix.windmanager.model.main.ProfileApp;
import it.wind.valvoNix.windmanager.model.main.Session;
import it.wind.valvoNix.windmanager.model.onboarding.EnrichedCredential;
import it.wind.valvoNix.windmanager.model.onboarding.FacebookCredential;
import it.wind.valvoNix.windmanager.service.WindService;

/**
 * Service for the API calls related to widgets.
 */
public interface WidgetService {

    /**
     * Function to log in the user with his credentials.
     *
     * @param credential Credential of the user.
     * @param widgetId   ID of the widget used to log in.
     * @param listener   Listener for the login call.
     */
    void login(@NonNull Credential credential,
               @NonNull String widgetId,
               @NonNull WindService.WindServiceListener<Session> listener);

    /**
     * Function to log in the user with his Facebook credentials.
     *
     * @param fbCredential FB credential of the user.
     * @param widgetId     ID of the widget used to log in.
     * @param listener     Listener for the login call.
     */
    void login(@NonNull FacebookCredential fbCredential,
               @NonNull String widgetId,
               @NonNull WindService.WindServiceListener<Session> listener);

    /**
     * Function to log in the user with his enriched credentials.
     *
     * @param enrichedCredential Enriched credential of the user.
     * @param widgetId           ID of the widget used to log in.
     * @param listener           Listener for the login call.
     */
    void login(@NonNull EnrichedCredential enrichedCredential,
               @NonNull String widgetId,
               @NonNull WindService.WindServiceListener<Session> listener);

    /**
     * Function to get contracts of the user.
     *
     * @param widgetId ID of the widget used to log in.
     * @param listener Listener for fetching contracts.
     */
    void getContracts(@NonNull String widgetId,
                      @NonNull WindService.WindServiceListener<ProfileApp> listener);

    /**
     * Function to get a user's contract.
     *
     * @param contractId ID of the contract.
     * @param lineId     ID of the line.
     * @param widgetId   ID of the widget currently used.
     * @param listener   Listener for the download contract call.
     */
    void getContract(@NonNull String contractId,
                     @NonNull String lineId,
                     @NonNull String widgetId,
                     @NonNull WindService.WindServiceListener<Contract> listener);
}
