package it.wind.valvoNix.windmanager.adapter;

import androidx.annotation.NonNull;

import it.wind.valvoNix.windmanager.model.main.Credential;
import it.wind.valvoNix.windmanager.service.rawmodel.JsonCredential;

/**
 * Classe di appoggio per la conversione dei dati con quelli di network
 */
public interface WindAdapter {

    /**
     * Converte {@link Credential} in {@link JsonCredential}
     *
     * @param credential da convertire
     * @return JsonCredential
     */
    @NonNull
    JsonCredential credentialToJsonCredential(@NonNull Credential credential);

    /**
     * Converte {@link JsonCredential} in {@link Credential}
     *
     * @param credential da convertire
     * @return Credential
     */
    @NonNull
    Credential jsonCredentialToCredential(@NonNull JsonCredential credential);

}
