/*
 * Holds the settings of one use case in Realm, keyed by usecaseId. These are a counter limit and
 * TTL, a start delay, the messaggioWill and preview texts, an intentWatson value, an expiry date
 * and an action string. Every field except the key uses a nullable type, either a boxed Integer, a
 * String or a Date, so any of them may come back null. Rows are written either all at once through
 * the full constructor or field by field through the setters.
 */
package it.midetra.talk.eime.core.modules.generic.dao.realm.tables;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class ZalteVelUseCaseTable extends RealmObject {

    @PrimaryKey
    private String usecaseId;
    private Integer limiteContatore;
    private String messaggioWill;
    private Integer ttlContatore;
    private Integer delayAvvio;
    private String intentWatson;
    private Date scadenzaUsecase;
    private String action;
    private String previewMessage;

    // Costruttore vuoto necessario per Realm
    public ZalteVelUseCaseTable() {}

    // Costruttore con tutti i parametri
    public ZalteVelUseCaseTable(String usecaseId, Integer limiteContatore, String messaggioWill,
                                  Integer ttlContatore, Integer delayAvvio, String intentWatson,
                                  Date scadenzaUsecase, String previewMessage, String action) {
        // The last two parameters are previewMessage and then action, the reverse of their
        // declaration order. Because both are strings, swapping them at a call site would still
        // compile and silently store each text in the other field.
        this.usecaseId = usecaseId;
        this.limiteContatore = limiteContatore;
        this.messaggioWill = messaggioWill;
        this.ttlContatore = ttlContatore;
        this.delayAvvio = delayAvvio;
        this.intentWatson = intentWatson;
        this.scadenzaUsecase = scadenzaUsecase;
        this.previewMessage = previewMessage;
        this.action = action;
    }

    // Getters
    public String getUsecaseId() { return usecaseId; }
    /**
     * Returns a boxed value that may be null, so assigning it straight to an int throws a
     * NullPointerException when no limit was stored; the same holds for the TTL and delay getters.
     */
    public Integer getLimiteContatore() { return limiteContatore; }
    public String getMessaggioWill() { return messaggioWill; }
    public Integer getTtlContatore() { return ttlContatore; }
    public Integer getDelayAvvio() { return delayAvvio; }
    public String getIntentWatson() { return intentWatson; }
    public Date getScadenzaUsecase() { return scadenzaUsecase; }
    public String getPreviewMessage() { return previewMessage; }
    public String getAction() { return action; }

    // Setters
    public void setUsecaseId(String usecaseId) { this.usecaseId = usecaseId; }
    public void setLimiteContatore(Integer limiteContatore) { this.limiteContatore = limiteContatore; }
    public void setMessaggioWill(String messaggioWill) { this.messaggioWill = messaggioWill; }
    public void setTtlContatore(Integer ttlContatore) { this.ttlContatore = ttlContatore; }
    public void setDelayAvvio(Integer delayAvvio) { this.delayAvvio = delayAvvio; }
    public void setIntentWatson(String intentWatson) { this.intentWatson = intentWatson; }
    public void setScadenzaUsecase(Date scadenzaUsecase) { this.scadenzaUsecase = scadenzaUsecase; }
    public void setPreviewMessage(String previewMessage) { this.previewMessage = previewMessage; }
    public void setAction(String action) { this.action = action; }
}
