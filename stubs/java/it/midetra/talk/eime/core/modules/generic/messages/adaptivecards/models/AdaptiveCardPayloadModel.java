// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the card (JSON) of an adaptive-card message.
package it.midetra.talk.eime.core.modules.generic.messages.adaptivecards.models;

public class AdaptiveCardPayloadModel {
    private String payload;

    public AdaptiveCardPayloadModel(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }
}
