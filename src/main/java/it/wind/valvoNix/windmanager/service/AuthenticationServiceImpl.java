/*
 * Wraps each authentication, configuration, credential-recovery and sign-up request of the
 * AuthenticationAPI in an asynchronous Retrofit call and reports the outcome to a
 * WindServiceListener. Every asynchronous method takes the same path: it enqueues the call, passes
 * a usable body to listener.onSuccess, hands a non-successful response to the shared
 * ServerErrorHandler's handleResponseError, and hands a transport failure to
 * handleResponseFailure. Login replies are turned from JsonSession into Session, and the
 * WindAdapter turns a Credential into the request body for the default login path. syncLogin is
 * the only method that returns an unsent Call instead of enqueueing it.
 */
package it.wind.valvoNix.windmanager.service;

import androidx.annotation.NonNull;

import it.wind.valvoNix.windmanager.adapter.WindAdapter;
import it.wind.valvoNix.windmanager.errorhandler.ServerErrorHandler;
import app.recovery.RecoverCredentialsInfo;
import it.wind.valvoNix.windmanager.model.main.Credential;
import app.model2.EnrichedResponse;
import app.model2.PubSubTokenResponse;
import it.wind.valvoNix.windmanager.model.main.Session;
import it.wind.valvoNix.windmanager.model.main.config.AppConfig;
import it.wind.valvoNix.windmanager.model.onboarding.EnrichedCredential;
import it.wind.valvoNix.windmanager.model.onboarding.FacebookCredential;
import app.account2.SignUpInfo;
import it.wind.valvoNix.windmanager.service.api.AuthenticationAPI;
import it.wind.valvoNix.windmanager.service.rawmodel.JsonSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the interface {@link AuthenticationService}
 */
public class AuthenticationServiceImpl implements AuthenticationService {

	/**
	 * Builds every HTTP call in this class; set once in the constructor and shared by all methods.
	 */
	private AuthenticationAPI mAuthenticationAPI;
	/**
	 * Receives every error response and every network failure, together with the listener that
	 * would otherwise have received onSuccess.
	 */
	private ServerErrorHandler mErrorHandler;
	/**
	 * Converts a Credential into the JSON body for the default login path, used by both
	 * login(Credential) and syncLogin.
	 */
	private WindAdapter mAdapter;

	/**
	 * All three collaborators are required and are stored without further checks, so a null would
	 * only surface when a method first uses it.
	 */
	public AuthenticationServiceImpl(@NonNull AuthenticationAPI api, @NonNull ServerErrorHandler errorHandler, @NonNull WindAdapter adapter) {

		this.mAdapter = adapter;
		this.mAuthenticationAPI = api;
		this.mErrorHandler = errorHandler;
	}

	@Override
	public void fetchAppConfig(@NonNull final WindService.WindServiceListener<AppConfig> listener) {

		// enqueue returns at once, and Retrofit later runs exactly one of onResponse or onFailure
		// for the call.
		mAuthenticationAPI.fetchAppConfig().enqueue(new Callback<AppConfig>() {
			@Override
			public void onResponse(@NonNull Call<AppConfig> call, @NonNull Response<AppConfig> response) {

				// Success needs both a 2xx status and a non-null body, so an empty 2xx reply goes
				// to the error handler rather than to onSuccess.
				if (response.isSuccessful() && response.body() != null) {
					listener.onSuccess(response.body());
					// Headers are passed only after onSuccess, so a listener sees the config body
					// before the headers that came with it; error replies never reach onHeader.
					listener.onHeader(response.headers());
				} else {
					mErrorHandler.handleResponseError(response, listener);
				}
			}

			@Override
			public void onFailure(@NonNull Call<AppConfig> call, @NonNull Throwable throwable) {

				// Reached when no usable HTTP response exists, such as a network or
				// body-conversion error; the throwable and listener go to the handler unchanged.
				mErrorHandler.handleResponseFailure(throwable, listener);
			}
		});

	}

	@Override
	public void fetchEnriched(@NonNull final WindService.WindServiceListener<EnrichedResponse> listener) {

		// Unlike fetchAppConfig and fetchPubSubToken, this path never calls onHeader.
		mAuthenticationAPI.fetchEnrichedToken().enqueue(new Callback<EnrichedResponse>() {
			@Override
			public void onResponse(@NonNull Call<EnrichedResponse> call, @NonNull Response<EnrichedResponse> response) {

				if (response.isSuccessful() && response.body() != null) {
					listener.onSuccess(response.body());
				} else {
					mErrorHandler.handleResponseError(response, listener);
				}
			}

			@Override
			public void onFailure(@NonNull Call<EnrichedResponse> call, @NonNull Throwable throwable) {

				mErrorHandler.handleResponseFailure(throwable, listener);
			}
		});

	}

