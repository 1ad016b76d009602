/*
 * Maps a sender and a use case to a screen name, together with a category and a list of
 * ParametriEntryTable entries, as a Realm record keyed by an integer. Because msisdn is not a key,
 * several rows can share the same msisdn and differ only by key. Callers create rows through the
 * full constructor, or through the empty one followed by setters.
 */
package it.midetra.talk.eime.core.modules.generic.dao.realm.tables;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class WillUseCaseScreenNameMapTable extends RealmObject {
    /**
     * Chiave primaria
     *
     * - Campo: key
     * - Tipo: int
     */
    @PrimaryKey
    private int key;


    /**
     * Categorie dello screenName
     *
     * - Campo: categoria
     * - Tipo: String
     */
    private String categoria;

    /**
     * Identificativo del mittente
     *
     * - Campo: msisdn
     * - Tipo: String
     */
    private String msisdn;

    /**
     * ID Caso d'uso
     *
     * - Campo: useCaseId
     * - Tipo: String
     */
    private String useCaseId;

    /**
     * Parametri associati allo screenName
     *
     * - Campo: parametri
     * - Tipo: RealmList<ParametriEntryTable>
     */
    private RealmList<ParametriEntryTable> parametri;

    /**
     * Nome schermo (screenName)
     *
     * - Campo: screenName
     * - Tipo: String
     */
    private String screenName;

    public int getKey() {
        return key;
    }

    /**
     * With the empty constructor, key stays 0 until it is set, so two such rows saved without a
     * setKey call would collide on the primary key.
     */
    public void setKey(int key) {
        this.key = key;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getUseCaseId() {
        return useCaseId;
    }

    public void setUseCaseId(String useCaseId) {
        this.useCaseId = useCaseId;
    }

    public RealmList<ParametriEntryTable> getParametri() {
        return parametri;
    }

    public void setParametri(RealmList<ParametriEntryTable> parametri) {
        this.parametri = parametri;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }


    public WillUseCaseScreenNameMapTable() {

    }

    /**
     * The parameter order differs from the field order. msisdn comes before categoria, and
     * screenName and parametri come before useCaseId, so positional calls must follow this
     * signature and not the field list.
     */
    public WillUseCaseScreenNameMapTable(int key, String msisdn, String categoria, String screenName, RealmList<ParametriEntryTable> parametri, String useCaseId) {
        this.key = key;
        this.msisdn = msisdn;
        this.categoria = categoria;
        this.screenName = screenName;
        this.parametri = parametri;
        this.useCaseId = useCaseId;
    }
}
