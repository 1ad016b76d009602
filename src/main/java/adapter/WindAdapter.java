/*
 * Declares one request builder per login flow: standard, lite, PUK, enrichment and OTP. Each
 * builder maps the same stored credential to its own request body and never returns null.
 */
package adapter;

import androidx.annotation.NonNull;

import api.request.LoginLiteRequest;
import api.request.LoginOtpRequest;
import api.request.LoginPukRequest;
import api.request.LoginRequest;
import app.model2.EnrichedRequest;
import app.model2.WindCredential;

/**
 * Turns a stored credential into the body of the login request that matches its kind.
 */
public interface WindAdapter {

    @NonNull
    LoginRequest buildLoginRequest(@NonNull WindCredential credential);

    /**
     * The lite request is the only one here that takes a second input, the information string,
     * next to the credential.
     */
    @NonNull
    LoginLiteRequest buildLiteRequest(@NonNull WindCredential credential, @NonNull String information);

    @NonNull
    LoginPukRequest buildPukRequest(@NonNull WindCredential credential);

    @NonNull
    EnrichedRequest buildEnrichmentRequest(@NonNull WindCredential credential);

    @NonNull
    LoginOtpRequest buildOtpRequest(@NonNull WindCredential credential);
}