	@Override
	public void fetchPubSubToken(@NonNull final WindService.WindServiceListener<PubSubTokenResponse> listener) {

		mAuthenticationAPI.fetchPubSubToken().enqueue(new Callback<PubSubTokenResponse>() {
			@Override
			public void onResponse(@NonNull Call<PubSubTokenResponse> call, @NonNull Response<PubSubTokenResponse> response) {

				if (response.isSuccessful() && response.body() != null) {
					listener.onSuccess(response.body());
					// Same order as fetchAppConfig: body first, then headers, and only on success.
					listener.onHeader(response.headers());
				} else {
					mErrorHandler.handleResponseError(response, listener);
				}
			}

			@Override
			public void onFailure(@NonNull Call<PubSubTokenResponse> call, @NonNull Throwable throwable) {
				mErrorHandler.handleResponseFailure(throwable, listener);
			}
		});
	}

	@Override
	public void login(@NonNull Credential credentials, @NonNull final WindService.WindServiceListener<Session> listener) {

		// The Credential is converted by the adapter before the request is built, so the JSON form
		// is fixed at call time.
		Call<JsonSession> call = mAuthenticationAPI.login(mAdapter.credentialToJsonCredential(credentials));
		call.enqueue(new Callback<JsonSession>() {
			@Override
			public void onResponse(@NonNull Call<JsonSession> call, @NonNull Response<JsonSession> response) {

				if (response.isSuccessful() && response.body() != null) {
					// Only the customer id of the JsonSession is kept; the enriched login below is
					// the only path that also copies the line id.
					listener.onSuccess(new Session(response.body().getCustomerId()));
				} else {
					mErrorHandler.handleResponseError(response, listener);
				}
			}

			@Override
			public void onFailure(@NonNull Call<JsonSession> call, @NonNull Throwable throwable) {
				mErrorHandler.handleResponseFailure(throwable, listener);
			}
		});
	}

	@Override
	public void recoverCustomerIdStep1(@NonNull RecoverCredentialsInfo recoverInfo, @NonNull final WindService.WindServiceListener<RecoverCredentialsInfo> listener) {

		mAuthenticationAPI.recoverCustomerIdStep1(recoverInfo).enqueue(new Callback<RecoverCredentialsInfo>() {
			@Override
			public void onResponse(@NonNull Call<RecoverCredentialsInfo> call, @NonNull Response<RecoverCredentialsInfo> response) {

				// Here only the status is checked, so a 2xx reply with no body reaches onSuccess
				// with null; listeners of the recovery and sign-up steps must accept a null value.
				if (response.isSuccessful()) {
					listener.onSuccess(response.body());
				} else {
					mErrorHandler.handleResponseError(response, listener);
				}
			}

			@Override
			public void onFailure(@NonNull Call<RecoverCredentialsInfo> call, @NonNull Throwable throwable) {
				mErrorHandler.handleResponseFailure(throwable, listener);
			}
		});
	}

	@Override
	public void recoverCustomerIdStep2(@NonNull RecoverCredentialsInfo recoverInfo, @NonNull final WindService.WindServiceListener<RecoverCredentialsInfo> listener) {

		// This class keeps no state between step 1 and step 2; anything that links the two steps
		// travels inside the recoverInfo the caller passes.
		mAuthenticationAPI.recoverCustomerIdStep2(recoverInfo).enqueue(new Callback<RecoverCredentialsInfo>() {
			@Override
			public void onResponse(@NonNull Call<RecoverCredentialsInfo> call, @NonNull Response<RecoverCredentialsInfo> response) {

				if (response.isSuccessful()) {
					listener.onSuccess(response.body());
				} else {
					mErrorHandler.handleResponseError(response, listener);
				}
			}

			@Override
			public void onFailure(@NonNull Call<RecoverCredentialsInfo> call, @NonNull Throwable throwable) {
				mErrorHandler.handleResponseFailure(throwable, listener);
			}
		});
	}

	@Override
	public void recoverMobileStep1(@NonNull RecoverCredentialsInfo recoverInfo, @NonNull final WindService.WindServiceListener<RecoverCredentialsInfo> listener) {

		// Same handling as the customer-id recovery steps; only the endpoint differs.
		mAuthenticationAPI.recoverMobileStep1(recoverInfo).enqueue(new Callback<RecoverCredentialsInfo>() {
			@Override
			public void onResponse(@NonNull Call<RecoverCredentialsInfo> call, @NonNull Response<RecoverCredentialsInfo> response) {

				if (response.isSuccessful()) {
					listener.onSuccess(response.body());
				} else {
					mErrorHandler.handleResponseError(response, listener);
				}
			}

			@Override
			public void onFailure(@NonNull Call<RecoverCredentialsInfo> call, @NonNull Throwable throwable) {

				// Report error.
				mErrorHandler.handleResponseFailure(throwable, listener);
			}
		});
	}

