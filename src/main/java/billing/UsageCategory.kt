package billing

/**
 * Category of a traffic/usage item, matched by name against the type the server sends, which comes
 * in several spellings (DATA/data, VOICE/voice/voce, SMS/Messages/messaggio/MMS). The name is also
 * what the traffic-details request sends as filter.
 */
enum class UsageCategory {
    DATA, data,
    VOICE, voice, voce,
    SMS, Messages, messaggio, MMS,
    OTHER,
    EASYPAY,
    NONE
}
