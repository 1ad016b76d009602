package it.wind.valvoNix.windmanager.model.movements;

/**
 * Traffic category of a usage detail, sent by name in the traffic-details request and matched by
 * name against the categories the server returns (which come in both cases and languages).
 */
public enum CategoryType {
    DATA, data, VOICE, voce, voice, SMS, messaggio, Messages
}