	@Override
	public void recoverMobileStep2(@NonNull RecoverCredentialsInfo recoverInfo, @NonNull final WindService.WindServiceListener<RecoverCredentialsInfo> listener) {

		mAuthenticationAPI.recoverMobileStep2(recoverInfo).enqueue(new Callback<RecoverCredentialsInfo>() {
			@Override
			public void onResponse(@NonNull Call<RecoverCredentialsInfo> call, @NonNull Response<RecoverCredentialsInfo> response) {

				if (response.isSuccessful()) {
					listener.onSuccess(response.body());
				} else {
					mErrorHandler.handleResponseError(response, listener);
				}
			}

			@Override
			public void onFailure(@NonNull Call<RecoverCredentialsInfo> call, @NonNull Throwable throwable) {
				// Report error.
				mErrorHandler.handleResponseFailure(throwable, listener);
			}
		});
	}

	@Override
	public void registerEmailStep1(@NonNull SignUpInfo signUpInfo, @NonNull final WindService.WindServiceListener<SignUpInfo> listener) {

		// The caller's SignUpInfo is sent unchanged, unlike registerMobileStep1, which may rebuild
		// the body.
		mAuthenticationAPI.registerEmailStep1(signUpInfo).enqueue(new Callback<SignUpInfo>() {
			@Override
			public void onResponse(@NonNull Call<SignUpInfo> call, @NonNull Response<SignUpInfo> response) {

				if (response.isSuccessful()) {
					listener.onSuccess(response.body());
				} else {
					mErrorHandler.handleResponseError(response, listener);


				}
			}

			@Override
			public void onFailure(@NonNull Call<SignUpInfo> call, @NonNull Throwable throwable) {

				// Report error.
				mErrorHandler.handleResponseFailure(throwable, listener);

			}
		});

	}

	@Override
	public void registerEmailStep2(@NonNull SignUpInfo signUpInfo, @NonNull final WindService.WindServiceListener<SignUpInfo> listener) {

		mAuthenticationAPI.registerEmailStep2(signUpInfo).enqueue(new Callback<SignUpInfo>() {
			@Override
			public void onResponse(@NonNull Call<SignUpInfo> call, @NonNull Response<SignUpInfo> response) {

				if (response.isSuccessful()) {
					listener.onSuccess(response.body());
				} else {
					mErrorHandler.handleResponseError(response, listener);

				}
			}

			@Override
			public void onFailure(@NonNull Call<SignUpInfo> call, @NonNull Throwable throwable) {

				// Report error.
				mErrorHandler.handleResponseFailure(throwable, listener);

			}
		});
	}

	@Override
	public void registerMobileStep1(@NonNull SignUpInfo signUpInfo, @NonNull final WindService.WindServiceListener<SignUpInfo> listener) {

		// signUpData starts as the caller's object and is replaced only on the social path, so the
		// branch below decides which object is serialised.
		SignUpInfo signUpData = signUpInfo;
		SignUpInfo jsonSignupData = new SignUpInfo();

		// For social sign-up only the token, line id and e-mail are sent.
		if (signUpData.getSocialInfo() != null) {
			jsonSignupData.setFacebookAuthToken(signUpData.getFacebookAuthToken());
			jsonSignupData.setLineId(signUpData.getLineId());
			jsonSignupData.setEmail(signUpData.getEmail());

			// The caller's object is never modified. For example, a social sign-up carrying a
			// token, line id, e-mail and other fields sends a fresh object with just those three
			// set, and every other field keeps whatever a new SignUpInfo holds.
			signUpData = jsonSignupData;
		}

		mAuthenticationAPI.registerMobileStep1(signUpData).enqueue(new Callback<SignUpInfo>() {
			@Override
			public void onResponse(@NonNull Call<SignUpInfo> call, @NonNull Response<SignUpInfo> response) {

				if (response.isSuccessful()) {
					listener.onSuccess(response.body());
				} else {
					mErrorHandler.handleResponseError(response, listener);
				}
			}

			@Override
			public void onFailure(@NonNull Call<SignUpInfo> call, @NonNull Throwable throwable) {

				// Report error.
				mErrorHandler.handleResponseFailure(throwable, listener);
			}
		});
	}

