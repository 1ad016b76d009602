/*
 * Declares the authentication and account operations: login, multi-step registration and
 * credential recovery, and fetches for a pub/sub token, enriched data and the app configuration.
 * Every method except one hands its result to a WindService.WindServiceListener that is typed by
 * the result. The exception, syncLogin, instead returns a Retrofit Call of JsonSession that the
 * caller must execute itself.
 */
package it.wind.valvoNix.windmanager.service;

import androidx.annotation.NonNull;

import app.recovery.RecoverCredentialsInfo;
import it.wind.valvoNix.windmanager.model.main.Credential;
import app.model2.EnrichedResponse;
import app.model2.PubSubTokenResponse;
import it.wind.valvoNix.windmanager.model.main.Session;
import it.wind.valvoNix.windmanager.model.main.config.AppConfig;
import it.wind.valvoNix.windmanager.model.onboarding.EnrichedCredential;
import it.wind.valvoNix.windmanager.model.onboarding.FacebookCredential;
import app.account2.SignUpInfo;
import it.wind.valvoNix.windmanager.service.rawmodel.JsonSession;

import retrofit2.Call;

public interface AuthenticationService {
	// LOGIN
	void login(@NonNull final Credential credential, @NonNull final WindService.WindServiceListener<Session> listener);
	/**
	 * The login overload is picked at compile time by the credential's static type; this one and
	 * the plain Credential version both produce a Session.
	 */
	void login(@NonNull final EnrichedCredential credential, @NonNull final WindService.WindServiceListener<Session> listener);
	/**
	 * A FacebookCredential login also reports a Session.
	 */
	void login(@NonNull final FacebookCredential credential, @NonNull final WindService.WindServiceListener<Session> listener);

	// REGISTRATION
	void registerEmailStep1(@NonNull final SignUpInfo signUpInfo, @NonNull final WindService.WindServiceListener<SignUpInfo> listener);
	/**
	 * Takes and returns SignUpInfo, so the object returned by step 1 can be passed straight into
	 * step 2.
	 */
	void registerEmailStep2(@NonNull final SignUpInfo signUpInfo, @NonNull final WindService.WindServiceListener<SignUpInfo> listener);
	void registerMobileStep1(@NonNull final SignUpInfo signUpInfo, @NonNull final WindService.WindServiceListener<SignUpInfo> listener);
	void registerMobileStep2(@NonNull final SignUpInfo signUpInfo, @NonNull final WindService.WindServiceListener<SignUpInfo> listener);
	/**
	 * Uses the same SignUpInfo in-and-out shape as the registration step calls.
	 */
	void registerUpdateSubscription(@NonNull final SignUpInfo signUpInfo, @NonNull final WindService.WindServiceListener<SignUpInfo> listener);

	// RECOVER CREDENTIALS
	void recoverMobileStep1(@NonNull final RecoverCredentialsInfo recoverCredentialsInfo, @NonNull final WindService.WindServiceListener<RecoverCredentialsInfo> listener);
	/**
	 * RecoverCredentialsInfo goes in and comes back out, so one object can carry the data through
	 * both recovery steps.
	 */
	void recoverMobileStep2(@NonNull final RecoverCredentialsInfo recoverCredentialsInfo, @NonNull final WindService.WindServiceListener<RecoverCredentialsInfo> listener);
	void recoverCustomerIdStep1(@NonNull final RecoverCredentialsInfo recoverCredentialsInfo, @NonNull final WindService.WindServiceListener<RecoverCredentialsInfo> listener);
	void recoverCustomerIdStep2(@NonNull final RecoverCredentialsInfo recoverCredentialsInfo, @NonNull final WindService.WindServiceListener<RecoverCredentialsInfo> listener);

	// DATA
	void fetchPubSubToken(@NonNull final WindService.WindServiceListener<PubSubTokenResponse> listener);
	/**
	 * Needs no input besides the listener.
	 */
	void fetchEnriched(@NonNull final WindService.WindServiceListener<EnrichedResponse> listener);
	/**
	 * Delivers the parsed AppConfig to the listener.
	 */
	void fetchAppConfig(@NonNull final WindService.WindServiceListener<AppConfig> listener);

	// SYNC
	@NonNull
	Call<JsonSession> syncLogin(@NonNull final Credential credential);
}
