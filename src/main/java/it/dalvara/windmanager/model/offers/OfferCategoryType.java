package it.dalvara.windmanager.model.offers;

/** Kinds of offers the dashboard opens the offers catalogue on. */
public enum OfferCategoryType {
    DATA,
    MESSAGES,
    VOICE,
    INTERNATIONAL,
    ROAMING
}
