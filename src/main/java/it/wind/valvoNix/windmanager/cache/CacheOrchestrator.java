package it.wind.valvoNix.windmanager.cache;

import androidx.annotation.Nullable;

/**
 * Classe di appoggio generica per la cache
 */
public interface CacheOrchestrator {

    /**
     * Rimuove tutto il contenuto della cache
     */
    void clearCache();

    /**
     * Rimuove un elemento in base alla chiave
     *
     * @param key chiave dell'elemento in cache
     */
    void removeValue(String key);

    /**
     * Controlla se la cache è valida e recupera quell'elemnto
     *
     * @param key chiave dell'elemento cercato
     * @return null se scaduto altrimenti ritorna l'elemento cercato
     */
    @Nullable
    Object retrieveValue(String key);

    /**
     * Metodo generico che salva l'elemento in cache
     *
     * @param key        chiave dell'oggetto
     * @param object     propriamente detto ossia l'oggetto
     * @param expiryTime durata in ms di vita in cache
     */
    void storeValue(String key, Object object, long expiryTime);

}
