package it.wind.valvoNix.windmanager.adapter;

import androidx.annotation.NonNull;

import it.wind.valvoNix.windmanager.model.main.Credential;
import it.wind.valvoNix.windmanager.service.rawmodel.JsonCredential;

/**
 * Implementazione di {@link WindAdapter}
 */
public class WindAdapterImpl implements WindAdapter {

    /**
     * Converte {@link Credential} in {@link JsonCredential}
     *
     * @param credential da convertire
     * @return JsonCredential
     */
    @NonNull
    @Override
    public JsonCredential credentialToJsonCredential(@NonNull Credential credential) {
        // Values are passed through unchanged; nulls are not replaced in this direction.
        return new JsonCredential(credential.getUsername(), credential.getPassword());
    }

    /**
     * Converte {@link JsonCredential} in {@link Credential}
     *
     * @param credential da convertire
     * @return Credential
     */
    @NonNull
    @Override
    public Credential jsonCredentialToCredential(@NonNull JsonCredential credential) {
        String username = credential.getUsername();
        String password = credential.getPassword();
        // Null network fields become empty strings, so the returned Credential never holds a null
        // username or password.
        return new Credential(username != null ? username : "", password != null ? password : "");
    }

}