	@Override
	public void registerMobileStep2(@NonNull SignUpInfo signUpInfo, @NonNull final WindService.WindServiceListener<SignUpInfo> listener) {

		// Step 2 always sends signUpInfo as given, even after a social step 1.
		mAuthenticationAPI.registerMobileStep2(signUpInfo).enqueue(new Callback<SignUpInfo>() {
			@Override
			public void onResponse(@NonNull Call<SignUpInfo> call, @NonNull Response<SignUpInfo> response) {

				if (response.isSuccessful()) {
					listener.onSuccess(response.body());
				} else {
					mErrorHandler.handleResponseError(response, listener);
				}
			}

			@Override
			public void onFailure(@NonNull Call<SignUpInfo> call, @NonNull Throwable throwable) {

				// Report error.
				mErrorHandler.handleResponseFailure(throwable, listener);
			}
		});
	}

	@Override
	public void registerUpdateSubscription(@NonNull SignUpInfo signUpInfo, @NonNull final WindService.WindServiceListener<SignUpInfo> listener) {

		// As in the other sign-up steps, only the status decides success.
		mAuthenticationAPI.registerUpdateSubscription(signUpInfo).enqueue(new Callback<SignUpInfo>() {
			@Override
			public void onResponse(@NonNull Call<SignUpInfo> call, @NonNull Response<SignUpInfo> response) {

				if (response.isSuccessful()) {
					listener.onSuccess(response.body());
				} else {
					mErrorHandler.handleResponseError(response, listener);
				}
			}

			@Override
			public void onFailure(@NonNull Call<SignUpInfo> call, @NonNull Throwable throwable) {

				mErrorHandler.handleResponseFailure(throwable, listener);
			}
		});
	}

	@NonNull
	@Override
	public Call<JsonSession> syncLogin(@NonNull Credential credential) {

		// The login type picks the request body: SOCIAL sends only the customer token as a
		// FacebookCredential, ENRICHED sends the TS token, the customer token and a fixed app id,
		// and every other type falls back to the adapter's JSON credential. A null type makes the
		// switch throw NullPointerException.
		switch (credential.getCustomerLoginType()) {
			case SOCIAL:
				return mAuthenticationAPI.login(new FacebookCredential(credential.getCustomerToken()));
			case ENRICHED:
				// Argument order matters here: the TS token comes first and the customer token
				// second.
				return mAuthenticationAPI.login(new EnrichedCredential(credential.getCustomerTsToken(), credential.getCustomerToken(), "YOUR_ENRICHED_APP_ID"));
			default:
				return mAuthenticationAPI.login(mAdapter.credentialToJsonCredential(credential));

		}

	}

	@Override
	public void login(@NonNull FacebookCredential socialLoginData, @NonNull final WindService.WindServiceListener<Session> listener) {

		// Reply handling is the same as in the Credential login; only the request body differs.
		mAuthenticationAPI.login(socialLoginData).enqueue(new Callback<JsonSession>() {
			@Override
			public void onResponse(@NonNull Call<JsonSession> call, @NonNull Response<JsonSession> response) {

				if (response.isSuccessful() && response.body() != null) {
					listener.onSuccess(new Session(response.body().getCustomerId()));
				} else {
					mErrorHandler.handleResponseError(response, listener);
				}
			}

			@Override
			public void onFailure(@NonNull Call<JsonSession> call, @NonNull Throwable throwable) {
				mErrorHandler.handleResponseFailure(throwable, listener);
			}
		});
	}

	@Override
	public void login(@NonNull EnrichedCredential enrichedLoginData, @NonNull final WindService.WindServiceListener<Session> listener) {
		mAuthenticationAPI.login(enrichedLoginData).enqueue(new Callback<JsonSession>() {
			@Override
			public void onResponse(@NonNull Call<JsonSession> call, @NonNull Response<JsonSession> response) {
				if (response.isSuccessful() && response.body() != null) {
					// The body is read once into a local, so the customer id and the line id both
					// come from the same object.
					JsonSession session = response.body();
					Session newSession = new Session(session.getCustomerId());
					// The server's line id is stored as the SIM enriched MSISDN; the other login
					// paths here never call this setter.
					newSession.setSimEnrichedMsisdn(session.getLineId());

					listener.onSuccess(newSession);
				} else {
					mErrorHandler.handleResponseError(response, listener);
				}
			}

			@Override
			public void onFailure(@NonNull Call<JsonSession> call, @NonNull Throwable throwable) {

				mErrorHandler.handleResponseFailure(throwable, listener);
			}
		});
	}
}
