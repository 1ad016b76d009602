package app.login;

import androidx.annotation.NonNull;

import adapter.WindAdapter;
import api.request.LoginLiteRequest;
import api.request.LoginOtpRequest;
import api.request.LoginPukRequest;
import api.request.LoginRequest;
import app.model2.EnrichedRequest;
import app.model2.WindCredential;

/**
 * The request builder the service factory hands to both services, so that a credential kept for
 * automatic login is sent the same way whichever service logs in with it. A PUK or OTP credential
 * holds the line in its username and the code in its password.
 */
public class AutoLoginCallback implements WindAdapter {

    @NonNull
    @Override
    public LoginRequest buildLoginRequest(@NonNull WindCredential credential) {
        return new LoginRequest(credential.getCustomerUsername(), credential.getDecryptedPassword(), credential.isRememberCredential());
    }

    @NonNull
    @Override
    public LoginLiteRequest buildLiteRequest(@NonNull WindCredential credential, @NonNull String information) {
        return new LoginLiteRequest(credential.getCustomerUsername(), credential.getDecryptedPassword(), information);
    }

    @NonNull
    @Override
    public LoginPukRequest buildPukRequest(@NonNull WindCredential credential) {
        return new LoginPukRequest(credential.getCustomerUsername(), credential.getDecryptedPassword());
    }

    @NonNull
    @Override
    public EnrichedRequest buildEnrichmentRequest(@NonNull WindCredential credential) {
        return new EnrichedRequest(credential.getCustomerToken(), credential.getCustomerTsToken(), credential.getCustomerCode(),
                credential.getLineType(), credential.getLineInfo());
    }

    @NonNull
    @Override
    public LoginOtpRequest buildOtpRequest(@NonNull WindCredential credential) {
        return new LoginOtpRequest(credential.getCustomerUsername(), credential.getDecryptedPassword());
    }
}
