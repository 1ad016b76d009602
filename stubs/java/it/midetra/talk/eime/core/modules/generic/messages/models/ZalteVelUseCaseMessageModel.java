// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): one use case of the assistant the server sends to the app (what Will proposes, when, how often).
package it.midetra.talk.eime.core.modules.generic.messages.models;

import java.util.Date;

public class ZalteVelUseCaseMessageModel {
    private String usecaseId;
    private Integer limiteContatore;
    private String messaggioWill;
    private Integer ttlContatore;
    private Integer delayAvvio;
    private String intentWatson;
    private Date scadenzaUsecase;
    private String action;
    private String previewMessage;

    public String getUsecaseId() {
        return usecaseId;
    }

    public Integer getLimiteContatore() {
        return limiteContatore;
    }

    public String getMessaggioWill() {
        return messaggioWill;
    }

    public Integer getTtlContatore() {
        return ttlContatore;
    }

    public Integer getDelayAvvio() {
        return delayAvvio;
    }

    public String getIntentWatson() {
        return intentWatson;
    }

    public Date getScadenzaUsecase() {
        return scadenzaUsecase;
    }

    public String getAction() {
        return action;
    }

    public String getPreviewMessage() {
        return previewMessage;
    }
}
